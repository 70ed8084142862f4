/*
 * Builds the screen that creates a room or edits the current one: five category icons above a
 * pager of label pages, plus room name and notice fields. initView sizes the header, subscribes to
 * the view model's room-info and open-room results, and starts the room-info load. fillRoomInfo
 * then builds one label page per category and links icon taps and page swipes, which both update
 * roomType and currentCategoryView and animate icons up or down. Saving checks the inputs, closes
 * without a request when an edit changed nothing, and otherwise submits the room; the result
 * either sends an IM notice (edit) or opens the router (create), then the screen closes.
 */
package com.bralerix.youth.room.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.util.CharLengthFilter;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.logic.room.viewmodel.RoomCreateViewModel;
import com.bralerix.youth.model.room.RoomBaseModel;
import com.bralerix.youth.model.room.RoomCategoryModel;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.fragment.RoomLabelFragment;
import com.bralerix.youth.room.im.sender.ImMessageSender;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建房间
 */
public class RoomOpenActivity extends QiSiBaseActivity {

    @BindView(R.id.clTopImage)
    public ConstraintLayout clTopImage;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.ivChat)
    public ImageView ivChat;
    @BindView(R.id.ivSing)
    public ImageView ivSing;
    @BindView(R.id.ivStudy)
    public ImageView ivStudy;
    @BindView(R.id.ivTogether)
    public ImageView ivTogether;
    @BindView(R.id.ivGame)
    public ImageView ivGame;
    @BindView(R.id.etRoomName)
    public EditText etRoomName;
    @BindView(R.id.etRoomNotice)
    public EditText etRoomNotice;

    /**
     * Loads room info and submits the open request; its two live data streams feed fillRoomInfo
     * and onRoomOpened.
     */
    private RoomCreateViewModel viewModel;
    /**
     * Category icons in fixed order: chat, sing, study, together, game. Index i is paired with the
     * i-th entry of the loaded type list and the i-th pager page.
     */
    private List<ImageView> categoryViews = new ArrayList<>();
    /**
     * Maps an icon's view id to the category type it stands for. It is filled in fillRoomInfo, so
     * it is empty until room info arrives, and onCategoryClick relies on that to ignore early
     * taps.
     */
    private HashMap<Integer, Integer> categoryTypes = new HashMap<>();
    /**
     * Currently selected category type. It starts at 1, is replaced by a non-zero type from the
     * loaded room, and changes on each icon tap or page change. On save it picks the label
     * fragment and becomes the room type.
     */
    private int roomType = 1;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Category type to its label fragment, so onDoneClick can read the selected label for the
     * current type.
     */
    private HashMap<Integer, RoomLabelFragment> labelFragments = new HashMap<>();
    /**
     * Icon currently shown raised; null until fillRoomInfo finds a category whose type equals
     * roomType.
     */
    private ImageView currentCategoryView;
    private boolean isEdit;
    /**
     * Header height in pixels, computed in initView. Half of it is both the icons' top margin and
     * the distance they rise when selected.
     */
    private int topImageHeight;
    /**
     * Room info as loaded, kept so save can compare against it and close without a request when an
     * edit changes nothing.
     */
    private RoomBaseModel roomModel;

    /**
     * 创建房间，编辑房间
     *
     * @param context
     * @param edit    true 为编辑，false 为创建
     */
    public static void start(Context context, boolean edit) {
        // parseIntent reads the "edit" extra back, and a missing value there means create.
        Intent intent = new Intent(context, RoomOpenActivity.class);
        intent.putExtra("edit", edit);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        isEdit = intent.getBooleanExtra("edit", false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_room_open;
    }

    @Override
    protected void initToolbar() {
        // nothing
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        categoryViews.add(ivChat);
        categoryViews.add(ivSing);
        categoryViews.add(ivStudy);
        categoryViews.add(ivTogether);
        categoryViews.add(ivGame);

        viewModel = LViewModelProviders.of(this, RoomCreateViewModel.class);
        viewModel.getRoomInfoData().observe(this, roomBaseModel -> {
            fillRoomInfo(roomBaseModel);
        });

        viewModel.getOpenRoomData().observe(this, this::onRoomOpened);

        // The loaded result reaches fillRoomInfo through the observer registered above.
        viewModel.loadRoomInfo();

        // setFilters replaces any filters from the layout, leaving CharLengthFilter with a limit
        // of 22 as the name's only input filter.
        etRoomName.setFilters(new InputFilter[]{new CharLengthFilter(22)});

        // 根据顶部图片的高度，重新设置类别视图的位置
        topImageHeight = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30f)) / 5 * 60 / 69;
        // topImageHeight above uses int arithmetic evaluated left to right: a fifth of the screen
        // width less 30dp, scaled by 60/69. For a 1080 px screen where 30dp is 90 px: (1080 - 90)
        // / 5 = 198, 198 * 60 = 11880, and 11880 / 69 = 172. The header is then 172 px tall.
        ConstraintLayout.LayoutParams topLayoutParams = (ConstraintLayout.LayoutParams) clTopImage.getLayoutParams();
        topLayoutParams.height = topImageHeight;
        clTopImage.setLayoutParams(topLayoutParams);
        // 重新设置类别视图的topMargin值
        for (ImageView category : categoryViews) {
            ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) category.getLayoutParams();
            // Icons start half a header down (86 px in the 172 px example), the same distance
            // raiseCategory lifts a selected icon.
            imageLayoutParams.topMargin = topImageHeight / 2;
            category.setLayoutParams(imageLayoutParams);
        }
    }

    private void onRoomOpened(RoomBaseModel roomBaseModel) {
        // In edit mode the returned room is announced by IM message; in create mode the router
        // screen opens. In both cases the event is logged and the screen closes.
        if (isEdit) {  // 发送房间资料修改消息
            sendRoomOpenMessage(roomBaseModel);
        } else {
            ChatRoomRouterActivity.openRouterForCreate(context);
        }

        AnalyticsAgent.onEvent("openRoomUser");

        finish();
    }

    private void fillRoomInfo(RoomBaseModel roomBaseModel) {
        // Stored before any early return, so onDoneClick can compare against it even when the type
        // list is empty.
        this.roomModel = roomBaseModel;
        // 填充房间基本信息
        if (!TextUtils.isEmpty(roomBaseModel.getName())) {
            etRoomName.setText(roomBaseModel.getName());
        }
        if (!TextUtils.isEmpty(roomBaseModel.getNotice())) {
            etRoomNotice.setText(roomBaseModel.getNotice());
        }
        // A type of 0 counts as unset and leaves the current roomType (default 1).
        if (roomBaseModel.getType() != 0) {
            roomType = roomBaseModel.getType();
        }
        // With no categories, no pages or icon mappings are built. Icon taps then stay ignored and
        // saving stops at the empty-label toast.
        if (CollectionUtils.isEmpty(roomBaseModel.getTypeList())) {
            return;
        }

        int selectIndex = 0;
        String curLabel = "";
        // 创建标签fragment
        for (int index = 0; index < roomBaseModel.getTypeList().size(); index++) {
            RoomCategoryModel category = roomBaseModel.getTypeList().get(index);
            // For the category matching roomType, the loop remembers its index and icon. In edit
            // mode that category's fragment also receives the room's current label.
            if (category.getType() == roomType) {
                selectIndex = index;
                currentCategoryView = categoryViews.get(selectIndex);
                curLabel = isEdit ? roomBaseModel.getLabel() : "";
            }
            // Each fragment receives the loaded room's own type and custom-label flag, plus
            // curLabel as it stands at this iteration.
            RoomLabelFragment fragment = RoomLabelFragment.newInstance(category, roomBaseModel.getType(), roomBaseModel.isCustomLabel(), curLabel);
            // Pairs the index-th icon with this category, so the type list's order must match the
            // icon order.
            categoryTypes.put(categoryViews.get(index).getId(), category.getType());
            labelFragments.put(category.getType(), fragment);
            fragments.add(fragment);
        }

        viewPager.setAdapter(new FragmentPagerAdapterImpl<>(getSupportFragmentManager(), fragments));
        // If no category matches roomType, selectIndex stays 0 and currentCategoryView stays null.
        viewPager.setCurrentItem(selectIndex);
        // Keeps every label page alive however far it is swiped off screen, so each fragment keeps
        // its selection until save.
        viewPager.setOffscreenPageLimit(fragments.size());
        raiseCategory(currentCategoryView);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On a swipe, the previously raised icon drops, the icon at the new page index
                // rises, and roomType follows that icon's mapped type.
                lowerCategory(currentCategoryView);
                ImageView currentCategory = categoryViews.get(position);
                roomType = categoryTypes.get(currentCategory.getId());
                raiseCategory(currentCategory);

                // 类型变化时切换选中的标签fragment
                viewPager.setCurrentItem(position);
                // Updated last because lowerCategory above still needs the previous icon.
                currentCategoryView = currentCategory;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        etRoomName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The warning fires on reaching 22, not only on going past it. The length is
                // measured by CharLengthFilter.calculateLength, not by String.length().
                if (CharLengthFilter.getCharLength(s.toString()) >= 22) {
                    ToastUtils.show("最多只能输入11个汉字或22个英文");
                }
            }
        });

        etRoomNotice.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The notice uses plain String length, unlike the name, and the toast fires at 120
                // or more.
                if (s.toString().length() >= 120) {
                    ToastUtils.show("最多只能输入120个字符");
                }
            }
        });
    }

    @OnClick(R.id.tvSave)
    public void onDoneClick() {
        // The name is trimmed, so whitespace-only input counts as empty.
        String roomName = etRoomName.getText().toString().trim();
        if (TextUtils.isEmpty(roomName)) {
            ToastUtils.show("房间名称不能为空");
            return;
        }
        String label = "";
        // Without a fragment for roomType, label stays empty and the save stops at the next check.
        if (labelFragments.containsKey(roomType)) {
            RoomLabelFragment labelFragment = labelFragments.get(roomType);
            label = labelFragment.getSelectLabel();
        }
        if (TextUtils.isEmpty(label)) {
            ToastUtils.show("房间标签不能为空");
            return;
        }
        // The notice may be empty; only the name and the label are required.
        String roomNotice = etRoomNotice.getText().toString().trim();
        String curRoomName = etRoomName.getText().toString().trim();
        if (TextUtils.isEmpty(curRoomName)) {
            ToastUtils.show("房间名称不能为空");
            return;
        }

        // 房间资料没有变化
        if (isEdit && roomModel != null && roomModel.getType() == roomType
                && TextUtils.equals(roomModel.getLabel(), label)
                && TextUtils.equals(roomModel.getName(), curRoomName)
                && TextUtils.equals(roomModel.getNotice(), roomNotice)) {
            // Reached only in edit mode when type, label, name and notice all equal the loaded
            // values. Nothing changed, so the screen closes without calling openRoom.
            // TextUtils.equals treats two nulls as equal.
            finish();
            return;
        }
        RoomBaseModel baseModel = new RoomBaseModel();
        baseModel.setName(curRoomName);
        baseModel.setType(roomType);
        baseModel.setLabel(label);
        baseModel.setNotice(roomNotice);
        // The result returns through getOpenRoomData to onRoomOpened, which closes the screen.
        viewModel.openRoom(baseModel);
    }

    @OnClick({R.id.ivChat, R.id.ivSing, R.id.ivStudy, R.id.ivTogether, R.id.ivGame})
    public void onCategoryClick(View view) {
        // Ignores a tap on the already raised icon and any tap before fillRoomInfo has filled
        // categoryTypes.
        if (view == currentCategoryView || categoryTypes.size() == 0) {
            return;
        }
        lowerCategory(currentCategoryView);
        roomType = categoryTypes.get(view.getId());

        // Each icon maps to a fixed page index from 0 to 4, matching the order in which
        // fillRoomInfo added pages. For example, tapping ivStudy shows page 2.
        if (view.getId() == R.id.ivChat) {
            raiseCategory(ivChat);
            viewPager.setCurrentItem(0);
            currentCategoryView = ivChat;
        } else if (view.getId() == R.id.ivSing) {
            raiseCategory(ivSing);
            viewPager.setCurrentItem(1);
            currentCategoryView = ivSing;
        } else if (view.getId() == R.id.ivStudy) {
            raiseCategory(ivStudy);
            viewPager.setCurrentItem(2);
            currentCategoryView = ivStudy;
        } else if (view.getId() == R.id.ivTogether) {
            raiseCategory(ivTogether);
            viewPager.setCurrentItem(3);
            currentCategoryView = ivTogether;
        } else {
            raiseCategory(ivGame);
            viewPager.setCurrentItem(4);
            currentCategoryView = ivGame;
        }
    }

    @OnClick(R.id.ivClose)
    public void onCloseClick() {
        finish();
    }

    private void raiseCategory(ImageView view) {
        // topImageHeight / 2 is integer division before Math.round, so an odd height of 173 gives
        // a lift of 86 px. The icon moves from 0 to -86 over 300 ms.
        ObjectAnimator translationUp = ObjectAnimator.ofFloat(view,
                "translationY", 0, -Math.round(topImageHeight / 2));
        translationUp.setDuration(300);
        translationUp.start();
    }

    private void lowerCategory(ImageView view) {
        // The null check covers the first selection, when no icon has been raised yet.
        if (view != null) {
            ObjectAnimator translationDown = ObjectAnimator.ofFloat(view,
                    "translationY", -Math.round(topImageHeight / 2), 0);
            translationDown.setDuration(300);
            translationDown.start();
        }
    }

    /**
     * 发送房间资料修改消息
     *
     * @param roomBaseModel
     */
    private void sendRoomOpenMessage(RoomBaseModel roomBaseModel) {
        // Called only in edit mode, from onRoomOpened, with the model the view model returned.
        if (roomBaseModel != null) {
            try {
                JSONObject dataJson = new JSONObject();
                JSONObject pushJson = new JSONObject();
                // The room id comes from RoomManager, not from the returned model; name and notice
                // come from the model.
                dataJson.put("roomId", RoomManager.getRoomId());
                dataJson.put("roomName", roomBaseModel.getName());
                dataJson.put("notice", roomBaseModel.getNotice());
                // pushJson wraps dataJson under "data" with type 1047. Both objects and the same
                // 1047 code go to ImMessageSender.
                pushJson.put("type", 1047);
                pushJson.put("data", dataJson);

                ImMessageSender.getInstance().sendMessage(dataJson, pushJson, 1047);
            } catch (JSONException e) {
                // A JSON failure only prints the stack trace, and onRoomOpened still finishes the
                // screen afterwards.
                e.printStackTrace();
            }


        }
    }

}
