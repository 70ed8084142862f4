/*
 * Lets the user type or pick a study subject for the current group and then save it. Each edit of
 * the input asks ChatTeamViewModel to search, and showSearchResult turns the answer into a tag
 * list. Tapping a search or history tag copies it into the input, which runs the same text watcher
 * again. Pressing add either hands the text straight to the listener (when built with noRequest
 * true) or keeps it in pendingSubject and asks the view model to save it. The save callback then
 * posts a sticky StudySubjectEvent, notifies the listener, stores the subject in a
 * preference-backed history and closes; initView must run first because it sets groupId and
 * viewModel.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.storage.PreferenceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.util.CharLengthFilter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.custom.helper.GroupDataManager;
import com.bralerix.youth.R;
import com.bralerix.youth.event.StudySubjectEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.team.SearchSubjectModel;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.viewmodel.team.ChatTeamViewModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class CourseSetDialogFragment extends BaseDialogFragment {

    /**
     * The view fields are package-private so CourseSetDialogFragment_ViewBinding can assign them
     * and null them again on unbind.
     */
    @BindView(R.id.etLabelInput)
    EditText etLabelInput;
    @BindView(R.id.tvAdd)
    TextView tvAdd;
    @BindView(R.id.tvSubjectInfo)
    TextView tvSubjectInfo;
    @BindView(R.id.tvSearchMore)
    TextView tvSearchMore;
    @BindView(R.id.flowSearch)
    TagFlowLayout flowSearch;

    @BindView(R.id.flowHistory)
    TagFlowLayout flowHistory;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvHistory)
    TextView tvHistory;

    @BindView(R.id.tvEncourageContent)
    TextView tvEncourageContent;
    /**
     * Created in initView; its two LiveData streams drive showSearchResult and onSubjectSaved.
     */
    private ChatTeamViewModel viewModel;

    /**
     * Trimmed input text, refreshed on every edit; tag highlighting, the add button and
     * saveHistory all read it.
     */
    private String inputText;
    /**
     * Replaced in initView by the list stored under "key_history_course"; saveHistory keeps it
     * newest-first and cut to 12 entries.
     */
    private List<String> historyList = new ArrayList<>();
    private OnCourseSetListener listener;
    /**
     * Copy of inputText taken when the save request is sent, so onSubjectSaved reports the subject
     * that was sent even if the input changed while waiting.
     */
    private String pendingSubject;
    /**
     * Read once in initView and passed to setStudySubject.
     */
    private String groupId;

    /**
     * With noRequest true, add gives the text to the listener without any view-model call;
     * onBtnClick reads the flag back from the arguments.
     */
    public static CourseSetDialogFragment newInstance(boolean noRequest) {
        CourseSetDialogFragment f = new CourseSetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("noRequest", noRequest);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected float getDimAmount() {
        return 0.6f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_set;
    }

    @Override
    protected void initView() {
        groupId = GroupDataManager.getInstance().getCurrentGroupId();
        viewModel = LViewModelProviders.of(this, ChatTeamViewModel.class);
        // Both observers use this fragment as lifecycle owner, so LiveData stops calling them once
        // it is destroyed.
        viewModel.getSetSubjectLiveData().observe(this, this::onSubjectSaved);
        viewModel.getSearchSubjectLiveData().observe(this, this::showSearchResult);

        // The history section starts visible only if the stored list has entries.
        historyList = PreferenceUtils.getList("key_history_course");
        if (!CollectionUtils.isEmpty(historyList)) {
            setHistoryVisible(true);
            setupHistoryFlow();
        } else {
            setHistoryVisible(false);
        }
        etLabelInput.setFilters(new InputFilter[]{new CharLengthFilter(10)});
        etLabelInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Every change lands here, including fillInput's setText. Non-empty text hides
                // history and starts a search; empty text brings history back and hides all search
                // output. tvAdd's selected state acts as the enabled flag that onBtnClick checks.
                inputText = editable.toString().trim();
                if (!TextUtils.isEmpty(inputText)) {
                    setHistoryVisible(false);
                    viewModel.searchSubject(inputText);
                    tvAdd.setSelected(true);
                } else {
                    setHistoryVisible(true);
                    tvAdd.setSelected(false);
                    tvSearchMore.setVisibility(View.GONE);
                    flowSearch.setVisibility(View.GONE);
                    tvSubjectInfo.setVisibility(View.GONE);
                }
                /**
                 * 中文两个字节，英文一个字节
                 * */
                if (CharLengthFilter.getCharLength(inputText) >= 10) {
                    // Shows while the counted length is at the 10 limit, so it appears on each
                    // edit of a full input, not only on overflow.
                    ToastUtils.show(String.format("最多只能输入%1d个汉字或%2d个英文", 5, 10));
                }
            }
        });
        // A new tip is drawn each time initView runs.
        tvEncourageContent.setText(randomEncouragement());
    }

    /**
     * fillInput updates inputText synchronously through the watcher, so notifyDataChanged rebuilds
     * the tags and createTagView highlights the one just chosen.
     */
    private void setupHistoryFlow() {
        TagAdapter<String> history = new TagAdapter<String>(historyList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                return createTagView(s);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                fillInput(getItem(position));
                notifyDataChanged();
            }
        };
        flowHistory.setAdapter(history);
    }

    private void fillInput(String s) {
        etLabelInput.setText(s);
        etLabelInput.setSelection(s.length());
    }

    /**
     * A tag equal to the current input gets the highlight color and all others get the muted one;
     * context comes from the base dialog class.
     */
    private View createTagView(String s) {
        TextView tv = new TextView(context);
        if (TextUtils.equals(inputText, s)) {
            tv.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
        } else {
            tv.setTextColor(ColorUtils.getColor(R.color.color_A5AFB5));
        }
        tv.setText(s);
        return tv;
    }

    /**
     * A request to show is ignored while the list is empty. For example, clearing the input after
     * deleting history keeps the section hidden.
     */
    private void setHistoryVisible(boolean b) {
        if (b && !CollectionUtils.isEmpty(historyList)) {
            tvHistory.setVisibility(View.VISIBLE);
            flowHistory.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            tvHistory.setVisibility(View.GONE);
            flowHistory.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ivBack, R.id.ivDelete, R.id.tvAdd})
    public void onBtnClick(View view) {
        // Add does nothing while tvAdd is unselected, which is whenever the trimmed input is
        // empty.
        if (view.getId() == R.id.tvAdd) {
            if (tvAdd.isSelected()) {
                //无需网路请求
                if (getArguments().getBoolean("noRequest")) {
                    // Delivery and dismissal happen only when a listener is set; this path never
                    // saves history.
                    if (listener != null) {
                        listener.onCourseSet(inputText);
                        dismissDialog();
                    }
                    return;
                }
                // Stored before the request so onSubjectSaved has the value to report.
                pendingSubject = inputText;
                viewModel.setStudySubject(groupId, inputText);
            }
        } else if (view.getId() == R.id.ivDelete) {
            // The cancel action is null, so only confirming clears the history.
            DialogUtils.createConfirmDialog(
                    context
                    , "是否删除历史记录？"
                    , ColorUtils.getString(R.string.cancel)
                    , ColorUtils.getString(R.string.sure)
                    , null
                    , view1 -> clearHistory(view1)
            ).show();
        } else if (view.getId() == R.id.ivBack) {
            hideKeyboardAndDismiss(etLabelInput);
        }
    }

    /**
     * Removes the stored key and empties the in-memory list, then hides the section.
     */
    private void clearHistory(View view) {
        PreferenceUtils.remove("key_history_course");
        historyList.clear();
        setHistoryVisible(false);
    }

    /**
     * A new subject goes to the front, and a repeated one keeps its old position. Example: with 12
     * entries, a new subject makes 13, and keeping the first 12 drops the oldest. The result is
     * then written back under the same key.
     */
    private void saveHistory() {
        if (TextUtils.isEmpty(inputText))
            return;
        if (!historyList.contains(inputText))
            historyList.add(0, inputText);
        //裁剪掉一部分
        if (historyList.size() > 12)
            historyList = historyList.subList(0, 12);
        PreferenceUtils.putList("key_history_course", historyList);
    }

    /**
     * A null model leaves the previous output as it is. Each non-empty result gets a fresh adapter
     * whose tags fill the input the same way history tags do.
     */
    private void showSearchResult(SearchSubjectModel model) {
        if (model != null) {
            if (!TextUtils.isEmpty(model.getInfo())) {
                tvSubjectInfo.setVisibility(View.VISIBLE);
                tvSubjectInfo.setText(model.getInfo());
            } else {
                tvSubjectInfo.setVisibility(View.GONE);
            }
            if (!CollectionUtils.isEmpty(model.getList())) {
                tvSearchMore.setVisibility(View.VISIBLE);
                flowSearch.setVisibility(View.VISIBLE);
                //setup search result flow
                TagAdapter<String> flowAdapter = new TagAdapter<String>(model.getList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        return createTagView(s);
                    }

                    @Override
                    public void onSelected(int position, View view) {
                        super.onSelected(position, view);
                        fillInput(getItem(position));
                        notifyDataChanged();
                    }
                };
                flowSearch.setAdapter(flowAdapter);
            } else {
                tvSearchMore.setVisibility(View.GONE);
                flowSearch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs for every emission of the set-subject LiveData whatever the model holds. Posting sticky
     * lets subscribers that register later still get the subject.
     */
    private void onSubjectSaved(BaseNullModel model) {
        EventBus.getDefault().postSticky(new StudySubjectEvent(pendingSubject));
        if (listener != null) {
            listener.onCourseSet(pendingSubject);
        }
        saveHistory();
        hideKeyboardAndDismiss(etLabelInput);
    }

    /**
     * Used by both the noRequest path and onSubjectSaved.
     */
    public void setOnCourseSetListener(OnCourseSetListener listener) {
        this.listener = listener;
    }

    public interface OnCourseSetListener {
        void onCourseSet(String subject);
    }

    /**
     * Shuffles 33 tips and takes the first, so each tip is equally likely.
     */
    private String randomEncouragement() {
        List<String> list = new ArrayList<>();
        list.add("天才就是无止境刻苦勤奋的能力");
        list.add("既然改变不了过去，那就努力改变未来");
        list.add("态度决定一切，实力扞卫尊严");
        list.add("勇于开始，才能找到成功的路");
        list.add("本来无望的事，大胆尝试，往往能成功");
        list.add("机会只对进取有为的人开放");
        list.add("真实与朴实是天才的宝贵品质");
        list.add("生命不是要超越别人，而是要超越自己");
        list.add("争取时间就是争取成功，提高效率就是提高分数");
        list.add("不必每分钟都学习，但求学习中每分钟都有收获");
        list.add("专注自我提升，紧紧抓住每一个5分钟");
        list.add("奇迹是努力的另一个名字");
        list.add("进一寸有进一寸的欢喜");
        list.add("把普通的题目都做对，就可以考上不错的学校啦");
        list.add("努力什么时候都不晚，并且一定会带来收获");
        list.add("原来专注模式能获得更多的学霸经验");
        list.add("男孩子的头像框是蓝色的，女孩子的是粉色的");
        list.add("离开Youth或者离开当前页面就会暂停学习呢");
        list.add("工作后才知道，学习原来是一辈子的事");
        list.add("得不一定就是得，失不一定就是失");
        list.add("第一天来学习小组的新成员叫萌新");
        list.add("专注模式学习的人头像会发光呐");
        list.add("萌新成员头像上方会有绿苗苗的哦");
        list.add("学习聊天页面点击像可以查看对方的学习信息");
        list.add("试试你一天能为同一个小可爱加油几次");
        list.add("💪这个按钮是可以点击为小伙伴加油的哦");
        list.add("我们都是孤独的，我们又不是孤独的");
        list.add("把自我当傻瓜，不懂就问，你会学的更多");
        list.add("时间在流逝");
        list.add("现在淌的哈喇子，将成为明天的眼泪");
        list.add("即使现在，对手也在不停地翻动书页");
        list.add("请享受无法回避的痛苦");
        list.add("觉得为时已晚的时候，恰恰是最早的时候");
        Collections.shuffle(list);
        return list.get(0);
    }
}
