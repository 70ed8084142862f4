/*
 * Holds an age group name and a list of GradeTypeModel labels; setGrade writes the same list that
 * getLabel returns.
 */
package com.netease.nim.uikit.custom.entity;

import java.util.List;

public class UserExtensionEntity {
	private String ageGroupName;
	private List<GradeTypeModel> label;

	public String getAgeGroupName() {
		return ageGroupName;
	}

	public void setAgeGroupName(String ageGroupName) {
		this.ageGroupName = ageGroupName;
	}

	public List<GradeTypeModel> getLabel() {
		return label;
	}

	public void setGrade(List<GradeTypeModel> label) {
		this.label = label;
	}
}
