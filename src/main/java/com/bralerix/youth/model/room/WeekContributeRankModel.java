/*
 * Weekly contribution ranking payload: the ranked list of CRoomRankModel entries plus the viewing
 * user's own rank, previous rank, contributed music notes, nickname, head image and gap to the
 * entry ranked just above. Every field is set and read through plain accessors with no derivation.
 * No rank change, such as lastRank 5 moving to ownRankNo 3, is computed here.
 */
package com.bralerix.youth.model.room;

import java.util.List;

/**
 * Description：周贡献榜
 */
public class WeekContributeRankModel {
    private int lastRank;//    上次排行
    private int ownRankNo;// 自己的排名
    private List<CRoomRankModel> rankList;//    榜单列表
    private int contributionMusicNote;    // 自己的星声值
    private String nickName;        // 自己的昵称
    /**
     * Stored as given, not computed from rankList or contributionMusicNote.
     */
    private int diffMusicNote;    // 与前一名的相差星声值
    private String headImg;//自己的头像


    public void setLastRank(int lastRank) {
        this.lastRank = lastRank;
    }

    public int getLastRank() {
        return lastRank;
    }

    public void setRankList(List<CRoomRankModel> rankList) {
        this.rankList = rankList;
    }

    public List<CRoomRankModel> getRankList() {
        return rankList;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setContributionMusicNote(int contributionMusicNote) {
        this.contributionMusicNote = contributionMusicNote;
    }

    public int getContributionMusicNote() {
        return contributionMusicNote;
    }

    public void setDiffMusicNote(int diffMusicNote) {
        this.diffMusicNote = diffMusicNote;
    }

    public int getDiffMusicNote() {
        return diffMusicNote;
    }

    public void setOwnRankNo(int ownRankNo) {
        this.ownRankNo = ownRankNo;
    }

    public int getOwnRankNo() {
        return ownRankNo;
    }
}
