/*
 * Shows a bottom dialog with a two-level wheel of age groups and saves the chosen one. initData
 * reads the starting name and id from arguments, observes the view model's group list and save
 * result, then requests the list; showAgeGroups rebuilds the wheel from each list, preselects the
 * starting name and wires the commit button. The wheel's change listener keeps selectedAge,
 * selectedAgeName and ageId in step, commit sends ageId to saveAgeGroup, and onAgeUpdated reports
 * the saved result and closes the dialog.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.login.UserAgeGroupModel;
import com.bralerix.youth.model.person_center.PersonAgeGroupModel;
import com.bralerix.youth.weight.pickerview.builder.PickerViewBuilder;
import com.bralerix.youth.weight.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

public class UpdateAgeDialogFragment extends BaseDialogFragment {

    /**
     * Receives the saved name and group type after a successful save; set through setListener and
     * cleared in onDismiss, so it may be null.
     */
    private OnUpdateListener listener;

    @BindView(R.id.flContent)
    RelativeLayout flContent;

    @BindView(R.id.tvCommit)
    TextView tvCommit;

    /**
     * Obtained in initData; its age-group list and save result are observed with this fragment as
     * lifecycle owner.
     */
    UserInfoViewModel viewModel;

    /**
     * Set only by the wheel's change listener, so it stays null until the wheel reports a
     * selection; onAgeUpdated takes its emptiness to mean nothing was picked.
     */
    String selectedAge;

    private List<String> groupTypes = new ArrayList<>();

    private List<List<String>> ageGroupNames = new ArrayList<>();

    /**
     * Maps each age-group name to its id; the name is the key, so a name repeated in two groups
     * keeps the id seen last.
     */
    private HashMap<String, Integer> ageGroupIds = new HashMap<>();

    // age group name -> "groupIndex#itemIndex" in the picker
    private HashMap<String, String> ageGroupPositions = new HashMap<>();

    private String selectedAgeName;

    private String initialAge;
    /**
     * Id sent on commit. It stays 1001 only when there are no arguments; an arguments bundle
     * without the key gives -1, which commit rejects.
     */
    int ageId = 1001;

    public static UpdateAgeDialogFragment newInstance(String age, int ageId) {
        Bundle bundle = new Bundle();
        bundle.putString("selectedAge", age);
        bundle.putInt("ageId", ageId);
        UpdateAgeDialogFragment fragment = new UpdateAgeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            initialAge = getArguments().getString("selectedAge");
            ageId = getArguments().getInt("ageId",-1);
        }

        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getAgeGroups().observe(this, userAgeGroupModels -> showAgeGroups(userAgeGroupModels));
        viewModel.getSaveAgeResult().observe(this, userAgeGroupModels -> onAgeUpdated(userAgeGroupModels));
        viewModel.loadAgeGroups();
    }

    /**
     * A null result leaves the dialog open with a failure toast. Otherwise, with no wheel
     * selection it just dismisses; with one, it reports the name and the returned ageGroupType to
     * the listener, posts UserEvent 8 with the name on the default EventBus, then dismisses.
     */
    private void onAgeUpdated(PersonAgeGroupModel personAgeGroupModel) {
        if (personAgeGroupModel == null) {
            ToastUtils.show("设置失败");
            return;
        }

        if (TextUtils.isEmpty(selectedAge)) {
            dismissDialog();
        } else {
            ToastUtils.show("设置成功");
            if (listener != null)
                listener.onUpdate(selectedAge, personAgeGroupModel.ageGroupType);
            EventBus.getDefault().post(new UserEvent(8,selectedAgeName));
            dismissDialog();
        }
    }

    /**
     * Rebuilds the wheel each time the list arrives. A type whose list is null adds an empty entry
     * to ageGroupNames, so second-level lists stay aligned with the types.
     */
    private void showAgeGroups(List<UserAgeGroupModel> usernames) {
        groupTypes.clear();
        ageGroupNames.clear();
        // Clears the old picker so a repeated list emission does not stack a second wheel inside
        // flContent.
        flContent.removeAllViews();
        ageGroupIds.clear();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < usernames.size(); i++) {
            groupTypes.add(usernames.get(i).getGroupType());
            if (i == 0)
                sb.append(usernames.get(i).getGroupType()).append(" ");
            if (usernames.get(i).getList() != null) {
                List<String> ageNames = new ArrayList<>();
                for (int j = 0; j < usernames.get(i).getList().size(); j++) {
                    UserAgeGroupModel.ListBean listBean = usernames.get(i).getList().get(j);
                    ageGroupIds.put(listBean.getAgeGroupName(), listBean.getAgeGroupId());
                    // Encodes the wheel position, so the third name of the second group is stored
                    // as "1#2" and parsed back below.
                    ageGroupPositions.put(listBean.getAgeGroupName(), String.format("%d#%d", i, j));
                    ageNames.add(listBean.getAgeGroupName());
                    if (i == 0 && j == 0)
                        sb.append(listBean.getAgeGroupName());
                }
                ageGroupNames.add(ageNames);
            } else {
                ageGroupNames.add(new ArrayList<>());
            }
        }

        PickerViewBuilder builder = new PickerViewBuilder(1);
        builder.context = context;
        builder.backgroundColor = R.color.transparent;
        builder.decorView = flContent;
        builder.dividerType = WheelView.DividerType.WRAP;
        builder.dividerColor = R.color.color_BEC9CF;
        builder.textColorCenter = R.color.color_39BBFF;
        // Out-of-range indices, as when a type has an empty name list, return early and keep the
        // previous selection.
        builder.selectChangeListener = (options1, options2, options3) -> {
            if (options1 >= ageGroupNames.size())
                return;
            if (options2 >= ageGroupNames.get(options1).size())
                return;
            selectedAge = ageGroupNames.get(options1).get(options2);
            selectedAgeName = ageGroupNames.get(options1).get(options2);
            // A name with no id gives -1, which the commit button then rejects with a toast.
            if (ageGroupIds.get(selectedAgeName) != null) {
                ageId = ageGroupIds.get(selectedAgeName);
            } else {
                ageId = -1;
            }
        };
        OptionsPickerView view = new OptionsPickerView<UserAgeGroupModel.ListBean>(builder);
        view.setPicker(groupTypes, ageGroupNames);

        // Preselects the starting age: a stored "1#2" splits into 1 and 2 for setSelectOptions; an
        // unknown name leaves the wheel at its default.
        if (!TextUtils.isEmpty(initialAge)) {
            String posi = ageGroupPositions.get(initialAge);
            if (!TextUtils.isEmpty(posi)) {
                String[] po = posi.split("#");
                if (po.length > 1) {
                    view.setSelectOptions(Integer.parseInt(po[0]), Integer.parseInt(po[1]));
                    ageGroupPositions.clear();
                }
            }
        }

        // Reads ageId at tap time, so without any wheel change it sends the id taken from the
        // arguments.
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ageId == -1) {
                    ToastUtils.show("请选择年龄层");
                    return;
                }
                viewModel.saveAgeGroup(ageId);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropped on dismiss so onAgeUpdated, which checks for null, no longer reports to the
        // caller.
        listener = null;
    }

    @OnClick({R.id.tvCancel})
    public void onClickCancel() {
        dismissDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_age;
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
