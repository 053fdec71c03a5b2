/*
 * Runs the screen that searches for a Bluetooth alarm and binds it. onCreate binds
 * BleBlueToothService, and the overridden callbacks (onScanning, onScanSuccessed, onScanFailed,
 * onBinding, onBindFailed, onBindSuccessed) each swap one inflated panel into the content layout
 * and reset the title and tip texts. The field mView holds the panel currently in content, so each
 * handler removes it before inflating the next. When the connect mode is 0, the panel offers an
 * open-Bluetooth button; on Android M and later it first asks for the BLUETOOTH permission, then
 * calls attachBleCallback. Scan results are grouped by bind state and listed through the inner
 * adapter, whose bind button asks the service to connect to that device.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.bluetooth.BleBlueBaseActivity;
import com.minofen.papa.bluetooth.BleBlueToothService;
import com.minofen.papa.bluetooth.BleDevice;
import com.minofen.papa.bluetooth.ScanDevice;
import com.minofen.papa.bluetooth.ble.BleManager;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.widget.CircleAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener only for the not-now button registered in onCreate; every other
 * button gets its own anonymous listener.
 */
public class BindAlarmActivity extends BleBlueBaseActivity implements View.OnClickListener {

    /**
     * Passed unchanged to the CircleAnimation constructor each time the scanning ring is built.
     */
    private static final int RADIUS = 100;//扫描动画——半径
    /**
     * Milliseconds per cycle; with INFINITE repeats the ring loops every two seconds until the
     * view's animation is cleared.
     */
    private static final int DURATION = 2000;//扫描动画——动画持续时间

    private ImageView imageView;//主界面图像
    private TextView tvBlueToothTitle;//标题
    private TextView tvBlueToothTip;//提示信息
    private LinearLayout content;
    private TextView tvNobinding;//暂时不绑定
    private TextView tvAgainScanning;//未搜到设备——重新搜索
    private LinearLayout layoutScanning;
    private LinearLayout layoutNobinding;
    private TextView tvAgainBinding;//蓝牙绑定失败——重新绑定
    private TextView tvToBuyBBP;//未搜到设备——购买报警器
    private TextView tvOpenBleSwitch;//打开蓝牙按键
    private ImageView ivBleAnim;//手机扫图
    private ImageView ivConnect;//连接动画
    private AnimationDrawable animationDrawable1;
    private AnimationDrawable animationDrawable2;
    private ImageView ivRefreshList;//搜索列表重新刷新按钮
    private RecyclerView alarmList;//扫描列表
    private CircleAnimation circleAnimation;

    /**
     * Each state handler removes this panel from content before it inflates and adds the next one,
     * so content normally holds one panel; it is only nulled in onDestroy.
     */
    private View mView;//当前加入content中的View
    /**
     * Connect state read from BleDevice when the not-now button is tapped; a value of 3 keeps the
     * user on the screen.
     */
    private int currentState;
    private BleBlueToothService mService;
    /**
     * Connect mode read from the service once it is bound; 0 shows the open-Bluetooth panel, any
     * other value starts a manual scan.
     */
    private int isOpenBleSwitch;
    private boolean isBound = false;
    /**
     * Refreshed from the BleDevice singleton on every retry or refresh tap, so those taps act on
     * the current mode rather than the one read at bind time.
     */
    private int currentBleState;
    private BleManager bleManager;
    private boolean isOpen = false;// 保证提示语只弹出一次
    /**
     * Written by the CircleAnimation listener; onScanning only restarts the ring while this is
     * false.
     */
    private boolean isAnimPlaying = false;
    /**
     * Only the permission callbacks change it; it starts false, so the first open-Bluetooth tap on
     * Android M and later always requests the permission.
     */
    private boolean isGranted = false;
    /**
     * Connect state sampled when the back key is pressed; 4 swallows the key.
     */
    private int deviceState;
    //连接服务
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only works when the service returns its LocalBinder, that is, when it runs
            // in this process.
            mService = ((BleBlueToothService.LocalBinder) service).getService();
            isBound = true;
            isOpenBleSwitch = mService.getConnectMode();
            // Mode 0 replaces the scanning ring with the open-Bluetooth panel; the button in it is
            // wired the same way as in the retry handlers below.
            if (isOpenBleSwitch == 0) {
                layoutScanning.setVisibility(View.GONE);
                tvBlueToothTitle.setText(getResources().getString(R.string.bind_please_open_ble));
                tvBlueToothTip.setText(getResources().getString(R.string.bind_open_ble_goto_switch));
                mView = LayoutInflater.from(BindAlarmActivity.this).inflate(R.layout.bleblue_scanfailed, null);
                content.addView(mView);
                tvOpenBleSwitch = (TextView) mView.findViewById(R.id.tv_openbleswitch);
                tvOpenBleSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The runtime request is made only from Android M upward; older versions
                        // call attachBleCallback directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!isGranted) {
                                PermissionUtil.needPermission(BindAlarmActivity.this, 1012, Manifest.permission.BLUETOOTH);
                            } else {
                                mService.attachBleCallback();
                            }
                        } else {
                            mService.attachBleCallback();
                        }
                    }
                });
            } else {
                // mService was assigned just above, so this check only guards against a null from
                // getService.
                if (mService != null) {
                    LogUtil.log("startScanDevices 被调用---5");
                    mService.startManualScan();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Nulling the reference makes the checks in onBleBlueToothOpened and onKeyDown skip
            // the service after the connection drops.
            mService = null;
            isBound = false;
        }
    };
    /**
     * True when the last scan result lacks state-1 devices or lacks state-2 devices, which
     * includes an empty result; the adapter then hides the group headers. onScanning resets it to
     * false.
     */
    private boolean isOnce = false;


    /**
     * 动态获取蓝牙权限成功回调
     */
    @PermissionSuccess(requestCode = 1012)
    private void grantBlePermissionSuccess() {
        LogUtil.e("bml", "蓝牙获取成功");
        isGranted = true;
        mService.attachBleCallback();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands every permission result to PermissionUtil, which pairs it with the methods
        // annotated with the same request code.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 动态获取蓝牙权限失败回调
     */
    @PermissionFail(requestCode = 1012)
    private void grantBlePersmissionFail() {
        // Leaves isGranted false, so the next open-Bluetooth tap requests the permission again.
        isGranted = false;
        Log.e("bml", "蓝牙获取失败");
        this.showToast(getResources().getString(R.string.permission_ble_fail));
    }

    /**
     * 停止搜索设备的动画
     *
     * @param imageView 播放动画的View
     */
    private void stopAnimForScanning(ImageView imageView) {
        if (imageView != null) {
            imageView.clearAnimation();
        }
    }

    /**
     * 绑定闹铃成功回调
     */
    @Override
    public void onBindSuccessed() {
        // Closes the screen right after the toast; no panel is shown for success.
        Analytics.getInstance().onEvent(this, "报警器绑定成功");
        this.showToast(R.string.bleblue_bind_success);
        this.finish();
    }

    /**
     * 绑定闹铃失败回调
     */
    @Override
    public void onBindFailed() {
        Analytics.getInstance().onEvent(BindAlarmActivity.this, "我的报警器_链接失败页面PV");
        // Hides the scanning ring and shows the not-now row behind the failure panel.
        layoutNobinding.setVisibility(View.VISIBLE);
        layoutScanning.setVisibility(View.GONE);

        if (mView != null) {
            content.removeView(mView);
        }
        // Stops the two connecting animations started in onBinding, if binding was ever reached.
        if (animationDrawable1 != null) {
            animationDrawable1.stop();
        }
        if (animationDrawable2 != null) {
            animationDrawable2.stop();
        }
        if (mView != null) {
            content.removeView(mView);
        }
        // Inflated with no parent, then added to content only after its retry listener is wired.
        mView = LayoutInflater.from(BindAlarmActivity.this).inflate(R.layout.bleblue_bindfailed, null);
        tvBlueToothTitle.setText(getResources().getString(R.string.bind_blue_failed));
        tvBlueToothTip.setText(getResources().getString(R.string.bind_check_ble_function));
        tvAgainBinding = (TextView) mView.findViewById(R.id.tv_againbinding);
        tvAgainBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 swaps in the open-Bluetooth panel and mode 1 starts a new manual scan;
                // any other value leaves the failure panel in place.
                currentBleState = BleDevice.getInstance().getConnectMode();
                if (currentBleState == 0) {
                    if (mView != null) {
                        content.removeView(mView);
                    }
                    mView = LayoutInflater.from(BindAlarmActivity.this).inflate(R.layout.bleblue_scanfailed, null);
                    content.addView(mView);
                    tvOpenBleSwitch = (TextView) mView.findViewById(R.id.tv_openbleswitch);
                    tvOpenBleSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!isGranted) {
                                    PermissionUtil.needPermission(BindAlarmActivity.this, 1012, Manifest.permission.BLUETOOTH);
                                } else {
                                    mService.attachBleCallback();
                                }
                            } else {
                                mService.attachBleCallback();
                            }
                        }
                    });
                } else if (currentBleState == 1) {
                    LogUtil.log("startScanDevices 被调用---1");
                    mService.startManualScan();
                }

            }
        });
        content.addView(mView);
    }

    /**
     * 蓝牙闹铃绑定中的回调
     */
    @Override
    public void onBinding() {
        // Shows the connecting panel with two frame animations; both are stopped again in
        // onScanSuccessed and onBindFailed.
        Analytics.getInstance().onEvent(BindAlarmActivity.this, "我的报警器_绑定中页面PV");
        if (mView != null) {
            content.removeView(mView);
        }
        layoutScanning.setVisibility(View.GONE);
        layoutNobinding.setVisibility(View.GONE);
        mView = LayoutInflater.from(BindAlarmActivity.this).inflate(R.layout.bleblue_binding, null);
        tvBlueToothTitle.setText(getResources().getString(R.string.binding));
        tvBlueToothTip.setText(getResources().getString(R.string.bind_wait_flash_light));
        ivBleAnim = (ImageView) mView.findViewById(R.id.iv_bleanim);
        ivConnect = (ImageView) mView.findViewById(R.id.iv_connecting);
        ivBleAnim.setImageResource(R.drawable.bleconnect1);
        // The cast needs the bleconnect1 and bleconnect2 drawables to be frame animations; the
        // drawable must be read back from the view after setImageResource for start to act on the
        // shown one.
        animationDrawable1 = (AnimationDrawable) ivBleAnim.getDrawable();
        animationDrawable1.start();
        ivConnect.setImageResource(R.drawable.bleconnect2);
        animationDrawable2 = (AnimationDrawable) ivConnect.getDrawable();
        animationDrawable2.start();
        content.addView(mView);
    }

    /**
     * 蓝牙闹铃连接成功回调
     */
    @Override
    public void onConnectSuccessed() {
        // Only logs; the visible result of a connection comes through onBindSuccessed or
        // onBindFailed.
        LogUtil.log("-- onConnectSuccessed -- " + " 终于连接成功啦！！！");
    }

    /**
     * 蓝牙列表回调
     */
    @Override
    public void onScanSuccessed(List<ScanDevice> mList) {
        Analytics.getInstance().onEvent(BindAlarmActivity.this, "我的报警器_搜索成功页面PV");
        layoutScanning.setVisibility(View.GONE);
        stopAnimForScanning(imageView);
        layoutNobinding.setVisibility(View.VISIBLE);
        // Re-enables the not-now button that onScanning disabled.
        tvNobinding.setEnabled(true);
        if (animationDrawable1 != null) {
            animationDrawable1.stop();
        }
        if (animationDrawable2 != null) {
            animationDrawable2.stop();
        }
        List<ScanDevice> tmpList1 = new ArrayList<>();//绑定状态为1的集合
        List<ScanDevice> tmpList2 = new ArrayList<>();//绑定状态为2的集合
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                LogUtil.log("地址--" + mList.get(i).getBluetoothDevice().getAddress() + "   绑定状态：" + mList.get(i).getBindState());
                int bindState = mList.get(i).getBindState();
                // Devices with state 0 or below go into neither list, which later blocks the
                // regrouping.
                if (bindState > 0) {
                    if (bindState == 1) {
                        tmpList1.add(new ScanDevice(mList.get(i).getBluetoothDevice(), mList.get(i).getBindState()));
                    } else if (bindState == 2) {
                        tmpList2.add(new ScanDevice(mList.get(i).getBluetoothDevice(), mList.get(i).getBindState()));
                    }
                }
            }
            if (tmpList1.size() > 0 || tmpList2.size() > 0) {
                // Regroups only when every device has state 1 or 2. For example, states 2,1,2 give
                // one device in tmpList1 and two in tmpList2; 1+2 equals 3, so the list becomes
                // 1,2,2. States 2,0,1 stay in their order because only two of three were
                // collected.
                if ((tmpList1.size() + tmpList2.size()) == mList.size()) {
                    mList.clear();
                    mList.addAll(tmpList1);
                    mList.addAll(tmpList2);
                }
            }
            // Set when either group is empty. For example, states 2,2 give tmpList1 size 0 and set
            // isOnce. States 1,2 leave it false, so the adapter draws a header at each change of
            // state.
            if (tmpList1.size() == 0) {
                isOnce = true;
            } else if (tmpList2.size() == 0) {
                isOnce = true;
            }
        }
        if (mView != null) {
            content.removeView(mView);
        }
        mView = LayoutInflater.from(BindAlarmActivity.this).inflate(R.layout.bleblue_scandevice, null);
        ivRefreshList = (ImageView) mView.findViewById(R.id.iv_refreshlist);
        tvBlueToothTitle.setText(getResources().getString(R.string.bind_search_device));
        tvBlueToothTip.setText(getResources().getString(R.string.bind_mac_point_bind));
        alarmList = (RecyclerView) mView.findViewById(R.id.rv_devicelist);
        // The adapter keeps this same list object, so the regrouping above is what it displays.
        DeviceListAdapter deviceListAdapter = new DeviceListAdapter(this, mList);
        alarmList.setAdapter(deviceListAdapter);
        alarmList.setLayoutManager(new LinearLayoutManager(this));
        content.addView(mView);
        // The refresh icon acts like the retry buttons: mode 0 shows the open-Bluetooth panel,
        // mode 1 rescans, other modes do nothing.
        ivRefreshList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent(BindAlarmActivity.this, "我的报警器_搜索成功页面刷新按钮_点击");
                currentBleState = BleDevice.getInstance().getConnectMode();
                if (currentBleState == 0) {
                    if (mView != null) {
                        content.removeView(mView);
                    }
                    mView = LayoutInflater.from(BindAlarmActivity.this).inflate(R.layout.bleblue_scanfailed, null);
                    content.addView(mView);
                    tvOpenBleSwitch = (TextView) mView.findViewById(R.id.tv_openbleswitch);
                    tvOpenBleSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!isGranted) {
                                    PermissionUtil.needPermission(BindAlarmActivity.this, 1012, Manifest.permission.BLUETOOTH);
                                } else {
                                    mService.attachBleCallback();
                                }
                            } else {
                                mService.attachBleCallback();
                            }
                        }
                    });
                } else if (currentBleState == 1) {
                    LogUtil.log("startScanDevices 被调用---4");
                    mService.startManualScan();
                }
            }
        });
    }

    /**
     * 列表适配器
     */
    class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {
        private List<ScanDevice> devices;
        private Context context;

        public DeviceListAdapter(Context context, List<ScanDevice> devices) {
            this.context = context;
            this.devices = devices;
        }

        @Override
        public void onBindViewHolder(DeviceViewHolder holder, final int position) {
            int state = devices.get(position).getBindState();
            // The name suffix joins the last two MAC octets and drops the first character. For
            // example, AA:BB:CC:DD:EE:FF gives EEFF and then EFF.
            String[] split = devices.get(position).getBluetoothDevice().getAddress().split(":");
            String val = new StringBuffer().append(split[split.length - 2]).append(split[split.length - 1]).toString();
            holder.tvDeviceName.setText(getResources().getString(R.string.bind_dream_alarm) + val.substring(1));
            holder.tvBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connecting is left to the service; the outcome arrives through onBinding,
                    // onBindSuccessed or onBindFailed.
                    mService.connectDevice(devices.get(position).getBluetoothDevice());
                }
            });
            if (state > 0) {//绑定状态大于 0
                String bindState = String.valueOf(devices.get(position).getBindState());//当前状态
                String prevBindState = "";//上一个绑定状态
                // Position 0 compares against an empty string, so in grouped mode the first row
                // always gets a header.
                if (position >= 1) {
                    prevBindState = String.valueOf(devices.get(position - 1).getBindState());
                }
                // With only one group, no headers are shown and only the first row keeps its
                // divider.
                if (isOnce) {//解决列表只有同一种绑定状态的设备的时候，UI的显示问题
                    if (position == 0) {
                        holder.viewDivider.setVisibility(View.VISIBLE);
                    } else {
                        holder.viewDivider.setVisibility(View.GONE);
                    }
                    holder.layoutBindState.setVisibility(View.GONE);
                } else if (!TextUtils.equals(bindState, prevBindState)) {
                    holder.layoutBindState.setVisibility(View.VISIBLE);
                    if ("1".equals(bindState)) {
                        holder.tvBindState.setText(R.string.alarm_device_unbind);
                    } else if ("2".equals(bindState)) {
                        holder.tvBindState.setText(R.string.alarm_device_bind);
                    }
                } else {
                    holder.layoutBindState.setVisibility(View.GONE);
                    holder.viewDivider.setVisibility(View.GONE);
                }
            } else {
                // Rows with state 0 or below get no header, and only the first row shows the
                // divider.
                if (position == 0) {
                    holder.viewDivider.setVisibility(View.VISIBLE);
                } else {
                    holder.viewDivider.setVisibility(View.GONE);
                }
                holder.layoutBindState.setVisibility(View.GONE);
            }
        }

        @Override
        public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false keeps the item's layout params
            // without adding it to the RecyclerView, which places rows itself.
            View view = LayoutInflater.from(context).inflate(R.layout.bleblue_device_item, parent, false);
            DeviceViewHolder deviceViewHolder = new DeviceViewHolder(view);
            return deviceViewHolder;
        }

        @Override
        public int getItemCount() {
            return devices.size();
        }

        class DeviceViewHolder extends RecyclerView.ViewHolder {
            TextView tvDeviceName;
            TextView tvBind;
            TextView tvBindState;
            LinearLayout layoutBindState;
            View viewDivider;

            public DeviceViewHolder(View itemView) {
                super(itemView);
                viewDivider = itemView.findViewById(R.id.view_divider);
                tvDeviceName = (TextView) itemView.findViewById(R.id.tv_devicename);
                tvBind = (TextView) itemView.findViewById(R.id.tv_bind);
                layoutBindState = (LinearLayout) itemView.findViewById(R.id.layout_bindstate);
                tvBindState = (TextView) itemView.findViewById(R.id.tv_bindstate);
            }
        }
    }

    /**
     * 蓝牙开关打开后的回调
     */
    @Override
    public void onBleBlueToothOpened() {
        // isOpen limits the toast to once per activity instance, but the scan restarts on every
        // open event.
        if (!isOpen) {
            this.showToast(R.string.bind_ble_opened);
            isOpen = true;
        }
        if (mService != null) {
            LogUtil.log("startScanDevices 被调用---2");
            mService.startManualScan();
        }
    }

    /**
     * 蓝牙开关关闭后的回调
     */
    @Override
    public void onBleBlueToothClosed() {
        // Only notifies the user; the current panel stays as it is.
        this.showToast(R.string.bind_ble_closed);
    }

    /**
     * 蓝牙未找到设备的处理动作
     */
    @Override
    public void onScanFailed() {
        // Shows the not-found panel with a retry button and, outside overseas regions, a link to
        // buy an alarm.
        Analytics.getInstance().onEvent(BindAlarmActivity.this, "我的报警器_未发现报警器页面PV");
        layoutNobinding.setVisibility(View.VISIBLE);
        tvNobinding.setEnabled(true);
        layoutScanning.setVisibility(View.GONE);
        stopAnimForScanning(imageView);
        if (mView != null) {
            content.removeView(mView);
        }
        mView = LayoutInflater.from(BindAlarmActivity.this).inflate(R.layout.bleblue_scanfailed_new, null);
        tvBlueToothTitle.setText(getResources().getString(R.string.bind_not_find_device));
        tvBlueToothTip.setText(getResources().getString(R.string.bind_check_device_need_power));
        content.addView(mView);
        tvAgainScanning = (TextView) mView.findViewById(R.id.tv_againscanning);
        tvAgainScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent(BindAlarmActivity.this, "我的报警器_未发现报警器重试按钮_点击");
                // Same mode check as the other retry buttons: 0 swaps in the open-Bluetooth panel,
                // 1 rescans.
                currentBleState = BleDevice.getInstance().getConnectMode();
                if (currentBleState == 0) {
                    if (mView != null) {
                        content.removeView(mView);
                    }
                    mView = LayoutInflater.from(BindAlarmActivity.this).inflate(R.layout.bleblue_scanfailed, null);
                    content.addView(mView);
                    tvOpenBleSwitch = (TextView) mView.findViewById(R.id.tv_openbleswitch);
                    tvOpenBleSwitch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (!isGranted) {
                                    PermissionUtil.needPermission(BindAlarmActivity.this, 1012, Manifest.permission.BLUETOOTH);
                                } else {
                                    mService.attachBleCallback();
                                }
                            } else {
                                mService.attachBleCallback();
                            }
                        }
                    });
                } else if (currentBleState == 1) {
                    LogUtil.log("startScanDevices 被调用---3");
                    mService.startManualScan();
                }

            }
        });
        tvToBuyBBP = (TextView) mView.findViewById(R.id.tv_tobuybbp);
        // The buy link is hidden whenever AppHelper reports an overseas country.
        if(AppHelper.isOverseasCountry(this)) {
            tvToBuyBBP.setVisibility(View.GONE);
        } else {
            tvToBuyBBP.setVisibility(View.VISIBLE);
        }

        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next line.
        tvToBuyBBP.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvToBuyBBP.getPaint().setAntiAlias(true);

        tvToBuyBBP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().onEvent(BindAlarmActivity.this, "菜单_我的报警器_未发现报警器页购买");
                // Opens YouZanActivity only when isNetworkEnable reports a network; otherwise a
                // toast is shown instead.
                if (isNetworkEnable()) {
                    startActivity(new Intent(BindAlarmActivity.this, YouZanActivity.class));
                } else {
                    showToast(getResources().getString(R.string.toast_message_noNet));
                }
            }
        });
    }

    /**
     * 蓝牙搜索设备过程中的回调
     */
    @Override
    public void onScanning() {
        Analytics.getInstance().onEvent(BindAlarmActivity.this, "我的报警器_搜索中页面PV");
        layoutNobinding.setVisibility(View.VISIBLE);
        // Resets grouping so the next result computes isOnce afresh.
        isOnce = false;
        tvBlueToothTitle.setText(getResources().getString(R.string.bind_searching_device));
        tvBlueToothTip.setText(getResources().getString(R.string.bind_assign_search_device));
        if (mView != null) {
            content.removeView(mView);
        }
        layoutScanning.setVisibility(View.VISIBLE);
        // Avoids stacking a second ring on one that is still repeating.
        if (!isAnimPlaying) {
            startAnimForScanning(imageView);
        }
        // Not-now stays disabled until the scan ends in onScanSuccessed or onScanFailed.
        tvNobinding.setEnabled(false);
    }

    @Override
    public boolean callBack(int type, int result, String error, Object data) {
        return false;
    }

    /**
     * 蓝牙搜索设备的过程中显示的动画
     *
     * @param imageView 播放动画的View
     */
    public void startAnimForScanning(ImageView imageView) {
        // A fresh animation and listener are built on every call, replacing the previous one held
        // in circleAnimation.
        circleAnimation = new CircleAnimation(RADIUS);
        circleAnimation.setDuration(DURATION);
        circleAnimation.setRepeatCount(Animation.INFINITE);
        circleAnimation.setInterpolator(new LinearInterpolator());
        circleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimPlaying = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                isAnimPlaying = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimPlaying = false;
            }
        });
        if (imageView != null) {
            // The flag stays false until the listener's onAnimationStart fires, so a null view
            // leaves it false.
            isAnimPlaying = false;
            imageView.startAnimation(circleAnimation);
        }
    }

    /**
     * 初始化界面并绑定蓝牙服务
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ring starts before the service is bound, so the searching state shows while the
        // connection is made.
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setActionBarBackground(this.getResources().getColor(R.color.dm_blue));
        setContentView(R.layout.activity_my_alarm);
        imageView = (ImageView) findViewById(R.id.iv_bleblue);
        tvBlueToothTitle = (TextView) findViewById(R.id.tv_bletitle);
        tvBlueToothTip = (TextView) findViewById(R.id.tv_bletips);
        content = (LinearLayout) findViewById(R.id.content);
        tvNobinding = (TextView) findViewById(R.id.tv_nobinding);
        layoutScanning = (LinearLayout) findViewById(R.id.layout_scanning);
        layoutNobinding = (LinearLayout) findViewById(R.id.layout_nobinding);
        tvNobinding.setOnClickListener(this);
        startAnimForScanning(imageView);
        tvBlueToothTitle.setText(getResources().getString(R.string.bind_searching_device));
        tvBlueToothTip.setText(getResources().getString(R.string.bind_assign_search_device));
        Intent mIntent = new Intent(BindAlarmActivity.this, BleBlueToothService.class);
        // BIND_AUTO_CREATE creates the service if needed; the screen's next step waits for
        // onServiceConnected.
        bindService(mIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清理View
        if (mView != null && content != null) {
            // Drops the current panel before unbinding; unbindService pairs with the bindService
            // call in onCreate.
            content.removeView(mView);
            mView = null;
        }
        unbindService(serviceConnection);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the service reports connect state 4, back presses are consumed so the screen
        // cannot be left; other keys and states go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mService != null) {
                deviceState = mService.getConnectState();
                if (deviceState == 4) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // State 3 shows a toast and keeps the screen open; every other state finishes the
        // activity.
        if (v.getId() == R.id.tv_nobinding) {
            Analytics.getInstance().onEvent(BindAlarmActivity.this, "我的报警器_暂不绑定按钮_点击");
            currentState = BleDevice.getInstance().getConnectState();
            if (currentState == 3) {
                this.showToast(R.string.bind_ble_open);
                return;
            }
            this.finish();
        }
    }
}
