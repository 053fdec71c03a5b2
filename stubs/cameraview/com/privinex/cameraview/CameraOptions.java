// Stand-in for CameraView 1.x's CameraOptions (com.otaliastudios.cameraview API, here under
// com.privinex.cameraview): what the opened camera supports. No camera opens here, so none is made.
package com.privinex.cameraview;

public class CameraOptions {

    CameraOptions() {
    }
}
