/*
 * Holds one gallery entry, image or video, with its MediaStore id, paths, dates, size, duration
 * and selection state, and formats millisecond durations as text. Instances pass between
 * components as a Parcelable, where writeToParcel and the Parcel constructor must keep the same
 * field order, or as a Serializable, where the bitmap is left out. getBitmap decodes the bitmap
 * lazily from filePath, so a copy that arrives without one loads it again on demand. Equality and
 * hashing use only the id.
 */
package com.bx.uiframework.photo.media;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bx.uiframework.photo.util.BitmapLoader;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * function：媒体类
 */
public class MediaItem implements Parcelable, Serializable {
    /**
     * id
     */
    public String Id;
    /**
     * 缩略图路径
     */
    public String thumbnailPath;
    /**
     * 文件路径
     */
    public String filePath;
    /**
     * 是否选中
     */
    private boolean isSelected = false;

    /**
     * 图片，首次读取时从文件路径加载
     */
    private Bitmap bitmap;

    public int position;
    /**
     * MediaHelper fills dateTaken from DATE_TAKEN in milliseconds and dateAdded from DATE_ADDED in
     * seconds since the epoch.
     */
    public long dateTaken;
    public long dateAdded;
    public boolean isVideo;
    /**
     * MediaHelper sets width and height only for videos; images keep 0.
     */
    public int width;
    public int height;
    /**
     * Video length in milliseconds, as read from MediaStore; images keep 0.
     */
    public int duration;

    public MediaItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order in one
     * method but not the other shifts every later value.
     */
    protected MediaItem(Parcel in) {
        Id = in.readString();
        thumbnailPath = in.readString();
        filePath = in.readString();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        isSelected = in.readByte() != 0;
        dateTaken = in.readLong();
        dateAdded = in.readLong();
        isVideo = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        duration = in.readInt();
        position = in.readInt();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Loads from filePath through BitmapLoader on the first call and caches the result; an
     * IOException prints its trace and returns null, and the next call tries again.
     */
    public Bitmap getBitmap() {
        if(null == bitmap){
            try {
                bitmap = BitmapLoader.load(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * The cached bitmap is written as null; it is reloaded from filePath on first access.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The field is cleared only around defaultWriteObject and restored in finally, so the live
        // object keeps its bitmap even when writing throws.
        Bitmap cached = bitmap;
        bitmap = null;
        try {
            out.defaultWriteObject();
        } finally {
            bitmap = cached;
        }
    }


    /**
     * Milliseconds per day, hour, minute and second; DAY is 24 × 3,600,000.
     */
    public static final long DAY = 86400000L;
    public static final long HOUR = 3600000L;
    public static final long MIN = 60000;
    public static final long SECOND = 1000;

    /**
     * A day or more shows days, hours and minutes with the seconds dropped, and anything under one
     * second is shown as one second. For 90,061,000 ms: 1 day, then (90,061,000 % 86,400,000) /
     * 3,600,000 = 1 hour, then (90,061,000 % 3,600,000) / 60,000 = 1 minute, which gives
     * 01天01小时01分.
     */
    public static String formatDurationWithChinese(long duration) {
        if (duration < SECOND) {
            return String.format("00分%s秒", formatNum(1));
        } else if (duration < MIN) {
            return String.format("00分%s秒", formatNum(duration / SECOND));
        } else if (duration < HOUR) {
            long min = duration / MIN;
            long second = (duration % MIN) / SECOND;
            return String.format("%s分%s秒", formatNum(min), formatNum(second));
        } else if (duration < DAY) {
            long hour = duration / HOUR;
            long min = (duration % HOUR) / MIN;
            long second = (duration % MIN) / SECOND;
            return String.format("%s时%s分%s秒", formatNum(hour), formatNum(min), formatNum(second));
        } else {
            long day = duration / DAY;
            long hour = (duration % DAY) / HOUR;
            long min = (duration % HOUR) / MIN;
            return String.format("%s天%s小时%s分", formatNum(day), formatNum(hour), formatNum(min));
        }
    }

    /**
     * Has no day tier, so the hour count keeps growing past 24. 3,725,000 ms gives 1 hour,
     * (3,725,000 % 3,600,000) / 60,000 = 2 minutes and 5 seconds, which formats as 01:02:05.
     */
    public static String formatDuration(int duration) {
        if (duration < SECOND) {
            return String.format("00:%s", formatNum(1));
        } else if (duration < MIN) {
            return String.format("00:%s", formatNum(duration / (int) SECOND));
        } else if (duration < HOUR) {
            int min = duration / (int) MIN;
            int second = (duration % (int) MIN) / (int) SECOND;
            return String.format("%s:%s", formatNum(min), formatNum(second));
        } else {
            int hour = duration / (int) HOUR;
            int min = (duration % (int) HOUR) / (int) MIN;
            int second = (duration % (int) MIN) / (int) SECOND;
            return String.format("%s:%s:%s", formatNum(hour), formatNum(min), formatNum(second));
        }
    }

    /**
     * Pads 0 to 9 to two digits and prints larger values in full, so 100 hours stays 100.
     */
    private static String formatNum(long num) {
        if (num > 9) {
            return String.valueOf(num);
        } else {
            return "0" + num;
        }
    }

    private static String formatNum(int num) {
        if (num > 9) {
            return String.valueOf(num);
        } else {
            return "0" + num;
        }
    }

    //传进来的是秒
    public static String formatDuration(String duration) {
        // Text that Integer.valueOf rejects leaves time at 0, which formats as 00:01. "75" becomes
        // 75,000 ms and then 01:15.
        Integer time = 0;
        try {
            Integer s = Integer.valueOf(duration);
            time = s * 1000;
        } catch (Exception e) {
        }
        return formatDuration(time);
    }

    /**
     * Fractional seconds are truncated after scaling, so "2.5" gives 2,500 ms and then 00:02.
     */
    public static String formatFloatDuration(String duration) {
        Float time = 0f;
        try {
            Float s = Float.valueOf(duration);
            time = s * 1000;
        } catch (Exception e) {
        }
        return formatDuration(time.intValue());
    }

    /**
     * The value is not scaled, so it is taken as milliseconds already: "2500" gives 00:02.
     */
    public static String formatFloat(String duration) {
        Float time = 0f;
        try {
            Float s = Float.valueOf(duration);
            time = s;
        } catch (Exception e) {
        }
        return formatDuration(time.intValue());
    }

    public static String formatSecond(String duration) {
        Float time = 0f;
        try {
            Float s = Float.valueOf(duration);
            time = s * 1000;
        } catch (Exception e) {
        }
        return formatSecond(time.intValue());
    }

    /**
     * Differs from formatDuration(int) only below one minute, where it returns the bare seconds:
     * 5,000 ms gives 05.
     */
    public static String formatSecond(int duration) {
        if (duration < SECOND) {
            return String.format("%s", formatNum(1));
        } else if (duration < MIN) {
            return String.format("%s", formatNum(duration / (int) SECOND));
        } else if (duration < HOUR) {
            int min = duration / (int) MIN;
            int second = (duration % (int) MIN) / (int) SECOND;
            return String.format("%s:%s", formatNum(min), formatNum(second));
        } else {
            int hour = duration / (int) HOUR;
            int min = (duration % (int) HOUR) / (int) MIN;
            int second = (duration % (int) MIN) / (int) SECOND;
            return String.format("%s:%s:%s", formatNum(hour), formatNum(min), formatNum(second));
        }
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Equal when the ids match under TextUtils.equals, which also treats two null ids as equal;
     * every other field is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof MediaItem) {
            return TextUtils.equals(((MediaItem) o).getId(), getId());
        }
        return false;
    }

    @Override
    public String toString() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Id);
        dest.writeString(thumbnailPath);
        dest.writeString(filePath);
        dest.writeParcelable(bitmap, flags);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeLong(dateTaken);
        dest.writeLong(dateAdded);
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(duration);
        dest.writeInt(position);
    }

    /**
     * Required by Parcelable to rebuild items from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
