// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map): a view holding one BaiduMap. Like
// the real view, its children are the map surface (0), the logo (1) and the zoom controls (2); the map
// surface draws nothing here.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();
    private View zoomControls;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        addView(new View(context));
        addView(new View(context));
        zoomControls = new View(context);
        addView(zoomControls);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    // The real view pauses, resumes and frees its map surface here; this one holds none.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
