package com.bralerix.youth.model.room;

import java.io.Serializable;

/**
 *Description: 歌曲最近搜索，推荐搜索，推荐歌单
 */
public class SongRecommendItemModel implements Serializable {
    public String content; //title 例：recommendSearch.content
    public String bgImg;//e.g., http://example/a.jpg   //例：recommendSearch.bgImg;
    public String type; //e.g., gif // 推荐搜索的type
    public int isHot; //推荐搜索的是否热门
    public int musicSheetId;  //推荐歌单所需要

    /**
     * Only content is set here. bgImg and type stay null, and isHot and musicSheetId stay 0.
     */
    public SongRecommendItemModel(String content) {
        this.content = content;
    }
}
