/*
 * Lets the user check in at a nearby place: it gets a location fix, lists places around it and
 * sends the chosen place to the server as a sign-in. LocationManager2 reports a fix through
 * onPaPaLocationChanged, which stores the coordinates and starts either an AMap POI search (type
 * 10001) or a Google Places nearby search (type 10002). Both searches fill the shared items list
 * behind the adapter. The shared loadMode decides whether a result replaces or extends that list.
 * Server replies come back through callBack: group data supplies memberId, and a successful
 * sign-in shows a dialog and closes the screen.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.StatusItemAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.GooglePlacesResponse;
import com.minofen.papa.protocol.bean.ItemBean;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.LocationSignBean;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.location.LocationManager2;
import com.minofen.papa.widget.DialogUtils;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.smartrefreshlayout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LocationSignActivity extends ZAActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener, LocationManager2.LocationCallback, PoiSearch.OnPoiSearchListener {
    private SmartRefreshLayout refreshLayout;
    /**
     * Stays -1 until a fix arrives; searchNearby and the header sign button treat -1 in either
     * coordinate as no fix.
     */
    private double latitude = -1;
    private double longitude = -1;
    /**
     * Next AMap page to request: reset to 1 on a reload and raised by one after each non-empty
     * result page, so a first load asks for page 1 and the following load-more asks for page 2.
     */
    private int pageNum = 1;
    private TextView emptyView;
    private LinearLayout resultLayout;
    /**
     * Only one helper is kept; a refresh stops the current one before creating another, so a
     * single locator delivers callbacks.
     */
    private LocationManager2 locationHelper;
    /**
     * Taken from the intent or built by refreshData; while empty, both sign actions only show a
     * wait message.
     */
    private String memberId;
    /**
     * Backs the adapter and is changed only on the main thread, by the POI listener, the Places
     * handler posted to the main looper, and the clear calls.
     */
    private List<ItemBean> items;
    private StatusItemAdapter adapter;
    // 10001: AMap location, 10002: system location (Google Places search)
    private int locationType;
    /**
     * An empty token means a refresh fetches the first page and a load-more finds no more pages.
     */
    private String pageToken = "";
    private static final String API_KEY = "YOUR_GOOGLE_PLACES_API_KEY";

    /**
     * Picks which analytics event each step logs, skips the group load for "2" and "3", and is
     * passed on to the red packet screen as "type".
     */
    private String signType;
    // 1: reload the first page, 2: append the next page
    private int loadMode = 1;
    private boolean showRedPkgIcon = false;
    private TextView addressText;

    /**
     * Name and address of the fix itself, sent by the header sign button; both must be non-empty
     * for that button to submit.
     */
    private String poiName;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showActionBar(false);
        // Uses a white status bar. Meizu devices get their own dark-icon call, systems below API
        // 23 get a grey tint, and newer ones get the light-status-bar flag so icons stay readable
        // on white.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else {
            if (Build.VERSION.SDK_INT < 23) {
                SystemBarTintManager tintManager = new SystemBarTintManager(LocationSignActivity.this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(Color.parseColor("#808080"));
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        setContentView(R.layout.activity_location_sign);

        memberId = getIntent().getStringExtra("memberId");
        showRedPkgIcon = getIntent().getBooleanExtra("showRedPkgIcon", false);

        resultLayout = (LinearLayout) findViewById(R.id.result_layout);
        emptyView = (TextView) findViewById(R.id.empty_view);
        findViewById(R.id.top_left_icon).setOnClickListener(this);

        refreshLayout = findViewById(R.id.refreshLayout);
        ListView listView = (ListView) findViewById(R.id.status_item_list);
        View headView = View.inflate(this, R.layout.status_item_header, null);
        headView.findViewById(R.id.sign).setOnClickListener(this);

        // The same flag is handed to the adapter below, so the header icon and the rows agree.
        if (showRedPkgIcon){
            headView.findViewById(R.id.top_icon).setBackgroundDrawable(getResources().getDrawable(R.drawable.red_pkg_icon));
        } else {
            headView.findViewById(R.id.top_icon).setBackgroundDrawable(getResources().getDrawable(R.mipmap.location_icon));
        }


        addressText = (TextView) headView.
                findViewById(R.id.address_text);
        // The header sits at position 0 of the ListView, which is why onItemClick subtracts the
        // header count before indexing items.
        listView.addHeaderView(headView);
        refreshLayout.setOnRefreshLoadMoreListener(new com.minofen.papa.widget.smartrefreshlayout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout layout) {//加载更多
                // Load-more waits 2000 ms, then starts the next page and closes the loading
                // indicator at once; the page itself arrives later through the search callbacks.
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchNearby(2);
                        LocationSignActivity.this.refreshLayout.finishLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh(@NonNull final com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout layout) {//刷新
                // Refresh restarts locating rather than searching with the old fix. The new fix
                // reaches onPaPaLocationChanged, which runs a first-page search. loadMode is set
                // to 1 beforehand so that result replaces the list. The indicator is closed right
                // after locating starts.
                layout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isNetworkEnable()) {
                            if (isGpsEnable()) {
                                if (locationHelper != null) {
                                    locationHelper.stopLocating();
                                    locationHelper = null;
                                }
                                loadMode = 1;
                                locationHelper = new LocationManager2(true);
                                locationHelper.locate(LocationSignActivity.this);
                            } else {
                                showToast(R.string.location_map_gps_not_open);
                            }
                        } else {
                            showToast(R.string.no_net);
                        }

                        LocationSignActivity.this.refreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        items = new ArrayList<>();

        adapter = new StatusItemAdapter(this, items, showRedPkgIcon);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // The first search only happens after a fix, so without a network the screen goes straight
        // to the empty view.
        if (isNetworkEnable()) {
            locationHelper = new LocationManager2(true);
            locationHelper.locate(this);
        } else {
            resultLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            showToast(R.string.no_network_tip);
        }

        signType = getIntent().getStringExtra("signType");
        if ("1".equals(signType)) {
            Analytics.getInstance().onEvent(this, "3.9.0_一键签到_地址列表_pv");
        } else if ("2".equals(signType)) {
            Analytics.getInstance().onEvent(this, "3.9.0_好友签到_地址列表_pv");
        } else if ("3".equals(signType)) {
            Analytics.getInstance().onEvent(this, "3.9.0_好友签到_地址列表_pv");
        }else if ("4".equals(signType)) {
            Analytics.getInstance().onEvent(this, "4.2.0_H5红包规则_地址列表_pv");
        }else if ("5".equals(signType)) {
            Analytics.getInstance().onEvent(this, "4.2.0_我的一键签到_地址列表_pv");
        }else if ("6".equals(signType)) {
            Analytics.getInstance().onEvent(this, "4.2.0_好友详情_地址列表_pv");
        }else if ("7".equals(signType)) {
            Analytics.getInstance().onEvent(this, "4.2.0_红包引导弹窗_地址列表_pv");
        }

        // Group details are loaded only when no memberId came in and the sign type is not "2" or
        // "3"; the reply fills memberId through callBack and refreshData.
        if (!"2".equals(signType) && !"3".equals(signType) && TextUtils.isEmpty(memberId)) {
            ApiRequestSender.getInstance().loadGroupsDetail(dataMgr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the locator here keeps fixes from arriving and driving searches and view
        // updates after the screen is gone.
        if (null != locationHelper) {
            locationHelper.stopLocating();
            locationHelper = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_icon:
                this.finish();
                break;
            case R.id.sign:
                // For the AMap path, coordinates, POI name and address all come from the fix. For
                // the Places path, poiName is the fixed my_location string and address exists only
                // if reverse geocoding found a line; otherwise the commit_fail_tip toast is shown.
                if (TextUtils.isEmpty(memberId)) {
                    Toast.makeText(this, "正在同步数据，请稍候...", Toast.LENGTH_LONG).show();
                } else {
                    if (latitude != -1 && longitude != -1 && !TextUtils.isEmpty(poiName) && !TextUtils.isEmpty(address)) {
                        if ("1".equals(signType)) {
                            Analytics.getInstance().onEvent(this, "3.9.0_一键签到_地址列表_点击");
                        } else if ("2".equals(signType)) {
                            Analytics.getInstance().onEvent(this, "3.9.0_好友签到_地址列表_点击");
                        } else if ("3".equals(signType)) {
                            Analytics.getInstance().onEvent(this, "3.9.0_对TA签到_地址列表_点击");
                        }else if ("4".equals(signType)) {
                            Analytics.getInstance().onEvent(this, "4.2.0_H5红包规则_地址列表_点击");
                        }else if ("5".equals(signType)) {
                            Analytics.getInstance().onEvent(this, "4.2.0_我的一键签到_地址列表_点击");
                        }else if ("6".equals(signType)) {
                            Analytics.getInstance().onEvent(this, "4.2.0_好友详情_地址列表_点击");
                        }else if ("7".equals(signType)) {
                            Analytics.getInstance().onEvent(this, "4.2.0_红包引导弹窗_地址列表_点击");
                        }
                        showProgressDialog();
                        // Longitude is passed before latitude, the same order onItemClick uses.
                        // The reply is handled in callBack, which closes the progress dialog.
                        ApiRequestSender.getInstance().signIn(dataMgr, String.valueOf(longitude), String.valueOf(latitude), poiName, address, memberId);
                    } else {
                        showToast(R.string.commit_fail_tip);
                    }
                }
                break;
        }
    }

    /**
     * Entry point for load-more. It records the mode for the result handlers and dispatches by the
     * source of the last fix. Without a fix it clears the list and shows the empty view instead.
     */
    private void searchNearby(int mode) {
        if (latitude != -1 && longitude != -1) {
            resultLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadMode = mode;
            if (locationType == 10001){
                searchPoi(mode);
            } else if (locationType == 10002){
                searchGooglePlaces(mode);
            }

        } else {
            items.clear();
            adapter.notifyDataSetChanged();
            resultLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Searches a 1000 m circle around the fix with empty keyword, type and city, 20 places per
     * page, in Chinese or English to match the app. The reply comes to onPoiSearched, which reads
     * loadMode rather than this mode argument.
     */
    private void searchPoi(int mode) {
        if (mode == 1) {
            pageNum = 1;
        }
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageNum(pageNum);
        query.setPageSize(20);
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        if (AppHelper.isChineseEnv()) {
            search.setLanguage("zh-CN");
        } else {
            search.setLanguage("en");
        }
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        search.searchPOIAsyn();
    }

    /**
     * Mode 1 clears the page token to fetch the first page. Mode 2 needs the token saved from the
     * last reply; a null or empty token ends with a no_more_data toast and no request.
     */
    private void searchGooglePlaces(int mode) {
        if (mode == 1) {
            pageToken = "";
        } else if (TextUtils.isEmpty(pageToken)) {
            showToast(R.string.no_more_data);
            return;
        }
        // For a fix at 31.2, 121.5 this adds "location=31.2,121.5&radius=1000", then the key, then
        // "&pagetoken=" only when a token is held.
        String locationStr = "location=" + latitude + "," + longitude + "&radius=1000";
        StringBuffer buffer = new StringBuffer();
        buffer.append("https://maps.googleapis.com/maps/api/place/nearbysearch/json?")
                .append(locationStr).append("&key=" + API_KEY);
        if (!TextUtils.isEmpty(pageToken)) {
            buffer.append("&pagetoken=").append(pageToken);
        }
        OkHttpClient client = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(buffer.toString());
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // A failed request is only printed; the list and the page token stay as they were.
                exception.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) {
                final String body;
                try {
                    // OkHttp calls back on a background thread, so the body is read here and
                    // handed to the main looper, where items and the adapter can be touched.
                    body = (response != null && response.body() != null) ? response.body().string() : null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (body != null) {
                            GooglePlacesResponse data = new Gson().fromJson(body, GooglePlacesResponse.class);
                            List<GooglePlacesResponse.Place> results = data.getResults();
                            // Mode 1 replaces the list only when the page has results; an empty
                            // first page leaves the old rows on screen.
                            if (loadMode == 1) {
                                if (results != null && results.size() != 0) {
                                    items.clear();
                                    for (int i = 0; i < data.getResults().size(); i++) {
                                        ItemBean item = new ItemBean();
                                        item.setAddress(data.getResults().get(i).getAddress());
                                        item.setName(data.getResults().get(i).getName());
                                        // Each Places row gets the current fix coordinates, not
                                        // the place's own position, so signing from such a row
                                        // sends where the device is.
                                        item.setLatitude(String.valueOf(latitude));
                                        item.setLongitude(String.valueOf(longitude));
                                        items.add(item);
                                    }
                                    // Stores the token for the next load-more; a reply without one
                                    // makes the next load-more stop with the no_more_data toast.
                                    pageToken = data.getNextPageToken();
                                }
                            } else if (loadMode == 2) {
                                if (results == null || results.size() == 0) {
                                    showToast(R.string.no_more_data);
                                } else {
                                    for (int i = 0; i < data.getResults().size(); i++) {
                                        ItemBean item = new ItemBean();
                                        item.setAddress(data.getResults().get(i).getAddress());
                                        item.setName(data.getResults().get(i).getName());
                                        item.setLatitude(String.valueOf(latitude));
                                        item.setLongitude(String.valueOf(longitude));
                                        items.add(item);
                                    }
                                    pageToken = data.getNextPageToken();
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onPaPaLocationChanged(int type, AMapLocation location, Location gpsLocation) {
        resultLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // locationType decides which search later load-more calls use, so it is recorded before
        // anything else.
        locationType = type;
        if (type == 10001){
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            poiName = location.getPoiName();
            address = location.getAddress();
            pageNum = 1;
            // loadMode is not set here. The result handlers read whatever it holds, and the field
            // default and the refresh path keep it at 1 before locating.
            searchPoi(1);
            addressText.setText(location.getAddress());
        } else if (type == 10002){
            latitude = gpsLocation.getLatitude();
            longitude = gpsLocation.getLongitude();
            poiName = getResources().getString(R.string.my_location);
            pageToken = "";
            searchGooglePlaces(1);
            // Only the first line of the first geocoded address is used. If none comes back,
            // address and the header text keep their old values.
            List<Address> addressList = AppHelper.getAddressList(gpsLocation.getLatitude(), gpsLocation.getLongitude());
            if (addressList != null && addressList.size() != 0) {
                address = addressList.get(0).getAddressLine(0);
                addressText.setText(addressList.get(0).getAddressLine(0));
            }
        }
    }

    @Override
    public void onPaPaLocationFailed(int errorCode) {
        // A failed fix empties the list and shows the empty view. The coordinates from any earlier
        // fix stay set.
        disMissProgressDialog();
        items.clear();
        adapter.notifyDataSetChanged();
        resultLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // Any result code other than 1000 is ignored, leaving the list and pageNum unchanged.
        if (rcode == 1000) {
            ArrayList<PoiItem> pois = poiResult.getPois();
            if (loadMode == 1) {
                if (pois != null && pois.size() != 0) {
                    items.clear();
                    for (int i = 0; i < pois.size(); i++) {
                        ItemBean item = new ItemBean();
                        item.setAddress(pois.get(i).getSnippet());
                        item.setName(pois.get(i).getTitle());
                        // Unlike the Places path, AMap rows carry each POI's own coordinates.
                        item.setLatitude(String.valueOf(pois.get(i).getLatLonPoint().getLatitude()));
                        item.setLongitude(String.valueOf(pois.get(i).getLatLonPoint().getLongitude()));
                        items.add(item);
                    }
                    // The page number only advances when a page had results, so an empty reply
                    // leaves the next request on the same page.
                    pageNum++;
                }
            } else if (loadMode == 2) {
                if (pois == null || pois.size() == 0) {
                    showToast(R.string.no_more_data);
                } else {
                    for (int i = 0; i < pois.size(); i++) {
                        ItemBean item = new ItemBean();
                        item.setAddress(pois.get(i).getSnippet());
                        item.setName(pois.get(i).getTitle());
                        item.setLatitude(String.valueOf(pois.get(i).getLatLonPoint().getLatitude()));
                        item.setLongitude(String.valueOf(pois.get(i).getLatLonPoint().getLongitude()));
                        items.add(item);
                    }
                    pageNum++;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public boolean callBack(int actionType, int error, String message, Object data) {
        // Returns true for the three action types it handles and false for all others. Replies for
        // 352 and 353 go through refreshData to fill memberId.
        if (actionType == 352) {
            disMissProgressDialog();
            if (error == 0) {
                refreshData(data);
            } else {
                showToast(message);
            }
            return true;
        } else if (actionType == 320) {
            disMissProgressDialog();
            if (error == 0) {
                // The progress dialog is already closed. If the data is not a LocationSignBean,
                // nothing else happens and the screen stays open.
                if (data instanceof LocationSignBean){
                    if ("1".equals(signType)){
                        Analytics.getInstance().onEvent(this, "3.9.0_一键签到_签到成功_pv");
                    } else if ("2".equals(signType)) {
                        Analytics.getInstance().onEvent(this, "3.9.0_好友签到_签到成功_pv");
                    } else if ("3".equals(signType)) {
                        Analytics.getInstance().onEvent(this, "3.9.0_对TA签到_签到成功_pv");
                    }else if ("4".equals(signType)) {
                        Analytics.getInstance().onEvent(this, "4.2.0_H5红包规则_签到成功_pv");
                    }else if ("5".equals(signType)) {
                        Analytics.getInstance().onEvent(this, "4.2.0_我的一键签到_签到成功_pv");
                    }else if ("6".equals(signType)) {
                        Analytics.getInstance().onEvent(this, "4.2.0_好友详情_签到成功_pv");
                    }else if ("7".equals(signType)) {
                        Analytics.getInstance().onEvent(this, "4.2.0_红包引导弹窗_签到成功_pv");
                    }
                    final LocationSignBean bean = (LocationSignBean) data;
                    DialogUtils.show(this, getResources().getString(R.string.sign_check_location) + bean.getAddress());
                    if ("0".equals(bean.getIsPop())){
                        // The red packet screen is posted 2000 ms ahead while finish() runs at
                        // once, so it opens two seconds after this screen closes. It gets
                        // memberId, the sign type and the pop flag.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(LocationSignActivity.this, RedPkgDialogActivity.class);
                                intent.putExtra("memberId", memberId);
                                intent.putExtra("type", signType);
                                intent.putExtra("isPop", bean.getIsPop());
                                startActivity(intent);
                            }
                        }, 2000);
                    }
                    finish();
                }
            } else {
                showToast(message);
            }
            return true;
        } else if (actionType == 353) {
            if (error == 0) {
                disMissProgressDialog();
                refreshData(data);
            } else {
                // When this load fails, the other group list request is sent instead. The progress
                // dialog stays open for its reply.
                ApiRequestSender.getInstance().loadGroupsDetailList(dataMgr);
            }
            return true;
        }
        return false;
    }

    private void refreshData(Object data) {
        if (data instanceof LoadGroupsResult) {
            LoadGroupsResult loadGroupsResult = (LoadGroupsResult) data;
            StringBuffer buffer = new StringBuffer();
            // Collects the user id of the first member of every group whose status is neither "0"
            // nor "4". Each id gets a comma in front, so statuses "1", "0", "2" with ids a, b, c
            // give ",a,c".
            for (int i = 0; i < loadGroupsResult.getGroups().size(); i++) {
                String status = loadGroupsResult.getGroups().get(i).getMembers().get(0).getStatus();
                if (!"0".equals(status) && !"4".equals(status)) {
                    buffer.append(",").append(loadGroupsResult.getGroups().get(i).getMembers().get(0).getUserId());
                }
            }
            if (buffer.length() > 0) {
                memberId = buffer.toString();
            } else {
                // If no group qualifies, memberId keeps its earlier value and the sign actions
                // keep showing the wait message.
                showToast(R.string.no_connected_member);
            }
        } else {
            showToast(R.string.no_connected_member);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.isEmpty(memberId)) {
            Toast.makeText(this, "正在同步数据，请稍候...", Toast.LENGTH_LONG).show();
        } else {
            // The list's header row comes before the items. Clicks on it, or when the list is
            // empty, are ignored.
            position -= ((ListView) parent).getHeaderViewsCount();
            if (items.size() == 0 || position < 0 || position >= items.size()) {
                return;
            }
            if ("1".equals(signType)) {
                Analytics.getInstance().onEvent(this, "3.9.0_一键签到_地址列表_点击");
            } else if ("2".equals(signType)) {
                Analytics.getInstance().onEvent(this, "3.9.0_好友签到_地址列表_点击");
            } else if ("3".equals(signType)) {
                Analytics.getInstance().onEvent(this, "3.9.0_对TA签到_地址列表_点击");
            }else if ("4".equals(signType)) {
                Analytics.getInstance().onEvent(this, "4.2.0_H5红包规则_地址列表_点击");
            }else if ("5".equals(signType)) {
                Analytics.getInstance().onEvent(this, "4.2.0_我的一键签到_地址列表_点击");
            }else if ("6".equals(signType)) {
                Analytics.getInstance().onEvent(this, "4.2.0_好友详情_地址列表_点击");
            }else if ("7".equals(signType)) {
                Analytics.getInstance().onEvent(this, "4.2.0_红包引导弹窗_地址列表_点击");
            }
            showProgressDialog();
            // Sends the tapped row's own coordinates, name and address with the same memberId. The
            // reply is handled by the 320 branch of callBack.
            ApiRequestSender.getInstance().signIn(dataMgr, items.get(position).getLongitude(), items.get(position).getLatitude(), items.get(position).getName(), items.get(position).getAddress(), memberId);
        }
    }

}
