/*
 * Single shared picker configuration: media type, a selection limit, a pick callback, a lifecycle
 * listener and a pluggable video selector, plus a check on video length. The instance is created
 * through a holder class and reached with getInstance.
 */
package com.bx.uiframework.imagepick;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bx.uiframework.imagepick.callback.PickCallback;
import com.bx.uiframework.imagepick.data.model.video.VideoItem;

import java.util.concurrent.TimeUnit;

public class ImagePicker {
    private ModeMediaType mediaType;
    /**
     * At most nine items can be selected unless this value changes.
     */
    private int maxSelectCount = 9;

    public ModeMediaType getMediaType() {
        return mediaType;
    }

    public interface PickListener {
        void onStart();
        void onCancel();
        void onSuccess();
        void onError();
        void onFinish();
    }
    
    public enum ModeMediaType {
        MEDIA_TYPE_IMAGE,
        MEDIA_TYPE_VIDEO
    }
    
    private ImagePicker() {}
    
    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call, without
     * locking.
     */
    private static class SingletonHolder {
        private static final ImagePicker INSTANCE = new ImagePicker();
    }
    
    public static ImagePicker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PickCallback pickCallback;
    public PickCallback getPickCallback() {
        return pickCallback;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    /**
     * Duration is in milliseconds; values under 3000 or over 16000 show a toast and return false.
     * Example: 2500 is rejected, 15500 passes and 16001 is rejected.
     */
    public boolean checkVideoDuration(Context context, long duration) {
        if(duration < TimeUnit.SECONDS.toMillis(3)){
            Toast.makeText(context, "请选择大于3秒的视频", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(duration > TimeUnit.SECONDS.toMillis(16)){
            Toast.makeText(context, "请选择小于15秒的视频", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Lets the video flow use an external picker and preview with their own request code and
     * maximum duration.
     */
    public interface VideoSelector {
        int getRequestCode();
        void openPicker(Activity activity);
        void openPreview(Activity activity, VideoItem videoItem);
        int getMaxDuration();
    }

    public VideoSelector getVideoSelector() {
        return videoSelector;
    }

    private VideoSelector videoSelector;

    public PickListener getPickListener() {
        return pickListener;
    }

    private PickListener pickListener;
}
