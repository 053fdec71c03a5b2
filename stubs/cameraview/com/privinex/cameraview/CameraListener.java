// Stand-in for CameraView 1.x's CameraListener (com.otaliastudios.cameraview API, here under
// com.privinex.cameraview): the camera's events; each does nothing unless overridden.
package com.privinex.cameraview;

import java.io.File;

public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    public void onCameraClosed() {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onVideoTaken(File video) {
    }
}
