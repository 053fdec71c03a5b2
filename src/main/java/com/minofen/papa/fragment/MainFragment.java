/*
 * Shows the home screen: a map that follows the user's own location, a protection-length picker, a
 * start-timer button, an immediate-help button and a profile header. The help and timer buttons
 * first check the stored "schedule" preference (100 means the profile is complete) and whether GPS
 * is on, then send a request through the request manager. handleResponse takes the results for
 * request types 394 and 107 and opens the waiting screen, puts the host activity into counter
 * mode, or shows the no-contacts dialog or a toast. The map view gets its lifecycle calls
 * forwarded from this fragment's own callbacks, and the host must be a MainActivity because
 * onAttach casts it.
 */
package com.minofen.papa.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.LocationSource.OnLocationChangedListener;
import com.amap.api.maps2d.UiSettings;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.R;
import com.minofen.papa.main.activity.MainActivity;
import com.minofen.papa.myinfo.activity.CompleteInfoActivity;
import com.minofen.papa.main.activity.WaitWarningActivity;
import com.minofen.papa.main.dialog.NoContactsDialog;
import com.minofen.papa.myinfo.activity.UpdateUserInfoActivity;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.WarningDbHelper;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.Contacts;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.service.ServiceCallback;
import com.minofen.papa.service.TrackService;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainFragment extends ZAFragmentBase implements View.OnClickListener, LocationSource {

    MapView mapView;
    TextView protectTimeText;
    LatLng myLatLng;

    MainActivity mainActivity;
    boolean locationReady;
    /**
     * Protection length in minutes, 30 unless changed; request 107 sends it as seconds (30 → 1800)
     * and its response stores it as milliseconds (30 → 1,800,000).
     */
    int protectMinutes = 30;
    /**
     * Listener the map hands over in activate(); null while the map has deactivated the location
     * source.
     */
    OnLocationChangedListener locationSource;
    boolean autoLocate = true;
    private LinearLayout protectTimeLayout;
    /**
     * Set to true just before the contacts request for immediate help is sent; the 394 response
     * sets it back to false on its shared exit path.
     */
    public boolean isHelpPending;

    /**
     * Both objects get this fragment; warningCallback is registered with TrackService in onResume
     * and removed in onPause.
     */
    Handler handler = new MainHandler(this);
    public ServiceCallback warningCallback = new WarningCallbackImpl(this);
    private TextView startProtectText;
    private RelativeLayout userInfoLayout;
    private CircleImageView avatarView;
    private TextView nameText;
    com.amap.api.maps2d.AMap aMap;
    private LinearLayout immediateHelpButton;
    private AlertDialog timeSelectDialog;

    private TextView warnTextView;
    CDialog gpsDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // initViews must run first: it passes savedInstanceState to the map view and sets up the
        // map before location updates are started.
        initViews(view, savedInstanceState);
        initMapLocation();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Experiment flag read on every onStart, false when unset; it only chooses which of two
        // prompt texts the warning label shows.
        boolean showWarnText = com.adhoc.adhocsdk.AdhocTracker.getExperimentFlags(getActivity()).getBooleanFlag("show_warn_text", false);
        if (showWarnText == true) {
            warnTextView.setText("打夜车、走夜路，让我保护你");
        } else {
            warnTextView.setText("你需要我保护你多长时间？");
        }
    }

    private void initViews(View view, Bundle savedInstanceState) {
        mapView = (MapView) view.findViewById(R.id.mv_map);
        // The map view needs its onCreate with the saved state before getMap() is used, so this
        // call precedes everything else in initMap.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        warnTextView = (TextView) view.findViewById(R.id.tv_show_warn_text);
        immediateHelpButton = (LinearLayout) view.findViewById(R.id.ll_immediate_help);
        immediateHelpButton.setOnClickListener(this);
        userInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_user_info);
        avatarView = (CircleImageView) view.findViewById(R.id.civ_head);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        protectTimeLayout = (LinearLayout) view.findViewById(R.id.ll_protect_time_select);
        protectTimeText = (TextView) view.findViewById(R.id.tv_protect_time);
        startProtectText = (TextView) view.findViewById(R.id.tv_start_protect);
        userInfoLayout.setOnClickListener(this);
        protectTimeLayout.setOnClickListener(this);
        startProtectText.setOnClickListener(this);
        initMap();
    }

    private void initMapLocation() {
        // Starts location updates through the shared manager each time the view is created.
        LocationServiceManager.getInstance().startLocation();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a MainActivity; every later call on
        // mainActivity relies on this cast.
        mainActivity = (MainActivity) activity;
    }

    public void setAvatar(Bitmap bitmap) {
        avatarView.setImageBitmap(bitmap);
    }

    private void initMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoPosition(2);
        uiSettings.setMyLocationButtonEnabled(false);
        // Registering this fragment as the location source makes the map call activate() and
        // deactivate() on it.
        aMap.setLocationSource(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(com.amap.api.maps2d.model.BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        // Colors are ARGB: the ring is opaque, and the fill reuses the same RGB with alpha 0x22 so
        // the accuracy circle stays mostly see-through.
        myLocationStyle.strokeColor(0xff4788ff);
        myLocationStyle.radiusFillColor(0x224788ff);
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        // My-location display is enabled only after the source and style are set, so it starts
        // with both in place.
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(new MapLocationListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a name changed in the profile screens shows when the user
        // comes back.
        nameText.setText(AppHelper.truncateGbk(PreferenceUtil.getString(mainActivity, "user_name"), 16));
        // The service gets this fragment's callback only while the fragment is resumed; onPause
        // sets it back to null.
        TrackService.getInstance(mainActivity).setCallback(warningCallback);
        mapView.onResume();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Holds the listener until deactivate() or onDestroy clears it.
        locationSource = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        locationSource = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackService.getInstance(mainActivity).setCallback((ServiceCallback) null);
        mapView.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_protect_time_select:
                // Each click builds and shows a new list dialog from TimeSelectListener.MINUTES;
                // the listener gets this fragment, and the dialog is kept in timeSelectDialog.
                timeSelectDialog = new AlertDialog.Builder(getActivity()).setItems(TimeSelectListener.MINUTES, new TimeSelectListener(this)).show();
                break;
            case R.id.ll_immediate_help:
                startImmediateHelp();
                break;
            case R.id.tv_start_protect:
                startProtectTimer();
                break;
            case R.id.rl_user_info:
                // A missing "schedule" reads as 0, so a user with no saved progress counts as
                // incomplete.
                Integer schedule = PreferenceUtil.get(mainActivity, "schedule", Integer.valueOf(0));
                if (schedule.intValue() == 100) {
                    Intent updateNameSex = new Intent(mainActivity, UpdateUserInfoActivity.class);
                    // Started on the activity with request code 9527, so the result goes to
                    // MainActivity rather than this fragment.
                    mainActivity.startActivityForResult(updateNameSex, 9527);
                } else {
                    // An incomplete profile (schedule below 100) goes to the steps that complete it.
                    mainActivity.startActivity(new Intent(mainActivity, CompleteInfoActivity.class));
                }
                break;
            default:
                break;
        }
    }

    public void startImmediateHelp() {
        com.adhoc.adhocsdk.AdhocTracker.incrementStat(getActivity(), "start_alarm_times", 1);
        // The button is disabled while the checks run; each branch enables it again, including the
        // early return for zero contacts.
        immediateHelpButton.setClickable(false);
        if (PreferenceUtil.getInt(getActivity(), "schedule") != 100) {
            mainActivity.startActivity(new Intent(mainActivity, CompleteInfoActivity.class));
            immediateHelpButton.setClickable(true);
        } else {
            // Cached contact count, 0 when absent; with 0 the dialog is shown and no request is
            // sent.
            int contactCnt = PreferenceUtil.get(getActivity(), "contact_count", Integer.valueOf(0)).intValue();

            if (contactCnt == 0) {
                new NoContactsDialog().show(mainActivity.getSupportFragmentManager(), "NoContactsDialog");
                immediateHelpButton.setClickable(true);
                return;
            }
            // With GPS off only the dialog is shown; the button is still re-enabled below without
            // a request.
            if (!mainActivity.isGpsEnable()) {
                showGpsDialog();
            } else {
                isHelpPending = true;
                // The result arrives in handleResponse (394) as the contacts; the progress dialog
                // is dismissed there.
                ApiRequestSender.getInstance().getContactsAlt2(getRequestManager());
                mainActivity.showProgressDialog();
            }

            // Re-enabled as soon as the request is sent, not when its response arrives;
            // isHelpPending covers that gap.
            immediateHelpButton.setClickable(true);
        }
    }

    public void startProtectTimer() {
        com.adhoc.adhocsdk.AdhocTracker.incrementStat(getActivity(), "start_counter_times", 1);
        // Same disable-then-re-enable pattern as startImmediateHelp, but with no contact check
        // before the request.
        startProtectText.setClickable(false);
        if (PreferenceUtil.getInt(getActivity(), "schedule") != 100) {
            mainActivity.startActivity(new Intent(mainActivity, CompleteInfoActivity.class));
            startProtectText.setClickable(true);
        } else {
            if (!mainActivity.isGpsEnable()) {
                showGpsDialog();
            } else {
                mainActivity.showProgressDialog();
                // Request type 107 with the timer protect type and the length in seconds; nation
                // code and mobile prefix come from preferences, with the given defaults when
                // unset.
                ApiRequestSender.getInstance().createWarning(getRequestManager(), 107, PapaConstants.ProtectType.TIMER, protectMinutes * 60,
                        PreferenceUtil.getString(mainActivity, "user_nationCode", "3166-2:CN"),
                        PreferenceUtil.getString(mainActivity, "user_mobilePrefix", "86"), "0");
            }
            startProtectText.setClickable(true);
        }
    }

    private void showGpsDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps do not stack dialogs.
        if (gpsDialog == null || !gpsDialog.isDialogShowing()) {
            String message = getResources().getString(R.string.need_gps);
            gpsDialog = new CDialog(mainActivity, new GpsDialogListener(this));
            gpsDialog.showFourTextDialog(getResources().getString(R.string.kindly_reminder), message, getString(R.string.cancel), getString(R.string.confirm));
        }
    }

    @Override
    public boolean handleResponse(int requestType, int returnCode, String desc, Object obj) {
        boolean handled = true;
        switch (requestType) {
            case 394:
                if (returnCode == 0) {
                    // A success code with a null body skips navigation and still reaches the
                    // shared dismissal below.
                    if (obj != null) {
                        List<ContactInfo> contactInfos = ((Contacts) obj).getContacts();
                        List<ContactInfo> newContacts = new ArrayList<>();
                        if (contactInfos.size() != 0) {
                            // Keeps only contacts whose isDeleted is "0"; for example, three
                            // contacts with one marked "1" leave two, store a contact_count of 2
                            // and open the waiting screen.
                            for (ContactInfo item : contactInfos) {
                                if ("0".equals(item.getIsDeleted())) {
                                    newContacts.add(item);
                                }
                            }
                        }

                        // With no active contacts the count 0 is saved and the method returns
                        // here, dismissing the progress dialog itself instead of using the shared
                        // path.
                        if (newContacts.size() == 0) {
                            new NoContactsDialog().show(mainActivity.getSupportFragmentManager(), "NoContactsDialog");
                            PreferenceUtil.put(mainActivity, "contact_count", Integer.valueOf(newContacts.size()));
                            mainActivity.disMissProgressDialog();
                            return true;
                        } else {
                            PreferenceUtil.put(mainActivity, "contact_count", Integer.valueOf(newContacts.size()));
                            Intent waitWarningIntent = new Intent(mainActivity, WaitWarningActivity.class);
                            mainActivity.startActivity(waitWarningIntent);
                        }
                    }
                } else {
                    mainActivity.showToast(desc);
                }
                mainActivity.disMissProgressDialog();
                isHelpPending = false;
                break;
            case 107:
                if (returnCode == 0) {
                    WarningInfo warningInfo = (WarningInfo) obj;
                    if (warningInfo != null) {
                        PreferenceUtil.put(mainActivity, "warningId", warningInfo.getId());
                        // End time = now + minutes × 60,000 ms; for 30 minutes that is now +
                        // 1,800,000, stored with the total so the counter can be restored later.
                        PreferenceUtil.put(mainActivity, "countEndTime", Long.valueOf(Calendar.getInstance().getTimeInMillis() + protectMinutes * 60 * 1000));
                        PreferenceUtil.put(mainActivity, "totalCounterTime", Long.valueOf(protectMinutes * 60 * 1000));
                        LogUtil.log("---------------写入countEndTime-------------------"
                                + PreferenceUtil.get(mainActivity, "countEndTime", Long.valueOf(0L)));
                        LogUtil.log("---------------写入totalCounterTime-------------------"
                                + PreferenceUtil.get(mainActivity, "totalCounterTime", Long.valueOf(0L)));
                        MobclickAgent.onEvent(mainActivity, "timerCreateWarning", String.valueOf(protectMinutes));
                        // The local warning records and friendCheckCount are reset before counter
                        // mode starts, so the new warning does not start with old data.
                        WarningDbHelper.getInstance(mainActivity).clear();
                        PreferenceUtil.put(mainActivity, "friendCheckCount", Integer.valueOf(0));
                        // Both arguments are the full length in milliseconds, so the counter
                        // starts with all of its time remaining.
                        mainActivity.enterCounterMode(protectMinutes * 60 * 1000, protectMinutes * 60 * 1000);
                    }
                } else if (returnCode== 151) {
                    // Code 151 shows the no-contacts dialog instead of the server text.
                    new NoContactsDialog().show(mainActivity.getSupportFragmentManager(), "NoContactsDialog");
                } else {
                    mainActivity.showToast(desc);
                }
                mainActivity.disMissProgressDialog();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the map view saves its own state into the same bundle it later receives in
        // onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is destroyed before its reference is cleared, and deactivate() then drops the
        // location listener.
        mapView.onDestroy();
        mapView = null;
        deactivate();
    }
}
