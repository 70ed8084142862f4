/*
 * Join result built on BaseModel, where the two-argument constructor hands an error code and
 * message to the parent. groupId and flag have no setters in this class.
 */
package com.bralerix.youth.model.group;

import com.bralerix.youth.model.base.BaseModel;

/**
 * 描述：申请加入小组的结果。成功时 code 为 0，flag 为 true 表示小组需要审核、还要向群发出申请；
 * 失败时带着服务端的错误码和提示交给界面
 */
public class GroupJoinResultModel extends BaseModel {

    private String groupId;

    private boolean flag;

    public GroupJoinResultModel() {
    }

    public GroupJoinResultModel(int code, String message) {
        super(code, message);
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isFlag() {
        return flag;
    }
}
