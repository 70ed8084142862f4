package com.bralerix.youth.model.team;

import java.io.Serializable;
import java.util.List;

/**
 * Study start options.
 */
public class StudyConfigModel implements Serializable {
    private List<String> learnConfigList;
    private List<String> subjectList;

    public StudyConfigModel() {
    }

    public List<String> getLearnConfigList() {
        return learnConfigList;
    }

    public void setLearnConfigList(List<String> learnConfigList) {
        this.learnConfigList = learnConfigList;
    }

    public List<String> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<String> subjectList) {
        this.subjectList = subjectList;
    }
}
