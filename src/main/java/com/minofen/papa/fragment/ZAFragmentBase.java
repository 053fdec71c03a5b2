/*
 * Base for fragments that send requests through the shared ProtocolClient from ClientHolder.
 * onCreate registers the fragment as a callback, eventCallback forwards each result to the
 * subclass's handleResponse, and onDestroy removes the callback along with any data manager
 * listener. It also keeps at most one progress dialog and offers toast and keyboard helpers. The
 * dialog and toast helpers use the activity cached in onCreate, so they need onCreate to have run.
 */
package com.minofen.papa.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.minofen.papa.R;
import com.minofen.papa.datamanager.DataEventListener;
import com.minofen.papa.datamanager.DataManagerFactory;
import com.minofen.papa.datamanager.IServiceDataMgr;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.DensityUtil2;

/**
 * Fragment基类
 *
 */
public abstract class ZAFragmentBase extends Fragment implements ProtocolClient.EventCallback{

	private FragmentActivity activity;
	private FragmentTransaction fragmentTransaction;
	/**
	 * Results arrive tagged with a request type, so subclasses switch on it in handleResponse.
	 */
	private ProtocolClient requestManager;
	/**
	 * At most one dialog is tracked; showProgressDialog replaces one that is showing.
	 */
	private Dialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestManager = ClientHolder.getInstance();
		requestManager.addCallback(this);
		activity = getActivity();
		fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * showProgressDialog 显示进度框
	 */
	public void showProgressDialog() {
		// A dialog already on screen is closed first so it is not left open once the field is
		// overwritten.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new Dialog(activity, R.style.progress_dialog);
		View view = View.inflate(activity,R.layout.view_progressdialog,null);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setContentView(view);
		progressDialog.show();
		// Width is set after show, making the dialog the screen width less twice 25 dp.
		setDialogWidth(progressDialog, activity, 25);
	}

	/**
	 * 关闭进度框
	 */
	public void dismissProgressDialog() {
		// A dialog that exists but is not showing stays referenced; nothing else happens.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	public boolean eventCallback(int requestType, int responseCode, String errMsg, Object data){
		handleResponse(requestType, responseCode, errMsg, data);
		// Always reports false, whatever handleResponse returned.
		return false;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		requestManager.removeCallback(this);
		// Matches the addListener in getDataMgr; the removal runs even if getDataMgr was never
		// called.
		if (this instanceof DataEventListener) {
			DataManagerFactory.getDataManager(getActivity()).removeListener((DataEventListener) this);
		}
	}

	public ProtocolClient getRequestManager(){
		return requestManager;
	}

	/**
	 * The older screens' data manager; a fragment that is a DataEventListener hears its results
	 * from its first use until onDestroy.
	 */
	public IServiceDataMgr getDataMgr() {
		IServiceDataMgr dataMgr = DataManagerFactory.getDataManager(getActivity());
		if (this instanceof DataEventListener) {
			dataMgr.addListener((DataEventListener) this);
		}
		return dataMgr;
	}

	/**
	 * 设置dialog宽度
	 *
	 * @param dialog
	 * @param context
	 * @param dp
	 */
	public static void setDialogWidth(Dialog dialog, Context context, int dp) {
		Window window = dialog.getWindow();
		if (context != null) {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Width in pixels is the screen width minus dp2px of twice dp, e.g. dp 25 removes 50
			// dp converted to pixels; with a null context the window keeps its own size.
			int screenWidth = display.getWidth();
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = screenWidth - DensityUtil2.dp2px(context, dp * 2);
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
		}

	}

	/**
	 * 显示toast
	 * @param strMessage
	 */
	public void showToast(String strMessage) {
		Toast.makeText(activity, strMessage, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示toast
	 * @param resId
	 */
	public void showToastResId(int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 处理protocol返回的结果
	 * @param requestType 请求类型
	 * @param responseCode 返回结果的状态码
	 * @param errMsg 错误信息
	 * @param data 具体数据
	 * @return 是否已处理
	 */
	public abstract boolean handleResponse(int requestType, int responseCode, String errMsg, Object data);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不保存Fragment状态
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// A focused view is needed for its window token; with no focus the keyboard is left as it
		// is.
		if (imm.isActive() && getActivity().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
