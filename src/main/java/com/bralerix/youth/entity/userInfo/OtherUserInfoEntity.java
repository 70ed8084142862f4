/*
 * Extends UserInfoEntity with two plain int fields, recent_act_num and relation, each reachable
 * through an unchecked getter and setter.
 */
package com.bralerix.youth.entity.userInfo;

public class OtherUserInfoEntity extends UserInfoEntity {


    private int recent_act_num;
    private int relation;

    public int getRecent_act_num() {
        return recent_act_num;
    }

    public void setRecent_act_num(int recent_act_num) {
        this.recent_act_num = recent_act_num;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
