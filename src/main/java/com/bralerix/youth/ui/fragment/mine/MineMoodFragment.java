/*
 * Shows one user's mood and dynamic timeline as a paged list. UserInfoViewModel delivers refresh
 * and load-more results through LiveData, and fillDynamicItems turns each server entry into
 * adapter rows, inserting a year row when the year drops. updateEmptyState then either shows an
 * empty view or ends paging with a footer. Pull-to-refresh resets the page index, and EventBus
 * events for deletions, new moods and play or visibility changes update the list in place. When
 * hosted in MineFragment, it also drives that parent's jump-to-top button and header note from
 * scrolling and from the empty state.
 */
package com.bralerix.youth.ui.fragment.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.event.DynamicDeleteEvent;
import com.bralerix.youth.event.DynamicEvent;
import com.bralerix.youth.event.MoodPublishEvent;
import com.bralerix.youth.model.person_center.PersonClickTitleModel;
import com.bralerix.youth.model.person_center.PersonDynamicListNewModel;
import com.bralerix.youth.model.person_center.PersonDynamicModel;
import com.bralerix.youth.model.person_center.PersonMoodModel;
import com.bralerix.youth.model.person_center.PersonNearWeekModel;
import com.bralerix.youth.model.person_center.PersonYearModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.ui.adatper.MineAdapter;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineMoodFragment extends BaseFragment {
    public String userId;
    /**
     * Year of the most recent year row. It is reset to the current year on each refresh and
     * lowered as older entries arrive, so each earlier year gets one row.
     */
    int lastYear;
    @BindView(R.id.rvProCenter)
    RecyclerView rvProCenter;
    @BindView(R.id.srfPerson)
    SmartRefreshLayout srfPerson;
    /**是否为我的页面*/
    private boolean isSelf;
    private MineAdapter adapter;
    /**心情服务接口*/
    UserInfoViewModel moodViewModel;
    DynamicViewModel exposureViewModel;
    /**
     * Zero-based page index of the next load-more request; reset by refreshData and advanced only
     * after a non-empty page.
     */
    int pageIndex;
    /**
     * Also the last-page threshold: a load-more reply with fewer source entries than this ends
     * paging.
     */
    int pageSize = 10;

    /**自己的心情为空时置为 false*/
    public boolean emptyShown = true;

    /**
     * Passed to the adapter as its source type; changed later through setGender.
     */
    public int gender = 0;

    /**
     * The values go into the arguments Bundle and are read back in parseArguments.
     */
    public static MineMoodFragment newInstance(boolean isSelf,String userId,int gender) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putBoolean("isSelf",isSelf);
        args.putInt("gender",gender);
        MineMoodFragment presenter = new MineMoodFragment();
        presenter.setArguments(args);
        return presenter;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Missing arguments fall back to an empty user id, not self, and gender 0.
        userId = bundle.getString("userId", "");
        isSelf = bundle.getBoolean("isSelf",false);
        gender = bundle.getInt("gender");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_mood;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The view models must exist before setupList runs, because its autoRefresh call leads
        // straight into moodViewModel.refreshDynamicList and the list actions are bound to
        // exposureViewModel.
        moodViewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        exposureViewModel = LViewModelProviders.of(this, DynamicViewModel.class);
        moodViewModel.getRefreshData().observe(this, moodModel -> onRefreshResult(moodModel));
        moodViewModel.getLoadMoreData().observe(this, moodModel -> onLoadMoreResult(moodModel));
        setupList();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * adapter is null until initData has run; in that case only the field changes, and setupList
     * applies it later.
     */
    public void setGender(int sourceType) {
        this.gender = sourceType;
        if(adapter != null){
            adapter.setSourceType(gender);
            adapter.notifyDataSetChanged();
        }
    }

    private void setupList() {
        rvProCenter.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineAdapter();
        adapter.setSelfPage(isSelf);
        adapter.setSourceType(gender);
        rvProCenter.setAdapter(adapter);
        // Load-more requests the page at pageIndex; refresh goes through refreshData, which resets
        // paging first.
        srfPerson.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                moodViewModel.loadDynamicList(userId, pageIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        EditTextUtils.bindDynamicActions(context, adapter, exposureViewModel);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClicked(adapter, view, position);
        });
        rvProCenter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            Disposable disposable;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the list moves and resumed once it stops. On stop,
                // if the parent's jump-to-top button is showing, a timer ticks at 0, 1 and 2
                // seconds and hides the button on the third tick, about two seconds after
                // scrolling ends.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(getParentFragment() instanceof MineFragment && ((MineFragment)getParentFragment()).isJumpTopVisible()){
                        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                .take(3)
                                .compose(RxSchedulers2.ioToMain())
                                .subscribe(timerConsumer);
                        disposables.add(disposable);
                    }
                    Glide.with(context).resumeRequests();
                } else {
                    Glide.with(context).pauseRequests();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up (negative dy) shows the parent's jump-to-top button, and any other
                // scroll hides it.
                if(getParentFragment() instanceof MineFragment){
                    ((MineFragment)getParentFragment()).setJumpTopVisible(dy < 0);
                }
            }

            Consumer timerConsumer = new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onTick((Long) o);
                }
                void onTick(Long aLong) {
                    if( aLong == 2 && getParentFragment() instanceof MineFragment){
                        ((MineFragment)getParentFragment()).setJumpTopVisible(false);
                    }
                }
            };
        });

        //首次进入页面刷新数据
        srfPerson.autoRefresh();
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Taps that ClickGuard treats as too fast are ignored. Only title rows with tips react, by
        // showing their tips in a confirm dialog whose single button has no extra action.
        if(ClickGuard.isFastClick()){ return; }
        if(adapter instanceof MineAdapter){
            MineAdapter mineAdapter = (MineAdapter)adapter;
            MultiItemEntity item = (MultiItemEntity)mineAdapter.getData().get(position);
            if(item instanceof PersonClickTitleModel){
                PersonClickTitleModel model = (PersonClickTitleModel) item;
                DialogUtils.createConfirmDialog(
                        context,
                        model.getTips(),
                        "知道了",(View.OnClickListener) null).show();
            }
        }
    }

    public void scrollToTop(){
        if(rvProCenter == null){ return; }
        rvProCenter.smoothScrollToPosition(0);
    }

    /**
     * Returns true as soon as one square dynamic row is found; this decides whether the list gets
     * a footer.
     */
    private boolean hasSquareItem(List<MultiItemEntity> data){
        for (MultiItemEntity item: data){
            if(item instanceof SquareDynamicModel) return true;
        }

        return false;
    }

    private void onLoadMoreResult(PersonDynamicListNewModel dynamicListModel) {
        // The loading spinner stops before any check, so a null or empty reply still ends the
        // loading state. Such a reply counts as the end of the data, and pageIndex stays
        // unchanged.
        srfPerson.finishLoadMore();
        if (dynamicListModel == null) {
            updateEmptyState();
            return;
        }
        if (CollectionUtils.isEmpty(dynamicListModel.dynamicList)) {
            updateEmptyState();
            return;
        }

        fillDynamicItems(dynamicListModel.dynamicList, false,false);
        pageIndex++;
    }

    /**
     * 刷新成功后设置数据
     */
    private void onRefreshResult(PersonDynamicListNewModel dynamicModel) {
        // Year rows are rebuilt from scratch on refresh, so lastYear starts again at the current
        // year; entries of the current year then add no year row.
        lastYear = Calendar.getInstance().get(Calendar.YEAR);
        srfPerson.finishRefresh();
        if (dynamicModel == null) {
            updateEmptyState();
            return;
        } else {
            if (CollectionUtils.isEmpty(dynamicModel.dynamicList)) {
                updateEmptyState();
                return;
            } else {
                // hasMore is only used on refresh; load-more passes false because it detects the
                // end by page size instead.
                fillDynamicItems(dynamicModel.dynamicList, true, dynamicModel.hasMore);
            }
        }
    }

    /**按类型把动态转换为列表条目，跨年时插入年份条目*/
    private void fillDynamicItems(List<PersonDynamicModel> dynamicModels, boolean isRefresh,boolean hasMore) {
        List<MultiItemEntity> weekModels = new ArrayList<>();
        for (PersonDynamicModel dynamicModel : dynamicModels) {
            // A year of 0 never adds a row. With lastYear at the current year Y, the first entry
            // of year Y-1 adds a Y-1 row and lowers lastYear to Y-1, so later Y-1 entries add
            // none.
            if (dynamicModel.year != 0 && dynamicModel.year < lastYear) {
                weekModels.add(new PersonYearModel(dynamicModel.year));
                lastYear = dynamicModel.year;
            }
            // Type 0 becomes a plain mood row, or a clickable title row when it carries tips.
            if (dynamicModel.type == 0) {
                if(TextUtils.isEmpty(dynamicModel.tips)){
                    PersonMoodModel model = new PersonMoodModel();
                    model.setMood(dynamicModel.content);
                    weekModels.add(model);
                } else {
                    PersonClickTitleModel model = new PersonClickTitleModel();
                    model.setTitle(dynamicModel.content);
                    model.setTips(dynamicModel.tips);
                    weekModels.add(model);
                }
            } else if (dynamicModel.type == 1) {
                // A type 1 entry with no dynamics is dropped, though any year row added for it
                // above stays.
                if(CollectionUtils.isEmpty(dynamicModel.list)){
                    continue;
                }
                // Each dynamic gets the entry's week and md date. A lone dynamic uses item type
                // 10. In a group, the first uses 3, the last uses 9 and those between use 8, so a
                // group of three reads 3, 8, 9 and a group of two reads 3, 9.
                if(dynamicModel.list.size() == 1){
                    SquareDynamicModel squareDynamicModel = dynamicModel.list.get(0);
                    squareDynamicModel.week = dynamicModel.week;
                    squareDynamicModel.date = dynamicModel.md;
                    squareDynamicModel.itemType = 10;
                    weekModels.add(squareDynamicModel);
                } else {
                    for (int i = 0; i < dynamicModel.list.size(); i++) {
                        SquareDynamicModel squareDynamicModel = dynamicModel.list.get(i);
                        squareDynamicModel.week = dynamicModel.week;
                        squareDynamicModel.date = dynamicModel.md;
                        if (i == 0) {
                            squareDynamicModel.itemType = 3;
                            weekModels.add(squareDynamicModel);
                        } else if (i == (dynamicModel.list.size() - 1)) {
                            squareDynamicModel.itemType = 9;
                            weekModels.add(squareDynamicModel);
                        } else {
                            squareDynamicModel.itemType = 8;
                            weekModels.add(squareDynamicModel);
                        }
                    }
                }
            } else if (dynamicModel.type == 2) {
                // Type 2 becomes a near-week row; any other type is skipped.
                PersonNearWeekModel nearWeekModel = new PersonNearWeekModel();
                nearWeekModel.setSelf(isSelf);
                nearWeekModel.setTitle(dynamicModel.content);
                weekModels.add(nearWeekModel);
            }
        }
        // On refresh, the rows replace the list. If the server reports more, the page at pageIndex
        // (0 after refreshData) is requested at once; otherwise the end state is applied. On
        // load-more, the rows are appended, and a reply with fewer entries than pageSize, counted
        // before conversion, ends paging. With pageSize 10, a reply of 7 entries is the last.
        if (isRefresh) {
            adapter.setNewData(weekModels);
            srfPerson.setEnableLoadMore(true);
            if(hasMore){
                moodViewModel.loadDynamicList(userId, pageIndex, pageSize);
            } else {
                updateEmptyState();
            }
        } else {
            adapter.addData(weekModels);
            if(dynamicModels.size() < pageSize){
                updateEmptyState();
            }
        }
    }

    /**
     * Serves both for an empty list and for the end of paging. With no counting rows, it clears
     * the remaining rows, such as moods and year rows, and shows an empty view; on the own page it
     * also shows the parent's header note and clears emptyShown. Otherwise it hides that note,
     * turns off load-more and adds the footer once if a square dynamic row is present.
     */
    private void updateEmptyState(){
        if(!hasContent(adapter.getData())){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            EmptyView emptyView = new EmptyView(context);
            if(isSelf){
                emptyView.showEmptyText(R.drawable.empty_img_page, "你还没有发布心情~", 50);
                setParentHeaderVisible(true);
                emptyShown = false;
            } else {
                emptyView.showEmptyText(R.drawable.empty_img_page, "Ta还没有发布心情~", 50);
            }
            adapter.setEmptyView(emptyView);
        } else {
            setParentHeaderVisible(false);
            srfPerson.setEnableLoadMore(false);
            if(hasSquareItem(adapter.getData())){
                View footerView = LayoutInflater.from(context).inflate(R.layout.item_mine_footer_view, null);
                // Checking the footer count keeps repeated calls from stacking footers.
                if(adapter.getFooterLayoutCount() == 0){
                    adapter.addFooterView(footerView);
                }
            }
        }
    }

    /**设置父布局Header显示*/
    public void setParentHeaderVisible(boolean isEmpty){
        if(getParentFragment() instanceof MineFragment){
            ((MineFragment)getParentFragment()).setNoteVisible(isEmpty);
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted from it. A
     * dynamicId of -1 skips the removal, but the empty state is still re-evaluated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onDynamicDeleteEvent(DynamicDeleteEvent event) {
        if (event.dynamicId != -1) {
            adapter.removeDynamic(event.dynamicId);
        }
        updateEmptyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoodPublishEvent(MoodPublishEvent event) {
        // Only a finished upload triggers a reload.
        if(event.isHasUpload()){
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDyOptionsEvent(DynamicEvent event) {
        // adapter is null until setupList runs, so events arriving earlier are dropped. Type 3
        // bumps a play count and type 4 updates a visible range for the dynamic dyid.
        if (event.type == 3) {
            if (adapter != null) adapter.incrementPlayCount(event.dyid);
        } else if (event.type == 4) {
            if (adapter != null) adapter.updateVisibleRange(event.dyid, event.visibleRange);
        }
    }

    private void refreshData(){
        // srfPerson is null before the views are bound, so an early call does nothing. The shared
        // audio player is stopped because the rows that might be playing are about to be replaced.
        if(srfPerson == null) return;
        pageIndex = 0;
        srfPerson.setEnableLoadMore(true);
        moodViewModel.refreshDynamicList(userId);
        AudioPlayer.getInstance().stop();
    }

    /**
     * On the own page, only square dynamic rows count as content, so a page with just moods is
     * treated as empty. For other users, near-week rows count too.
     */
    private boolean hasContent(List<MultiItemEntity> data){
        for (MultiItemEntity entity : data) {
            if(isSelf){
                if (entity instanceof SquareDynamicModel) {
                    return true;
                }
            } else {
                if (entity instanceof SquareDynamicModel || entity instanceof PersonNearWeekModel) {
                    return true;
                }
            }
        }
        return false;
    };
}
