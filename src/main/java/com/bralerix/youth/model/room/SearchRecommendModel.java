/*
 * Groups three recommendation lists: music, sheet and ranking. All three are typed as
 * SongRecommendItemModel, so every list shares one item shape. Each list is stored and returned by
 * reference without copying, and any of them is null until set.
 */
package com.bralerix.youth.model.room;

import java.util.List;

public class SearchRecommendModel {
    private List<SongRecommendItemModel> music;//！！！为了数据一致性，整个列表中的item
    // 都用SongRecommendItemModel来表示
    private List<SongRecommendItemModel> sheet;
    private List<SongRecommendItemModel> ranking;

    public List<SongRecommendItemModel> getMusic() {
        return music;
    }

    public void setMusic(List<SongRecommendItemModel> music) {
        this.music = music;
    }

    public List<SongRecommendItemModel> getSheet() {
        return sheet;
    }

    public void setSheet(List<SongRecommendItemModel> sheet) {
        this.sheet = sheet;
    }

    public List<SongRecommendItemModel> getRanking() {
        return ranking;
    }

    public void setRanking(List<SongRecommendItemModel> ranking) {
        this.ranking = ranking;
    }
}
