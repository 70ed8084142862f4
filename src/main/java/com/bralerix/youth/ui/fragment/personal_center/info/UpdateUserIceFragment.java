/*
 * Edits the user's friend question, the text that the update model sends as friendQuestion. The
 * starting text comes from an "ice" argument or, when that is empty, from the user detail the view
 * model fetches. A list of suggested questions, loaded through the same view model, fills the
 * field when an item is tapped. The title bar's done action sends the trimmed text through
 * updateUserInfo and asks for confirmation first when the text is empty. The update-result
 * observer then shows a toast and either returns the text to the previous page or closes the
 * activity.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.model.person_center.PersonIceQuesModel;
import com.bralerix.youth.ui.fragment.personal_center.adapter.IceQuestionAdapter;
import com.bralerix.youth.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class UpdateUserIceFragment extends BaseFragment {
    @BindView(R.id.edit_ques)
    EditText edtIce;
    @BindView(R.id.tvListener)
    TextView tvNum;
    @BindView(R.id.rvQues)
    RecyclerView rvQues;
    /**
     * Starting question text; when empty, initView fetches the user detail and showFriendQuestion
     * fills the field instead.
     */
    private String iceText;
    /**
     * Analytics page name; when empty, neither onPageStart nor onPageEnd is called, so the two
     * calls stay paired.
     */
    private String eventStr;
    UserInfoViewModel viewModel;
    private IceQuestionAdapter questionAdapter;

    /**
     * Only eventStr is stored here, so parseArguments leaves iceText at its "" default and
     * initView takes the fetch path.
     */
    public static UpdateUserIceFragment newInstance(String eventStr) {
        Bundle bundle = new Bundle();
        bundle.putString("eventStr", eventStr);
        UpdateUserIceFragment fragmet = new UpdateUserIceFragment();
        fragmet.setArguments(bundle);
        return fragmet;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // The "" defaults keep both fields non-null, so the TextUtils.isEmpty checks below cover
        // missing keys too.
        this.iceText = bundle.getString("ice", "");
        this.eventStr = bundle.getString("eventStr", "");
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("更改小问题").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When another entry remains on the back stack, only this fragment is popped; when
                // it is the only entry, the hosting activity is closed instead.
                if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    goBack();
                } else {
                    activity.finish();
                }
            }
        }).setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtIce == null) {
                    ToastUtils.show("操作失败");
                    return;
                }

                // Trimming makes whitespace-only input count as empty, so it goes through the
                // clear-confirmation dialog rather than being saved.
                String content = edtIce.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    // Confirming sends an empty friendQuestion to clear the stored question; the
                    // other button has no listener attached and sends nothing.
                    DialogUtils.createConfirmDialog(context, "提示", "是否清空好友验证问题?", "清空", "继续编辑", v1 -> {
                        UpdateInfoModel model = new UpdateInfoModel();
                        model.friendQuestion = "";
                        viewModel.updateUserInfo(model);
                    }, null).show();
                } else {
                    UpdateInfoModel model = new UpdateInfoModel();
                    model.friendQuestion = content;
                    viewModel.updateUserInfo(model);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_user_ice;
    }

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(eventStr)) {
            AnalyticsAgent.onPageStart(eventStr);
        }
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        // Three LiveData streams drive the page: the update result, the suggestion list and the
        // user detail used to prefill the field.
        viewModel.getUpdateInfoResult().observe(this, model -> {
            onUpdateSuccess(model);
        });
        viewModel.getIceQuestions().observe(this, list -> {
            bindQuestions(list);

        });
        viewModel.getUserDetail().observe(this, model -> {
            showFriendQuestion(model);
        });

        // Text passed in wins; otherwise the fetched detail arrives through the getUserDetail
        // observer registered above.
        if (!TextUtils.isEmpty(iceText)) {
            edtIce.setText(iceText);
        } else {
            viewModel.fetchUserDetail();
        }
        edtIce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvNum != null) {
                    // Shows 30 minus the current length as the remaining count, e.g. 12 characters
                    // display "18".
                    tvNum.setText(String.format("%d", 30 - s.length()));
                }
                // selectedPosition -1 marks "no suggestion highlighted"; editing the text drops
                // any highlight and resets the marker to -1.
                if (questionAdapter.selectedPosition == -1)
                    return;
                if (questionAdapter.getData().size() > 0 && questionAdapter.selectedPosition != -1) {
                    questionAdapter.getData().get(questionAdapter.selectedPosition).setSelect(false);
                    questionAdapter.notifyItemChanged(questionAdapter.selectedPosition);
                    questionAdapter.selectedPosition = -1;
                }

            }
        });
        rvQues.setLayoutManager(new LinearLayoutManager(context));
        questionAdapter = new IceQuestionAdapter();
        rvQues.setAdapter(questionAdapter);
        questionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the already highlighted item changes nothing. Otherwise the old highlight is
            // cleared, the tapped item is marked, and its title is copied into the field with the
            // cursor placed at the end.
            if (position == questionAdapter.selectedPosition) {
                return;
            }
            if (questionAdapter.selectedPosition != -1) {
                questionAdapter.getData().get(questionAdapter.selectedPosition).setSelect(false);
                questionAdapter.notifyItemChanged(questionAdapter.selectedPosition);
            }

            questionAdapter.getData().get(position).setSelect(true);
            questionAdapter.notifyItemChanged(position);
            String title = questionAdapter.getData().get(position).getTitle();
            edtIce.setText(title);
            edtIce.setSelection(title.length());


        });
        // Loads the first batch of suggestions; tapping tvChange calls the same method to fetch
        // another batch.
        viewModel.loadIceQuestions();
    }

    private void showFriendQuestion(UserDetailInfoModel model) {
        // A null detail or null base info is ignored, so the field keeps whatever it already
        // shows.
        if (model == null || model.getUserBaseInfo() == null) return;
        String friendQuestion = model.getUserBaseInfo().getFriendQuestion();
        edtIce.setText(friendQuestion);

    }

    /**
     * Rebuilds the list while reusing existing model objects that have the same title, so they
     * keep their selection flag. For example, if "A" is selected and the new batch is ["A","B"],
     * the old "A" object and a new "B" are shown.
     */
    private void bindQuestions(List<String> list) {
        List<PersonIceQuesModel> models = new ArrayList<>();
        for (String item : list) {

            PersonIceQuesModel find = findQuestionByTitle(item);

            if (find == null) {
                models.add(new PersonIceQuesModel(item));
            } else {
                models.add(find);
            }
        }
        questionAdapter.setNewData(models);
    }

    private PersonIceQuesModel findQuestionByTitle(String text) {
        // Linear scan over the current adapter data; returns the first model with an equal title,
        // or null.
        for (PersonIceQuesModel model : questionAdapter.getData()) {
            if (text.equals(model.getTitle()))
                return model;
        }
        return null;
    }

    /**
     * Sends the field text back under "question" with result code 101 when a page remains below on
     * the back stack; otherwise the activity is closed.
     */
    private void onUpdateSuccess(BaseNullModel model) {
        ToastUtils.show("修改成功");
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            Bundle bundle = new Bundle();
            if (edtIce != null) {
                bundle.putString("question", edtIce.getText().toString());
            }
            setFragmentResult(101, bundle);
            goBack();
        } else {
            activity.finish();
        }
    }

    @OnClick(R.id.tvChange)
    public void onClickChange() {

        viewModel.loadIceQuestions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same condition as onPageStart in initView, so an end event is only sent for a page that
        // was started.
        if (!TextUtils.isEmpty(eventStr)) {
            AnalyticsAgent.onPageEnd(eventStr);
        }
    }
}
