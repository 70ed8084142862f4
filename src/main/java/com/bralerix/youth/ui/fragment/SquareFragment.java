/*
 * The square page owns three feed list fragments in a ViewPager, a send list of moods being
 * published, a list of moods whose upload failed, and the message unread count. Publishing is
 * driven by outside calls: addPublishItem or replacePublishItem put a mood in the send list,
 * updateUploadProgress moves its progress, then onMoodPublished with onMoodUploaded, or
 * onMoodPublishFailed with onMoodUploadFailed, settle it. Failed moods stay in pendingDynamics and
 * atop the recommended list until resent or cancelled from the send list.
 */
package com.bralerix.youth.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bx.core.account.UserSession;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.DynamicCreateModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.chat_setting.AddFriendActivity;
import com.bralerix.youth.ui.activity.square.SquareMessageActivity;
import com.bralerix.youth.ui.adatper.SquareSendAdapter;
import com.bralerix.youth.ui.fragment.square.SquareDynamicListFragment;
import com.bralerix.youth.ui.fragment.square.SquareShakeDialogFragment;
import com.bralerix.youth.view.SquareDynamicTipView;
import com.bralerix.youth.weight.TabTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 首页广场：好友、推荐、最新三个动态列表，发送中的心情，广场消息入口和摇一摇。
 * 发送失败的心情留在发送列表里（可重发、可取消），也插到推荐列表的顶部。
 */
public class SquareFragment extends BaseFragment {

    /**
     * 列表的 feedType，按页签顺序；2 只看好友
     */
    private static final int[] FEED_TYPES = {2, 1, 0};

    /**
     * TITLES must match FEED_TYPES in order and length, since tab index i both labels and opens
     * the list built for FEED_TYPES[i].
     */
    private static final String[] TITLES = {"好友", "推荐", "最新"};

    /**
     * 推荐列表：自己发的心情和发送失败的心情放在它的顶部
     */
    private static final int RECOMMENDED_TYPE = 1;

    MagicIndicator tabLayout;

    ViewPager vpDynamic;

    ImageButton ibtnMsg;

    TextView tvMsgUnreadCount;

    RecyclerView rvPublish;

    ImageView ivShake;

    SquareDynamicTipView dynamicTipView;

    TextView tvInviteType;

    ImageView ivInviteCover;

    ConstraintLayout clInvite;

    /**
     * Filled in FEED_TYPES order during initView, so index i holds the list for FEED_TYPES[i]; it
     * is empty before that.
     */
    private final List<SquareDynamicListFragment> listFragments = new ArrayList<>();

    private SquareSendAdapter sendAdapter;

    /**
     * 发送失败、还没重发或取消的心情
     */
    private final List<SquareDynamicModel> pendingDynamics = new ArrayList<>();

    /**
     * Never negative, because setUnreadCount clamps it at 0.
     */
    private int unreadCount;

    private OnUnreadChangeListener onUnreadChangeListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initView() {
        // The send adapter is created here, so the publish methods below need initView to have run
        // first.
        sendAdapter = new SquareSendAdapter();
        sendAdapter.setOnItemChildClickListener((adapter, view, position) -> onSendItemChildClick(view, position));
        rvPublish.setLayoutManager(new LinearLayoutManager(context));
        rvPublish.setAdapter(sendAdapter);
        updatePublishVisibility();

        // Every list gets the user's age group when logged in with loaded user info, and null
        // otherwise.
        String ageGroup = null;
        if (UserSession.isLogin() && UserSession.getInstance().getUserInfo() != null) {
            ageGroup = UserSession.getInstance().getUserInfo().getAgeGroup();
        }
        List<Fragment> pages = new ArrayList<>();
        for (int feedType : FEED_TYPES) {
            SquareDynamicListFragment fragment = SquareDynamicListFragment.newInstance(feedType, ageGroup);
            listFragments.add(fragment);
            pages.add(fragment);
        }
        vpDynamic.setAdapter(new FragmentPagerAdapterImpl(getChildFragmentManager(), pages));
        // The limit equals the page count, 3, so all three lists stay alive while switching tabs
        // and keep their loaded content.
        vpDynamic.setOffscreenPageLimit(pages.size());

        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TabTitleView titleView = new TabTitleView(context);
                titleView.setMinScale(1);
                titleView.setNormalColor(R.color.color_A5AFB5);
                titleView.setSelectedColor(R.color.color_10133B);
                titleView.setText(TITLES[index]);
                titleView.setTextSize(17);
                titleView.setMarginStart(18);
                titleView.apply();
                // Tapping a title switches the pager; ViewPagerHelper.bind below moves the
                // indicator along with the pager's scroll.
                titleView.setOnClickListener(view -> vpDynamic.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ColorUtils.getColor(R.color.blue_39bbff));
                return indicator;
            }
        });
        tabLayout.setNavigator(navigator);
        ViewPagerHelper.bind(tabLayout, vpDynamic);
        // The page opens on the recommended tab, which resolves to index 1 for FEED_TYPES {2, 1,
        // 0}.
        vpDynamic.setCurrentItem(recommendedIndex());

        tvInviteType.setText("邀请好友");
        // Both are drawn right after the views exist, so values set earlier, such as an unread
        // count, appear at once.
        refreshShake();
        showUnreadCount();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The shake switch is read again on every show, so a change made while away applies on
        // return.
        refreshShake();
        notifyUnreadChanged();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Listeners are told on both show and hide because the callback carries the page's
        // visibility along with the count.
        notifyUnreadChanged();
    }

    public void onMsgBtnClick() {
        SquareMessageActivity.start(context);
        // Opening the message page counts as reading everything, so the count drops to 0 and
        // listeners are told.
        setUnreadCount(0);
    }

    public void onClickShake() {
        SquareShakeDialogFragment.newInstance().show(getChildFragmentManager());
    }

    public void onClickSquareInvite() {
        AddFriendActivity.start(context);
    }

    /**
     * 摇一摇按钮跟着本地的摇身份开关
     */
    public void refreshShake() {
        if (ivShake != null) {
            // Guarded because this may be called before the views exist.
            ivShake.setVisibility(LocalConfig.getLocalModel().shakeOpen ? View.VISIBLE : View.GONE);
        }
    }

    public void hideDynamicTip() {
        if (dynamicTipView != null) {
            dynamicTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 广场消息的未读数
     */
    public void setUnreadCount(int count) {
        // Negative counts become 0, which hides the badge.
        unreadCount = Math.max(count, 0);
        showUnreadCount();
        notifyUnreadChanged();
    }

    private void showUnreadCount() {
        if (tvMsgUnreadCount == null) {
            return;
        }
        if (unreadCount > 0) {
            // Counts above 99 show as 99+, so 150 shows 99+ while 42 shows 42.
            tvMsgUnreadCount.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            tvMsgUnreadCount.setVisibility(View.VISIBLE);
        } else {
            tvMsgUnreadCount.setVisibility(View.GONE);
        }
    }

    private void notifyUnreadChanged() {
        if (onUnreadChangeListener != null) {
            // isSupportVisible is sampled at call time, so the same count can arrive with
            // different visibility.
            onUnreadChangeListener.onUnreadChange(unreadCount, isSupportVisible());
        }
    }

    public void setOnUnreadChangeListener(OnUnreadChangeListener listener) {
        this.onUnreadChangeListener = listener;
    }

    public int getRecommendedType() {
        return RECOMMENDED_TYPE;
    }

    /**
     * 发送失败的心情，推荐列表刷新第一页时放回顶部
     */
    public List<SquareDynamicModel> getPendingDynamics() {
        // A copy is returned, so callers cannot change the pending list by editing the result.
        return new ArrayList<>(pendingDynamics);
    }

    /**
     * 发送列表里这条心情的位置，没有时 -1
     */
    public int findPublishPosition(String moodUuid) {
        if (sendAdapter == null) {
            return -1;
        }
        List<DynamicCreateModel> data = sendAdapter.getData();
        // A linear scan by mood_uuid where the first match wins; TextUtils.equals also lets a null
        // id match a null id.
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).mood_uuid, moodUuid)) {
                return i;
            }
        }
        return -1;
    }

    public void addPublishItem(DynamicCreateModel model) {
        // A new item always starts in status 0 and goes to the top of the send list.
        model.status = 0;
        sendAdapter.addData(0, model);
        updatePublishVisibility();
    }

    /**
     * 重发：发送列表里的同一条换成新的，回到发送中
     */
    public void replacePublishItem(int position, DynamicCreateModel model) {
        model.status = 0;
        // A resent mood leaves the pending list so it is no longer put back at the top of the
        // recommended list.
        removePending(model.mood_uuid);
        // position indexes the send list as findPublishPosition reports it.
        sendAdapter.setData(position, model);
        updatePublishVisibility();
    }

    public void updateUploadProgress(String moodUuid, long currentProgress, long totalProgress) {
        int position = findPublishPosition(moodUuid);
        // Progress for a mood no longer in the send list is ignored.
        if (position == -1) {
            return;
        }
        DynamicCreateModel model = sendAdapter.getData().get(position);
        model.currentSize = currentProgress;
        model.totalSize = totalProgress;
        // The payload "progress" lets a payload-aware bind redraw only the progress instead of the
        // whole row.
        sendAdapter.notifyItemChanged(position, "progress");
    }

    /**
     * 发布成功：从发送列表移除
     */
    public void onMoodPublished(String moodUuid) {
        int position = findPublishPosition(moodUuid);
        if (position != -1) {
            // hasSend is set on the model object itself before it leaves the list, so any other
            // holder of the same object sees it as sent.
            sendAdapter.getData().get(position).hasSend = true;
            sendAdapter.removeAt(position);
        }
        // Pending cleanup and the visibility update run even when the mood was not in the send
        // list.
        removePending(moodUuid);
        updatePublishVisibility();
    }

    /**
     * 发布成功的动态放到推荐列表顶部
     */
    public void onMoodUploaded(SquareDynamicModel model, int type) {
        SquareDynamicListFragment fragment = recommendedList();
        // Null only before initView has built the lists; the mood is then not inserted anywhere.
        if (fragment != null) {
            fragment.insertDynamic(model, type);
        }
    }

    /**
     * 发布失败：发送列表里这条变成失败，可重发或取消
     */
    public void onMoodPublishFailed(DynamicCreateModel model) {
        // Status 2 marks failure; a mood missing from the send list is added back at the top,
        // otherwise its row is replaced in place.
        model.status = 2;
        int position = findPublishPosition(model.mood_uuid);
        if (position == -1) {
            sendAdapter.addData(0, model);
        } else {
            sendAdapter.setData(position, model);
        }
        updatePublishVisibility();
    }

    /**
     * 发布失败的心情记下来，并插到推荐列表顶部
     */
    public void onMoodUploadFailed(DynamicCreateModel model, int type) {
        // Deduplicated by mood_uuid, so repeated failures keep one pending entry, while the insert
        // into the recommended list happens every time.
        if (indexOfPending(model.mood_uuid) == -1) {
            pendingDynamics.add(0, model);
        }
        SquareDynamicListFragment fragment = recommendedList();
        if (fragment != null) {
            fragment.insertDynamic(model, type);
        }
    }

    /**
     * 列表里删除了发送失败的心情：不再保留，也不再能重发
     */
    public void markUploadFailed(String moodUuid) {
        int index = indexOfPending(moodUuid);
        if (index != -1) {
            // hasDelete is set only when the removed entry is a DynamicCreateModel, since
            // pendingDynamics holds the wider SquareDynamicModel type.
            SquareDynamicModel model = pendingDynamics.remove(index);
            if (model instanceof DynamicCreateModel) {
                ((DynamicCreateModel) model).hasDelete = true;
            }
        }
        int position = findPublishPosition(moodUuid);
        if (position != -1) {
            sendAdapter.removeAt(position);
            // Visibility is updated only when a send row was actually removed.
            updatePublishVisibility();
        }
    }

    private void onSendItemChildClick(View view, int position) {
        // The model is read before either action because both actions remove it from lists by its
        // mood_uuid.
        DynamicCreateModel model = sendAdapter.getData().get(position);
        if (view.getId() == R.id.tvReSend) {
            // Resending first removes the failed copy from the recommended list; publishMood is
            // reached only when the host is MainActivity.
            removeFromList(model.mood_uuid);
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).publishMood(model);
            }
        } else if (view.getId() == R.id.tvCancel) {
            removeFromList(model.mood_uuid);
            // Cancelling goes through markUploadFailed, which drops both the pending entry and the
            // send row.
            markUploadFailed(model.mood_uuid);
        }
    }

    private void removeFromList(String moodUuid) {
        SquareDynamicListFragment fragment = recommendedList();
        if (fragment != null) {
            // Removal is handed to the recommended list's onTagsUpdated with the mood's id.
            fragment.onTagsUpdated(moodUuid);
        }
    }

    private void removePending(String moodUuid) {
        int index = indexOfPending(moodUuid);
        if (index != -1) {
            pendingDynamics.remove(index);
        }
    }

    private int indexOfPending(String moodUuid) {
        for (int i = 0; i < pendingDynamics.size(); i++) {
            if (TextUtils.equals(pendingDynamics.get(i).mood_uuid, moodUuid)) {
                return i;
            }
        }
        return -1;
    }

    private void updatePublishVisibility() {
        if (rvPublish != null) {
            // The send list hides whenever it holds no items and shows otherwise.
            rvPublish.setVisibility(sendAdapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private int recommendedIndex() {
        for (int i = 0; i < FEED_TYPES.length; i++) {
            if (FEED_TYPES[i] == RECOMMENDED_TYPE) {
                return i;
            }
        }
        // Falls back to 0 if no tab has the recommended type.
        return 0;
    }

    private SquareDynamicListFragment recommendedList() {
        int index = recommendedIndex();
        // Returns null until initView has filled listFragments.
        return index < listFragments.size() ? listFragments.get(index) : null;
    }

    public interface OnUnreadChangeListener {
        /**
         * @param isSquareVisible 广场页当前是否可见
         */
        void onUnreadChange(int countNum, boolean isSquareVisible);
    }
}
