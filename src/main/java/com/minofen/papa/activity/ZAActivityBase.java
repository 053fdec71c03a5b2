/*
 * Shared base for activities: on creation it joins the application's activity list and registers
 * with the protocol manager as a callback, and on destroy it undoes both. Subclasses opt into the
 * connectivity and location-mode receivers through the two setters, which must be called before
 * onStart because registration reads the flags there. The no-network and no-GPS banners are
 * inflated lazily into the content frame and after that are only shown or hidden. Protocol events
 * with error code 101 are handled here by returning to the guide screen and logging out, and every
 * other event goes to the subclass's handleProtocolResult.
 */
package com.minofen.papa.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.minofen.appbasemodule.Logger;
import com.minofen.papa.base.ActivityBase;
import com.minofen.papa.R;
import com.minofen.papa.account.LogoutHelper;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.protocol.manager.ProtocolCallback;
import com.minofen.papa.protocol.manager.ProtocolFactory;
import com.minofen.papa.protocol.manager.ProtocolManager;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.util.DensityUtil;

public abstract class ZAActivityBase extends ActivityBase implements ProtocolCallback
{
    /**
     * Obtained in onCreate and released in onDestroy through the matching unregisterCallback call.
     */
    ProtocolManager protocolManager;

    /**
     * Both receivers are created for every activity, but only those whose flag is true are
     * registered in onStart and unregistered in onDestroy.
     */
    private BroadcastReceiver netReceiver = new NetStateReceiver(this);
    private BroadcastReceiver locationReceiver = new LocationStateReceiver(this);

    /**
     * Both default to false and take effect only if set before onStart, which is when
     * registerReceivers reads them.
     */
    private boolean netReceiverEnabled;
    private boolean locationReceiverEnabled;

    /**
     * Each banner is null until first shown, then kept, so later show and hide calls only change
     * its visibility.
     */
    private View noNetView;
    private View noGpsView;

    /**
     * At most one dialog is referenced at a time; showProgressDialog dismisses a showing one
     * before replacing it.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setTranslucentStatus(false);
        super.onCreate(savedInstanceState);

        // 添加到Activity管理的集合中
        BaseApplication.activityList.add(this);

        // Registers this activity as a ProtocolCallback, so handleProtocolEvent below is its entry
        // point; onDestroy removes both this registration and the activity-list entry.
        protocolManager = ProtocolFactory.getManager(this);
        protocolManager.registerCallback(this);
        setBackground(getResources().getDrawable(R.color.title_color));
        setFontSize(20.0F);
    }

    /**
     * 注册广播接收器
     */
    private void registerReceivers()
    {
        // The GPS banner is refreshed right after registering, so it matches the current provider
        // state before any mode-change broadcast arrives; the network branch does not refresh its
        // banner here.
        if (locationReceiverEnabled)
        {
            IntentFilter locationFilter = new IntentFilter(
                    "android.location.MODE_CHANGED");
            registerReceiver(locationReceiver, locationFilter);
            updateNoGpsView();
        }

        if (netReceiverEnabled)
        {
            IntentFilter netFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netReceiver, netFilter);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Runs on every onStart, registering each enabled receiver with a new filter.
        registerReceivers();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 判断是否有网络
     */
    public boolean isNetworkAvailable()
    {
        // Returns false when there is no active network; otherwise it returns that network's
        // isAvailable state.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null)
            return networkInfo.isAvailable();

        return false;
    }

    void updateNoNetView()
    {
        if (isNetworkAvailable())
        {
            hideNoNetView();
        }
        else
        {
            showNoNetView();
        }
    }

    /**
     * 判断Gps是否打开
     */
    public boolean isGpsEnabled()
    {
        // Checks only the GPS provider, so a device with only network-based location switched on
        // counts as disabled.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void updateNoGpsView()
    {
        if (isGpsEnabled())
        {
            hideNoGpsView();
        }
        else
        {
            showNoGpsView();
        }
    }

    /**
     * On the first call it inflates view_no_net, gives its rl_content area a retry listener and
     * adds it to the android.R.id.content frame at full width and wrapped height; later calls only
     * make it visible.
     */
    private void showNoNetView()
    {
        if (noNetView != null)
        {
            noNetView.setVisibility(View.VISIBLE);
        }
        else
        {
            FrameLayout rootView = (FrameLayout) findViewById(android.R.id.content);
            noNetView = View.inflate(ZAActivityBase.this,
                    R.layout.view_no_net, null);
            noNetView.findViewById(R.id.rl_content).setOnClickListener(
                    new NoNetRetryListener(this));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 将提示消息的view添加到Activity的布局上
            rootView.addView(noNetView, lp);
        }
    }

    /**
     * GONE removes the banner from layout as well as from view; nothing happens when it was never
     * inflated.
     */
    private void hideNoNetView()
    {
        if (noNetView != null)
        {
            noNetView.setVisibility(View.GONE);
        }
    }

    /**
     * Same inflate-once-then-toggle pattern as showNoNetView, using view_no_gps and a GPS retry
     * listener; being public, subclasses can show the banner directly.
     */
    public void showNoGpsView()
    {
        if (noGpsView != null)
        {
            noGpsView.setVisibility(View.VISIBLE);
        }
        else
        {
            FrameLayout rootView = (FrameLayout) findViewById(android.R.id.content);
            noGpsView = View.inflate(ZAActivityBase.this,
                    R.layout.view_no_gps, null);
            noGpsView.findViewById(R.id.rl_content).setOnClickListener(
                    new NoGpsRetryListener(this));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 将提示消息的view添加到Activity的布局上
            rootView.addView(noGpsView, lp);
        }
    }

    private void hideNoGpsView()
    {
        if (noGpsView != null)
        {
            noGpsView.setVisibility(View.GONE);
        }
    }

    /**
     * A dialog that is still showing is dismissed first, so repeated calls never stack dialogs;
     * the width is set after show(), leaving 25dp on each side.
     */
    public void showProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new Dialog(this, R.style.progress_dialog);
        View view = View.inflate(this, R.layout.view_progressdialog, null);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(view);
        progressDialog.show();
        setDialogWidth(progressDialog, this, 25);
    }

    /**
     * Does nothing when no dialog is showing, and only a showing dialog has its reference cleared.
     */
    public void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Width is the display width minus twice paddingdp converted to pixels; e.g. a 1080px display
     * with dip2px returning 150 for 50dp gives 930px, with height wrapping content. A null context
     * leaves the window unchanged.
     */
    public static void setDialogWidth(Dialog dialog, Context context, int paddingdp)
    {
        Window dialogWindow = dialog.getWindow();
        if (context != null)
        {
            WindowManager m = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = d.getWidth() - DensityUtil.dip2px(context, paddingdp * 2);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(p);
        }
    }

    /** 展示Toast */
    public void showToast(String message)
    {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** 展示Toast */
    public void showToastResId(int resId)
    {
        Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        // Hides the keyboard only when the input method is active and some view has focus, using
        // that view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Receivers are unregistered under the same flags that controlled registration, so the
        // flags should not change between onStart and onDestroy or the two would no longer match.
        super.onDestroy();
        Logger.log("-------------ZAActivityBase-------onDestroy-------------");
        BaseApplication.activityList.remove(this);
        protocolManager.unregisterCallback(this);
        
        if (netReceiverEnabled)
        {
            unregisterReceiver(netReceiver);
            hideNoNetView();
        }

        if (locationReceiverEnabled)
        {
            unregisterReceiver(locationReceiver);
            hideNoGpsView();
        }
    }

    public void setNetReceiverEnabled(boolean enable)
    {
        netReceiverEnabled = enable;
    }

    public void setLocationReceiverEnabled(boolean enable)
    {
        locationReceiverEnabled = enable;
    }

    /**
     * Calls overridePendingTransition right after starting, so the given enter and exit animations
     * replace the default transition.
     */
    public void startActivityWithAnimation(Intent intent, int enterAnim, int exitAnim)
    {
        super.startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Falls back to the general settings screen when no activity handles the location-source
     * intent; openSettings itself has no such fallback.
     */
    public void openLocationSettings()
    {
        try
        {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
        catch (ActivityNotFoundException e)
        {
            openSettings();
        }
    }

    public void openSettings()
    {
        startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    public boolean handleProtocolEvent(int type, int errorCode, String msg, Object obj)
    {
        // Error code 101 sets the result to true here; every other code, whatever its type,
        // returns the subclass's answer from handleProtocolResult.
        boolean stopBroadcast = false;
        switch (errorCode)
        {
            // 回到引导页并停止录音服务
            case 101:
                // The guide screen is started before finishAllActivities runs; logout and stopping
                // the recorder service follow.
                showToast(msg);
                Intent intent = new Intent(this, GuideActivity.class);
                startActivity(intent);
                BaseApplication.getInstance().finishAllActivities();
                LogoutHelper.logout(ZAActivityBase.this);
                Intent serviceIntent = new Intent(this, AudioRecorderService.class);
                stopService(serviceIntent);
                stopBroadcast = true;
                break;
            default:
                stopBroadcast = handleProtocolResult(type, errorCode, msg, obj);
                break;
        }
        return stopBroadcast;
    }

    /**
     * 处理结果
     */
    public abstract boolean handleProtocolResult(int type, int errorCode, String msg, Object obj);

    @Override
    public Resources getResources() {
        // A default Configuration is applied every time resources are fetched, so values such as
        // the font scale return to their defaults whatever the system setting; onCreate and
        // showToastResId both read resources through this override.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
}
