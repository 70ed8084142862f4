/*
 * Shows a profile's detail card inside a parent fragment of type MineFragment, reading the
 * parent's userDetail each time it is bound. bindUserInfo fills text rows, shows or hides the
 * friend line and the expand section, and it runs on lazy init and again on every onVisible. The
 * fields youthId and voiceFile are set during binding and read later by the copy handler and by
 * the audio listener. isSelf comes from the fragment arguments and switches the edit button and
 * the empty-value placeholder text. Audio goes through the shared AudioPlayer singleton, whose
 * callback this fragment replaces on each play.
 */
package com.bralerix.youth.ui.fragment.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.widget.AutoGridView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.model.BaseLocalModel;
import com.bralerix.youth.model.expand.ExpandFileModel;
import com.bralerix.youth.model.expand.ExpandInfoModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.ui.activity.SettingActivity;
import com.bralerix.youth.ui.activity.expand.adapter.ExpandImageAdapter;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.weight.AudioView;
import com.bralerix.youth.weight.CenterImageSpan;

import java.util.ArrayList;
import java.util.List;

public class MineInfoFragment extends BaseFragment {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.tvYouth)
    TextView tvYouth;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvConstellation)
    TextView tvConstellation;
    @BindView(R.id.tvCollege)
    TextView tvCollege;
    @BindView(R.id.tvJob)
    TextView tvJob;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvExpand)
    TextView tvExpand;
    @BindView(R.id.tvExpandDes)
    TextView tvExpandDes;
    @BindView(R.id.llExpand)
    LinearLayout llExpand;
    @BindView(R.id.agvImg)
    AutoGridView agvImg;
    @BindView(R.id.audioExpand)
    AudioView audioExpand;
    @BindView(R.id.llExpandPic)
    LinearLayout llExpandPic;
    @BindView(R.id.llExpandAudio)
    LinearLayout llExpandAudio;
    @BindView(R.id.tvFriendNote)
    TextView tvFriendNote;
    @BindView(R.id.tvFriend)
    TextView tvFriend;
    @BindView(R.id.llYouth)
    LinearLayout llYouth;
    @BindView(R.id.llfriend)
    LinearLayout llfriend;

    /**
     * Last Youth id shown; onClickCopy copies this value, so it is only valid after a bind.
     */
    String youthId;

    /**
     * True when the profile is the viewer's own; read once from arguments in parseArguments.
     */
    boolean isSelf;

    private ExpandFileModel voiceFile;//声音播放

    /**
     * The flag travels in the argument bundle under "isSelf" so that the value survives fragment
     * re-creation; parseArguments reads it back with a default of false.
     */
    public static MineInfoFragment newInstance(boolean isSelf) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelf", isSelf);
        MineInfoFragment mineInfoFragment = new MineInfoFragment();
        mineInfoFragment.setArguments(bundle);
        return mineInfoFragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        isSelf = bundle.getBoolean("isSelf", false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Binding again in onVisible keeps the card in step with whatever the parent has loaded
        // since the last time it was shown.
        bindUserInfo();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        bindUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_info;
    }

    @Override
    protected void initView() {

    }

    /**
     * Does nothing unless the parent is a MineFragment with both userDetail and its base info
     * present, so calling it before the parent has loaded data is harmless and leaves the views as
     * they were.
     */
    public void bindUserInfo() {
        if (getParentFragment() instanceof MineFragment){
            final UserDetailInfoModel userDetailInfoModel = ((MineFragment)getParentFragment()).userDetail;
            if (userDetailInfoModel == null) return;
            String beFriendTime = userDetailInfoModel.beFriendTime;
            String agreeNickName = userDetailInfoModel.agreeNickName;
            String applyNickName = userDetailInfoModel.applyNickName;
            final UserInfoModel userInfoModel = userDetailInfoModel.getUserBaseInfo();
            if (userInfoModel == null) return;
            if (isSelf) {
                tvEdit.setVisibility(View.VISIBLE);
            } else {
                tvEdit.setVisibility(View.GONE);
            }
            tvName.setText(String.format("昵称：%s", userInfoModel.getNickName()));
            youthId = userInfoModel.getYouthId();
            // The Youth row is hidden when the id is empty, but its text is still set below.
            if (TextUtils.isEmpty(youthId)){
                llYouth.setVisibility(View.GONE);
            }else {
                llYouth.setVisibility(View.VISIBLE);
            }
            tvYouth.setText(String.format("Youth号：%s", userInfoModel.getYouthId()));
            // LinkMovementMethod lets any clickable spans in this text receive taps.
            tvYouth.setMovementMethod(LinkMovementMethod.getInstance());
            if (TextUtils.isEmpty(userInfoModel.getCity())) {
                tvCity.setText(String.format("所在城市：%s", getTextOrPlaceholder("")));
            } else {
                tvCity.setText(String.format("所在城市：%s", getTextOrPlaceholder(userInfoModel.getCity())));
            }
            tvAge.setText(String.format("年龄层：%s", getTextOrPlaceholder(userInfoModel.getAgeGroupName())));

            tvConstellation.setText(String.format("星座：%s", getTextOrPlaceholder(userInfoModel.constellation)));

            String college;
            String job;
            // ageGroupType picks which pair of model fields fills the college and job rows: 2 uses
            // graduateCollege and profession, 1 uses college and targeProfession, and any other
            // value uses the dream fields.
            if (userInfoModel.ageGroupType == 2) {
                college = String.format("毕业院校：%s", getTextOrPlaceholder(userInfoModel.graduateCollege));
                job = String.format("职业：%s", getTextOrPlaceholder(userInfoModel.getProfession()));
            } else if (userInfoModel.ageGroupType == 1) {
                college = String.format("所在大学：%s", getTextOrPlaceholder(userInfoModel.getCollege()));
                job = String.format("目标职业：%s", getTextOrPlaceholder(userInfoModel.targeProfession));
            } else {
                college = String.format("理想大学：%s", getTextOrPlaceholder(userInfoModel.dreamCollege));
                job = String.format("理想职业：%s", getTextOrPlaceholder(userInfoModel.dreamProfession));
            }
            tvCollege.setText(college);
            tvJob.setText(job);
            tvTime.setText(String.format("通常在线时间：%s", getTextOrPlaceholder(userInfoModel.getOnlineTime())));
            // The friend line needs all three strings non-empty and is only shown when viewing
            // someone else's profile; otherwise it is hidden.
            if (!TextUtils.isEmpty(beFriendTime) && !TextUtils.isEmpty(agreeNickName) && !TextUtils.isEmpty(applyNickName) && !isSelf) {
                tvFriendNote.setVisibility(View.VISIBLE);
                llfriend.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(String.format("%s，%s # %s%s", beFriendTime, agreeNickName, applyNickName, "成为了好友"));
                Drawable shakenDra = ColorUtils.getDrawable(R.drawable.pro_emoji_shaken);
                shakenDra.setBounds(0, 0, shakenDra.getIntrinsicWidth(), shakenDra.getIntrinsicHeight());
                // The span replaces the '#' with the emoji image. Its index is beFriendTime length
                // + 1 for the comma + agreeNickName length + 1 for the space; with "abc" and "xy"
                // the text is "abc，xy # …", and 3+2+2 = 7 is exactly where the '#' sits, so the
                // span covers [7, 8).
                spannableString.setSpan(new CenterImageSpan(shakenDra), beFriendTime.length() + agreeNickName.length() + 2, beFriendTime.length() + agreeNickName.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvFriend.setText(spannableString);
                tvFriend.setVisibility(View.VISIBLE);
            } else {
                tvFriendNote.setVisibility(View.GONE);
                llfriend.setVisibility(View.GONE);
                tvFriend.setVisibility(View.GONE);
            }

            //拓展信息
            ExpandInfoModel.ExpandInfoBean expandInfo = userDetailInfoModel.expandInfo;
            if (expandInfo != null) {
                // The whole expand section is hidden when it has no images, no slogan and no voice
                // file.
                if (CollectionUtils.isEmpty(expandInfo.getImageList())
                        && TextUtils.isEmpty(expandInfo.getSlogan())
                        && expandInfo.getVoiceFile() == null) {
                    llExpand.setVisibility(View.GONE);
                    llExpandAudio.setVisibility(View.GONE);
                    llExpandPic.setVisibility(View.GONE);
                    tvExpand.setVisibility(View.GONE);
                } else {
                    //记录已展示过拓展介绍弹窗
                    BaseLocalModel localModel = LocalConfig.getLocalModel();
                    // Any non-empty expand content marks the intro dialog as already shown and
                    // saves the flag to local config right away.
                    localModel.hasShowExpandIntroductionDialog = true;
                    LocalConfig.saveLocalModel(localModel);

                    tvExpand.setVisibility(View.VISIBLE);
                    //拓展广告语
                    if (TextUtils.isEmpty(expandInfo.getSlogan())) {
                        llExpand.setVisibility(View.GONE);
                    } else {
                        llExpand.setVisibility(View.VISIBLE);
                        tvExpandDes.setText(expandInfo.getSlogan());
                    }

                    //声音广告
                    voiceFile = expandInfo.getVoiceFile();
                    if (voiceFile != null) {
                        llExpandAudio.setVisibility(View.VISIBLE);
                        audioExpand.setAudioTime(voiceFile.getDuration());
                        audioExpand.setAudioViewClickListener(audioListener);
                    } else {
                        llExpandAudio.setVisibility(View.GONE);
                    }

                    //图片广告，仅大学和社畜才展示该区域
                    if ("大学".equals(userInfoModel.getAgeGroup()) || "社畜".equals(userInfoModel.getAgeGroup())) {
                        final List<ExpandFileModel> imageList = expandInfo.getImageList();
                        if (CollectionUtils.isEmpty(imageList)) {
                            llExpandPic.setVisibility(View.GONE);
                        } else {
                            llExpandPic.setVisibility(View.VISIBLE);
                            final ExpandImageAdapter adapter = new ExpandImageAdapter(context, imageList);
                            // The URL list is built in the same order as the adapter's list, so
                            // the tapped position opens the matching image in the browser.
                            agvImg.setNumColumns(3);
                            agvImg.setAdapter(adapter);
                            List<String> imgUrls = new ArrayList<>();
                            for (ExpandFileModel expandFileModel : imageList) {
                                imgUrls.add(expandFileModel.getUrl());
                            }
                            agvImg.setOnItemClickListener((parent, view, position, id) -> {
                                showImageBrowser(imgUrls, parent, view, position, id);
                            });
                        }
                    } else {
                        llExpandPic.setVisibility(View.GONE);
                    }
                }
            } else {
                llExpand.setVisibility(View.GONE);
                llExpandAudio.setVisibility(View.GONE);
                llExpandPic.setVisibility(View.GONE);
                tvExpand.setVisibility(View.GONE);
            }
        }
    }

    private void showImageBrowser(List<String> imgUrls, AdapterView<?> parent, View view, int position, long id) {
        ImageBrowser.open(context, imgUrls, position, false);
    }

    private String getTextOrPlaceholder(String text) {
        // Null or empty values become a placeholder, with one wording for your own profile and
        // another for someone else's.
        if (TextUtils.isEmpty(text)) return isSelf ? "未填写" : "暂无";
        return text;
    }

    /**
     * Tapping play toggles playback: if the singleton is already playing this URL, it stops;
     * otherwise it installs a new callback and plays the URL.
     */
    AudioView.AudioClickAdapter audioListener = new AudioView.AudioClickAdapter() {
        @Override
        public void onPlayClick() {
            super.onPlayClick();
            // A missing file or empty URL shows a failure toast and never touches the player.
            if (voiceFile == null || TextUtils.isEmpty(voiceFile.getUrl())) {
                ToastUtils.show("播放失败");
                return;
            }
            if (AudioPlayer.getInstance().isPlaying(voiceFile.getUrl())) {
                AudioPlayer.getInstance().stop();
            } else {
                // The callback is replaced on every play, so only the fragment that started
                // playback last receives the events.
                AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayCallback() {
                    @Override
                    public void onStart() {
                        // The null checks let callbacks that arrive after the views are released
                        // return without doing anything.
                        if (audioExpand == null) {
                            return;
                        }
                        audioExpand.playAudio();
                    }

                    @Override
                    public void onStop() {
                        if (audioExpand == null || voiceFile == null) {
                            return;
                        }
                        // On stop the label goes back to the full duration.
                        audioExpand.setAudioTime(voiceFile.getDuration());
                        audioExpand.stopAudio();
                    }

                    @Override
                    public void onProgress(int millis) {
                        if (audioExpand == null || voiceFile == null) {
                            return;
                        }
                        // The label counts down: remaining = duration − elapsed, so with a
                        // duration of 15000 and millis 4000 the label shows 11000.
                        long time = voiceFile.getDuration() - millis;
                        audioExpand.setAudioTime(time);
                    }
                }).play(voiceFile.getUrl());
            }
        }
    };

    @OnClick(R.id.tvEdit)
    public void onClickEdit() {
        // Opens the user-info settings with the parent's base info; without a MineFragment parent
        // or loaded data, nothing happens.
        if (getParentFragment() instanceof MineFragment){
            UserDetailInfoModel userDetailInfoModel = ((MineFragment)getParentFragment()).userDetail;
            if (userDetailInfoModel == null) return;
            SettingActivity.startUserInfo(context, userDetailInfoModel.getUserBaseInfo());
        }

    }

    @OnClick(R.id.tvCopy)
    public void onClickCopy() {
        // youthId is empty until a bind has found one, and in that case the handler shows a
        // failure toast instead of copying.
        if (TextUtils.isEmpty(youthId)) {
            ToastUtils.show("复制失败");
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is "text" and the content is the raw id, without the prefix shown in
        // tvYouth.
        ClipData clipData = ClipData.newPlainText("text", youthId);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.show("复制成功");
    }
}
