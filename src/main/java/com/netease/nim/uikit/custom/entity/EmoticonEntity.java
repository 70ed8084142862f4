/*
 * Describes one emoticon. It is either an uploaded image identified by url and md5, or a local
 * sticker named by catalog and chartlet. The same class is a Room row in emoticon_table and a
 * Parcelable. uploadModelTouEmoticon turns an upload response into a row for the DAO. equals
 * detects duplicates by md5 first, then by the catalog and chartlet pair.
 */
package com.netease.nim.uikit.custom.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.netease.nim.uikit.common.upload.model.UploadResponseModel;

@Entity(tableName = "emoticon_table")
public class EmoticonEntity implements Parcelable {
    /**
     * Room generates a key when id is 0 on insert; a nonzero id, such as one copied from an upload
     * response, is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String url;
    public String path;
    @ColumnInfo(name = "md5")
    public String md5;
    public int width;
    public int height;
    public String extension;
    /**
     * Room stores every public field as a column, isSelect included. isSelect is not parceled, so
     * an unparceled copy starts as false.
     */
    public boolean isSelect = false;

    public String catalog;//本地表情分类
    public String chartlet;//本地表情名字

    public EmoticonEntity() {
    }

    public EmoticonEntity(String url) {
        this.url = url;
    }

    public EmoticonEntity(String catalog, String chartlet) {
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, url, path, md5, width, height,
     * extension, catalog, chartlet.
     */
    protected EmoticonEntity(Parcel in) {
        id = in.readLong();
        url = in.readString();
        path = in.readString();
        md5 = in.readString();
        width = in.readInt();
        height = in.readInt();
        extension = in.readString();

        catalog = in.readString();
        chartlet = in.readString();
    }

    public static final Creator<EmoticonEntity> CREATOR = new Creator<EmoticonEntity>() {
        @Override
        public EmoticonEntity createFromParcel(Parcel in) {
            return new EmoticonEntity(in);
        }

        @Override
        public EmoticonEntity[] newArray(int size) {
            return new EmoticonEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(md5);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(extension);

        dest.writeString(catalog);
        dest.writeString(chartlet);
    }

    /**
     * Hashes url when it is set, else catalog, else the constant 31. So every sticker in one
     * catalog shares a hash and is told apart by equals.
     */
    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(url)) {
            return url.hashCode();
        }

        if (!TextUtils.isEmpty(catalog)) {
            return catalog.hashCode();
        }

        return 31;
    }

    /**
     * Only this object's fields choose the rule. A non-empty md5 compares md5 alone, so rows with
     * different urls but one md5 are equal. Without md5, both catalog and chartlet must match. An
     * entity with neither equals nothing, itself included.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof EmoticonEntity) {
            EmoticonEntity emoticonEntity = (EmoticonEntity) obj;

            if (!TextUtils.isEmpty(md5)) {
                return TextUtils.equals(emoticonEntity.md5, md5);
            } else if (!TextUtils.isEmpty(catalog) && !TextUtils.isEmpty(chartlet)) {
                return TextUtils.equals(emoticonEntity.catalog, catalog) && TextUtils.equals(emoticonEntity.chartlet, chartlet);
            }
        }

        return false;
    }

    /**
     * Keeps the server id, url, size, md5 and extension along with the local path. catalog and
     * chartlet stay null, so the result is never a local sticker and its equality rests on md5.
     */
    public static EmoticonEntity uploadModelTouEmoticon(UploadResponseModel uploadResponseModel, String path) {
        EmoticonEntity emoticonEntity = new EmoticonEntity();
        emoticonEntity.id = uploadResponseModel.getId();
        emoticonEntity.url = uploadResponseModel.getUrl();
        emoticonEntity.width = uploadResponseModel.getWidth();
        emoticonEntity.height = uploadResponseModel.getHeight();
        emoticonEntity.md5 = uploadResponseModel.getMd5();
        emoticonEntity.extension = uploadResponseModel.getExtension();
        emoticonEntity.path = path;
        return emoticonEntity;
    }

    /**
     * Uses the same both-non-empty test that equals uses for its catalog and chartlet comparison.
     */
    public boolean isLocalSticker() {
        if (!TextUtils.isEmpty(catalog) && !TextUtils.isEmpty(chartlet)) {
            return true;
        }
        return false;
    }
}
