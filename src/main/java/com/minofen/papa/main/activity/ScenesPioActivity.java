package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.group.safearea.bean.Poi;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place: each change of the search text runs a place search. A tapped place is returned
 * with result 1001 and the Poi under "pio"; the typed text itself can be used as the address
 * (result 1003, "address").
 */
public class ScenesPioActivity extends ZAActivityBase implements PoiSearch.OnPoiSearchListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    private EditText searchEdit;
    private List<Poi> pois = new ArrayList<>();
    private ArrayAdapter<Poi> adapter;
    /**
     * The newest query; replies to older ones are dropped.
     */
    private PoiSearch.Query poiQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenes_pio);
        setActionBarTitle(getResources().getString(R.string.scenes_pio_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                hideInputMethod();
                finish();
            }
        });
        searchEdit = (EditText) findViewById(R.id.et_pio_search);
        findViewById(R.id.tv_pio_use_text).setOnClickListener(this);
        ListView poiList = (ListView) findViewById(R.id.lv_pio);
        adapter = new ArrayAdapter<Poi>(this, R.layout.item_screensa_text, R.id.tv_item_text, pois) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Poi poi = getItem(position);
                ((TextView) view.findViewById(R.id.tv_item_text)).setText(getResources().getString(
                        R.string.scenes_pio_item, poi.getName(), poi.getAddress()));
                return view;
            }
        };
        poiList.setAdapter(adapter);
        poiList.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                // Empty type and city search the whole country; first page of up to 30 places.
                poiQuery = new PoiSearch.Query(keyword, "", "");
                poiQuery.setPageSize(30);
                poiQuery.setPageNum(0);
                PoiSearch poiSearch = new PoiSearch(ScenesPioActivity.this, poiQuery);
                poiSearch.setOnPoiSearchListener(ScenesPioActivity.this);
                poiSearch.searchPOIAsyn();
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is AMap's success code.
        if (rCode != 1000 || result == null || result.getQuery() == null || !result.getQuery().equals(poiQuery)) {
            return;
        }
        pois.clear();
        List<PoiItem> items = result.getPois();
        if (items != null) {
            for (PoiItem item : items) {
                LatLonPoint point = item.getLatLonPoint();
                if (point != null) {
                    pois.add(new Poi(item.getTitle(), item.getSnippet(), point.getLatitude(), point.getLongitude()));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("pio", pois.get(position));
        setResult(1001, data);
        hideInputMethod();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pio_use_text) {
            String address = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                showToast(R.string.scenes_pio_empty);
                return;
            }
            Intent data = new Intent();
            data.putExtra("address", address);
            setResult(1003, data);
            hideInputMethod();
            finish();
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
