/*
 * Emoji reaction entry with an id, name, count, category, liked flag and adapter item type.
 * Identity rests on emojiId alone: equals and hashCode ignore every other field, so lists and hash
 * sets treat two entries with the same id as one. Asset paths are built from the id, and the
 * parcel round trip covers all six fields in a fixed order.
 */
package com.bralerix.youth.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MoodEmojiModel implements Parcelable, MultiItemEntity, Serializable {

    private int emojiId;
    private String name;
    private int count;
    private int category;
    private boolean liked;


    private int type;


    public String getUnLickFilePath() {
        // Always points at asset 1.png, whatever emojiId holds.
        return "file:///android_asset/emoji/1.png";
    }


    /**
     * emojiId stays 0 here, so entries built this way compare equal to each other and to any other
     * entry with id 0.
     */
    public MoodEmojiModel(String name, int category, int type) {
        this.name = name;
        this.category = category;
        this.type = type;
    }

    public MoodEmojiModel(int emojiId, boolean liked) {
        this.emojiId = emojiId;
        this.liked = liked;
    }

    public MoodEmojiModel(int emojiId) {
        this.emojiId = emojiId;
    }

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getCategory() {
        return category;
    }

    public String getFilePath() {
        return "file:///android_asset/emoji/" + emojiId + ".png";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the fields in writeToParcel's order; liked comes back true for any non-zero byte.
     */
    protected MoodEmojiModel(Parcel in) {
        emojiId = in.readInt();
        name = in.readString();
        count = in.readInt();
        category = in.readInt();
        liked = in.readByte() != 0;
        type = in.readInt();
    }

    public static final Creator<MoodEmojiModel> CREATOR = new Creator<MoodEmojiModel>() {
        @Override
        public MoodEmojiModel createFromParcel(Parcel in) {
            return new MoodEmojiModel(in);
        }

        @Override
        public MoodEmojiModel[] newArray(int size) {
            return new MoodEmojiModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(emojiId);
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeInt(category);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int hashCode() {
        // Returns the id itself, so entries that equals treats as equal share a hash code, as
        // hash-based collections require.
        return emojiId;
    }

    public boolean equals(Object obj) {
        // Equal only to another MoodEmojiModel with the same id: new MoodEmojiModel(5, true)
        // equals new MoodEmojiModel(5) even though liked differs. Null and objects of other types
        // give false.
        if (obj == null) return false;
        if (obj instanceof MoodEmojiModel) {
            MoodEmojiModel tc = (MoodEmojiModel) obj;
            if (tc.emojiId == this.emojiId) // 表情id相同
                return true;
            else
                return false;
        } else
            return false;
    }

    @Override
    public int getItemType() {
        // Returns the type set by the three-argument constructor or by setType; the id-only
        // constructors leave it at 0.
        return type;
    }
}
