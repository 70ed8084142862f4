/*
 * A bottom dialog for editing a room's background, resident setting, mic permission and music
 * sheet. initArguments copies the room's current values into working fields, which the tag
 * layouts, adapters, photo picker and event bus handlers then change as the user makes choices.
 * onSaveClick compares these fields with the room and then closes the dialog, submits directly, or
 * uploads a photo before submitting. submitRoomEdit passes a RoomEditParam to the edit view model,
 * and the room data observer broadcasts the result over IM and the event bus and then closes the
 * dialog.
 */
package com.bralerix.youth.room.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.photo.AlbumActivity;
import com.bx.uiframework.photo.util.BitmapLoader;
import com.bx.uiframework.photo.util.PhotoUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.ActionSheet;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.room.listen.MusicSheetViewModel2;
import com.bralerix.youth.feature.room.viewmodel.RoomEditViewModel;
import com.bralerix.youth.event.room.DjMusicSheetChangeEvent;
import com.bralerix.youth.event.room.RoomMusicChooseEvent;
import com.bralerix.youth.helper.EventBusHelper;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomEditConfigModel;
import com.bralerix.youth.model.room.RoomEditParam;
import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.room.activity.CreateRoomSelectSheetActivity;
import com.bralerix.youth.room.activity.ImportMusicActivity;
import com.bralerix.youth.room.adapter.BgAdapter;
import com.bralerix.youth.room.adapter.MusicSheetAdapter;
import com.bralerix.youth.room.im.sender.ImMessageSender;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.view.RoomBgHeaderView;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.utils.PackageUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间编辑弹窗
 */
public class RoomEditBottomFragment extends BaseDialogFragment {
    /**
     * Values for bgType: modePhoto means a local photo was picked, modeBgList a preset from
     * recyclerBg; bgType stays 0 until either happens.
     */
    private final int modePhoto = 1;
    private final int modeBgList = 2;
    @BindView(R.id.flowRoomResident)
    TagFlowLayout flowRoomResident;
    @BindView(R.id.rcMusicSheet)
    RecyclerView rcMusicSheet;
    @BindView(R.id.flowOnMicAuth)
    TagFlowLayout flowOnMicAuth;
    @BindView(R.id.recyclerBg)
    RecyclerView recyclerBg;
    @BindView(R.id.tvSave)
    TextView tvSave;
    /**
     * 房间信息
     */
    private RoomBasicModel roomModel;
    /**
     * 音乐单
     */
    private MusicSheetViewModel2 musicSheetViewModel;
    private LayoutInflater inflater;
    private List<RoomMusicSheetModel> musicSheets = new ArrayList<>();
    private MusicSheetAdapter musicSheetAdapter;
    /**
     * Sheet currently selected; 0 counts as no sheet when saving in DJ mode.
     */
    private long musicSheetId;
    /**
     * Holds a resident config value, while micAuthType holds the index of the chosen mic tag (0
     * for everyone, 1 for resident members only) and is compared directly with the room's mic
     * value.
     */
    private int residentType;
    private int micAuthType;
    private BgAdapter bgAdapter;
    private int bgType;
    private ImageView ivBg;
    /**
     * Starts as the room's background URL and becomes a local file path once a photo is chosen;
     * save compares it with the room's URL to detect a change.
     */
    private String bgImagePath;
    private RoomEditViewModel editViewModel;
    /**
     * originalSheetId is set once from the arguments and chosenSheetId only by
     * onMusicChooseResult; notifyRoomUpdate uses both to spot a reverted sheet change.
     */
    private long originalSheetId;
    private long chosenSheetId;
    /**
     * 是否是建房中的编辑
     * 建房过程模式与普通修改模式的保存流程是不同的
     */
    private boolean createMode;

    /**
     * Normal edit mode, where saving with no changes just closes the dialog.
     */
    public static RoomEditBottomFragment newInstance(RoomBasicModel roomModel) {
        return newInstanceForMode(roomModel, false);
    }

    public static RoomEditBottomFragment newInstanceForMode(RoomBasicModel roomModel, boolean isCreateMode) {
        RoomEditBottomFragment fragmentChatBottom = new RoomEditBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", roomModel);
        bundle.putBoolean("isCreate", isCreateMode);
        fragmentChatBottom.setArguments(bundle);
        return fragmentChatBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bottom_fragment_edit_room_info;
    }

    @Override
    protected float getDimAmount() {
        return 0.8f;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }


    @Override
    protected void initArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomModel = (RoomBasicModel) bundle.getSerializable("model");
            createMode = bundle.getBoolean("isCreate");
            // With no model, every working field keeps its default and onSaveClick returns at
            // once.
            if (roomModel != null) {
                musicSheetId = roomModel.getMusicSheetId();
                originalSheetId = musicSheetId;
                micAuthType = roomModel.getMicValue();
                residentType = roomModel.getResidentValue();
                bgImagePath = roomModel.getBgImg();
            }
        }
    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(context);

        // Five columns fit the five items showMusicSheets builds: the import tile plus at most
        // four sheets.
        RecyclerUtils.setGridLayout(rcMusicSheet, 5, 0, DensityUtil.dp2px(6.0F), DensityUtil.dp2px(0.0F));
        musicSheetAdapter = new MusicSheetAdapter(musicSheetId, 1);
        rcMusicSheet.setAdapter(musicSheetAdapter);

        RoomBgHeaderView headerView = new RoomBgHeaderView(context);
        ivBg = headerView.findViewById(R.id.ivRoomBg);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerBg.setHasFixedSize(true);
        recyclerBg.setLayoutManager(mLayoutManager);
        bgAdapter = new BgAdapter();
        // The header holds ivBg, which opens the photo source menu when tapped.
        bgAdapter.addHeaderView(headerView, 0, 0);
        recyclerBg.setAdapter(bgAdapter);

        setupMicAuthTags();

        bindListeners();
        initViewModels();
    }

    private void bindListeners() {
        bgAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> onBgItemClick(adapter, view, position));
        ivBg.setOnClickListener(v -> showBgPicker(v));
        musicSheetAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> onMusicSheetClick(adapter, view, position));
    }

    private void onBgItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        bgAdapter.setSelectedPosition(position);
        // Each pick of a preset or a photo sets bgType, so the latest choice decides the
        // background source at save.
        bgType = modeBgList;
    }

    private void showBgPicker(View v) {
        ActionSheet.Builder menuBuilder = new ActionSheet.Builder();
        menuBuilder.addItem(ColorUtils.getString(R.string.take_photo), vv -> onTakePhotoClick(vv))
                .addItem(ColorUtils.getString(R.string.get_from_album), vv -> onAlbumClick(vv));
        menuBuilder.build().show(getChildFragmentManager());
    }

    private void onTakePhotoClick(View v) {
        requestCameraPermission();
    }

    private void onAlbumClick(View v) {
        BitmapLoader.reset();
        Intent intent = new Intent();
        intent.setClass(getActivity(), AlbumActivity.class);
        // Request code 3000 is matched in onActivityResult.
        startActivityForResult(intent, 3000);
    }

    private void onMusicSheetClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Position 0 is the import placeholder that showMusicSheets adds, so it opens the import
        // screen and is never selected.
        if (position == 0) {
            ImportMusicActivity.launch(context);
        } else {
            musicSheetId = ((RoomMusicSheetModel) adapter.getItem(position)).getMusicSheetId();
            musicSheetAdapter.setSelected(position, musicSheetId);
        }
    }


    private void initViewModels() {
        editViewModel = LViewModelProviders.of(this, RoomEditViewModel.class);
        // This observer, not editRoom's caller, broadcasts the saved room and closes the dialog.
        editViewModel.getRoomData().observe(this, roomBasicModel -> notifyRoomUpdate(roomBasicModel));
        editViewModel.getConfigData().observe(this, configModel -> applyConfig(configModel));
        editViewModel.loadConfig();

        musicSheetViewModel = LViewModelProviders.of(this, MusicSheetViewModel2.class);
        musicSheetViewModel.getSheetsData().observe(this, list -> showMusicSheets(list));
        // Sheets for the current room arrive through the observer above in showMusicSheets.
        musicSheetViewModel.loadSheets(RoomManager.getRoomId(), 1);
    }

    private void applyConfig(RoomEditConfigModel configModel) {
        if (configModel == null) {
            return;
        }

        // Empty config lists leave the current data; with no resident config the flow layout gets
        // no adapter and residentType keeps the room's value.
        if (!CollectionUtils.isEmpty(configModel.getBgImgs())) {
            if (bgAdapter != null) {
                bgAdapter.setNewData(configModel.getBgImgs());
            }
        }
        if (!CollectionUtils.isEmpty(configModel.getResidentConfig())) {
            setupResidentTags(configModel.getResidentConfig());
        }
    }

    /**
     * Flags the entry whose value equals the room's resident value; if none matches, the incoming
     * flags are left as they are. Example: values 0, 1, 2 with room value 2 give flags 0, 0, 1.
     */
    private void setupResidentTags(List<RoomEditConfigModel.ResidentConfig> residentConfigList) {
        if (roomModel != null) {
            int index = -1;
            for (int i = 0; i < residentConfigList.size(); i++) {
                if (residentConfigList.get(i).getValue() == roomModel.getResidentValue()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                for (int i = 0; i < residentConfigList.size(); i++) {
                    RoomEditConfigModel.ResidentConfig residentConfig = residentConfigList.get(i);
                    if (index == i) {
                        residentConfig.setChoose(1);
                    } else {
                        residentConfig.setChoose(0);
                    }
                }
            }

        }
        flowRoomResident.setAdapter(new TagAdapter<RoomEditConfigModel.ResidentConfig>(residentConfigList) {
            @Override
            public View getView(FlowLayout parent, int position, RoomEditConfigModel.ResidentConfig residentConfig) {
                if (residentConfig.getChoose() == 1) {
                    // Rendering the chosen tag updates residentType. Until the tags are
                    // built it keeps the room's value.
                    residentType = residentConfig.getValue();
                }
                return createTagView(flowRoomResident, residentConfig.getName(), residentConfig.getChoose() == 1);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Single selection: only the tapped entry is flagged and residentType follows it,
                // then notifyDataChanged rebuilds the tags so createTagView restyles them.
                for (int i = 0; i < getCount(); i++) {
                    if (i == position) {
                        residentType = getItem(i).getValue();
                        getItem(i).setChoose(1);
                    } else {
                        getItem(i).setChoose(0);
                    }
                }
                notifyDataChanged();
            }
        });
    }

    /**
     * 显示音乐单
     */
    private void showMusicSheets(List<RoomMusicSheetModel> list) {
        // A null or empty list shows a failure toast and leaves the adapter unchanged.
        if (CollectionUtils.isEmpty(list)) {
            ToastUtils.show("操作失败");
            return;
        }
        // Example: seven sheets keep the first four, then the import tile makes five items.
        if (list.size() > 4) {
            musicSheets = list.subList(0, 4);
        } else {
            musicSheets = list;
        }
        RoomMusicSheetModel model = new RoomMusicSheetModel();
        model.setMusicSheetName("快速导入歌单");
        // The placeholder has no sheet id and sits at index 0, where onMusicSheetClick treats it
        // as import.
        musicSheets.add(0, model);
        musicSheetAdapter.setNewData(musicSheets);
        musicSheetAdapter.setSelected(-1, musicSheetId);
    }

    private void setupMicAuthTags() {
        final List<String> tags = new ArrayList<>();
        tags.add("所有人");
        tags.add("仅房间驻场成员");

        // The chosen tag is the one whose index equals micAuthType; a tap stores that index and
        // redraws.
        flowOnMicAuth.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                return createTagView(flowOnMicAuth, text, position == micAuthType);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

                micAuthType = position;
                notifyDataChanged();
            }
        });
    }

    /**
     * tag的样式（选中/非选中）
     */
    private View createTagView(FlowLayout parent, String text, boolean isChoose) {
        // Inflated without attaching; the flow layout adds the returned view itself.
        SuperTextView tv = (SuperTextView) inflater.inflate(R.layout.item_tag, parent, false);
        tv.setText(text);
        if (isChoose) {
            tv.setStrokeWidth(0.0F);
            tv.setSolid(ColorUtils.getColor(R.color.color_FFFFFF));
            tv.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
        } else {
            tv.setStrokeWidth((float) DensityUtil.dp2px(1.0F));
            tv.setStrokeColor(ColorUtils.getColor(R.color.color_FFFFFF));
            tv.setSolid(ColorUtils.getColor(R.color.transparent));
            tv.setTextColor(ColorUtils.getColor(R.color.color_B5B5B5));
        }
        return tv;
    }

    /**
     * 更多歌单
     */
    @OnClick(R.id.tvMore)
    public void onMoreClick() {
        CreateRoomSelectSheetActivity.launch(context, musicSheetId);
    }

    /**
     * 提交保存房间信息
     */
    @OnClick(R.id.tvSave)
    public void onSaveClick() {
        if (roomModel == null) {
            return;
        }
        // DJ mode requires a sheet; 0 means none chosen.
        if (RoomManager.isDjMode() && musicSheetId == 0L) {
            ToastUtils.show("请选择房间音乐");
            return;
        }
        // Unchanged means all five values equal the room's and no preset is selected. Create mode
        // still submits the unchanged values; normal mode just closes.
        if (TextUtils.equals(bgImagePath, roomModel.getBgImg()) && bgAdapter.getSelectedPosition() == -1
                && residentType == roomModel.getResidentValue() && micAuthType == roomModel.getMicValue()
                && musicSheetId == roomModel.getMusicSheetId()) {
            if (createMode) {
                submitRoomEdit(roomModel.getBgImg());
            } else {
                dismissDialog();
            }
            return;
        }
        // Preset mode submits the selected URL, and nothing if none is selected. Mode 1, the
        // modePhoto value, uploads unless the path still equals the room's URL. Any other mode
        // keeps the room's background.
        if (bgType == modeBgList) {
            int index = bgAdapter.getSelectedPosition();
            if (index != -1) {
                // Items are the background strings set from getBgImgs in applyConfig.
                String bgUrl = (String) bgAdapter.getItem(index);
                submitRoomEdit(bgUrl);
            }
        } else if (bgType == 1) {
            if (TextUtils.equals(bgImagePath, roomModel.getBgImg())) {
                submitRoomEdit(roomModel.getBgImg());
            } else {
                uploadBgImage();
            }
        } else {
            submitRoomEdit(roomModel.getBgImg());
        }
    }

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        // RxPermissions emits one boolean that is true only when both camera and audio permissions
        // are granted.
        new RxPermissions(getActivity()).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(granted -> onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (!granted) {
            return;
        }
        bgImagePath = PhotoUtils.takePhoto(getActivity());
        if (!PackageUtils.isFileExists(bgImagePath)) {
            ToastUtils.show(getString(R.string.photo_not_exist));
            return;
        }
        bgType = modePhoto;
        // bgType and the preview change only after the file check passes.
        ImageLoader.loadRoundImage(ivBg, bgImagePath, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(5.0F));
    }

    public void uploadBgImage() {
        // The upload result string becomes the background URL; only success is handled here, so
        // nothing is submitted otherwise.
        AudioUploader.getInstance().upload(bgImagePath, new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                submitRoomEdit(result);
            }
        }).execute("imageUpload", this);
    }

    private void submitRoomEdit(String bgUrl) {
        RoomEditParam param = new RoomEditParam();
        // The room id comes from RoomManager, not from roomModel.
        param.roomId = RoomManager.getRoomId();
        param.bgUrl = bgUrl;
        param.musicSheetId = musicSheetId;
        param.residentValue = residentType;
        param.micValue = micAuthType;
        editViewModel.editRoom(param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3000) {
            // Needs RESULT_OK, an intent and extras; the path is read from the "image_path" extra.
            if (Activity.RESULT_OK == resultCode && data != null && data.getExtras() != null) {
                bgImagePath = data.getStringExtra("image_path");
                if (!PackageUtils.isFileExists(bgImagePath)) {
                    ToastUtils.show(getString(R.string.photo_not_exist));
                    return;
                }
                ImageLoader.loadRoundImage(ivBg, bgImagePath, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(5.0F));
                bgType = modePhoto;
            }
        }
    }

    /**
     * 更改IM通知，通知其他成员音乐单变更
     */
    private void notifyRoomUpdate(RoomBasicModel roomModel) {
        //更改IM通知，通知其他成员音乐单变更
        if (roomModel != null) {
            try {
                // The message body is {"data": room fields, "type": 1014}, and the same type code
                // is passed to sendMessage.
                JSONObject bodys = new JSONObject();
                JSONObject json = new JSONObject();
                json.put("roomId", roomModel.getRoomId());
                json.put("roomName", roomModel.getName());
                json.put("roomBgUrl", roomModel.getBgImg());
                json.put("musicSheetId", roomModel.getMusicSheetId());
                json.put("residentValue", roomModel.getResidentValue());
                json.put("micValue", roomModel.getMicValue());
                bodys.put("data", json);
                bodys.put("type", 1014);

                //如果房间音乐单是从初始的变更后又回复成初始的了，视为没有进行实际的变更，此时发-1
                if (roomModel.getMusicSheetId() == originalSheetId
                        && roomModel.getMusicSheetId() != chosenSheetId) {
                    EventBusHelper.post(new DjMusicSheetChangeEvent(-1L));
                } else {
                    EventBusHelper.post(new DjMusicSheetChangeEvent(roomModel.getMusicSheetId()));
                }

                ImMessageSender.getInstance().sendMessage(json, bodys, 1014);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs even when roomModel is null, so the dialog always closes here.
        dismissDialog();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every close posts -1, so after a save subscribers get the new id followed by -1.
        EventBusHelper.post(new DjMusicSheetChangeEvent(-1L));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicChooseResult(RoomMusicChooseEvent event) {
        // Moves the chosen sheet to the front. Example: import, A, B, C, D with B chosen gives A,
        // C, D after both removals, then B, A, C, D, and showMusicSheets adds import again. A
        // sheet not already in the list pushes D out at the four-item cut.
        RoomMusicSheetModel currentSheet = event.model;
        if (currentSheet != null) {
            musicSheetId = currentSheet.getMusicSheetId();
            chosenSheetId = musicSheetId;
            if (musicSheets != null) {
                // Whether it is found depends on RoomMusicSheetModel equality.
                if (musicSheets.contains(currentSheet)) {
                    musicSheets.remove(currentSheet);
                }
                if (musicSheets.size() > 0) {
                    musicSheets.remove(0);
                }
                musicSheets.add(0, currentSheet);
                showMusicSheets(musicSheets);
            }
        }
    }

}
