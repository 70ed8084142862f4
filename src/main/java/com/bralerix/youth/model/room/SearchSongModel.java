/*
 * Serializable song search result holding a list of SongDetailModel entries, a flag for whether
 * more results exist, and the search source code. isThirdSource is true only when searchSource
 * equals 1, so the default 0 gives false.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;
import java.util.List;

/**
 *Description: 搜索歌曲结果
 */
public class SearchSongModel implements Serializable {
    //搜索来源，0-是搜热榜，1-三方搜索，2-搜索更新列表
    private int searchSource;
    private boolean more;
    private List<SongDetailModel> list;

    public int getSearchSource() {
        return searchSource;
    }

    public void setSearchSource(int searchSource) {
        this.searchSource = searchSource;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<SongDetailModel> getList() {
        return list;
    }

    public void setList(List<SongDetailModel> list) {
        this.list = list;
    }

    public boolean isThirdSource() {
        return searchSource == 1;
    }
}
