// Stand-in for the JCameraView library (cjt2325 CameraView) listener: the camera library is not
// served, see JCameraView.
package com.bralerix.youth.weight.jcamera.listener;

public interface ClickListener {

    void onClick();
}
