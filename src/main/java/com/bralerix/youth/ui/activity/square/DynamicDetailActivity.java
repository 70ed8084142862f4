/*
 * Shows one square post with its media, emoji reactions, join-group card and a paged comment list,
 * and lets the user comment by text or voice, reply, like, delete and step through a queue of post
 * ids. The launch intent sets dynamicId in parseIntent. initView registers LiveData observers on
 * three view models, inflates the header and calls loadInitialData. Each detail result goes
 * through bindDynamic, which also requests the first comment page once per post. Reply clicks fill
 * the reply-target fields that buildCreateModel reads and resetReplyTarget clears, and emoji
 * toggles collect in emojiChanges, which setResultIntent hands back to the caller.
 */
package com.bralerix.youth.ui.activity.square;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.base.imgbrowser_lib.imageviewer.ViewerImageInfo;
import com.bx.core.session.AppSessionState;
import com.bx.core.account.UserSession;
import com.bx.core.storage.PreferenceUtils;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bralerix.youth.utils.SpaceItemDecoration;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.KeyboardHeightWatcher;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.ActionSheet;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.google.android.exoplayer2.ExoPlayer;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.DateUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.common.util.BusinessUIUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.callback.AudioStopCallback;
import com.bralerix.youth.config.KeyboardStatusConfig;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.helper.CommentHelper;
import com.bralerix.youth.helper.EventBusHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.comment.CommentCreateModel;
import com.bralerix.youth.model.comment.CommentListModel;
import com.bralerix.youth.model.comment.CommentModel;
import com.bralerix.youth.model.comment.CommentPositionModel;
import com.bralerix.youth.model.comment.SubCommentListModel;
import com.bralerix.youth.model.square.ClockDaysModel;
import com.bralerix.youth.model.square.EmojiAddResultModel;
import com.bralerix.youth.model.square.MoodEmojiModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.model.square.UserJoinGroupModel;
import com.bralerix.youth.model.team.RecommendTeamModel;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.player.PlaybackTicker;
import com.bralerix.youth.player.listener.PlayerListener;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.activity.group.join.HeJoinGroupActivity;
import com.bralerix.youth.ui.activity.report.ReportActivity;
import com.bralerix.youth.ui.adatper.CommentAdapter;
import com.bralerix.youth.ui.adatper.EmojiAdapter;
import com.bralerix.youth.ui.adatper.ImageGridAdapter;
import com.bralerix.youth.ui.adatper.SubCommentAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.dialogfragment.MoodEmojiPanelDialog;
import com.bralerix.youth.ui.dialogfragment.RecordDialogFragment;
import com.bralerix.youth.ui.dialogfragment.ShareDialogFragment;
import com.bralerix.youth.ui.fragment.personal_center.bind.BindActivity;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.view.CollapsibleTextView;
import com.bralerix.youth.view.StudyInfoView;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.bralerix.youth.viewmodel.square.EmojiViewModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class DynamicDetailActivity extends QiSiBaseActivity implements View.OnClickListener, AudioStopCallback {

    /**
     * Page size for top-level comment requests; onCommentsLoaded also compares the returned count
     * with it to decide whether more pages exist.
     */
    private int pageSize = 10;
    /**
     * Tiles shown in the emoji row; initEmojiLayout replaces it, and when the model's list was
     * non-null and held fewer than ten entries, it is the same list object as
     * dynamicModel.emojiList.
     */
    private List<MoodEmojiModel> emojiList = new ArrayList<>();
    /**
     * Sentinel tile with emoji id -1; createEmojiView draws it as the add button, and onEmojiClick
     * opens the emoji panel when it is tapped.
     */
    private MoodEmojiModel addEmojiItem = new MoodEmojiModel(-1);

    /**
     * Set by the first successful bindDynamic for a post so the first comment page is requested
     * once, even when the intent model and the fetched detail both bind; onClickNext clears it for
     * the next post.
     */
    boolean detailLoaded = false;

    RecommendTeamModel group;
    private SquareDynamicModel dynamicModel;
    private long dynamicId;
    private String userId;
    /**
     * Reply target positions; parentPosition is kept as an index into the adapter's data, without
     * the header, and onCommentCreated adds the header count back before notifying.
     */
    private int commentPosition, parentPosition;
    /**
     * Ids of the comment being replied under and the comment being quoted; both are 0 for a
     * top-level comment, and a parentCmtId of 0 in the created result makes onCommentCreated
     * insert it at the top.
     */
    private long parentCmtId, quoteCmtId;
    private String quoteUserId;
    private String quoteContent;
    /**
     * Paging cursor for top-level comments; 0 means the next result replaces the list instead of
     * appending, and each page's lastId moves it forward.
     */
    private long lastId;
    private DynamicViewModel dynamicViewModel;
    private EmojiViewModel emojiViewModel;
    private CommentAdapter commentAdapter;

    private EmojiAdapter emojiAdapter;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Queue of post ids still to visit; parseIntent and onClickNext remove the head they open, so
     * the list only holds posts after the current one.
     */
    private ArrayList<String> dynamicIds;
    /**
     * Set from the last page size; loadMoreComments sends no request while it is false.
     */
    private boolean hasMoreComments;
    /**
     * True from sending a text comment until onCommentCreated runs, so repeated taps on send do
     * not create duplicates.
     */
    private boolean commentSending;
    /**
     * True only when the post came from a parsed dynamicIds head; initView then marks that post as
     * viewed.
     */
    private boolean startedFromIds;
    private AudioPlayer audioPlayer;

    private DynamicNewViewModel dynamicNewViewModel;
    private PlaybackTicker playbackTicker;
    private LayoutInflater inflater;
    /**
     * Every like and unlike made on this screen, in order, returned to the caller through
     * setResultIntent; created on the first emoji tap.
     */
    private ArrayList<MoodEmojiModel> emojiChanges;

    @BindView(R.id.ivNext)
    ImageView ivNext;
    @BindView(R.id.rvCommentList)
    RecyclerView rvCommentList;
    @BindView(R.id.etContentInput)
    EditText etContentInput;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    @BindView(R.id.llInput)
    LinearLayout llInput;

    @BindView(R.id.gridFace)
    RecyclerView gridFace;

    ImageView headerAvatar;
    ImageView moodImage;
    SuperTextView studyingView;
    TextView nameView;
    LinearLayout audioRoot;
    LinearLayout audioParent;
    LottieAnimationView audioAnimation;
    TextView audioTimeView;
    RecyclerView moodImageGrid;
    ImageView singlePicView;
    CollapsibleTextView contentView;
    TagFlowLayout labelLayout;
    TextView localView;
    TextView checkInView;
    StudyInfoView studyInfoView;
    TagFlowLayout emojiLayout;
    TextView commentCountView;
    TextView playCountView;
    View lineView;
    RelativeLayout linkLayout;
    ImageView linkImage;
    TextView linkTitleView;
    TextView linkContentView;
    ConstraintLayout joinGroupLayout;
    RelativeLayout groupTopLayout;
    ConstraintLayout groupInfoLayout;
    ImageView groupCoverImage;
    TextView groupNameView;
    TextView teamLabelView;
    TextView joinGroupDescView;
    TextView joinGroupCountView;

    /**
     * Opens the screen for one post id; parseIntent checks this extra first.
     */
    public static void start(Context ctx, long dynamicId) {
        Intent in = new Intent(ctx, DynamicDetailActivity.class);
        in.putExtra("dynamicId", dynamicId);
        ctx.startActivity(in);
    }

    /**
     * Opens the screen on a queue of post ids given as strings; the first is shown and the rest
     * feed the next arrow.
     */
    public static void startWithIds(Context ctx, ArrayList<String> ids) {
        Intent in = new Intent(ctx, DynamicDetailActivity.class);
        in.putExtra("dynamicIds", ids);
        ctx.startActivity(in);
    }

    /**
     * Passes a whole model, so the header can be drawn before the detail request returns.
     */
    public static void startWithModel(Context ctx, SquareDynamicModel dynamicModel) {
        Intent in = new Intent(ctx, DynamicDetailActivity.class);
        in.putExtra("model", (android.os.Parcelable) dynamicModel);
        ctx.startActivity(in);
    }

    /**
     * Picks the launch mode in a fixed order: id, then model, then id list. For ids ["12","34"],
     * dynamicId becomes 12, startedFromIds is set and the list becomes ["34"]. If the head does
     * not parse, dynamicId is 0 and startedFromIds stays false, but the head is still removed. An
     * empty list leaves dynamicId at 0.
     */
    @Override
    protected void parseIntent(Intent intent) {
        if (intent.hasExtra("dynamicId")) {
            dynamicId = intent.getLongExtra("dynamicId", 0);
        } else if (intent.hasExtra("model")) {
            dynamicModel = intent.getParcelableExtra("model");
            dynamicId = dynamicModel.dynamicId;
        } else if (intent.hasExtra("dynamicIds")) {
            dynamicIds = intent.getStringArrayListExtra("dynamicIds");
            if (dynamicIds.size() > 0) {
                try {
                    dynamicId = Long.parseLong(dynamicIds.get(0));
                    startedFromIds = true;
                } catch (Exception e) {
                    dynamicId = 0;
                }
                dynamicIds.remove(0);
            }
        }
    }

    @Override
    protected void initToolbar() {
        // The share icon on the right of the title bar opens the share dialog for the current
        // dynamicId.
        TitleBarBuilder.with(this)
                .setTitle(ColorUtils.getString(R.string.dynamic_detail))
                .build()
                .setRightIcon(R.drawable.square_icon_share_black, v -> showShareDialog(v));
    }

    /**
     * Uses the dynamicId at the time of the tap, so after onClickNext it shares the post now on
     * screen.
     */
    private void showShareDialog(View v) {
        ShareDialogFragment.newInstance(Long.valueOf(dynamicId)).show(getSupportFragmentManager());
    }

    /**
     * Observers are registered before loadInitialData so the first detail and comment results
     * reach their handlers. The header must exist before any bindDynamic call, because bindDynamic
     * writes into its views.
     */
    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("post_details");
        // All three view models are obtained from LViewModelProviders scoped to this activity;
        // each later request reports back through the observers registered here.
        dynamicNewViewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);
        dynamicViewModel = LViewModelProviders.of(this, DynamicViewModel.class);
        dynamicViewModel.getVisibilityResult().observe(this, this::onEditResult);
        dynamicViewModel.getUserIdResult().observe(this, this::onIdResult);
        dynamicViewModel.getDeleteResult().observe(this, this::onDeleteIdResult);
        // The delete result has two observers; onDeleteIdResult is empty, and onDynamicDeleted
        // posts the deletion and closes the screen.
        dynamicViewModel.getDeleteResult().observe(this, this::onDynamicDeleted);
        dynamicViewModel.getBaseResult().observe(this, this::onBaseResult);
        dynamicViewModel.getDetailResult().observe(this, this::onDynamicLoaded);
        dynamicViewModel.getEmojiAddResult().observe(this, this::onEmojiAddResult);
        emojiViewModel = LViewModelProviders.of(this, EmojiViewModel.class);
        emojiViewModel.getCommentListResult().observe(this, this::onCommentsLoaded);
        emojiViewModel.getCommentCreateResult().observe(this, this::onCommentCreated);
        emojiViewModel.getSubCommentListResult().observe(this, this::onSubCommentsLoaded);
        emojiViewModel.getCommentDeleteResult().observe(this, this::onCommentDeleted);
        // Like and unlike results go to empty handlers; the like state and count are already
        // changed on screen before each request.
        emojiViewModel.getLikeResult().observe(this, this::onPositionResult);
        emojiViewModel.getUnlikeResult().observe(this, this::onCommentRemoveResult);
        dynamicViewModel.getJoinGroupResult().observe(this, this::bindJoinGroup);
        emojiViewModel.getEmojiRemoveResult().observe(this, this::onEmojiRemoveResult);
        // layoutManager is kept because onCommentDeleted looks up on-screen rows through it.
        RecyclerUtils.initLinear(rvCommentList);
        layoutManager = rvCommentList.getLayoutManager();
        commentAdapter = new CommentAdapter(context, 257, this);
        commentAdapter.bindToRecyclerView(rvCommentList);
        rvCommentList.setFocusable(false);
        initHeaderView();
        // Empty state for the comment list; updateEmptyState adds it as a footer while the adapter
        // data is empty.
        emptyView = new EmptyView(context);
        emptyView.showEmptyText(R.drawable.empty_img_comment, ColorUtils.getString(R.string.no_comment), 100);
        // Initial arrow state from what parseIntent left in the queue; bindDynamic sets it again
        // after each load.
        if (CollectionUtils.isEmpty(dynamicIds)) {
            ivNext.setVisibility(View.GONE);
        } else {
            ivNext.setVisibility(View.VISIBLE);
        }
        initKeyboardListener();
        bindCommentListeners();
        initFaceGrid();
        loadInitialData();
        if (startedFromIds) {
            // The post id is passed to markViewed as a string built by concatenation.
            dynamicNewViewModel.markViewed("" + dynamicId);
        }
    }

    /**
     * Moves to the next queued post. The adapter data is cleared, lastId goes to 0 so the next
     * page replaces the list, and detailLoaded goes to false so bindDynamic requests comments for
     * the new post. Audio is stopped first so the old voice does not keep playing.
     */
    @OnClick(R.id.ivNext)
    public void onClickNext() {
        if (!CollectionUtils.isEmpty(dynamicIds)) {
            try {
                AnalyticsAgent.onEvent("dynamic_video_next");
                stopAudio();
                commentAdapter.getData().clear();
                commentAdapter.notifyDataSetChanged();
                lastId = 0;
                detailLoaded = false;
                dynamicId = Long.parseLong(dynamicIds.get(0));
                dynamicViewModel.loadDetail(dynamicId);
                // The head is removed only after the request is issued; the arrow's visibility is
                // updated in bindDynamic once the detail returns.
                dynamicIds.remove(0);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows a success toast after a visibility change; the model is not updated locally.
     */
    private void onEditResult(BaseNullModel result) {
        ToastUtils.show("修改成功");
    }

    private void onBaseResult(BaseNullModel resultModel) {
    }

    /**
     * With a model extra, the header is bound at once with fromIntent true, which hides the emoji
     * row until fresh data arrives. The detail is then always fetched by id. The join-group card
     * is requested only for another user's post, and only on this path, since only here is userId
     * set.
     */
    private void loadInitialData() {
        if (getIntent().hasExtra("model")) {
            SquareDynamicModel dynamicModel = getIntent().getParcelableExtra("model");
            if (dynamicModel != null) {
                dynamicId = dynamicModel.dynamicId;
                userId = dynamicModel.userId;
                // This bind sets detailLoaded, so the later fetched detail does not request the
                // comment list a second time.
                bindDynamic(dynamicModel, true);
                if (!UserSession.isSelf(userId)) {
                    dynamicViewModel.loadUserGroup(userId);
                }
            }
        }
        dynamicViewModel.loadDetail(dynamicId);
    }

    /**
     * Builds the emoji picker grid, nine per row, and shows it only while the soft keyboard is
     * open.
     */
    private void initFaceGrid() {
        emojiAdapter = new EmojiAdapter();
        RecyclerUtils.setGridLayout(gridFace, 9);
        gridFace.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> onFaceSelected(adapter, view, position));
        new KeyboardHeightWatcher(this)
                .setOnKeyboardChangeListener((isOpen, height) -> toggleFaceGrid(isOpen, height));
    }

    /**
     * Inserts the chosen emoji at the cursor, or replaces the selected text. A selection of -1 is
     * clamped to 0, so the emoji goes at the start of the text. StringUtils2.parseEmoji converts
     * the item string before insertion.
     */
    private void onFaceSelected(BaseRecyclerAdapter adapter, View view, int position) {
        String face = (String) adapter.getItem(position);
        Editable editable = etContentInput.getText();
        int start = etContentInput.getSelectionStart();
        int end = etContentInput.getSelectionEnd();
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }

        editable.replace(start, end, StringUtils2.parseEmoji(face));
    }

    /**
     * The height argument is ignored; only the open state matters.
     */
    private void toggleFaceGrid(boolean isOpen, int height) {
        if (isOpen) {
            gridFace.setVisibility(View.VISIBLE);
        } else {
            gridFace.setVisibility(View.GONE);
        }
    }

    private void bindCommentListeners() {
        commentAdapter.setCommentActionListener(new CommentAdapter.CommentActionListener() {
            @Override
            public void onReplyClick(CommentModel comment) {
                if (comment != null) {
                    commentPosition = comment.getPosition();
                    parentPosition = comment.getParentPosition() - commentAdapter.getHeaderLayoutCount();
                    parentCmtId = comment.getParentCmtId();
                    quoteCmtId = comment.getCmtId();
                    quoteUserId = comment.getUserId();
                    quoteContent = comment.getContent();
                    etContentInput.setHint("回复" + comment.getNickName());
                    ivVoice.setVisibility(View.GONE);
                    KeyboardUtil.showKeyboard(etContentInput);
                }
            }

            @Override
            public void onDeleteClick(CommentModel comment, int commentPosition, int subCommentPosition) {
                if (emojiViewModel == null) {
                    return;
                }
                if (UserSession.isSelf(comment.getUserId()) || (dynamicModel != null && UserSession.isSelf(dynamicModel.userId))) {
                    confirmDeleteComment(comment.getCmtId(), commentPosition, subCommentPosition);
                }
            }

            @Override
            public void onLikeClick(View view, CommentModel commentModel) {
                if (view.getId() == R.id.llSubCommentLike) {
                    if (ClickGuard.isFastClick(view.getId(), 1000)) {
                        return;
                    }
                    if (commentModel.getIsLike()) {
                        commentModel.setIsLike(0);
                        commentModel.setLikeCnt(commentModel.getLikeCnt() - 1);
                        emojiViewModel.unlikeComment(dynamicId, commentModel.getCmtId(), commentModel.getParentPosition(), commentModel.getPosition());
                    } else {
                        commentModel.setIsLike(1);
                        commentModel.setLikeCnt(commentModel.getLikeCnt() + 1);
                        emojiViewModel.likeComment(dynamicId, commentModel.getCmtId(), commentModel.getParentPosition(), commentModel.getPosition());
                    }
                    updateLikeView(view, commentModel.getIsLike(), commentModel.getLikeCnt());
                }
            }

            @Override
            public void onLoadMoreSubComments(long commentId, long subLastId) {
                emojiViewModel.loadSubComments(DynamicDetailActivity.this.dynamicId, commentId, subLastId, 4);
            }
        });
        // The adapter calls this when the list is scrolled near its end.
        commentAdapter.setOnLoadMoreListener(() -> loadMoreComments(), rvCommentList);
        commentAdapter.setOnItemClickListener((adapter, view, position) -> onCommentItemClick(adapter, view, position));
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> onCommentChildClick(adapter, view, position));
        commentAdapter.setOnItemLongClickListener((adapter, view, position) -> onCommentItemLongClick(adapter, view, position));

        // The send button is visible only while the input has non-blank text, so whitespace alone
        // cannot be sent by tapping.
        etContentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                if (charSequence.toString().trim().length() > 0) {
                    ivSend.setVisibility(View.VISIBLE);
                } else {
                    ivSend.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses the current lastId cursor; when the last page came back short, hasMoreComments is false
     * and no request is sent.
     */
    private void loadMoreComments() {
        if (hasMoreComments) {
            emojiViewModel.loadComments(dynamicId, lastId, pageSize);
        }
    }

    /**
     * Tapping one's own top-level comment asks to delete it. Tapping another user's comment makes
     * it the reply target, with both parentCmtId and quoteCmtId set to that comment and
     * parentPosition to the tapped data position.
     */
    private void onCommentItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        CommentModel commentModel = (CommentModel) adapter.getItem(position);
        if (commentModel != null) {
            if (UserSession.isSelf(commentModel.getUserId())) {
                confirmDeleteComment(commentModel.getCmtId(), -1, position);
            } else {
                parentCmtId = commentModel.getCmtId();
                parentPosition = position;
                quoteCmtId = parentCmtId;
                quoteContent = commentModel.getContent();
                quoteUserId = commentModel.getUserId();
                etContentInput.setHint("回复" + commentModel.getNickName());
                ivVoice.setVisibility(View.GONE);
                KeyboardUtil.showKeyboard(etContentInput);
            }
        }
    }

    /**
     * Handles like and avatar taps inside a top-level row. A parent position of -1 marks the like
     * as top-level, and the row position is passed as is.
     */
    private void onCommentChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        CommentModel commentModel = (CommentModel) commentAdapter.getItem(position);
        if (commentModel == null) {
            return;
        }
        if (view.getId() == R.id.llCommentLike) {
            if (ClickGuard.isFastClick(view.getId(), 1000)) {
                return;
            }
            if (commentModel.getIsLike()) {
                commentModel.setIsLike(0);
                commentModel.setLikeCnt(commentModel.getLikeCnt() - 1);
                emojiViewModel.unlikeComment(dynamicId, commentModel.getCmtId(), -1, position);
            } else {
                commentModel.setIsLike(1);
                commentModel.setLikeCnt(commentModel.getLikeCnt() + 1);
                emojiViewModel.likeComment(dynamicId, commentModel.getCmtId(), -1, position);
            }
            updateLikeView(view, commentModel.getIsLike(), commentModel.getLikeCnt());
        } else if (view.getId() == R.id.ivCommentAvatar) {
            // 头像
            PersonalCenterActivity.startWithFromType(context, commentModel.getUserId(), AddFriendAnalyticType.TYPE_115.getType());
        }
    }

    /**
     * The size check keeps getItem inside the data list. Delete is offered to the comment's
     * author, the post's author or the user the comment quotes. Returning true consumes the long
     * press, so the click handler does not also fire.
     */
    private boolean onCommentItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (adapter.getData().size() > position) {
            CommentModel commentModel = (CommentModel) adapter.getItem(position);
            if (commentModel != null && (UserSession.isSelf(commentModel.getUserId()) ||
                    (dynamicModel != null && UserSession.isSelf(dynamicModel.userId)) || UserSession.isSelf(commentModel.getQuoteUserId()))) {
                confirmDeleteComment(commentModel.getCmtId(), -1, position);
            }
        }
        return true;
    }

    /**
     * Builds the post header, added to the comment adapter as its header view so it scrolls with
     * the comments. The audio player is created here, so audio exists as soon as the header does.
     */
    private void initHeaderView() {
        audioPlayer = new AudioPlayer();
        inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.header_view_dynamic_detail, null);
        commentAdapter.addHeaderView(headerView);
        headerAvatar = headerView.findViewById(R.id.ivHeader);
        moodImage = headerView.findViewById(R.id.ivMood);
        studyingView = headerView.findViewById(R.id.stvStudying);
        nameView = headerView.findViewById(R.id.tvName);
        audioRoot = headerView.findViewById(R.id.llAudioRoot);
        audioParent = headerView.findViewById(R.id.llAudioParent);
        audioAnimation = headerView.findViewById(R.id.lavAudio);
        audioTimeView = headerView.findViewById(R.id.tvAudioTime);
        moodImageGrid = headerView.findViewById(R.id.gridMoodRecycleView);
        singlePicView = headerView.findViewById(R.id.ivSinglePic);
        contentView = headerView.findViewById(R.id.collTv);
        labelLayout = headerView.findViewById(R.id.flowLabel);
        localView = headerView.findViewById(R.id.tvLocal);
        checkInView = headerView.findViewById(R.id.tvCheckIn);
        studyInfoView = headerView.findViewById(R.id.styInfo);
        emojiLayout = headerView.findViewById(R.id.flowEmoji);
        commentCountView = headerView.findViewById(R.id.tvCommentCount);
        playCountView = headerView.findViewById(R.id.tvPlayCount);
        lineView = headerView.findViewById(R.id.viewLine);
        contentView.setContentColor(ContextCompat.getColor(context, R.color.color_10133B));
        linkLayout = headerView.findViewById(R.id.rlLink);
        linkImage = headerView.findViewById(R.id.ivLink);
        linkTitleView = headerView.findViewById(R.id.tvLinkTitle);
        linkContentView = headerView.findViewById(R.id.tvLinkContent);
        joinGroupLayout = headerView.findViewById(R.id.clJoinGroup);
        groupCoverImage = headerView.findViewById(R.id.ivGroupCover);
        groupTopLayout = headerView.findViewById(R.id.rlGroupTop);
        groupInfoLayout = headerView.findViewById(R.id.clGroupInfo);
        groupNameView = headerView.findViewById(R.id.tvGroupName);
        teamLabelView = headerView.findViewById(R.id.tvTeamLabel);
        joinGroupDescView = headerView.findViewById(R.id.tvJoinGroupDesc);
        joinGroupCountView = headerView.findViewById(R.id.tvJoinGroupCount);
        // Allows text selection in the post body.
        contentView.setTextIsSelectable(true);
        headerAvatar.setOnClickListener(this);
        linkLayout.setOnClickListener(this);
        singlePicView.setOnClickListener(this);
        audioParent.setOnClickListener(this);
        // Clicks on these header views go to onClick, which switches on the view id.
        headerView.findViewById(R.id.ivMore).setOnClickListener(this);
    }

    /**
     * A second keyboard listener that also shows the emoji grid while the keyboard is visible and
     * hides it otherwise.
     */
    protected void initKeyboardListener() {
        KeyboardUtil.attach(this, new KeyboardStatusConfig() {
            @Override
            public void onKeyboardChange(boolean visible) {
                super.onKeyboardChange(visible);
                gridFace.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }, null);
    }

    private void onDynamicLoaded(SquareDynamicModel result) {
        bindDynamic(result, false);
    }

    /**
     * Fills the header from a post. On success the model replaces dynamicModel. On failure the
     * server message is shown, and the result code -17 closes the screen. fromIntent is true only
     * for the model passed in the launch intent.
     */
    private void bindDynamic(SquareDynamicModel result, boolean fromIntent) {
        if (result.isSuccess()) {
            dynamicModel = result;

            if (!detailLoaded) {
                detailLoaded = true;
                // Runs once per post: gives the adapter the post text for sharing and requests the
                // first comment page, with lastId 0 so it replaces the list.
                commentAdapter.setDynamicContent(EditTextUtils.buildShareText(dynamicModel.content, dynamicModel.labelList));
                emojiViewModel.loadComments(dynamicId, lastId, pageSize);
            }
            ImageLoader.loadAvatar(headerAvatar, result.headImg, result.gender);
            if (TextUtils.isEmpty(result.imogUrl)) {
                moodImage.setVisibility(View.GONE);
            } else {
                moodImage.setVisibility(View.VISIBLE);
                ImageLoader.load(moodImage, result.imogUrl);
            }
            checkInView.setText(result.addTime);
            nameView.setText(result.getNickname());

            if (result.studyInfo != null) {
                studyingView.setVisibility(View.VISIBLE);
            } else {
                studyingView.setVisibility(View.GONE);
            }

            if (!CollectionUtils.isEmpty(result.imageList)) {
                moodImageGrid.setVisibility(View.VISIBLE);
                initImageGrid(result.imageList);
            } else {
                moodImageGrid.setVisibility(View.GONE);
            }

            if (result.voice != null) {
                audioRoot.setVisibility(View.VISIBLE);
                // Voice duration is shown with a trailing quote mark, e.g. 15 becomes 15"; the
                // play count is shown only above 0.
                audioTimeView.setText(String.format("%d\"", result.voice.duration));
                playCountView.setVisibility(result.playCount > 0 ? View.VISIBLE : View.GONE);
                playCountView.setText(String.valueOf(result.playCount));
            } else {
                audioRoot.setVisibility(View.GONE);
            }

            EditTextUtils.bindVoiceLayout(result.voice, audioParent, -1);

            if (result.studyInfo != null) {
                studyInfoView.setVisibility(View.VISIBLE);
                studyInfoView.setStudyInfo(result.studyInfo);
            } else {
                studyInfoView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(result.content)) {
                contentView.setVisibility(View.VISIBLE);
                // The body is forced expanded before CollapsibleTextView reads the model.
                result.expand = 1;
                contentView.setDesc(result);
            } else {
                contentView.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            // The text gets a 10dp bottom margin only when nothing follows it: no labels, images,
            // voice or link. Otherwise it has no margin.
            if (CollectionUtils.isEmpty(result.labelList) && CollectionUtils.isEmpty(result.imageList)
                    && result.voice == null && result.link == null) {
                contentLp.setMargins(0, 0, 0, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10f));
            } else {
                contentLp.setMargins(0, 0, 0, 0);
            }
            contentView.setLayoutParams(contentLp);

            // Clock entries take priority over plain labels. Plain label strings are each wrapped
            // in a ClockDaysModel so the same binder draws both.
            if (!CollectionUtils.isEmpty(result.clockList)) {
                labelLayout.setVisibility(View.VISIBLE);
                EditTextUtils.bindClockLabels(labelLayout, result.clockList, context);
            } else if (!CollectionUtils.isEmpty(result.labelList)) {
                List<ClockDaysModel> labelList = new ArrayList<>();
                labelLayout.setVisibility(View.VISIBLE);
                for (String label : result.labelList) {
                    labelList.add(new ClockDaysModel(label));
                }
                EditTextUtils.bindClockLabels(labelLayout, labelList, context);
            } else {
                labelLayout.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams localLp = (LinearLayout.LayoutParams) localView.getLayoutParams();
            // The location line gets 10dp above and below when there are no labels, voice or link.
            // Images do not count here, unlike the body margin above.
            if (CollectionUtils.isEmpty(result.labelList) && result.voice == null && result.link == null) {
                localLp.setMargins(0, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10f), 0,
                        com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10f));
            } else {
                localLp.setMargins(0, 0, 0, 0);
            }
            localView.setLayoutParams(localLp);

            if (!TextUtils.isEmpty(result.location)) {
                localView.setVisibility(View.VISIBLE);
                localView.setText(result.location);
            } else {
                localView.setVisibility(View.GONE);
            }
            // The comment count and its divider show only when the count is above 0;
            // onCommentCreated and onCommentDeleted keep this in step.
            if (result.commentCnt > 0) {
                commentCountView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                commentCountView.setText("评论 " + result.commentCnt);
            } else {
                commentCountView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }

            // The emoji row is drawn only from fetched detail; intent data leaves it hidden until
            // the detail request returns.
            if (fromIntent) {
                emojiLayout.setVisibility(View.GONE);
            } else {
                initEmojiLayout(result.emojiList, false);
            }

            if (result.link != null) {
                linkLayout.setVisibility(View.VISIBLE);
                ImageLoader.load(linkImage, result.link.getImage());
                linkTitleView.setText(result.link.getTitle());
                linkContentView.setText(result.link.getContent());
            } else {
                linkLayout.setVisibility(View.GONE);
            }

            // The head of the queue was already removed when this post was opened. The arrow
            // reflects whether anything is left.
            if (!CollectionUtils.isEmpty(dynamicIds)) {
                ivNext.setVisibility(View.VISIBLE);
            } else {
                ivNext.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.show(result.message);
            if (result.code == -17) {
                finish();
            }
        }
    }

    private void onEmojiAddResult(EmojiAddResultModel result) {
    }


    /**
     * Handles both text comments and voice comments from the record dialog. A top-level result
     * goes to the top of the list. A reply is added to the sub-list of the row at parentPosition;
     * if that row has no sub-list yet, or an empty one, a new list is created. The local count is
     * raised and posted so other screens can update, then the input and reply target are reset.
     */
    private void onCommentCreated(CommentModel result) {
        // Cleared before the null check, so a failed send also allows the next attempt.
        commentSending = false;
        if (result != null) {
            if (result.getParentCmtId() == 0) {
                commentAdapter.addData(0, result);
                updateEmptyState();
            } else {
                if (commentAdapter.getItemCount() > parentPosition) {
                    CommentModel parent = (CommentModel) commentAdapter.getItem(parentPosition);
                    if (parent != null) {
                        if (parent.getSubCommentList() == null) {
                            SubCommentListModel subListModel = new SubCommentListModel();
                            subListModel.commentList = new ArrayList<>();
                            subListModel.commentList.add(0, result);
                            parent.setSubCommentList(subListModel);
                        } else if (CollectionUtils.isEmpty(parent.getSubCommentList().commentList)) {
                            parent.getSubCommentList().commentList = new ArrayList<>();
                            parent.getSubCommentList().commentList.add(0, result);
                        } else {
                            parent.getSubCommentList().commentList.add(parent.getSubCommentList().commentList.size(), result);
                        }
                        // parentPosition is a data index, so the header count is added to get the
                        // adapter position.
                        commentAdapter.notifyItemChanged(parentPosition + commentAdapter.getHeaderLayoutCount());
                    }
                }
            }
            if (dynamicModel != null) {
                dynamicModel.commentCnt++;
                commentCountView.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                commentCountView.setText("评论 " + dynamicModel.commentCnt);
                EventBusHelper.postCommentCount(dynamicId, dynamicModel.commentCnt);
            }
            ToastUtils.show("评论添加成功");
            etContentInput.setText("");
            KeyboardUtil.hideKeyboard(etContentInput);
            resetReplyTarget();
        }
    }

    /**
     * Returns the input to a top-level comment: parent and quote ids go to 0 and the default hint
     * comes back.
     */
    private void resetReplyTarget() {
        parentCmtId = 0;
        quoteCmtId = 0;
        quoteUserId = "";
        etContentInput.setHint(R.string.repeat_publisher);
    }

    /**
     * Called by the comment adapter through AudioStopCallback and from onPause. It does nothing
     * unless the post's own audio is playing; it then stops the countdown and animation and shows
     * the full duration again.
     */
    @Override
    public void stopAudio() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            stopPlaybackTicker();
            audioAnimation.cancelAnimation();
            setAudioDuration(dynamicModel.voice.duration);
        }
    }

    /**
     * Handles header clicks. Every branch needs dynamicModel, so a click before any data arrives
     * only shows a failure toast.
     */
    @Override
    public void onClick(View v) {
        if (dynamicModel == null) {
            ToastUtils.show("操作失败");
            return;
        }
        switch (v.getId()) {
            case R.id.ivHeader:
                PersonalCenterActivity.startWithFromType(context, dynamicModel.userId, AddFriendAnalyticType.TYPE_101.getType());
                break;
            case R.id.rlLink:
                if (dynamicModel.link == null) {
                    return;
                }
                LinkBrowserActivity.start(context, dynamicModel.link);
                break;
            case R.id.ivSinglePic:
                if (CollectionUtils.isEmpty(dynamicModel.imageList)) {
                    return;
                }
                // A single image opens in the browser at index 0; the send action in the browser
                // opens a share screen with the image file path.
                ImageBrowser.open(context, dynamicModel.imageList, 0, new com.base.imgbrowser_lib.browser.ImageBrowser.OnSendClickListener() { @Override public void onClickSend(java.io.File file) { com.netease.nim.uikit.router.RouterManager.startNewShareGlobalActivity(context, file.getAbsolutePath(), true); } });
                break;
            case R.id.llAudioParent:
                if (dynamicModel.voice != null && !TextUtils.isEmpty(dynamicModel.voice.url)) {
                    // The same view toggles playback. Stopping returns the label to the full
                    // duration.
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                        stopPlaybackTicker();
                        audioAnimation.cancelAnimation();
                        setAudioDuration(dynamicModel.voice.duration);
                    } else {
                        // Any playing comment voice is stopped first, so only one clip plays at a
                        // time.
                        commentAdapter.stopVoice(CommentHelper.getInstance());
                        audioAnimation.playAnimation();
                        audioPlayer.play(dynamicModel.voice.url, 0, 0, false, new PlayerListener() {
                            @Override
                            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                                super.onPlayerStateChanged(playWhenReady, playbackState);
                                // On completion the countdown stops and the full duration is
                                // restored.
                                if (audioPlayer.isCompleted()) {
                                    stopPlaybackTicker();
                                    audioAnimation.cancelAnimation();
                                    setAudioDuration(dynamicModel.voice.duration);
                                } else if (playWhenReady && playbackState == 3) {
                                    startPlaybackTicker();
                                    dynamicViewModel.reportAudioPlay(dynamicId);
                                    dynamicModel.playCount++;
                                    playCountView.setVisibility(View.VISIBLE);
                                    playCountView.setText(String.valueOf(dynamicModel.playCount));
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.ivMore:
                showMoreMenu();
                break;
            // Opens the input for a top-level comment with the voice button available.
            case R.id.llComment:
                resetReplyTarget();
                ivVoice.setVisibility(View.VISIBLE);
                KeyboardUtil.showKeyboard(etContentInput);
            default:
                break;
        }
    }


    /**
     * Sends a text comment. Without a bound phone, either binding is required and the bind screen
     * opens, or a tip dialog is shown. The tip shows at most once per day, because the preference
     * stores today's date and is compared with DateUtils.today(). The first send on a new day
     * shows the dialog and stops; a second send that day goes through.
     */
    @OnClick(R.id.ivSend)
    public void onViewClick(View v) {
        if (!UserSession.isPhoneBound()) {
            // 判断是否绑定手机号
            if (AppSessionState.requiresPhoneBind()) {
                BindActivity.start(this);
                return;
            } else {
                String previous = PreferenceUtils.getString("key_mood_comment_bind_tip", "");
                String today = DateUtils.today();
                if (!TextUtils.equals(previous, today)) {
                    PreferenceUtils.put("key_mood_comment_bind_tip", (Object) today);
                    DialogUtils.createConfirmDialog(context,
                            "绑定手机号", ColorUtils.getString(R.string.bind_mobile_introduce),
                            "稍后", "立即绑定",
                            null, this::onBindDialogConfirm)
                            .show();
                    return;
                }
            }
        }
        // Both a fast-click check and the commentSending flag must pass; blank text is dropped
        // even though the send button should already be hidden.
        if (!ClickGuard.isFastClick() && !commentSending) {
            if (TextUtils.isEmpty(etContentInput.getText().toString().trim())) {
                return;
            }
            commentSending = true;
            emojiViewModel.createComment(buildCreateModel(0));
        }
    }

    private void onBindDialogConfirm(View v) {
        BindActivity.start(this);
    }

    /**
     * Opens the recorder with a type-3 create model that carries the current reply target. A sent
     * voice comment goes through onCommentCreated like a text one, and cancel returns focus to the
     * input.
     */
    @OnClick(R.id.ivVoice)
    public void onVoiceSwitch() {
        KeyboardUtil.hideKeyboard(etContentInput);
        CommentCreateModel createModel = buildCreateModel(3);
        RecordDialogFragment dialogFragment = RecordDialogFragment.newInstance(createModel);
        dialogFragment.setListener(new RecordDialogFragment.RecordListener() {
            @Override
            public void onCommentSent(CommentModel commentModel) {
                onCommentCreated(commentModel);
            }

            @Override
            public void onAudioRecorded(String path, long duration) {
            }

            @Override
            public void onCancel() {
                etContentInput.requestFocus();
            }
        });
        dialogFragment.show(getSupportFragmentManager());
    }

    /**
     * Copies the reply-target fields into a request. Content is read from the input only for type
     * 0; the type-3 voice model from onVoiceSwitch leaves it unset.
     */
    private CommentCreateModel buildCreateModel(int commentType) {
        CommentCreateModel createModel = new CommentCreateModel();
        createModel.dynamicId = dynamicId;
        if (commentType == 0) {
            createModel.content = etContentInput.getText().toString().trim();
        }
        createModel.parentCmtId = parentCmtId;
        createModel.quoteCmtId = quoteCmtId;
        createModel.quoteUserId = quoteUserId;
        createModel.quoteContent = quoteContent;
        createModel.position = commentPosition;
        createModel.parentPosition = parentPosition;
        createModel.type = commentType;
        return createModel;
    }

    /**
     * The post's author, or a model with yourSelf set, gets visibility and delete items; everyone
     * else gets report.
     */
    private void showMoreMenu() {
        if (dynamicModel == null) {
            return;
        }
        ActionSheet.Builder popupMenu = new ActionSheet.Builder();
        if (UserSession.isSelf(dynamicModel.userId) || dynamicModel.yourSelf) {
            popupMenu.addItem("权限", this::onPermissionClick);
            popupMenu.addItem(getString(R.string.delete), this::onDeleteClick);
        } else {
            popupMenu.addItem(getString(R.string.report), this::onReportClick);
        }
        popupMenu.build().show(getSupportFragmentManager());
    }

    private void onPermissionClick(View view) {
        showVisibilityMenu();
    }

    private void onDeleteClick(View view) {
        DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.delete_sure),
                ColorUtils.getString(R.string.sure), ColorUtils.getString(R.string.cancel),
                this::onDeleteConfirm, null)
                .show();
    }

    /**
     * The result arrives in onDynamicDeleted, which closes the screen.
     */
    private void onDeleteConfirm(View view) {
        dynamicViewModel.deleteDynamic(dynamicModel.dynamicId);
    }

    private void onReportClick(View view) {
        ReportActivity.startByDynamic(context, dynamicModel.userId, dynamicModel.dynamicId);
    }

    /**
     * The three items map to visibility values 0 (visible on the square), 1 (visible on the
     * homepage) and 2 (visible only to oneself); onEditResult only shows a toast.
     */
    private void showVisibilityMenu() {
        if (dynamicModel == null) {
            ToastUtils.show("操作失败");
            return;
        }
        ActionSheet.Builder popupMenu = new ActionSheet.Builder();
        popupMenu.addItem("广场可见", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamicViewModel.updateVisibility(dynamicModel.dynamicId, 0);
            }
        });
        popupMenu.addItem("主页可见", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamicViewModel.updateVisibility(dynamicModel.dynamicId, 1);
            }
        });
        popupMenu.addItem("仅自己可见", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dynamicViewModel.updateVisibility(dynamicModel.dynamicId, 2);
            }
        });
        popupMenu.build().show(getSupportFragmentManager());
    }

    /**
     * Asks for confirmation, then passes the ids and positions unchanged to deleteComment; they
     * come back in the CommentPositionModel that onCommentDeleted receives.
     */
    private void confirmDeleteComment(long commentId, int position, int subCommentPosition) {
        DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.delete_comment_sure),
                ColorUtils.getString(R.string.sure), ColorUtils.getString(R.string.cancel),
                view -> deleteComment(commentId, position, subCommentPosition, view), null)
                .show();
    }

    private void deleteComment(long commentId, int separatePosition, int offsetPosition, View view) {
        emojiViewModel.deleteComment(dynamicId, commentId, separatePosition, offsetPosition);
    }

    private void onCommentRemoveResult(CommentPositionModel result) {
    }

    private void onPositionResult(CommentPositionModel result) {
    }

    /**
     * A parentPosition of -1 means a top-level comment, removed from the adapter data by index.
     * Otherwise the reply is removed from the sub-list adapter of the row found through the layout
     * manager. findViewByPosition returns null for a row that is not laid out, and the list is
     * then left unchanged. The post's comment count is lowered in both cases.
     */
    private void onCommentDeleted(CommentPositionModel positionModel) {
        if (positionModel != null) {
            int rootPosition = positionModel.parentPosition;
            int deletePosition = positionModel.position;
            if (rootPosition == -1) {
                if (commentAdapter != null && commentAdapter.getData().size() > deletePosition) {
                    commentAdapter.remove(deletePosition);
                    updateEmptyState();
                }
            } else {
                if (commentAdapter != null && commentAdapter.getItemCount() > rootPosition) {
                    View rootView = layoutManager.findViewByPosition(rootPosition);
                    if (rootView != null) {
                        RecyclerView subListView = rootView.findViewById(R.id.rvSubList);
                        if (subListView != null && subListView.getAdapter() != null) {
                            ((SubCommentAdapter) subListView.getAdapter()).getData().remove(deletePosition);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }

            if (dynamicModel != null) {
                dynamicModel.commentCnt--;
                if (dynamicModel.commentCnt > 0) {
                    commentCountView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.VISIBLE);
                    commentCountView.setText("评论 " + dynamicModel.commentCnt);
                } else {
                    commentCountView.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                }
                EventBusHelper.postCommentCount(dynamicId, dynamicModel.commentCnt);
            }

        }
    }

    private void onEmojiRemoveResult(EmojiAddResultModel result) {
    }

    private void onIdResult(long id) {
    }

    private void onDeleteIdResult(long currentId) {
    }

    /**
     * Tells other screens the post is gone, then closes this one.
     */
    private void onDynamicDeleted(long id) {
        EventBusHelper.postDynamicDeleted(id);
        finish();
    }

    /**
     * The first page, with lastId 0, replaces the data; later pages append. With pageSize 10, a
     * page of 10 keeps load-more on and a page of 7 ends it. An empty page also ends paging. The
     * empty state is checked after every result, including failed ones.
     */
    private void onCommentsLoaded(CommentListModel result) {
        if (result != null && result.isSuccess()) {
            if (!CollectionUtils.isEmpty(result.commentList)) {
                if (lastId == 0) {
                    commentAdapter.setNewData(result.commentList);
                } else {
                    commentAdapter.addData((Collection<CommentModel>) result.commentList);
                }
                lastId = result.lastId;
                hasMoreComments = result.commentList.size() >= pageSize;
                if (hasMoreComments) {
                    commentAdapter.setEnableLoadMore(true);
                    commentAdapter.loadMoreComplete();
                } else {
                    commentAdapter.setEnableLoadMore(false);
                    commentAdapter.loadMoreEnd();
                }

            } else {
                commentAdapter.setEnableLoadMore(false);
                commentAdapter.loadMoreEnd();
            }
        }
        updateEmptyState();
    }

    /**
     * The getParent check keeps the empty view from being added as a footer twice.
     */
    private void updateEmptyState() {
        if (CollectionUtils.isEmpty(commentAdapter.getData())) {
            if (emptyView.getParent() == null) {
                commentAdapter.addFooterView(emptyView);
            }
        } else {
            commentAdapter.removeFooterView(emptyView);
        }
    }

    /**
     * Updates one like button from the model already changed by the caller: the count is hidden at
     * 0 but keeps its space, and the heart and text selection follow the like state.
     */
    private void updateLikeView(View itemView, boolean isLike, int count) {
        ImageView likeView = itemView.findViewById(R.id.ivCommentLike);
        TextView likeCountView = itemView.findViewById(R.id.tvCommentLikeCount);
        if (count > 0) {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(String.valueOf(count));
        } else {
            likeCountView.setVisibility(View.INVISIBLE);
        }
        if (isLike) {
            likeView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.square_icon_love_sel));
        } else {
            likeView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.square_icon_love));
        }
        likeCountView.setSelected(isLike);
    }

    /**
     * Shows the card for a group the post's author joined, only when the result has a group. The
     * tag is preferred over the theme name as label text, while colours always come from the
     * theme. The group is kept for the info click.
     */
    private void bindJoinGroup(UserJoinGroupModel result) {
        if (result != null && result.getGroup() != null) {
            joinGroupLayout.setVisibility(View.VISIBLE);
            joinGroupCountView.setText(String.valueOf(result.getGroupCount()));

            group = result.getGroup();
            ImageLoader.loadRoundImage(groupCoverImage, group.getIcon(), ColorUtils.getDimensionPixelSize(R.dimen.dp_5), ColorUtils.getDimensionPixelSize(R.dimen.dp_1));
            groupNameView.setText(!TextUtils.isEmpty(group.getName()) ? group.getName() : "");
            if (!TextUtils.isEmpty(group.getTheme())) {
                teamLabelView.setVisibility(View.VISIBLE);
                teamLabelView.setText(!TextUtils.isEmpty(group.getGroupTag()) ? group.getGroupTag() : group.getTheme());
                teamLabelView.setTextColor(BusinessUIUtil.getTeamThemeTextColor(group.getTheme()));
                teamLabelView.setBackgroundResource(BusinessUIUtil.getTeamThemeBgColor(group.getTheme()));
            } else {
                teamLabelView.setVisibility(View.GONE);
            }

            joinGroupDescView.setText(!TextUtils.isEmpty(group.getGroupInfo()) ? group.getGroupInfo() : "");

            groupTopLayout.setOnClickListener(v -> onJoinGroupTopClick(v));
            groupInfoLayout.setOnClickListener(v -> onGroupInfoClick(v));
        } else {
            joinGroupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the list of groups joined by userId, which is set only when the screen was opened with
     * a model.
     */
    private void onJoinGroupTopClick(View view) {
        HeJoinGroupActivity.start(context, userId);
    }

    private void onGroupInfoClick(View view) {
        GroupInfoActivity.start(context, group.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_PUBLIC.getFromType());
    }

    /**
     * Places a page of replies under the top-level comment whose id matches the first reply's
     * parentCmtId. They are appended to its existing sub-list, with its cursor and total updated,
     * and the scan stops at the first match. An empty successful page changes nothing.
     */
    private void onSubCommentsLoaded(CommentListModel result) {
        if (result != null && result.isSuccess()) {
            if (!CollectionUtils.isEmpty(result.commentList)) {
                List<CommentModel> subList = result.commentList;
                CommentModel firstItem = subList.get(0);
                for (int i = 0; i < commentAdapter.getData().size(); i++) {
                    CommentModel parentComment = (CommentModel) commentAdapter.getData().get(i);
                    if (parentComment.getCmtId() == firstItem.getParentCmtId()) {
                        parentComment.getSubCommentList().commentList.addAll(subList);
                        parentComment.getSubCommentList().lastId = result.lastId;
                        parentComment.getSubCommentList().total = result.total;
                        commentAdapter.notifyItemChanged(i + commentAdapter.getHeaderLayoutCount());
                        break;
                    }
                }
            }
        }else {
            ToastUtils.show("加载失败");
        }
    }

    /**
     * Stops any running ticker first, so only one countdown updates the label.
     */
    private void startPlaybackTicker() {
        if (playbackTicker != null) {
            stopPlaybackTicker();
        }
        playbackTicker = new PlaybackTicker();
        playbackTicker.setOnTickListener(tick -> onPlaybackTick(tick));
        playbackTicker.start();
    }

    /**
     * Shows the seconds left as whole seconds: with a duration of 15000 ms at 3400 ms, (15000 -
     * 3400) / 1000 = 11, shown as 11".
     */
    private void onPlaybackTick(long tick) {
        ExoPlayer player = audioPlayer.getPlayer();
        long current = player.getCurrentPosition();
        long total = player.getDuration();
        setAudioDuration((total - current) / 1000);
    }

    /**
     * The field goes to null so the next start creates a fresh ticker; message 0 is removed as
     * well as stopping it.
     */
    private void stopPlaybackTicker() {
        if (playbackTicker != null) {
            playbackTicker.stop();
            playbackTicker.removeMessages(0);
            playbackTicker = null;
        }
    }

    /**
     * Negative values clear the label instead of showing a number.
     */
    private void setAudioDuration(long duration) {
        if (duration >= 0) {
            audioTimeView.setText(duration + "\"");
        } else {
            audioTimeView.setText("");
        }
    }

    /**
     * Picks columns from the image count: 1 to 3 images use one column per image, 4 images use 2
     * (a 2×2 grid), and 5 or more use 3. The old spacing decoration is removed before adding one,
     * so rebinding does not stack spacing.
     */
    private void initImageGrid(List<ImageInfoModel> imageInfos) {
        int spanCount = imageInfos.size();
        if (spanCount >= 5) {
            spanCount = 3;
        } else if (spanCount > 3) {
            spanCount = 2;
        }
        moodImageGrid.setLayoutManager(new GridLayoutManager(this, spanCount));
        moodImageGrid.setHasFixedSize(true);
        if (moodImageGrid.getItemDecorationCount() > 0) {
            moodImageGrid.removeItemDecorationAt(0);
        }
        moodImageGrid.addItemDecoration(SpaceItemDecoration.builder().setSpace(DensityUtil.dp2px(5f)).build());
        ImageGridAdapter gridAdapter = new ImageGridAdapter(context, imageInfos, new
                ImageGridAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View v, ImageInfoModel mInfo) {
                        List<ViewerImageInfo> imageInfoList = new ArrayList<>();

                        for (ImageInfoModel imageInfoModel : imageInfos) {
                            // Each image becomes a viewer entry with thumbnail and full URL; a
                            // file type of 1 sets the viewer's third flag.
                            imageInfoList.add(new ViewerImageInfo(imageInfoModel.getThumbnailImg(), imageInfoModel.getUrl(), imageInfoModel.getFileType() == 1));
                        }

                        ImageBrowser.open(context, imageInfos,
                                new ImageBrowser.Config.Builder()
                                        .setShowIndicator(true)
                                        .setPosition(position)
                                        .setRecyclerView(moodImageGrid)
                                        .setImages(imageInfoList)
                                        .setThumbnail(mInfo.getThumbnailImg())
                                        .build(),
                                new com.base.imgbrowser_lib.browser.ImageBrowser.OnSendClickListener() { @Override public void onClickSend(java.io.File file) { com.netease.nim.uikit.router.RouterManager.startNewShareGlobalActivity(context, file.getAbsolutePath(), true); } });
                    }
                });
        moodImageGrid.setAdapter(gridAdapter);
    }

    /**
     * Limits the row to ten tiles. Under ten, the add tile is appended, e.g. 3 reactions give 4
     * tiles. Exactly ten shows no add tile, and more than ten keeps the first ten. When the list
     * came from the model and held fewer than ten, the add tile is appended to that same list. The
     * refresh argument is not used.
     */
    private void initEmojiLayout(List<MoodEmojiModel> emojiList, boolean refresh) {
        if (emojiList == null) {
            emojiList = new ArrayList<>();
        }
        if (emojiList.size() < 10) {
            emojiList.add(addEmojiItem);
        } else if (emojiList.size() > 10) {
            emojiList = emojiList.subList(0, 10);
        }
        emojiLayout.setVisibility(View.VISIBLE);
        this.emojiList = emojiList;
        emojiLayout.setAdapter(new TagAdapter<MoodEmojiModel>(this.emojiList) {
            @Override
            public View getView(FlowLayout parent, int position, MoodEmojiModel item) {
                return createEmojiView(emojiLayout, item);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                onEmojiClick(getItem(position));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                onEmojiClick(getItem(position));
            }
        });
    }

    /**
     * Toggles one reaction and updates the model at once, before any server reply. Liking a
     * nonzero emoji is refused when three are already lit, e.g. with emojiLikeCount 3. Emoji 0 is
     * never counted toward that limit. Every toggle is logged in emojiChanges and handed to
     * setResultIntent.
     */
    private void onEmojiClick(MoodEmojiModel item) {
        if (!item.isLiked() && item.getEmojiId() != 0) { // 时间情绪以外的表情最多点亮3个
            if (dynamicModel.emojiLikeCount >= 3) {
                ToastUtils.show("最多只能添加3个emoji表情");
                return;
            }
        }
        if (emojiChanges == null) {
            emojiChanges = new ArrayList<>();
        }
        // The add tile opens the emoji panel instead of toggling; a chosen emoji comes back
        // through onEmojiAdded.
        if (item.getEmojiId() == -1) {
            MoodEmojiPanelDialog dialogFragment = MoodEmojiPanelDialog.newInstance(dynamicId);
            dialogFragment.show(getSupportFragmentManager());
            dialogFragment.setListener((dynamicId, emojiModel) -> onEmojiAdded(dynamicId, emojiModel));
        } else {
            if (item.isLiked()) {
                emojiViewModel.cancelEmoji(dynamicId, item.getEmojiId());
                item.setLiked(false);
                item.setCount(item.getCount() - 1);
                emojiChanges.add(new MoodEmojiModel(item.getEmojiId(), false));
                if (item.getEmojiId() != 0) {
                    dynamicModel.emojiLikeCount--;
                    // When a nonzero reaction drops to zero, it is removed from the model's list
                    // and the add tile is put back if it is missing.
                    if (item.getCount() == 0) {
                        dynamicModel.emojiList.remove(item);
                        if (!dynamicModel.emojiList.contains(addEmojiItem)) {
                            dynamicModel.emojiList.add(addEmojiItem);
                        }
                    }
                }
            } else {
                emojiViewModel.addEmoji(dynamicId, item.getEmojiId());
                item.setLiked(true);
                item.setCount(item.getCount() + 1);
                if (item.getEmojiId() != 0) {
                    dynamicModel.emojiLikeCount++;
                }
                emojiChanges.add(new MoodEmojiModel(item.getEmojiId(), true));
            }
            emojiLayout.getAdapter().notifyDataChanged();
            setResultIntent();
        }
    }

    /**
     * Handles an emoji chosen in the panel, ignoring a result for a different post. An existing
     * tile is lit if it was not already. A new emoji goes just before the add tile, e.g. [a, b, +]
     * becomes [a, b, new, +]. If the list already holds ten, the add tile is replaced by the new
     * emoji. With no add tile present, the new emoji is not shown, though the like count still
     * rises. An add request is sent in every case.
     */
    private void onEmojiAdded(long id, MoodEmojiModel model) {
        if (id == dynamicId) {
            boolean isNew = true;
            for (MoodEmojiModel oldModel : emojiList) {
                if (oldModel.getEmojiId() == model.getEmojiId()) {
                    if (!oldModel.isLiked()) {
                        oldModel.setLiked(true);
                        oldModel.setCount(oldModel.getCount() + 1);
                        dynamicModel.emojiLikeCount++;
                    }
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                if (emojiList.contains(addEmojiItem)) {
                    if (emojiList.size() >= 10) {
                        emojiList.remove(addEmojiItem);
                        emojiList.add(model);
                    } else {
                        emojiList.add(emojiList.size() - 1, model);
                    }
                }
                dynamicModel.emojiLikeCount++;
            }
            emojiLayout.getAdapter().notifyDataChanged();
            emojiViewModel.addEmoji(dynamicId, model.getEmojiId());
            emojiChanges.add(new MoodEmojiModel(model.getEmojiId(), true));
            setResultIntent();
        }
    }

    /**
     * Sets the activity result only after at least one change, so the caller receives the full
     * change list, the post id and the current like count.
     */
    private void setResultIntent() {
        if (!CollectionUtils.isEmpty(emojiChanges)) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("list", emojiChanges);
            data.putExtra("dynamicId", dynamicId);
            data.putExtra("likeCount", dynamicModel.emojiLikeCount);
            setResult(RESULT_OK, data);
        }
    }

    /**
     * Builds one reaction tile. The add tile gets a fixed 34×20dp icon and no count. Liked tiles
     * use getFilePath. Unliked emoji 0 uses getUnLickFilePath instead, while other unliked emojis
     * keep getFilePath.
     */
    private View createEmojiView(FlowLayout parent, MoodEmojiModel emojiInfo) {
        View emojiView = inflater.inflate(R.layout.item_mood_emoji_other, parent, false);
        LinearLayout rootView = emojiView.findViewById(R.id.rootView);
        ImageView imageView = emojiView.findViewById(R.id.ivEmoji);
        TextView countView = emojiView.findViewById(R.id.tvCount);

        rootView.setBackgroundResource(emojiInfo.isLiked() ? R.drawable.shape_blue_6_store : R.drawable.shape_eaf0f3_6_store);
        countView.setSelected(emojiInfo.isLiked());
        if (emojiInfo.getEmojiId() == -1) {
            LinearLayout.LayoutParams imageLp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            imageLp.width = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(34f);
            imageLp.height = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20f);
            imageView.setImageResource(R.drawable.square_add_emoji);
            imageView.setLayoutParams(imageLp);
            countView.setVisibility(View.GONE);
        } else {
            if (emojiInfo.isLiked()) {
                ImageLoader.load(imageView, emojiInfo.getFilePath());
            } else {
                //0-时间情绪；其它-表情
                if (emojiInfo.getEmojiId() == 0) {
                    ImageLoader.load(imageView, emojiInfo.getUnLickFilePath());
                } else {
                    ImageLoader.load(imageView, emojiInfo.getFilePath());
                }
            }
            countView.setText(String.valueOf(emojiInfo.getCount()));
        }
        return emojiView;
    }

    /**
     * Leaving the screen stops both the post's audio and any comment voice.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayer != null) {
            stopAudio();
            commentAdapter.stopVoice(CommentHelper.getInstance());
        }
    }

    /**
     * Ends the page tracking started in initView and releases the player, the adapter and the
     * CommentHelper instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsAgent.onPageEnd("post_details");
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (commentAdapter != null) {
            commentAdapter.release();
        }
        CommentHelper.release();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dynamic_detail;
    }
}
