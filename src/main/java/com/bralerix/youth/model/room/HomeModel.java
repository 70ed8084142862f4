/*
 * Holds two ranking lists of strings, contribution and charm, behind plain accessors. Both are
 * null until set and no length is enforced. Java serialization succeeds only if the assigned list
 * implementations are themselves serializable.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;
import java.util.List;

public class HomeModel implements Serializable {

    private List<String> contributeRank;
    private List<String> charmRank;

    public void setContributeRank(List<String> contributeRank) {
        this.contributeRank = contributeRank;
    }

    public List<String> getContributeRank() {
        return contributeRank;
    }

    public void setCharmRank(List<String> charmRank) {
        this.charmRank = charmRank;
    }

    public List<String> getCharmRank() {
        return charmRank;
    }

}
