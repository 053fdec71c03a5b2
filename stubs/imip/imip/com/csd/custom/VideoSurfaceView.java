// Stand-in for the imip video call SDK's video surface (imip.com.csd.custom), the one a
// CustomVideoView draws a stream on. No video engine is here, so nothing is drawn and there is
// nothing to free.
package imip.com.csd.custom;

import android.content.Context;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {

    public VideoSurfaceView(Context context) {
        super(context);
    }

    /** Frees the renderer; none here. */
    public void release() {
    }
}
