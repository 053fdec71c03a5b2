/*
 * Lets the user type a place keyword and pick one of the matching places found through the AMap
 * POI search service. Every text change builds a new query, stores it in poiQuery and starts an
 * asynchronous search. onPoiSearched accepts only the result whose query equals the latest one,
 * copies its items into poiItems and refreshes the list. poiItems is the same list object that
 * PoiAdapter shows, so the adapter is created once and after that only notified. Leaving through
 * the cancel panel finishes without setting a result.
 */
package com.minofen.papa.group.safearea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.group.safearea.bean.Poi;
import com.minofen.papa.group.safearea.adapter.PoiAdapter;
import com.minofen.papa.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches POIs by keyword and returns the chosen one as the "pio" extra with result 1001, or the typed
 * text as the "address" extra with result 1003.
 */
public class SearchPoiActivity extends ZAActivityBase implements PoiSearch.OnPoiSearchListener {
    private ClearEditText searchEdit;
    private RecyclerView poiList;

    /**
     * Created in initData and shared by reference with poiAdapter; it is cleared and refilled in
     * place and never replaced.
     */
    private List<Poi> poiItems;
    private PoiAdapter poiAdapter;

    /**
     * Holds the latest query; onPoiSearched compares each incoming result against it to drop
     * answers to earlier keystrokes.
     */
    PoiSearch.Query poiQuery;
    PoiSearch poiSearch;
    private PoiResult poiResult; // poi返回的结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        setActionBarTitle((CharSequence) "");

        ActionBarPanelAdapter actionBarBuilder = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        actionBarBuilder.addPanel(null, getResources().getString(R.string.cancel_button));

        // The cancel panel finishes without calling setResult, so the caller receives
        // RESULT_CANCELED.
        setActionBarPanel(actionBarBuilder, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });

        // initData runs after initViews; the list it creates is read only by search callbacks,
        // which need the user to type first.
        initViews();
        initData();
    }

    private void initViews() {

        searchEdit = (ClearEditText) findViewById(R.id.cet_area_key);
        poiList = (RecyclerView) findViewById(R.id.rv_poi_list);
        poiList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.tv_pio_use_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the typed text, trimmed, instead of a searched POI; empty or
                // whitespace-only input shows a toast and keeps the screen open.
                String address = searchEdit.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showToast(R.string.scenes_pio_empty);
                    return;
                }
                Intent i = new Intent();
                i.putExtra("address", address);
                setResult(1003, i);
                finish();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(final Editable s) {

                String newText = s.toString().trim();

                // Clearing the box leaves the previous results on screen, because no search starts
                // and the list is not emptied.
                if (TextUtils.isEmpty(newText)) {

                    return;
                }

                poiQuery = new PoiSearch.Query(newText, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
                poiQuery.setPageSize(50);// 设置每页最多返回多少条poiitem
                poiQuery.setPageNum(0);// 设置查第一页

                // A new PoiSearch is made for each change; searches still running also call back,
                // and the query check in onPoiSearched filters them out.
                poiSearch = new PoiSearch(SearchPoiActivity.this, poiQuery);
                poiSearch.setOnPoiSearchListener(SearchPoiActivity.this);
                poiSearch.searchPOIAsyn();
            }
        });
    }

    private void initData() {
        poiItems = new ArrayList<>();

    }

    /**
     * Returns false for every call and uses none of its arguments.
     */
    @Override
    public boolean callBack(int what, int errorType, String retCode, Object responseObj) {
        return false;
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 counts as success here; any other code is shown in a toast with its value.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A result whose query differs from poiQuery is dropped silently, for example one
                // for "ca" arriving after "caf" was typed.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItemList = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    // Only a non-empty page replaces the list; a result with no items leaves the
                    // old ones in place and shows cities or a toast instead.
                    if (poiItemList != null && poiItemList.size() > 0) {
                        poiItems.clear();
                        for (PoiItem item : poiItemList) {
                            String title = item.getTitle();
                            String snippet = item.getSnippet();
                            LatLonPoint latLonPoint = item.getLatLonPoint();
                            // Each item keeps only its title, snippet and the two coordinates.
                            poiItems.add(new Poi(title,snippet,latLonPoint.getLatitude(),latLonPoint.getLongitude()));
                        }
                        if (poiAdapter != null) {
                            poiAdapter.notifyDataSetChanged();
                        } else {
                            // Built on the first non-empty result; the click reads poiItems at
                            // click time, so it returns an item from the latest refresh.
                            poiAdapter = new PoiAdapter(this, poiItems, new PoiAdapter.PoiClickListener() {
                                @Override
                                public void OnitemClickListener(View view,int pos) {
                                    Intent i = new Intent();
                                    i.putExtra("pio", poiItems.get(pos));
                                    setResult(1001,i);
                                    finish();
                                }
                            });
                            poiList.setAdapter(poiAdapter);
                        }
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestionCities(suggestionCities);
                    } else {

                        showToast("没有查询到结果");
                    }
                }
            } else {

                showToast("没有查询到结果");
            }

        } else {

            showToast("查询出错code:" + rCode);
        }

    }

    private void showSuggestionCities(List<SuggestionCity> cities) {
        // Builds one toast with a header line and one line per city giving its name, city code and
        // ad code.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        showToast(infomation);
    }

}
