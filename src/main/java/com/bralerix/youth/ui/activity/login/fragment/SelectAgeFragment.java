/*
 * Login step "4/4", where the user picks an age group from a two-level wheel: group type first,
 * then an age within it. initData registers observers and asks the view model for the groups.
 * setAgeGroups rebuilds the wheel and the name-to-id and name-to-position lookups, and the wheel
 * listener keeps selectedAge and selectedAgeId in step with the user's choice. Next saves
 * selectedAgeId, and on success onSaveResult advances LoginStepHelper. A choice held in the
 * inherited selectedValue is restored whenever the wheel is rebuilt.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.AppConstants;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.login.UserAgeGroupModel;
import com.bralerix.youth.model.person_center.PersonAgeGroupModel;
import com.bralerix.youth.ui.base.login.BaseLoginFragment;
import com.bralerix.youth.ui.base.login.LoginStepHelper;
import com.bralerix.youth.weight.pickerview.builder.PickerViewBuilder;
import com.bralerix.youth.weight.pickerview.listener.OnOptionsSelectChangeListener;
import com.bralerix.youth.weight.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class SelectAgeFragment extends BaseLoginFragment {

    @BindView(R.id.flSelectParent)
    FrameLayout flSelectParent;
    @BindView(R.id.tvNext)
    TextView    tvNext;
    @BindView(R.id.tvPage)
    TextView    tvPage;
    @BindView(R.id.tvRefresh)
    TextView    tvRefresh;
    String selectedAge;//已选年龄
    /**
     * Null means there is no valid choice yet, which blocks Next; -1 is set when a chosen name has
     * no id.
     */
    Integer selectedAgeId;
    UserInfoViewModel viewModel;
    private List<String>       groupTypes  = new ArrayList<>();
    private List<List<String>> groupAges   = new ArrayList<>();
    /**
     * Keyed by age name, so a name that appears in two groups keeps the id from the later group.
     */
    private HashMap<String, Integer> ageIdMap    = new HashMap<>();
    /**
     * Maps an age name to "group#item", so the third age of the second group is "1#2";
     * selectPosition parses it back.
     */
    private HashMap<String, String>  positionMap = new HashMap<>();

    public static SelectAgeFragment newInstance() {
        Bundle bundle = new Bundle();
        SelectAgeFragment fragment = new SelectAgeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_age;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getAgeGroups()
                .observe(this, this::setAgeGroups);

        viewModel.getSaveAgeResult()
                .observe(this, this::onSaveResult);

        tvRefresh.getPaint()
                .setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvRefresh.getPaint()
                .setAntiAlias(true);
        initNextButton(tvNext);
        setPageIndex(tvPage, "4/4");

        // Called after both observers are registered, so the result reaches setAgeGroups.
        viewModel.loadAgeGroups();

    }

    private void onSaveResult(PersonAgeGroupModel model) {
        // Re-enabled whatever the outcome, because onClickNext disabled it for the request.
        tvNext.setClickable(true);
        if (model == null) {
            ToastUtils.show("设置失败");
        } else {
            AppConstants.getCache()
                    .clear();
            // Stored as the id's text, so 7 becomes "7", which the restore branch in setAgeGroups
            // matches against ageIdMap values.
            selectedValue = selectedAgeId + "";
            onStepComplete();
            LoginStepHelper.getInstance()
                    .nextStep();
            ToastUtils.show("设置成功");
        }
    }

    /**
     * 设置年龄段数据
     */
    public void setAgeGroups(List<UserAgeGroupModel> data) {

        // Null or empty data shows the refresh link in place of the picker, which lets the user
        // call loadAgeGroups again.
        if (CollectionUtils.isEmpty(data)) {
            tvRefresh.setVisibility(View.VISIBLE);
            flSelectParent.setVisibility(View.GONE);
            return;
        }
        tvRefresh.setVisibility(View.GONE);
        flSelectParent.setVisibility(View.VISIBLE);
        // Removes the previous wheel and resets the lists. groupTypes and groupAges gain one entry
        // per group, so they stay the same length.
        flSelectParent.removeAllViews();
        groupTypes.clear();
        groupAges.clear();
        ageIdMap.clear();

        StringBuilder selectStr = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            UserAgeGroupModel groupModel = data.get(i);
            groupTypes.add(groupModel.getGroupType());
            // selectedAge starts as the first group's type, a space, and that group's first age,
            // giving "A X" for type "A" and age "X". If the first group has no ages, only "A "
            // remains.
            if (i == 0) {
                selectStr.append(groupModel.getGroupType());
                selectStr.append(" ");
            }
            List<UserAgeGroupModel.ListBean> groupBeans = groupModel.getList();
            // A group with no ages adds an empty list to groupAges, hence the separate size checks
            // in the listener.
            if (!CollectionUtils.isEmpty(groupBeans)) {
                List<String> ageList = new ArrayList<>();
                for (int j = 0; j < groupBeans.size(); j++) {
                    UserAgeGroupModel.ListBean bean = groupBeans.get(j);
                    ageIdMap.put(bean.getAgeGroupName(), bean.getAgeGroupId());
                    positionMap.put(bean.getAgeGroupName(), String.format(Locale.CHINA, "%d#%d", i, j));
                    ageList.add(bean.getAgeGroupName());
                    if (i == 0 && j == 0) {
                        selectStr.append(bean.getAgeGroupName());
                    }
                }
                groupAges.add(ageList);
            } else {
                groupAges.add(new ArrayList<>());
            }
        }
        selectedAge = selectStr.toString();

        // The picker draws into flSelectParent instead of its own window, with a transparent
        // header.
        PickerViewBuilder pickerBuilder = new PickerViewBuilder(1);
        pickerBuilder.context = context;
        pickerBuilder.backgroundColor = R.color.transparent; //取消头部
        pickerBuilder.decorView = flSelectParent;
        pickerBuilder.dividerType = WheelView.DividerType.WRAP;
        pickerBuilder.dividerColor = R.color.color_BEC9CF; //间隔线颜色
        pickerBuilder.textColorCenter = R.color.color_39BBFF;  //选择栏颜色
        pickerBuilder.selectChangeListener = new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {
                // Out-of-range indexes return early and leave the previous selection untouched.
                if (options1 >= groupTypes.size()) {
                    return;
                }
                if (options1 >= groupAges.size()) {
                    return;
                }
                List<String> ageList = groupAges.get(options1);
                if (option2 >= ageList.size()) {
                    return;
                }
                // Name and id are updated together. With groups ["A","B"] and B's ages ["Y"],
                // options (1,0) give "B Y" and the id stored for "Y".
                selectedAge = groupTypes.get(options1) + " " + ageList.get(option2);
                String ageName = ageList.get(option2);
                Integer ageId = ageIdMap.get(ageName);
                if (ageId != null) {
                    selectedAgeId = ageId;
                } else {
                    selectedAgeId = -1;
                }
            }
        };

        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(pickerBuilder);
        //二级选择器

        pvOptions.setPicker(groupTypes, groupAges);
        // A previous choice, kept by name or as its id's text, is restored with its id when
        // selectedValue is set. Otherwise "高一" is preselected with its id; if it is absent, the
        // id stays null and nothing is selected.
        if (!TextUtils.isEmpty(selectedValue)) {
            for (String name : ageIdMap.keySet()) {
                if (selectedValue.equals(name) || selectedValue.equals(ageIdMap.get(name) + "")) {
                    selectedAgeId = ageIdMap.get(name);
                    selectPosition(pvOptions, positionMap.get(name));
                    break;
                }
            }
        } else {
            String position = positionMap.get("高一");
            selectedAgeId = ageIdMap.get("高一");
            selectPosition(pvOptions, position);
        }

    }

    /**
     * Null, empty or single-part positions are ignored. After a selection is applied, positionMap
     * is emptied and is filled again only by the next setAgeGroups.
     */
    private void selectPosition(OptionsPickerView<String> pvOptions, String position) {
        if (!TextUtils.isEmpty(position)) {
            String[] split = position.split("#");
            if (split.length > 1) {
                pvOptions.setSelectOptions(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                positionMap.clear();
            }
        }
    }

    @OnClick(R.id.tvRefresh)
    public void onChickRefresh() {
        viewModel.loadAgeGroups();
    }

    @OnClick(R.id.tvNext)
    public void onClickNext() {
        // Only null blocks the request; a -1 set by the listener is still sent.
        if (selectedAgeId == null) {
            ToastUtils.show("操作失败,请重新选择年龄层");
            return;
        }
        // Disabled so a second save can't start before onSaveResult re-enables it.
        tvNext.setClickable(false);
        viewModel.saveAgeGroup(selectedAgeId);
    }

}
