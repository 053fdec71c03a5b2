/*
 * Hosts a WebView showing the server's self-service main page, built from the base URL and the
 * CityInfo values. On creation it first fetches per-type file limits into the static Const fields,
 * then subscribes to "UPLOAD" events, then loads the page. Each upload result becomes a
 * setFileBack javascript: call that is queued in pendingScripts and run at once only when
 * pageLoaded is true; flushPendingScripts marks the page loaded and replays the whole queue. A
 * handler that holds the activity weakly lets other code trigger a permission request (55) or
 * close the page (66). The URL, the LocationStore fields and the queue are saved and restored, and
 * restoring reloads the saved URL.
 */
package com.privinex.dg.gdlibrary.didih5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.privinex.dg.gdlibrary.R;
import com.privinex.dg.gdlibrary.net.ApiService;
import com.privinex.dg.gdlibrary.base.BaseWebActivity;
import com.privinex.dg.gdlibrary.location.LocationStore;
import com.privinex.dg.gdlibrary.modle.BaseResponse;
import com.privinex.dg.gdlibrary.modle.Const;
import com.privinex.dg.gdlibrary.modle.MaxFileNums;
import com.privinex.dg.gdlibrary.modle.UploadBackInfo;
import com.privinex.dg.gdlibrary.utils.CityInfo;
import com.privinex.dg.gdlibrary.utils.EventHub;
import com.privinex.dg.gdlibrary.utils.ServerConfig;
import com.privinex.dg.gdlibrary.utils.SettingsOpener;
import com.privinex.ui.utils.PermissionHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class H5Activity extends BaseWebActivity implements PermissionHelper.PermissionCallback {

    // 保存需要调用H5页面的方法及附带的媒体文件地址，等待页面载入完毕后触发
    private ArrayList<String> pendingScripts = new ArrayList<>();

    /**
     * When false, the next clearPendingScripts call only sets it back to true and keeps the queue;
     * onRestoreInstanceState sets it false so a restored queue survives one clear.
     */
    private boolean keepFileList = true;

    /**
     * Decides whether an upload script runs immediately or only waits in the queue; it is reset to
     * false before a restored page reloads.
     */
    private boolean pageLoaded = false;

    /**
     * 打开首页
     */
    private void loadSelfMainPage() {
        String src = ServerConfig.getBaseUrl() + "/lyapi/selfMain.do?source=" + CityInfo.getSource(context) + "&city=" + CityInfo.getCity(context) + "&callPhone=" + CityInfo.getCallPhone(context);
        // The handler is passed along so the loader can post message 55 or 66 back to this
        // activity.
        H5PageLoader.load(webView, handler, this, src);
    }

    Disposable uploadSubscription;

    /**
     * 上传回调结果
     */
    private void subscribeUploads() {
        removeDisposable(uploadSubscription);

        // The event payload is treated as UploadBackInfo; a null payload is ignored in
        // onUploadBack.
        uploadSubscription = EventHub.getInstance().observe("UPLOAD").subscribe(new Consumer<UploadBackInfo>() {
            public void onUploadBack(UploadBackInfo backInfo) {
                if (backInfo == null) return;
                final String filePath = backInfo.getFilePath();
                final String tag = backInfo.getTag();
                final String size = backInfo.getSize();
                // The WebView and the queue are touched only on the UI thread, so the event is
                // handed over there whichever thread delivered it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list can be null after a restore from a bundle that held no
                        // "FileList", so it is recreated here.
                        if (pendingScripts == null) {
                            pendingScripts = new ArrayList<>();
                        }
                        // Arguments are passed in the order path, size, tag. For example, the path
                        // it's becomes 'it\'s' inside the call.
                        String scriptLoad = "javascript:setFileBack('" + escapeJs(filePath) + "','" + escapeJs(size) + "','" + escapeJs(tag) + "')";
                        // Queued even when it runs at once, so a later flushPendingScripts after a
                        // reload replays it.
                        pendingScripts.add(scriptLoad);
                        if (pageLoaded)
                            webView.loadUrl(scriptLoad);
                    }
                });

            }

            @Override
            public void accept(UploadBackInfo uploadBackInfo) throws Exception {
                onUploadBack(uploadBackInfo);
            }
        });
        addDisposable(uploadSubscription);
    }

    // 转义引号、反斜杠和换行，避免参数破坏或注入脚本
    private static String escapeJs(String value) {
        // A null value stays null, and the concatenation at the call site turns it into the text
        // null inside the quotes.
        if (value == null) return null;
        // Backslashes are doubled first; doing the quotes first would double the backslash added
        // before each quote.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * in memory; a message that arrives after the activity is gone is dropped.
     */
    static class ActivityHandler extends Handler {
        private final WeakReference<H5Activity> activityRef;

        ActivityHandler(H5Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            H5Activity activity = activityRef.get();
            if (null == activity)
                return;
            switch (msg.what) {
                case 55: // 请求权限
                    activity.requestPermissions();
                    break;
                case 66: // 关闭页面
                    activity.finish();
                    break;
            }
        }
    }

    private void requestPermissions() {
        // Request code 1001 must match the check in onRequestPermissionsResult.
        PermissionHelper.requestPermissions(this, 1001, this);
    }

    @Override
    public void onPermissionGranted() {
        proceedAfterPermission();
    }

    private Dialog settingsDialog;

    @Override
    public void onPermissionDenied() {
        showSettingsDialog();
    }

    private void showSettingsDialog() {

        // Only one settings dialog is shown at a time, and the click listeners below dismiss
        // whichever dialog the field currently holds.
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }

        settingsDialog = new Dialog(this);
        // 去除标题
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(R.layout.gd_confirm_exit_dialog);
        TextView message = (TextView) settingsDialog.findViewById(R.id.gd_input_common_message_et);
        TextView firstAction = (TextView) settingsDialog.findViewById(R.id.gd_ok_tv);
        TextView secondAction = (TextView) settingsDialog.findViewById(R.id.gd_cancel_tv);

        message.setText(R.string.gd_open_setting);
        firstAction.setText(R.string.gd_ok);
        secondAction.setText(R.string.gd_cancel);

        firstAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsDialog.dismiss();
                // Opens this app's system details screen so the user can grant the permission by
                // hand.
                new SettingsOpener(H5Activity.this).openAppDetails(getPackageName());
            }
        });

        secondAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsDialog.dismiss();
            }
        });

        settingsDialog.show();

    }

    private Context context;

    private WebView webView;

    private Handler handler;

    Disposable querySubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd_activity_h5);

        ActionBar bar = getSupportActionBar();
        if (bar != null)
            bar.hide();

        this.context = this;
        webView = (WebView) findViewById(R.id.web_view);
        // Created before loadSelfMainPage because the loader receives it.
        handler = new ActivityHandler(this);

        // Limits and the upload subscription are set up before the page loads, so results arriving
        // early are queued rather than lost.
        queryFileLimits();

        subscribeUploads();

        loadSelfMainPage();
    }

    private void queryFileLimits() {
        removeDisposable(querySubscription);
        // There is no observeOn, so both consumers run on an io thread. Const changes only when
        // the response has code 200 and non-null data; otherwise the previous limits stay.
        querySubscription = ApiService.getInstance().queryFileNums(ServerConfig.getBaseUrl() + "/lyapi/queryFileNums.do").subscribeOn(Schedulers.io()).subscribe(new Consumer<BaseResponse<MaxFileNums>>() {

            public void onQueryResponse(@NonNull BaseResponse<MaxFileNums> maxFileNumsResponse) {
                try {
                    if (200 == maxFileNumsResponse.code && maxFileNumsResponse.data != null) {
                        Const.MAX_AUDIOS = maxFileNumsResponse.data.audioNums;
                        Const.MAX_VIDEOS = maxFileNumsResponse.data.videoNums;
                        Const.MAX_IMAGES = maxFileNumsResponse.data.imgNums;
                        Const.MAX_VIDEO_SIZE = maxFileNumsResponse.data.videoLimt;
                        Const.MAX_VIDEO_TIME = maxFileNumsResponse.data.videoTime;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void accept(BaseResponse<MaxFileNums> maxFileNumsBaseResponse) throws Exception {
                onQueryResponse(maxFileNumsBaseResponse);
            }
        }, new Consumer<Throwable>() {
            public void onQueryError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void accept(Throwable throwable) throws Exception {
                onQueryError(throwable);
            }
        });
        addDisposable(querySubscription);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            boolean allowed = false;
            // An empty grantResults array counts as denied, and so does any single result that is
            // not granted.
            if (grantResults.length > 0) {
                allowed = true;
                for (int item : grantResults) {
                    if (item != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
            }
            if (allowed) {
                proceedAfterPermission();
            } else {
                showSettingsDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Lets onDetachedFromWindow detect destruction on devices below API 17.
        destroyed = true;
        if (webView != null) {
            // The WebView is taken out of its parent before loading stops and destroy is called.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.clearAnimation();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    private boolean destroyed = false;

    @Override
    public void onDetachedFromWindow() {
        // isDestroyed exists from API 17; earlier versions rely on the destroyed flag. Either way,
        // super is skipped once the activity is destroyed.
        if (Build.VERSION.SDK_INT >= 17) {
            if (isDestroyed()) {
                return;
            }
        } else {
            if (destroyed) {
                return;
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * Removes only the first queued script containing scriptUrl as a substring; the break right
     * after the remove keeps the for-each loop from advancing over the modified list.
     */
    public void removePendingScript(String scriptUrl) {
        if (pendingScripts != null && pendingScripts.size() > 0) {
            for (String item : pendingScripts) {
                if (item.contains(scriptUrl)) {
                    pendingScripts.remove(item);
                    break;
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String source = savedInstanceState.getString("URL");
        // Location fields go back into the shared LocationStore before the page reloads.
        LocationStore.getInstance().setCity(savedInstanceState.getString("city"));
        LocationStore.getInstance().setProvince(savedInstanceState.getString("province"));
        LocationStore.getInstance().setAddress(savedInstanceState.getString("address"));
        LocationStore.getInstance().setLat(savedInstanceState.getString("lat"));
        LocationStore.getInstance().setLon(savedInstanceState.getString("lon"));
        // May be null, because onSaveInstanceState writes the list only when it is non-empty.
        pendingScripts = savedInstanceState.getStringArrayList("FileList");
        keepFileList = false;
        pageLoaded = false;
        H5PageLoader.load(webView, handler, this, source);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the flag that the pre-API-17 path of onDetachedFromWindow checks.
        destroyed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("city", LocationStore.getInstance().getCity());
        outState.putString("province", LocationStore.getInstance().getProvince());
        outState.putString("address", LocationStore.getInstance().getAddress());
        outState.putString("lat", LocationStore.getInstance().getLat());
        outState.putString("lon", LocationStore.getInstance().getLon());
        // This URL is what onRestoreInstanceState reloads.
        outState.putString("URL", webView.getUrl());
        if (pendingScripts != null && pendingScripts.size() > 0)
            outState.putStringArrayList("FileList", pendingScripts);
    }

    /**
     * Right after a restore, the first call only re-arms keepFileList and keeps the restored
     * queue; a second call empties it.
     */
    public void clearPendingScripts() {
        if (!keepFileList) {
            keepFileList = true;
            return;
        }
        if (pendingScripts != null)
            pendingScripts.clear();
    }

    /**
     * Every queued script is run again in order and none is removed, so each flush replays the
     * full queue.
     */
    public void flushPendingScripts() {
        pageLoaded = true;
        if (pendingScripts != null && pendingScripts.size() > 0) {
            for (String item : pendingScripts) {
                webView.loadUrl(item);
            }
        }
    }
}
