/*
 * Edits one text value of the user profile, a college or a profession, depending on the isCollege
 * argument. Arguments from newInstance set the title, the hint and the starting text. In college
 * mode, typing two or more characters asks UserInfoViewModel to search colleges, and the results
 * fill the list. Picking a result or emptying the field makes "完成" submit again. submit chooses to
 * leave, confirm clearing or save, and saveValue writes the text into one UpdateInfoModel field
 * picked by the session's ageGroupType; the update result then closes the page.
 */
package com.bralerix.youth.ui.fragment.personal_center.info_value;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.account.UserSession;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.utils.DialogUtils;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class InfoValueFragment extends BaseFragment {

    private UserInfoViewModel viewModel;

    @BindView(R.id.editValue)
    EditText editValue;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.rvCollege)
    RecyclerView rvCollege;

    InfoValueAdapter adapter;

    /**
     * Kept so the right-hand button's color and action can be swapped while editing.
     */
    private TitleBarBuilder titleBar;
    private String hintText;
    private String collegeText;
    private boolean isCollege;
    private String title;

    /**
     * hintText and text are stored under college-named keys in both modes.
     */
    public static InfoValueFragment newInstance(String hintText, boolean isCollege,String title, String text) {
        Bundle args = new Bundle();
        args.putString("collegeHintText", hintText);
        args.putString("collegeText", text);
        args.putBoolean("isCollege", isCollege);
        args.putString("title", title);
        InfoValueFragment fragment = new InfoValueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // Reads back the four values newInstance wrote, defaulting to empty strings and false.
        Bundle args = savedInstanceState;
        hintText = args.getString("collegeHintText", "");
        isCollege = args.getBoolean("isCollege", false);
        title = args.getString("title", "");
        collegeText = args.getString("collegeText", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_value;
    }

    @Override
    protected void initTitleBar() {
        titleBar = TitleBarBuilder.with(this)
                .showBack(true)
                .setBackListener(view -> {
                    goBack();
                })
                .setRightText("完成", view -> {
                    submit();
                });
    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        // Any update result closes the page; the returned model is not inspected.
        viewModel.getUpdateInfoResult().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onUpdateComplete((BaseNullModel) o);
            }

            public void onUpdateComplete(BaseNullModel model) {
                goBack();
            }
        });

        titleBar.setTitle(title);

        editValue.setHint(hintText);
        // The current value is set before setupListeners adds the watcher, so it does not start a
        // search.
        editValue.setText(collegeText);
        // Outside college mode the notice stays visible, no list or watcher is set up, and "完成"
        // always submits.
        if (isCollege){
            tvNotice.setVisibility(View.GONE);
            RecyclerUtils.initLinear(rvCollege);
            rvCollege.setVisibility(View.VISIBLE);
            adapter = new InfoValueAdapter();
            rvCollege.setAdapter(adapter);
            viewModel.getCollegeListData().observe(this, this::onCollegesLoaded);
            setupListeners();
        }
    }

    private void onCollegesLoaded(List<String> keys){
        adapter.setNewData(keys);
    }

    private void setupListeners(){
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the fragment's adapter field because the parameter has the same name; a
                // null item is ignored.
                String text = (String)InfoValueFragment.this.adapter.getItemOrNull(position);
                if (text == null)
                    return;
                // setText fires afterTextChanged, which shows the list and installs the blocking
                // button, so both are set again after this line.
                editValue.setText(text);
                editValue.setSelection(text.length());
                titleBar.setRightText("完成", R.color.blue_39bbff, view1 -> {
                    submit();
                });
                rvCollege.setVisibility(View.GONE);
            }
        });
        editValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Typed text must be confirmed by picking a college from the list; an empty value may be submitted
            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit shows the list and makes "完成" only show a toast, because typed text has
                // not been picked from the list.
                rvCollege.setVisibility(View.VISIBLE);
                titleBar.setRightText("完成", R.color.color_10133B, view1 -> {
                    if (isCollege) {
                        ToastUtils.show("请选择大学");
                    }
                });

                // Searching starts at two characters. For example, "a" only blocks, while clearing
                // the field lets an empty value be submitted.
                if (editable.length() >= 2) {
                    viewModel.searchCollege(editable.toString());
                }else if (editable.length() == 0){
                    titleBar.setRightText("完成", R.color.blue_39bbff, view1 -> {
                        submit();
                    });
                }
            }
        });
    }

    private void submit() {
        // The session's user info supplies the age group that decides which field is written.
        if (UserSession.getInstance().getUserInfo() == null) {
            ToastUtils.show("更新失败");
            return;
        }
        int ageGroup = UserSession.getInstance().getUserInfo().ageGroupType;
        if (editValue == null) {
            return;
        }
        String text = editValue.getText().toString();
        // Empty before and empty now just leaves; clearing an existing value asks for confirmation
        // first; any other text is saved.
        if (TextUtils.isEmpty(collegeText) && TextUtils.isEmpty(text)) {
            goBack();
        } else if (TextUtils.isEmpty(text)) {
            DialogUtils.createConfirmDialog(context, "确定清空?", "取消", "确定", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveValue(ageGroup, text);
                }
            }).show();
        }else {
            saveValue(ageGroup, text);
        }
    }

    /**
     * Sets exactly one field. ageGroupType 2 fills graduateCollege or profession, 1 fills college
     * or targeProfession, and any other value fills dreamCollege or dreamProfession; for example,
     * group 1 in college mode writes college.
     */
    private void saveValue(int ageGroup, String text){
        UpdateInfoModel model = new UpdateInfoModel();
        if (isCollege) {

            if (ageGroup == 2) {
                model.graduateCollege = text;
            } else if (ageGroup == 1) {
                model.college = text;
            } else {
                model.dreamCollege = text;
            }
        }
        else {
            if (ageGroup == 2) {
                model.profession = text;
            } else if (ageGroup == 1) {
                model.targeProfession = text;
            } else {
                model.dreamProfession = text;
            }
        }
        // The reply arrives through getUpdateInfoResult, which initView observes.
        viewModel.updateUserInfo(model);
    }
}
