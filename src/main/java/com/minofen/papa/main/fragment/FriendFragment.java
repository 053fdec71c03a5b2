/*
 * Shows the user's friends as a sorted, indexed list built from group data, under a header of
 * shortcut buttons and a new-friend badge. The fragment registers with the shared ProtocolClient
 * from ClientHolder in onCreate and removes itself in onDestroy. On each onResume, and each time
 * it is unhidden, it asks ApiRequestSender to load groups, and the matching eventCallback caches
 * the groups and rebuilds the list. The same list object that initViews hands to the adapter is
 * refilled in place, and the adapter is then notified. Item clicks open FriendInfoActivity with
 * the chosen friend's group.
 */
package com.minofen.papa.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.group.activity.ContactsActivity;
import com.minofen.papa.main.activity.AddNewFriendActivity;
import com.minofen.papa.main.activity.ContactsListActivity;
import com.minofen.papa.main.activity.FriendInfoActivity;
import com.minofen.papa.main.activity.NewFriendActivity;
import com.minofen.papa.main.activity.VipPayActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.util.group.GroupCache;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.widget.IndexListView.IndexAdapter;
import com.minofen.papa.widget.IndexListView.IndexItem;

import java.util.ArrayList;
import java.util.Collections;

public class FriendFragment extends Fragment implements ProtocolClient.EventCallback, View.OnClickListener,
        AdapterView.OnItemClickListener {
    private IndexAdapter adapter;
    /**
     * Allocated in the constructor and never replaced; refreshFriends clears and refills it.
     */
    private ArrayList<IndexItem> friends;
    private ListView listView;

    /**
     * The shared protocol client; this fragment is one of its callbacks from onCreate until
     * onDestroy.
     */
    private ProtocolClient friendPresenter;
    private TextView newFriendBadge;

    public FriendFragment() {
        friends = new ArrayList<IndexItem>();
    }

    /**
     * The header is added before setAdapter and takes list position 0, which onItemClick accounts
     * for.
     */
    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.lv_friends);
        view.findViewById(R.id.img_msg).setOnClickListener(this);
        view.findViewById(R.id.add_new_friend_button).setOnClickListener(this);
        View headerView = View.inflate(getActivity(), R.layout.view_friend_header, null);
        headerView.findViewById(R.id.lay_new_friend).setOnClickListener(this);
        headerView.findViewById(R.id.img_group_communication_request).setOnClickListener(this);
        headerView.findViewById(R.id.img_location_packet).setOnClickListener(this);
        newFriendBadge = (TextView) headerView.findViewById(R.id.tv_new_friend_badge);
        listView.addHeaderView(headerView);
        adapter = new IndexAdapter(getActivity(), friends);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void refreshFriends(Object result) {
        // A result that arrives while the fragment is hidden or not resumed is dropped without
        // touching the list; the next onResume or unhide requests a fresh load.
        if (isHidden() || !isResumed()) {
            return;
        }

        // The list is cleared before the null check, so a null result leaves it empty.
        friends.clear();

        if (null != result) {
            LoadGroupsResult groups = (LoadGroupsResult) result;
            for (int i = 0; i < groups.getGroups().size(); i++) {
                Group group = groups.getGroups().get(i);

                // Only the first member of each group is read, and groups whose first member has
                // status "0" or "4" are skipped.
                String status = group.getMembers().get(0).getStatus();
                if (!"0".equals(status) &&
                        !"4".equals(status)) {
                    String memberName = null;
                    // The display name is the remark when it is non-empty, else the member name,
                    // else "pp" plus the mobile. For example, an empty remark, an empty name and
                    // mobile 123 give "pp123".
                    if (TextUtils.isEmpty(groups.getGroups().get(i).getMembers().get(0).getRemark())) {
                        memberName = groups.getGroups().get(i).getMembers().get(0).getMemberName();
                        if (TextUtils.isEmpty(memberName)) {
                            memberName = "pp" + groups.getGroups().get(i).getMembers().get(0).getMobile();
                        }
                        friends.add(new IndexItem(memberName, group));
                    } else {
                        String remark = groups.getGroups().get(i).getMembers().get(0).getRemark();
                        friends.add(new IndexItem(remark, group));
                    }
                }
            }

            // Sorting uses IndexItem's own ordering and happens only when a result was given.
            Collections.sort(friends);
        }

        // Runs on both paths, so the adapter is notified whether the list was refilled or emptied.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean eventCallback(int eventType, int errorCode, String errorMessage, Object result) {
        // Returns true only for a successful 385 event (loadGroupsAlt2). Everything else is reported as not
        // handled.
        if (eventType == 385 && errorCode == 0) {
            // The friend card panel (ChatFragemt) and the group ids of other screens read them from the cache.
            if (result instanceof LoadGroupsResult && ((LoadGroupsResult) result).getGroups() != null) {
                GroupCache.getInstance().setGroups(((LoadGroupsResult) result).getGroups());
            }
            refreshFriends(result);
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_location_packet) {
            startActivity(new Intent(getActivity(), ContactsListActivity.class));
        } else if (v.getId() == R.id.img_group_communication_request) {
            startActivity(new Intent(getActivity(), ContactsActivity.class));
        } else if (v.getId() == R.id.lay_new_friend) {
            // The badge is hidden as soon as the new-friend row is tapped, before
            // NewFriendActivity opens; setBadgeCount can show it again.
            newFriendBadge.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), NewFriendActivity.class));
        } else if (v.getId() == R.id.img_msg) {
            Intent intent = new Intent(getActivity(), VipPayActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.add_new_friend_button) {
            startActivity(new Intent(getActivity(), AddNewFriendActivity.class));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView, so the callback stays attached across view
        // recreation until onDestroy.
        friendPresenter = ClientHolder.getInstance();
        friendPresenter.addCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addCallback in onCreate so the client stops calling into a destroyed
        // fragment.
        friendPresenter.removeCallback(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friend, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment becomes visible, because showing or hiding a fragment does not
        // run onResume.
        if (!hidden) {
            ApiRequestSender.getInstance().loadGroupsAlt2(friendPresenter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position 0 is the list header
        if (position == 0) {
            return;
        }

        Intent it = new Intent(getActivity(), FriendInfoActivity.class);
        // Shifts by one for the header, so position 3 opens friends index 2.
        it.putExtra("group", friends.get(position - 1).getGroup());
        startActivity(it);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load is requested on every resume; the reply arrives through eventCallback.
        ApiRequestSender.getInstance().loadGroupsAlt2(friendPresenter);
    }

    /**
     * Hides the badge at 0. Otherwise the badge is shown with the count capped as text: 5 shows
     * "5", 99 shows "99", and 150 shows "99+".
     */
    public void setBadgeCount(int badgeCount) {
        if (badgeCount == 0) {
            newFriendBadge.setVisibility(View.GONE);
        } else {
            newFriendBadge.setVisibility(View.VISIBLE);
            if (badgeCount > 99) {
                newFriendBadge.setText("99+");
            } else {
                newFriendBadge.setText(String.valueOf(badgeCount));
            }
        }
    }
}
