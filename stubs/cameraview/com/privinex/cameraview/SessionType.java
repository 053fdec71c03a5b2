// Stand-in for CameraView 1.x's SessionType (com.otaliastudios.cameraview API, here under
// com.privinex.cameraview): what the camera session is set up for. Only video is used.
package com.privinex.cameraview;

public enum SessionType {
    VIDEO
}
