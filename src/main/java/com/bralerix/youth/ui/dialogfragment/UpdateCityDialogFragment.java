/*
 * Shows a bottom dialog with a province and city wheel and saves the chosen pair. initData reads
 * the current province and city from arguments, observes the city list and update result, then
 * requests the list. showCityList prepends a "无" entry, fills both wheel levels and preselects the
 * argument pair, or the prepended entry when either value is empty. The wheel listener keeps
 * province and city current; commit maps "无" to empty strings and sends them through
 * updateUserInfo, and the result observer reports a display string to the listener and closes the
 * dialog.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.person_center.PersonCityListModel;
import com.bralerix.youth.weight.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.bralerix.youth.weight.pickerview.builder.PickerViewBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class UpdateCityDialogFragment extends BaseDialogFragment {

    private OnUpdateListener listener;

    @BindView(R.id.flContent)
    RelativeLayout flContent;

    private UserInfoViewModel viewModel;

    /**
     * These start from the arguments, follow the wheel, and are turned from "无" into empty strings
     * on commit; the result observer formats them.
     */
    private String province;
    private String city;
    private List<String> provinceNames = new ArrayList<>();

    private List<List<String>> cityLists = new ArrayList<>();

    public static UpdateCityDialogFragment newInstance(String province, String city) {
        Bundle bundle = new Bundle();
        bundle.putString("province", province);
        bundle.putString("city", city);
        UpdateCityDialogFragment fragment = new UpdateCityDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            province = getArguments().getString("province");
            city = getArguments().getString("city");
        }
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getCityList().observe(this, personCityListModels -> showCityList(personCityListModels));
        // The result value is not inspected: each emission reports and closes. With city "A" and
        // province "B" the listener gets "A-B"; after a commit of "无" both are empty, so it gets
        // "未填写"; the second argument is always -1.
        viewModel.getUpdateInfoResult().observe(this, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseNullModel) {
                onResult(baseNullModel);
            }

            public void onResult(BaseNullModel baseNullModel) {
                if (listener != null) {
                    if (TextUtils.isEmpty(city) && TextUtils.isEmpty(province)) {
                        listener.onUpdate("未填写", -1);
                    } else {
                        listener.onUpdate(String.format("%s-%s", city, province), -1);
                    }
                }
                dismissDialog();
            }
        });
        viewModel.loadCityList();
    }

    private void showCityList(List<PersonCityListModel> cityList) {
        // A null or empty list shows a toast and leaves the wheel unbuilt.
        if (CollectionUtils.isEmpty(cityList)) {
            ToastUtils.show("加载失败");
            return;
        }

        // "none" entry at the top of the province list
        PersonCityListModel personCityListModel2 = new PersonCityListModel();
        personCityListModel2.setProvince("无");
        personCityListModel2.setCityList(Collections.singletonList("无"));
        // Inserts into the list received from the view model, so that list must be modifiable;
        // every later index is shifted by one.
        cityList.add(0, personCityListModel2);
        int po = 0;
        // Wheel indices to preselect; this int shadows the city field, which is reached as
        // this.city.
        int city = 0;
        for (int i = 0; i < cityList.size(); i++) {
            PersonCityListModel listModel = cityList.get(i);
            provinceNames.add(listModel.getProvince());
            cityLists.add(listModel.getCityList());
            // With both values known, po becomes the index of the last province equal to the
            // argument and city the index of the last match within it; a city not in that province
            // leaves 0. Example: province at index 3 and city at index 2 give setSelectOptions(3,
            // 2).
            if (!TextUtils.isEmpty(this.province) && !TextUtils.isEmpty(this.city)) {
                if (!TextUtils.isEmpty(listModel.getProvince()) && listModel.getProvince().equals(this.province)) {
                    for (int j = 0; j < listModel.getCityList().size(); j++) {
                        String c = listModel.getCityList().get(j);
                        if (!TextUtils.isEmpty(c) && c.equals(this.city))
                            city = j;
                    }
                    po = i;
                }
            } else {
                // With either value missing, index 0 is the prepended entry, so both fields become
                // "无" and the wheel starts at 0, 0.
                if (i == 0) {
                    this.province = listModel.getProvince();
                    this.city = listModel.getCityList().get(0);
                }
            }
        }
        flContent.removeAllViews();
        PickerViewBuilder builder = new PickerViewBuilder(1);
        builder.context = context;
        builder.backgroundColor = R.color.transparent;
        builder.decorView = flContent;
        builder.dividerType = WheelView.DividerType.WRAP;
        builder.dividerColor = R.color.color_BEC9CF;
        builder.textColorCenter = R.color.color_39BBFF;
        builder.selectChangeListener = (options1, options2, options3) -> onCitySelected(options1, options2, options3);
        OptionsPickerView view = new OptionsPickerView<>(builder);
        view.setPicker(provinceNames, cityLists);
        view.setSelectOptions(po, city);
    }

    private void onCitySelected(int options1, int options2, int options3) {
        // Out-of-range indices return early, keeping the previous province and city.
        if (options1 >= provinceNames.size())
            return;
        if (options2 >= cityLists.get(options1).size())
            return;
        this.province = provinceNames.get(options1);
        this.city = cityLists.get(options1).get(options2);
        LogUtils.log(this.province, this.city);
    }

    /**
     * Each of the two is mapped on its own, so a real province with city "无" is sent with an empty
     * city; the fields themselves change, which is what the result observer later formats.
     */
    @OnClick({R.id.tvCommit})
    public void onItemClick() {
        if ("无".equals(this.city))
            city = "";
        if ("无".equals(this.province))
            province = "";
        UpdateInfoModel model = new UpdateInfoModel();
        model.city = city;
        model.province = province;
        viewModel.updateUserInfo(model);
    }

    @OnClick({R.id.tvCancel})
    public void onClickCancel() {
        dismissDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_city;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getWidthRatio() {
        return 1f;
    }

    @Override
    protected float getHeightRatio() {
        return 1f;
    }
}
