/*
 * Shows the user's personality profile (tags, college, profession, online time, signature and
 * city) and opens an editor page or dialog for each row. initData chooses row titles and editor
 * questions by the session's age group, then observes getUserDetail and calls fetchUserDetail.
 * Each result fills the rows and caches the values that onItemClick passes to the editors.
 * UserEvent actions 2 and 4 trigger a new fetch, and the same observer then refreshes the rows.
 */
package com.bralerix.youth.ui.fragment.personal_center.personality;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.core.model.PersonTagServiceModel;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.R;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.ui.dialogfragment.UpdateCityDialogFragment;
import com.bralerix.youth.ui.fragment.personal_center.about_self.AboutSelfFragment;
import com.bralerix.youth.ui.fragment.personal_center.info.UpdateUserTagFragment;
import com.bralerix.youth.ui.fragment.personal_center.info_value.InfoValueFragment;
import com.bralerix.youth.ui.fragment.personal_center.online.OnlineFragment;
import com.bralerix.youth.weight.ColumnView;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个性设置
 */
public class PersonalityFragment extends BaseFragment {


    @BindView(R.id.clTags)
    ConstraintLayout clTags;
    @BindView(R.id.tvTags)
    TextView tvTags;
    @BindView(R.id.tvNotTag)
    TextView tvNotTag;
    @BindView(R.id.cvCollege)
    ColumnView cvCollege;
    @BindView(R.id.cvInfo)
    ColumnView cvInfo;
    @BindView(R.id.cvCity)
    ColumnView cvCity;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvNotTime)
    TextView tvNotTime;
    @BindView(R.id.clOnline)
    ConstraintLayout clOnline;
    @BindView(R.id.tvSignature)
    TextView tvSignature;
    @BindView(R.id.tvNotSignature)
    TextView tvNotSignature;

    /**
     * Values cached from the latest user detail and passed to the editors; they stay null until
     * the first result arrives.
     */
    private String college;
    private String profession;
    /**
     * Prompts for InfoValueFragment, chosen by age group in initData.
     */
    private String collegeQuestion;
    private String professionQuestion;
    private UserInfoViewModel viewModel;
    private String onlineTime;
    private String signature;
    /**
     * Set only when both province and city are present, so a result missing either part keeps the
     * previous pair.
     */
    private String province;
    private String city;
    @BindView(R.id.llParent)
    LinearLayout llParent;


    public static PersonalityFragment newInstance() {
        Bundle args = new Bundle();
        PersonalityFragment fragment = new PersonalityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personality;
    }

    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initTitleBar() {
        // Back always calls goBack here, without checking the back stack.
        TitleBarBuilder.with(this).showBack(true).setTitle("\u4e2a\u6027\u8bbe\u7f6e").setBackListener(new View.OnClickListener() { @Override public void onClick(View v) { goBack(); } });
    }

    @Override
    protected void initData() {
        // The root consumes every touch, so taps on empty areas do not fall through to views
        // behind this page.
        llParent.setOnTouchListener((v, e) -> {
            return consumeTouch(v, e);
        });
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        // Without a session user, the method stops once the view model exists: no age-group titles
        // are set, no detail observer is registered and nothing is fetched.
        if (UserSession.getInstance().getUserInfo() == null) {
            return;
        }
        // Age group 2 reads graduateCollege and getProfession, 1 reads getCollege and
        // targeProfession, and any other value reads dreamCollege and dreamProfession. The
        // observer below repeats the same three-way choice.
        int ageType = UserSession.getInstance().getUserInfo().ageGroupType;
        if (ageType == 2) {
            collegeQuestion = "你的毕业院校是哪里呀~";
            professionQuestion = "你的职业是什么呀~";
            cvCollege.setTitleText("毕业院校");
            cvInfo.setTitleText("职业");
        } else if (ageType == 1) {

            collegeQuestion = "你所在的大学叫什么呀~";
            professionQuestion = "你的目标职业是什么呀~";
            cvCollege.setTitleText("所在大学");
            cvInfo.setTitleText("目标职业");
        } else {
            collegeQuestion = "你理想的大学是哪所呀~";
            professionQuestion = "你理想的职业是什么呀~";
            cvCollege.setTitleText("理想大学");
            cvInfo.setTitleText("理想职业");
        }
        viewModel.getUserDetail().observe(this, new Observer<UserDetailInfoModel>() {
            @Override
            public void onChanged(UserDetailInfoModel model) {
                if (model == null || model.getUserBaseInfo() == null) {
                    return;
                }
                UserInfoModel userBaseInfo = model.getUserBaseInfo();
                // Tag names are joined with two spaces each, including after the last one, so tags
                // A and B give "A  B  ". An empty list shows the no-tag placeholder instead.
                if (!CollectionUtils.isEmpty(userBaseInfo.getUserTagList())) {
                    StringBuilder strings = new StringBuilder();
                    for (PersonTagServiceModel.ListBean bean : userBaseInfo.getUserTagList()) {
                        strings.append(bean.getName()).append("  ");
                    }
                    tvTags.setVisibility(View.VISIBLE);
                    tvNotTag.setVisibility(View.GONE);
                    tvTags.setText(strings.toString());
                } else {
                    tvNotTag.setVisibility(View.VISIBLE);
                    tvTags.setVisibility(View.GONE);
                }

                if (ageType == 2) {
                    college = userBaseInfo.graduateCollege;
                    profession = userBaseInfo.getProfession();
                } else if (ageType == 1) {
                    college = userBaseInfo.getCollege();
                    profession = userBaseInfo.targeProfession;
                } else {
                    college = userBaseInfo.dreamCollege;
                    profession = userBaseInfo.dreamProfession;
                }
                // An empty value shows the not-filled label, but the cached field keeps that empty
                // or null value, so the editor opens blank.
                if (TextUtils.isEmpty(college)) {
                    cvCollege.setRightText("未填写");
                } else {
                    cvCollege.setRightText(college);
                }
                if (TextUtils.isEmpty(profession)) {
                    cvInfo.setRightText("未填写");
                } else {
                    cvInfo.setRightText(profession);
                }
                // Each optional text has a value view and a placeholder view, and exactly one of
                // the two is made visible.
                onlineTime = userBaseInfo.getOnlineTime();
                if (TextUtils.isEmpty(onlineTime)) {
                    tvTime.setVisibility(View.GONE);
                    tvNotTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(onlineTime);
                    tvNotTime.setVisibility(View.GONE);
                }
                onlineTime = userBaseInfo.getOnlineTime();
                signature = userBaseInfo.getIntroduce();
                if (TextUtils.isEmpty(signature)) {
                    tvSignature.setVisibility(View.GONE);
                    tvNotSignature.setVisibility(View.VISIBLE);
                } else {
                    tvNotSignature.setVisibility(View.GONE);
                    tvSignature.setVisibility(View.VISIBLE);
                    tvSignature.setText(signature);
                }
                String selectCity = "";
                // The city row shows province-city only when both parts are non-empty, for example
                // Zhejiang and Hangzhou give Zhejiang-Hangzhou. Otherwise it shows the not-filled
                // label.
                if (!TextUtils.isEmpty(userBaseInfo.getCity()) && !TextUtils.isEmpty(userBaseInfo.getProvince())) {
                    selectCity = String.format("%s-%s", userBaseInfo.getProvince(), userBaseInfo.getCity());
                    province = userBaseInfo.getProvince();
                    city = userBaseInfo.getCity();
                }
                if (TextUtils.isEmpty(selectCity)) {
                    cvCity.setRightText("未填写");
                } else {
                    cvCity.setRightText(selectCity);
                }
            }
        });
        viewModel.fetchUserDetail();
    }


    @OnClick({R.id.clTags, R.id.cvCollege, R.id.cvInfo, R.id.clOnline, R.id.clSignature, R.id.cvCity})
    public void onItemClick(View view) {
        // Each editor receives the value cached from the last result. The college and profession
        // editors also get the age-specific question, the row's left text and a flag that is true
        // for college and false for profession.
        switch (view.getId()) {
            case R.id.clTags:
                startFragment(UpdateUserTagFragment.newInstance());
                break;
            case R.id.cvCollege:
                startFragment(InfoValueFragment.newInstance(collegeQuestion, true, cvCollege.getLeftText(), college));
                break;
            case R.id.cvInfo:
                startFragment(InfoValueFragment.newInstance(professionQuestion, false, cvInfo.getLeftText(), profession));
                break;
            case R.id.clOnline:
                startFragment(OnlineFragment.newInstance(onlineTime));
                break;
            case R.id.clSignature:
                startFragment(AboutSelfFragment.newInstance(signature));
                break;
            case R.id.cvCity:
                // The city is edited in a dialog on the child fragment manager rather than on a
                // pushed page, and the dialog starts from the cached province and city.
                UpdateCityDialogFragment.newInstance(province, city).show(getChildFragmentManager());
                break;
        }
    }

    /**
     * Delivered on the main thread because the refetch ends in view updates. OnlineFragment posts
     * action 4 after saving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePersonal(UserEvent event) {
        // Actions 2 and 4 (online time) trigger a reload. Other UserEvent actions are ignored here.
        if (event.getAction() == 2 || event.getAction() == 4) {
            viewModel.fetchUserDetail();
        }
    }

    private static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

}
