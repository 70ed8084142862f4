/*
 * Holds the result of a request to join a team: either a type with a group id, or an error code
 * with a message. The error constructor assigns the code and message fields inherited from
 * BaseModel directly rather than passing them to a superclass constructor.
 */
package com.bralerix.youth.model.team;

import com.bralerix.youth.model.base.BaseModel;

public class TeamJoinResultModel extends BaseModel {
    public int  type;// 1 -> 需要联盟审核， 0 -> 不需要联盟审核
    public long groupId;

    public TeamJoinResultModel(int type, long groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    public TeamJoinResultModel(int code, String errMsg) {
        this.code = code;
        this.message = errMsg;
    }
}
