// Stand-in for the imip video call SDK's CustomVideoView (imip.com.csd.custom): a frame holding a
// stream's video surface and a label. The main view (atCenter) fills its parent; the others are small
// tiles for the strip. No video engine is here, so the surface stays empty.
package imip.com.csd.custom;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CustomVideoView extends FrameLayout {

    private static final int TILE_WIDTH_DP = 90;
    private static final int TILE_HEIGHT_DP = 120;

    private final VideoSurfaceView surfaceView;
    private final TextView labelView;
    private boolean local;

    public CustomVideoView(Context context, boolean atCenter) {
        super(context);
        if (atCenter) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            setLayoutParams(new ViewGroup.LayoutParams((int) (TILE_WIDTH_DP * density), (int) (TILE_HEIGHT_DP * density)));
        }
        surfaceView = new VideoSurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    public VideoSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void hideSurfaceView() {
        surfaceView.setVisibility(View.GONE);
    }

    public void showSurfaceView() {
        surfaceView.setVisibility(View.VISIBLE);
    }

    public void release() {
        surfaceView.release();
    }
}
