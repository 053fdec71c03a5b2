/*
 * Runs the share-track screen: a Baidu map, an optional user phrase, and a share action. onCreate
 * sets up the action bar and views, then loadHeadImage either decodes a cached avatar file or asks
 * the server for one. A downloaded avatar arrives as an InputStream in onServiceCallback and is
 * processed on a new thread. saveHeadBitmap writes to the same file path, so later launches find
 * the avatar locally. createShareBitmap renders a layout containing the avatar into a bitmap, and
 * the map view's lifecycle follows the activity's.
 */
package com.minofen.papa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.util.ImageFileUtils;
import com.minofen.papa.util.ShareAgent;
import com.minofen.papa.util.ShareHelper;
import com.minofen.papa.datamanager.IServiceDataMgr.EventID;
import com.minofen.papa.service.TrackService;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.ClearEditText;

import java.io.File;
import java.io.InputStream;

public class ShareTrackActivity extends ZAActivityBase implements View.OnClickListener {
    private LinearLayout shareTrackLayout;
    private TextView shareView;
    MapView mapView;
    private RelativeLayout takeWordLayout;
    private TextView wordView;
    private RelativeLayout inputWordLayout;
    private TextView doneView;
    private ClearEditText wordEdit;
    BaiduMap baiduMap;
    private String shareWord;
    private ActionBarPanelAdapter actionBarPanel;
    private ShareHelper shareHelper;
    LatLng latLng;
    /**
     * Set when the cached avatar decodes; createShareBitmap uses it only when non-null, otherwise
     * the layout's own image stays.
     */
    Bitmap headBitmap;
    Marker marker;
    Handler handler = new HeadHandler(this);

    Runnable headRunnable = new HeadLoadRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.supportNewStatusBar(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_track);

        // A single left panel with a back arrow; ActionBarClickListener receives its clicks.
        actionBarPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        actionBarPanel.addPanel(getResources().getDrawable(R.mipmap.back_arrow), null);
        this.setActionBarPanel(actionBarPanel, null, new ActionBarClickListener(this));
        this.setTitleText((CharSequence) getResources().getString(R.string.share_trace_title));

        this.initViews();
        this.loadHeadImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShareTrackActivity");
        MobclickAgent.onResume(this);
        // MapView needs the activity's resume, pause and destroy forwarded to it; onDestroy does
        // this before super.onDestroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShareTrackActivity");
        MobclickAgent.onPause(this);
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    private void initViews() {
        shareTrackLayout = (LinearLayout) this.findViewById(R.id.ll_share_track);
        shareView = (TextView) this.findViewById(R.id.tv_share);
        mapView = (MapView) this.findViewById(R.id.mv_map);
        takeWordLayout = (RelativeLayout) this.findViewById(R.id.rl_take_a_word);
        wordView = (TextView) this.findViewById(R.id.tv_word);
        inputWordLayout = (RelativeLayout) this.findViewById(R.id.rl_input_word);
        doneView = (TextView) this.findViewById(R.id.tv_done);
        wordEdit = (ClearEditText) this.findViewById(R.id.et_word);

        // The map object is taken only after mapView is found; baiduMap depends on it.
        baiduMap = mapView.getMap();

        shareView.setOnClickListener(this);
        takeWordLayout.setOnClickListener(this);
        doneView.setOnClickListener(this);
    }

    private void loadHeadImage() {
        // Same path that saveHeadBitmap writes, so an avatar saved after a download is used on the
        // next launch.
        String iconPath = ImageFileUtils.getImageDir(this) + "head.png";
        File file = new File(iconPath);
        if (file.exists()) {
            LogUtil.log("-----------本地找到头像了-------------");
            headBitmap = ImageFileUtils.decodeFile(iconPath);
        } else {
            LogUtil.log("-----------本地没找到，去服务器下载-------------");
            file.delete();
            // The downloaded icon is delivered later as SHARE_TRACE_DOWNLOAD_ICON in
            // onServiceCallback.
            serviceDataMgr.downloadShareTraceIcon();
        }
        mapView.showZoomControls(false);

        // Registers the callback before start(), in both branches, so TrackService reports to this
        // activity whether or not the avatar was cached.
        TrackService.getInstance(getApplicationContext()).setCallback(new HeadDownloadCallback(this));
        TrackService.getInstance(getApplicationContext()).start();
    }

    @Override
    public boolean onServiceCallback(EventID eventId, int errorCode, String errorMessage, Object objResult) {
        switch (eventId) {
            case SHARE_TRACE_DOWNLOAD_ICON:
                LogUtil.log("------------SHARE_TRACE_DOWNLOAD_ICON----------------");
                // The stream is handed to a background thread, so reading and saving it stay off
                // the main thread.
                InputStream iconInputStream = (InputStream) objResult;
                new Thread(new HeadSaveRunnable(this, iconInputStream)).start();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }

    void saveHeadBitmap(Bitmap bitmap) {
        File iconFile = new File(ImageFileUtils.getImageDir(this) + "head.png");
        ImageFileUtils.saveBitmap(bitmap, iconFile);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // Created on the first share and reused afterwards; a phrase that was never set is
                // shared as an empty string.
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(this);
                }
                shareHelper.share(shareWord == null ? "" : shareWord);
                MobclickAgent.onEvent(this, "shareTrace");
                break;
            case R.id.rl_take_a_word:
                shareTrackLayout.setVisibility(View.GONE);
                inputWordLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_done:
                // Input is trimmed, so a whitespace-only phrase counts as empty and the input
                // panel stays open.
                shareWord = wordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(shareWord)) {
                    showToast("输入为空！");
                } else {
                    shareTrackLayout.setVisibility(View.VISIBLE);
                    inputWordLayout.setVisibility(View.GONE);
                    wordView.setText(shareWord);
                }
                break;
            default:
                break;
        }
    }

    public Bitmap createShareBitmap(int layoutId) {
        View view = View.inflate(this, layoutId, null);
        CircleImageView headImage = (CircleImageView) view.findViewById(R.id.iv_map_head);

        if (headBitmap != null) {
            headImage.setImageBitmap(headBitmap);
        }
        // UNSPECIFIED specs let the detached view take its natural size; for example, a layout
        // wanting 200×240 yields a 200×240 bitmap. Without measure and layout the view would have
        // zero size and nothing to draw.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The returned bitmap is the view's drawing cache, built from the layout just applied.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are passed to Tencent.onActivityResultData with the QQ
        // listener from ShareAgent; super still runs for every code.
        if (requestCode == 10103 || requestCode == 10104) {
            com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, ShareAgent.create(this).getQqListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the phrase input panel and returns to the share panel; it leaves the
        // screen only when that panel is not shown.
        if (inputWordLayout.isShown()) {
            shareTrackLayout.setVisibility(View.VISIBLE);
            inputWordLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
