/*
 * Wraps one card in a BaseModel built from a code and a message; cardInfo has a getter but no
 * setter here.
 */
package com.bralerix.youth.model.world;

import com.bralerix.youth.model.base.BaseModel;

/**
 * 功能描述：一部卡片
 */

public class WorldCardInfoModel extends BaseModel {
    private WorldCardModel cardInfo;

    public WorldCardModel getCardInfo() {
        return cardInfo;
    }

    public WorldCardInfoModel(int code, String msg) {
        super(code, msg);
    }
}
