/*
 * Holds one year int, package-private so same-package code such as PersonDefaultModel reads it
 * directly.
 */
package com.bralerix.youth.model.person_center;

/**
 * describe：年代实体
 */

public class PersonBaseYearModel {
    int year;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
