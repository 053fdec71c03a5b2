/*
 * Shows the alarm device screen: a list whose header holds a four-page status pager, an ad pager
 * and a service entry, with recommended products as the list rows. onCreate binds
 * BleBlueToothService and calls initBleSate, which reads the device's connect state to pick the
 * header page. It also requests recommended items and ads; their responses arrive in callBack by
 * category and refill the lists shared with the adapters. Each Bluetooth state callback re-runs
 * initBleSate, and onPageSelected then shows or hides header views for the chosen page. Binding
 * and reconnecting first check a stored contact count and, from API 23 on, pass through a
 * permission request whose annotated success method continues the flow.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.bluetooth.BleBlueBaseActivity;
import com.minofen.papa.bluetooth.BleBlueToothService;
import com.minofen.papa.bluetooth.BleDevice;
import com.minofen.papa.bluetooth.PapaDevice;
import com.minofen.papa.main.adapter.AlarmAdAdapter;
import com.minofen.papa.main.adapter.AlarmShopAdapter;
import com.minofen.papa.main.adapter.HeadPagerAdapter;
import com.minofen.papa.myinfo.activity.AddContactActivity;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.AlarmAdBean;
import com.minofen.papa.protocol.bean.AlarmShopBean;
import com.minofen.papa.protocol.bean.BbpPaySytate;
import com.minofen.papa.protocol.bean.CustomerServiceStatus;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.LoopViewPager;
import com.minofen.papa.widget.NoTouchViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyAlarmActivity extends BleBlueBaseActivity implements View.OnClickListener, ServiceConnection, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {

    private TextView tvAlarmDesc;
    private TextView goToVip;
    private NoTouchViewPager vpAlarmHead;
    private ImageView ivMeun;
    private ListView lvAlarm;

    /**
     * Backs alarmShopAdapter; callBack clears and refills this same list object, so
     * notifyDataSetChanged is enough for the adapter to show the new rows.
     */
    private AlarmShopAdapter alarmShopAdapter;
    private List<AlarmShopBean.BbpListBean> alarmList;//商品橱窗

    private LoopViewPager vpAlarmAd;
    /**
     * Shares alarmAdList with the ad pager in the same way alarmList is shared with the product
     * list.
     */
    private AlarmAdAdapter alarmAdAdapter;
    private List<AlarmAdBean.AdListBean> alarmAdList;//底部固定广告

    /**
     * Holds the last value read from the device's getConnectState(); 2 is only the starting value until
     * the device is read.
     */
    private int status = 2;

    /**
     * Client handed to every ApiRequestSender call made from this activity.
     */
    public ProtocolClient dataMgr;
    public static boolean IS_CALL_ALARM = false;

    private BleDevice device;
    private PapaDevice papaDevice;
    private BleBlueToothService mService;
    /**
     * Limits the automatic reconnect in onServiceConnected to the first binding of this activity
     * instance.
     */
    private boolean isFirstEnter = true;
    private Intent intent;
    /**
     * Both dialogs are created lazily and reused; see showBluetoothDialog and
     * showCompleteInfoDialog.
     */
    private CDialog bluetoothDialog;
    private CDialog completeInfoDialog;
    /**
     * Last status string from a 349 response; onClick opens the service page only when it is "2".
     */
    private String bbpStatus;
    private RelativeLayout rlNoCompleteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_alarm);
        showActionBar(false);
        dataMgr = ClientHolder.getInstance();
        // Must run before initBleSate, which moves vpAlarmHead to a page and would fail on a null
        // pager.
        initView();

        intent = new Intent(this, BleBlueToothService.class);
        // mService stays null until onServiceConnected runs, so every use of it below is
        // null-guarded; onDestroy unbinds this same connection.
        bindService(intent, this, Context.BIND_AUTO_CREATE);
        initBleSate();
        ApiRequestSender.getInstance().loadBbpRecommendItems(dataMgr);
        ApiRequestSender.getInstance().loadBbpAds(dataMgr);
    }

    /**
     * 初始化蓝牙状态
     */
    private void initBleSate() {
        // Maps the connect state to a header page: 2 goes to page 0, 6 to page 1, 5 to page 2 and
        // 7 to page 3, and any other state leaves the page unchanged. For example, state 5 jumps
        // to page 2 without animation, and if the page actually changes, onPageSelected(2) shows
        // the menu icon and hides the ad pager.
        device = BleDevice.getInstance();
        if (null != device) {
            status = device.getConnectState();
            switch (status) {
                case 2:
                    vpAlarmHead.setCurrentItem(0, false);
                    break;
                case 5:
                    vpAlarmHead.setCurrentItem(2, false);
                    break;
                case 6:
                    vpAlarmHead.setCurrentItem(1, false);
                    break;
                case 7:
                    vpAlarmHead.setCurrentItem(3, false);
                    break;

            }
            // Mirrors the device's long-press operate type into preferences under
            // spLongPressOperate each time the state is read.
            papaDevice = device.getPapaDevice();
            if (null != papaDevice) {
                PreferenceUtil.put(this, "spLongPressOperate", papaDevice.getLongPressOperateType());
            }
        }
    }

    private void initView() {
        findViewById(R.id.title_left).setOnClickListener(this);
        ivMeun = (ImageView) findViewById(R.id.title_meun);
        ivMeun.setOnClickListener(this);

        lvAlarm = (ListView) findViewById(R.id.lv_alarm);
        // One header view carries the description, service entry, incomplete-info bar and both
        // pagers, and it scrolls with the product rows.
        View ListHeadView = View.inflate(this, R.layout.alarm_shop_header, null);
        tvAlarmDesc = (TextView) ListHeadView.findViewById(R.id.tv_alarm_desc);
        goToVip = (TextView) ListHeadView.findViewById(R.id.go_to_vip);
        goToVip.setOnClickListener(this);
        rlNoCompleteInfo = (RelativeLayout) ListHeadView.findViewById(R.id.rl_no_complete_info);
        rlNoCompleteInfo.setOnClickListener(this);

        vpAlarmHead = (NoTouchViewPager) ListHeadView.findViewById(R.id.vp_alarm_head);
        vpAlarmHead.setAdapter(new HeadPagerAdapter(getSupportFragmentManager()));
        // ViewPager treats a limit below 1 as 1, so the neighbouring pages are still kept.
        vpAlarmHead.setOffscreenPageLimit(0);
        vpAlarmHead.addOnPageChangeListener(this);

        vpAlarmAd = (LoopViewPager) ListHeadView.findViewById(R.id.vp_alarm_ad);
        alarmAdList = new ArrayList<>();
        alarmAdAdapter = new AlarmAdAdapter(this, alarmAdList);
        vpAlarmAd.setAdapter(alarmAdAdapter);

        // Because the header occupies list position 0, onItemClick subtracts one to index
        // alarmList.
        lvAlarm.addHeaderView(ListHeadView);
        alarmList = new ArrayList<>();
        alarmShopAdapter = new AlarmShopAdapter(this, alarmList);
        lvAlarm.setAdapter(alarmShopAdapter);
        lvAlarm.setOnItemClickListener(this);
    }

    @Override
    public boolean callBack(int category, int errorcode, String errorInfo, Object responseData) {
        // Returns true for the four categories handled here and false for any other, leaving those
        // unconsumed.
        switch (category) {
            // On success, copies deposit status, grade and remaining days into preferences; on
            // failure, only shows the error text.
            case 343:
                if (errorcode == 0) {
                    if (responseData instanceof CustomerServiceStatus) {
                        CustomerServiceStatus customerServiceStatus = (CustomerServiceStatus) responseData;
                        PreferenceUtil.put(MyAlarmActivity.this, "deposit_status", customerServiceStatus.getDepositStatus());
                        PreferenceUtil.putInt(MyAlarmActivity.this, "deposit_grade", customerServiceStatus.getGrade());
                        PreferenceUtil.putInt(MyAlarmActivity.this, "deposit_expiredDays", customerServiceStatus.getRemainDays());
                    }
                } else {
                    showToast(errorInfo);
                }
                return true;

            case 349:
                if (errorcode == 0) {
                    if (responseData instanceof BbpPaySytate) {
                        BbpPaySytate bbpPaySytate = (BbpPaySytate) responseData;

                        // While the incomplete-info bar is visible, the service entry is hidden
                        // whatever the status, and bbpStatus is not updated.
                        if (rlNoCompleteInfo.getVisibility() == View.VISIBLE) {
                            //已连接-这儿本就不应该执行！！！！！！
                            LogUtil.d("已连接-这儿本就不应该执行！！！！！！");
                            goToVip.setVisibility(View.GONE);
                        } else {
                            int remainDays = bbpPaySytate.getRemainDays();
                            bbpStatus = bbpPaySytate.getStatus();
                            // Status "1" shows the fixed bbp_list_1 text. Status "2" fills
                            // bbp_list_2 with the remaining days, so remainDays 7 passes "7" as
                            // the format argument, and it hides the entry at 0 days or fewer. Any
                            // other status hides it, and a failed 349 response leaves the entry as
                            // it was.
                            if ("1".equals(bbpStatus)) {
                                goToVip.setVisibility(View.VISIBLE);
                                String expiredDays = getResources().getString(R.string.bbp_list_1);
                                goToVip.setText(expiredDays);
                            } else if ("2".equals(bbpStatus)) {
                                if (remainDays > 0) {
                                    goToVip.setVisibility(View.VISIBLE);
                                    String expiredDays = String.format(getResources().getString(R.string.bbp_list_2), remainDays + "");
                                    goToVip.setText(expiredDays);
                                } else {
                                    goToVip.setVisibility(View.GONE);
                                }
                            } else {
                                goToVip.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return true;

            case 357:
                if (errorcode == 0) {
                    if (responseData instanceof AlarmShopBean) {
                        AlarmShopBean alarmShopBean = (AlarmShopBean) responseData;
                        // Replaces the rows rather than appending, so the product list always
                        // mirrors the latest response.
                        alarmList.clear();
                        alarmList.addAll(alarmShopBean.getBbpList());
                        alarmShopAdapter.notifyDataSetChanged();
                    }
                }
                return true;

            case 355:
                if (errorcode == 0) {
                    if (responseData instanceof AlarmAdBean) {
                        AlarmAdBean alarmAdBean = (AlarmAdBean) responseData;
                        // A null or empty ad list, a response of another type, or an error all
                        // show the description text in place of the ad pager; in those cases
                        // alarmAdList keeps its previous ads.
                        if (alarmAdBean.getAdList() == null || alarmAdBean.getAdList().size() == 0) {
                            vpAlarmAd.setVisibility(View.GONE);
                            tvAlarmDesc.setVisibility(View.VISIBLE);
                        } else {
                            vpAlarmAd.setVisibility(View.VISIBLE);
                            tvAlarmDesc.setVisibility(View.GONE);
                            alarmAdList.clear();
                            alarmAdList.addAll(alarmAdBean.getAdList());
                            alarmAdAdapter.notifyDataSetChanged();
                        }
                    } else {
                        vpAlarmAd.setVisibility(View.GONE);
                        tvAlarmDesc.setVisibility(View.VISIBLE);
                    }
                } else {
                    vpAlarmAd.setVisibility(View.GONE);
                    tvAlarmDesc.setVisibility(View.VISIBLE);
                }
                return true;
        }
        return false;
    }

    public void callAlarm() {
        // Sends the find-device command through the service; does nothing while the service is
        // unbound.
        if (null != mService) {
            this.mService.sendFindDevice();
        }
    }

    @Override
    public void unBind() {
        // Unbinding only needs the header page re-derived from the new connect state.
        initBleSate();
    }

    public void bindAlarm() {
        // A missing contact_count reads as 0, which opens the type-1 dialog; its left button still
        // goes on to bindFunction, and its right button goes to adding contacts.
        int contactCount = PreferenceUtil.getInt(this, "contact_count", 0);
        if (contactCount == 0) {
            showCompleteInfoDialog(1);
        } else {
            bindFunction();
        }
    }

    public void reconnectionAlarm() {
        // Reconnecting is offered only when the device reports connect mode 1; otherwise the
        // Bluetooth dialog is shown. With no stored contacts, the type-2 dialog appears instead of
        // connecting.
        if (null != device && 1 == device.getConnectMode()) {
            int contactCount = PreferenceUtil.getInt(this, "contact_count", 0);
            if (contactCount == 0) {
                showCompleteInfoDialog(2);
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    if (null != mService) {
                        this.mService.startConnect();
                    }
                } else {
                    // Request code 1039 routes a grant to reconnectionLocationPermissionSuccess,
                    // which starts the connection.
                    PermissionUtil.needPermission(this, 1039, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        } else {
            showBluetoothDialog();
        }
    }

    @Override
    public void onConnected() {
        // Connecting and a successful unbind also reload the recommended items, besides re-reading
        // the header page.
        initBleSate();
        ApiRequestSender.getInstance().loadBbpRecommendItems(dataMgr);
    }

    @Override
    public void onNotConnect() {
        initBleSate();
    }

    @Override
    public void onConnetting() {
        initBleSate();
    }

    @Override
    public void unBoundSuccessed() {
        initBleSate();
        ApiRequestSender.getInstance().loadBbpRecommendItems(dataMgr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;

            case R.id.title_meun:
                Intent intent = new Intent(this, AlarmSettingActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_no_complete_info:
                Intent intent1 = new Intent(this, AddContactActivity.class);
                intent1.putExtra("isFromDialog", true);
                startActivity(intent1);
                break;

            case R.id.go_to_vip:
                // The click event is logged for every status, but the page opens only for status
                // "2"; status "1" shows the entry yet does nothing else.
                Analytics.getInstance().onEvent(this, "我的报警器_专属人工客服入口");
                if ("2".equals(bbpStatus)) {
                    Intent intentVip = new Intent(this, NormalWhiteActivity.class);
                    intentVip.putExtra("url", "https://app.example/static/vip/index.html");
                    startActivity(intentVip);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate.
        unbindService(this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The state is read again here; the first time this activity sees state 5, it asks the
        // service to reconnect, and isFirstEnter stops later bindings from repeating it.
        mService = ((BleBlueToothService.LocalBinder) service).getService();
        if (null != device) {
            status = device.getConnectState();
            if (status == 5 && isFirstEnter) {
                mService.reconnectIfNeeded();
                isFirstEnter = false;
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing mService turns callAlarm and the other guarded service calls into no-ops until
        // a new binding.
        mService = null;
        showToast(getResources().getString(R.string.bindService_error));
    }

    @Override
    public void onBleBlueToothOpened() {
        showToast(getResources().getString(R.string.blue_open));
        // Opening Bluetooth re-enters the reconnect flow, which may show a dialog or request
        // location permission.
        reconnectionAlarm();
    }

    @Override
    public void onBleBlueToothClosed() {
        showToast(getResources().getString(R.string.blue_closed));
    }

    private void bindFunction() {
        // Below API 23, opens the selection screen directly; otherwise request code 1011 leads to
        // bindLocationPermissionSuccess, which opens the same screen. Either way, result code 102
        // is handled in onActivityResult.
        if (Build.VERSION.SDK_INT < 23) {
            Intent bindIntent = new Intent(this, AlarmSeleteActivity.class);
            startActivityForResult(bindIntent, 101);
        } else {
            PermissionUtil.needPermission(this, 1011, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void showBluetoothDialog() {
        if (null != bluetoothDialog) {
            // A dialog already on screen is left alone, and a hidden one is resumed rather than
            // rebuilt.
            if (bluetoothDialog.isDialogShowing()) return;
            bluetoothDialog.resumeDialog();
        } else {
            bluetoothDialog = new CDialog(this, new CDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    bluetoothDialog.dismissDialog();
                }

                @Override
                public void onCancel2() {
                    // The second button attaches the BLE callback, directly below API 23 or after
                    // the Bluetooth permission (code 1012) is granted.
                    bluetoothDialog.dismissDialog();
                    if (Build.VERSION.SDK_INT < 23) {
                        if (null != mService) {
                            mService.attachBleCallback();
                        }
                    } else {
                        PermissionUtil.needPermission(MyAlarmActivity.this, 1012, Manifest.permission.BLUETOOTH);
                    }
                }
            });
            bluetoothDialog.showCancelableDialog();
        }
    }

    private void showCompleteInfoDialog(final int type) {
        // An existing dialog is only resumed, so it keeps the type its listener captured; both
        // buttons clear the field, so the next call builds a fresh dialog for the type then
        // passed.
        if (null != completeInfoDialog) {
            if (!completeInfoDialog.isDialogShowing()) {
                completeInfoDialog.resumeDialog();
            }
        } else {
            completeInfoDialog = new CDialog(this, new CDialog.TwoChoiceListener() {
                @Override
                public void onLeftClick() {
                    completeInfoDialog.dismissDialog();
                    completeInfoDialog = null;
                    // Only type 1 goes on to bindFunction; for type 2 the left button just closes
                    // the dialog.
                    if (1 == type) {
                        Analytics.getInstance().onEvent(MyAlarmActivity.this, "我的报警器_先绑定再说");
                        bindFunction();
                    }
                }

                @Override
                public void onRightClick() {
                    completeInfoDialog.dismissDialog();
                    completeInfoDialog = null;
                    Analytics.getInstance().onEvent(MyAlarmActivity.this, "我的报警器_我要补充资料");
                    Intent intent1 = new Intent(MyAlarmActivity.this, AddContactActivity.class);
                    intent1.putExtra("isFromDialog", true);
                    startActivity(intent1);
                }
            });

            // A type other than 1 or 2 creates the dialog and stores it but never shows it.
            if (1 == type) {
                completeInfoDialog.showTwoButtonDialog(getResources().getString(R.string.confirm_to_bind), getResources().getString(R.string.will_complete_materal));
            } else if (2 == type) {
                completeInfoDialog.showTwoButtonDialog(getResources().getString(R.string.cant_reconnect_alarm), getResources().getString(R.string.to_complete_materal));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 102 from the selection screen started with request 101 continues to
        // BindAlarmActivity, using zoom transitions.
        if (requestCode == 101 && resultCode == 102) {
            Intent bindIntent = new Intent(this, BindAlarmActivity.class);
            startActivity(bindIntent, R.anim.zoom_enter, R.anim.zoom_out);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtil dispatches the outcome to the method below whose PermissionSuccess or
        // PermissionFail annotation carries the same request code.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 1011)
    private void bindLocationPermissionSuccess() {
        Intent bindIntent = new Intent(this, AlarmSeleteActivity.class);
        startActivityForResult(bindIntent, 101);
    }

    @PermissionFail(requestCode = 1011)
    private void bindLocationPersmissionFail() {
        showToast(getResources().getString(R.string.location_permissions));
    }

    @PermissionSuccess(requestCode = 1012)
    private void grantBluetoothPermissionSuccess() {
        if (null != mService) {
            mService.attachBleCallback();
        }
    }

    @PermissionFail(requestCode = 1012)
    private void grantBluetoothPersmissionFail() {
    }

    @PermissionSuccess(requestCode = 1039)
    private void reconnectionLocationPermissionSuccess() {
        if (null != mService) {
            this.mService.startConnect();
        }
    }

    @PermissionFail(requestCode = 1039)
    private void reconnectionLocationPersmissionFail() {
        showToast(getResources().getString(R.string.location_permissions));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, a tap at position 3 reads alarmList.get(2); rows with an empty activity URL
        // do nothing, and the header's position 0 is skipped.
        switch (parent.getId()) {
            case R.id.lv_alarm:
                // position 0 is the list header
                if (position < 1) {
                    break;
                }
                String activityURL = alarmList.get(position - 1).getActivityURL();
                if (!TextUtils.isEmpty(activityURL)) {
                    String extractYouzanId = AppHelper.extractYouzanId(activityURL);
                    Analytics.getInstance().onEvent(this, "报警器_商品瀑布流", "商品", extractYouzanId);
                    Intent intent = new Intent(this, YouZanActivity.class);
                    intent.putExtra("category", 2);
                    intent.putExtra("url", activityURL);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pages 2 and 3 show the menu icon, and only page 1 shows the ad pager, overriding what
        // the ad response set. Leaving pages 2 and 3 also hides the service entry, though
        // selecting them does not show it again.
        if (position == 3 || position == 2) {
            ivMeun.setVisibility(View.VISIBLE);
        } else {
            ivMeun.setVisibility(View.GONE);
        }

        if (position == 1) {
            vpAlarmAd.setVisibility(View.VISIBLE);
        } else {
            vpAlarmAd.setVisibility(View.GONE);
        }

        if (position != 2 && position != 3) {
            goToVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void popGiveCustomerServiceDialog() {
        super.popGiveCustomerServiceDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The incomplete-info bar appears only when no contacts are stored and the header is on
        // page 3; it is re-checked on each resume, so adding contacts elsewhere hides it on
        // return.
        int contactCount = PreferenceUtil.getInt(this, "contact_count", 0);
        if (contactCount == 0 && vpAlarmHead.getCurrentItem() == 3) {
            setNoCompleteInfoVisibility(View.VISIBLE);
        } else {
            setNoCompleteInfoVisibility(View.GONE);
        }
    }

    private void setNoCompleteInfoVisibility(int visibility) {
        rlNoCompleteInfo.setVisibility(visibility);
    }
}
