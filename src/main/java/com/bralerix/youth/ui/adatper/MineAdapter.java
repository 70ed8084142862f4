/*
 * Drives a personal-page feed of mixed rows whose layout is picked by item type 1 to 10: mood,
 * year, header, week prompts, title rows and posts (SquareDynamicModel) grouped into runs.
 * convertByType fills each row and hands post rows to bindDynamicContent, which sets images, text,
 * labels, location, link card, visibility tag and voice controls. Voice state lives on each post's
 * voice object: bindDynamicContent records the playing row in playingPosition, and
 * stopPlayingAudio clears it. A bind that carries a payload only refreshes the remaining-time
 * text. The remove and update methods edit getData() in place, fire the matching notify calls and
 * reshape neighbouring post rows so that group headers and endings stay on the rows that remain.
 */
package com.bralerix.youth.ui.adatper;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.base.imgbrowser_lib.imageviewer.ViewerImageInfo;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bralerix.youth.utils.SpaceItemDecoration;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.event.DynamicDeleteEvent;
import com.bralerix.youth.model.person_center.PersonClickTitleModel;
import com.bralerix.youth.model.person_center.PersonHeaderModel;
import com.bralerix.youth.model.person_center.PersonMoodModel;
import com.bralerix.youth.model.person_center.PersonNearWeekModel;
import com.bralerix.youth.model.person_center.PersonYearModel;
import com.bralerix.youth.model.square.ClockDaysModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.view.CollapsibleTextView;
import com.bralerix.youth.weight.CustomGridImgView;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MineAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Holds the adapter position of the row last bound while its voice was playing, or -1.
     * stopPlayingAudio only scans the data when this is not -1.
     */
    private int playingPosition = -1;
    /**
     * Read on every bind of a type 1 row, and the setter triggers no refresh, so a change only
     * reaches rows bound after it.
     */
    private boolean eyesEnabled = false;
    /**
     * Also decides whether post rows show the visibility or anonymous tag.
     */
    private boolean selfPage = false;


    public void setEyesEnabled(boolean eyesEnabled) {
        this.eyesEnabled = eyesEnabled;
    }

    public void setSelfPage(boolean selfPage) {
        this.selfPage = selfPage;
    }

    /**
     * Passed unchanged to EditTextUtils.bindVoiceLayout for every post row.
     */
    private int sourceType; //列表来源类型

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        convertByType(baseViewHolder, (MultiItemEntity) o);
    }

    /**
     * Every bind goes through convertWithPayloads. Any non-empty payload, whatever it contains,
     * takes the light path that only rewrites the voice countdown.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        convertWithPayloads((BaseViewHolder) holder, position, payloads);
    }

    //带payload，实现局部刷新
    public void convertWithPayloads(BaseViewHolder holder, int posotion, List<Object> payloads) {
        // With no payload, the base adapter does a full bind that ends in convert and
        // convertByType.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, posotion, payloads);
        } else {
            bindAudioTime(holder, posotion);
        }
    }

    //计算语音剩余播放时间
    private void bindAudioTime(BaseViewHolder helper, int position) {
        // position is an adapter position, and subtracting the header count turns it into a data
        // index; for example, position 3 with one header reads data item 2.
        MultiItemEntity entity = (MultiItemEntity) getItemOrNull(position - getHeaderLayoutCount());
        if (entity instanceof SquareDynamicModel) {
            SquareDynamicModel dynamicModel = (SquareDynamicModel) entity;
            // A post without voice has no countdown to update.
            if (dynamicModel.voice == null) {
                return;
            }
            TextView tvAudioTime = helper.getView(R.id.tvAudioTime);
            // The text is the remaining time, duration minus curDuration, converted by
            // EditTextUtils.toSeconds and followed by a double-quote sign.
            if (tvAudioTime != null) {
                //计算秒
                tvAudioTime.setText(String.format(Locale.CHINA, "%d\"", EditTextUtils.toSeconds((dynamicModel.voice.duration - dynamicModel.voice.curDuration))));
            }
        }
    }

    public MineAdapter() {
        super(new ArrayList<>());
        // Each number is an item type read by convertByType and rewritten by removeDynamic, and
        // each one is paired with one layout.
        addItemType(1, R.layout.item_person_mood);
        addItemType(2, R.layout.item_person_year);
        addItemType(3, R.layout.item_person_default);
        addItemType(4, R.layout.item_person_header);
        addItemType(5, R.layout.item_person_near_week);
        addItemType(6, R.layout.item_person_notie_mood);
        addItemType(7, R.layout.item_person_other_near_week);
        addItemType(8, R.layout.item_person_mood_body);
        addItemType(9, R.layout.item_person_mood_footer);
        addItemType(10, R.layout.item_person_mood_all);
        // Taps on these children are reported through the base adapter's child-click listener
        // rather than handled in this class.
        addChildClickViewIds(R.id.ivEyes, R.id.llAudioParent, R.id.cvParent, R.id.rlLink);

    }

    protected void convertByType(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                // Each case checks the model class before casting, so an item whose type number
                // and class disagree leaves the row unbound instead of throwing.
                if (item instanceof PersonMoodModel) {
                    PersonMoodModel property = (PersonMoodModel) item;
                    holder.setText(R.id.tvMood, property.getMood());
                    ImageView view = holder.getView(R.id.ivEyes);
                    // The eye icon is visible only when eyesEnabled, selfPage and isEye() are all
                    // true. Otherwise it is INVISIBLE rather than GONE, so its space in the row is
                    // kept.
                    if (eyesEnabled) {
                        if (selfPage) {
                            if (property.isEye()) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            view.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case 2:
                if (item instanceof PersonYearModel) {
                    PersonYearModel property = (PersonYearModel) item;
                    holder.setText(R.id.tvYear, property.getYear() + "");
                }
                break;
            case 3:
            // Types 3 and 10 show week and date above the post; types 8 and 9 bind only the post
            // body.
            case 10:
                if (item instanceof SquareDynamicModel) {
                    TextView tvWeek = holder.getView(R.id.tvWeek);
                    SquareDynamicModel dynamicModel = (SquareDynamicModel) item;
                    tvWeek.setText(dynamicModel.week);
                    TextView tvData = holder.getView(R.id.tvDate);
                    tvData.setText(dynamicModel.date);
                    bindDynamicContent(holder, dynamicModel);
                }
                break;
            case 8:
            case 9:
                if (item instanceof SquareDynamicModel) {
                    bindDynamicContent(holder, (SquareDynamicModel) item);
                }

                break;
            case 4:
                if (item instanceof PersonHeaderModel) {
                    PersonHeaderModel personHeaderModel = (PersonHeaderModel) item;

                    ImageLoader.load((ImageView) holder.getView(R.id.ivIcon), personHeaderModel.getEmojiUrl(), R.drawable.square_icon_def);
                    holder.setText(R.id.tvTime, personHeaderModel.getTime());
                    ImageLoader.load((ImageView) holder.getView(R.id.ivHeader), personHeaderModel.getUrl(), 1f, ContextCompat.getColor(getContext(), R.color.color_BEC9CF));
                }
                break;
            case 5:
                if (item instanceof PersonNearWeekModel) {
                    PersonNearWeekModel property = (PersonNearWeekModel) item;
                    // An empty title becomes an empty string. An empty URL falls back to the
                    // bundled pro_near_week image, so a recycled row does not keep another item's
                    // picture.
                    holder.setText(R.id.tvTitle, TextUtils.isEmpty(property.getTitle()) ? "" : property.getTitle());
                    ImageView ivBg = holder.getView(R.id.ivBg);
                    if (TextUtils.isEmpty(property.getUrl())) {
                        ivBg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_near_week));
                    } else {
                        ImageLoader.load(ivBg, property.getUrl());
                    }
                }
                break;
            case 6:
                if (item instanceof PersonClickTitleModel) {
                    PersonClickTitleModel property = (PersonClickTitleModel) item;
                    holder.setText(R.id.tvMood, property.getTitle());
                }
                break;
            case 7:
                if (item instanceof PersonNearWeekModel) {
                    PersonNearWeekModel property = (PersonNearWeekModel) item;
                    holder.setText(R.id.tvTitle, TextUtils.isEmpty(property.getTitle()) ? "" : property.getTitle());
                    ImageView ivBg = holder.getView(R.id.ivBg);
                    if (TextUtils.isEmpty(property.getUrl())) {
                        ivBg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.pro_near_week));
                    } else {
                        ImageLoader.load(ivBg, property.getUrl());
                    }
                    // Type 7 differs from type 5 only by this underlined publish link.
                    TextView tvPublish = holder.getView(R.id.tvPublish);
                    tvPublish.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
                    tvPublish.getPaint().setAntiAlias(true);// 抗锯齿
                    tvPublish.setOnClickListener(publishClickListener);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A single listener instance is shared by all type 7 rows, and it starts MoodPublishActivity
     * with the adapter's context.
     */
    private View.OnClickListener publishClickListener = v -> onPublishClick(v);

    private void onPublishClick(View v) {
        MoodPublishActivity.start(getContext());
    }

    /**
     * If the player has already stopped, only the stored position is reset and no row is
     * refreshed.
     */
    public void stopPlayingAudio() {
        boolean isPlaying = AudioPlayer.getInstance().isPlaying();
        if (!isPlaying) {
            playingPosition = -1;
            return;
        }
        // Every post still flagged as playing is cleared, not just the one at playingPosition. The
        // header count is added because notifyItemChanged takes adapter positions.
        if (playingPosition != -1) {
            for (int index = 0; index < getData().size(); index++) {
                MultiItemEntity entity = (MultiItemEntity) getData().get(index);
                if (entity instanceof SquareDynamicModel) {
                    SquareDynamicModel dynamicModel = (SquareDynamicModel) entity;
                    if (dynamicModel.voice != null && dynamicModel.voice.isPlaying) {
                        dynamicModel.voice.isPlaying = false;
                        notifyItemChanged(getHeaderLayoutCount() + index);
                        playingPosition = -1;
                    }
                }
            }
        }
    }

    boolean initialized = false;

    /**
     * Sets every post field on each bind, showing or hiding each optional part both ways, so a
     * recycled view never shows another post's images, labels, link or voice.
     */
    @SuppressLint("SetTextI18n")
    private void bindDynamicContent(BaseViewHolder holder, SquareDynamicModel dynamicModel) {
        TextView addTimeTv = holder.getView(R.id.tvAddTime);
        addTimeTv.setText(dynamicModel.addTime);
        ImageLoader.load(((ImageView) holder.getView(R.id.ivMood)), dynamicModel.imogUrl, R.color.transparent);

        RecyclerView rvImage = holder.getView(R.id.gridMoodRecycleView);
        CustomGridImgView cusImgView = holder.getView(R.id.cusImgView);
        // With exactly one image, file type 2 goes to CustomGridImgView and any other type goes to
        // the RecyclerView grid. Two or more images always go to CustomGridImgView. No images
        // hides both views.
        if (!CollectionUtils.isEmpty(dynamicModel.imageList)) {
            if (dynamicModel.imageList.size() == 1) {
                ImageInfoModel firstImage = dynamicModel.imageList.get(0);
                LogUtils.log(dynamicModel.addTime, firstImage.getFileType());
                if (firstImage.getFileType() == 2) {
                    cusImgView.setVisibility(View.VISIBLE);
                    rvImage.setVisibility(View.GONE);
                    cusImgView.setNewData(dynamicModel.imageList);
                } else {
                    cusImgView.setVisibility(View.GONE);
                    rvImage.setVisibility(View.VISIBLE);
                    int position = holder.getAdapterPosition();
                    bindImageGrid(rvImage, dynamicModel.imageList, position);
                }
            } else {
                rvImage.setVisibility(View.GONE);
                cusImgView.setVisibility(View.VISIBLE);
                cusImgView.setNewData(dynamicModel.imageList);
            }
        } else {
            rvImage.setVisibility(View.GONE);
            cusImgView.setVisibility(View.GONE);
        }

        CollapsibleTextView tvContent = holder.getView(R.id.collTv);
        tvContent.setContentColor(ContextCompat.getColor(getContext(), R.color.color_10133B));
        // The content colour is set on every bind; posts without text hide the collapsible view.
        if (TextUtils.isEmpty(dynamicModel.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setDesc(dynamicModel);
            tvContent.setVisibility(View.VISIBLE);
        }

        TagFlowLayout flowLabel = holder.getView(R.id.flowLabel);
        // clockList takes priority. Otherwise each label string is wrapped in a ClockDaysModel, so
        // both sources go through the same bindClockLabels call.
        if (!CollectionUtils.isEmpty(dynamicModel.clockList)) {
            flowLabel.setVisibility(View.VISIBLE);
            EditTextUtils.bindClockLabels(flowLabel, dynamicModel.clockList, getContext());
        } else if (!CollectionUtils.isEmpty(dynamicModel.labelList)) {
            List<ClockDaysModel> list = new ArrayList();
            flowLabel.setVisibility(View.VISIBLE);
            for (String label : dynamicModel.labelList) {
                list.add(new ClockDaysModel(label));
            }
            EditTextUtils.bindClockLabels(flowLabel, list, getContext());
        } else {
            flowLabel.setVisibility(View.GONE);
        }

        TextView tvLocal = holder.getView(R.id.tvLocal);
        if (TextUtils.isEmpty(dynamicModel.location)) {
            tvLocal.setVisibility(View.GONE);
        } else {
            tvLocal.setText(dynamicModel.location);
            tvLocal.setVisibility(View.VISIBLE);
        }
        LinearLayout llAudioParent = holder.getView(R.id.llAudioParent);
        LinearLayout llAudioRoot = holder.getView(R.id.llAudioRoot);
        // The play count is written even when the post has no voice and llAudioRoot is hidden.
        holder.setText(R.id.tvHear, dynamicModel.playCount + "");
        if (dynamicModel.voice == null) {
            llAudioRoot.setVisibility(View.GONE);
        } else {
            llAudioRoot.setVisibility(View.VISIBLE);
            TextView tvAudioTime = holder.getView(R.id.tvAudioTime);
            LottieAnimationView lavAudio = holder.getView(R.id.lavAudio);
            // A playing voice records this row in playingPosition, shows the elapsed seconds and
            // runs the animation. Otherwise the animation is rewound to frame 0 and paused, and
            // the duration field is formatted directly.
            if (dynamicModel.voice.isPlaying) {
                playingPosition = holder.getAdapterPosition();
                //计算秒
                tvAudioTime.setText(String.format("%d\"", EditTextUtils.toSeconds(dynamicModel.voice.curDuration)));
                lavAudio.playAnimation();
            } else {
                tvAudioTime.setText(String.format("%d\"", dynamicModel.voice.duration));
                lavAudio.setFrame(0);
                lavAudio.pauseAnimation();
            }
        }

        RelativeLayout rlLink = holder.getView(R.id.rlLink);
        // The link card shows image, title and content only when link is non-null.
        if (dynamicModel.link != null) {
            rlLink.setVisibility(View.VISIBLE);
            ImageLoader.load((ImageView) holder.getView(R.id.ivLink), dynamicModel.link.getImage());
            holder.setText(R.id.tvLinkTitle, dynamicModel.link.getTitle());
            holder.setText(R.id.tvLinkContent, dynamicModel.link.getContent());
        } else {
            rlLink.setVisibility(View.GONE);
        }
        // The cast needs rlLink's parent to be a LinearLayout. With no text above it, the link
        // card gets a 10dp top margin, otherwise none; the margin is set on every bind, so
        // recycled rows reset it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlLink.getLayoutParams();
        if (TextUtils.isEmpty(dynamicModel.content)) {
            params.topMargin = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0F);
        } else {
            params.topMargin = 0;
        }
        rlLink.setLayoutParams(params);

        TextView tvShowType = holder.getView(R.id.tvShowType);
        // Made visible first so that a row recycled from a hidden tag shows it again.
        tvShowType.setVisibility(View.VISIBLE);
        // The tag appears only on the user's own page. Anonymous posts show an anonymous label,
        // while others map visableRange 0, 1 and 2 to square-visible, homepage-visible and
        // self-only; any other value hides the tag.
        if (selfPage) {
            if (dynamicModel.anonymous == 0) {
                if (dynamicModel.visableRange == 1) {
                    tvShowType.setText("主页可见");
                } else if (dynamicModel.visableRange == 2) {
                    tvShowType.setText("仅自己可见");
                } else if (dynamicModel.visableRange == 0) {
                    tvShowType.setText("广场可见");
                } else {
                    tvShowType.setVisibility(View.GONE);
                    tvShowType.setText("");
                }
            } else {
                tvShowType.setText("匿名");
                // The emoji form is used only from API 23 (M) up; older versions keep the plain
                // label set just above.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    tvShowType.setText("匿名");//直接设置
                } else {
                    tvShowType.setText("匿名🙈");
                }
            }
        } else {
            tvShowType.setVisibility(View.GONE);
        }
        //语音的UI显示需要

        EditTextUtils.bindVoiceLayout(dynamicModel.voice, llAudioParent, sourceType);
    }

    // 绑定图片网格
    private void bindImageGrid(RecyclerView recyclerView, List<ImageInfoModel> imageList, int position) {
        // The column count follows the image count: 1 to 3 images give that many columns, 4 gives
        // 2, and 5 or more give 3. bindDynamicContent reaches this method only with a single
        // image, which gives one column.
        int spanCount = imageList.size();
        if (spanCount >= 5) {
            spanCount = 3;
        } else if (spanCount > 3) {
            spanCount = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.setNestedScrollingEnabled(false);
        // Rows are recycled, so the earlier spacing decoration is removed before a new one is
        // added. Without this, the 5dp gaps would stack up on every rebind.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        RecyclerView.ItemDecoration divider = SpaceItemDecoration.builder().setSpace(DensityUtil.dp2px(5f)).build();
        recyclerView.addItemDecoration(divider);
        // A new ImageGridAdapter is created on each bind. A tap opens ImageBrowser at the tapped
        // index with every image of the post, flagging file type 1 as video, and the send button
        // passes the chosen file's path to the share screen.
        recyclerView.setAdapter(new ImageGridAdapter(getContext(), imageList, (position1, view, info) -> {
            List<ViewerImageInfo> urlList = new ArrayList<>();
            for (ImageInfoModel imageInfoModel : imageList) {
                boolean isVideo = imageInfoModel.getFileType() == 1;
                ViewerImageInfo item = new ViewerImageInfo(imageInfoModel.getThumbnailImg(), imageInfoModel.getUrl(), isVideo);
                urlList.add(item);
            }
            ImageBrowser.open(getContext(), imageList, new ImageBrowser.Config.Builder()
                    .setShowIndicator(true)
                    .setPosition(position1)
                    .setImages(urlList)
                    .setRecyclerView(recyclerView)
                    .setThumbnail(info.getThumbnailImg())
                    .build(), new com.base.imgbrowser_lib.browser.ImageBrowser.OnSendClickListener() { @Override public void onClickSend(java.io.File file) { com.netease.nim.uikit.router.RouterManager.startNewShareGlobalActivity(getContext(), file.getAbsolutePath(), true); } });
        }));
    }

    /**
     * Only the first post with the id is counted. While audio plays, the count changes in the
     * model only and the row is not rebound, so the new number appears at the next full bind.
     */
    public void incrementPlayCount(long id) {
        for (int index = 0; index < getData().size(); index++) {
            MultiItemEntity entity = (MultiItemEntity) getItemOrNull(index);
            if (entity instanceof SquareDynamicModel) {
                SquareDynamicModel dynamicModel = (SquareDynamicModel) entity;
                if (dynamicModel.dynamicId == id) {
                    dynamicModel.playCount = dynamicModel.playCount + 1;
                    boolean isPlaying = AudioPlayer.getInstance().isPlaying();
                    if (isPlaying) {  //播放中只加次数，不刷新
                        return;
                    }
                    notifyItemChanged(index);

                    return;
                }
            }
        }
    }

    /**
     * 更新可见范围：状态改变
     */
    public void updateVisibleRange(long dynamicId, int type) {
        // Rewrites visableRange on the first matching post and rebinds it, so the tag set in
        // bindDynamicContent shows the new range.
        for (int index = 0; index < getData().size(); index++) {
            MultiItemEntity entity = (MultiItemEntity) getItemOrNull(index);
            if (entity instanceof SquareDynamicModel) {
                SquareDynamicModel dynamicModel = (SquareDynamicModel) entity;
                if (dynamicModel.dynamicId == dynamicId) {
                    dynamicModel.visableRange = type;
                    getData().set(index, dynamicModel);
                    notifyItemChanged(index);
                    return;
                }
            }
        }
    }

    /**
     * Deletes a post row and adjusts its neighbours so that week/date headers and group endings
     * stay on the remaining rows. Only the first matching post is handled.
     */
    public void removeDynamic(long id) {
        for (int index = 0; index < getData().size(); index++) {
            MultiItemEntity entity = (MultiItemEntity) getItemOrNull(index);
            if (entity instanceof SquareDynamicModel) {
                SquareDynamicModel dynamicModel = (SquareDynamicModel) entity;
                if (dynamicModel.dynamicId == id) {
                    // Going by the rewrites below, type 3 starts a group and carries its header, 8
                    // is a middle row, 9 ends a group, and 10 is a group of one.
                    switch (dynamicModel.itemType) {
                        case 3:
                            // Deleting a group start passes the header down: a following 8 becomes
                            // 3, and a following 9 becomes 10. When there is no next row, or it
                            // has another type, nothing is removed.
                            int nextIndex = index + 1; //往下靠
                            if (nextIndex < getData().size()) {
                                MultiItemEntity nextEntity = (MultiItemEntity) getItemOrNull(nextIndex);
                                if (nextEntity instanceof SquareDynamicModel) {
                                    SquareDynamicModel nextDynamicModel = (SquareDynamicModel) nextEntity;
                                    switch (nextDynamicModel.getItemType()) {
                                        case 8:
                                            nextDynamicModel.itemType = 3;
                                            notifyItemChanged(nextIndex);
                                            getData().remove(index);
                                            notifyItemRemoved(index);
                                            break;
                                        case 9:
                                            nextDynamicModel.itemType = 10;
                                            notifyItemChanged(nextIndex);
                                            getData().remove(index);
                                            notifyItemRemoved(index);
                                            break;
                                    }
                                }
                            }
                            break;
                        // A middle row can go without touching its neighbours.
                        case 8:
                            getData().remove(index);
                            notifyItemRemoved(index);
                            break;
                        case 9:
                            // Deleting a group end moves the ending up: a preceding 3 becomes 10,
                            // and a preceding 8 becomes 9. Any other preceding row leaves this row
                            // in place.
                            int beforeIndex = index - 1;
                            MultiItemEntity beforeEntity = (MultiItemEntity) getItemOrNull(beforeIndex);
                            if (beforeEntity instanceof SquareDynamicModel) {
                                SquareDynamicModel beforeDynamicModel = (SquareDynamicModel) beforeEntity;
                                switch (beforeDynamicModel.getItemType()) {
                                    case 3:
                                        beforeDynamicModel.itemType = 10;
                                        notifyItemChanged(beforeIndex);
                                        getData().remove(index);
                                        notifyItemRemoved(index);
                                        break;
                                    case 8:
                                        beforeDynamicModel.itemType = 9;
                                        notifyItemChanged(beforeIndex);
                                        getData().remove(index);
                                        notifyItemRemoved(index);
                                        break;
                                }
                            }
                            break;
                        // A group of one is removed first. After that, index-1 is the row above,
                        // and index is the row that followed the deleted one.
                        case 10:  //如果是10的话，则需要往上
                            getData().remove(index);
                            notifyItemRemoved(index);
                            int beforePersonMoodIndex = index - 1;
                            if (beforePersonMoodIndex < 0) {
                                return;
                            }
                            MultiItemEntity beforePersentMoodName = (MultiItemEntity) getItemOrNull(beforePersonMoodIndex);
                            // Under a mood row, when the next row exists and is not a post, a
                            // near-week placeholder saying no mood has been posted in the last
                            // week is inserted. If the removed row was last, nothing is inserted.
                            if (beforePersentMoodName instanceof PersonMoodModel) {
                                MultiItemEntity entity1 = (MultiItemEntity) getItemOrNull(beforePersonMoodIndex + 1);
                                if (entity1 == null) {
                                    return;
                                }
                                if (entity1 instanceof SquareDynamicModel) {
                                    return;
                                } else {
                                    PersonNearWeekModel personNearWeekModel = new PersonNearWeekModel();
                                    personNearWeekModel.setSelf(true);
                                    personNearWeekModel.setTitle("最近一周还没有发布心情哦~");
                                    getData().add(index, personNearWeekModel);
                                    notifyItemInserted(index);
                                }
                            } else if (beforePersentMoodName instanceof PersonClickTitleModel) {
                                getData().remove(beforePersonMoodIndex);
                                notifyItemRemoved(beforePersonMoodIndex);
                                int i = --beforePersonMoodIndex;
                                if (i < 0) {
                                    return;
                                }
                                MultiItemEntity entity1 = (MultiItemEntity) getItemOrNull(i);
                                if (entity1 instanceof PersonNearWeekModel) {
                                    EventBus.getDefault().post(new DynamicDeleteEvent(-1l));
                                }
                            }
                            break;
                    }
                    return;
                }
            }
        }
    }
}
