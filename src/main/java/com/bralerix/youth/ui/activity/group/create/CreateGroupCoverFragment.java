/*
 * Final step of creating a group: the user names the group, sets a cover image and picks or adds a
 * label, then submits through GroupSettingViewModel. Arguments carry the theme, invite mode, type,
 * label list and note cost chosen earlier. initView creates the view model and observes its create
 * result, cover URL and tag list, and loadData asks it for a default cover for the theme. A
 * successful create writes tip messages into the new team's local session and posts events. It
 * then hands off to MessageHandler, which opens the team chat and finishes the hosting activity.
 */
package com.bralerix.youth.ui.activity.group.create;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.ClickGuard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.business.constant.TeamEnumType;
import com.netease.nim.uikit.custom.extension.team.TeamFindOtherAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bralerix.youth.R;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.event.GroupEvent;
import com.bralerix.youth.event.room.RechargeNoteEvent;
import com.bralerix.youth.helper.ImagePickHelper;
import com.bralerix.youth.model.group.GroupCoverTagModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.nim.ui.activity.TeamMessageActivity;
import com.bralerix.youth.room.activity.NoteRechargeActivity;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.adatper.CreateGroupCoverTagAdapter;
import com.bralerix.youth.ui.base.fragment.BaseViewModelFragment;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.weight.flowlayout.FlowLayoutManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

public class CreateGroupCoverFragment extends BaseViewModelFragment {
    @BindView(R.id.clContentParent)
    ConstraintLayout clContentParent;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.rvTag)
    RecyclerView rvTag;

    /**
     * Set from arguments. A value of -1 in inviteMode, themeId or notes means the argument was
     * absent, and onClickCreate refuses to submit when inviteMode or themeId is -1.
     */
    private int inviteMode;
    private int type;
    private int themeId;
    private int notes;
    /**
     * Assigned only through setCoverImage, from either the view model's default cover or a picked
     * upload; onClickCreate requires it to be non-empty.
     */
    private String coverUrl;

    public static CreateGroupCoverFragment newInstance(int inviteMode, int type, int themeId, ArrayList<String> labels, int notes) {

        Bundle args = new Bundle();
        args.putInt("inviteMode", inviteMode);
        args.putInt("type", type);
        args.putInt("themeId", themeId);
        args.putInt("notes", notes);
        args.putStringArrayList("labs", labels);
        CreateGroupCoverFragment fragment = new CreateGroupCoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    CreateGroupCoverTagAdapter tagAdapter;
    private GroupSettingViewModel viewModel;
    private ArrayList<String> labels;

    @Override
    public void parseArguments(Bundle args) {
        super.parseArguments(args);
        inviteMode = args.getInt("inviteMode", -1);
        // type falls back to 1 rather than -1, and onClickCreate never checks it before
        // submitting.
        type = args.getInt("type", 1);
        themeId = args.getInt("themeId", -1);
        notes = args.getInt("notes", -1);
        labels = args.getStringArrayList("labs");
    }

    private void onNavigationClick(View view) {
        goBack();
    }


    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .showBack(true).setTitle("创建小组").setBackListener(this::onNavigationClick);
    }

    @Override
    protected void initView() {
        super.initView();
        initTagList();
        clContentParent.setOnTouchListener((v, event) -> onTouch(v, event));
        // viewModel must exist before loadData runs, because loadData calls requestCover on it
        // with no null check.
        viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        viewModel.getCreateGroupResult().observe(this, this::onCreateGroupResult);
        viewModel.getCoverUrl().observe(this, this::onCoverPicked);
        viewModel.getTags().observe(this, this::setTags);
        // Without a theme no tags are requested, so the tag list stays empty unless the tags
        // observer fires.
        if (themeId != -1) {
            viewModel.loadTags(themeId);
        }
    }

    /**
     * Rebuilds the whole list on every emission: one item per label, followed by a single add item
     * with an empty title. For labels [a, b] the adapter gets three items, and the last one is the
     * add entry.
     */
    private void setTags(List<String> labels) {
        List<GroupCoverTagModel> tags = new ArrayList();
        for (String label : labels) {
            tags.add(new GroupCoverTagModel(label));
        }
        tags.add(new GroupCoverTagModel("", true));
        tagAdapter.setNewData(tags);
    }

    private void initTagList() {
        tagAdapter = new CreateGroupCoverTagAdapter();
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasure(true);
        rvTag.setLayoutManager(flowLayoutManager);
        rvTag.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((adapter, view, position) -> onTagItemClick(adapter, view, position));
        tagAdapter.setOnItemChildClickListener((adapter, view, position) -> onTagChildClick(adapter, view, position));
    }

    /**
     * Tapping the add item opens the tag dialog only while its title is empty; once a name has
     * been entered, the add item behaves like any other tag and becomes the selection.
     */
    private void onTagItemClick(BaseQuickAdapter adapter, View view, int position) {
        GroupCoverTagModel item = (GroupCoverTagModel) tagAdapter.getItemOrNull(position);
        if (item == null) {
            return;
        }
        if (item.isAdd) {
            if (TextUtils.isEmpty(item.title)) {
                CreateGroupAddTagDialogFragment.newInstance()
                        .setListener((tagName -> addTagFromDialog(tagName)))
                        .show(getChildFragmentManager());
            } else {
                tagAdapter.selectItem(position);
            }
        } else {
            tagAdapter.selectItem(position);
        }
    }

    private void addTagFromDialog(String tagName) {
        tagAdapter.setAddItemTitle(tagName);
    }

    private void onTagChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the edit icon reacts; other child clicks are ignored.
        if (view.getId() == R.id.ivEdit) {
            CreateGroupAddTagDialogFragment.newInstance()
                    .setListener((tagName -> addTagFromEdit(tagName)))
                    .show(getChildFragmentManager());
        }
    }

    /**
     * Same handling as addTagFromDialog: the edit-icon path and the add-item path both end in
     * setAddItemTitle on the adapter.
     */
    private void addTagFromEdit(String tagName) {
        tagAdapter.setAddItemTitle(tagName);
    }

    private void onCoverPicked(String coverUrl) {
        // An empty URL from the view model shows a toast and leaves the current cover and coverUrl
        // unchanged.
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.show("摇动的太快了,请稍后");
            return;
        }
        setCoverImage(coverUrl);
    }

    private void setCoverImage(String coverUrl) {
        // The URL is stored before the image loads, so submission uses this value even if the
        // image fails to display.
        this.coverUrl = coverUrl;
        ImageLoader.loadRoundImage(ivCover, coverUrl, 10, R.drawable.group_pic_set, R.drawable.group_pic_set);
    }

    /**
     * Written before MessageHandler is created, because handleMessage reads the id from this
     * field, not from the message.
     */
    public String groupId;

    private void onCreateGroupResult(TeamInfoModel teamInfoModel) {
        if (teamInfoModel.isSuccess()) {
            IMMessage textMessage = MessageBuilder.createTipMessage(teamInfoModel.getGroupId(), SessionTypeEnum.Team);
            textMessage.setContent("小组创建成功");
            textMessage.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(textMessage, true);
            groupId = teamInfoModel.getGroupId();
            // The tip saved above goes in first. Messages 100 and 101 follow after 10 and 20 ms,
            // so the second tip comes before the find-peers message, and only 101 opens the team
            // session and finishes the activity.
            handler = new MessageHandler(this);
            handler.sendEmptyMessageDelayed(100, 10);
            handler.sendEmptyMessageDelayed(101, 20);
            // GroupEvent(0) and RechargeNoteEvent announce the new group and the updated note
            // balance; UserSession is updated from the same getMusicNote value that the event
            // carries.
            EventBus.getDefault().post(new GroupEvent(0));
            UserSession.getInstance().setMusicNoteCount(teamInfoModel.getMusicNote());
            EventBus.getDefault().post(new RechargeNoteEvent(teamInfoModel.getMusicNote()));
        } else if (teamInfoModel.code == -24) {
            DialogUtils.createConfirmDialog(context, teamInfoModel.message, "好的", (View.OnClickListener) null).show();
        } else if (teamInfoModel.code == -27) {
            DialogUtils.createConfirmDialog(context, "你的音符不足，无法创建小组", teamInfoModel.message, "充值(1元100音符)", "好的", v -> onRechargeClick(v), null).show();
        } else if (teamInfoModel.code == -31) {
            DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.can_not_create_more_group, TeamEnumType.getThemeDesc(themeId)), teamInfoModel.message, "好的", null).show();
        }
    }

    private void onRechargeClick(View view) {
        NoteRechargeActivity.start(context);
    }



    private MessageHandler handler;

    /**
     * Writes the welcome tips into the new team's session and then opens it.
     */
    public static class MessageHandler extends Handler {
        /**
         * A soft reference lets the fragment be reclaimed while messages are pending; in that case
         * handleMessage returns without doing anything.
         */
        private SoftReference<CreateGroupCoverFragment> fragmentRef;

        public MessageHandler(CreateGroupCoverFragment coverFragment) {
            fragmentRef = new SoftReference<>(coverFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CreateGroupCoverFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            String groupId = fragment.groupId;
            if (msg.what == 100) {
                IMMessage textMessage = MessageBuilder.createTipMessage(groupId, SessionTypeEnum.Team);
                textMessage.setContent("长期无人运营的小组可能会定期下线");
                textMessage.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).saveMessageToLocal(textMessage, false);
            } else if (msg.what == 101) {
                IMMessage textMessage = MessageBuilder.createCustomMessage(groupId, SessionTypeEnum.Team, "正在寻找同龄人加入...",
                        new TeamFindOtherAttachment("正在寻找同龄人加入..."));
                textMessage.setStatus(MsgStatusEnum.success);
                NIMClient.getService(MsgService.class).saveMessageToLocal(textMessage, false);
                // Runs last, so both the tip and the custom message are saved before the session
                // opens. The activity is then finished, which ends the create flow.
                TeamMessageActivity.startAsNewTeam(fragment.context, groupId, MainActivity.class);
                fragment.activity.finish();
            }
        }

    }

    @Override
    public void loadData() {
        // Asks for a default cover for the theme; the result arrives through the getCoverUrl
        // observer set up in initView.
        viewModel.requestCover(themeId);
    }

    @OnClick(R.id.ivCover)
    public void onClickCover() {
        // A successful upload skips onCoverPicked and goes straight to setCoverImage, so the
        // empty-URL toast applies only to the view model's cover.
        ImagePickHelper.getInstance().pickImage(this, new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(String downloadFileUrl) {
                super.onSuccess(downloadFileUrl);
                setCoverImage(downloadFileUrl);
            }
        }).show(getChildFragmentManager());
    }


    @OnClick(R.id.tvNext)
    public void onClickCreate() {
        // ClickGuard is keyed on the button id with a 1200 window; a tap it reports as fast is
        // dropped before any validation.
        if (ClickGuard.isFastClick(R.id.tvNext, 1200)) {
            return;
        }
        String groupName = editName.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.show("请输入组名");
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            ToastUtils.show("请设置小组封面图");
            return;
        }
        // labels is the list passed in from the previous step, not the tag list shown here; a null
        // or empty list blocks creation.
        if (themeId == -1 || inviteMode == -1 || CollectionUtils.isEmpty(labels)) {
            ToastUtils.show("创建失败,请稍后重试");
            return;
        }
        // A positive cost asks for confirmation first, and only the sure button submits; a notes
        // value of 0 or the -1 default submits at once. With notes = 50 the dialog shows the cost
        // string filled in with 50.
        if (notes > 0) {
            DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.cost_x_note_create_group, notes),
                    ColorUtils.getString(R.string.cancel),
                    ColorUtils.getString(R.string.sure),
                    null,
                    v -> createGroup(groupName, v)).show();
        } else {
            viewModel.createGroup(groupName, coverUrl, themeId, type, labels, inviteMode, tagAdapter.getSelectedTitle());
        }

    }

    private void createGroup(String groupName, View v) {
        viewModel.createGroup(groupName, coverUrl, themeId, type, labels, inviteMode, tagAdapter.getSelectedTitle());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of picks started in onClickCover come back here and are passed on to
        // ImagePickHelper.
        ImagePickHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops 100 and 101 from running after the fragment is
        // destroyed; handler stays null if no group was created.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // Swallows touches on the content area
    private static boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_create_group_cover;
    }
}
