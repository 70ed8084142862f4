// Stand-in for the JCameraView library (cjt2325 CameraView) listener: the camera library is not
// served, see JCameraView.
package com.bralerix.youth.weight.jcamera.listener;

import android.graphics.Bitmap;

public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);
}
