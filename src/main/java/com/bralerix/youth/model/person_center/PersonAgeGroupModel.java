/*
 * Wraps a single public int age group type that reads 0 until assigned.
 */
package com.bralerix.youth.model.person_center;

public class PersonAgeGroupModel {

    public int ageGroupType;//年代id

}
