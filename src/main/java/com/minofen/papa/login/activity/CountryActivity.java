/*
 * Picks a country or region from a fixed list and returns it to the calling screen. The 47 entries
 * are written as "3166-2:" followed by a two-letter code and are shown in a ListView through
 * CountryListAdapter. Tapping a row sends that string back as the action of the result Intent,
 * with result code 66, and closes the screen. The back view closes it without setting a result.
 */
package com.minofen.papa.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minofen.papa.R;
import com.minofen.papa.common.adapter.CountryListAdapter;
import com.minofen.papa.base.ZAActivityBase;

import java.util.Arrays;
import java.util.List;

/**
 * Class Note:  iso 3166-2 通取国家/地区代码
 */

public class CountryActivity extends ZAActivityBase implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The row position from onItemClick indexes this same list, so display order and returned
     * value stay aligned; tapping row 0, for example, returns "3166-2:CN". Arrays.asList gives a
     * fixed-size list, so entries cannot be added at run time.
     */
    private List<String> countryCodes = Arrays.asList(
            "3166-2"+":"+"CN",
            "3166-2"+":"+"HK",
            "3166-2"+":"+"TW",
            "3166-2"+":"+"MO",
            "3166-2"+":"+"AU",
            "3166-2"+":"+"CA",
            "3166-2"+":"+"JP",
            "3166-2"+":"+"MY",
            "3166-2"+":"+"NZ",
            "3166-2"+":"+"TH",
            "3166-2"+":"+"IN",
            "3166-2"+":"+"ID",
            "3166-2"+":"+"US",
            "3166-2"+":"+"GB",
            "3166-2"+":"+"DE",
            "3166-2"+":"+"FR",
            "3166-2"+":"+"SE",
            "3166-2"+":"+"LV",
            "3166-2"+":"+"BY",
            "3166-2"+":"+"RU",
            "3166-2"+":"+"UA",
            "3166-2"+":"+"PL",
            "3166-2"+":"+"CZ",
            "3166-2"+":"+"HU",
            "3166-2"+":"+"AT",
            "3166-2"+":"+"CH",
            "3166-2"+":"+"IE",
            "3166-2"+":"+"NL",
            "3166-2"+":"+"BE",
            "3166-2"+":"+"ES",
            "3166-2"+":"+"PT",
            "3166-2"+":"+"JO",
            "3166-2"+":"+"EG",
            "3166-2"+":"+"PK",
            "3166-2"+":"+"IT",
            "3166-2"+":"+"ZA",
            "3166-2"+":"+"BD",
            "3166-2"+":"+"BR",
            "3166-2"+":"+"MX",
            "3166-2"+":"+"SG",
            "3166-2"+":"+"TR",
            "3166-2"+":"+"KR",
            "3166-2"+":"+"NO",
            "3166-2"+":"+"NP",
            "3166-2"+":"+"LA",
            "3166-2"+":"+"KH",
            "3166-2"+":"+"MN");

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            case R.id.back:
                this.finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base action bar is hidden because the layout supplies its own back view.
        showActionBar(false);
        setContentView(R.layout.activity_country);
        ListView listView = (ListView) findViewById(R.id.country_list);
        CountryListAdapter adapter = new CountryListAdapter(this, countryCodes);
        listView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean callBack(int responseId, int errCode, String errMsg, Object data) {
        // Returning false means this screen consumes no API responses.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The chosen code travels in the Intent action, not in an extra, so the caller has to read
        // getAction() after matching result code 66.
        intent.setAction(countryCodes.get(position));
        setResult(66, intent);
        finish();
    }
}
