/*
 * Shows one user's list of dynamic entries for a single selected "doing" label, above a horizontal
 * header strip of labels. The strip comes from the parent MineFragment's user detail. initView
 * sets up LiveData observers and paging, and when no label was given it picks the first clock
 * entry. Each loadDynamicList result returns through onDynamicListLoaded to fillDynamicList, which
 * turns grouped entries into typed rows with year separators. Label operations (topping, removal,
 * visibility) go from the menu dialogs to ClockInViewModel. Its results are posted as
 * ClockChangeEvent on EventBus, and this fragment's own subscriber applies them to the strip and
 * the list.
 */
package com.bralerix.youth.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.RecyclerUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.data.viewmodel.ClockInViewModel;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.event.ClockChangeEvent;
import com.bralerix.youth.event.DynamicDeleteEvent;
import com.bralerix.youth.event.DynamicEvent;
import com.bralerix.youth.event.MineDoingChangeEvent;
import com.bralerix.youth.event.MoodPublishEvent;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.model.person_center.PersonClickTitleModel;
import com.bralerix.youth.model.person_center.PersonDynamicListNewModel;
import com.bralerix.youth.model.person_center.PersonDynamicModel;
import com.bralerix.youth.model.person_center.PersonMoodModel;
import com.bralerix.youth.model.person_center.PersonNearWeekModel;
import com.bralerix.youth.model.person_center.PersonYearModel;
import com.bralerix.youth.model.square.ClockDaysModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.model.square.VoiceInfoModel;
import com.bralerix.youth.ui.adatper.MineAdapter;
import com.bralerix.youth.ui.fragment.mine.adapter.DoingLabelAdapter;
import com.bralerix.youth.ui.fragment.mine.dialog.MineDoingOptionMenuDialogFragment;
import com.bralerix.youth.ui.fragment.mine.dialog.MinePermissionMenuDialogFragment;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 我在做子页面
 * </pre>
 */
public class MineDoingChildFragment extends BaseFragment {

    /**
     * Bundle keys for the arguments. newInstance never writes LABEL, so a fragment built that way
     * starts with an empty label, and initView then takes the label from the first clock entry.
     */
    private static final String LABEL = "label";
    private static final String UID = "uid";
    private static final String IS_SELF = "isSelf";
    private static final String GENDER = "gender";
    @BindView(R.id.rvDoingChild)
    RecyclerView rvDoingChild;
    @BindView(R.id.smfLayout)
    SmartRefreshLayout smfLayout;

    MineAdapter adapter;
    private String label;
    private String uid;
    private View headerView;
    /**
     * Zero-based page number. fillDynamicList replaces the list when it is 0 and appends when it
     * is higher.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private DynamicViewModel dynamicVoiceViewModel;
    private UserInfoViewModel personDynamicViewModel;
    private DoingLabelAdapter labelAdapter;
    private RecyclerView labelRecyclerView;
    /**
     * Whether the page belongs to the viewing user. It is passed on to the list adapter, the label
     * adapter and the week rows.
     */
    private boolean self;
    private ClockInViewModel clockViewModel;
    private int gender;


    /**
     * Only uid, self and gender are stored. parseArguments reads them back when the fragment is
     * created.
     */
    public static MineDoingChildFragment newInstance(String uid, boolean self, int gender) {

        Bundle args = new Bundle();
        args.putString(UID, uid);
        args.putBoolean(IS_SELF, self);
        args.putInt(GENDER, gender);
        MineDoingChildFragment fragment = new MineDoingChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // Absent values fall back to an empty label, an empty uid, self true and gender 1.
        label = arguments.getString(LABEL, "");
        uid = arguments.getString(UID, "");
        self = arguments.getBoolean(IS_SELF, true);
        gender = arguments.getInt(GENDER, 1);
    }

    /**
     * Year of the last year separator added. fillDynamicList lowers it as it goes, so it must be
     * reset to the calendar year before page 0 is loaded again.
     */
    private int currentYear;

    @Override
    protected void initView() {

        currentYear = Calendar.getInstance().get(Calendar.YEAR);

        adapter = new MineAdapter();
        adapter.setEyesEnabled(true);
        adapter.setSelfPage(self);
        adapter.setSourceType(gender);

        personDynamicViewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        dynamicVoiceViewModel = LViewModelProviders.of(this, DynamicViewModel.class);
        clockViewModel = LViewModelProviders.of(this, ClockInViewModel.class);

        // Resets these LiveData to null so a value held from earlier is replaced. Each handler
        // below returns early on null.
        clockViewModel.getRemoveLabelLiveData().postValue(null);
        clockViewModel.getToppingLiveData().postValue(null);
        clockViewModel.getPermissionLiveData().postValue(null);


        // Results for the first page and for later pages both arrive here. pageIndex tells
        // fillDynamicList which case it is.
        personDynamicViewModel.getDynamicListLiveData().observe(this, data -> {
            onDynamicListLoaded(data);
        });

        clockViewModel.getToppingLiveData().observe(this, data -> {
            onOperationSuccess(data);
        });

        clockViewModel.getRemoveLabelLiveData().observe(this, map -> {
            postLabelChange(map);
        });

        clockViewModel.getPermissionLiveData().observe(this, data -> {
            handleClockTypeChange(data);
        });

        RecyclerUtils.initLinear(rvDoingChild);
        rvDoingChild.setAdapter(adapter);

        smfLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page counter goes up before the request, and the request uses whatever label
                // is current.
                pageIndex++;
                personDynamicViewModel.loadDynamicList(pageIndex, pageSize, uid, label);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });


        /**
         * 在做标签的列表处理
         */
        if (TextUtils.isEmpty(label) && getParentFragment() instanceof MineFragment) {
            MineFragment mineFragment = (MineFragment) getParentFragment();
            UserDetailInfoModel data = mineFragment.userDetail;
            // Returning here also skips the dynamic action binding at the end of initView.
            if (data == null) {
                return;
            }
            List<ClockDaysModel> clockList = data.clockList;
            if (!CollectionUtils.isEmpty(clockList)) {
                // The first clock entry becomes both the selected chip and the filter label for
                // the first load.
                clockList.get(0).setSelect(true);

                label = clockList.get(0).getLabel();

                labelAdapter = new DoingLabelAdapter(self);

                // 加入在做之前，添加头部渲染
                headerView = LayoutInflater.from(context).inflate(R.layout.item_person_doing_label
                        , null, false);
                labelRecyclerView = headerView.findViewById(R.id.rvDoing);
                RecyclerUtils.initLinear(labelRecyclerView, RecyclerView.HORIZONTAL);

                labelAdapter.setNewData(clockList);
                labelRecyclerView.setAdapter(labelAdapter);
                // Clearing headers first keeps a single label strip at the top of the list.
                adapter.removeAllHeaderView();
                adapter.addHeaderView(headerView);

                // Within initView, the first page is only requested here, so without clock entries
                // nothing loads until a refresh.
                personDynamicViewModel.loadDynamicList(pageIndex, pageSize, uid, label);
            }
        }

        EditTextUtils.bindDynamicActions(context, adapter, dynamicVoiceViewModel, voiceActionListener);
    } // end of initView

    @Override
    protected void initData() {

    }


    /**
     * Row actions from the list adapter. Option clicks act on the selected label; voice clicks
     * toggle audio playback.
     */
    private EditTextUtils.DynamicActionListener voiceActionListener = new EditTextUtils.DynamicActionListener() {
        @Override
        public void onOptionClick(int position) {

            // The clicked row position is ignored. The menu targets whichever label chip is
            // currently selected in the strip.
            ClockDaysModel selectModel = labelAdapter == null ? null : labelAdapter.getSelectedModel();
            if (selectModel == null) {
                ToastUtils.show("操作失败");
                return;
            }
            MineDoingOptionMenuDialogFragment.newInstance(labelAdapter.getSelectedPosition(),
                    selectModel)
                    .setListener(optionMenuListener)
                    .show(getChildFragmentManager());
        }

        @Override
        public void onVoiceClick(int position) {
            // position indexes the adapter data. Adding getHeaderLayoutCount turns it into the
            // RecyclerView position for the notify calls.
            Object object = adapter.getData().get(position);
            if (object instanceof SquareDynamicModel) {
                SquareDynamicModel squareDynamicModel = (SquareDynamicModel) object;
                if (squareDynamicModel.voice == null) return;
                final VoiceInfoModel voice = squareDynamicModel.voice;
                final SquareDynamicModel playingVoice = squareDynamicModel;
                adapter.stopPlayingAudio();

                // Tapping a row whose url is already playing stops it. Otherwise a new callback is
                // set and that url starts playing.
                if (AudioPlayer.getInstance().isPlaying(voice.url)) {
                    AudioPlayer.getInstance().stop();
                } else {
                    AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayCallback() {
                        @Override
                        public void onStart() {
                            voice.isPlaying = true;
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                            // 播放语音
                            dynamicVoiceViewModel.reportAudioPlay(playingVoice.dynamicId);
                        }

                        @Override
                        public void onStop() {
                            voice.isPlaying = false;
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        }

                        @Override
                        public void onProgress(int progress) {
                            voice.curDuration = progress;
                            // A payload notify, so the row can update its progress without a full
                            // rebind.
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), position);
                        }
                    }).play(voice.url);
                }
            }
        }
    };

    /**
     * Handles choices from the option menu. Each choice is validated and then handed to
     * ClockInViewModel or to a further dialog.
     */
    private MineDoingOptionMenuDialogFragment.OptionMenuListener optionMenuListener = new MineDoingOptionMenuDialogFragment.OptionMenuListener() {
        @Override
        public void onChangePermission(int position, ClockDaysModel model) {
            if (model == null) {
                ToastUtils.show("操作失败");
                return;
            }
            MinePermissionMenuDialogFragment.newInstance(position,
                    model)
                    .setListener(permissionMenuListener)
                    .show(getChildFragmentManager());
        }

        @Override
        public void onTopping(int position, ClockDaysModel model) {
            if (TextUtils.isEmpty(model.getLabel())) {
                ToastUtils.show("操作失败");
                return;
            }
            clockViewModel.setTopping(model.getLabel(), position, model);
        }

        @Override
        public void onRemove(int position, ClockDaysModel model) {
            // Removal only runs after the user presses the confirm button in this dialog.
            DialogUtils.createConfirmDialog(context, "确认移除", "移除后，再次记录可重新展示在Youth在做",
                    "取消", "移除", null, v -> {
                        confirmRemove(model, position, v);
                    }).show();
        }

        private void confirmRemove(ClockDaysModel model, int position, View v) {
            if (TextUtils.isEmpty(model.getLabel())) {
                ToastUtils.show("移除操作失败");
                return;
            }
            clockViewModel.removeLabel(position, model.getLabel());
        }
    };

    /**
     * Maps the three visibility choices to type codes 0 (week), 1 (forever) and 2 (self).
     */
    private MinePermissionMenuDialogFragment.PermissionMenuListener permissionMenuListener = new MinePermissionMenuDialogFragment.PermissionMenuListener() {
        @Override
        public void onWeekVisible(int position, ClockDaysModel model) {
            changeLabelPermission(position, model, 0);
        }

        @Override
        public void onForeverVisible(int position, ClockDaysModel model) {
            changeLabelPermission(position, model, 1);
        }

        @Override
        public void onSelfVisible(int position, ClockDaysModel model) {
            changeLabelPermission(position, model, 2);
        }
    };

    /**
     * Receives the position and type map from the permission LiveData. It looks up the label at
     * that position and posts a type 2 ClockChangeEvent, which onChangeDoingLabelPermission
     * handles.
     */
    private void handleClockTypeChange(HashMap<String, Integer> data) {
        if (data == null) {
            return;
        }
        Integer position = data.get("position");
        Integer type = data.get("type");
        if (position == null || type == null) {
            return;
        }
        ClockDaysModel model = (ClockDaysModel) labelAdapter.getItem(position);
        if (model == null) {
            ToastUtils.show("修改失败");
            return;
        }

        EventBus.getDefault().post(new ClockChangeEvent(2, model.getLabel(), type));
    }

    private void postLabelChange(HashMap<String, Object> data) {
        if (data == null) {
            return;
        }
        // The removed label is posted as a type 1 event. The subscriber below drops it from the
        // strip and picks a new filter label.
        String label = String.valueOf(data.get("label"));
        if (!TextUtils.isEmpty(label)) {
            EventBus.getDefault().post(new ClockChangeEvent(1, label));
        }
    }

    /**
     * Topping result. A type 3 event moves the label to the front of the strip.
     */
    private void onOperationSuccess(HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            return;
        }
        Integer position = (Integer) hashMap.get("position");
        ClockDaysModel clockData = (ClockDaysModel) hashMap.get("clockData");

        if (position == null || clockData == null) {
            return;
        }
        ToastUtils.show("操作成功");

        EventBus.getDefault().post(new ClockChangeEvent(3, clockData.getLabel()));
    }

    /**
     * 修改标签可见性
     */
    private void changeLabelPermission(int position, ClockDaysModel model, int type) {
        if (TextUtils.isEmpty(model.getLabel())) {
            ToastUtils.show("修改失败");
            return;
        }
        // The result returns through getPermissionLiveData to handleClockTypeChange.
        clockViewModel.changePermission(model.getLabel(), type, position);
    }

    /**
     * Restarts paging from page 0 and resets the year separator state. The strip is refilled from
     * the parent only when it exists but is empty.
     */
    private void refreshData() {
        pageIndex = 0;
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (labelAdapter != null
                && CollectionUtils.isEmpty(labelAdapter.getData())
                && getParentFragment() instanceof MineFragment) {
            MineFragment mineFragment = (MineFragment) getParentFragment();
            if (mineFragment.userDetail != null) {
                List<ClockDaysModel> data = mineFragment.userDetail.clockList;
                if (!CollectionUtils.isEmpty(data)) {
                    labelAdapter.setNewData(data);
                }
            }

        }

        personDynamicViewModel.loadDynamicList(pageIndex, pageSize, uid, label);
    }

    private void onDynamicListLoaded(PersonDynamicListNewModel data) {
        // Both refresh and load-more indicators are stopped, whichever one started the request.
        smfLayout.finishRefresh();
        smfLayout.finishLoadMore();
        if (data != null) {
            fillDynamicList(data.dynamicList);
        }
    }

    /**
     * 填充动态列表
     */
    private void fillDynamicList(List<PersonDynamicModel> datas) {
        // Turns grouped entries into flat typed rows. Example: with currentYear at N, an entry of
        // year N-1 adds one separator and sets currentYear to N-1, so later N-1 entries add none.
        // A year of 0 adds none.
        if (adapter == null) {
            return;
        }
        List<MultiItemEntity> dataList = new ArrayList<>();
        for (PersonDynamicModel data : datas) {
            int year = data.year;
            if (year != 0 && year < currentYear) {
                dataList.add(new PersonYearModel(year));
                currentYear = year;
            }

            // Type 0 becomes a mood row when tips is empty and a title row with tips otherwise.
            if (data.type == 0) {
                if (TextUtils.isEmpty(data.tips)) {
                    PersonMoodModel personMoodModel = new PersonMoodModel();
                    personMoodModel.setMood(data.content);
                    personMoodModel.setEye(data.eye);

                    dataList.add(personMoodModel);
                } else {
                    PersonClickTitleModel personClickTitleModel = new PersonClickTitleModel();
                    personClickTitleModel.setTitle(data.content);
                    personClickTitleModel.setTips(data.tips);
                    dataList.add(personClickTitleModel);
                }
            } else if (data.type == 1) {
                if (CollectionUtils.isEmpty(data.list)) {
                    continue;
                }
                // 说明这是只有一行的动态
                if (data.list.size() == 1) {
                    SquareDynamicModel squareDynamicModel = data.list.get(0);
                    // The week and md values of the group are copied onto every row built from it.
                    squareDynamicModel.week = data.week;
                    squareDynamicModel.date = data.md;
                    squareDynamicModel.itemType = 10;
                    dataList.add(squareDynamicModel);
                    continue;
                }
                // 说明这是有多行数据的动态
                for (int j = 0; j < data.list.size(); j++) {
                    // 首行，中间行， 尾行数据
                    SquareDynamicModel squareDynamicModel = data.list.get(j);
                    squareDynamicModel.week = data.week;
                    squareDynamicModel.date = data.md;
                    if (j == 0) {
                        squareDynamicModel.itemType = 3;
                        dataList.add(squareDynamicModel);
                    } else if (j == data.list.size() - 1) {
                        squareDynamicModel.itemType = 9;
                        dataList.add(squareDynamicModel);
                    } else {
                        squareDynamicModel.itemType = 8;
                        dataList.add(squareDynamicModel);
                    }
                }
            } else if (data.type == 2) {
                PersonNearWeekModel personDynamicWeekModel = new PersonNearWeekModel();
                personDynamicWeekModel.setSelf(self);
                personDynamicWeekModel.setTitle(data.content);
                dataList.add(personDynamicWeekModel);
            }

        }
        // On page 0, load-more is turned on only if a row of type 3, 8, 9 or 10 exists. A page of
        // only year, mood or week rows counts as empty.
        if (pageIndex == 0) {
            adapter.setNewData(dataList);
            adapter.removeAllFooterView();
            if (!hasValidItems()) {
                smfLayout.setEnableLoadMore(false);
            } else {
                smfLayout.setEnableLoadMore(true);
            }
        } else {
            // An empty later page ends paging. Removing footers first keeps just one end footer.
            if (CollectionUtils.isEmpty(dataList)) {
                smfLayout.setEnableLoadMore(false);
                View footerView = LayoutInflater.from(context).inflate(R.layout.item_mine_footer_view, null);
                adapter.removeAllFooterView();
                adapter.addFooterView(footerView);
            }
            adapter.addData(dataList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_doing_child;
    }

    @Override
    protected boolean needsLazyLoad() {
        return true;
    }


    /**
     * Refreshes only when the uploaded dynamic carries the label currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoodPublishEvent(MoodPublishEvent moodPublishEvent) {
        if (moodPublishEvent.isHasUpload()) {
            SquareDynamicModel dynamicModel = moodPublishEvent.getModel();
            if (dynamicModel != null && containsLabel(dynamicModel)) {
                refreshData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabelChangeEvent(MineDoingChangeEvent mineDoingChangeEvent) {
        // Only a resumed instance switches label, so hidden sibling fragments ignore the event.
        if (TextUtils.isEmpty(mineDoingChangeEvent.getLabel()) || !isResumed()) {
            return;
        }
        label = mineDoingChangeEvent.getLabel();
        refreshData();
    }

    /**
     * True when any entry of labelList equals the current label. labelList is iterated directly,
     * so it must be non-null.
     */
    public boolean containsLabel(SquareDynamicModel moodModel) {
        boolean equal = false;

        for (String labelItem : moodModel.labelList) {
            if (TextUtils.equals(labelItem, label)) {
                equal = true;
                break;
            }
        }

        return equal;
    }

    /**
     * Marks the current label as selected in data, or else the first entry, so data must be
     * non-empty when the label is absent. The selected position is read before setNewData, so the
     * scroll goes to the position selected in the old data.
     */
    public void updateLabelList(List<ClockDaysModel> data) {
        boolean foundLabel = false;
        for (ClockDaysModel clockDaysModel : data) {
            if (TextUtils.equals(clockDaysModel.getLabel(), label)) {
                clockDaysModel.setSelect(true);
                foundLabel = true;
                break;
            }
        }

        if (!foundLabel) {
            data.get(0).setSelect(true);
        }

        if (labelAdapter == null) {
            return;
        }

        int selectedPosition = labelAdapter.getSelectedPosition();
        labelAdapter.setNewData(data);
        if (selectedPosition == -1 || labelRecyclerView == null) {
            return;
        }

        labelRecyclerView.scrollToPosition(selectedPosition);
    }


    /**
     * Removes the deleted dynamic when an id is given, then reloads if no dynamic rows remain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDynamicDeleteEvent(DynamicDeleteEvent event) {
        if (event.dynamicId != -1) {
            adapter.removeDynamic(event.dynamicId);
        }

        refreshIfEmpty();
    }

    private void refreshIfEmpty() {
        if (!hasValidItems()) {
            refreshData();
        }
    }

    /**
     * Row types 3, 8, 9 and 10 are the dynamic rows made in fillDynamicList. Year, mood, title and
     * week rows do not count.
     */
    private boolean hasValidItems() {
        boolean hasValidItems = false;
        List<MultiItemEntity> data = adapter.getData();
        for (MultiItemEntity multiItemEntity : data) {
            switch (multiItemEntity.getItemType()) {
                case 3:
                case 8:
                case 9:
                case 10:
                    hasValidItems = true;
                    break;
            }
        }

        return hasValidItems;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDyOptionsEvent(DynamicEvent event) {
        // Type 3 bumps the play count of the matching dynamic. Type 4 is received but changes
        // nothing.
        if (event.type == 3) {
            if (adapter != null) {
                adapter.incrementPlayCount(event.dyid);
            }
        } else if (event.type == 4) {
            // no action for this event type
        }
    }


    /**
     * Applies label changes by event type: 1 removes a label, 3 moves it to the top and 2 changes
     * its visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeDoingLabelPermission(ClockChangeEvent event) {
        if (event.getType() == 1) {
            if (labelAdapter == null || TextUtils.isEmpty(event.getLabel())) {
                return;
            }

            labelAdapter.removeLabel(event.getLabel());

            // Passes the reduced list to the parent so its clock list matches the strip.
            if (getParentFragment() instanceof MineFragment) {
                MineFragment parentFragment = (MineFragment) getParentFragment();
                List<ClockDaysModel> data = labelAdapter.getData();
                parentFragment.updateClockList(data);
            }

            // After a removal, the first remaining label becomes the filter and its list is
            // reloaded. If none remain, the label is cleared and both lists are emptied.
            ClockDaysModel first = (ClockDaysModel) labelAdapter.getItem(0);
            if (first != null) {
                labelRecyclerView.scrollToPosition(0);
                label = first.getLabel();
                refreshData();
            } else {
                label = "";
                labelAdapter.getData().clear();
                labelAdapter.notifyDataSetChanged();

                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        } else if (event.getType() == 3) {
            if (labelAdapter == null || TextUtils.isEmpty(event.getLabel())) {
                return;
            }

            labelAdapter.moveToTop(event.getLabel());
            labelRecyclerView.scrollToPosition(0);
        } else if (event.getType() == 2) {
            if (labelAdapter == null || TextUtils.isEmpty(event.getLabel())) {
                return;
            }

            // The list is reloaded for the current label, then the chip for the changed label
            // shows its new visibility type.
            refreshData();
            labelAdapter.updateShowType(event.getLabel(), event.getShowType());
        }
    }
}
