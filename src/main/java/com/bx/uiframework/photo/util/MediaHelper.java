/*
 * Builds photo and video albums from the device's MediaStore, keeping one helper per MediaType
 * that getInstance returns. init must supply a Context before getAlbums, because every query goes
 * through the stored ContentResolver. When asked to refresh, or when nothing is loaded yet,
 * getAlbums clears the shared maps and runs loadImages, loadVideos or both. loadImages first fills
 * a thumbnail map keyed by image id, then groups the filtered images by BUCKET_ID into MediaAlbum
 * objects, and loadVideos adds videos to the same map. The returned list is copied from a HashMap,
 * so album order is unspecified.
 */
package com.bx.uiframework.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.bx.uiframework.photo.media.MediaAlbum;
import com.bx.uiframework.photo.media.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function：媒体工具类
 */
public class MediaHelper {

    public MediaType mediaType;
    Context context;
    ContentResolver contentResolver;
    HashMap<String, String> thumbnailPaths = new HashMap<>();
    List<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();
    HashMap<String, MediaAlbum> albums = new HashMap<String, MediaAlbum>();
    /**
     * Set only at the end of loadImages; getAlbums reloads while it is false.
     */
    boolean loaded = false;


    /**
     * Reused by isBrokenImage for decodes that read only the bounds.
     */
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    /**
     * One helper per MediaType for the whole process; lookups synchronize on this map.
     */
    private final static Map<MediaType, MediaHelper> INSTANCES = new HashMap<MediaHelper.MediaType, MediaHelper>();

    private MediaHelper(MediaType type) {
        mediaType = type;
    }

    public static MediaHelper getInstance(MediaType type) {
        synchronized (INSTANCES) {
            MediaHelper helper = INSTANCES.get(type);
            if (helper == null) {
                helper = new MediaHelper(type);
                INSTANCES.put(type, helper);
            }
            return helper;
        }
    }

    /**
     * Only the first Context is kept; later calls change nothing, even with a different Context.
     */
    public void init(Context context) {
        if (this.context == null) {
            this.context = context;
            contentResolver = context.getContentResolver();
        }
    }

    /**
     * Queries every image thumbnail row on external storage and passes the cursor to
     * readThumbnails.
     */
    private void loadThumbnails() {
        // Get thumbnails
        final String[] projection_thumbnails = {MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};

        final Cursor cursorThumb = contentResolver.query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection_thumbnails, null,
                null, null);

        readThumbnails(cursorThumb);
    }

    /**
     * Maps each IMAGE_ID, written as a decimal string, to its thumbnail path, so loadImages can
     * look it up with the image row's _ID string. When several thumbnails share an image id, the
     * last row read wins.
     */
    private void readThumbnails(Cursor cursorThumb) {
        if (cursorThumb != null && cursorThumb.moveToFirst()) {
            final int thumbnailIdColumn = cursorThumb
                    .getColumnIndex(MediaStore.Images.Thumbnails._ID);
            final int thumbnailImageIdColumn = cursorThumb
                    .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            final int thumbnailDataColumn = cursorThumb
                    .getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            String imageId = null;
            String filePath;

            @SuppressWarnings("unused")
            int id_i;
            int imageId_i;
            do {
                id_i = cursorThumb.getInt(thumbnailIdColumn);
                imageId_i = cursorThumb.getInt(thumbnailImageIdColumn);
                filePath = cursorThumb.getString(thumbnailDataColumn);

                imageId = "" + imageId_i;
                thumbnailPaths.put(imageId, filePath);
            } while (cursorThumb.moveToNext());
            cursorThumb.close();
        }

    }

    /**
     * With inJustDecodeBounds set, decodeFile reads only the header and fills outWidth and
     * outHeight. BitmapFactory sets these to -1 when the file cannot be decoded.
     */
    private boolean isBrokenImage(String path) {
        // set decode options to decode the image bounds only
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, decodeOptions);
        if (decodeOptions.mCancel || decodeOptions.outWidth == -1
                || decodeOptions.outHeight == -1) {
            return true;
        }

        return false;
    }

    /**
     * Must call loadThumbnails first, because each item's thumbnailPath is looked up in the map it
     * fills. Rows come newest first by DATE_ADDED, so the items inside each album keep that order.
     */
    void loadImages() {
        loadThumbnails();

        // Retrieve the images

        final String[] projection_image = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_ADDED};
        final Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection_image, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");

        if (cursor != null && cursor.moveToFirst()) {
            final int imageIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            final int bucketIdColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            final int imageDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            final int mediaSizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            final int bucketName = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            // Columns read through getColumnIndexOrThrow throw if missing; these date columns use
            // getColumnIndex instead, which gives -1.
            final int dateTakenColumn =
                    cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            final int dateAddedColumn =
                    cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            String imageId = null;
            String filePath = null;
            String mediaSize = null;
            String bucketId = null;
            String bucketName_S = null;
            long dateTaken = 0;
            long dateAdded = 0;

            boolean is_ok = true;
            do {
                imageId = cursor.getString(imageIdColumn);
                bucketId = cursor.getString(bucketIdColumn);
                filePath = cursor.getString(imageDataColumn);
                mediaSize = cursor.getString(mediaSizeColumn);
                bucketName_S = cursor.getString(bucketName);
                dateTaken = cursor.getLong(dateTakenColumn);
                // DATE_ADDED holds seconds since the epoch and fits in an int, while DATE_TAKEN
                // holds milliseconds and needs getLong.
                dateAdded = cursor.getInt(dateAddedColumn);

                is_ok = true;
                // Only images whose SIZE is 0 or less are decoded. One that fails to decode is
                // dropped, and one that decodes but ends with .gif is dropped too. A .gif of 2048
                // bytes is kept without any decode. Any exception here also drops the row, for
                // example a null SIZE, which Long.parseLong rejects.
                try {
                    long msize = Long.parseLong(mediaSize);
                    if (msize <= 0) {
                        if (isBrokenImage(filePath)) {
                            is_ok = false;
                        } else {
                            if (filePath.endsWith(".gif")) {
                                is_ok = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    is_ok = false;
                }
                if (is_ok) {
                    // Albums are keyed by BUCKET_ID and named from the first kept row of that
                    // bucket.
                    MediaAlbum album = albums.get(bucketId);
                    if (album == null) {
                        album = new MediaAlbum();
                        albums.put(bucketId, album);
                        album.items = new ArrayList<MediaItem>();
                        album.name = bucketName_S;
                    }
                    // count grows only here; loadVideos adds items without changing it.
                    album.count++;

                    MediaItem item = new MediaItem();
                    item.Id = imageId;
                    item.filePath = filePath;
                    item.thumbnailPath = thumbnailPaths.get(imageId);
                    item.isVideo = false;
                    item.dateTaken = dateTaken;
                    item.dateAdded = dateAdded;
                    album.items.add(item);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        loaded = true;
    }

    /**
     * With refresh false and loaded true, the cached albums are returned without a query. Because
     * only loadImages sets loaded, a VIDEO helper queries again on every call. For ALL, images
     * load first, so a bucket that holds both types becomes one album: its images, then its
     * videos, under the bucket name from the image row.
     */
    public ArrayList<MediaAlbum> getAlbums(boolean refresh) {
        if (refresh || !loaded) {
            thumbnailPaths.clear();
            mapList.clear();
            albums.clear();
            switch (mediaType) {
                case PIC:
                    loadImages();
                    break;
                case VIDEO:
                    loadVideos();
                    break;
                default:
                    loadImages();
                    loadVideos();
                    break;
            }
        }
        ArrayList<MediaAlbum> albumList = new ArrayList<MediaAlbum>();
        for (Map.Entry<String, MediaAlbum> se : albums.entrySet()) {
            albumList.add(se.getValue());
        }
        return albumList;
    }

    /**
     * Applies no size or decode filter and no thumbnail lookup. Every video row becomes an item,
     * with duration in milliseconds plus width and height, and is added to the album for its
     * BUCKET_ID.
     */
    private void loadVideos() {

        // Retrieve the videos

        final String[] projection_videos = {MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        final Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection_videos, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC");

        if (cursor != null && cursor.moveToFirst()) {
            final int videoIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            final int bucketIdColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID);
            final int mediaDataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            final int displayNameColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            final int durationColumn = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            // Missing columns give -1 here instead of throwing.
            final int widthColumn = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH);
            final int heightColumn = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT);
            final int dateTakenColumn =
                    cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
            final int dateAddedColumn =
                    cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);

            do {
                MediaItem item = new MediaItem();
                item.Id = cursor.getString(videoIdColumn);
                item.isVideo = true;
                item.dateTaken = cursor.getLong(dateTakenColumn);
                item.dateAdded = cursor.getInt(dateAddedColumn);
                item.duration = cursor.getInt(durationColumn);
                item.width = cursor.getInt(widthColumn);
                item.height = cursor.getInt(heightColumn);
                item.setFilePath(cursor.getString(mediaDataColumn));
                String bucketId = cursor.getString(bucketIdColumn);
                MediaAlbum album = albums.get(bucketId);
                // A new album is named from the BUCKET_DISPLAY_NAME of the first video seen in
                // its bucket.
                String bucketName = cursor.getString(displayNameColumn);
                if (album == null) {
                    album = new MediaAlbum();
                    albums.put(bucketId, album);
                    album.items = new ArrayList<MediaItem>();
                    album.name = bucketName;
                }

                album.items.add(item);
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /**
     * PIC loads images and VIDEO loads videos; ALL reaches the default branch in getAlbums and
     * loads both.
     */
    public enum MediaType {
        PIC, VIDEO, ALL
    }

}
