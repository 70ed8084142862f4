/*
 * Wraps a list of StudyMemberModel and keeps the reference passed in rather than a copy.
 */
package com.bralerix.youth.event;

import com.bralerix.youth.model.team.StudyMemberModel;

import java.util.List;

public class StudyListUpdateEvent {

    public List<StudyMemberModel> list;

    public StudyListUpdateEvent(List<StudyMemberModel> list) {
        this.list = list;
    }

}
