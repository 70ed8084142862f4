/*
 * Carries one subject string, set by its only constructor.
 */
package com.bralerix.youth.event;

public class StudySubjectEvent {

    public StudySubjectEvent(String subject) {
        this.subject = subject;
    }

    public String subject;

}
