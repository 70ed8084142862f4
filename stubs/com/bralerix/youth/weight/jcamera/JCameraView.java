// Stand-in for JCameraView of the cjt2325 CameraView library (a camera preview with capture and
// record buttons). A camera is a device and the library is not served, so this is a plain view
// that keeps the settings it is given, shows no preview and reports through the ErrorListener that
// no camera is there when a preview is started. Its left button (the gallery) still works.
package com.bralerix.youth.weight.jcamera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralerix.youth.weight.jcamera.listener.ClickListener;
import com.bralerix.youth.weight.jcamera.listener.ErrorListener;
import com.bralerix.youth.weight.jcamera.listener.JCameraListener;

import java.util.List;

public class JCameraView extends FrameLayout {

    private int features;
    private int optionMargin;
    private int switchCameraImg;
    private int[] flashLampImages;
    private List<String> flashLampUrls;
    private String saveVideoPath;
    private int focusColor;
    private int progressColor;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;
    private boolean previewing;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextView gallery = new TextView(context);
        gallery.setText("相册");
        gallery.setTextColor(Color.WHITE);
        gallery.setPadding(40, 40, 40, 40);
        gallery.setOnClickListener(v -> {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        });
        addView(gallery, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setOptionMargin(int optionMargin) {
        this.optionMargin = optionMargin;
    }

    public void setSwitchCameraImg(int switchCameraImg) {
        this.switchCameraImg = switchCameraImg;
    }

    public void setFlashLampImage(int[] images) {
        this.flashLampImages = images;
        this.flashLampUrls = null;
    }

    public void setFlashLampImage(List<String> urls) {
        this.flashLampUrls = urls;
        this.flashLampImages = null;
    }

    public void setSaveVideoPath(String saveVideoPath) {
        this.saveVideoPath = saveVideoPath;
    }

    public void setFocusColor(int focusColor) {
        this.focusColor = focusColor;
    }

    public void setProgress(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener cameraListener) {
        this.cameraListener = cameraListener;
    }

    public void setLeftClickListener(ClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /**
     * There is no camera to open: the error listener hears of it once per start.
     */
    public void startPreview() {
        if (previewing) {
            return;
        }
        previewing = true;
        if (errorListener != null) {
            errorListener.onError();
        }
    }

    public void pausePreview() {
        previewing = false;
    }

    /**
     * Nothing is ever recorded, so there is no video to stop.
     */
    public void stopVideo() {
    }

    public void resetState(int type) {
        previewing = false;
    }
}
