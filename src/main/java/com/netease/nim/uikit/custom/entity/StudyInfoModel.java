/*
 * Carries a group's study state: the group id, whether the user is a member, a content string and
 * an open flag. The state moves between components as a Parcelable, and the only declared
 * constructor reads a Parcel.
 */
package com.netease.nim.uikit.custom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyInfoModel implements Parcelable {
	private String groupId;
	private boolean member;
	private String content;
	/**
	 * Kept as a raw int; isOpen treats only 1 as open, so 0, 2 or -1 all read as closed.
	 */
	private int open;

	/**
	 * Reads in the same order writeToParcel writes: groupId, member, content, open.
	 */
	protected StudyInfoModel(Parcel in) {
		groupId = in.readString();
		// member travels as a single byte, 1 for true and 0 for false, to match writeToParcel.
		member = in.readByte() != 0;
		content = in.readString();
		open = in.readInt();
	}

	public static final Creator<StudyInfoModel> CREATOR = new Creator<StudyInfoModel>() {
		@Override
		public StudyInfoModel createFromParcel(Parcel in) {
			return new StudyInfoModel(in);
		}

		@Override
		public StudyInfoModel[] newArray(int size) {
			return new StudyInfoModel[size];
		}
	};

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public boolean isMember() {
		return member;
	}

	public void setMember(boolean member) {
		this.member = member;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isOpen() {
		return open == 1;
	}

	public void setOpen(int open) {
		this.open = open;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupId);
		dest.writeByte((byte) (member ? 1 : 0));
		dest.writeString(content);
		dest.writeInt(open);
	}
}
