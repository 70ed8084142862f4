/*
 * A TeamInfoModel that also acts as a multi-type list item. getItemType returns multiType, which
 * callers set to TYPE_ITEM_ROOM for a room row or TYPE_ITEM_CATEGORY for a section title; it
 * defaults to 0, so an item left unset renders as a room row. The two-argument constructor hands
 * type and title to TeamInfoModel, not to multiType or categoryTitle.
 */
package com.bralerix.youth.model.clockin;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bralerix.youth.model.team.TeamInfoModel;

import java.util.List;

public class SelfStudyRoomModel extends TeamInfoModel implements MultiItemEntity {

    public static final int TYPE_ITEM_ROOM = 0;//自习室详情
    public static final int TYPE_ITEM_CATEGORY = 1;//自习室模块标题

    private int multiType;
    private boolean showDivider;
    private String categoryTitle;
    private int status;

    private int joinStatus;//加入自习室班级状态判断

    private List<String> imageList;

    /**
     * Delegates to TeamInfoModel, so two rooms hash alike whenever the parent's hash agrees,
     * whatever their own fields hold.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public SelfStudyRoomModel(int type, String title) {
        super(type, title);
    }

    public SelfStudyRoomModel() {
        super();
    }

    /**
     * Reads only multiType, which is set through setMultiType.
     */
    @Override
    public int getItemType() {
        return multiType;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String mCategoryTitle) {
        categoryTitle = mCategoryTitle;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMultiType(int multiType) {
        this.multiType = multiType;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(int joinStatus) {
        this.joinStatus = joinStatus;
    }
}
