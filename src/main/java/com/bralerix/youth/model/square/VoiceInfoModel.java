/*
 * Reference to an audio or video clip, with URL, total duration and playback state, usable as a
 * Parcelable or Serializable.
 */
package com.bralerix.youth.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VoiceInfoModel implements Parcelable, Serializable {

	public String url;
	public long duration;
	public boolean isPlaying;
	public long curDuration;

	public VoiceInfoModel() {
	}

	public VoiceInfoModel(String url, long duration) {
		// The playback fields start at false and 0.
		this.url = url;
		this.duration = duration;
	}

	protected VoiceInfoModel(Parcel in) {
		// Reads url, duration, isPlaying as a byte, then curDuration, in the order writeToParcel
		// writes them, so playback state survives a parcel round trip; any non-zero byte reads as
		// true.
		url = in.readString();
		duration = in.readLong();
		isPlaying = in.readByte() != 0;
		curDuration = in.readLong();
	}

	public static final Creator<VoiceInfoModel> CREATOR = new Creator<VoiceInfoModel>() {
		@Override
		public VoiceInfoModel createFromParcel(Parcel in) {
			return new VoiceInfoModel(in);
		}

		@Override
		public VoiceInfoModel[] newArray(int size) {
			return new VoiceInfoModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeLong(duration);
		dest.writeByte((byte) (isPlaying ? 1 : 0));
		dest.writeLong(curDuration);
	}
}
