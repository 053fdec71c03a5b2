package com.minofen.papa.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.util.PhoneRegionUtil;

/**
 * One tab per continent, titled by PhoneRegionUtil.regionNameIds (Asia, Europe, Africa, Oceania,
 * America). Each page lists the continent's regions with flag, name and police number; a tap
 * opens the dialer with that number.
 */
public class PhonePoliceAdapter extends FragmentPagerAdapter {

    private Context context;

    public PhonePoliceAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PhoneRegionUtil.getInstance().regionNameIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        return RegionFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(PhoneRegionUtil.getInstance().regionNameIds[position]);
    }

    /**
     * The region list of tab position, in the order of regionNameIds.
     */
    static String[] regionsOf(int position) {
        PhoneRegionUtil util = PhoneRegionUtil.getInstance();
        switch (position) {
            case 0:
                return util.asiaRegions;
            case 1:
                return util.europeRegions;
            case 2:
                return util.africaRegions;
            case 3:
                return util.oceaniaRegions;
            default:
                return util.americasRegions;
        }
    }

    public static class RegionFragment extends Fragment {

        public static RegionFragment newInstance(int position) {
            Bundle args = new Bundle();
            args.putInt("position", position);
            RegionFragment fragment = new RegionFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            final String[] regions = regionsOf(getArguments().getInt("position"));
            ListView listView = new ListView(getActivity());
            listView.setId(R.id.lv_phone_police);
            listView.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return regions.length;
                }

                @Override
                public Object getItem(int position) {
                    return regions[position];
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = View.inflate(getActivity(), R.layout.item_phone_police, null);
                    }
                    String code = regions[position];
                    ((ImageView) convertView.findViewById(R.id.iv_country_flag)).setImageResource(PhoneRegionUtil.getIconResId(code));
                    ((TextView) convertView.findViewById(R.id.tv_country_name)).setText(PhoneRegionUtil.getTextResId(code));
                    ((TextView) convertView.findViewById(R.id.tv_police_number)).setText(PhoneRegionUtil.getEmergencyNumber(code));
                    return convertView;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneRegionUtil.getEmergencyNumber(regions[position])));
                    startActivity(intent);
                }
            });
            return listView;
        }
    }
}
