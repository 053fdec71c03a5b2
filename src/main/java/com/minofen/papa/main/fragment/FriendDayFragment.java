package com.minofen.papa.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.main.activity.CreateDayActivity;
import com.minofen.papa.main.adapter.FriendDayAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.FriendDayBean;
import com.minofen.papa.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友动态, a page of the life tab: the newest friend days of the user and their friends (listNews,
 * request 382) and a button to post one (CreateDayActivity). Once the page is shown, the newest id
 * is kept as "friend_day_id", which MainActivity300 compares with the newest to mark the tab.
 */
public class FriendDayFragment extends ZABaseFragment {

    private final List<FriendDayBean.ListBean> days = new ArrayList<>();
    private FriendDayAdapter adapter;
    private View emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend_day, container, false);
        adapter = new FriendDayAdapter(getActivity(), days);
        ((ListView) view.findViewById(R.id.lv_friend_day)).setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_friend_day_empty);
        view.findViewById(R.id.tv_friend_day_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), CreateDayActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ApiRequestSender.getInstance().listNews(serviceDataMgr, "", "20");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        markSeen();
    }

    private void markSeen() {
        if (getUserVisibleHint() && !days.isEmpty() && getActivity() != null) {
            PreferenceUtil.putInt(getActivity(), "friend_day_id", days.get(0).getId());
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode != 382) {
            return false;
        }
        if (resultCode == 0 && data instanceof FriendDayBean && ((FriendDayBean) data).getList() != null) {
            days.clear();
            days.addAll(((FriendDayBean) data).getList());
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
            markSeen();
        } else if (resultCode != 0) {
            showToast(msg);
        }
        return true;
    }
}
