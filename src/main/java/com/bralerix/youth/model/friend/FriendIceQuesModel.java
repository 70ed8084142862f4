/*
 * Carries a friend question string and a boolean flag through getters and setters. The flag reads
 * false until it is set.
 */
package com.bralerix.youth.model.friend;

/**
 * 好友问答
 */

public class FriendIceQuesModel {
    private String friendQuestion;
    private boolean questionFlag;

    public String getFriendQuestion() {
        return friendQuestion;
    }

    public void setFriendQuestion(String friendQuestion) {
        this.friendQuestion = friendQuestion;
    }

    public boolean isQuestionFlag() {
        return questionFlag;
    }

    public void setQuestionFlag(boolean questionFlag) {
        this.questionFlag = questionFlag;
    }
}
