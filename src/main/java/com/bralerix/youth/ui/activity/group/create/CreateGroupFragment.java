/*
 * Drives the first step of group creation: the user picks study or chat as the group type, toggles
 * theme tags, and moves on to the cover step. initData shows a notice dialog, hooks two LiveData
 * observers from GroupSettingViewModel, then requests the themes and the descriptive texts.
 * onThemesLoaded fills the two theme lists and shows the chat list first, while setGroupDes stores
 * the texts used for the study notice and a random sample chat. The type images swap which list
 * tagAdapter shows and set chatType, tag taps toggle selection and rebuild the invite note, and
 * onClickNext sends the chosen labels to the next fragment.
 */
package com.bralerix.youth.ui.activity.group.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.model.group.CreateGroupModel;
import com.bralerix.youth.model.group.GroupDesModel;
import com.bralerix.youth.ui.adatper.TagAdapter;
import com.bralerix.youth.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * Describe:创建小组，选择标签、主题
 */
public class CreateGroupFragment extends BaseFragment {

    @BindView(R.id.ivChat)
    ImageView ivChat;
    @BindView(R.id.ivStudy)
    ImageView ivStudy;
    @BindView(R.id.clContentParent)
    ConstraintLayout clContentParent;
    @BindView(R.id.rvTag)
    RecyclerView rvTag;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvTagSelect)
    TextView tvTagSelect;
    @BindView(R.id.tvStudyNotice)
    TextView tvStudyNotice;
    @BindView(R.id.tvChatOne)
    TextView tvChatOne;
    @BindView(R.id.tvChatTwo)
    TextView tvChatTwo;
    @BindView(R.id.clBtmParent)
    ConstraintLayout clBtmParent;

    /**
     * Created in initTagList; onThemesLoaded and both type buttons only swap its data, so it must
     * exist before any of them run.
     */
    TagAdapter tagAdapter;

    /**
     * onClickNext refuses to go on while this is -1, and otherwise passes it unchanged to the
     * cover step.
     */
    int chatType = -1;//创建小组类型（1 学习 ； 2 聊天），-1 表示未选择
    /**
     * Each themes reply is appended here; the type buttons hand one of these two lists to
     * tagAdapter.
     */
    List<CreateGroupModel.ThemeBean> chatThemes = new ArrayList<>();
    List<CreateGroupModel.ThemeBean> studyThemes = new ArrayList<>();

    GroupSettingViewModel viewModel;
    /**
     * Set only by setGroupDes; showRandomChat returns early while it is null.
     */
    GroupDesModel groupDes;

    Random random = new Random();//随机生成聊天

    /**
     * Attaches an empty Bundle, and parseArguments reads nothing from it.
     */
    public static CreateGroupFragment newInstance() {
        CreateGroupFragment createGroupFragment = new CreateGroupFragment();
        Bundle bundle = new Bundle();
        createGroupFragment.setArguments(bundle);
        return createGroupFragment;
    }


    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_group;
    }

    @Override
    protected void initTitleBar() {
        // Back closes the whole hosting activity through activity.finish().
        TitleBarBuilder.with(this).showBack(true).setTitle("创建小组")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
    }

    @Override
    protected void initData() {
        // The notice about the note cost and theme limits appears before any request is sent.
        DialogUtils.createConfirmDialog(context, "创建小组", "创建小组需要消耗音符，每个主题可创建的小组数量有限，创建后可在小组设置中修改小组信息。", "知道了", null).show();
        viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        // Both observers are registered before the requests below, so the replies reach
        // onThemesLoaded and setGroupDes.
        viewModel.getThemesData().observe(this, this::onThemesLoaded);
        viewModel.getGroupDesData().observe(this, this::setGroupDes);
        clContentParent.setOnTouchListener(CreateGroupFragment::consumeTouch);
        // initTagList must run before requestThemes, because onThemesLoaded calls
        // tagAdapter.setData and would hit a null adapter otherwise.
        initTagList();
        viewModel.requestThemes();
        viewModel.requestGroupDes();
    }

    private void setGroupDes(GroupDesModel groupDesModel) {
        this.groupDes = groupDesModel;
        showRandomChat();
    }

    /**
     * Called when the descriptions arrive and again on every chat click, so each chat click can
     * show a different pair.
     */
    private void showRandomChat() {
        if (this.groupDes == null) {
            return;
        }
        //初始化学习通知
        if (!TextUtils.isEmpty(groupDes.learn)) {
            tvStudyNotice.setText(groupDes.learn);
        }

        //生成随机聊天
        if (!CollectionUtils.isEmpty(groupDes.chatList)) {
            // nextInt(size) gives 0 to size-1, e.g. 0, 1 or 2 for three pairs; only a pair with at
            // least two lines is shown, using its first two, and otherwise the old text stays.
            int i = random.nextInt(groupDes.chatList.size());
            if (i < groupDes.chatList.size()) {
                List<String> chat = groupDes.chatList.get(i);
                if (chat.size() > 1) {
                    tvChatOne.setText(chat.get(0));
                    tvChatTwo.setText(chat.get(1));
                }
            }
        }
    }

    private void onThemesLoaded(CreateGroupModel createGroupModel) {
        // A null reply returns before Next and the note are made visible.
        if (createGroupModel == null) {
            return;
        }
        tvNext.setVisibility(View.VISIBLE);
        tvNote.setVisibility(View.VISIBLE);
        chatThemes.addAll(createGroupModel.getChatTheme());
        studyThemes.addAll(createGroupModel.getStudyTheme());
        // Chat themes are shown first, but chatType stays -1 until a type image is tapped.
        tagAdapter.setData(chatThemes);
        updateInviteNote(chatThemes);
    }

    private void initTagList() {
        RecyclerUtils.initLinear(rvTag, 0);
        tagAdapter = new TagAdapter();
        rvTag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter baseQuickAdapter, View view, int i) {
                // Toggles only the isSelect flag of the tapped theme, redraws that row with its
                // index as payload, then rebuilds the note from whichever list the adapter is
                // showing.
                if (baseQuickAdapter instanceof TagAdapter) {
                    TagAdapter adapter = (TagAdapter) baseQuickAdapter;
                    Object o = adapter.getData().get(i);
                    if (o instanceof CreateGroupModel.ThemeBean) {
                        CreateGroupModel.ThemeBean bean = (CreateGroupModel.ThemeBean) o;
                        bean.setSelect(!bean.isSelect());
                        baseQuickAdapter.notifyItemChanged(i, i);
                    }
                    updateInviteNote(tagAdapter.getData());
                }
            }
        });
    }

    /**
     * Joins the labels of chosen themes with commas: with A and B chosen the builder holds "A,B,"
     * and the trailing comma is cut to "A,B" before formatting. A theme counts as chosen when
     * isSelect() or isSelected() is true. For an empty list or no chosen theme it returns early
     * and tvNote keeps its previous text.
     */
    private void updateInviteNote(List<CreateGroupModel.ThemeBean> dataList) {
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (CreateGroupModel.ThemeBean bean : dataList) {
            if (bean.isSelect() || bean.isSelected()) {
                sb.append(bean.getLabel()).append(",");
            }
        }
        if (sb.length() <= 0) {
            return;
        }
        tvNote.setText(String.format("柚子酱将邀请%s的人加入你的小组", sb.substring(0, sb.length() - 1)));
    }

    @OnClick(R.id.tvNext)
    public void onClickNext() {
        if (chatType == -1) {
            ToastUtils.show("请选择小组主题");
            return;
        }
        // Uses the same either-flag test as updateInviteNote over the list now shown, so only
        // labels of the selected type are sent; an empty label list still proceeds.
        List<CreateGroupModel.ThemeBean> selectedList = tagAdapter.getData();
        ArrayList<String> tempList = new ArrayList<>();
        for (CreateGroupModel.ThemeBean bean : selectedList) {
            if (bean.isSelected() || bean.isSelect()) {
                tempList.add(bean.getLabel());
            }
        }
        // groupDes is null if its reply has not arrived yet, and then 0 is passed as the note
        // cost.
        startFragment(CreateGroupCoverFragment.newInstance(1, 1, chatType, tempList, groupDes != null ? groupDes.neetMusicNote : 0));
    }

    @OnClick(R.id.ivStudy)
    public void onStudyClick() {
        tvTag.setText("和谁一起学习");
        // With zero or one study theme the select hint is hidden but keeps its layout space.
        if (studyThemes.size() <= 1) {
            tvTagSelect.setVisibility(View.INVISIBLE);
        } else {
            tvTagSelect.setVisibility(View.VISIBLE);
        }
        // Unlike onChatClick, this does not draw a new random chat pair.
        tagAdapter.setData(studyThemes);
        chatType = 1;
        // Swaps both images so the chosen type shows its _pre drawable and the other its plain
        // one.
        ivChat.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.group_pic_chat));
        ivStudy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.group_pic_study_pre));
        updateTopicViews(true);
    }

    /**
     * Shows the bottom area and makes either the study notice or the two chat lines visible;
     * INVISIBLE keeps their space so the area does not shift when the type changes.
     */
    public void updateTopicViews(boolean isStudy) {
        clBtmParent.setVisibility(View.VISIBLE);
        if (isStudy) {
            tvStudyNotice.setVisibility(View.VISIBLE);
            tvChatOne.setVisibility(View.INVISIBLE);
            tvChatTwo.setVisibility(View.INVISIBLE);
        } else {
            tvStudyNotice.setVisibility(View.INVISIBLE);
            tvChatOne.setVisibility(View.VISIBLE);
            tvChatTwo.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ivChat)
    public void onChatClick() {
        tvTag.setText("和谁一起聊天");
        tvTagSelect.setVisibility(View.VISIBLE);
        tagAdapter.setData(chatThemes);
        chatType = 2;
        ivChat.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.group_pic_chat_pre));
        ivStudy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.group_pic_study));
        updateTopicViews(false);
        // Runs after the chat lines are made visible, so a fresh pair appears on every chat tap.
        showRandomChat();
    }

    // Swallows touches so they do not reach the views underneath
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }


}
