/*
 * Shows the user's profile (avatar, nickname, gender, youth id, age group and birthday) from the
 * detail the view model fetches. It opens editor pages for avatar, nickname and youth id with
 * startForResult. Gender and birthday are sent directly through updateUserInfo, and age-group
 * changes come back from a dialog. onFragmentResult applies the values that editor pages return
 * and copies the updated base info into UserSession. Successful updates are reported through the
 * update-result observer. A UserEvent with action 4 triggers a fresh fetch.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.core.model.PersonTagServiceModel;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.ActionSheet;
import com.miaozhang.commonlib.utils.common.DateUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.BaseLocalModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.ui.dialogfragment.UpdateAgeDialogFragment;
import com.bralerix.youth.weight.ColumnView;
import com.bralerix.youth.weight.pickerview.builder.PickerViewBuilder;
import com.bralerix.youth.weight.pickerview.listener.TimeSelectListener;
import com.bralerix.youth.weight.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 个人信息
 */
public class UpdateUserInfoFragment extends BaseFragment {

    //跳转到头像更改
    public static int headerRequest = 0x01;
    /**
     * Each editor page has a request code and a matching result code, and onFragmentResult reacts
     * only when both match. For example, requestCode 0x01 with resultCode 0x02 is handled as an
     * avatar result.
     */
    public static int headerResult = 0x02;
    //跳转到昵称修改
    public static int nameRequest = 0x03;
    public static int nameResult = 0x04;
    //跳转到青涩号修改
    public static int numberRequest = 0x05;
    public static int numberResult = 0x06;
    //跳转到年龄阶段修改
    public static int ageRequest = 0x07;
    public static int ageResult = 0x08;

    //跳转到小问题修改
    public static int iceRequest = 0x09;
    public static int iceResult = 0x0A;
    //其他修改页（如性格标签）保存后返回
    public static final int UPDATE_USER_INFO_RESULT = 0x0B;

    @BindView(R.id.ivUserHeader)
    ImageView ivUserHeader;
    @BindView(R.id.cvName)
    ColumnView cvName;
    @BindView(R.id.cvGender)
    ColumnView cvGender;
    @BindView(R.id.cvNumber)
    ColumnView cvNumber;
    @BindView(R.id.cvAge)
    ColumnView cvAge;
    @BindView(R.id.cvBirth)
    ColumnView cvBirth;
    @BindView(R.id.llParent)
    LinearLayout llParent;

    UserInfoViewModel viewModel;
    private TimePickerView timePicker;
    /**
     * Gender picked in the action sheet that is waiting for the server's reply; -1 means no gender
     * change is pending.
     */
    int pendingGender = -1;
    /**
     * Last confirmed gender code; 1 is shown as male and every other value as female.
     */
    int gender;
    /**
     * Set only by showUserInfo after its null checks, so it stays null until the first fetch
     * arrives; isUserInfoMissing guards the editors that read it.
     */
    public UserDetailInfoModel userDetail;

    /**
     * Birthday in "yyyy-MM-dd" form, taken from the server detail or from the picker before the
     * update is confirmed.
     */
    private String birthday;
    int ageGroupType = -1;

    public static UpdateUserInfoFragment newInstance() {
        Bundle bundle = new Bundle();
        UpdateUserInfoFragment fragmet = new UpdateUserInfoFragment();
        fragmet.setArguments(bundle);
        return fragmet;
    }

    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("个人信息").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }).getTitleView().setClickable(false);
    }

    /**
     * Copy of the user's tag list, replaced each time a detail with a non-null tag list arrives.
     */
    private ArrayList<PersonTagServiceModel.ListBean> userTags = new ArrayList<>();

    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("personal_details");
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getUserDetail().observe(this, model -> {
            showUserInfo(model);
        });
        viewModel.getUpdateInfoResult().observe(this, model -> {
            onUpdateSuccess(model);
        });
        // The fetched detail reaches showUserInfo through the observer above.
        viewModel.fetchUserDetail();
        // swallow touches so they do not reach views below
        llParent.setOnTouchListener((v, event) -> true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_user_info;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.rlParent, R.id.cvName, R.id.cvGender, R.id.cvAge, R.id.cvBirth, R.id.ivUserHeader})
    public void onClickView(View view) {
        // ClickGuard drops taps that come too soon after a previous one, so double taps do not
        // open two editors.
        if (ClickGuard.isFastClick()) {
            return;


        }
        // Any tap first closes an open birthday picker, so it does not stay on screen over another
        // editor.
        if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
        }

        switch (view.getId()) {
            // The header row and the avatar both open the avatar editor with the current small
            // image URL.
            case R.id.rlParent:
            case R.id.ivUserHeader:
                if (isUserInfoMissing()) return;
                startForResult(UpdateUserHeaderFragment.newInstance(userDetail.getUserBaseInfo().getMinHeadImg()), headerRequest);
                break;
            case R.id.cvName:
                if (isUserInfoMissing()) return;
                startForResult(UpdateUserNickNameFragment.newInstance(userDetail.getUserBaseInfo().getNickName()), nameRequest);

                break;
            case R.id.cvGender:
                // Gender needs no loaded detail; choosing an item sends the update immediately
                // through onMaleSelected or onFemaleSelected.
                ActionSheet.Builder sheetBuilder = new ActionSheet.Builder();
                sheetBuilder.addItem("男", view1 -> onMaleSelected(view1));
                sheetBuilder.addItem("女", view1 -> onFemaleSelected(view1));
                sheetBuilder.build().show(getChildFragmentManager());
                break;
            case R.id.cvAge:
                if (isUserInfoMissing()) return;
                // Stays -1 when the age group id is missing or not numeric; the exception is
                // printed and the dialog still opens.
                int ageId = -1;
                try {
                    ageId = Integer.parseInt(userDetail.getUserBaseInfo().getAgeGroupId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UpdateAgeDialogFragment fragment = UpdateAgeDialogFragment.newInstance(userDetail.getUserBaseInfo().getAgeGroupName(),
                        ageId);
                // The dialog's choice only updates the local model and label through
                // updateAgeGroup; no update request is sent from here.
                fragment.setListener((name, type) -> updateAgeGroup(name, type));
                fragment.show(getChildFragmentManager());
                break;

            case R.id.cvBirth:
                // Saving the clicked flag keeps the birthday red dot hidden on later visits, even
                // if no date is chosen.
                setBirthClicked(true);
                cvBirth.setRedPointVisible(false);
                // The picker is built once and then reused, so its default date reflects the
                // birthday at the first open only.
                if (timePicker == null) {
                    Calendar selectedDate = Calendar.getInstance();


                    PickerViewBuilder builder = new PickerViewBuilder(2);
                    builder.context = context;
                    builder.backgroundColor = R.color.white;
                    builder.dialogMode = false;
                    builder.decorView = llParent;
                    builder.timeSelectListener = new TimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // birthday is assigned before the server replies, and onUpdateSuccess
                            // later copies it into the row label.
                            String formatBirth = DateUtils.format(date, "yyyy-MM-dd");
                            birthday = formatBirth;
                            UpdateInfoModel model = new UpdateInfoModel();
                            model.birthday = birthday;
                            viewModel.updateUserInfo(model);
                            cvBirth.setRedPointVisible(false);

                        }
                    };
                    // The wheels offer only years from 1970 to 2015.
                    builder.startYear = 1970;
                    builder.endYear = 2015;
                    if (TextUtils.isEmpty(birthday)) {
                        // Calendar months are zero-based, so month 5 gives the default date 6 June
                        // 1990.
                        selectedDate.set(1990, 5, 6, 0, 0, 0);
                    } else {
                        try {
                            // For "2001-03-15" this yields year 2001, month index 2 and day 15. A
                            // malformed string, such as one with fewer than three parts, falls
                            // back to the default date.
                            String[] split = birthday.split("-");
                            int m1 = Integer.parseInt(split[0]);
                            int m2 = Integer.parseInt(split[1]);
                            int m3 = Integer.parseInt(split[2]);
                            selectedDate.set(m1, m2 - 1, m3, 0, 0, 0);
                        } catch (Exception e) {
                            selectedDate.set(1990, 5, 6, 0, 0, 0);
                        }

                    }

                    builder.defaultDate = selectedDate;//要默认选中的日期

                    builder.cyclic = true;

                    timePicker = new TimePickerView(builder);
                    timePicker.initDialog();
                }
                timePicker.show();
                break;

        }
    }

    private void onMaleSelected(View v) {
        // Code 1 is held as pending and only becomes gender after a successful reply in
        // onUpdateSuccess; onFemaleSelected does the same with code 2.
        pendingGender = 1;

        UpdateInfoModel model = new UpdateInfoModel();
        model.gender = pendingGender;
        viewModel.updateUserInfo(model);

    }

    private void onFemaleSelected(View v) {
        pendingGender = 2;

        UpdateInfoModel model = new UpdateInfoModel();
        model.gender = pendingGender;
        viewModel.updateUserInfo(model);
    }


    /**
     * Reached only after the cvAge branch has passed isUserInfoMissing, so userDetail and its base
     * info exist here. The type is stored in ageGroupType.
     */
    private void updateAgeGroup(String name, int type) {
        userDetail.getUserBaseInfo().setAgeGroupName(name);
        cvAge.setRightText(name);
        ageGroupType = type;
    }

    /**
     * Reads, modifies and saves the whole local config model, so its other fields are written back
     * unchanged.
     */
    private void setBirthClicked(boolean isClicked) {
        BaseLocalModel myTime = LocalConfig.getLocalModel();
        myTime.isClickBirth = isClicked;
        LocalConfig.saveLocalModel(myTime);
    }

    public boolean isUserInfoMissing() {
        if (userDetail == null) {
            return true;
        }
        if (userDetail.getUserBaseInfo() == null) {
            return true;
        }
        return false;
    }

    /**
     * Serves both birthday and gender updates; a single success reply refreshes the birthday label
     * and commits any pending gender.
     */
    private void onUpdateSuccess(BaseNullModel model) {
        if (model == null) {
            // The update failed (LiveDataCallback posts null), so nothing was saved.
            pendingGender = -1;
            return;
        }
        ToastUtils.show("修改成功");

        if (!TextUtils.isEmpty(birthday)) {
            cvBirth.setRightText(birthday);

        }
        // Nothing to commit when no gender change is pending or the picked gender equals the
        // current one.
        if (pendingGender == gender || pendingGender == -1) {
            return;
        }
        gender = pendingGender;
        // Copies the new gender into the cached detail and UserSession, so other screens reading
        // the session see it.
        if (this.userDetail != null && this.userDetail.getUserBaseInfo() != null) {
            this.userDetail.getUserBaseInfo().setGender(pendingGender);
            UserSession.getInstance().setUserInfo(this.userDetail.getUserBaseInfo());
        }
        if (gender == 1) {
            cvGender.setRightText("男");
        } else {
            cvGender.setRightText("女");

        }
    }


    private void showUserInfo(UserDetailInfoModel model) {
        // A null detail or null base info is ignored, leaving the previous userDetail and labels
        // in place.
        if (model == null || model.getUserBaseInfo() == null) return;

        userDetail = model;

        UserInfoModel uInfo = model.getUserBaseInfo();
        this.ageGroupType = uInfo.ageGroupType;
        if (uInfo.getUserTagList() != null) {
            userTags.clear();
            userTags.addAll(uInfo.getUserTagList());
        }

        gender = uInfo.getGender();
        // The youth id row opens its editor only when the server allows a change; otherwise it
        // gets a listener that does nothing.
        boolean can = model.isCanUpdateYouthId();
        cvNumber.setRightImageVisible(can);
        if (can) {
            cvNumber.setOnClickListener(v -> openNumberEditor(v));
        } else {
            cvNumber.setOnClickListener(v -> {

            });
        }
        birthday = uInfo.getBirthday();
        // The red dot appears only when no birthday is set and the row has never been tapped.
        if (TextUtils.isEmpty(birthday)) {
            if (!LocalConfig.getLocalModel().isClickBirth) {
                cvBirth.setRedPointVisible(true);
            }
        } else {
            setBirthClicked(true);
            cvBirth.setRightText(birthday).setRedPointVisible(false);
        }

        // Prefers the small avatar URL and falls back to the full image URL when it is null.
        ImageLoader.load(ivUserHeader, uInfo.getMinHeadImg() == null ? uInfo.getHeadImg() : uInfo.getMinHeadImg(),
                1F,
                ContextCompat.getColor(context, R.color.color_EAF0F3));
        cvName.setRightText(uInfo.getNickName());
        if (gender == 1) {
            cvGender.setRightText("男");
        } else {
            cvGender.setRightText("女");
        }
        cvNumber.setRightText(uInfo.getYouthId());
        cvAge.setRightText(uInfo.getAgeGroupName());

    }

    private void openNumberEditor(View view) {
        startForResult(new UpdateUserNumberFragment(), numberRequest);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Avatar, nickname and question results are written straight into userDetail. Youth id and
        // age results re-fetch the detail instead.
        String header;
        if (requestCode == headerRequest && resultCode == headerResult) {
            header = data.getString("header", "");
            // An empty returned value returns early, which also skips the session sync at the end.
            if (TextUtils.isEmpty(header))
                return;
            userDetail.getUserBaseInfo().setMinHeadImg(header);
            ImageLoader.load(ivUserHeader, header);

        } else if (requestCode == nameRequest && resultCode == nameResult) {
            String nameText = data.getString("tagertName", "");
            if (TextUtils.isEmpty(nameText)) {
                return;
            }
            userDetail.getUserBaseInfo().setNickName(nameText);
            if (cvName != null) {
                cvName.setRightText(nameText);
            }


        } else if (requestCode == numberRequest && resultCode == numberResult) {
            // After a youth id change the row stops responding to taps, and the re-fetch shows the
            // new id and the server's updated edit permission.
            cvNumber.setOnClickListener(null);
            cvNumber.setClickable(false);
            viewModel.fetchUserDetail();

        } else if (requestCode == ageRequest && resultCode == ageResult) {
            viewModel.fetchUserDetail();

        } else if (requestCode == iceRequest && resultCode == iceResult) {
            String ice = data.getString("ice", "");
            if (TextUtils.isEmpty(ice)) {
                return;
            }
            userDetail.getUserBaseInfo().setFriendQuestion(ice);

        }
        // Runs after every result that did not return early, including unmatched code pairs, and
        // pushes the cached base info into UserSession.
        if (userDetail == null) return;
        UserSession.getInstance().setUserInfo(userDetail.getUserBaseInfo());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsAgent.onPageEnd("personal_details");
    }

    /**
     * Delivered on the main thread; a UserEvent whose action equals 4 re-fetches the detail, which
     * refreshes every row through showUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePersonal(UserEvent event) {
        if (event.getAction() == 4) {
            viewModel.fetchUserDetail();
        }
    }
}
