/*
 * Shows the top three entries of a ranking as a header, with a three-tab indicator above three
 * slots. Each slot holds an avatar, a name, a level badge, an amount and an icon. The constructors
 * inflate the layout, bind views through ButterKnife and build the indicator. Callers then pass a
 * list and a rank type to bindRankList, which fills each slot through bindItem or resets it to a
 * placeholder. Tab taps reach the listener given to setClickListener, with the tab's type stored
 * in the view tag, and move the indicator.
 */
package com.bralerix.youth.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.model.room.CRoomRankModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.view.AmountView;
import com.bralerix.youth.view.UserLevelView;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class RoomRankHeaderView extends FrameLayout {
    /**
     * Tab titles, indexed in step with tabTypes; getCount returns this array's length, so both
     * arrays must keep the same length and order.
     */
    private static final String[] rankLabels = {"昨日", "本周", "本月"};
    /**
     * Value stored as the tapped tab view's tag before the listener runs, chosen by tab index:
     * index 0 gives 5, index 1 gives 3, index 2 gives 2.
     */
    private static final int[] tabTypes = {5, 3, 2};

    /**
     * Kept from the constructor so initIndicator can build the CommonNavigator with it.
     */
    private Context context;
    /**
     * Drives the indicator's selection animation; it is created in initIndicator, so it is set
     * once any constructor returns.
     */
    private FragmentContainerHelper indicatorHelper;
    /**
     * Optional; when null, tab taps still move the indicator but nothing else is notified.
     */
    private OnClickListener clickListener;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.iv_avatar_first)
    ImageView mIvAvatarFirst;
    @BindView(R.id.tv_nickname_first)
    TextView mTvNicknameFirst;
    @BindView(R.id.stv_level_first)
    UserLevelView stvLevelFirst;
    @BindView(R.id.tv_contribute_first)
    AmountView tvContributeFirst;
    @BindView(R.id.ll_first)
    LinearLayout mLlFirst;

    @BindView(R.id.iv_avatar_second)
    ImageView mIvAvatarSecond;
    @BindView(R.id.tv_nickname_second)
    TextView mTvNicknameSecond;
    @BindView(R.id.stv_level_second)
    UserLevelView stvLevelSecond;
    @BindView(R.id.tv_contribute_second)
    AmountView tvContributeSecond;
    @BindView(R.id.ll_second)
    LinearLayout mLlSecond;

    @BindView(R.id.iv_avatar_third)
    ImageView mIvAvatarThird;
    @BindView(R.id.tv_nickname_third)
    TextView mTvNicknameThird;
    @BindView(R.id.stv_level_third)
    UserLevelView stvLevelThird;
    @BindView(R.id.tv_contribute_third)
    AmountView tvContributeThird;
    @BindView(R.id.ll_third)
    LinearLayout mLlThird;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ivLoveFirst)
    ImageView ivLoveFirst;
    @BindView(R.id.ivLoveSecond)
    ImageView ivLoveSecond;
    @BindView(R.id.ivLoveThird)
    ImageView ivLoveThird;

    public RoomRankHeaderView(Context context) {
        super(context);
        init(context);
    }

    public RoomRankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomRankHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife binds, and binding must finish
     * before initIndicator uses magicIndicator.
     */
    private void init(Context context) {
        this.context = context;
        // Inflates straight into this FrameLayout, so the bound views are children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.header_charm_rank_list, this);
        ButterKnife.bind(this, this);
        initIndicator();
    }

    /**
     * Builds a navigator whose adapter supplies one clipped title per label and one rounded line
     * indicator, then wraps the MagicIndicator in a FragmentContainerHelper that animates
     * selection changes over 300 ms.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return rankLabels.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The title shows its text in the text color and, where selected, in the clip
                // color set below.
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                int padding = ColorUtils.getDimensionPixelSize(R.dimen.dp_18);
                clipPagerTitleView.setPadding(padding, 0, padding, 0);
                clipPagerTitleView.setText(rankLabels[index]);
                clipPagerTitleView.setTextSize(DensityUtil.dp2px(12.0F));
                clipPagerTitleView.setTextColor(ColorUtils.getColor(R.color.color_5E728F));

                clipPagerTitleView.setClipColor(ColorUtils.getColor(R.color.color_10133B));
                // index is captured per title, so each tap reports its own tab.
                clipPagerTitleView.setOnClickListener(view -> onTabClick(index, view));
                return clipPagerTitleView;
            }

            // The tag is written only when a listener exists, then the listener runs, and the
            // indicator moves in either case; for example, tapping the second tab tags the view
            // with 3 before onClick.
            private void onTabClick(int index, View view) {
                if (clickListener != null) {
                    view.setTag(tabTypes[index]);
                    clickListener.onClick(view);
                }

                setTabSelectPage(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line fills the dimension's height minus a 2dp margin top and bottom: at
                // density 3 with the dimension at 90px, padding is 6px, line height 78px and
                // radius 39px, which gives a pill shape offset by 6px.
                float height = context.getResources().getDimension(R.dimen.dp_30);
                float padding = UIUtil.dip2px(context, 2);
                float lineHeight = height - padding * 2;
                linePagerIndicator.setLineHeight(lineHeight); //指示器高度
                linePagerIndicator.setLineWidth(ColorUtils.getDimensionPixelSize(R.dimen.dp_58)); //指示器宽度
                linePagerIndicator.setRoundRadius(lineHeight / 2);//指示器圆角
                linePagerIndicator.setYOffset(padding);//指示器偏移量
                linePagerIndicator.setColors(ColorUtils.getColor(R.color.white));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        indicatorHelper = new FragmentContainerHelper(magicIndicator);
        indicatorHelper.setDuration(300);
    }

    /**
     * Moves the indicator to the given tab with the helper's 300 ms animation; tab taps call it,
     * and callers that switch tabs themselves can too.
     */
    public void setTabSelectPage(int position) {
        indicatorHelper.handlePageSelected(position);
    }

    /**
     * Overload taking a resource id; it recolors the inner ll_root container, not this FrameLayout
     * itself.
     */
    public void setBackground(int ResId) {
        ll_root.setBackgroundResource(ResId);
    }


    /**
     * Slots are filled in rank order from the first three list entries, and any further entries
     * are ignored. rankType picks which badge, image, name and amount each slot shows.
     */
    public void bindRankList(List<CRoomRankModel> list, int rankType) {
        // Null or empty list: every slot shows the placeholder text and default image, hides its
        // badge, amount and icon, and loses its click handler, so a stale entry cannot open a
        // profile.
        if (list == null || list.isEmpty()) {
            mTvNicknameThird.setText(R.string.no_body_on_mic);
            ivLoveThird.setVisibility(View.GONE);
            mTvNicknameSecond.setText(R.string.no_body_on_mic);
            ivLoveSecond.setVisibility(View.GONE);
            mTvNicknameFirst.setText(R.string.no_body_on_mic);
            ivLoveFirst.setVisibility(View.GONE);
            tvContributeFirst.setVisibility(View.GONE);
            tvContributeSecond.setVisibility(View.GONE);
            tvContributeThird.setVisibility(View.GONE);
            stvLevelFirst.setVisibility(View.GONE);
            stvLevelSecond.setVisibility(View.GONE);
            stvLevelThird.setVisibility(View.GONE);
            mIvAvatarFirst.setImageResource(R.drawable.rankinglist_default);
            mIvAvatarSecond.setImageResource(R.drawable.rankinglist_default);
            mIvAvatarThird.setImageResource(R.drawable.rankinglist_default);
            mIvAvatarFirst.setOnClickListener(null);
            mIvAvatarSecond.setOnClickListener(null);
            mIvAvatarThird.setOnClickListener(null);
            return;
        }
        // Types 2 and 1 use the same icon. Every other value uses the room icon and also sets the
        // amount color, which the other two branches leave unchanged.
        if (rankType == 2) {
            ivLoveFirst.setBackgroundResource(R.drawable.rankinglist_icon);
            ivLoveSecond.setBackgroundResource(R.drawable.rankinglist_icon);
            ivLoveThird.setBackgroundResource(R.drawable.rankinglist_icon);
        } else if (rankType == 1) {
            ivLoveFirst.setBackgroundResource(R.drawable.rankinglist_icon);
            ivLoveSecond.setBackgroundResource(R.drawable.rankinglist_icon);
            ivLoveThird.setBackgroundResource(R.drawable.rankinglist_icon);
        } else {
            ivLoveFirst.setBackgroundResource(R.drawable.ranking_room_icon);
            ivLoveSecond.setBackgroundResource(R.drawable.ranking_room_icon);
            ivLoveThird.setBackgroundResource(R.drawable.ranking_room_icon);
            tvContributeFirst.setColor(ColorUtils.getColor(R.color.color_FF4C73));
            tvContributeSecond.setColor(ColorUtils.getColor(R.color.color_FF4C73));
            tvContributeThird.setColor(ColorUtils.getColor(R.color.color_FF4C73));
        }

        // Each slot with data is made visible again first, because an earlier empty or shorter
        // bind may have hidden its views.
        if (list.size() >= 1) {
            mTvNicknameFirst.setVisibility(View.VISIBLE);
            stvLevelFirst.setVisibility(View.VISIBLE);
            tvContributeFirst.setVisibility(View.VISIBLE);
            ivLoveFirst.setVisibility(View.VISIBLE);
            bindItem(rankType, list.get(0), stvLevelFirst, mTvNicknameFirst, mIvAvatarFirst, tvContributeFirst);
        }

        if (list.size() >= 2) {
            mTvNicknameSecond.setVisibility(View.VISIBLE);
            stvLevelSecond.setVisibility(View.VISIBLE);
            tvContributeSecond.setVisibility(View.VISIBLE);
            ivLoveSecond.setVisibility(View.VISIBLE);
            bindItem(rankType, list.get(1), stvLevelSecond, mTvNicknameSecond, mIvAvatarSecond, tvContributeSecond);
        }

        if (list.size() >= 3) {
            mTvNicknameThird.setVisibility(View.VISIBLE);
            stvLevelThird.setVisibility(View.VISIBLE);
            tvContributeThird.setVisibility(View.VISIBLE);
            ivLoveThird.setVisibility(View.VISIBLE);
            bindItem(rankType, list.get(2), stvLevelThird, mTvNicknameThird, mIvAvatarThird, tvContributeThird);
        } else {
            mTvNicknameThird.setText(R.string.no_body_on_mic);
            ivLoveThird.setVisibility(View.GONE);
            stvLevelThird.setVisibility(View.GONE);
            tvContributeThird.setVisibility(View.GONE);
            mIvAvatarThird.setImageResource(R.drawable.rankinglist_default);
            mIvAvatarThird.setOnClickListener(null);
            if (list.size() < 2) {
                mTvNicknameSecond.setText(R.string.no_body_on_mic);
                ivLoveSecond.setVisibility(View.GONE);
                stvLevelSecond.setVisibility(View.GONE);
                tvContributeSecond.setVisibility(View.GONE);
                mIvAvatarSecond.setImageResource(R.drawable.rankinglist_default);
                mIvAvatarSecond.setOnClickListener(null);
            }
            if (list.size() < 1) {
                mTvNicknameFirst.setText(R.string.no_body_on_mic);
                ivLoveFirst.setVisibility(View.GONE);
                stvLevelFirst.setVisibility(View.GONE);
                tvContributeFirst.setVisibility(View.GONE);
                mIvAvatarFirst.setImageResource(R.drawable.rankinglist_default);
                mIvAvatarFirst.setOnClickListener(null);
            }
        }
    }

    /**
     * Fills one slot from one model. Types 2 and 1 show a person's dj or wealth level, avatar,
     * nickname and note count, while any other type shows the room level, background image, room
     * name and formatted experience. The default avatar serves as both the placeholder and the
     * error image.
     */
    private void bindItem(int rankType, CRoomRankModel rankModel, UserLevelView stv, TextView tv, ImageView iv, AmountView av) {
        if (rankType == 2) {
            stv.setDjLevel(rankModel.djLevel);
            ImageLoader.loadImage(iv, rankModel.headImg, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
            tv.setText(truncateName(rankModel.nickName));
            av.setRankNote(rankModel.getMusicNoteCount());
        } else if (rankType == 1) {
            stv.setRankWealthLevel(rankModel.wealthLevel);
            ImageLoader.loadImage(iv, rankModel.headImg, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
            tv.setText(truncateName(rankModel.nickName));
            av.setRankNote(rankModel.getMusicNoteCount());
        } else {
            stv.setRoomLevel(rankModel.getLevel());
            ImageLoader.loadImage(iv, rankModel.getBgImg(), R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
            tv.setText(truncateName(rankModel.getName()));
            av.setFormatCount(rankModel.getExperience());
        }

        // Replaces any earlier handler, so the avatar opens the profile of this model's userId
        // whatever the rank type.
        iv.setOnClickListener(view -> onAvatarClick(rankModel, view));
    }

    private void onAvatarClick(CRoomRankModel rankModel, View view) {
        PersonalCenterActivity.startWithFromType(getContext(), rankModel.userId, AddFriendAnalyticType.TYPE_134.getType());
    }

    /**
     * Null becomes an empty string, and names longer than seven chars keep the first seven plus
     * "...": a ten-char name "ABCDEFGHIJ" becomes "ABCDEFG...", while a seven-char name is left
     * unchanged.
     */
    private String truncateName(String name) {
        if (name == null) {
            return "";
        }
        return name.length() > 7 ? name.substring(0, 7) + "..." : name;

    }

    /**
     * The listener receives the tapped tab view with its tabTypes value in the tag; it only takes
     * effect for taps made after it is set.
     */
    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
