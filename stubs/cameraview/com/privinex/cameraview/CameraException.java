// Stand-in for CameraView 1.x's CameraException (com.otaliastudios.cameraview API, here under
// com.privinex.cameraview): a camera error, handed to CameraListener.onCameraError.
package com.privinex.cameraview;

public class CameraException extends RuntimeException {

    public CameraException(String message) {
        super(message);
    }
}
