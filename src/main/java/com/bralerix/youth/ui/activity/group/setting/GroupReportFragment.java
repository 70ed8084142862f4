/*
 * Lets the user report a group by picking one of seven fixed reasons, writing up to 200 characters
 * and attaching up to four photos, then submitting. The photo grid is a list of image entries plus
 * one add-tile entry of item type 0, kept while fewer than four images are held. Deletes, camera
 * results and album results all rewrite that list. Submitting uploads the image entries through
 * AudioUploader, then sends the returned URLs, the description, groupId and the chosen reason
 * index to GroupSettingViewModel.reportGroup. The view model's report result, observed from
 * initImages, closes the loading dialog and leaves the screen when it is non-null.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.photo.util.PhotoUtils;
import com.bralerix.youth.utils.DialogUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.group.GroupReportImgModel;
import com.bralerix.youth.model.group.GroupReportModel;
import com.bralerix.youth.ui.adatper.GroupReportAdapter;
import com.bralerix.youth.ui.adatper.GroupReportImgAdapter;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.utils.PackageUtils;
import com.bralerix.youth.utils.keyboard.KeyboardLayoutListener;
import com.bralerix.youth.utils.keyboard.KeyboardStateCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class GroupReportFragment extends BaseFragment {
    @BindView(R.id.rvReport)
    RecyclerView rvReport;
    @BindView(R.id.edtDes)
    EditText edtDes;
    @BindView(R.id.tvLength)
    TextView tvLength;
    @BindView(R.id.rvImg)
    RecyclerView rvImg;
    @BindView(R.id.clParent)
    ConstraintLayout clParent;

    /**
     * Both adapters are created by the helpers called from initView; onClickCommit checks
     * imgAdapter for null before using it.
     */
    GroupReportAdapter reportAdapter;
    GroupReportImgAdapter imgAdapter;

    /**
     * Set by takePhoto before the camera opens, and read in onActivityResult for request 3001 to
     * check and add the captured file.
     */
    private String photoPath;
    private RxPermissions rxPermissions;
    private GroupSettingViewModel viewModel;
    private String groupId;
    private Dialog loadingDialog;
    /**
     * Cap on attached images: addImage and addImages stop keeping the add-tile at this count, and
     * the album picker receives it as its selection limit.
     */
    private int maxImgCount = 4;

    /**
     * The "groupId" key must match the one parseArguments reads back.
     */
    public static GroupReportFragment newInstance(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        GroupReportFragment fragment = new GroupReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        groupId = bundle.getString("groupId");
    }


    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_report;
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle("举报小组")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
    }

    @Override
    protected void initView() {
        loadingDialog = DialogUtils.createLoadingDialog(context, true);
        // Caps the description at 200 characters and shows the running count in tvLength.
        EditTextUtils.limitLength(context, edtDes, 200, tvLength);

        initReportList();
        initImages();

        // When the soft keyboard opens, the root's bottom margin is set to the keyboard height so
        // the form sits above it, and it is reset to 0 when the keyboard closes. This applies only
        // while the root's layout params are FrameLayout params.
        clParent.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(clParent, new KeyboardStateCallback() {
            @Override
            public void onKeyboardChanged(boolean isPop, int softHeight, int visibleTop, int visibleBottom) {
                // unbind sets clParent to null, so a layout callback that arrives after the views
                // are released returns here.
                if (clParent == null) return;
                if (clParent.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) clParent.getLayoutParams();
                    if (isPop) {
                        layoutParams.bottomMargin = softHeight;
                    } else {
                        layoutParams.bottomMargin = 0;
                    }
                    clParent.setLayoutParams(layoutParams);
                }
            }
        }));
    }

    /**
     * Created lazily on first use for the host activity, then reused.
     */
    private RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(activity);
        }
        return rxPermissions;
    }


    private void initImages() {
        // The view model and its report-result observer are set up here, so this must run before
        // any submit can reach viewModel.
        viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        viewModel.getReportResult().observe(this, this::onReportResult);
        RecyclerUtils.initLinear(rvImg, 0);
        imgAdapter = new GroupReportImgAdapter();
        rvImg.setAdapter(imgAdapter);
        // The grid starts with a single add-tile entry and no images.
        imgAdapter.addData(new GroupReportImgModel());
        imgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (adapter instanceof GroupReportImgAdapter) {
                    GroupReportImgAdapter imgAdapter = (GroupReportImgAdapter) adapter;
                    // The add-tile check runs before the removal. If the list was full and had no
                    // add-tile, removing an image frees a slot, so a new add-tile is appended:
                    // four images, delete one, leaves three images plus the add-tile.
                    if (view.getId() == R.id.ivDelete) {
                        List<GroupReportImgModel> data = imgAdapter.getData();
                        boolean hasPlaceholder = hasPlaceholder(data);
                        data.remove(position);
                        if (!hasPlaceholder) {
                            data.add(new GroupReportImgModel());
                        }
                        imgAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        imgAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (adapter instanceof GroupReportImgAdapter) {
                    GroupReportImgAdapter imgAdapter = (GroupReportImgAdapter) adapter;
                    GroupReportImgModel model = (GroupReportImgModel) imgAdapter.getData().get(position);
                    // Only entries with a non-empty image URL are collected; this list seeds
                    // either the album picker or the image browser.
                    ArrayList<String> list = new ArrayList<>();
                    for (GroupReportImgModel imgModel : imgAdapter.getData()) {
                        if (!TextUtils.isEmpty(imgModel.getImgUrl())) {
                            list.add(imgModel.getImgUrl());
                        }
                    }
                    // Item type 0 is the add-tile, which opens the source picker. Any other entry
                    // opens the browser at its adapter position.
                    if (model.getItemType() == 0) {
                        //占位图  点击添加
                        showPickDialog(list);
                    } else {
                        // 大图预览
                        ImageBrowser.open(context, list,
                                position, false);

                    }
                }
            }
        });
    }

    @Override
    public void goBack() {
        // The keyboard is hidden before leaving so it does not stay up over the previous screen.
        KeyboardUtil.hideKeyboard(edtDes);
        super.goBack();
    }

    /**
     * Handles each report result. The dialog is dismissed either way, but the screen closes only
     * on a non-null model.
     */
    private void onReportResult(BaseNullModel model) {
        loadingDialog.dismiss();
        if (model != null) {
            goBack();
        }
    }


    public void showPickDialog(ArrayList<String> imageList) {

        ActionSheet.Builder sheet = new ActionSheet.Builder();
        sheet.addItem(getString(R.string.take_photo), this::takePhoto)
                .addItem(getString(R.string.get_from_album), view -> pickFromAlbum(imageList, view));

        // RxPermissions emits a single true only when camera and storage are both granted, and
        // only then is the sheet shown; otherwise nothing happens.
        Disposable disposable = getRxPermissions().request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> onCameraPermission(sheet, granted)
                );
        // The subscription is handed to the base class's disposables container when that container
        // exists.
        if (null != disposables) {
            disposables.add(disposable);
        }
    }

    private void takePhoto(View view) {
        photoPath = PhotoUtils.takePhoto(this);
    }

    /**
     * The album result arrives in onActivityResult and replaces the whole image list through
     * addImages.
     */
    private void pickFromAlbum(ArrayList imageList, View view) {
        PhotoUtils.openAlbum(this, maxImgCount, imageList);
    }

    private void onCameraPermission(ActionSheet.Builder sheet, Boolean granted) throws Exception {
        if (!granted) {
            return;
        }
        sheet.build().show(getChildFragmentManager());
    }


    /**
     * The order of these reasons matters, because the selected index is sent as the report type in
     * reportGroup.
     */
    private void initReportList() {
        RecyclerUtils.initLinear(rvReport);
        reportAdapter = new GroupReportAdapter();
        rvReport.setAdapter(reportAdapter);
        List<GroupReportModel> modelList = new ArrayList<>();
        modelList.add(new GroupReportModel("该小组发布色情/违法等不良信息", "(色情低俗,政治敏感,违法暴力,自杀自残等)"));
        modelList.add(new GroupReportModel("该小组存在攻击辱骂行为"));
        modelList.add(new GroupReportModel("侵犯未成年人权益"));
        modelList.add(new GroupReportModel("该小组存在欺诈骗钱行为"));
        modelList.add(new GroupReportModel("该小组提供考试舞弊服务", "(贩卖考题,作弊器材,替考等)"));
        modelList.add(new GroupReportModel("该小组存在聚众赌博行为"));
        modelList.add(new GroupReportModel("该小组存在其他违规行为"));
        reportAdapter.setNewData(modelList);

        reportAdapter.setOnItemClickListener(this::onReportItemClick);

        reportAdapter.setOnItemChildClickListener(this::onReportItemChildClick);

    }

    /**
     * Tapping a row or one of its child views selects the same reason.
     */
    private void onReportItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectReportType(position);
    }

    private void onReportItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        selectReportType(position);
    }

    /**
     * With nothing selected (-1), only the tapped row is redrawn. When switching reasons, every
     * row is redrawn so the old row clears too. Tapping the row that is already selected changes
     * nothing, so a choice cannot be undone.
     */
    private void selectReportType(int position) {
        int selectedPosition = reportAdapter.getSelectedPosition();
        if (selectedPosition == -1) {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyItemChanged(position);
        } else if (selectedPosition != position) {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 3000 and 3003 return picked paths and 3001 returns the camera photo; -1 is
        // Activity.RESULT_OK.
        switch (requestCode) {
            case 3000:
            case 3003:
                if (-1 == resultCode) {
                    if (null != data && data.getExtras() != null) {
                        // Both branches go through addImages, which replaces the grid with exactly
                        // the returned paths, plus an add-tile when below the cap.
                        if (data.hasExtra("image_path")) {//单张照片
                            String path = data.getStringExtra("image_path");
                            List<String> list = new ArrayList<>();
                            list.add(path);
                            addImages(list);
                        } else if (data.hasExtra("image_path_list")) {//多张照片
                            List<String> list = data.getStringArrayListExtra("image_path_list");
                            addImages(list);
                        }
                    }
                }
                break;
            case 3001://拍照
                if (-1 == resultCode) {//拍照成功
                    // The captured file is added to the grid and then scanned so it shows in the
                    // device gallery. If the file is missing, a toast is shown instead.
                    if (PackageUtils.isFileExists(photoPath)) {
                        addImage(photoPath);
                        com.bx.uiframework.imagepick.util.GalleryUtils.scanFile(context, new File(photoPath));
                    } else {
                        ToastUtils.show(getString(R.string.photo_not_exist));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * While below the cap, the new image is inserted before the last entry. For example [a, b,
     * tile] has size 3 and becomes [a, b, new, tile]. At four entries that include a tile, the
     * last entry is dropped and the image appended, giving four images and no tile. At four
     * entries without a tile, nothing is added.
     */
    private void addImage(String imgUrl) {
        List<GroupReportImgModel> data = imgAdapter.getData();
        if (data.size() < maxImgCount) {
            data.add(data.size() - 1, new GroupReportImgModel(imgUrl));
        } else {
            if (hasPlaceholder(data)) {
                data.remove(data.size() - 1);
                data.add(new GroupReportImgModel(imgUrl));
            }
        }
        imgAdapter.setNewData(data);
    }

    /**
     * Returns true as soon as any entry has item type 0, the add-tile.
     */
    private boolean hasPlaceholder(List<GroupReportImgModel> data) {
        for (GroupReportImgModel model : data) {
            if (model.getItemType() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces rather than appends: two paths give [a, b, tile], and four or more give images
     * only.
     */
    private void addImages(List<String> list) {
        List<GroupReportImgModel> imgList = new ArrayList<>();
        for (String imgUrl : list) {
            imgList.add(new GroupReportImgModel(imgUrl));
        }
        if (imgList.size() < maxImgCount) {
            imgList.add(new GroupReportImgModel());
        }
        imgAdapter.setNewData(imgList);
    }

    /**
     * The checks run in order: a reason is selected, the image adapter exists, at least one photo
     * is attached, and groupId is present. Only then is the loading dialog shown; the upload
     * failure or the report result dismisses it later.
     */
    @OnClick(R.id.tvCommit)
    public void onClickCommit() {
        if (reportAdapter.getSelectedPosition() == -1) {
            ToastUtils.show("请选择举报类型");
            return;
        }
        if (imgAdapter == null) {
            ToastUtils.show("图片上传失败,请重新选择图片");
            return;
        }
        // A single entry is only the add-tile, so no photo is attached.
        if (imgAdapter.getData().size() <= 1) {
            ToastUtils.show("图片至少一张");
            return;
        }
        String description = "";
        if (edtDes != null) {
            description = edtDes.getText().toString();
        }
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.show("举报失败,请稍后重试");
            return;
        }
        loadingDialog.show();
        uploadImagesAndReport(imgAdapter.getData(), description);
    }

    /**
     * Only entries with an upload URL are sent. On success, the returned URL list is reported with
     * a fixed -1L first argument and the selected reason index. On failure, the dialog closes and
     * the uploader's message is shown.
     */
    private void uploadImagesAndReport(List<GroupReportImgModel> data, String description) {
        AudioUploader.getInstance().upload(filterUploaded(data), new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> list) {
                super.onSuccess(list);
                viewModel.reportGroup(-1L, description, groupId, list, reportAdapter.getSelectedPosition());
            }

            @Override
            public void onFailure(String msg) {
                loadingDialog.dismiss();
                ToastUtils.show(msg);
            }
        }).execute("imageUpload", this);
    }

    /**
     * Keeps, in list order, the entries whose upload URL is non-empty.
     */
    private List<GroupReportImgModel> filterUploaded(List<GroupReportImgModel> data) {
        List<GroupReportImgModel> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            GroupReportImgModel model = data.get(i);
            if (!TextUtils.isEmpty(model.getUploadUrl())) {
                list.add(model);
            }
        }
        return list;
    }
}
