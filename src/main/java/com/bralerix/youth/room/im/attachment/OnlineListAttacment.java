/*
 * A CustomAttachment subclass that declares an online count, on-mic and user lists, and two mic
 * status ints. Every instance carries the fixed type code 1015.
 */
package com.bralerix.youth.room.im.attachment;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.bralerix.youth.model.room.RoomUserOnLineModel;

import java.util.List;

public class OnlineListAttacment extends CustomAttachment {

    private int onLineNum;
    private List<RoomUserOnLineModel> onMicList;
    private List<RoomUserOnLineModel> userList;
    private int micStatus;
    private int onMicStatus;

    public OnlineListAttacment() {
        // Every construction passes the same type code 1015 to CustomAttachment.
        super(1015);
    }

    @Override
    protected void parseData(JSONObject data) {

    }

    @Override
    protected JSONObject packData() {
        return null;
    }

}
