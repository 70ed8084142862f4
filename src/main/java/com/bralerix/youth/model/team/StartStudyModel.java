/*
 * Holds the data for starting a study session: group id, a StudyTimeConfig, a study mode number
 * and a subject. It extends BaseModel, so one type can carry either session data filled in through
 * the setters or, through the second constructor, a code and error message. The duration is read
 * through StudyTimeConfig, whose getTime gives seconds and getMinuteTime gives minutes.
 */
package com.bralerix.youth.model.team;

import com.bralerix.youth.model.base.BaseModel;

public class StartStudyModel extends BaseModel {
    private String          groupId;
    private StudyTimeConfig studyTime;
    private int             studyMode;
    private String          subject;

    /**
     * Leaves every field at its default until the setters fill it.
     */
    public StartStudyModel() {
    }

    /**
     * Passes the code and error text to BaseModel and leaves the study fields empty.
     */
    public StartStudyModel(int code, String errMsg) {
        super(code, errMsg);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public StudyTimeConfig getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(StudyTimeConfig studyTime) {
        this.studyTime = studyTime;
    }

    public int getStudyMode() {
        return studyMode;
    }

    public void setStudyMode(int studyMode) {
        this.studyMode = studyMode;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
