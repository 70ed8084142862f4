/*
 * Outer adapter of the tag editor. Each row is a tag group rendered by a new
 * UpdateGridTagItemAdapter in a flow layout, and row 0 is the group of chosen tags. Taps in any
 * row go to onTagClick. It keeps row 0's list in step with the select flags of the other rows,
 * caps that list at eight entries and allows only one age tag. The screen learns of changes
 * through selectedCount (the new size of row 0) and through tagClick. tagClick is posted when an
 * add-tag entry is tapped, after the two static snapshot lists have been refreshed.
 */
package com.bralerix.youth.ui.fragment.personal_center.adapter;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.core.model.PersonTagServiceModel;
import com.bx.infrastructure.utils.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.weight.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class UpdateTagAdapter extends BaseQuickAdapter<PersonTagServiceModel, BaseViewHolder> {

    /**
     * Static, so it is shared by every instance. collectAllTags refills it just before tagClick is
     * posted, with every tag of every group.
     */
    public static List<PersonTagServiceModel.ListBean> allTags = new ArrayList<>();
    /**
     * Copy of row 0's tags taken at the moment an add-tag entry was tapped.
     */
    public static List<PersonTagServiceModel.ListBean> headerTags = new ArrayList<>();
    /**
     * Updated with postValue, so observers receive the value later on the main thread. Two quick
     * posts may reach them as one.
     */
    MutableLiveData<Integer> selectedCount = new MutableLiveData<>();
    MutableLiveData<PersonTagServiceModel.ListBean> tagClick = new MutableLiveData<>();

    public UpdateTagAdapter() {
        super(R.layout.item_update_tag_tag, new ArrayList<>());
    }

    public MutableLiveData<Integer> getSelectedCount() {
        return selectedCount;
    }

    public MutableLiveData<PersonTagServiceModel.ListBean> getTagClick() {
        return tagClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonTagServiceModel item) {
        bindGroup(helper, item);
    }

    protected void bindGroup(BaseViewHolder helper, PersonTagServiceModel data) {
        // Row 0 always gets the chosen-tags title whatever its data holds. The age group's title
        // gets a single-choice suffix.
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.tvTitle, "已选");
        } else if ("age".equals(data.getCode())) {
            helper.setText(R.id.tvTitle, data.getCodeValue() + "(单选)");
        } else {
            helper.setText(R.id.tvTitle, data.getCodeValue());
        }

        RecyclerView rvTag = helper.getView(R.id.rvTag);
        // A new layout manager and child adapter are created on every bind. Selection must
        // therefore live in the ListBean objects; child adapter state does not survive a rebind.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasure(true);
        rvTag.setLayoutManager(flowLayoutManager);
        UpdateGridTagItemAdapter tagItemAdapter = new UpdateGridTagItemAdapter();
        tagItemAdapter.setTagCode(data.getCode());
        tagItemAdapter.setCodeValue(data.getCodeValue());
        tagItemAdapter.setFirstGroup(helper.getAdapterPosition() == 0);
        if ("age".equals(data.getCode())) {
            tagItemAdapter.setSingleSelect(true);
        } else {
            tagItemAdapter.setSingleSelect(false);
        }
        // The flags above must be set first, because setNewData reads them to decide on the
        // add-tag entry.
        tagItemAdapter.setNewData(data.getList());
        rvTag.setAdapter(tagItemAdapter);
        // The holder is captured so the click looks up the row's position at click time, not at
        // bind time.
        tagItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            onTagClick(helper, adapter, view, position);
        });
    }

    private void onTagClick(BaseViewHolder helper, BaseQuickAdapter adapter, View view, int position) {
        // data0 is row 0's list of chosen tags. The branches below edit it directly and then
        // notify row 0.
        List<PersonTagServiceModel.ListBean> data0 = getData().get(0).getList();
        if (adapter instanceof UpdateGridTagItemAdapter) {
            UpdateGridTagItemAdapter tagItemAdapter = (UpdateGridTagItemAdapter) adapter;
            List<PersonTagServiceModel.ListBean> data1 = tagItemAdapter.getData();
            if (CollectionUtils.isEmpty(data1)) {
                return;
            }
            if (position >= data1.size()) {
                return;
            }
            // A holder that is being removed has no position, and getData().get(-1) would throw.
            if (helper.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            PersonTagServiceModel.ListBean itemModel = data1.get(position);
            PersonTagServiceModel tagServiceModel = getData().get(helper.getAdapterPosition());
            // Item 0 of a row that is neither row 0 nor the age group is the add-tag entry.
            // Example: with eight chosen tags, data0.size() is 8, so a toast is shown instead of
            // posting tagClick.
            if (position == 0 && helper.getAdapterPosition() != 0 && !"age".equals(tagServiceModel.getCode())) {
                if (data0.size() < 8) {
                    collectAllTags();
                    snapshotHeaderTags();
                    // Lets the receiver of tagClick know which row the new tag belongs to.
                    itemModel.setParentPosition(helper.getAdapterPosition());
                    tagClick.postValue(itemModel);
                } else {
                    ToastUtils.show("标签最多只能添加八个哦");
                }
                return;
            }
            // A tap in row 0 removes a chosen tag.
            if (helper.getAdapterPosition() == 0) {
                //删除标签
                if (itemModel.isSelf()) {
                    data0.remove(itemModel);
                    notifyItemChanged(0);
                    selectedCount.postValue(data0.size());
                } else {
                    // Otherwise the group whose code equals the tag's tagCode is searched for a
                    // tag with the same name, and that tag is deselected. Matching by name works
                    // whether or not the row-0 entry is the same object.
                    for (int i = 1; i < getData().size(); i++) {
                        PersonTagServiceModel datum = getData().get(i);
                        if (datum.getCode().equals(itemModel.getTagCode())) {
                            for (PersonTagServiceModel.ListBean childTag : datum.getList()) {
                                if (itemModel.getName().equals(childTag.getName())) {
                                    childTag.setSelect(false);
                                    notifyItemChanged(i);
                                    data0.remove(itemModel);
                                    notifyItemChanged(0);
                                    selectedCount.postValue(data0.size());
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // Below the cap of eight, a tap toggles the tag on or off.
                if (data0.size() < 8) {
                    if (itemModel.isSelect()) {
                        // A self tag keeps its select flag when it leaves row 0.
                        if (!itemModel.isSelf()) {
                            itemModel.setSelect(false);
                        }
                        // remove relies on equals. When it finds nothing, the first entry with the
                        // same name is removed instead, and the loop stops at once because the
                        // list has just changed.
                        boolean remove = data0.remove(itemModel);
                        if (!remove) {
                            for (PersonTagServiceModel.ListBean cTag : data0) {
                                if (cTag.getName().equals(itemModel.getName())) {
                                    data0.remove(cTag);
                                    break;
                                }
                            }
                        }
                    } else {
                        // The age group allows one tag: a tap on an unselected age tag while
                        // another is selected only shows a toast and returns.
                        if ("age".equals(tagServiceModel.getCode())) {
                            if (tagItemAdapter.hasSelected()) {
                                ToastUtils.show("年龄层只能添加一个");
                                return;
                            } else {
                                itemModel.setSelect(true);
                                data0.add(itemModel);
                            }
                        } else {
                            itemModel.setSelect(true);
                            data0.add(itemModel);
                        }
                    }
                } else {
                    // At the cap, only deselection is allowed. A tag counts as chosen if row 0
                    // holds it or its flag is set. Example: data0.size() is 8, and tapping an
                    // unselected tag shows the toast and leaves data0 unchanged.
                    if (data0.contains(itemModel) || itemModel.isSelect()) {
                        itemModel.setSelect(false);
                        boolean b = data0.remove(itemModel);
                        if (!b) {
                            for (PersonTagServiceModel.ListBean cTag : data0) {
                                if (cTag.getName().equals(itemModel.getName())) {
                                    data0.remove(cTag);
                                    break;
                                }
                            }
                        }
                    } else {
                        ToastUtils.show("标签最多只能添加八个哦");
                    }
                }
                // The count and row 0 are refreshed even after the cap toast, when nothing
                // changed.
                selectedCount.postValue(data0.size());
                notifyItemChanged(0, data0);
                // A change to a self tag redraws the whole child list. Any other tag redraws only
                // the tapped item.
                if (itemModel.isSelf()) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    private void collectAllTags() {
        allTags.clear();
        for (int i = 0; i < getData().size(); i++) {
            PersonTagServiceModel data = getData().get(i);
            for (PersonTagServiceModel.ListBean tag : data.getList()) {
                // Overwrites each tag's parentPosition with its current row index.
                tag.setParentPosition(i);
                allTags.add(tag);
            }
        }
    }

    private void snapshotHeaderTags() {
        headerTags.clear();
        PersonTagServiceModel headerTagGroup = getData().get(0);
        headerTags.addAll(headerTagGroup.getList());
    }
}
