/*
 * Holds one study group's data and carries it between Android components as a Parcel.
 * writeToParcel and the Parcel constructor move the same fourteen fields in the same order.
 * CREATOR is what Android calls to rebuild an instance from that stream. The type/title
 * constructor fills only those two fields and leaves the group fields null, zero or false.
 */
package com.bralerix.youth.model.team;

import android.os.Parcel;
import android.os.Parcelable;
import com.bralerix.youth.model.base.BaseModel;
import java.io.Serializable;

/**
 * A study group (team) as the backend returns it; also the result of creating a group.
 */
public class TeamInfoModel extends BaseModel implements Parcelable {
    private String groupId;
    private String name;
    private String icon;
    private String theme;
    private String groupTag;
    private String groupInfo;
    private String owner;
    private int offical;
    private boolean newGroup;
    private int musicNote;
    private boolean choose;
    /**
     * lastId is the only long, so it must stay on writeLong/readLong; switching one side to an int
     * would shift every later field.
     */
    private long lastId;
    private int type;
    private String title;

    public TeamInfoModel() {
    }

    /**
     * Leaves groupId, name and the other group fields unset, so an instance made this way has null
     * strings, zero ints and false flags until setters run.
     */
    public TeamInfoModel(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getOffical() {
        return offical;
    }

    public void setOffical(int offical) {
        this.offical = offical;
    }

    public boolean isNewGroup() {
        return newGroup;
    }

    public void setNewGroup(boolean newGroup) {
        this.newGroup = newGroup;
    }

    public int getMusicNote() {
        return musicNote;
    }

    public void setMusicNote(int musicNote) {
        this.musicNote = musicNote;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel has no field names. For
     * example, dropping the owner read would hand owner's string bytes to the readInt meant for
     * offical, and every field after it would be read wrong.
     */
    protected TeamInfoModel(Parcel in) {
        groupId = in.readString();
        name = in.readString();
        icon = in.readString();
        theme = in.readString();
        groupTag = in.readString();
        groupInfo = in.readString();
        owner = in.readString();
        offical = in.readInt();
        // Any nonzero byte counts as true, which matches the 1 or 0 that writeToParcel writes for
        // newGroup and choose.
        newGroup = in.readByte() != 0;
        musicNote = in.readInt();
        choose = in.readByte() != 0;
        lastId = in.readLong();
        type = in.readInt();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(theme);
        dest.writeString(groupTag);
        dest.writeString(groupInfo);
        dest.writeString(owner);
        dest.writeInt(offical);
        dest.writeByte((byte) (newGroup ? 1 : 0));
        dest.writeInt(musicNote);
        dest.writeByte((byte) (choose ? 1 : 0));
        dest.writeLong(lastId);
        dest.writeInt(type);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; every field here is a string or a
        // primitive.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR to unparcel the class, so it must keep that
     * name and stay public static final.
     */
    public static final Creator<TeamInfoModel> CREATOR = new Creator<TeamInfoModel>() {
        @Override
        public TeamInfoModel createFromParcel(Parcel in) {
            return new TeamInfoModel(in);
        }

        @Override
        public TeamInfoModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the system fills when it
            // reads a parcelled array.
            return new TeamInfoModel[size];
        }
    };
}
