/*
 * Base support Fragment that, in onCreate, registers with the shared ProtocolClient and caches its
 * host activity and a new fragment transaction; onDestroy removes the registration. eventCallback
 * ends the session on result code 101 and hands every other result to the subclass's callBack. The
 * progress dialog, toasts and session reset all use the cached activity, so they depend on
 * onCreate having run.
 */
package com.minofen.papa.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.common.account.AppSessionHelper;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.util.DensityUtil2;

/**
 * Fragment 基类
 */
public abstract class ZABaseFragment extends Fragment implements ProtocolClient.EventCallback {
    private Dialog progressDialog;
    /**
     * Host activity, set in onCreate. getContext returns this cached value, which is null before
     * onCreate.
     */
    private FragmentActivity context;
    public ProtocolClient serviceDataMgr;
    /**
     * Begun in onCreate and not committed here. getFtTransaction hands it to subclasses.
     */
    private FragmentTransaction ftTransaction;

    /**
     * dialog 调整width
     *
     * @param dialog  需要重置大小的dialog
     * @param context
     * @param space   dialog内容区域距离两端的空隙大小
     */
    public static void setDialogWidth(Dialog dialog, Context context, int space) {

        // Uses the same rule as the activity version: screen width minus dp2px(2 * space), with a
        // wrapped height. A null context leaves the dialog unchanged.
        Window window = dialog.getWindow();

        if (context == null) {
            return;
        }

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width - DensityUtil2.dp2px(context, 2 * space);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * dismiss dialog
     */
    public void disMissProgressDialog() {
        // Acts only on a dialog that is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public FragmentTransaction getFtTransaction() {
        return ftTransaction;
    }

    @Override
    public FragmentActivity getContext() {
        return context;
    }

    public ProtocolClient getServiceDataMgr() {
        return serviceDataMgr;
    }

    /**
     * 事件回调.
     * <p>
     * 将返回相对应类型的事件结果
     * <p>
     *
     * @param requestCode 请求编号
     * @param resultCode  返回结果编号
     * @param msg         服务器返回提示信息
     * @param data        数据体
     */

    @Override
    public boolean eventCallback(int requestCode, int resultCode, String msg,
                                 Object data) {
        // On result code 101 it opens GuideActivity, finishes tracked activities, clears the
        // session and stops the recorder service. Notifications are not cancelled here.
        if (resultCode == 101) {
            showToast(msg);
            startActivity(new Intent(context, GuideActivity.class));
            BaseApplication.getInstance().finishAllActivities();
            AppSessionHelper.clearSession(context);
            Intent intent = new Intent(context,
                    AudioRecorderService.class);
            context.stopService(intent);
            return true;
        }
        // The value callBack returns is discarded, and false is returned for every code other than
        // 101.
        callBack(requestCode, resultCode, msg, data);
        return false;
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses getActivity, so it works only while the fragment is attached.
        if (imm.isActive() && null != getActivity().getCurrentFocus()) {
            imm.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.serviceDataMgr = ClientHolder.getInstance();
        // onDestroy's removeCallback is the matching removal for this registration.
        this.serviceDataMgr.addCallback(this);
        context = getActivity();
        // A fresh transaction is begun on every onCreate.
        ftTransaction = context.getSupportFragmentManager().beginTransaction();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.serviceDataMgr.removeCallback(this);
    }

    // 不调用super，不保存Fragment状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Nullable
    @Override
    public abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * Show a progress dialog.
     */
    public void showProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // setCancelable is never called, so the back key can still close this dialog.
        progressDialog = new Dialog(context, R.style.style_dialog_common);
        View layout = View.inflate(context, R.layout.dialog_waiting_layout,
                null);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(layout);
        progressDialog.show();
        setDialogWidth(progressDialog, context, 25);
    }

    public void showToast(final String info) {
        try {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A thread without a looper can't show a toast: the main thread shows it.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void showToast(final int msgId) {
        // Has no thread fallback, so it must be called on the main thread.
        Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives every result except code 101. eventCallback does not use its return value.
     */
    public abstract boolean callBack(int requestCode, int resultCode, String msg, Object data);

}
