/*
 * Lists the user's added custom emoticons in a four-column grid and lets them be added, selected
 * and deleted. initView builds the list as a blank EmoticonEntity followed by StickerManager's
 * non-default emoticons. Tapping an entry with an empty url opens the image picker, and the
 * toolbar's right button toggles edit mode through editEmoticon. In edit mode the delete button
 * asks for confirmation and sends the selected ids to EmoticonViewModel, and the LiveData result
 * removes them locally. The list is rebuilt whenever the shared emoticon observable reports true;
 * that observer is registered in initView and removed in onDestroy.
 */
package com.netease.nim.uikit.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.net.viewModel.EmoticonViewModel;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.common.adapter.EmoticonsAdapter;
import com.netease.nim.uikit.common.media.imagepicker.ImagePickerLauncher;
import com.netease.nim.uikit.common.media.imagepicker.option.DefaultImagePickerOption;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;
import com.netease.nim.uikit.custom.observer.EmoticonUpdateObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class EmoticonsActivity extends BaseActivity {

    TextView tvDelete, tvMove;
    RecyclerView rvGif;

    EmoticonsAdapter mEmAdapter;
    /**
     * Backing list for the adapter; each time it is built, a fresh EmoticonEntity is placed at
     * index 0 ahead of the stored emoticons.
     */
    List<EmoticonEntity> entities = new ArrayList<>();
    private TitleBarBuilder mToolbar;

    EmoticonViewModel mViewModel;

    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, EmoticonsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_emoticons;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {
        mToolbar = TitleBarBuilder.with(this)
                .setImmersive(false)
                .setTitle("添加的表情")
                .setLeftText("关闭");
    }

    @Override
    protected void initView() {
        mViewModel = LViewModelProviders.of(this, EmoticonViewModel.class);

        // Runs when the view model reports a finished delete. The selected ids are removed from
        // StickerManager and from the adapter, then listeners are notified with false, which this
        // screen's own observer ignores, so the list is not rebuilt over the local removal.
        mViewModel.emotionDeleteLiveData().observe(this, r -> {
            List<Long> emoticonsList = mEmAdapter.getSelectEmoticons();
            StickerManager.getInstance().deleteEmoticons(emoticonsList);
            mEmAdapter.removeSelect();
            NimUIKitImpl.getEmoticonUpdateObservable()
                    .onUpdate(false);
            // When nothing is left, both the toolbar and the adapter drop out of edit mode so they
            // stay in the same state.
            if (CollectionUtils.isEmpty(mEmAdapter.getData())) {
                //列表为空时，退出编辑状态
                editEmoticon(false);
                mEmAdapter.editEmoticons(false);
            }
        });

        tvDelete = findViewById(R.id.tvDelete);
        tvMove = findViewById(R.id.tvMove);
        mEmAdapter = new EmoticonsAdapter();
        rvGif = findViewById(R.id.rvGif);
        rvGif.setLayoutManager(new GridLayoutManager(this, 4));
        rvGif.setAdapter(mEmAdapter);
        // The blank entry at the front acts as the slot whose click opens the picker, as long as
        // its url stays empty.
        entities.add(new EmoticonEntity());
        entities.addAll(StickerManager.getInstance().getEmoticonsNoDefault());
        mEmAdapter.setNewData(entities);

        mEmAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the check child toggles selection: isSelect is flipped in place, the row is
            // redrawn and the delete button is recoloured from the new count.
            if (view.getId() == R.id.ivCheck) {
                EmoticonEntity entity = mEmAdapter.getItemOrNull(position);
                if (entity == null) {
                    return;
                }
                entity.isSelect = !entity.isSelect;
                mEmAdapter.notifyItemChanged(position);

                updateDeleteView();
            }
        });

        mEmAdapter.setOnItemClickListener((adapter, view, position) -> {
            EmoticonEntity entity = mEmAdapter.getItem(position);
            // Only entries without a url launch the picker, so tapping a stored emoticon does
            // nothing. The picker allows up to 9 images, has no camera and uses request code 9.
            if (TextUtils.isEmpty(entity.url)) {
                ImagePickerOption pickerOption = DefaultImagePickerOption.getInstance()
                        .setShowCamera(false)
                        .setBtnOkStr("确定")
                        .setRequestCode(9)
                        .setPickType(ImagePickerOption.PickType.Image)
                        .setMultiMode(true)
                        .setSelectMax(9);

                ImagePickerLauncher.selectImage(context, 9, false, pickerOption);
            }
        });

        // Starts in browse mode; this needs mToolbar to be already built by initToolbar and
        // tvDelete to have been found above.
        editEmoticon(false);
        registerEmoticonObserver(true);
    }

    /**
     * Delete is red and clickable only with one or more selected; with zero selected it is gray
     * and unclickable.
     */
    private void updateDeleteView() {
        int selectSize = mEmAdapter.getSelectCount();
        if (selectSize > 0) {
            tvDelete.setClickable(true);
            tvDelete.setTextColor(ColorUtils.getColor(R.color.red_ff4c73));
        } else {
            tvDelete.setClickable(false);
            tvDelete.setTextColor(ColorUtils.getColor(R.color.gray_a5afb5));
        }
    }

    /**
     * Only true triggers a rebuild, for example after an upload on another screen; false comes
     * from deletes this screen has already applied.
     */
    EmoticonUpdateObserver emoticonUpdateObserver = update -> {
        if (update) {
            entities.clear();
            entities.add(new EmoticonEntity());
            entities.addAll(StickerManager.getInstance().getEmoticonsNoDefault());
            mEmAdapter.setNewData(entities);
        }
    };

    /**
     * true adds and false removes this same observer instance, so the calls in initView and
     * onDestroy must stay paired.
     */
    public void registerEmoticonObserver(boolean register) {
        NimUIKitImpl.getEmoticonUpdateObservable().registerObserver(emoticonUpdateObserver, register);
    }

    /**
     * The toolbar's right button calls back into this method with the opposite flag, and each
     * caller sets the adapter's edit flag alongside it.
     */
    public void editEmoticon(boolean edit) {
        updateDeleteView();

        //是否处于编辑状态：
        if (edit) {
            mToolbar.setRightText("完成", R.color.blue_39bbff, v -> {
                mEmAdapter.editEmoticons(false);
                editEmoticon(false);
            });

            tvMove.setTextColor(ColorUtils.getColor(R.color.black_10133b));

            tvMove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog appears only when something is selected. Confirming sends the ids
                    // to the view model, and the local removal waits for the emotionDeleteLiveData
                    // result.
                    if (mEmAdapter.getSelectCount() > 0) {
                        showCustomDialog(context, "",
                                "表情删除后不可恢复，是否删除？",
                                "取消", "删除",
                                null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mViewModel.emotionDelete(mEmAdapter.getSelectEmoticons());
                                    }
                                }).show();
                    }
                }
            });
        } else {
            mToolbar.setRightText("整理", R.color.black, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CollectionUtils.isEmpty(mEmAdapter.getData())) {
                        return;
                    }
                    mEmAdapter.editEmoticons(true);
                    editEmoticon(true);
                }
            });

            // Browse mode overrides the colour updateDeleteView just set and drops both listeners,
            // so delete does nothing whatever the selection.
            int grayColor = ColorUtils.getColor(R.color.gray_a5afb5);
            tvMove.setTextColor(grayColor);
            tvDelete.setTextColor(grayColor);

            tvMove.setOnClickListener(null);
            tvDelete.setOnClickListener(null);
        }
    }

    /**
     * Builds the dialog but does not show it, so callers must call show(). An empty title hides
     * the title view, while empty content or button text keeps the layout's own text. Each button
     * dismisses first and then runs its listener if one is set, so a null listener just closes the
     * dialog. Back cancels the dialog; touches outside it do not.
     */
    public static Dialog showCustomDialog(Context context, String titleStr, String contentStr,
                                          String leftBtStr, String rightBtStr, View.OnClickListener listener1, View.OnClickListener listener2) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_commit_dialog, null);
        Dialog dialog = new Dialog(context, R.style.cus_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView stvLeftBtn = view.findViewById(R.id.stvLeftBtn);
        TextView stvRightBtn = view.findViewById(R.id.stvRightBtn);

        if (!TextUtils.isEmpty(titleStr)) {
            tvTitle.setText(titleStr);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(contentStr)) {
            tvContent.setText(contentStr);
        }

        if (!TextUtils.isEmpty(leftBtStr)) {
            stvLeftBtn.setText(leftBtStr);
        }
        if (!TextUtils.isEmpty(rightBtStr)) {
            stvRightBtn.setText(rightBtStr);
        }

        stvLeftBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener1 != null) {
                listener1.onClick(v);
            }
        });

        stvRightBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener2 != null) {
                listener2.onClick(v);
            }
        });

        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the update observer so the shared observable stops calling into this finished
        // screen.
        registerEmoticonObserver(false);
    }
}
