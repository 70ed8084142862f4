/*
 * Shows a pager over a static list of media items, where the user can move between items, toggle
 * each one's selection and confirm, returning a result to the caller. Callers go through start or
 * startWithIndex, which copy the items into the static list before launching; initView then builds
 * the pager and, if enabled, a horizontal strip showing BitmapLoader.selectedItems. Selection
 * state lives in BitmapLoader's static fields, which outlive this activity. Page changes, the
 * check button and strip taps keep currentPosition, the check button, the title count and the send
 * label in step. The list is released once the activity finishes.
 */
package com.bx.uiframework.photo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.R;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.photo.adapter.PreviewPagerAdapter;
import com.bx.uiframework.photo.adapter.SelectedImageAdapter;
import com.bx.uiframework.photo.media.MediaItem;
import com.bx.uiframework.photo.util.BitmapLoader;
import com.bx.uiframework.photo.util.PhotoUtils;
import com.bx.uiframework.widget.CheckableImageView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class PhotoViewPagerActivity extends BaseActivity {
    @BindView(R.id.rlBottomContainer)
    RelativeLayout rlBottomContainer;
    @BindView(R.id.tvTitleSendPhoto)
    TextView tvTitleSendPhoto;
    @BindView(R.id.viewPhotoPager)
    NoScrollViewPager viewPhotoPager;
    @BindView(R.id.choose_list)
    RecyclerView choose_list;
    @BindView(R.id.right_title_Button)
    CheckableImageView right_title_Button;
    @BindView(R.id.cbOriginal)
    CheckBox cbOriginal;
    /**
     * Static so the launcher can hand the list over without putting it in the Intent; it survives
     * activity recreation and is cleared in onDestroy only when the activity is finishing.
     */
    private static ArrayList<MediaItem> mediaList;
    /**
     * Page requested by the launcher, while currentPosition tracks the page actually shown and is
     * updated on every page change.
     */
    private int currentIndex;
    private int currentPosition = 0;
    private PreviewPagerAdapter pagerAdapter;
    private SelectedImageAdapter chooseAdapter;
    private TitleBarBuilder titleBar;
    /**
     * When false, initChooseList returns early and chooseAdapter stays null.
     */
    private boolean showChooseList;


    /**
     * start sends no extras, so it opens at page 0 with the strip shown; startWithIndex sets both
     * keys.
     */
    @Override
    protected void parseIntent(Intent data) {
        //当前下标
        currentIndex = data.getIntExtra("current_id", 0);
        //是否显示已选中列表
        showChooseList = data.getBooleanExtra("show_choose_image_list", true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plugin_camera_gallery;
    }

    /**
     * Outside select mode the screen is a plain preview with a fixed title, the confirm label and
     * no original checkbox, and the select button gets no listener; in select mode the title shows
     * the position count and both controls are wired.
     */
    @Override
    protected void initToolbar() {
        // 黑色状态栏
        immersionBarActivityDelegate.getImmersionBar().statusBarColor(R.color.black);
        titleBar = TitleBarBuilder.with(this)
                .setBackIcon(R.drawable.icon_back_white);
        if (!BitmapLoader.selectMode) {
            titleBar.setTitle("预览");
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white));
            tvTitleSendPhoto.setText(getResources().getString(R.string.confirm));
            cbOriginal.setVisibility(View.GONE);
            return;
        }
        titleBar.setTitle(getCountTitle());
        right_title_Button.setImageResource(R.drawable.btn_selection_lrg);
        right_title_Button.setVisibility(View.VISIBLE);
        right_title_Button.setOnClickListener(this::onSelectClick);
        cbOriginal.setOnCheckedChangeListener(this::onOriginalCheckedChanged);

    }


    private void onSelectClick(View v) {
        toggleSelection();
    }

    /**
     * Stores the choice in shared BitmapLoader state so it outlives this screen; onResume reads it
     * back.
     */
    private void onOriginalCheckedChanged(CompoundButton button, boolean isChecked) {
        BitmapLoader.originalChecked = isChecked;
        updateOriginalText(isChecked);
    }


    /**
     * On each page change this records the position, syncs the check button with the item's
     * selection, updates the count title and highlights the item in the strip if selected; the
     * bounds check skips items the list doesn't hold.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            pagerAdapter.setCurrentPosition(i);
            currentPosition = i;
            if (mediaList == null || mediaList.size() <= currentPosition)
                return;
            MediaItem item = mediaList.get(currentPosition);
            if (item == null)
                return;
            right_title_Button.setChecked(item.isSelected());
            titleBar.setTitle(getCountTitle());
            scrollToSelected(item);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };


    // 状态栏字体深色不可用
    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    // 使用沉浸式
    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Position is shown 1-based, e.g. currentPosition 2 with 5 items passes 3 and 5 to the format
     * string; empty when no list is set.
     */
    private String getCountTitle() {
        return mediaList == null ? "" : getString(R.string.preview_image_count, currentPosition + 1, mediaList.size());
    }

    private void toggleSelection() {
        if (mediaList == null || mediaList.size() <= currentPosition)
            return;
        // The button is toggled first and its new state read afterwards, so isChecked() below is
        // the state the user asked for, and each rejection resets it.
        right_title_Button.toggle();
        final MediaItem item = mediaList.get(currentPosition);
        //判断是否是视频
        if (item.isVideo && item.duration > BitmapLoader.maxVideoDuration * 60 * 1000L) {
            right_title_Button.setChecked(false);
            ToastUtils.show(ColorUtils.getString(R.string.choose_video_limit_duration,BitmapLoader.maxVideoDuration));
            return;
        }
        // Blocks adding only: with e.g. maxCount 9 and 9 already selected a new check is undone,
        // while unchecking still goes ahead.
        if (BitmapLoader.selectedItems.size() >= BitmapLoader.maxCount && right_title_Button.isChecked()) {
            right_title_Button.setChecked(false);
            ToastUtils.show(ColorUtils.getString(R.string.only_choose_num,BitmapLoader.maxCount));
            return;
        }
        // A new selection is appended, so it becomes the last strip entry, which is then
        // highlighted and scrolled into view.
        if (right_title_Button.isChecked()) {
            LogUtils.log(new Object[]{"选中图片", item.filePath});
            item.setSelected(true);
            right_title_Button.setChecked(true);
            BitmapLoader.selectedItems.add(item);
            chooseAdapter.setSelectedPosition(BitmapLoader.selectedItems.size() - 1);
            choose_list.scrollToPosition(BitmapLoader.selectedItems.size() - 1);
        } else {
            LogUtils.log(new Object[]{"取消选中", item.filePath});
            item.setSelected(false);
            right_title_Button.setChecked(false);
            // Removes by Id rather than by identity, so another MediaItem instance for the same
            // media is dropped too; null entries are skipped.
            Iterator<MediaItem> iterator = BitmapLoader.selectedItems.iterator();
            while (iterator.hasNext()) {
                MediaItem next = iterator.next();
                if (next == null) continue;
                if (TextUtils.equals(next.Id, item.Id)) iterator.remove();
            }
            chooseAdapter.setSelectedPosition(-1);
        }
        updateSendButton();
    }

    @Override
    protected void initView() {
        // Nothing is built when no list was handed over, such as after a process restart, since
        // the list lives only in a static field.
        if (mediaList == null)
            return;
        initChooseList();
        pagerAdapter = new PreviewPagerAdapter(this, mediaList);
        // The listener is added before the adapter and the current item are set, so the jump to
        // currentIndex runs through onPageSelected.
        viewPhotoPager.addOnPageChangeListener(pageChangeListener);
        viewPhotoPager.setAdapter(pagerAdapter);
        viewPhotoPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.margin_ten));
        viewPhotoPager.setCurrentItem(currentIndex);
        pagerAdapter.setCurrentPosition(currentIndex);
        // Only page 0 gets its check state here; other start pages get it from onPageSelected,
        // which setCurrentItem triggers because the page changes.
        if (currentIndex == 0 && mediaList.size() > currentIndex) {
            MediaItem item = mediaList.get(currentIndex);
            if (item != null) {
                right_title_Button.setChecked(item.isSelected());
            }
        }
        // The counted send label applies only in select mode; preview mode keeps the label set in
        // initToolbar.
        if (!BitmapLoader.selectMode)
            return;
        updateSendButton();
    }


    private void initChooseList() {
        if (!showChooseList)
            return;
        // The strip shows BitmapLoader.selectedItems directly, so the adds and removes in
        // toggleSelection are what it displays.
        chooseAdapter = new SelectedImageAdapter(BitmapLoader.selectedItems);
        choose_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        choose_list.setAdapter(chooseAdapter);
        chooseAdapter.setOnItemClickListener(this::onChooseItemClick);
    }

    private void onChooseItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        MediaItem item = (MediaItem) adapter.getItem(position);
        if (item == null)
            return;
        // Jumps to the tapped item's page without animation; indexOf uses equals, and an item not
        // in the pager list (index -1) is ignored.
        int index = mediaList.indexOf(item);
        if (index != -1)
            viewPhotoPager.setCurrentItem(index, false);
    }

    /**
     * Highlights and scrolls to the first strip entry equal to item, doing nothing when the strip
     * is off or the item isn't selected.
     */
    private void scrollToSelected(MediaItem item) {
        if (!showChooseList)
            return;
        if (BitmapLoader.selectedItems == null || !BitmapLoader.selectedItems.contains(item))
            return;
        for (int i = 0; i < BitmapLoader.selectedItems.size(); i++) {
            if (!item.equals(BitmapLoader.selectedItems.get(i)))
                continue;
            chooseAdapter.setSelectedPosition(i);
            choose_list.scrollToPosition(i);
            break;
        }
    }

    private void updateOriginalText(boolean isChecked) {
        cbOriginal.setText(PhotoUtils.buildOriginalText(this, BitmapLoader.selectedItems, isChecked));
    }


    @OnClick(R.id.tvTitleSendPhoto)
    public void onSendPhoto(View v) {
        // An empty list shows a toast and the screen stays open. In preview mode, or when the
        // strip is hidden, the current item's path goes back under "image_path", and if
        // currentPosition is past the list no result is set. Otherwise the result has no extras
        // and the choice stays in BitmapLoader.selectedItems.
        if (!CollectionUtils.isEmpty(mediaList)) {
            LogUtils.log("点击确认",BitmapLoader.selectMode,showChooseList);
            if (!BitmapLoader.selectMode || !showChooseList) {
                if (mediaList.size() > currentPosition) {
                    MediaItem item = mediaList.get(currentPosition);
                    Intent intent = new Intent();
                    intent.putExtra("image_path", item.filePath);
                    LogUtils.log(new Object[]{"filepath", item.filePath});
                    setResult(RESULT_OK, intent);
                }
            } else {
                Intent intent = new Intent();
                LogUtils.log(new Object[]{"-----------tempSelectBitmap start--------------"});
                for (MediaItem item : BitmapLoader.selectedItems) {
                    LogUtils.log(new Object[]{"tempSelectBitmap", com.alibaba.fastjson.JSON.toJSONString(item.filePath)});
                }
                LogUtils.log(new Object[]{"-----------tempSelectBitmap  end--------------"});
                setResult(RESULT_OK, intent);
            }
            finish();
        } else {
            ToastUtils.show("请选择照片");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the checkbox from shared state; setChecked fires onOriginalCheckedChanged when
        // the state differs, which refreshes the label.
        if (BitmapLoader.selectMode)
            cbOriginal.setChecked(BitmapLoader.originalChecked);
    }

    /**
     * With e.g. 3 selected the label is confirm_param formatted with "3" in white; with none it
     * falls back to plain confirm in dimmed white. The original-size text is refreshed too, since
     * it is built from the selection.
     */
    private void updateSendButton() {
        int length = BitmapLoader.selectedItems.size();
        if (length > 0) {
            tvTitleSendPhoto.setText(String.format(getResources().getString(R.string.confirm_param), String.valueOf(length)));
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvTitleSendPhoto.setText(getResources().getString(R.string.confirm));
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white_70));
        }
        updateOriginalText(cbOriginal.isChecked());
    }


    /**
     * 全部大图预览
     */
    public static void start(Activity activity, ArrayList<MediaItem> items, int requestCode) {
        // Null or empty input launches nothing; no extras are sent, so parseIntent's defaults
        // apply: page 0 with the strip shown.
        if (items == null || items.size() <= 0)
            return;
        setMediaList(items);
        Intent intent = new Intent();
        //设置结果返回页面
        intent.setClass(activity, PhotoViewPagerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    //指定当前下标跳转
    public static void startWithIndex(Activity activity, ArrayList<MediaItem> items, int requestCode, int currentIndex) {
        // The list isn't checked here; for a null or empty list setMediaList keeps whatever static
        // list is already set, and the screen opens anyway.
        setMediaList(items);
        Intent intent = new Intent();
        //当前下标
        intent.putExtra("current_id", currentIndex);
        //是否显示已选中列表
        intent.putExtra("show_choose_image_list", true);
        //设置结果返回页面
        intent.setClass(activity, PhotoViewPagerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reuses one static list across launches, clearing it first so items from an earlier launch
     * don't remain.
     */
    private static void setMediaList(ArrayList<MediaItem> items) {
        if (items == null || items.size() <= 0)
            return;
        if (mediaList == null) {
            mediaList = new ArrayList<>();
        }
        mediaList.clear();
        mediaList.addAll(items);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared items once the screen closes for good (not when it is recreated).
        // The next start must supply the list again.
        if (isFinishing() && mediaList != null) {
            mediaList.clear();
            mediaList = null;
        }
    }

}
