/*
 * Screen listing the comments under one dynamic post. It is opened with a serialized CommentModel
 * under the "model" extra, which becomes the first reply target. initView wires EmojiViewModel
 * LiveData results to handlers and asks for comments by that model's dynamic, user and comment
 * IDs. It also sets up the list, the send-button toggle and an emoji grid shown while the keyboard
 * is up. Row taps open the post, offer deletion of the user's own comment, or switch the reply
 * target. Send builds a CommentCreateModel from the reply target and the trimmed input. Voice
 * playback stops on pause, and helpers are released on destroy.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.KeyboardHeightWatcher;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.helper.CommentHelper;
import com.bralerix.youth.model.comment.CommentCreateModel;
import com.bralerix.youth.model.comment.CommentModel;
import com.bralerix.youth.model.comment.CommentPositionModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.adatper.CommentAdapter;
import com.bralerix.youth.ui.adatper.EmojiAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.viewmodel.square.EmojiViewModel;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class DynamicCommentListActivity extends QiSiBaseActivity {
    /**
     * Copied from the launch model in initView and sent with every create, like, unlike and delete
     * request. It stays 0 when no model was passed.
     */
    private long dynamicId;
    /**
     * Comment the next send replies to. It starts as the launch model and is replaced when another
     * user's row is tapped. Its parent comment ID is overwritten by the first loaded comment's ID.
     */
    private CommentModel replyTarget;
    @BindView(R.id.rvCommentList)
    RecyclerView rvCommentList;
    @BindView(R.id.llInput)
    QMUILinearLayout llInput;
    @BindView(R.id.etContentInput)
    EditText etContentInput;
    @BindView(R.id.ivSend)
    ImageView ivSend;
    private EmojiViewModel commentViewModel;
    private CommentAdapter commentAdapter;
    private EmojiAdapter emojiAdapter;
    @BindView(R.id.gridFace)
    RecyclerView gridFace;

    public static void launch(Context context, CommentModel model) {
        Intent intent = new Intent(context, DynamicCommentListActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_list;
    }

    @Override
    protected void parseIntent(Intent intent) {
        replyTarget = (CommentModel) intent.getSerializableExtra("model");
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle(ColorUtils.getString(R.string.message));
    }

    @Override
    protected void initView() {
        // The same string, including its trailing space, is passed to onPageEnd in onDestroy.
        AnalyticsAgent.onPageStart("message_interaction_details ");
        commentViewModel = LViewModelProviders.of(this, EmojiViewModel.class);
        commentViewModel.getCommentList().observe(this, models -> onCommentsLoaded(models));
        commentViewModel.getCommentCreateResult().observe(this, commentModel -> onCommentPosted(commentModel));
        // Like and unlike results arrive after the row has already been updated locally in
        // onCommentChildClick.
        commentViewModel.getLikeResult().observe(this, commentPositionModel -> onPositionChanged(commentPositionModel));
        commentViewModel.getUnlikeResult().observe(this, commentPositionModel -> onPositionInserted(commentPositionModel));
        commentViewModel.getCommentDeleteResult().observe(this, commentPositionModel -> removeCommentAt(commentPositionModel));
        // Without a launch model nothing is loaded, dynamicId stays 0 and the send button returns
        // early.
        if (replyTarget != null) {
            dynamicId = replyTarget.getDynamicId();
            commentViewModel.loadComments(dynamicId, replyTarget.getUserId(), replyTarget.getCmtId());
            if (!TextUtils.isEmpty(replyTarget.getQuoteNickname())) {
                // Newlines in the nickname are turned into spaces so the hint reads as one line.
                etContentInput.setHint(ColorUtils.getString(R.string.repeat_someone, new Object[]{replyTarget.getQuoteNickname().replace("\n", " ")}));
            }
        }
        RecyclerUtils.initLinear(rvCommentList);
        commentAdapter = new CommentAdapter(context, 258, null);
        commentAdapter.bindToRecyclerView(rvCommentList);
        etContentInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The button shows only when the text has a non-blank character; for example, "  "
                // keeps it hidden.
                if (s.toString().trim().length() > 0) {
                    ivSend.setVisibility(View.VISIBLE);
                } else {
                    ivSend.setVisibility(View.GONE);
                }
            }
        });
        commentAdapter.setOnItemChildClickListener((BaseRecyclerAdapter.OnItemChildClickListener) (adapter, view, position) -> onCommentChildClick(adapter, view, position));
        commentAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> onCommentItemClick(adapter, view, position));
        initEmojiGrid();
    }

    /**
     * Position 0 opens the post detail. On other rows, the user's own comment offers deletion, and
     * anyone else's becomes the reply target, with a new hint and the keyboard opened.
     */
    private void onCommentItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        CommentModel commentModel = (CommentModel) adapter.getItem(position);
        if (null != commentModel) {
            if (position == 0) {
                DynamicDetailActivity.start(context, commentModel.getDynamicId());
            } else {
                if (UserSession.isSelf(commentModel.getUserId())) {//自己的评论
                    //删除某条评论
                    showDeleteDialog(commentModel.getCmtId(), position);
                    // Returning here keeps the user's own comment from becoming the reply target.
                    return;
                }
                replyTarget = commentModel;
                etContentInput.setHint(ColorUtils.getString(R.string.repeat_someone, new Object[]{commentModel.getNickName()}));
                KeyboardUtil.showKeyboard(etContentInput);
            }
        }
    }

    private void onCommentChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        CommentModel commentModel = (CommentModel) adapter.getItem(position);
        if (null == commentModel) return;
        if (view.getId() == R.id.llCommentLike) {
            // The flag and count change locally before the request, so the row redraws at once;
            // for example, a liked comment with 3 likes becomes unliked with 2.
            if (commentModel.getIsLike()) {
                commentModel.setIsLike(0);
                commentModel.setLikeCnt(commentModel.getLikeCnt() - 1);
                commentViewModel.unlikeComment(dynamicId, commentModel.getCmtId(), -1, position);
            } else {
                commentModel.setIsLike(1);
                commentModel.setLikeCnt(commentModel.getLikeCnt() + 1);
                commentViewModel.likeComment(dynamicId, commentModel.getCmtId(), -1, position);
            }
            // view is the tapped llCommentLike, so updateLikeState looks for the icon and count
            // inside that layout.
            updateLikeState(view, commentModel.getIsLike(), commentModel.getLikeCnt());
        } else if (view.getId() == R.id.ivCommentAvatar) {//头像点击
            PersonalCenterActivity.startWithFromType(context, commentModel.getUserId(), AddFriendAnalyticType.TYPE_115.getType());
        }
    }

    private void initEmojiGrid() {
        emojiAdapter = new EmojiAdapter();
        // Nine emoji per row.
        RecyclerUtils.setGridLayout(gridFace, 9);
        gridFace.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> insertEmoji(adapter, view, position));
        // The emoji grid follows the keyboard: it is shown while the keyboard is visible and
        // hidden when the keyboard closes.
        new KeyboardHeightWatcher(this).setOnKeyboardChangeListener((visible, height) -> onEmojiPanelToggle(visible, height));
    }

    /**
     * Replaces the selected text with the parsed emoji, or inserts at the cursor when start equals
     * end.
     */
    private void insertEmoji(BaseRecyclerAdapter adapter, View view, int position) {
        String code = (String) adapter.getItem(position);
        Editable et = etContentInput.getText();
        int start = etContentInput.getSelectionStart();
        int end = etContentInput.getSelectionEnd();
        // A selection of -1 means the field has no cursor, so it is clamped to 0 and the emoji
        // goes at the start.
        if (start < 0) {
            start = 0;
        }
        if (end < 0) {
            end = 0;
        }
        et.replace(start, end, StringUtils2.parseEmoji(code));
    }

    private void onEmojiPanelToggle(boolean visible, int height) {
        if (visible) {
            gridFace.setVisibility(View.VISIBLE);
        } else {
            gridFace.setVisibility(View.GONE);
        }
    }

    private void onPositionChanged(CommentPositionModel commentPositionModel) {

    }

    private void onPositionInserted(CommentPositionModel commentPositionModel) {

    }


    @OnClick(R.id.ivSend)
    public void onViewClick(View view) {
        if (ClickGuard.isFastClick()) return;
        if (view.getId() == R.id.ivSend) {
            // With no reply target there is nothing to reference, so the tap is ignored.
            if (replyTarget == null) return;
            // The button stays unclickable until onCommentPosted re-enables it, which blocks a
            // second send while one is pending.
            ivSend.setClickable(false);
            CommentCreateModel commentCreateModel = new CommentCreateModel();
            commentCreateModel.dynamicId = dynamicId;
            commentCreateModel.quoteUserId = replyTarget.getUserId();
            commentCreateModel.quoteCmtId = replyTarget.getCmtId();
            // After comments load, this is the first loaded comment's ID, set in onCommentsLoaded.
            commentCreateModel.parentCmtId = replyTarget.getParentCmtId();
            commentCreateModel.content = etContentInput.getText().toString().trim();
            commentViewModel.createComment(commentCreateModel);
        }
    }

    /**
     * A null or empty list leaves the adapter untouched and adds no footer.
     */
    private void onCommentsLoaded(List<CommentModel> models) {
        if (!CollectionUtils.isEmpty(models)) {
            if (replyTarget != null) {
                // The first row's ID becomes the reply parent; for example, loading comments 10
                // and 11 sets parentCmtId to 10.
                replyTarget.setParentCmtId(models.get(0).getCmtId());
            }
            commentAdapter.setNewData(models);
            View footView = LayoutInflater.from(context).inflate(R.layout.footer_more_comment, null);
            commentAdapter.addFooterView(footView);
            // The footer opens the full post detail and closes this screen.
            footView.setOnClickListener(v -> onMoreCommentsClick(v));
        }
    }

    private void onMoreCommentsClick(View view1) {
        DynamicDetailActivity.start(context, dynamicId);
        finish();
    }

    /**
     * Redraws one row's like icon and count in place without rebinding through the adapter. It
     * returns without change if the icon is not found inside the given view.
     */
    private void updateLikeState(View view, boolean isLike, int likeCnt) {
        ImageView ivCommentLike = view.findViewById(R.id.ivCommentLike);
        TextView tvCommentLikeCount = view.findViewById(R.id.tvCommentLikeCount);
        if (ivCommentLike == null) return;
        // A count of 0 or less hides the number instead of showing "0".
        if (likeCnt > 0) {
            tvCommentLikeCount.setVisibility(View.VISIBLE);
            tvCommentLikeCount.setText(String.valueOf(likeCnt));
        } else {
            tvCommentLikeCount.setVisibility(View.GONE);
        }
        if (isLike) {
            ivCommentLike.setImageResource(R.drawable.square_icon_love_sel);
        } else {
            ivCommentLike.setImageResource(R.drawable.square_icon_love);

        }
        tvCommentLikeCount.setSelected(isLike);
    }

    private void onCommentPosted(CommentModel commentModel) {
        // Re-enabled even when the result is null, so a failed post does not leave the button
        // stuck.
        ivSend.setClickable(true);
        if (null != commentModel) {
            // The new comment is appended at the end of the list, and the input is then cleared
            // and the keyboard hidden.
            commentAdapter.addData(commentModel);
            ToastUtils.show("评论添加成功");
            etContentInput.setText("");
            KeyboardUtil.hideKeyboard(etContentInput);
        }
    }

    private void removeCommentAt(CommentPositionModel commentPositionModel) {
        if (null != commentPositionModel) {
            int position = commentPositionModel.position;
            // Positions at or past the item count are ignored; for example, position 5 with 5
            // items removes nothing.
            if (commentAdapter != null && commentAdapter.getItemCount() > position) {
                commentAdapter.remove(position);
            }
        }
    }

    /**
     * Confirming sends the delete request. The row is removed only when the result reaches
     * removeCommentAt.
     */
    private void showDeleteDialog(final long cmtId, final int positon) {
        DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.delete_comment_sure), ColorUtils.getString(R.string.cancel),
                ColorUtils.getString(R.string.sure), null, view -> deleteComment(cmtId, positon, view)).show();
    }

    private void deleteComment(final long cmtId, final int position, View view1) {
        commentViewModel.deleteComment(dynamicId, cmtId, -1, position);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != commentAdapter) {
            // Stops any comment voice that is playing when the screen loses focus.
            commentAdapter.stopVoice(CommentHelper.getInstance());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsAgent.onPageEnd("message_interaction_details ");
        // Releases the shared comment helper after the page-end event has been sent.
        CommentHelper.release();
        if (commentAdapter != null) {
            commentAdapter.release();
        }
    }
}
