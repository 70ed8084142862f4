/*
 * Lets the user compose and publish a post from text plus one kind of attachment: pictures or a
 * single video, a recorded voice clip, or a parsed web link. It can also carry up to three labels,
 * an emoji, a location with weather, and a visibility range. initView registers the
 * DynamicViewModel observers and wires every panel. User actions then fill shared state:
 * selectedPaths and mediaItemMap for media, voiceUrl and voiceDuration for voice, labelModels for
 * tags, and createModel.link for a link. checkMultiType keeps these attachment kinds mutually
 * exclusive. Publishing runs onPublishClick, then collectPublishData, then either
 * postResultAndFinish directly or viewModel.checkContent, whose result comes back through
 * onPublishResult. postResultAndFinish posts a MoodPublishEvent on EventBus and finishes, and
 * finish stores the text as a draft.
 */
package com.bralerix.youth.ui.activity.square;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.bx.core.session.AppSessionState;
import com.bx.core.account.UserSession;
import com.bx.core.storage.PreferenceUtils;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.imagepick.util.GalleryUtils;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.photo.media.MediaItem;
import com.bx.uiframework.photo.util.MediaHelper;
import com.bx.uiframework.photo.util.PhotoUtils;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.popup.AnchorPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.permission.PermissionUtils;
import com.miaozhang.commonlib.utils.common.NetworkUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.DateUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.MoodTitleIconEnum;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.bralerix.youth.event.MoodPublishEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.comment.CommentModel;
import com.bralerix.youth.model.square.ConfigLinkModel;
import com.bralerix.youth.model.square.DynamicCreateModel;
import com.bralerix.youth.model.square.DynamicEmojiModel;
import com.bralerix.youth.model.square.DynamicPublishModel;
import com.bralerix.youth.model.square.FileInfoModel;
import com.bralerix.youth.model.square.LabelModel;
import com.bralerix.youth.model.square.LinkInfoModel;
import com.bralerix.youth.model.square.LocationInfoModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.player.PlaybackTicker;
import com.bralerix.youth.player.listener.PlayerListener;
import com.bralerix.youth.ui.activity.CheckPermissionsActivity;
import com.bralerix.youth.ui.activity.clockin.ClockInListActivity;
import com.bralerix.youth.ui.adatper.LabelTagAdapter;
import com.bralerix.youth.ui.adatper.LocationNewTagAdapter;
import com.bralerix.youth.ui.adatper.MoodPublishEmojiAdapter;
import com.bralerix.youth.ui.adatper.PicGridAdapter;
import com.bralerix.youth.ui.dialogfragment.LabelDialogFragment;
import com.bralerix.youth.ui.dialogfragment.LocationSearchDialogFragment;
import com.bralerix.youth.ui.dialogfragment.RecordDialogFragment;
import com.bralerix.youth.ui.dialogfragment.WebLinkDialogFragment;
import com.bralerix.youth.ui.fragment.personal_center.bind.BindActivity;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.utils.PackageUtils;
import com.bralerix.youth.utils.keyboard.KeyboardLayoutListener;
import com.bralerix.youth.utils.keyboard.KeyboardStateCallback;
import com.bralerix.youth.view.MoodInputFrontView;
import com.bralerix.youth.weight.PasteEditText;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.bx.infrastructure.rx.RxSchedulers2;
import norrator.hello.library.viewmodel.LViewModelProviders;

public class MoodPublishActivity extends CheckPermissionsActivity {

    /**
     * The annotated view fields are injected by ButterKnife from
     * R.layout.activity_square_mood_publish, so none of them is usable before the base class binds
     * the layout.
     */
    @BindView(R.id.etMoodContent)
    PasteEditText etMoodContent;
    @BindView(R.id.ivLink)
    ImageView ivLink;
    @BindView(R.id.tvLinkTitle)
    TextView tvLinkTitle;
    @BindView(R.id.tvLinkContent)
    TextView tvLinkContent;
    @BindView(R.id.ivLinkClose)
    ImageView ivLinkClose;
    @BindView(R.id.ivLinkBtn)
    ImageView ivLinkBtn;
    @BindView(R.id.rvLabel)
    RecyclerView rvLabel;
    @BindView(R.id.rvEmojiGroup)
    RecyclerView rvEmojiGroup;
    @BindView(R.id.rvLocation)
    RecyclerView rvLocation;
    @BindView(R.id.ivVideoBtn)
    ImageView ivVideoBtn;
    @BindView(R.id.gridPicGroup)
    GridView gridPicGroup;
    @BindView(R.id.llPublishVoice)
    LinearLayout llPublishVoice;
    @BindView(R.id.llVoiceBg)
    LinearLayout llVoiceBg;
    @BindView(R.id.tvContentLength)
    TextView tvContentLength;
    @BindView(R.id.frontView)
    MoodInputFrontView frontView;
    @BindView(R.id.tvVoiceTime)
    TextView tvVoiceTime;
    @BindView(R.id.tv_nav_center)
    TextView tv_nav_center;
    @BindView(R.id.groupLayout)
    Group groupLayout;
    @BindView(R.id.tvSet)
    TextView tvSet;
    @BindView(R.id.lotPlayAnim)
    LottieAnimationView lotPlayAnim;
    @BindView(R.id.rlLink)
    RelativeLayout rlLink;
    @BindView(R.id.clRoot)
    ConstraintLayout clRoot;
    @BindView(R.id.ivPicBtn)
    ImageView ivPicBtn;
    @BindView(R.id.ivVoiceBtn)
    ImageView ivVoiceBtn;
    @BindView(R.id.ivVideoRedDot)
    ImageView ivVideoRedDot;

    /**
     * Obtained in initView; all network work (loading publish config, emoji, config links, parsing
     * links, checking content) goes through it, and its results come back through the observeEvent
     * callbacks registered there.
     */
    private DynamicViewModel viewModel;

    /**
     * Set by onCameraPermission from PhotoUtils.takePhoto and read back in onActivityResult
     * request 3001 to add the shot to the grid.
     */
    private String cameraPhotoPath;
    /**
     * Default label passed in through the intent extra "label"; updateLabel replaces it when a new
     * one comes back from request 200.
     */
    private String label;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption;
    private LocationNewTagAdapter locationAdapter;

    /**
     * Each start overload returns without launching anything when ClickGuard reports a fast
     * repeated click.
     */
    public static void start(Context context) {
        if (ClickGuard.isFastClick()) return;
        Intent intent = new Intent();
        intent.setClass(context, MoodPublishActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String label) {
        if (ClickGuard.isFastClick()) return;
        Intent intent = new Intent();
        intent.setClass(context, MoodPublishActivity.class);
        intent.putExtra("label", label);
        context.startActivity(intent);
    }

    /**
     * Starting with an existing post puts the activity in edit mode: fillFromModel pre-fills text,
     * images or voice and labels, and onPublishClick copies its mood_uuid into createModel.
     */
    public static void start(Context context, SquareDynamicModel dynamicModel) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, MoodPublishActivity.class);
        intent.putExtra("model", (android.os.Parcelable) dynamicModel);
        context.startActivity(intent);
    }

    private LabelTagAdapter labelAdapter;
    private PicGridAdapter picAdapter;

    /**
     * Upper bound on grid entries; appendPaths truncates to it and onCameraClick refuses a new
     * shot once exactly this many real paths are present.
     */
    private int maxPicCount = 6;

    private int maxVideoCount = 1;

    private int maxContentLength = 1200;

    private AudioPlayer audioPlayer;
    /**
     * Text captured by readClipboard when the user pastes into the editor; it is sent as
     * createModel.clipContent and is separate from clipText, which drives link detection.
     */
    private String clipContent;

    @Override
    protected void parseIntent(Intent intent) {
        // Both extras are optional; without them the screen opens as a fresh post with no default
        // label.
        if (intent.hasExtra("label")) {
            label = intent.getStringExtra("label");
        }
        if (intent.hasExtra("model")) {
            dynamicModel = intent.getParcelableExtra("model");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_square_mood_publish;
    }

    @Override
    protected void initToolbar() {
    }

    /**
     * Stays at -1 unless assigned elsewhere; collectPublishData copies it to createModel.imog only
     * when it is not -1, and the emoji chosen in emojiAdapter takes precedence later in
     * onPublishClick.
     */
    private int emojiId = -1;

    private MoodPublishEmojiAdapter emojiAdapter;

    /**
     * Backing list of the label bar, shared with labelAdapter. It may hold an edit tile
     * (TYPE_EDIT, kept at index 0 when present), selected labels and unselected suggestions. The
     * code keeps at most three selected labels and removes the edit tile once three are selected.
     */
    private ArrayList<LabelModel> labelModels = new ArrayList<>();
    private SquareDynamicModel dynamicModel;

    /**
     * Maps a file path to the MediaItem returned by the picker, so video detection, durations and
     * sizes can be looked up by path. Paths from the camera or an edited post have no entry and
     * are treated as pictures.
     */
    private Map<String, MediaItem> mediaItemMap = new HashMap<>();
    /**
     * Paths shown in the picture grid. The list may end with the sentinel "square_icon_add", which
     * the grid renders as the add tile; hasAddButton checks the last element for it, and every
     * consumer strips it before using the real paths.
     */
    private List<String> selectedPaths = new ArrayList<>();

    /**
     * Accumulates everything that is published; collectPublishData and onPublishClick fill it, and
     * postResultAndFinish sends it in the event. Its hasSend flag prevents a second send.
     */
    private DynamicCreateModel createModel = new DynamicCreateModel();

    /**
     * Suggested labels from the publish config, kept unselected; refreshLabels shows textLabels
     * when no voice clip is attached and voiceLabels when one is.
     */
    private List<LabelModel> textLabels = new ArrayList<>();
    private List<LabelModel> voiceLabels = new ArrayList<>();

    /**
     * An empty or null list leaves the adapter's current data untouched.
     */
    private void onEmojiListLoaded(List<DynamicEmojiModel> modelList) {
        if (!CollectionUtils.isEmpty(modelList)) {
            emojiAdapter.setNewData(modelList);
        }
    }

    /**
     * Called when the publish config arrives. It fills the placeholder front view only while the
     * editor is empty, sets the title icon and text, and turns the config's text and voice label
     * names into unselected suggestions that refreshLabels(false) shows.
     */
    private void onModelLoaded(DynamicPublishModel model) {
        if (model == null) {
            return;
        }
        // Clearing focus keeps the keyboard down so the front view stays visible; the text watcher
        // and the keyboard callback hide it again once the user types or the keyboard opens.
        if (etMoodContent.getText() == null || etMoodContent.getText().length() == 0) {
            etMoodContent.clearFocus();
            frontView.bindModel(model);
        }

        tv_nav_center.setCompoundDrawablesWithIntrinsicBounds(MoodTitleIconEnum.getResId(model.type), 0, 0, 0);
        if (!TextUtils.isEmpty(model.title)) {
            tv_nav_center.setText(model.title);
        }
        //添加文本标签
        if (!CollectionUtils.isEmpty(model.textLabelList)) {
            // Each call appends to textLabels and voiceLabels without clearing them first;
            // refreshLabels skips entries already contained in labelModels.
            for (int i = 0; i < model.textLabelList.size(); i++) {
                LabelModel labelModel = new LabelModel(model.textLabelList.get(i));
                labelModel.isSelect = false;
                textLabels.add(labelModel);
            }
        }
        //添加语音标签
        if (!CollectionUtils.isEmpty(model.voiceLabelList)) {
            for (int i = 0; i < model.voiceLabelList.size(); i++) {
                LabelModel labelModel = new LabelModel(model.voiceLabelList.get(i));
                labelModel.isSelect = false;
                voiceLabels.add(labelModel);
            }
        }
        refreshLabels(false);
    }

    /**
     * Sets up observers before viewModel.loadData so results are not missed, then builds the grid,
     * labels and location list. It then applies the edited post, offers the saved draft, builds
     * the emoji list and hooks up the clipboard. Location, keyboard tracking and the initial
     * clipboard check come last.
     */
    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("publish_post");

        viewModel = LViewModelProviders.of(this, DynamicViewModel.class);
        viewModel.getPublishModel().observeEvent(this, this::onModelLoaded);
        viewModel.getEmojiList().observeEvent(this, this::onEmojiListLoaded);
        viewModel.getPublishResult().observeEvent(this, this::onPublishResult);
        viewModel.getLinkInfo().observeEvent(this, this::onLinkParsed);
        viewModel.getApplyResult().observeEvent(this, MoodPublishActivity::onApplySuccess);
        viewModel.getConfigLinks().observeEvent(this, this::showWebLinks);
        // The default label is handed to the view model before loadData, so the first request
        // already knows it.
        viewModel.setSelectedLabel(label);
        //初始化数据
        viewModel.loadData();

        //首次发布时提示动态过期说明
        if (PreferenceUtils.getBoolean("key_first_publish_mood", true)) {
            // The preference flag is cleared only when a tip text is available, so the tip is
            // still shown on a later open if the session had no text this time.
            String content = AppSessionState.getString("dynamic_expire_tips");
            if (!TextUtils.isEmpty(content)) {
                DialogUtils.createConfirmDialog(context,
                        content,
                        ColorUtils.getString(R.string.sure),
                        (View.OnClickListener) null).show();
                PreferenceUtils.put("key_first_publish_mood", false);
            }
        }

        //检测是否已弹出社区规范弹窗
        if (PreferenceUtils.getBoolean("key_community_standard", true)) {
            // The community standard dialog is shown the first time only; the flag is cleared as
            // soon as it is shown.
            DialogUtils.createCommunityStandardDialog(context).show();
            PreferenceUtils.put("key_community_standard", false);

        }

        etMoodContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The limit check uses the trimmed length while the counter below shows the raw
                // length, so with trailing spaces the counter can read above the point where the
                // warning starts. At 1200 or more trimmed characters the warning toast repeats on
                // every edit.
                if (s.toString().trim().length() >= maxContentLength) {
                    ToastUtils.show(ColorUtils.getString(R.string.max_length_input, maxContentLength));
                    tvContentLength.setTextColor(ColorUtils.getColor(R.color.color_FF4C73));
                } else {
                    tvContentLength.setTextColor(ColorUtils.getColor(R.color.color_A5AFB5));
                }
                tvContentLength.setText(ColorUtils.getString(R.string.limit_format, s.length(), maxContentLength));

                // Any edit removes the placeholder front view for good; nothing in this class
                // shows it again except onModelLoaded while the editor is empty.
                if (frontView.getVisibility() == View.VISIBLE) {
                    frontView.setVisibility(View.GONE);
                }
                updateBackground();
            }
        });

        // Pasting into the editor records the clipboard text in clipContent so it can be published
        // with the post.
        etMoodContent.setOnPasteCallback(this::readClipboard);

        // The red dot on the video button stays until onVideoBtnClick marks the tip as seen.
        if (LocalConfig.hasSeenVideoTip()) {
            ivVideoRedDot.setVisibility(View.GONE);
        } else {
            ivVideoRedDot.setVisibility(View.VISIBLE);
        }

        initPicGrid();

        initLabels();

        initLocationList();

        // fillFromModel needs the grid and label adapters, so it must run after initPicGrid and
        // initLabels.
        fillFromModel();

        // The draft dialog is shown after fillFromModel, so choosing restore replaces any text
        // pre-filled from an edited post.
        showRestoreDraftDialog();

        initEmojiList();

        initClipboard();

        // Location is only attempted when the local config enables it and GPS is on. Location
        // permission is asked for first when missing, and onLocationPermission starts locating
        // only if granted.
        if (LocalConfig.getLocalModel().locationOpen) {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                if (!PermissionUtils.hasLocationPermission(this)) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    disposable.add(rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(this::onLocationPermission));
                } else {
                    startLocation();
                }
            }
            // The list gets a single "no location" placeholder straight away whenever location is
            // enabled in config, even with GPS off; onLocationResult replaces it once a fix
            // arrives.
            LocationInfoModel locationInfoModel = new LocationInfoModel();
            locationInfoModel.setType(LocationNewTagAdapter.TYPE_DEFAULT_NO);
            locationAdapter.setNewData(Collections.singletonList(locationInfoModel));
        }
        // Every keyboard show or hide also dismisses the clipboard link popup, so it never floats
        // over a moved layout.
        clRoot.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(clRoot, new KeyboardStateCallback() {
                    @Override
                    public void onKeyboardChanged(boolean isShowing, int keyboardHeight, int visibleTop, int visibleBottom) {
                        LogUtils.log("KeyboardUtil", isShowing);
                        if (isShowing && frontView != null) {
                            frontView.setVisibility(View.GONE);
                        }

                        if (groupLayout != null) {
                            if (isShowing) {
                                //软键盘打开时隐藏“+”面板
                                groupLayout.setVisibility(View.GONE);
                            } else {
                                groupLayout.setVisibility(View.VISIBLE);
                            }

                            // The Group's visibility is applied through updatePreLayout on the
                            // root so its member views update together.
                            groupLayout.updatePreLayout(clRoot);
                        }

                        if (linkPopup != null) {
                            linkPopup.dismiss();
                        }
                    }
                }));
        //读取剪贴板中的链接
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // Posted to the decor view so the first clipboard check runs after the window is
                // laid out and ivLinkBtn can anchor the popup.
                checkClipboard();
            }
        });
    }

    private static void onApplySuccess(BaseNullModel nullModel) {
        ToastUtils.show("申请成功");
    }

    /**
     * Copies the first clipboard item's text into clipContent; an empty clip or empty text leaves
     * the previous value.
     */
    private void readClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0
                && !TextUtils.isEmpty(clipboardManager.getPrimaryClip().getItemAt(0).getText())) {
            String content = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            if (!TextUtils.isEmpty(content)) {
                clipContent = content;
            }
        }
    }

    /**
     * RxPermissions emits true only when every requested location permission was granted.
     */
    private void onLocationPermission(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            startLocation();
        }
    }

    /**
     * 根据输入的不同内容、标签颜色切换背景
     */
    private void updateBackground() {
        // The background depends on both the typed text and the current label names, so it is
        // recomputed on every text change and every label change.
        String content = EditTextUtils.getText(etMoodContent);
        List<String> list = labelAdapter == null ? new ArrayList<String>() : labelAdapter.getLabelNames();
        LogUtils.log(list);
        // The style index comes from session state and defaults to 0 when it is not set.
        Drawable drawable = EditTextUtils.createBackground(content, list, AppSessionState.getInt("mood_background_style", 0));
        llVoiceBg.setBackground(drawable);
    }

    /**
     * Tapping an emoji item toggles its selection in the adapter, and the adapter reports the
     * change through onEmojiSelected.
     */
    private void initEmojiList() {
        RecyclerUtils.initLinear(rvEmojiGroup, 0);
        emojiAdapter = new MoodPublishEmojiAdapter(this::onEmojiSelected);
        rvEmojiGroup.setAdapter(emojiAdapter);
        emojiAdapter.setOnItemClickListener(this::onEmojiItemClick);
    }

    /**
     * Choosing an emoji adds its label as a selected tag, and clearing it removes the tag, through
     * the same three-label rules as any other tag.
     */
    private void onEmojiSelected(DynamicEmojiModel model) {
        updateLabelSelection(model.label, model.selected);
    }

    private void onEmojiItemClick(BaseQuickAdapter adapter, View view, int position) {
        emojiAdapter.toggleSelection(position);
    }

    /**
     * Called after viewModel.checkContent succeeds; only then is the post handed over via
     * postResultAndFinish.
     */
    private void onPublishResult(BaseNullModel unused) {
        postResultAndFinish();
    }

    /**
     * Offers to restore the saved draft; cancel deletes it, restore puts it in the editor with the
     * cursor at the end and opens the keyboard.
     */
    private void showRestoreDraftDialog() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getDraft())) {
            DialogUtils.createConfirmDialog(context, "是否恢复上次编辑的内容?",
                    "取消", "恢复", MoodPublishActivity::clearDraft, this::restoreDraft).show();
        }
    }

    private static void clearDraft(View view1) {
        UserSession.clearDraft();
    }

    private void restoreDraft(View view1) {
        etMoodContent.setText(UserSession.getInstance().getDraft());
        etMoodContent.setSelection(UserSession.getInstance().getDraft().length());
        KeyboardUtil.showKeyboard(etMoodContent);
    }

    /**
     * Applies an existing post in edit mode. Images win over voice: when the post has image URLs
     * they are added to the grid and any voice clip is ignored. The URLs have no MediaItem, so
     * they count as pictures.
     */
    private void fillFromModel() {
        if (dynamicModel != null) {
            //自己的内容
            if (!TextUtils.isEmpty(dynamicModel.content)) {
                etMoodContent.setText(dynamicModel.content);
            }
            //自己的图片
            if (!CollectionUtils.isEmpty(dynamicModel.imageList)) {
                List<String> pictureList = new ArrayList<>();
                for (ImageInfoModel imageInfoModel : dynamicModel.imageList) {
                    pictureList.add(imageInfoModel.getUrl());
                }
                // addPaths adds the add tile after the URLs when there are fewer than six, so the
                // user can add more.
                addPaths(pictureList);
            } else if (dynamicModel.voice != null) {
                //自己的语音
                voiceUrl = dynamicModel.voice.url;
                // Restoring voiceUrl makes collectPublishData classify the post as voice (type 3)
                // unless pictures or a video are selected.
                voiceDuration = dynamicModel.voice.duration;
                showVoiceTime(voiceDuration);
                llPublishVoice.setVisibility(View.VISIBLE);
            }
            //自己的标签
            if (!CollectionUtils.isEmpty(dynamicModel.labelList)) {
                // Existing labels go straight into labelModels and are shown without going through
                // the three-label checks.
                for (String label : dynamicModel.labelList) {
                    labelModels.add(new LabelModel(label));
                }
                labelAdapter.setLabels(labelModels);
            }
        }
    }

    /**
     * The grid starts empty; appendPaths later pushes selectedPaths into the adapter.
     */
    private void initPicGrid() {
        picAdapter = new PicGridAdapter(context, new ArrayList<>());

        gridPicGroup.setAdapter(picAdapter);
        gridPicGroup.setOnItemClickListener(this::onPicItemClick);
    }

    /**
     * Tapping the add tile opens the picker for the last picked media type. Tapping a real item
     * opens the image browser over all real paths, starting at the tapped position.
     */
    private void onPicItemClick(AdapterView parent, View view, int position, long id) {
        String selectPath = (String) picAdapter.getItem(position);
        MediaItem mediaItem = mediaItemMap.get(selectPath);
        // Whether the tapped item is a video decides the browser type for every entry, which
        // matches the rule that videos and pictures are never mixed.
        boolean isVideo = mediaItem == null ? false : mediaItem.isVideo;
        if (TextUtils.equals(selectPath, "square_icon_add")) {
            pickMedia(mediaType);
        } else {
            // The sentinel is always last, so removing it keeps the tapped position valid as an
            // index into the real paths.
            List<String> paths = new ArrayList<>(selectedPaths);
            paths.remove("square_icon_add");

            List<ImageInfoModel> imageinfoList = new ArrayList<>();
            for (String path : paths) {
                // 1 marks video entries and 2 marks picture entries for the browser.
                imageinfoList.add(new ImageInfoModel(path, path, 0, isVideo? 1 : 2));
            }
            ImageBrowser.open(context,imageinfoList, position, false,null);
        }
    }

    /**
     * Adds or removes one selected label while keeping the edit tile and the three-label limit
     * consistent. New labels go right after the edit tile, or to the front when it is gone.
     * Example: [EDIT, A, B] with A and B selected, select C: C is inserted at index 1, giving
     * [EDIT, C, A, B]; that makes three, so the edit tile is removed, leaving [C, A, B].
     */
    private void updateLabelSelection(String label, boolean select) {
        int labelEditIndex = 0;
        int selectLabels = 0;
        // labelEditIndex becomes 1 when the edit tile is present, which is where new labels are
        // inserted, because the edit tile sits at index 0.
        for (LabelModel model : labelModels) {
            if (model.type == LabelTagAdapter.TYPE_EDIT) {
                labelEditIndex = 1;
            } else if (model.isSelect) {
                selectLabels++;
            }
        }
        // With three labels already selected, a further selection is dropped silently.
        if (select) {
            if (selectLabels >= 3) {
                return;
            }
            LabelModel model = new LabelModel(label);
            labelModels.remove(model);
            labelModels.add(labelEditIndex, model);
            // Reaching three removes the edit tile; a later deselection puts it back at index 0.
            if (selectLabels + 1 >= 3) {
                labelModels.remove(new LabelModel(LabelTagAdapter.TYPE_EDIT, false));
            }
        } else {
            // remove and contains rely on LabelModel equality, so a label is found by the model's
            // own equals rather than by identity.
            LabelModel model = new LabelModel(label);
            if (labelModels.contains(model)) {
                labelModels.remove(model);
                if (labelEditIndex == 0) {
                    labelModels.add(0, new LabelModel(LabelTagAdapter.TYPE_EDIT, false));
                }
            }
        }
        labelAdapter.notifyDataSetChanged();
    }

    /**
     * Creates a one-shot high-accuracy location request that also asks for the address. If the
     * AMap client cannot be built the method just returns and the location list keeps its
     * placeholder.
     */
    private void startLocation() {
        try {
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            // 定位服务不可用时不定位
            return;
        }
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setGpsFirst(false);
        locationOption.setHttpTimeOut(30000);
        locationOption.setInterval(2000);
        locationOption.setNeedAddress(true);
        // With once-location set, the client reports a single fix, so the 2000 ms interval does
        // not cause repeated updates; the fix is then used for one weather query.
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        locationOption.setSensorEnable(false);
        locationOption.setWifiScan(true);
        locationOption.setLocationCacheEnable(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this::onLocationResult);
        locationClient.startLocation();
    }

    /**
     * Only a successful fix with a non-empty city is used; anything else leaves the current list
     * untouched.
     */
    private void onLocationResult(AMapLocation location) {
        // Error code 0 is AMap's success code; both the city and address fields are filled with
        // the city name.
        if (location != null && location.getErrorCode() == 0 && !TextUtils.isEmpty(location.getCity())) {
            LocationInfoModel infoModel = new LocationInfoModel();
            infoModel.setCity(location.getCity());
            infoModel.setAddress(location.getCity());
            infoModel.setLatitude(location.getLatitude());
            infoModel.setLongitude(location.getLongitude());
            List<LocationInfoModel> data = new ArrayList<>();
            data.add(infoModel);
            locationAdapter.setNewData(data);
            //查询天气数据
            WeatherSearchQuery query = new WeatherSearchQuery(location.getCity(), 1);
            // The weather search runs asynchronously; only the live-weather callback is handled,
            // and the forecast callback does nothing.
            WeatherSearch search = new WeatherSearch(this);
            search.setQuery(query);
            search.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                @Override
                public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int i) {
                    if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                        LocalWeatherLive weatherLive = localWeatherLiveResult.getLiveResult();
                        // The weather is stored on createModel directly, and item 0 is marked
                        // TYPE_DEFAULT so collectPublishData will publish its city and address.
                        createModel.weather = weatherLive.getWeather();

                        // Item 0 is updated in place because the location row has a single chosen
                        // slot at position 0.
                        if (locationAdapter != null && locationAdapter.getItemCount() > 0) {
                            LocationInfoModel infoModel = locationAdapter.getItem(0);
                            infoModel.setWeather(createModel.weather);
                            infoModel.setType(LocationNewTagAdapter.TYPE_DEFAULT);
                            locationAdapter.notifyItemChanged(0);
                        }
                    }
                }

                @Override
                public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

                }
            });
            //异步查询
            search.searchWeatherAsyn();
        }
    }

    /**
     * The edit tile is added first so it sits at index 0, and the default label follows it; the
     * adapter gets the same list object, so later edits to labelModels show after a notify or
     * setLabels call.
     */
    private void initLabels() {
        RecyclerUtils.initLinear(rvLabel, 0);
        labelModels.add(new LabelModel(LabelTagAdapter.TYPE_EDIT, false));
        if (!TextUtils.isEmpty(label)) {
            labelModels.add(new LabelModel(label));
        }
        labelAdapter = new LabelTagAdapter(context, labelModels, label);
        labelAdapter.setOnLabelChangeListener(this::onLabelsChanged);
        labelAdapter.setOnLabelClickListener(this::onLabelItemClick);
        rvLabel.setAdapter(labelAdapter);
    }

    private void onLabelsChanged() {
        updateBackground();
    }

    /**
     * Every path opens the label dialog. The only exception is the first tap while the text
     * contains the clock-in word 打卡: a one-time dialog then explains clock-in labels, and its
     * second button opens the dialog pre-filled with that word.
     */
    private void onLabelItemClick(View view, int position) {
        // Once the tip has been marked as shown, or the editor content is invalid, the dialog
        // opens straight away with no keyword.
        if (UserSession.isClockInTipShown()) {
            showLabelDialog("");
        } else if (EditTextUtils.isInvalid(etMoodContent)) {
            showLabelDialog("");
        } else if (etMoodContent.getText().toString().contains("打卡")) {
            // The tip is marked as shown before the dialog appears, so it is shown only once even
            // if the user dismisses it.
            UserSession.markClockInTipShown();
            DialogUtils.createConfirmDialog(context,
                    "使用打卡标签",
                    "标签名中包含『打卡』2个字时，即可参与该标签的每日打卡。",
                    "OK",
                    "试一试",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLabelDialog("");
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLabelDialog("打卡");
                        }
                    }).show();
        } else {
            showLabelDialog("");
        }
    }

    /**
     * The dialog gets the adapter's current labels and the default label so it can show what is
     * already chosen.
     */
    private void showLabelDialog(String keyword) {
        LabelDialogFragment fragment = LabelDialogFragment.newInstance(labelAdapter.getLabels(), label, keyword);
        fragment.setListener(this::onLabelsSelected);
        fragment.show(getSupportFragmentManager());
    }

    /**
     * Replaces the whole selection with the dialog's result. Selected labels and the edit tile are
     * removed, and the new labels are put at the front. The edit tile is added back in front of
     * them when fewer than three were chosen. Unselected suggestions stay after them. An empty
     * result leaves everything unchanged.
     */
    private void onLabelsSelected(List<String> list) {
        if (!CollectionUtils.isEmpty(list)) {
            Iterator<LabelModel> iterator = labelModels.iterator();
            while (iterator.hasNext()) {
                LabelModel next = iterator.next();
                if (next.isSelect || next.type == LabelTagAdapter.TYPE_EDIT) {
                    iterator.remove();
                }
            }
            List<LabelModel> labelModelList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                labelModelList.add(new LabelModel(list.get(i)));
            }
            // Example: chosen [X, Y] on top of suggestions [S] gives [X, Y, S], and because 2 is
            // less than 3 the edit tile is inserted to give [EDIT, X, Y, S].
            labelModels.addAll(0, labelModelList);
            if (labelModelList.size() < 3) {
                labelModels.add(0, new LabelModel(LabelTagAdapter.TYPE_EDIT, false));
            }
            labelAdapter.setLabels(labelModels);
        }
    }

    /**
     * Position 0 holds the chosen location (or the no-location placeholder); any other rows are
     * alternatives that can be promoted into position 0.
     */
    private void initLocationList() {
        RecyclerUtils.initLinear(rvLocation, 0);
        locationAdapter = new LocationNewTagAdapter();
        locationAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                   @Override
                                                   public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                                       // Tapping the chosen or placeholder row opens the
                                                       // search dialog seeded with the current item 0; the
                                                       // callback then edits item 0 in place.
                                                       int viewType = locationAdapter.getItemViewType(position);
                                                       if (viewType == LocationNewTagAdapter.TYPE_DEFAULT
                                                               || viewType == LocationNewTagAdapter.TYPE_DEFAULT_NO) {
                                                           LocationSearchDialogFragment fragment = LocationSearchDialogFragment.newInstance(locationAdapter.getItemOrNull(0));
                                                           fragment.setDataCallback(new LocationSearchDialogFragment.DataCallback() {
                                                               @Override
                                                               public void onDataCallback(LocationInfoModel locationInfoModel) {
                                                                   LocationInfoModel infoModel = locationAdapter.getItemOrNull(0);
                                                                   if (infoModel != null) {
                                                                       // The dialog reports the choice to hide the location
                                                                       // through the address text 不显示位置; that only switches
                                                                       // the row to the no-location type and keeps its old
                                                                       // fields.
                                                                       if ("不显示位置".equals(locationInfoModel.getAddress())) {
                                                                           infoModel.setType(LocationNewTagAdapter.TYPE_DEFAULT_NO);
                                                                       } else {
                                                                           infoModel.setCity(locationInfoModel.getCity());
                                                                           infoModel.setLatitude(locationInfoModel.getLatitude());
                                                                           infoModel.setLongitude(locationInfoModel.getLongitude());
                                                                           infoModel.setAddress(locationInfoModel.getAddress());

                                                                           infoModel.setType(LocationNewTagAdapter.TYPE_DEFAULT);
                                                                       }
                                                                       locationAdapter.notifyItemChanged(0);
                                                                   }
                                                               }
                                                           });
                                                           fragment.show(getSupportFragmentManager());
                                                       } else {
                                                           // Tapping any other row makes that row's object the
                                                           // item at position 0 and scrolls back to it; the
                                                           // same object stays at its own position too.
                                                           LocationInfoModel infoModel = locationAdapter.getItemOrNull(position);
                                                           if (infoModel == null) return;
                                                           infoModel.setType(LocationNewTagAdapter.TYPE_DEFAULT);
                                                           locationAdapter.getData().set(0, infoModel);
                                                           locationAdapter.notifyItemChanged(0);
                                                           rvLocation.scrollToPosition(0);
                                                       }
                                                   }
                                               }
        );
        locationAdapter.setOnItemChildClickListener(this::onLocationChildClick);
        rvLocation.setAdapter(locationAdapter);

    }

    /**
     * The delete icon clears the city and address and switches the row to no-location. The address
     * text copies the row into a new object at position 0, so later edits to slot 0 do not change
     * the original row.
     */
    private void onLocationChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.ivDelete) {
            LocationInfoModel infoModel = locationAdapter.getItemOrNull(position);
            if (infoModel == null) return;
            infoModel.setCity("");
            infoModel.setAddress("");
            infoModel.setType(LocationNewTagAdapter.TYPE_DEFAULT_NO);
            locationAdapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.tvAddress) {
            LocationInfoModel infoModel = locationAdapter.getItemOrNull(position);
            if (infoModel == null) return;
            LocationInfoModel fixdInfoModel = new LocationInfoModel();
            fixdInfoModel.setType(LocationNewTagAdapter.TYPE_DEFAULT);
            fixdInfoModel.setAddress(infoModel.getAddress());
            fixdInfoModel.setCity(infoModel.getCity());
            fixdInfoModel.setLatitude(infoModel.getLatitude());
            fixdInfoModel.setLongitude(infoModel.getLongitude());
            fixdInfoModel.setWeather(infoModel.getWeather());
            locationAdapter.getData().set(0, fixdInfoModel);
            locationAdapter.notifyItemChanged(0);
        }
    }

    @OnClick(R.id.iv_nav_back)
    public void onBackClick() {
        onBackPressedSupport();
    }

    /**
     * Runs the publish checks in order: phone binding, empty content, keyword hint, then data
     * collection, file list building, and the network check. Only after all of these does it
     * either finish directly or start a server content check.
     */
    @OnClick(R.id.iv_nav_publish)
    public void onPublishClick() {
        // The keyboard is hidden before the fast-click guard, so even a suppressed tap closes it.
        if (etMoodContent != null) {
            KeyboardUtil.hideKeyboard(etMoodContent);
        } else {
            KeyboardUtil.hideKeyboard(this);
        }
        if (ClickGuard.isFastClick()) {
            return;
        }
        //检测用户是否绑定手机号，没有则提示用户绑定
        if (!UserSession.isPhoneBound()) {
            //隐藏式绑定
            if (AppSessionState.requiresPhoneBind()) {
                // When the session requires binding, publishing is blocked until the bind screen
                // is used.
                BindActivity.start(this);
                return;
            }
            //非隐藏式绑定，同一标记只提示一次
            String bindMobile = PreferenceUtils.getString("key_mood_publish_bind_tip", "");
            // The bind prompt is shown at most once per distinct value of
            // DateUtils.today(); later taps publish without it.
            String mobile = DateUtils.today();
            if (!TextUtils.equals(bindMobile, mobile)) {
                PreferenceUtils.put("key_mood_publish_bind_tip", mobile);
                DialogUtils.createConfirmDialog(context,
                        "绑定手机号",
                        ColorUtils.getString(R.string.bind_mobile_introduce),
                        "稍后",
                        "立即绑定",
                        null,
                        this::onBindClick).show();
                return;
            }
        }

        // checkEmptyContent only rejects the post when text, pictures, video, voice and link are
        // all missing; any one of them is enough.
        String content = etMoodContent.getText().toString();
        if (checkEmptyContent(content)) {
            return;
        }
        // When the text mentions any of these contact-seeking words, a hint toast is shown. The
        // preference flag means it appears at most once across all posts, and it does not block
        // publishing.
        if (!TextUtils.isEmpty(content) && content.contains("扩列") || content.contains("微信") || content.contains("QQ") || content.contains("加好友")) {
            if (PreferenceUtils.getBoolean("key_perfect_expand_toast", true)) {
                PreferenceUtils.put("key_perfect_expand_toast", false);
                ToastUtils.show("去扩列页完善资料，交到好朋友");
            }
        }

        // collectPublishData must run before the file list below, because the else branch reads
        // createModel.voicePath, which only collectPublishData sets.
        collectPublishData();

        // The sentinel is the last element, so taking all but the last entry yields exactly the
        // real paths.
        ArrayList<String> finalPaths = new ArrayList<>();
        if (hasAddButton()) {
            finalPaths.addAll(selectedPaths.subList(0, selectedPaths.size() - 1));
        } else {
            finalPaths.addAll(selectedPaths);
        }

        // An emoji selected in the adapter overrides any imog set from emojiId in
        // collectPublishData.
        DynamicEmojiModel selectedEmoji = emojiAdapter.getSelectedEmoji();
        if (selectedEmoji != null) {
            createModel.imog = selectedEmoji.id;
        }

        if (dynamicModel != null) {
            //编辑发表
            createModel.mood_uuid = dynamicModel.mood_uuid;
        }

        // The network check comes after createModel is filled, so a retry after reconnecting
        // rebuilds the same data.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.show("当前网络环境较差,请稍后重试");
            return;
        }

        // Builds one FileInfoModel per path with its order index. Paths whose MediaItem is a video
        // get file type 1 with duration and size; all others get type 2. Example: two camera shots
        // give two type-2 entries with indexes 0 and 1 and imageUpload.
        if (!CollectionUtils.isEmpty(finalPaths)) {
            List<FileInfoModel> fileInfoList = new ArrayList<>();
            List<String> importFileInfoList = new ArrayList<>();

            boolean image = false;
            boolean video = false;
            int index = 0;
            for (String path : finalPaths) {
                MediaItem item = mediaItemMap.get(path);
                FileInfoModel fileInfo = new FileInfoModel(path, index);
                if (item != null && item.isVideo) {
                    fileInfo.setDuration(item.duration);
                    fileInfo.setFileType(1);
                    fileInfo.setWidth(item.width);
                    fileInfo.setHeight(item.height);
                    video = true;
                } else {
                    fileInfo.setFileType(2);
                    image = true;
                }
                fileInfoList.add(fileInfo);
                index++;
            }
            //检测，不能同时上传视频与图片
            if (image && video) {
                // Rejects a mixed selection of pictures and a video; checkMultiType normally
                // prevents it, so this is the last check before publishing.
                ToastUtils.show("只允许上传图片或者视频");
                return;
            }

            // A video forces type 1 here as well, matching collectPublishData.
            if (video) {
                createModel.upload_action = "videoUpload";
                createModel.type = 1;
            } else {
                createModel.upload_action = "imageUpload";
            }
            // files is cleared first so a second attempt after a failed check does not duplicate
            // entries.
            createModel.files.clear();
            createModel.files.addAll(fileInfoList);
        } else {
            // Without media, the upload action is chosen from the voice path that
            // collectPublishData set; voice posts also get the clip added as a file.
            if (TextUtils.isEmpty(createModel.voicePath)) {
                createModel.upload_action = "textUpload";
            } else {
                createModel.upload_action = "audioUpload";
                createModel.addVoiceFile(createModel.voicePath, createModel.voiceDuration);
            }
        }
        // With empty text there is nothing to check, so the post is sent immediately; otherwise
        // checkContent runs with the labels, and its success comes back through onPublishResult.
        if (TextUtils.isEmpty(content)) {
            postResultAndFinish();
        } else {
            viewModel.checkContent(content, createModel.labelList);
        }
    }

    //进入绑定页面
    private void onBindClick(View v) {
        BindActivity.start(this);
    }

    /**
     * Sends the post once and closes the screen. While a link is still parsing (panel visible but
     * close icon hidden, the state set by showLinkLoading) it only shows a toast and the user must
     * publish again.
     */
    private void postResultAndFinish() {
        if (rlLink.getVisibility() == View.VISIBLE && ivLinkClose.getVisibility() == View.GONE) {
            ToastUtils.show("链接解析中，请稍后");
            return;
        }
        // The hasSend flag makes any call after the first one return without posting a second
        // event.
        synchronized (this) {
            if (!createModel.hasSend) {
                createModel.hasSend = true;
            } else {
                return;
            }
        }
        // The event carries createModel itself, so whoever receives it does the actual upload.
        MoodPublishEvent moodPublishEvent = new MoodPublishEvent();
        moodPublishEvent.setModel(createModel);
        org.greenrobot.eventbus.EventBus.getDefault().post(moodPublishEvent);

        finish();
    }

    /**
     * 收集发布的数据，存于model中，包括文字，图片、视频、音频路径，以及各种标签等
     */
    public void collectPublishData() {
        //labels
        List<String> labels = new ArrayList<>();
        // Only selected labels are published; the edit tile and unselected suggestions are
        // skipped.
        for (LabelModel labelModel : labelModels) {
            if (labelModel.type != LabelTagAdapter.TYPE_EDIT) {
                if (labelModel.isSelect) {
                    labels.add(labelModel.getName());
                }
            }
        }
        createModel.labelList = labels;
        //emoji
        if (emojiId != -1) {
            createModel.imog = emojiId;
        }
        //content
        if (!TextUtils.isEmpty(etMoodContent.getText())) {
            createModel.content = etMoodContent.getText().toString();
        } else {
            createModel.content = "";
        }

        // Earlier pasted text is kept in createModel when clipContent is empty now.
        if (!TextUtils.isEmpty(clipContent)) {
            createModel.clipContent = clipContent;
        }
        //location
        if (locationAdapter != null && locationAdapter.getItemCount() > 0) {
            // City and address are taken only from item 0, and only when it is the chosen-location
            // type with a non-empty city, so the placeholder and deleted locations publish no
            // location.
            LocationInfoModel infoModel = locationAdapter.getItemOrNull(0);
            if (infoModel != null) {
                int viewType = locationAdapter.getItemViewType(0);
                if (!TextUtils.isEmpty(infoModel.getCity()) && viewType == LocationNewTagAdapter.TYPE_DEFAULT) {
                    createModel.city = infoModel.getCity();
                    createModel.location = infoModel.getAddress();
                }
            }
        }
        //type
        boolean pictureEmpty = noPictureSelected();
        // The post type follows a fixed priority: video 1, then pictures 2, then voice 3, then
        // link 4, then plain text 0. Example: a parsed link with a recorded clip is classified as
        // voice, though checkMultiType normally prevents that combination.
        boolean videoEmpty = noVideoSelected();
        if (!videoEmpty) {
            //视频
            createModel.type = 1;
        } else {
            if (!pictureEmpty) {
                //图片
                createModel.type = 2;
            } else {
                boolean voiceEmpty = TextUtils.isEmpty(voiceUrl);
                if (!voiceEmpty) {
                    //语音
                    createModel.voicePath = voiceUrl;
                    createModel.voiceDuration = voiceDuration;
                    createModel.type = 3;
                } else {
                    if (createModel.link != null) {
                        createModel.type = 4;
                    } else {
                        //文本
                        createModel.type = 0;
                    }
                }
            }
        }
        // Carries the choice from the visibility popup; it is 0 unless the user picked another
        // row.
        createModel.visibleRange = visibleRange;
    }

    /**
     * Opens the album for pictures or video after the type conflict check. The maxCount argument
     * is overwritten with the limit for the requested type: 1 for video and 6 for pictures.
     */
    private void openPicker(MediaHelper.MediaType mediaType, int maxCount) {
        boolean isVideo = mediaType == MediaHelper.MediaType.VIDEO;
        if (checkMultiType(isVideo ? TYPE_VIDEO : TYPE_PICTURE)) {
            return;
        }
        maxCount = isVideo ? maxVideoCount : maxPicCount;
        // The real paths already selected, without the sentinel, are passed to the album so they
        // start out selected there.
        ArrayList<String> pathList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selectedPaths)) {
            if (hasAddButton()) {
                pathList.addAll(selectedPaths.subList(0, selectedPaths.size() - 1));
            } else {
                pathList.addAll(selectedPaths);
            }
        }
        PhotoUtils.openAlbum(this, maxCount, pathList, !isVideo, true, mediaType);
    }

    /**
     * Passes maxPicCount, but openPicker replaces it with the limit for the media type.
     */
    private void pickMedia(MediaHelper.MediaType mediaType) {
        openPicker(mediaType, maxPicCount);
    }


    @OnClick(R.id.ivPicBtn)
    public void onPicClick() {
        pickMedia(MediaHelper.MediaType.PIC);
    }

    /**
     * Checks the type conflict and the picture limit before asking for camera permission. A full
     * grid is recognised by exactly six entries with no add tile.
     */
    @OnClick(R.id.ivCameraBtn)
    public void onCameraClick() {
        if (checkMultiType(TYPE_PICTURE)) {
            return;
        }
        if (!CollectionUtils.isEmpty(selectedPaths)) {
            boolean hasAdd = hasAddButton();
            if (selectedPaths.size() == maxPicCount && !hasAdd) {
                ToastUtils.show(ColorUtils.getString(R.string.only_choose_num, maxPicCount));
                return;
            }
        }
        requestCameraPermission();
    }

    /**
     * Opening the video picker also clears the red-dot tip for good through LocalConfig.
     */
    @OnClick(R.id.ivVideoBtn)
    public void onVideoBtnClick() {
        pickMedia(MediaHelper.MediaType.VIDEO);
        LocalConfig.markVideoTipSeen();
        ivVideoRedDot.setVisibility(View.GONE);
    }

    /**
     * Opens the recorder only when no pictures, video or link are attached. On success the clip is
     * stored, the voice panel is shown, and the label suggestions switch to the voice set.
     */
    @OnClick(R.id.ivVoiceBtn)
    public void onVoiceBtnClick() {
        if (checkMultiType(TYPE_VOICE)) {
            return;
        }
        RecordDialogFragment fragment = RecordDialogFragment.newInstanceWithoutModel();
        fragment.show(getSupportFragmentManager());
        fragment.setListener(new RecordDialogFragment.RecordListener() {
            @Override
            public void onCommentSent(CommentModel commentModel) {
            }

            @Override
            public void onAudioRecorded(String filePath, long duration) {
                voiceUrl = filePath;
                voiceDuration = duration;
                if (llPublishVoice != null) {
                    llPublishVoice.setVisibility(View.VISIBLE);
                }
                showVoiceTime(voiceDuration);
                // Passing true swaps the unselected suggestions from textLabels to voiceLabels;
                // selected labels are kept.
                refreshLabels(true);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Removes the voice clip and resets duration to 0, so collectPublishData no longer treats the
     * post as voice. It switches suggestions back to the text set and stops playback and the
     * ticker if a clip is playing.
     */
    @OnClick(R.id.ivVoiceDelete)
    public void onVoiceDelete() {
        llPublishVoice.setVisibility(View.GONE);
        lotPlayAnim.cancelAnimation();
        voiceUrl = "";
        voiceDuration = 0;
        refreshLabels(false);
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
            stopPlaybackTicker();
        }
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(nonRoot);
    }

    /**
     * Leaves at once when the editor is empty; otherwise asks for confirmation first. Attached
     * media or voice without text does not trigger the question.
     */
    @Override
    public void onBackPressedSupport() {
        if (TextUtils.isEmpty(etMoodContent.getText().toString())) {
            super.onBackPressedSupport();
            overridePendingTransition(0, R.anim.v_activity_exit);
        } else {
            DialogUtils.createConfirmDialog(context, "是否放弃发布?", ColorUtils.getString(R.string.cancel),
                    ColorUtils.getString(R.string.sure), null, this::onExitConfirm).show();
        }
    }

    private void onExitConfirm(View v) {
        super.onBackPressedSupport();
        overridePendingTransition(0, R.anim.v_activity_exit);
    }

    @Override
    public void onPermissionDenied() {
    }

    // 权限相关
    private void requestCameraPermission() {
        // Camera plus storage permissions are requested together; onCameraPermission receives true
        // only if all are granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        disposable.add(rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(this::onCameraPermission));
    }

    private void onCameraPermission(Boolean isGranted) throws Exception {
        if (!isGranted) {
            return;
        }
        // The returned path is kept so the result handler can check that the file exists.
        cameraPhotoPath = PhotoUtils.takePhoto(this);
    }

    /**
     * The media type of the last picker result, defaulting to pictures; the add tile reopens the
     * picker with it, and the picture and video checks use it.
     */
    private MediaHelper.MediaType mediaType = MediaHelper.MediaType.PIC;

    /**
     * Handles three request groups: 200 updates the default label from the returned "label" extra,
     * 3001 adds a camera shot, and 3000 or 3003 replace the selection with the picker's result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (RESULT_OK == resultCode) {
                    updateLabel(data.getStringExtra("label"));
                }
                break;

            case 3001:
                if (RESULT_OK == resultCode) {
                    //处理照片路径
                    if (PackageUtils.isFileExists(cameraPhotoPath)) {
                        // A camera shot is appended to the existing selection rather than
                        // replacing it, and it is also saved to the gallery. The file is checked
                        // first because the result code alone does not prove the photo was
                        // written.
                        LogUtils.log("拍照后的文件路径",cameraPhotoPath);
                        List<String> paths = new ArrayList<>();
                        paths.add(cameraPhotoPath);
                        addPaths(paths);
                        GalleryUtils.saveToGallery(context,new File(cameraPhotoPath));
                    } else {
                        ToastUtils.show(getString(R.string.photo_not_exist));
                    }
                }
                break;

            case 3000:
            case 3003:
                // A cancelled picker or one with no extras leaves the current selection untouched.
                if (RESULT_OK != resultCode || data == null || data.getExtras() == null) {
                    return;
                }
                // A missing type extra falls back to pictures.
                MediaHelper.MediaType resultType = (MediaHelper.MediaType) data.getSerializableExtra("extra_media_type");
                mediaType = resultType == null ? MediaHelper.MediaType.PIC : resultType;

                // A single image_path replaces the whole selection with that one path.
                if (data.hasExtra("image_path")) {
                    String path = data.getStringExtra("image_path");

                    LogUtils.log("原有图片:", JSON.toJSONString(selectedPaths));
                    LogUtils.log("预添加路径:",path);

                    selectedPaths.clear();
                    LogUtils.log("清除原有图片");

                    List<String> pathList = new ArrayList<>();
                    pathList.add(path);
                    addPaths(pathList);
                } else if (data.hasExtra("media_item_list")) {
                    // A media item list replaces both the selection and mediaItemMap;
                    // onMediaItemsSelected decides from it whether the add tile appears.
                    ArrayList<MediaItem> mediaItemList = data.getParcelableArrayListExtra("media_item_list");
                    selectedPaths.clear();
                    onMediaItemsSelected(mediaItemList);
                } else if (data.hasExtra("image_path_list")) {
                    // A plain path list has no MediaItems, so these paths are treated as pictures.
                    ArrayList<String> pathList = data.getStringArrayListExtra("image_path_list");
                    selectedPaths.clear();
                    addPaths(pathList);
                }
                break;
        }
    }

    /**
     * Returns false only when some selected path maps to a MediaItem flagged as video; an empty
     * selection or paths without MediaItems count as no video.
     */
    private boolean noVideoSelected() {
        boolean noVideoSelected = true;
        if (!CollectionUtils.isEmpty(selectedPaths)) {
            for (String item : selectedPaths) {
                MediaItem mediaItem = mediaItemMap.get(item);
                if (mediaItem != null && mediaItem.isVideo) {
                    noVideoSelected = false;
                    break;
                }
            }
        }
        if (noVideoSelected || ((!CollectionUtils.isEmpty(selectedPaths) && selectedPaths.size() == 1
                && hasAddButton() && mediaType == MediaHelper.MediaType.VIDEO))) {
            noVideoSelected = true;
        }
        return noVideoSelected;
    }

    /**
     * Paths without a MediaItem or with one that is not a video count as pictures here, so camera
     * shots and edited-post URLs alone report false.
     */
    private boolean noPictureSelected() {
        boolean isEmpty = true;
        if (!CollectionUtils.isEmpty(selectedPaths)) {
            for (String item : selectedPaths) {
                // The add tile is skipped so a list holding only the sentinel reports no pictures.
                if ("square_icon_add".equals(item)) {
                    continue;
                }
                MediaItem mediaItem = mediaItemMap.get(item);
                if (mediaItem == null || !mediaItem.isVideo) {
                    isEmpty = false;
                    break;
                }
            }
        }
        if (isEmpty || ((!CollectionUtils.isEmpty(selectedPaths) && selectedPaths.size() == 1
                && hasAddButton() && mediaType == MediaHelper.MediaType.PIC))) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * The sentinel only appears as the last element, so checking the tail is enough; an empty list
     * has none.
     */
    private boolean hasAddButton() {
        if (!CollectionUtils.isEmpty(selectedPaths)) {
            String last = selectedPaths.get(selectedPaths.size() - 1);
            return TextUtils.equals(last, "square_icon_add");
        }
        return false;
    }

    /**
     * Merges new paths into selectedPaths, keeps the limit of six, and decides the add tile.
     * Example: 4 paths plus the tile, add 3: the tile is removed, giving 7, which is cut to the
     * first 6 with no tile. Adding 2 paths to an empty list with addButton true gives [a, b,
     * tile].
     */
    private void appendPaths(List<String> pathList, boolean addButton) {
        // The tile is removed first so new paths are appended after the real ones and the tile can
        // go back at the end.
        if (hasAddButton()) {
            selectedPaths.remove(selectedPaths.size() - 1);
        }
        selectedPaths.addAll(pathList);
        // At exactly six entries neither branch runs, so a full grid shows no add tile; an empty
        // result also gets no tile.
        if (selectedPaths.size() > maxPicCount) {
            selectedPaths = selectedPaths.subList(0, maxPicCount);
        } else if (addButton && selectedPaths.size() > 0 && selectedPaths.size() < maxPicCount) {
            selectedPaths.add("square_icon_add");
        }
        picAdapter.setPaths(selectedPaths);
    }

    /**
     * Appends with the add tile, which suits pictures; video selections go through
     * onMediaItemsSelected without the tile.
     */
    private void addPaths(List<String> pathList) {
        appendPaths(pathList, true);
    }

    /**
     * Replaces mediaItemMap with the picker's items and adds their paths. When any item is a video
     * the add tile is left out, in line with the one-video limit. A null list is treated as empty,
     * which leaves the grid empty.
     */
    private void onMediaItemsSelected(List<MediaItem> mediaItems) {
        if (mediaItems == null) {
            mediaItems = Collections.emptyList();
        }
        Map<String, MediaItem> itemHashMap = new HashMap<>();
        List<String> pathList = new ArrayList<>();
        if (mediaItems != null) {
            for (MediaItem mediaItem : mediaItems) {
                if (mediaItem != null) {
                    itemHashMap.put(mediaItem.filePath, mediaItem);
                    pathList.add(mediaItem.filePath);
                }
            }
        }
        // The map is replaced rather than merged, so MediaItems from an earlier pick are dropped;
        // the caller clears selectedPaths first.
        mediaItemMap = itemHashMap;

        List<String> selectedPicturePaths = new ArrayList<>(pathList);
        boolean containsVideo = false;
        for (MediaItem item : mediaItems) {
            if (item != null) {
                if (item.isVideo) {
                    containsVideo = true;
                    break;
                }
            }
        }
        appendPaths(selectedPicturePaths, !containsVideo);

        picAdapter.setMediaItems(mediaItems);
    }


    /**
     * The text is saved as a draft only when it has at least 12 characters; shorter text clears
     * the draft. Because this runs on every finish, the text is also saved after a successful
     * publish. Player and location resources are released here rather than in onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        if (etMoodContent != null) {
            String searchContent = etMoodContent.getText().toString();
            if (searchContent.length() < 12) {
                UserSession.clearDraft();
            } else {
                UserSession.saveDraft(searchContent);
            }
        }
        if (audioPlayer != null) {
            stopPlaybackTicker();
            audioPlayer.release();
        }
        releaseResources();

        AnalyticsAgent.onPageEnd("publish_post");
    }

    /**
     * Dismisses the link popup and destroys the AMap client so no location callback arrives after
     * finishing.
     */
    private void releaseResources() {
        if (linkPopup != null) {
            linkPopup.dismiss();
        }
        if (locationClient != null) {
            //销毁定位
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Length of the attached clip, taken from the recorder or the edited post; showVoiceTime shows
     * it with a trailing double quote.
     */
    private long voiceDuration;

    /**
     * Negative values clear the label instead of showing a time.
     */
    private void showVoiceTime(long time) {
        try {
            if (time >= 0) {
                tvVoiceTime.setText(time + "\"");
            } else {
                tvVoiceTime.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Path or URL of the attached clip; an empty value means no voice, which collectPublishData
     * uses when it picks the post type.
     */
    private String voiceUrl;

    /**
     * Toggles playback. Stopping cancels the animation and ticker and resets the label to the full
     * duration. Starting plays the animation at once, while the countdown ticker only starts once
     * the player reports it is ready.
     */
    @OnClick(R.id.tvVoiceTime)
    public void onAudioPlayClick() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
        }
        // The player is created lazily on first tap and reused until finish releases it.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
            stopPlaybackTicker();
            lotPlayAnim.cancelAnimation();
            showVoiceTime(voiceDuration);
        } else {
            lotPlayAnim.playAnimation();
            audioPlayer.play(voiceUrl, 0L, 0, false, new PlayerListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    // On completion the ticker and animation stop and the full duration is shown
                    // again; playback state 3 is ExoPlayer's ready state, which starts the
                    // countdown.
                    if (audioPlayer.isCompleted()) {
                        stopPlaybackTicker();
                        if (lotPlayAnim != null) {
                            lotPlayAnim.cancelAnimation();
                        }
                        showVoiceTime(voiceDuration);
                    } else if (playWhenReady && playbackState == 3) {
                        startPlaybackTicker();
                    }
                }
            });
        }
    }

    /**
     * Periodic source of updatePlaybackTime calls while the clip plays; at most one exists, since
     * starting a new one stops the old one.
     */
    private PlaybackTicker playbackTicker;

    private void startPlaybackTicker() {
        if (playbackTicker != null) {
            stopPlaybackTicker();
        }
        playbackTicker = new PlaybackTicker();
        playbackTicker.setOnTickListener(this::updatePlaybackTime);
        playbackTicker.start();
    }

    /**
     * Shows the remaining seconds, capped at the clip's stored duration. Example: player duration
     * 15000 ms at position 4200 ms gives 10800 / 1000 = 10 after integer division, then min(10,
     * voiceDuration).
     */
    private void updatePlaybackTime(long tick) {
        com.google.android.exoplayer2.ExoPlayer exoPlayer = audioPlayer.getPlayer();
        long currentPosition = exoPlayer.getCurrentPosition();
        long currentTime = Math.min((exoPlayer.getDuration() - currentPosition) / 1000, voiceDuration);
        showVoiceTime(currentTime);
    }

    /**
     * Stopping also clears pending messages with what 0 and drops the reference, so a later start
     * creates a fresh ticker.
     */
    private void stopPlaybackTicker() {
        if (playbackTicker != null) {
            playbackTicker.stop();
            playbackTicker.removeMessages(0);
            playbackTicker = null;
        }
    }

    /**
     * Replaces the unselected suggestions with the voice or text set while keeping the edit tile
     * and every selected label. Entries already in labelModels are not added again, by LabelModel
     * equality.
     */
    private void refreshLabels(boolean hasVoice) {
        //清除之前的录音或文本的标签
        Iterator<LabelModel> it = labelModels.iterator();
        while (it.hasNext()) {
            LabelModel labelModel = it.next();
            if (labelModel.type != LabelTagAdapter.TYPE_EDIT && !labelModel.isSelect) {
                it.remove();
            }
        }
        //重新添加新的标签
        if (hasVoice) {
            for (int i = 0; i < voiceLabels.size(); i++) {
                if (!labelModels.contains(voiceLabels.get(i))) {
                    labelModels.add(voiceLabels.get(i));
                }
            }
        } else {
            for (int i = 0; i < textLabels.size(); i++) {
                if (!labelModels.contains(textLabels.get(i))) {
                    labelModels.add(textLabels.get(i));
                }
            }
        }
        labelAdapter.setLabels(labelModels);
    }

    /**
     * Last clipboard text seen by checkClipboard; onLinkCloseClick clears it. It is only used for
     * link detection and for linkParts.
     */
    String clipText;
    ClipboardManager clipboardManager;
    /**
     * The popup offering to parse a copied link; keyboard changes, type checks and
     * releaseResources dismiss it.
     */
    private PopupWindow linkPopup;
    /**
     * clipText split on "http", filled in checkClipboard; showLinkInfo uses the first part to
     * pre-fill the editor.
     */
    private String [] linkParts;

    /**
     * Registers clipListener; onDestroy removes it. checkClipboard calls this again when the
     * manager is still null.
     */
    private void initClipboard() {
        clipboardManager = (ClipboardManager) getSystemService
                (Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    /**
     * Reads the current clip and offers a link popup for the first URL found, once per URL. It
     * runs after the first layout and one second after each clipboard change.
     */
    private void checkClipboard() {
        if (clipboardManager == null) {
            initClipboard();
        }
        if (clipboardManager == null) {
            return;
        }
        // An empty clip keeps the previous clipText, so the same text can be matched again.
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            CharSequence charSequence = clipData.getItemAt(0).getText();
            if (charSequence != null) {
                clipText = charSequence.toString();
            }
        } else {
            LogUtils.log("获取内容为空");
        }

        if (TextUtils.isEmpty(clipText)) {
            return;
        }
        // Only the first match is offered; linkParts is updated only when a link is found.
        Matcher matcher = linkPattern.matcher(clipText);
        if (matcher.find()) {
            String url = matcher.group();

            linkParts = clipText.split("http");

            // The URL is marked as prompted inside showLinkPopup, so a URL that has been offered
            // once is not offered again even if the popup was closed.
            if (!LocalConfig.isLinkPrompted(url)) {
                showLinkPopup(ivLinkBtn, url);
            }
        }
    }

    /**
     * Marks the URL as prompted first and then shows a popup below the anchor view. Tapping the
     * popup body parses the link through parseLink, which still applies the type conflict check,
     * and the close icon only dismisses it.
     */
    public void showLinkPopup(View v, String url) {
        LocalConfig.markLinkPrompted(url);
        View linkView = LayoutInflater.from(v.getContext()).inflate(R.layout.pop_square_link, null, false);
        TextView tvUrl = linkView.findViewById(R.id.tvUrl);
        tvUrl.setText(url);
        ImageView close = linkView.findViewById(R.id.ivClose);
        RelativeLayout clickArea = linkView.findViewById(R.id.rlParent);
        linkPopup = new PopupWindow();
        linkPopup.setContentView(linkView);
        // -2 is Android's wrap-content size, so the popup width follows its content while the
        // height is fixed at 56 dp.
        linkPopup.setWidth(-2);
        linkPopup.setHeight(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(56.0F));
        linkPopup.showAsDropDown(v);
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseLink(url);
                linkPopup.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkPopup.dismiss();
            }
        });
    }

    String linkRegex = "([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://|[wW]{3}.|[wW][aA][pP].|[fF][tT][pP].|[fF][iI][lL][eE].)[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
    Pattern linkPattern = Pattern.compile(linkRegex);

    /**
     * Waits one second before reading the clip, on the io scheduler and then back on the main
     * thread; the subscription is added to the activity's disposables so it ends with the
     * activity.
     */
    ClipboardManager.OnPrimaryClipChangedListener clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            Disposable clipDisposable = Observable.timer(1L, TimeUnit.SECONDS)
                    .compose(RxSchedulers2.ioToMain())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object tick) throws Exception {
                            checkClipboard();
                        }
                    });
            MoodPublishActivity.this.disposable.add(clipDisposable);
        }
    };

    /**
     * The listener is removed here because the clipboard service outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipListener);
        }
    }

    /**
     * Checks text, pictures, video, voice panel and link panel together and shows one toast when
     * all five are empty.
     */
    private boolean checkEmptyContent(String content) {
        if (TextUtils.isEmpty(content)
                && noVideoSelected()
                && noPictureSelected()
                && llPublishVoice.getVisibility() == View.GONE
                && rlLink.getVisibility() == View.GONE) {
            ToastUtils.show("文字、视频、链接、图片和语音不能同时为空");
            return true;
        }
        return false;
    }

    // checkMultiType 的内容类型
    public final int TYPE_VOICE = 1;
    public final int TYPE_PICTURE = 2;
    public final int TYPE_LINK = 3;
    public final int TYPE_VIDEO = 4;

    /**
     * @param type
     * @return true: stop others
     * false: continue
     */
    private boolean checkMultiType(int type) {
        // Any attachment button first dismisses the clipboard link popup.
        if (linkPopup != null && linkPopup.isShowing()) {
            linkPopup.dismiss();
        }
        // Returns true to stop the caller and false to continue. Each type may only be added when
        // the other kinds are absent. Pictures do not check pictures and video does not check
        // video, so the same kind can be re-picked.
        boolean isStop = true;
        switch (type) {
            case TYPE_VOICE:
                if (noVideoSelected()
                        && noPictureSelected()
                        && rlLink.getVisibility() != View.VISIBLE) {
                    isStop = false;
                } else {
                    ToastUtils.show(R.string.not_support_multi_type);
                }
                break;
            case TYPE_PICTURE:
                if (noVideoSelected()
                        && llPublishVoice.getVisibility() != View.VISIBLE
                        && rlLink.getVisibility() != View.VISIBLE) {
                    isStop = false;
                } else {
                    ToastUtils.show(R.string.not_support_multi_type);
                }
                break;
            case TYPE_LINK:
                if (noVideoSelected()
                        && noPictureSelected()
                        && llPublishVoice.getVisibility() != View.VISIBLE) {
                    isStop = false;
                } else {
                    ToastUtils.show(R.string.not_support_multi_type);
                }
                break;
            case TYPE_VIDEO:
                if (noPictureSelected()
                        && llPublishVoice.getVisibility() != View.VISIBLE
                        && rlLink.getVisibility() != View.VISIBLE) {
                    isStop = false;
                } else {
                    ToastUtils.show(R.string.not_support_multi_type);
                }
                break;
            // An unknown type shows a toast and stops the caller.
            default:
                ToastUtils.show("未知异常");
                break;
        }
        return isStop;
    }

    /**
     * Link presets from the server, cached by showWebLinks; while it is empty, the link button
     * loads them first.
     */
    List<ConfigLinkModel> configLinks;

    /**
     * The first tap only requests the presets; the dialog appears when showWebLinks receives them,
     * and later taps open it from the cache.
     */
    @OnClick(R.id.ivLinkBtn)
    public void onLinkClick() {
        if (checkMultiType(TYPE_LINK)) {
            return;
        }
        if (CollectionUtils.isEmpty(configLinks)) {
            viewModel.loadConfigLinks();
        } else {
            WebLinkDialogFragment.newInstance(configLinks).setLinkAddListener(new WebLinkDialogFragment.LinkAddListener() {
                @Override
                public void onLinkAdded(String url) {
                    parseLink(url);
                }
            }).show(getSupportFragmentManager());
        }
    }

    /**
     * Caches the presets and opens the dialog; a link added there goes through parseLink and its
     * type check.
     */
    private void showWebLinks(List<ConfigLinkModel> list) {
        configLinks = list;
        WebLinkDialogFragment.newInstance(configLinks).setLinkAddListener(new WebLinkDialogFragment.LinkAddListener() {
            @Override
            public void onLinkAdded(String url) {
                parseLink(url);
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * The conflict check runs again here because the popup path and the dialog path both reach
     * this method.
     */
    private void parseLink(String url) {
        if (checkMultiType(TYPE_LINK)) {
            return;
        }
        // The loading state (panel visible, close icon hidden) is what postResultAndFinish checks
        // to hold back publishing until parsing ends.
        showLinkLoading();
        viewModel.parseLink(url);
    }

    private void showLinkLoading() {
        rlLink.setVisibility(View.VISIBLE);
        ivLink.setImageDrawable(ColorUtils.getDrawable(R.drawable.icon_link));
        tvLinkTitle.setText("链接正在解析...");
        ivLinkClose.setVisibility(View.GONE);
        tvLinkContent.setVisibility(View.GONE);
    }

    /**
     * Shows the parsed preview, stores the link on createModel, and adds the link title as a
     * selected label under the three-label rule. When the editor is empty and valid, it is filled
     * from the copied text before the link.
     */
    private void showLinkInfo(LinkInfoModel linkInfoModel) {
        ImageLoader.load(ivLink, linkInfoModel.getImage());
        tvLinkTitle.setText(linkInfoModel.getTitle());
        tvLinkContent.setText(linkInfoModel.getContent());
        ivLinkClose.setVisibility(View.VISIBLE);
        tvLinkContent.setVisibility(View.VISIBLE);
        createModel.link = linkInfoModel;
        updateLabelSelection(linkInfoModel.getTitle(), true);
        try {
            // Invalid or non-empty editor content is left untouched; only an empty editor is
            // pre-filled.
            if (EditTextUtils.isInvalid(etMoodContent)) {
            } else if (!TextUtils.isEmpty(etMoodContent.getText().toString())) {

            } else {
                if (linkParts != null && linkParts.length > 0) {
                    String firstPart = linkParts[0];
                    int end = firstPart.lastIndexOf(":");
                    if (end == -1) {
                        return;
                    }
                    firstPart = firstPart.substring(0, end) + "\n";
                    etMoodContent.setText(firstPart);
                    etMoodContent.setSelection(firstPart.length());
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * A null result hides the link panel. An unsupported link shows a dialog in which both buttons
     * remove the link, one of them with a toast. A supported link is shown through showLinkInfo.
     */
    private void onLinkParsed(LinkInfoModel infoModel) {
        if (infoModel == null) {
            rlLink.setVisibility(View.GONE);
            ToastUtils.show("解析失败");
        } else {
            if (infoModel.isSupport()) {
                showLinkInfo(infoModel);
            } else {
                DialogUtils.createConfirmDialog(context, "该链接暂时不支持",
                        "申请支持", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ToastUtils.show("申请成功");
                                onLinkCloseClick();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onLinkCloseClick();
                            }
                        }).show();
            }
        }
    }

    /**
     * Clearing clipText and createModel.link means collectPublishData no longer picks type 4 and
     * checkEmptyContent no longer counts the link.
     */
    @OnClick(R.id.ivLinkClose)
    public void onLinkCloseClick() {
        rlLink.setVisibility(View.GONE);
        clipText = "";
        createModel.link = null;

    }

    /**
     * The link browser only opens after parsing has finished, which is when the close icon is
     * visible.
     */
    @OnClick(R.id.rlLink)
    public void onClickLink() {
        if (createModel.link == null) {
            return;
        }
        if (ivLinkClose.isShown()) {
            LinkBrowserActivity.start(context, createModel.link);
        }
    }

    /**
     * 0, 1 or 2 according to the popup row chosen (square, profile or self visibility by the row
     * IDs); 0 is the default.
     */
    private int visibleRange;
    private AnchorPopup visibleSetPopup;

    /**
     * Toggles the visibility popup and flips the arrow icon; each open inflates a fresh menu and
     * marks the current range.
     */
    @OnClick(R.id.tvSet)
    public void onSetClick(View view) {
        if (visibleSetPopup != null && visibleSetPopup.isShowing()) {
            visibleSetPopup.dismiss();
            tvSet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_icon_down, 0);
        } else {
            tvSet.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.square_icon_up, 0);
            View popView = LayoutInflater.from(context).inflate(R.layout.menu_mood_visible_set, null);

            visibleSetPopup = AnchorPopup.create()
                    .setContext(context)
                    .setContentView(popView)
                    .setAnchorView(tvSet)
                    .setVerticalGravity(4)
                    .setHorizontalGravity(1)
                    .setFocusAndOutsideEnable(true)
                    .apply();
            visibleSetPopup.showAtAnchorView();

            RelativeLayout rlVisibleSevenDay = popView.findViewById(R.id.rlSquareVisibleSevenDay);
            RelativeLayout rlProfileVisible = popView.findViewById(R.id.rlProfileVisibleSevenDay);
            RelativeLayout rlVisibleMySelf = popView.findViewById(R.id.rlVisibleMySelf);
            ImageView ivSelectOne = popView.findViewById(R.id.ivSelectOne);
            ImageView ivSelectTwo = popView.findViewById(R.id.ivSelectTwo);
            ImageView ivSelectThree = popView.findViewById(R.id.ivSelectThree);

            // The icons are refreshed before the listeners are set so the popup opens with the
            // current choice ticked.
            refreshVisibleIcons(ivSelectOne, ivSelectTwo, ivSelectThree);

            rlVisibleSevenDay.setOnClickListener(view12 -> {
                selectSquareVisible(ivSelectOne, ivSelectTwo, ivSelectThree, view12);
            });
            rlProfileVisible.setOnClickListener(view13 -> {
                selectProfileVisible(ivSelectOne, ivSelectTwo, ivSelectThree, view13);
            });
            rlVisibleMySelf.setOnClickListener(view14 -> {
                selectSelfVisible(ivSelectOne, ivSelectTwo, ivSelectThree, view14);
            });
        }
    }


    private void selectSquareVisible(ImageView ivSelectOne, ImageView ivSelectTwo,
                                     ImageView ivSelectThree, View view) {
        visibleRange = 0;
        refreshVisibleIcons(ivSelectOne, ivSelectTwo, ivSelectThree);
    }

    private void selectProfileVisible(ImageView ivSelectOne, ImageView ivSelectTwo,
                                      ImageView ivSelectThree, View view) {
        visibleRange = 1;
        refreshVisibleIcons(ivSelectOne, ivSelectTwo, ivSelectThree);
    }

    private void selectSelfVisible(ImageView ivSelectOne, ImageView ivSelectTwo,
                                   ImageView ivSelectThree, View view) {
        visibleRange = 2;
        refreshVisibleIcons(ivSelectOne, ivSelectTwo, ivSelectThree);
    }

    /**
     * Exactly one of the three icons shows the selected image, the one matching visibleRange.
     */
    private void refreshVisibleIcons(ImageView first, ImageView second, ImageView third) {
        first.setImageResource(visibleRange == 0 ? R.drawable.select_icon_sel : R.drawable.select_icon_nor);
        second.setImageResource(visibleRange == 1 ? R.drawable.select_icon_sel : R.drawable.select_icon_nor);
        third.setImageResource(visibleRange == 2 ? R.drawable.select_icon_sel : R.drawable.select_icon_nor);
    }

    @OnClick(R.id.llCheckIn)
    public void onDoingClick(View view) {
        ClockInListActivity.start(this);
    }

    /**
     * Applies a label returned from request 200. An empty label or the same label is ignored. With
     * an existing default label, matching entries are renamed in place. Without one, the selection
     * is rebuilt so the new label is included within the three-label limit.
     */
    private void updateLabel(String label) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        if (label.equals(this.label)) {
            return;
        }
        viewModel.setSelectedLabel(label);
        if (!TextUtils.isEmpty(this.label)) {
            Iterator<LabelModel> iterator = labelAdapter.getLabels().iterator();
            while (iterator.hasNext()) {
                LabelModel model = iterator.next();
                if (this.label.equals(model.getName())) {
                    model.setName(label);
                }
            }
            this.label = label;
            labelAdapter.setDefaultLabel(this.label);
        } else {
            // Splits labelModels into selected labels and unselected suggestions, dropping the
            // edit tile, which is added back below when room remains.
            List<LabelModel> models = new ArrayList<>();
            List<LabelModel> models2 = new ArrayList<>();
            for (LabelModel model : labelModels) {
                if (model.isSelect && model.type != LabelTagAdapter.TYPE_EDIT) {
                    models.add(model);
                } else if (model.type != LabelTagAdapter.TYPE_EDIT) {
                    models2.add(model);
                }
            }
            // Example: selected [A] becomes [A, new], and since 2 is less than 3 the edit tile is
            // put at the front, giving [EDIT, A, new].
            if (models.size() < 3) {
                models.add(new LabelModel(label));
                if (models.size() < 3) {
                    models.add(0, new LabelModel(LabelTagAdapter.TYPE_EDIT, false));
                }
            } else if (models.size() == 3) {
                // With three already selected, the third is dropped and the new label goes to the
                // front: [A, B, C] becomes [new, A, B] with no edit tile.
                models.remove(2);
                models.add(0, new LabelModel(label));
            }
            // The selected labels come first and the suggestions after them, and the same list
            // object is passed to the adapter.
            labelModels.clear();
            labelModels.addAll(models);
            labelModels.addAll(models2);
            this.label = label;
            labelAdapter.setLabels(labelModels);
            labelAdapter.setDefaultLabel(this.label);
        }
    }
}
