/*
 * Shows one card at a time over a map whose gestures and zoom are switched off, so only code moves
 * the camera. Cards arrive from WorldViewModel in pages and wait in a FIFO queue. showNextCard
 * takes the next card, fills a MapFlashCardView.Builder through bindCardToView, and centres the
 * camera near the card's coordinates using a vertical pixel offset. It asks for another page when
 * fewer than five cards remain. initView must load the stored keys and config first, because the
 * guide, release and created-card views read those fields later. EventBus events either move to
 * the next card or show a card the user just created.
 */
package com.bralerix.youth.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.bx.core.session.AppSessionState;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.ClickGuard;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.world.WorldViewModel;
import com.bralerix.youth.event.WorldCardCreateEvent;
import com.bralerix.youth.event.WorldFireEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.world.CountDown;
import com.bralerix.youth.model.world.WorldCardListModel;
import com.bralerix.youth.model.world.WorldCardModel;
import com.bralerix.youth.model.world.WorldConfigModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.report.ReportActivity;
import com.bralerix.youth.ui.fragment.personal_center.bind.BindActivity;
import com.bralerix.youth.ui.world.activity.WorldPublishActivity;
import com.bralerix.youth.ui.world.activity.WorldReplyActivity;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.weight.MapFlashCardView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 世界Fragment
 */
public class WorldFragment extends BaseFragment {
    @BindView(R.id.mfcv)
    MapFlashCardView mCardView;
    @BindView(R.id.llParent)
    LinearLayout llParent;

    @BindView(R.id.ivCenter)
    ImageView ivCenter;

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvLeft)
    TextView tvLeft;

    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.tvRight)
    TextView tvRight;

    @BindView(R.id.tvCenter)
    TextView tvCenter;
    @BindView(R.id.llReport)
    LinearLayout llReport;
    @BindView(R.id.ivTopCamera)
    ImageView ivTopCamera;
    @BindView(R.id.tvTopCamera)
    TextView tvTopCamera;

    @BindView(R.id.ivNotLocal)
    ImageView ivNotLocal;



    /**
     * Cards waiting to be shown, in arrival order. onCardsLoaded appends whole pages, and
     * showNextCard removes one card per call.
     */
    private Queue<WorldCardListModel> cardQueue = new LinkedList<>();
    /**
     * Page index sent with the next request. It advances only after a non-empty page, and
     * showReleaseCard puts it back to 0.
     */
    private int pageIndex;
    private int pageSize = 20;
    /**
     * True when the last page came back full. It starts false, so showNextCard makes no follow-up
     * request until a full page has arrived.
     */
    private boolean hasMore;
    /**
     * showNextCard sets this before it asks for a page, and onCardsLoaded clears it on any result,
     * empty or not. This lets showNextCard keep only one of its own requests in flight.
     */
    private boolean loadingCards;
    /**
     * Card data of the entry most recently taken from the queue. onClickRespond reads its user id
     * and card id; cards shown by the guide, release or created-card paths leave it unchanged.
     */
    private WorldCardModel currentCard;
    private AMap aMap;
    MapView mapView;
    WorldViewModel viewModel;


    /**
     * 定位权限
     */
    boolean locationGranted;
    /**
     * Pixel shift added to a projected screen point before it is turned back into a coordinate, so
     * the camera target lands away from the card's own position. It is set in initView before the
     * first camera move.
     */
    private int mapOffsetY;

    private Dialog countDownDialog;
    private Dialog tipDialog;
    /**
     * Created in initView. requestLocationPermission returns early while this is still null.
     */
    private RxPermissions permissionRequester;

    /**
     * The base class inflates the layout. mapView.onCreate must get the saved state before getMap
     * is called, and every gesture and zoom control is then turned off.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mapView = (MapView) view.findViewById(R.id.gaoMap);
        //创建地图
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        // With gestures disabled the user cannot pan, so the camera moves only through
        // moveCameraTo and showCardAt.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setZoomInByScreenCenter(false);
        aMap.setTrafficEnabled(false);
        return view;
    }

    @Override
    protected boolean needsLazyLoad() {
        return true;
    }


    @Override
    protected void parseArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_world;
    }


    /**
     * Order matters here. loadCardKeys and applyConfig fill the fields that showFirstCard reads,
     * and mapOffsetY must be computed before moveCameraTo uses it.
     */
    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("world");

        //定位权限
        permissionRequester = new RxPermissions(activity);


        //从本地读取存储的key
        loadCardKeys();
        //从本地读取存储的设置Json解析并用Json构建UI
        applyConfig(LocalConfig.getConfig());


        viewModel = LViewModelProviders.of(this, WorldViewModel.class);
        // Both observers are tied to this fragment's lifecycle. Each card page goes to
        // onCardsLoaded.
        viewModel.getCardList().observe(this, this::onCardsLoaded);
        viewModel.getResultData().observe(this, this::handleNullModel);


        //判读是否显示首次进来的初次卡片
        if (LocalConfig.needShowWorldGuide()) {
            showFirstCard();
        }

        // The centre icon opens the image browser with the URL set on the builder. The countdown
        // shows its own title and text, and the fire tip chooses between two fixed texts depending
        // on the flag. For queued cards, bindCardToView sets the left click value to the fire
        // user's id, and that value is passed to the personal centre screen.
        mCardView.setCardClickListener(new MapFlashCardView.OnCardClickListener() {
            @Override
            public void onCenterIconClick(String url, ImageView iv) {
                ImageBrowser.open(context, url);
            }

            @Override
            public void onCountDownClick(CountDown countDown) {
                countDownDialog = DialogUtils.createConfirmDialog(context, countDown.getDialogTitle(), countDown.getDialogContent(),
                        R.color.color_5E728F, "知道了", null);
                countDownDialog.show();
            }

            @Override
            public void onFireClick(boolean show) {
                if (show) {
                    tipDialog = DialogUtils.createConfirmDialog(context, "友谊的小船", "回应闪卡可以点燃友谊的小船",
                            R.color.color_5E728F, "知道了", null);


                } else {
                    tipDialog = DialogUtils.createConfirmDialog(context, "缘分的小火苗", "回应闪卡和聊天可以\n点燃缘分的小火苗",
                            R.color.color_5E728F, "知道了", null);
                }
                tipDialog.show();
            }

            @Override
            public void onLeftCardClick(String url) {
                PersonalCenterActivity.startWithFromType(context, url, 0);
            }

        });

        //地图中心的纵向偏移
        mapOffsetY = (DensityUtil.getScreenHeight() / 2) - com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(390.0F);


        // Asks for the first page with pageIndex 0 and size 20, places the camera on fixed default
        // coordinates before any card exists, and then checks location permission.
        viewModel.loadCards(pageIndex, pageSize);
        moveCameraTo(31.205452, 121.628366);
        requestLocationPermission();


    }

    /**
     * 加载缓存key
     */
    private void loadCardKeys() {
        firstCardImage = AppSessionState.getString("world_card_first");
        lastCardImage = AppSessionState.getString("world_card_last");
    }


    String releaseCardText;
    String releaseCardColor;
    String officialContentText;
    String officialContentColor;
    String nextButtonIcon;
    String nextButtonText;
    String nextButtonColor;
    String publishButtonIcon;
    String publishButtonText;
    String publishButtonColor;
    String firstCardImage;
    String lastCardImage;


    /**
     * 从本地获取Json存储的设置进行应用到UI控件
     */
    private void applyConfig(WorldConfigModel config) {
        if (config == null) {
            return;
        }


        if (config.getWorld_card_page() != null) {
            WorldConfigModel.WorldCardPageBean config1 = config.getWorld_card_page();
            if (config1.getReply_button() != null) {
                WorldConfigModel.WorldCardPageBean.ReplyButtonBean conf1 = config1.getReply_button();
                if (!TextUtils.isEmpty(conf1.getIcon())) {
                    ImageLoader.load(ivLeft, conf1.getIcon());
                }
                if (!TextUtils.isEmpty(conf1.getText())) {
                    tvLeft.setText(conf1.getText());
                }
                if (!TextUtils.isEmpty(conf1.getColor())) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so every colour value must be a valid colour string.
                    tvLeft.setTextColor(Color.parseColor(conf1.getColor()));
                }
            }

            if (config1.getNext_button() != null) {
                WorldConfigModel.WorldCardPageBean.NextButtonBean conf2 = config1.getNext_button();
                if (!TextUtils.isEmpty(conf2.getIcon())) {
                    nextButtonIcon = conf2.getIcon();
                    ImageLoader.load(ivRight, nextButtonIcon);
                }
                if (!TextUtils.isEmpty(conf2.getText())) {
                    nextButtonText = conf2.getText();
                    tvRight.setText(nextButtonText);
                }
                if (!TextUtils.isEmpty(conf2.getColor())) {
                    nextButtonColor = conf2.getColor();
                    tvRight.setTextColor(Color.parseColor(nextButtonColor));
                }
            }

            if (config1.getOfficial_content() != null) {
                // 官方文案
                WorldConfigModel.WorldCardPageBean.OfficialContentBean conf3 = config1.getOfficial_content();
                if (!TextUtils.isEmpty(conf3.getText())) {
                    officialContentText = conf3.getText();
                }
                if (!TextUtils.isEmpty(conf3.getColor())) {
                    officialContentColor = conf3.getColor();
                }
            }

            if (config1.getCard_release_content() != null) {
                // 发卡文案
                WorldConfigModel.WorldCardPageBean.CardReleaseContentBean conf4 = config1.getCard_release_content();
                if (!TextUtils.isEmpty(conf4.getText())) {
                    releaseCardText = conf4.getText();
                }
                if (!TextUtils.isEmpty(conf4.getColor())) {
                    releaseCardColor = conf4.getColor();
                }
            }

            if (config1.getPublish_button_center() != null) {
                // 发卡图标
                WorldConfigModel.WorldCardPageBean.PublishButtonCenterBean conf5 = config1.getPublish_button_center();
                if (!TextUtils.isEmpty(conf5.getIcon())) {
                    publishButtonIcon = conf5.getIcon();
                }
                if (!TextUtils.isEmpty(conf5.getColor())) {
                    publishButtonColor = conf5.getColor();
                }
                if (!TextUtils.isEmpty(conf5.getText())) {
                    publishButtonText = conf5.getText();
                }
            }

            if (config1.getPublish_button_right() != null) {
                // 右上角发布图标
                WorldConfigModel.WorldCardPageBean.PublishButtonRightBean conf6 = config1.getPublish_button_right();
                if (!TextUtils.isEmpty(conf6.getIcon())) {
                    ImageLoader.load(ivTopCamera, conf6.getIcon());
                }
                if (!TextUtils.isEmpty(conf6.getText())) {
                    tvTopCamera.setText(conf6.getText());
                }
                if (!TextUtils.isEmpty(conf6.getColor())) {
                    tvTopCamera.setTextColor(Color.parseColor(conf6.getColor()));
                }
            }


            // Progress JSON and GIF are passed to the card view without any check beyond null.
            if (config1.getWorld_time_progress_json() != null) {
                mCardView.setCircleProgress(config1.getWorld_time_progress_json());
            }

            if (config1.getVideo_gif() != null) {
                mCardView.setGifImg(config1.getVideo_gif());
            }


        }
    }


    /**
     * Public hooks for a host to pause and resume the card view's animation. They are separate
     * from the MapView lifecycle calls in onPause and onResume.
     */
    public void pauseCardAnimation() {
        mCardView.onPause();

    }

    public void resumeCardAnimation() {
        mCardView.onResume();
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        RxPermissions requester = permissionRequester;
        if (requester == null) {
            return;
        }
        if (requester.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                && requester.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            locationGranted = true;
            mapView.setVisibility(View.VISIBLE);
            ivNotLocal.setVisibility(View.GONE);

        } else {
            // Kept in disposables so this subscription can be cleared together with the
            // others.
            disposables.add(requester.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(this::onLocationPermission));
        }
    }

    /**
     * On denial the map is hidden and the placeholder image is shown. locationGranted is not set
     * here, so showCardAt then skips its camera moves.
     */
    private void onLocationPermission(Boolean granted) throws Exception {
        if (granted) {
            locationGranted = true;
            mapView.setVisibility(View.VISIBLE);
            ivNotLocal.setVisibility(View.GONE);

        } else {
            mapView.setVisibility(View.GONE);
            ivNotLocal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 世界卡片集合
     */
    private void onCardsLoaded(List<WorldCardListModel> worldCardListModels) {
        loadingCards = false;

        if (CollectionUtils.isEmpty(worldCardListModels)) {
            // The release card is shown only when nothing is queued and no card is expanded, so an
            // open card is never replaced.
            if (CollectionUtils.isEmpty(cardQueue) && !mCardView.isExpanded()) {
                showReleaseCard();
            }
            return;
        }

        cardQueue.addAll(worldCardListModels);

        // A short page means there are no further pages. For example, 7 cards against a pageSize
        // of 20 sets hasMore to false, and a full page sets it to true.
        hasMore = worldCardListModels.size() >= pageSize;

        pageIndex++;

        // Shows the next card as soon as a non-empty page has been queued, then clears the flag so
        // this happens once per request.
        if (pendingNext) {
            pendingNext = false;
            showNextCard();
        }


    }

    /**
     * Shows the report link and swaps the centre button for the left and right buttons. It returns
     * before expanding when the map is missing. The camera moves only when location is granted,
     * but the card still expands when it is not.
     */
    private void showCardAt(double lat, double lon) {
        llReport.setVisibility(View.VISIBLE);

        setCenterButtonVisible(false);
        if (aMap == null) {
            return;
        }

        if (locationGranted) {
            LatLng latLng = new LatLng(lat, lon);
            // Projects the coordinate at the current zoom, shifts it by mapOffsetY, and projects
            // it back to get the camera centre at zoom 14.
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y += mapOffsetY;
            CameraUpdate update;
            update = CameraUpdateFactory.newLatLngZoom(aMap.getProjection().fromScreenLocation(point), 14);
            aMap.moveCamera(update);

        }
        mCardView.setVisibility(View.VISIBLE);
        mCardView.expand();

    }

    /**
     * 地图坐标移动到该位置
     */
    private void moveCameraTo(double lat, double lon) {
        LatLng latLng = new LatLng(lat, lon);
        Point point = aMap.getProjection().toScreenLocation(latLng);
        point.y += mapOffsetY;
        CameraUpdate update;
        update = CameraUpdateFactory.newLatLngZoom(aMap.getProjection().fromScreenLocation(point), 14);
        aMap.moveCamera(update);

    }


    /**
     * 将卡片赋值到视图上
     */
    private void bindCardToView(WorldCardListModel card) {
        MapFlashCardView.Builder builder = new MapFlashCardView.Builder();

        if (card.getCard() != null) {
            List<WorldCardModel.ImageBean> images = card.getCard().getImageList();
            if (!CollectionUtils.isEmpty(images)) {
                builder.setCenterIconUrl(images.get(0).getThumbnailImg())
                        .setCenterClickUrl(images.get(0).getUrl());
            } else if (card.getCard().getVideo() != null) {
                builder.setCenterIconUrl(card.getCard().getVideo().getThumbnailImg())
                        .setVideoUrl(card.getCard().getVideo().getUrl());
            }


            if (card.getFire() != null) {
                builder.setLeftImageUrl(card.getFire().headImg)
                        .setLeftImageRes(card.getFire().gender)
                        .setLeftClickUrl(card.getFire().userId)
                        .setMissText(card.getCard().getUserId())
                        .setTimestamp(card.getCard().getCardId())
                        .setFireEnabled(card.isFriend())
                        .setCenterIconType(card.getCard().getType())
                        .setFireY(card.getFire().getMyCount())
                        .setCountdown(card.getCard().getCountDown())
                        .setFireX(card.getFire().getCount())
                ;
                // With no user info, the right side falls back to image res 1 and an empty URL.
                if (UserSession.getInstance().getUserInfo() != null) {
                    builder.setRightImageRes(UserSession.getInstance().getUserInfo().getGender())
                            .setRightImageUrl(UserSession.getInstance().getUserInfo().getHeadImg());
                } else {
                    builder.setRightImageRes(1).setRightImageUrl("");

                }
            }
            // Reported for every card with card data, whether or not it has fire data.
            viewModel.reportCardShown(card.getCard().getCardId());
        }

        mCardView.setBuilder(builder);

    }

    /**
     * The fast-click guard comes first. Without a bound phone number, the user goes to the bind
     * screen instead of publishing.
     */
    @OnClick(2131297327)
    public void onClickPublish() {

        if (ClickGuard.isFastClick()) {
            return;
        }
        if (!UserSession.isPhoneBound()) {
            BindActivity.start(context);
            return;
        }
        WorldPublishActivity.start(context);
    }


    /**
     * The report target is the builder's miss text and timestamp, which bindCardToView fills with
     * the card's user id and card id. The method returns only when both are empty or zero.
     */
    @OnClick(2131297332)
    public void onClickReport() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(mCardView.getBuilder().getMissText()) && mCardView.getBuilder().getTimestamp() == 0L) {
            return;
        }
        ReportActivity.startCardReport(context, mCardView.getBuilder().getMissText(), mCardView.getBuilder().getTimestamp());
    }

    /**
     * The view argument is never read, which is why showCardFromModel can pass null.
     */
    @OnClick({2131297128, 2131297003})
    public void onClickNext(View view) {

        if (ClickGuard.isFastClick()) {
            return;
        }

        showNextCard();
    }

    boolean pendingNext;

    /**
     * 显示下一张卡片
     */
    private void showNextCard() {

        // 记录新手已进行过下一张
        LocalConfig.markWorldGuideShown();


        WorldCardListModel next = cardQueue.poll();

        if (next != null) {
            currentCard = next.getCard();
            if (mCardView.isShown()) {
                mCardView.collapse();
            }
            showCard(next);
            //请求更多卡片
            if (hasMore && cardQueue.size() < 5 && !loadingCards) {
                loadingCards = true;
                viewModel.loadCards(pageIndex, pageSize);
            }
        } else {
            // With an empty queue, the user sees a toast while a request is pending, and the
            // release card otherwise.
            if (loadingCards) {
                ToastUtils.show("正在为您加载世界闪卡");
            } else {
                showReleaseCard();
            }
        }
    }

    /**
     * Binds first so the builder is in place before showCardAt expands the view. Without card
     * data, it falls back to the same default coordinates used in initView.
     */
    private void showCard(WorldCardListModel next) {
        bindCardToView(next);
        if (next.getCard() != null) {
            showCardAt(next.getCard().getLat(), next.getCard().getLon());
        } else {
            showCardAt(31.205452, 121.628366);

        }
    }

    /**
     * Requires a bound phone number. It does nothing when there is no current card or its user id
     * is null.
     */
    @OnClick(2131297066)
    public void onClickRespond() {
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (!UserSession.isPhoneBound()) {

            BindActivity.start(context);
            return;
        }

        if (currentCard != null && currentCard.getUserId() != null) {
            WorldReplyActivity.start(context, currentCard.getUserId(), currentCard.getCardId());

        }

    }

    /**
     * 首次初次显示的卡片
     */
    private void showFirstCard() {

        llReport.setVisibility(View.INVISIBLE);

        //显示卡片
        mCardView.setVisibility(View.VISIBLE);


        setCenterButtonVisible(true);


        // When no next-button text was configured this passes null, which a TextView shows as
        // empty text.
        tvCenter.setText(nextButtonText);
        if (!TextUtils.isEmpty(nextButtonColor)) {
            tvCenter.setTextColor(Color.parseColor(nextButtonColor));
        }
        if (!TextUtils.isEmpty(nextButtonIcon)) {
            ImageLoader.load(ivCenter, nextButtonIcon);

        } else {
            ivCenter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.world_btn_next));
        }


        MapFlashCardView.Builder builder = new MapFlashCardView.Builder().setNoteText(officialContentText);
        if (!TextUtils.isEmpty(firstCardImage)) {
            builder.setCenterIconUrl(firstCardImage);
        } else {
            builder.setCenterIconRes(R.drawable.text_card);
        }

        if (!TextUtils.isEmpty(officialContentColor)) {
            builder.setNoteColor(officialContentColor);
        }

        mCardView.setBuilder(builder);


        mCardView.expand();

    }

    /**
     * The MapView needs these lifecycle calls forwarded to keep rendering and its state in step
     * with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

    }

    /**
     * The MapView is destroyed only when a map was obtained. The page-end event pairs with the
     * onPageStart call in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (aMap != null) {
            mapView.onDestroy();
        }
        AnalyticsAgent.onPageEnd("world");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        mapView.onSaveInstanceState(savedInstanceState);

    }

    /**
     * Setting pageIndex to 0 means the next request starts from the first page, but this method
     * does not make that request. The view collapses before the new builder is set and expands
     * again. The centre button text, colour and icon come from the publish config.
     */
    private void showReleaseCard() {
        pageIndex = 0;

        llReport.setVisibility(View.INVISIBLE);

        //显示卡片
        mCardView.setVisibility(View.VISIBLE);


        tvCenter.setText(publishButtonText);
        if (!TextUtils.isEmpty(publishButtonColor)) {
            tvCenter.setTextColor(Color.parseColor(publishButtonColor));
        }
        if (!TextUtils.isEmpty(publishButtonIcon)) {
            ImageLoader.load(ivCenter, publishButtonIcon);

        } else {
            ivCenter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.world_btn_release_camera));
        }

        setCenterButtonVisible(true);

        mCardView.collapse();

        MapFlashCardView.Builder builder = new MapFlashCardView.Builder().setNoteText(officialContentText);
        if (!TextUtils.isEmpty(lastCardImage)) {
            builder.setCenterIconUrl(lastCardImage);
        } else {
            builder.setCenterIconRes(R.drawable.release_bg_word_last);
        }

        if (!TextUtils.isEmpty(officialContentColor)) {
            builder.setNoteColor(officialContentColor);
        }
        mCardView.setBuilder(builder);

        mCardView.expand();

        // Replaces any centre listener set earlier, such as the next-card action from
        // showCardFromModel, with the same guard and phone check as onClickPublish.
        ivCenter.setOnClickListener(v -> {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (!UserSession.isPhoneBound()) {

                BindActivity.start(context);
                return;
            }
            WorldPublishActivity.start(context);
        });
    }

    /**
     * 设置底部中心按钮是否显示
     */
    private void setCenterButtonVisible(boolean visible) {
        if (visible) {
            ivCenter.setVisibility(View.VISIBLE);
            tvCenter.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.INVISIBLE);
            tvLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
        } else {
            ivCenter.setVisibility(View.INVISIBLE);
            tvCenter.setVisibility(View.INVISIBLE);
            ivLeft.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Delivered on the main thread, and moves on to the next queued card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplayEvent(WorldFireEvent event) {
        showNextCard();
    }

    /**
     * 卡片创建事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateEvent(WorldCardCreateEvent event) {
        showCardFromModel(event.getPoll().getCardInfo());


    }

    /***
     * 显示返回的实体
     */
    private void showCardFromModel(WorldCardModel card) {
        llReport.setVisibility(View.INVISIBLE);
        mCardView.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(nextButtonIcon)) {
            ivCenter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.world_btn_next));
        } else {
            ImageLoader.load(ivCenter, nextButtonIcon);
        }
        setCenterButtonVisible(true);

        tvCenter.setText(nextButtonText);

        if (!TextUtils.isEmpty(nextButtonColor)) {
            tvCenter.setTextColor(Color.parseColor(nextButtonColor));
        }

        MapFlashCardView.Builder builder = new MapFlashCardView.Builder().setNoteText(releaseCardText);
        if (!TextUtils.isEmpty(releaseCardColor)) {
            builder.setNoteColor(releaseCardColor);
        }

        if (!CollectionUtils.isEmpty(card.getImageList())) {
            WorldCardModel.ImageBean image = (WorldCardModel.ImageBean) card.getImageList().get(0);
            builder.setCenterIconUrl(image.getThumbnailImg())
                    .setCenterClickUrl(image.getUrl())
                    .setCenterIconType(2);
        } else if (card.getVideo() != null) {
            builder.setCenterIconRes(R.color.color_F6F9FA)
                    .setVideoUrl(card.getVideo().getUrl())
                    .setCenterIconType(1);


        }
        mCardView.setBuilder(builder);

        mCardView.expand();

        moveCameraTo(card.getLat(), card.getLon());

        ivCenter.setOnClickListener(v -> {
            onClickNext(null);
        });

    }

    private void handleNullModel(BaseNullModel error) {

    }
}
