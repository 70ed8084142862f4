/*
 * Asks the user whether to join a shared room or group described by a ShareInfoModel passed as a
 * serializable extra. parseIntent reads the model, and initView fills a full-screen layout with a
 * highlighted invitation title, a cover image and a name, or closes with a toast when the model is
 * missing. The confirm button opens the room when a room id is present and otherwise the group
 * info screen. Either button finishes the activity.
 */
package com.bralerix.youth.ui.activity.global;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.model.share_info.ShareInfoModel;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

public class GlobalEnterAppWithShareDialogActivity extends QiSiBaseActivity {

    ShareInfoModel shareInfo;

    @BindView(R.id.root_view)
    ConstraintLayout rootView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivCover)
    ImageView ivCover;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvCancel)
    TextView tvCancel;

    @BindView(R.id.tvSure)
    TextView tvSure;

    /**
     * The extra key must match the one parseIntent reads back with getSerializableExtra.
     */
    public static void launch(Context context, ShareInfoModel shareInfo) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalEnterAppWithShareDialogActivity.class);
        intent.putExtra("infoModel", shareInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_global_share;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void parseIntent(Intent intent) {
        shareInfo = (ShareInfoModel) intent.getSerializableExtra("infoModel");
    }

    @Override
    protected void initView() {
        if (shareInfo == null) {
            ToastUtils.show("分享信息异常");
            finish();
            return;
        }
        // Stretches the root to the full screen size, overriding whatever size the layout gives
        // it.
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        params.height = DensityUtil.getScreenHeight();
        params.width = DensityUtil.getScreenWidth();
        rootView.setLayoutParams(params);
        String text = "\"" + shareInfo.getNickName() + "\"";
        String name1 = text + "邀请你进房间一起玩";
        // A non-empty room id keeps the room wording; with no room id, themeId 1 selects one group
        // wording and any other value selects the other.
        if (TextUtils.isEmpty(shareInfo.getRoomId())) {
            if (shareInfo.getThemeId() == 1) {
                name1 = text + "邀请你进学习小组一起玩";
            } else {
                name1 = text + "邀请你进聊天小组一起玩";
            }
        }
        ForegroundColorSpan nickNameSpan = new ForegroundColorSpan(Color.parseColor("#39bbff"));
        SpannableString nickNameStr = new SpannableString(name1);
        // The span covers only the nickname and skips the opening quote: for nickname "Amy" the
        // text starts with "Amy" in quotes, so indices 1 to 4 color A, m and y and leave both
        // quotes uncolored.
        nickNameStr.setSpan(nickNameSpan, 1, shareInfo.getNickName().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(nickNameStr);

        // Uses the icon, falling back to the head image when the icon is null or empty.
        String coverUrl = TextUtils.isEmpty(shareInfo.getIcon()) ? shareInfo.getHeadImg() : shareInfo.getIcon();
        ImageLoader.loadRoundImage(ivCover, coverUrl, DensityUtil.dp2px(10f));
        tvName.setText(shareInfo.getName());
    }

    @Override
    public boolean needSetDefaultTheme() {
        return false;
    }


    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        finish();
    }

    @OnClick(R.id.tvSure)
    public void onClickSure() {
        if (shareInfo == null) {
            return;
        }
        // The room id is held as a string and parsed to long here, so a non-numeric id throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(shareInfo.getRoomId())) {
            ChatRoomRouterActivity.enterRoomById(context, Long.parseLong(shareInfo.getRoomId()));
        } else {
            GroupInfoActivity.start(context, shareInfo.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_SHARE_INFO.getFromType());
        }
        // Finishes after either navigation so this prompt does not stay in the back stack.
        finish();
    }
}
