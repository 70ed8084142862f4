/*
 * Pairs a user id with an alias and can travel between components as a Parcelable. Identity
 * depends on userId alone. Two entries with the same userId are equal and hash alike whatever
 * their id or alias, so a set holds one alias per user.
 */
package com.netease.nim.uikit.custom.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AliasEntity implements Parcelable {
	public int id;
	public String userId;
	public String alias;

	public AliasEntity(String userId, String alias) {
		this.userId = userId;
		this.alias = alias;
	}

	/**
	 * Reads the fields in the order writeToParcel writes them (id, userId, alias); changing one
	 * order without the other mixes up the fields.
	 */
	protected AliasEntity(Parcel in) {
		id = in.readInt();
		userId = in.readString();
		alias = in.readString();
	}

	public static final Creator<AliasEntity> CREATOR = new Creator<AliasEntity>() {
		@Override
		public AliasEntity createFromParcel(Parcel in) {
			return new AliasEntity(in);
		}

		@Override
		public AliasEntity[] newArray(int size) {
			return new AliasEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(userId);
		dest.writeString(alias);
	}

	/**
	 * userId must be non-null here because its hashCode is called directly; equals, by contrast,
	 * treats two null userIds as equal.
	 */
	@Override
	public int hashCode() {
		return userId.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj instanceof AliasEntity) {
			return TextUtils.equals(((AliasEntity) obj).userId, userId);
		}
		return false;
	}
}
