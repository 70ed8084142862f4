/*
 * Serializable data holder carrying four lists of SelfStudyRoomModel entries plus one page number,
 * with plain getters and setters and no logic tying the fields together. Every list stays null
 * until its setter is called, so callers must null-check before iterating.
 */
package com.bralerix.youth.model.team;

import com.bralerix.youth.model.clockin.SelfStudyRoomModel;

import java.io.Serializable;
import java.util.List;

/**
 *分声入门请求结构体
 */

public class SelfStudyRoomListModel implements Serializable {

    /**
     * myList : 我加入的人方声组
     * otherList : 其他人妙战组
     */

    private List<SelfStudyRoomModel> myList;
    /**
     * Independent of myList: nothing in this class merges, orders or removes duplicates between
     * the two lists.
     */
    private List<SelfStudyRoomModel> otherList;

    public List<SelfStudyRoomModel> getMyList() {
        return myList;
    }

    public void setMyList(List<SelfStudyRoomModel> myList) {
        this.myList = myList;
    }

    public List<SelfStudyRoomModel> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<SelfStudyRoomModel> otherList) {
        this.otherList = otherList;
    }

    /**
     * 分声入门列表
     */
    private List<SelfStudyRoomModel> learnList;

    public List<SelfStudyRoomModel> getLearnList() {
        return learnList;
    }

    public void setLearnList(List<SelfStudyRoomModel> learnList) {
        this.learnList = learnList;
    }
    /**
     * 分声入门列表 分页码
     */
    private int learnListPageNo;

    /**
     * Defaults to 0 when never set, because it is a primitive int rather than a nullable Integer.
     */
    public int getLearnListPageNo() {
        return learnListPageNo;
    }

    public void setLearnListPageNo(int learnListPageNo) {
        this.learnListPageNo = learnListPageNo;
    }

    /**
    * 天籁知音组 列表
    */
    private List<SelfStudyRoomModel> chatList;

    public List<SelfStudyRoomModel> getChatList() {
        return chatList;
    }

    public void setChatList(List<SelfStudyRoomModel> chatList) {
        this.chatList = chatList;
    }

}
