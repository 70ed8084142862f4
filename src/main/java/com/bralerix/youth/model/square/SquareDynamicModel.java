/*
 * Post record shown in lists, holding author details, text, location, media, labels, reactions,
 * review state and timestamps in public fields. It extends BaseModel, which takes a result code
 * and message, and gives its adapter layout through the itemType field. writeToParcel and the
 * parcel constructor handle a fixed sequence of fields in matching order, so both must change
 * together. Fields outside that sequence, such as itemType, date, week, studyInfo, link,
 * upload_status, comment and tag, come back at their initial values. Voice, video, clock, image
 * and emoji entries travel through their own Parcelable implementations.
 */
package com.bralerix.youth.model.square;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nim.uikit.custom.entity.StudyInfoModel;
import com.bralerix.youth.model.base.BaseModel;

import java.util.List;
import java.util.UUID;

/**
 * 动态基类
 */
public class SquareDynamicModel extends BaseModel implements Parcelable, MultiItemEntity {

    public int itemType;
    public long dynamicId;
    public String content;
    public String userId;
    public String headImg;
    public String nickName;
    public int likeCnt;
    public int commentCnt;
    public String location;
    public String lat;
    public String lon;
    public int type;
    public String city;
    public int gender;
    public String ageGroup;
    public VoiceInfoModel video;
    public VoiceInfoModel voice;
    public String addTime;
    public List<String> labelList;
    public List<ClockDaysModel> clockList;
    public int followStatus;
    public int imog;
    public String imogUrl;
    public String weather;
    public boolean praised;
    public List<ImageInfoModel> imageList;
    public String likeTime;     //点赞时间
    public String cmtTime;      //评论时间
    public int expand;
    public List<MoodEmojiModel> emojiList;
    public int playCount;
    public int emojiLikeCount;
    public String nickNameId;
    public String geoCode;
    public int dynamicType;
    public int titleType;
    public String updateTime;
    public String status;
    public String reviewStatus;
    public String visible;
    public String recommend;
    public String createTime;
    public String timeStamp;
    public int year;
    public String postTime; // 发布时间
    public String date;
    public String week;
    public String tips;
    public StudyInfoModel studyInfo;
    public LinkInfoModel link;
    /**
     * Each new instance gets a fresh random id, but unparceling overwrites it with the stored
     * value, so a parcelled copy keeps the sender's id.
     */
    public String mood_uuid = UUID.randomUUID().toString();
    public int upload_status = -1;
    public String comment;

    public int visableRange;
    public int anonymous;
    public boolean yourSelf;

    public SquareDynamicModel() {
    }

    public SquareDynamicModel(int code, String message) {
        super(code, message);
    }

    /**
     * Reads the same sequence that writeToParcel writes. Nested voice and video objects are read
     * with VoiceInfoModel's class loader, and typed lists are rebuilt with each element type's
     * CREATOR.
     */
    protected SquareDynamicModel(Parcel in) {
        dynamicId = in.readLong();
        content = in.readString();
        userId = in.readString();
        headImg = in.readString();
        nickName = in.readString();
        likeCnt = in.readInt();
        commentCnt = in.readInt();
        location = in.readString();
        lat = in.readString();
        lon = in.readString();
        type = in.readInt();
        city = in.readString();
        gender = in.readInt();
        ageGroup = in.readString();
        video = in.readParcelable(VoiceInfoModel.class.getClassLoader());
        voice = in.readParcelable(VoiceInfoModel.class.getClassLoader());
        addTime = in.readString();
        labelList = in.createStringArrayList();
        clockList = in.createTypedArrayList(ClockDaysModel.CREATOR);
        followStatus = in.readInt();
        imog = in.readInt();
        imogUrl = in.readString();
        weather = in.readString();
        praised = in.readByte() != 0;
        imageList = in.createTypedArrayList(ImageInfoModel.CREATOR);
        likeTime = in.readString();
        cmtTime = in.readString();
        expand = in.readInt();
        emojiList = in.createTypedArrayList(MoodEmojiModel.CREATOR);
        playCount = in.readInt();
        emojiLikeCount = in.readInt();
        nickNameId = in.readString();
        geoCode = in.readString();
        dynamicType = in.readInt();
        titleType = in.readInt();
        updateTime = in.readString();
        status = in.readString();
        reviewStatus = in.readString();
        visible = in.readString();
        recommend = in.readString();
        createTime = in.readString();
        timeStamp = in.readString();
        year = in.readInt();
        postTime = in.readString();
        tips = in.readString();
        mood_uuid = in.readString();
        visableRange = in.readInt();
        anonymous = in.readInt();
        yourSelf = in.readByte() != 0;
    }

    public static final Creator<SquareDynamicModel> CREATOR = new Creator<SquareDynamicModel>() {
        @Override
        public SquareDynamicModel createFromParcel(Parcel in) {
            return new SquareDynamicModel(in);
        }

        @Override
        public SquareDynamicModel[] newArray(int size) {
            return new SquareDynamicModel[size];
        }
    };

    //昵称超过8个字符时截断
    public String getNickname() {
        // The shortened name is written back into nickName, so later reads and writeToParcel see
        // the shortened form. A 10-character name keeps its first 8 characters plus "...", making
        // 11; a second call cuts it back to the same 8 characters and appends "..." again, so the
        // result does not grow. Names of 8 characters or fewer, empty names and null pass through
        // unchanged.
        if (!TextUtils.isEmpty(nickName) && nickName.length() > 8) {
            nickName = nickName.substring(0, 8) + "...";
        }
        return nickName;
    }

    public boolean isFriend() {
        // Only a followStatus of exactly 1 counts as a friend; every other value gives false.
        return followStatus == 1;
    }

    /**
     * Held in memory only, because it is not among the parcelled fields.
     */
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format the parcel constructor reads back. Adding a field on only one
        // side misaligns every field after it.
        dest.writeLong(dynamicId);
        dest.writeString(content);
        dest.writeString(userId);
        dest.writeString(headImg);
        dest.writeString(nickName);
        dest.writeInt(likeCnt);
        dest.writeInt(commentCnt);
        dest.writeString(location);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeInt(type);
        dest.writeString(city);
        dest.writeInt(gender);
        dest.writeString(ageGroup);
        // writeParcelable stores each nested object's class name so that readParcelable can
        // rebuild it; a null object is written as null and read back as null.
        dest.writeParcelable(video, flags);
        dest.writeParcelable(voice, flags);
        dest.writeString(addTime);
        dest.writeStringList(labelList);
        // writeTypedList writes a count of -1 for a null list, which createTypedArrayList turns
        // back into null.
        dest.writeTypedList(clockList);
        dest.writeInt(followStatus);
        dest.writeInt(imog);
        dest.writeString(imogUrl);
        dest.writeString(weather);
        dest.writeByte((byte) (praised ? 1 : 0));
        dest.writeTypedList(imageList);
        dest.writeString(likeTime);
        dest.writeString(cmtTime);
        dest.writeInt(expand);
        dest.writeTypedList(emojiList);
        dest.writeInt(playCount);
        dest.writeInt(emojiLikeCount);
        dest.writeString(nickNameId);
        dest.writeString(geoCode);
        dest.writeInt(dynamicType);
        dest.writeInt(titleType);
        dest.writeString(updateTime);
        dest.writeString(status);
        dest.writeString(reviewStatus);
        dest.writeString(visible);
        dest.writeString(recommend);
        dest.writeString(createTime);
        dest.writeString(timeStamp);
        dest.writeInt(year);
        dest.writeString(postTime);
        dest.writeString(tips);
        dest.writeString(mood_uuid);
        dest.writeInt(visableRange);
        dest.writeInt(anonymous);
        dest.writeByte((byte) (yourSelf ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getItemType() {
        // Returns whatever layout code was assigned to itemType; copies made from a parcel read 0
        // here.
        return itemType;
    }
}
