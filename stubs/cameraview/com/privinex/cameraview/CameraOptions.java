// Stand-in for CameraView 1.x's CameraOptions (com.otaliastudios.cameraview API, here under
// com.privinex.cameraview): what the opened camera supports.
package com.privinex.cameraview;

public class CameraOptions {

    CameraOptions() {
    }
}
