/*
 * Serializable holder that pairs a StudyOverAttachment with a learning string. The string has no
 * setter and is read back only through getGroupId.
 */
package com.bralerix.youth.model.team;

import com.netease.nim.uikit.custom.extension.team.StudyOverAttachment;

import java.io.Serializable;

public class LearnStatusModel implements Serializable {
    private StudyOverAttachment finishLearn;
    private String              learning;

    public StudyOverAttachment getFinishLearn() {
        return finishLearn;
    }

    public void setFinishLearn(StudyOverAttachment finishLearn) {
        this.finishLearn = finishLearn;
    }

    /**
     * Returns the learning field unchanged. No separate group id field exists.
     */
    public String getGroupId() {
        return learning;
    }
}
