/*
 * Lets the user pick personal tags from server-provided tag groups, shown as a title list beside a
 * grouped tag list that scroll in sync. User detail and tag groups load separately through
 * UserInfoViewModel in either order. After each arrives, mergeSelectedTags runs and, once groups
 * exist, puts a "self_" group holding the user's current tags at index 0 of tagGroups, which both
 * adapters receive. Tags chosen on UpdateUserAddNewTagFragment come back through onFragmentResult
 * and are appended to that group. "完成" sends group 0's list to updateUserTags, and a save result
 * shows a toast, posts a UserEvent and leaves.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.model.PersonTagServiceModel;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.ui.fragment.personal_center.adapter.UpdateTagAdapter;
import com.bralerix.youth.ui.fragment.personal_center.adapter.UpdateTitleAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class UpdateUserTagFragment extends BaseFragment {

    UserInfoViewModel viewModel;

    @BindView(R.id.rvTitle)
    RecyclerView rvTitle;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    UpdateTitleAdapter titleAdapter;
    UpdateTagAdapter tagAdapter;

    /**
     * Index of the highlighted title; it also indexes the tag groups because both adapters hold
     * the same list.
     */
    private int selectedPosition = 0;
    /**
     * Set by a title click so the idle state that ends that scroll does not reselect a title from
     * the first visible row.
     */
    private boolean clickScrolling = false;

    /**
     * User tags waiting to be merged; they stay here until tag groups exist, then
     * mergeSelectedTags clears them.
     */
    private ArrayList<PersonTagServiceModel.ListBean> userTags = new ArrayList<>();
    private List<PersonTagServiceModel> tagGroups = new ArrayList<>();
    /**
     * Names already taken into userTags; it is never cleared, so a name delivered again by a later
     * user-detail update is skipped.
     */
    List<String> tagNames = new ArrayList<>();

    public static UpdateUserTagFragment newInstance() {
        Bundle args = new Bundle();
        UpdateUserTagFragment fragment = new UpdateUserTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_user_tag;
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle("个性标签")
                .setBackListener(view -> {
                    goBack();
                })
                .setRightText("完成", view -> {
                    // Sends group 0's tags, which after a merge is the self_ group; with no
                    // groups, or an empty group, an empty list is sent instead.
                    if (CollectionUtils.isEmpty(tagAdapter.getData())) {
                        viewModel.updateUserTags(new ArrayList<>());
                    }else {
                        List<PersonTagServiceModel.ListBean> list = tagAdapter.getData().get(0).getList();
                        if (CollectionUtils.isEmpty(list)){
                            viewModel.updateUserTags(new ArrayList<>());
                        }else {
                            viewModel.updateUserTags(list);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("character_tag");

        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        // Observers are registered before both requests start, and the two results may arrive in
        // either order.
        viewModel.getUserDetail().observe(this, this::showUserTags);
        viewModel.getTagGroupsData().observe(this, this::onTagGroupsLoaded);
        viewModel.getUpdateTagsData().observe(this, this::onSaveSuccess);
        viewModel.fetchUserDetail();
        viewModel.loadTagGroups();

        rvTitle.setLayoutManager(new LinearLayoutManager(context));
        titleAdapter = new UpdateTitleAdapter();
        rvTitle.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // rvTags is nulled when the view bindings are cleared, so a late click does
                // nothing.
                if (rvTags == null)
                    return;
                // Marks the coming scroll as started by a title click
                clickScrolling = true;

                RecyclerView.LayoutManager manager = rvTags.getLayoutManager();

                if (manager instanceof LinearLayoutManager){
                    ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
                }

                // Moves the highlight by unselecting the old index and selecting the clicked one,
                // refreshing only those two rows.
                if (adapter instanceof UpdateTitleAdapter) {
                    List<PersonTagServiceModel> data = ((UpdateTitleAdapter) adapter).getData();
                    data.get(selectedPosition).setSelect(false);
                    titleAdapter.notifyItemChanged(selectedPosition);
                    data.get(position).setSelect(true);
                    titleAdapter.notifyItemChanged(position);
                    selectedPosition = position;
                }
            }
        });


        rvTags.setLayoutManager(new LinearLayoutManager(context));
        tagAdapter = new UpdateTagAdapter();
        // An empty footer 80dp high adds blank space below the last tag group.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(80.0F)));
        tagAdapter.addFooterView(linearLayout);
        rvTags.setAdapter(tagAdapter);
        // The tag adapter reports the selected count, shown on title 0, and clicked tags, which
        // open the add-tag page.
        tagAdapter.getSelectedCount().observe(this, this::updateSelectedCount);
        tagAdapter.getTagClick().observe(this, this::openAddTag);

        rvTags.addOnScrollListener(new RecyclerView.OnScrollListener(){

            // When a manual scroll stops, the title of the first visible group becomes the selected one
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a scroll the user made updates the title; the idle state ending a
                // click-started scroll just clears the flag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !clickScrolling){
                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                    if (manager instanceof LinearLayoutManager){
                        int firstVisiblePosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                        if (selectedPosition != firstVisiblePosition){
                            titleAdapter.getData().get(selectedPosition).setSelect(false);
                            titleAdapter.notifyItemChanged(selectedPosition);
                            titleAdapter.getData().get(firstVisiblePosition).setSelect(true);
                            titleAdapter.notifyItemChanged(firstVisiblePosition);
                            selectedPosition = firstVisiblePosition;
                        }
                    }
                }else if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    clickScrolling = false;
                }
            }
        });

    }

    private void showUserTags(UserDetailInfoModel model) {
        // Without user detail or base info nothing is taken, and the merge does not run either.
        if (model == null || model.getUserBaseInfo() == null)
            return;
        UserInfoModel info = model.getUserBaseInfo();
        if (!CollectionUtils.isEmpty(info.getUserTagList())) {
            for (PersonTagServiceModel.ListBean bean: info.getUserTagList()){
                if (!tagNames.contains(bean.getName())) {
                    tagNames.add(bean.getName());
                    userTags.add(bean);
                }
            }
        }
        // This does nothing until tag groups are loaded; the later onTagGroupsLoaded call then
        // merges these tags.
        mergeSelectedTags();
    }

    private void openAddTag(PersonTagServiceModel.ListBean bean){
        // Request code 100 is the one onFragmentResult checks; the tag's code and value are passed
        // to the add page.
        startForResult(UpdateUserAddNewTagFragment.newInstance(bean.getTagCode(), bean.getCodeValue()),100);
    }

    private void onSaveSuccess(BaseNullModel model) {
        ToastUtils.show("修改完成");
        EventBus.getDefault().post(new UserEvent(2));
        // With one or no back-stack entries the activity closes; otherwise a fragment result is
        // set under UPDATE_USER_INFO_RESULT before going back.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            activity.finish();
        } else {
            setFragmentResult(UpdateUserInfoFragment.UPDATE_USER_INFO_RESULT, null);
            goBack();
        }
    }

    private void updateSelectedCount(Integer integer){
        // Rewrites title 0's label; for example, a count of 3 gives "已选3/8". Title 0 must exist.
        titleAdapter.getData().get(0).setCodeValue(String.format("已选%d/8", integer));
        titleAdapter.notifyItemChanged(0);
    }

    private void onTagGroupsLoaded(List<PersonTagServiceModel> model) {
        // Groups are appended and then merged with any user tags that arrived earlier.
        tagGroups.addAll(model);
        mergeSelectedTags();
    }

    // Puts the user's tags into a "self_" group at the head of the tag groups
    private void mergeSelectedTags() {
        // Without groups there is nothing to match against, so userTags stay pending until groups
        // load.
        if (CollectionUtils.isEmpty(tagGroups))
            return;
        List<PersonTagServiceModel.ListBean> selectedTags = new ArrayList<>();

        // Each user tag is looked up in the group whose code equals its tag code. A name match
        // there selects that group's own bean and lists that bean, not the user tag.
        for (PersonTagServiceModel.ListBean userTag : userTags) {
            userTag.setSelect(true);
            for (PersonTagServiceModel taggroup: tagGroups){
                if (taggroup.getCode().equals(userTag.getTagCode())) {
                    for (PersonTagServiceModel.ListBean bean : taggroup.getList()) {
                        if (TextUtils.equals(bean.getName(), userTag.getName())) {
                            bean.setSelect(true);
                            selectedTags.add(bean);
                            userTag.setAdd(true);
                            break;
                        } else {
                            // When the matched group has no bean with this name, every bean sets
                            // the flag to false, so the tag takes the custom path below.
                            userTag.setAdd(false);
                        }
                    }
                }
            }

            // A tag not found is kept as a custom entry flagged self, selected and added. For
            // example, tag A found in group X and tag B not found give a self_ list of X's A bean
            // followed by B, labelled with a count of 2.
            if (!userTag.isAdd()){
                userTag.setSelf(true);
                userTag.setSelect(true);
                userTag.setAdd(true);
                selectedTags.add(userTag);
            }
        }
        // Pending tags are consumed here so the same tags are not merged twice.
        userTags.clear();
        PersonTagServiceModel model = new PersonTagServiceModel();
        model.setCodeValue(String.format("已选%d/8", selectedTags.size()));
        model.setCode("self_");
        model.setList(selectedTags);
        // An existing self_ group at index 0 is replaced rather than inserted again, so the head
        // always holds a single self_ group.
        if (TextUtils.equals(tagGroups.get(0).getCode(), "self_")){
            tagGroups.set(0, model);
        }else {
            tagGroups.add(0, model);
        }
        titleAdapter.setNewData(tagGroups);
        tagAdapter.setNewData(tagGroups);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // Only the add-tag request, code 100, is handled, and only when it also comes back with
        // result code 100.
        if (requestCode == 100 && resultCode == 100){
            // The result is used only if a tag click was recorded and the bundle carries a "data"
            // tag with both a tag code and a name.
            if (tagAdapter == null || tagAdapter.getTagClick() == null
                    || tagAdapter.getTagClick().getValue() == null)
                return;
            if (bundle == null)
                return;
            PersonTagServiceModel.ListBean tagBean = (PersonTagServiceModel.ListBean)bundle.getSerializable("data");
            if (tagBean == null || TextUtils.isEmpty(tagBean.getTagCode()) || TextUtils.isEmpty(tagBean.getName()))
                return;
            // A self tag goes straight into group 0, and the count label follows the new list
            // size.
            if (tagBean.isSelf()){
                List<PersonTagServiceModel.ListBean> list = tagAdapter.getData().get(0).getList();
                list.add(tagBean);
                tagAdapter.notifyItemChanged(0);
                updateSelectedCount(list.size());
            }else {
                // A group tag is added only while group 0 holds fewer than 8. It is matched by
                // code and name in the group at its parent position and is appended only if not
                // already selected.
                if (tagAdapter.getData().get(0).getList().size() < 8) {
                    int parentIndex = tagBean.getParentPosition();
                    List<PersonTagServiceModel.ListBean> listBeans = tagAdapter.getData().get(parentIndex).getList();
                    for (PersonTagServiceModel.ListBean bean : listBeans) {
                        if (tagBean.getTagCode().equals(bean.getTagCode()) && tagBean.getName().equals(bean.getName())) {
                            if (!bean.isSelect()) {
                                bean.setSelect(true);
                                tagAdapter.notifyItemChanged(parentIndex);
                                tagAdapter.getData().get(0).getList().add(bean);
                                tagAdapter.notifyItemChanged(0);
                                break;
                            }
                        } else if (tagBean.getTagCode().equals(bean.getTagCode())) {

                        }
                    }
                }
            }
            // Replays a click on title 0, which scrolls the tag list to the self_ group and
            // highlights its title.
            titleAdapter.getOnItemClickListener().onItemClick(titleAdapter, null, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the page span started in initView.
        AnalyticsAgent.onPageEnd("character_tag");
    }
}
