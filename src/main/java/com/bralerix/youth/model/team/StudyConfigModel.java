/*
 * Holds the options offered when study starts: a list of StudyTimeConfig entries and a list of
 * subject names. Both lists stay null until set, so read them with a null check.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;
import java.util.List;

/**
 * Study start options.
 */
public class StudyConfigModel implements Serializable {
    private List<StudyTimeConfig> learnConfigList;
    private List<String> subjectList;

    public StudyConfigModel() {
    }

    public List<StudyTimeConfig> getLearnConfigList() {
        return learnConfigList;
    }

    public void setLearnConfigList(List<StudyTimeConfig> learnConfigList) {
        this.learnConfigList = learnConfigList;
    }

    public List<String> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<String> subjectList) {
        this.subjectList = subjectList;
    }
}
