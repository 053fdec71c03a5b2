/*
 * Shows the user's friends as a swipeable card pager over a 2D map. On create it sends a
 * group-loading request, and handleProtocolResult flattens the returned groups into the shared
 * static members list, binds a MemberListAdapter and saves the list through MemberDao. Later
 * changes all pass through refreshViewPager: single-member replies, deletions, refresh broadcasts
 * and onResume. refreshViewPager copies the pager's current item into currentIndex and calls
 * hideNoGpsView to redraw the map head and cover for that member. The static refreshMode lets
 * other code queue a refresh kind, which the next resume or refresh broadcast applies before
 * resetting it to 0.
 */
package com.minofen.papa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.tauth.Tencent;
import com.minofen.appbasemodule.Logger;
import com.minofen.papa.R;
import com.minofen.papa.adapter.MemberListAdapter;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.db.MessageDao;
import com.minofen.papa.protocol.AvatarUrlBuilder;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.service.LocationHelper;
import com.minofen.papa.service.ServiceCallback;
import com.minofen.papa.util.AlarmSoundPlayer;
import com.minofen.papa.util.ConfirmDialog;
import com.minofen.papa.util.ShareAgent;
import com.minofen.papa.util.TimeUtils;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.ScaleViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends - Map
 * 
 */
public class FriendListActivity extends ZAActivityBase implements View.OnClickListener, AMap.InfoWindowAdapter, LocationSource {
	private FrameLayout			backLayout;
	private FrameLayout			notificationLayout;
	private FrameLayout			hideDescriptionLayout;
	TextView					notifyMessageView;
	private ScaleViewPager		viewPager;
	private FrameLayout			coverLayout;
	private LinearLayout		coverTipLayout;
	private TextView			coverNameView;

	/**
	 * Refresh kinds for refreshViewPager. The first three are forwarded to the adapter through
	 * setRefreshMode, while the add kind rebuilds the adapter instead.
	 */
	static final int			REFRESH_VIEW_PAGER_ALL							= 1;
	static final int			REFRESH_VIEW_PAGER_BY_MESSAGE					= 2;
	static final int			REFRESH_VIEW_PAGER_ALL_BY_DELETE				= 3;
	static final int			REFRESH_VIEW_PAGER_ALL_BY_ADD					= 4;
	/**
	 * Static, so it can be set from outside before this screen resumes. refreshViewPager resets it
	 * to 0 except on its early-return delete path.
	 */
	public static int			refreshMode										= 0;

	MapView						mapView;
	AMap						map;
	/**
	 * Listener handed over by the map in activate and cleared in deactivate.
	 */
	LocationSource.OnLocationChangedListener	locationSource;
	private FrameLayout			closeLayout;

	/**
	 * Last tapped map point, written only by the map click listener.
	 */
	LatLng						latLng;
	Marker						selectedMarker;
	private View				mapHeadView;
	CircleImageView				mapHeadImage;
	View						noLocationView;

	/**
	 * Index into members of the page the pager shows, refreshed from viewPager.getCurrentItem() in
	 * refreshViewPager. The reads of members by this index in this class are guarded by a size
	 * check.
	 */
	int							currentIndex;
	/**
	 * Shared static list backing the adapter. It is cleared in onDestroy and on each successful
	 * group load that has a non-null group list.
	 */
	public static List<Member>	members											= new ArrayList<Member>();
	private MemberListAdapter	adapter;

	boolean initialized;

	Handler handler = new Handler();

	boolean enabled = true;

	AlarmSoundPlayer alarmSoundPlayer;

	/**
	 * Receives an address string from LocationHelper while the screen is resumed. It writes the
	 * address into the current member and into that page's text view, found by the tag
	 * "tv_location" plus the index.
	 */
	public ServiceCallback messageListener = new ServiceCallback()
	{

		@Override
		public void callback(Object data)
		{
			if (currentIndex < members.size())
			{
				Member member = members.get(currentIndex);
				String address = (String) data;
				member.setAddress(address);
				TextView addressView = (TextView) viewPager.findViewWithTag("tv_location" + currentIndex);
				addressView.setText(address);
			}
		}
	};

	Runnable refreshTask = new Runnable()
	{
		@Override
		public void run()
		{
		}
	};

	Runnable locationTask = new Runnable()
	{
		@Override
		public void run()
		{
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setActionBarEnabled(false);
		super.onCreate(savedInstanceState);
		setActionBarVisible(false);
		setContentView(R.layout.activity_friend);
		initViews(savedInstanceState);
		showNoNetView();
	}

	/**
	 * Binds the views, forwards savedInstanceState to the map view before taking its map, and
	 * registers the two receivers that onDestroy unregisters.
	 */
	private void initViews(Bundle savedInstanceState)
	{
		backLayout = (FrameLayout) findViewById(R.id.fl_back);
		notificationLayout = (FrameLayout) findViewById(R.id.fl_notification);
		hideDescriptionLayout = (FrameLayout) findViewById(R.id.rl_hide_description);
		notifyMessageView = (TextView)findViewById(R.id.circle_notify_message);
		backLayout.setOnClickListener(this);
		notificationLayout.setOnClickListener(this);
		viewPager = (ScaleViewPager) findViewById(R.id.svp_view_pager);
		coverLayout = (FrameLayout) findViewById(R.id.fl_cover_layout);
		coverTipLayout = (LinearLayout) findViewById(R.id.ll_cover_tip);
		coverNameView = (TextView) findViewById(R.id.tv_cover_name);
		mapView = (MapView) findViewById(R.id.mv_map);
		mapView.onCreate(savedInstanceState);
		map = mapView.getMap();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{
				// Any swipe re-syncs currentIndex with the new page and redraws the map head and
				// cover for it.
				refreshViewPager(0);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		});

		IntentFilter filter = new IntentFilter("com.minofen.papa.activity.friend.list.refresh.data");
		registerReceiver(refreshReceiver, filter);
		
		//定制一个广播,显示红点
		IntentFilter messageFilter = new IntentFilter("com.minofen.papa.activity.friend.red.dot.refresh");
		registerReceiver(redDotReceiver, messageFilter);
	}

	/**
	 * Sends the group-loading request and shows a progress dialog, which case 145 of
	 * handleProtocolResult dismisses. The map is configured right away without waiting for the
	 * reply.
	 */
	private void showNoNetView()
	{
		ProtocolClient.getInstance().loadGroups(protocolManager);
		showProgressDialog();
		hideNoNetView();
	}

	/**
	 * Configures the map: of the built-in controls only the scale control stays on. The
	 * my-location layer uses a custom marker with this activity as its LocationSource, and info
	 * windows come from getInfoWindow.
	 */
	private void hideNoNetView()
	{
		UiSettings uiSettings = map.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setScaleControlsEnabled(true);
		uiSettings.setCompassEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);
		uiSettings.setLogoPosition(2);
		map.setLocationSource(this);
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
		myLocationStyle.strokeColor(Color.parseColor("#4788ff"));
		myLocationStyle.radiusFillColor(Color.parseColor("#224788ff"));
		myLocationStyle.strokeWidth(1.0f);
		map.setMyLocationStyle(myLocationStyle);
		map.setMyLocationEnabled(true);
		map.setInfoWindowAdapter(this);
		map.setOnMapClickListener(new AMap.OnMapClickListener()
		{
			@Override
			public void onMapClick(LatLng latLng)
			{
				FriendListActivity.this.latLng = latLng;
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
		// Applies any refresh kind queued in refreshMode while the screen was away. With nothing
		// queued, mode 0 still re-syncs currentIndex and redraws.
		refreshViewPager(refreshMode);
		handler.postDelayed(refreshTask, 0);
		// Address callbacks are attached only between onResume and onPause, so they update the
		// pager only while it is visible.
		LocationHelper.getInstance(this).setCallback(messageListener);
		// 显示新消息红点
		if(MessageDao.getInstance(FriendListActivity.this).hasNewMessage()){
			notifyMessageView.setVisibility(View.VISIBLE);
		}else{
			notifyMessageView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();
		handler.removeCallbacks(refreshTask);
		LocationHelper.getInstance(this).setCallback(null);
	}

	public int getCurrentIndex()
	{
		return currentIndex;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.fl_back:
			finish();
			break;
		case R.id.fl_notification:
			startActivity(new Intent(FriendListActivity.this, MessageCenterActivity.class));
			// The dot is hidden on opening the message center; onResume checks MessageDao again on
			// return.
			notifyMessageView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
		unregisterReceiver(redDotReceiver);
		// Because members is static, it is cleared here so a later instance does not start with
		// this one's list, and currentIndex goes back to the first page.
		members.clear();
		currentIndex = 0;
		handler.removeCallbacks(refreshTask);
		handler.removeCallbacks(locationTask);
		mapView.onDestroy();
		mapView = null;
	}

	/**
	 * Handles protocol replies by id, returning true for the ids listed here and false for any
	 * other.
	 */
	@Override
	public boolean handleProtocolResult(int protocolId, int errno, String errmsg, Object result)
	{
		switch (protocolId)
		{
		// 发送获取成员列表请求
		case 145:
			if (errno == 0)
			{
				// A successful reply without a body still rebinds the current members list, so the
				// pager and the MemberDao copy follow it.
				if (result != null)
					loadGroups((LoadGroupsResult) result);
				else
					bindAdapter();
				hideNoGpsView();
			}
			else
			{
				showToast(errmsg);
			}
			dismissProgressDialog();
			return true;
		// This id carries one updated Member, which updateMember merges by group id.
		case 146:
			if (errno == 0)
			{
				if (result != null)
				{
					Member m = (Member) result;
					updateMember(m);
				}
			}
			else
			{
				showToast(errmsg);
			}
			return true;
		case 144:
			if (errno == 0)
			{
				// Deletes the member on the current page from memory and from MemberDao, then
				// hides the cover. The delete refresh then moves the pager back one page.
				if (currentIndex < members.size())
				{
					Member m = members.get(currentIndex);
					members.remove(currentIndex);
					MemberDao.getInstance(this).deleteMember(m);
					showCover(2, null);
					refreshViewPager(REFRESH_VIEW_PAGER_ALL_BY_DELETE);
					showToast("删除成功");
					if(members.size() == 0){
						BaseApplication.getInstance().onFriendsEmpty();
					}
				}
			}
			else
			{
				showToast(errmsg);
			}
			dismissProgressDialog();
			return true;
		case 141:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Merges one member update into members, matching by group id. A group status of "1" removes
	 * that member instead. A change from local status "0" or "4" to incoming "1" copies the
	 * fields, refreshes the pager in message mode and returns. Any other match copies the same
	 * fields, and then only the current page's views are updated.
	 */
	private void updateMember(Member m)
	{
		if(!TextUtils.isEmpty(m.getGroupStatus()) && TextUtils.equals(m.getGroupStatus(), "1"))
		{
			String groupId = m.getGroupId();
			for(Member member : members)
			{
				if(TextUtils.equals(member.getGroupId(), groupId))
				{
					// The break right after removing is required: continuing the for-each over the
					// list just changed would throw ConcurrentModificationException.
					members.remove(member);
					refreshMode = REFRESH_VIEW_PAGER_ALL_BY_DELETE;
					refreshViewPager(refreshMode);
					break;
				}
			}
			return;
		}
		for (Member member : members)
		{
			if(TextUtils.equals(member.getGroupId(), m.getGroupId()))
			{
				if((TextUtils.equals(member.getStatus(), "0") || TextUtils.equals(member.getStatus(), "4")) && TextUtils.equals(m.getStatus(), "1"))
				{
					member.setUserId(m.getUserId());
					member.setStatus(m.getStatus());
					member.setTimes(m.getTimes());
					member.setLimitFlag(m.getLimitFlag());
					member.setLongtitude(m.getLongtitude());
					member.setLatitude(m.getLatitude());
					member.setAddress(m.getAddress());
					member.setLastLocationTime(m.getLastLocationTime());
					Logger.log("-----------------refreshMemberLocation----------------------------");
					member.setLastLocationInterval(TimeUtils.getInterval(m.getLastLocationTime()));
					member.setMessageId(m.getMessageId());
					refreshViewPager(REFRESH_VIEW_PAGER_BY_MESSAGE);
					if(!TextUtils.isEmpty(member.getMessageId())){
						String localMessageId = MessageDao.getInstance(this).getLastMessageId();
						// Message ids are compared as strings; an id greater than the last locally
						// stored one turns the red dot on.
						if (member.getMessageId().compareTo(localMessageId) > 0) {
							notifyMessageView.setVisibility(View.VISIBLE);
						}
					}
					hideNoGpsView();
					return;
				}
				else
				{
					member.setUserId(m.getUserId());
					member.setStatus(m.getStatus());
					member.setTimes(m.getTimes());
					member.setLimitFlag(m.getLimitFlag());
					member.setLongtitude(m.getLongtitude());
					member.setLatitude(m.getLatitude());
					member.setAddress(m.getAddress());
					member.setLastLocationTime(m.getLastLocationTime());
					Logger.log("-----------------refreshMemberLocation----------------------------");
					member.setLastLocationInterval(TimeUtils.getInterval(m.getLastLocationTime()));
					member.setMessageId(m.getMessageId());
					break;
				}
			}
		}
		
		// Updates the current page in place through its tagged views, "tv_location" and
		// "tv_status" plus the index; those views may be absent, hence the null checks. Status "1"
		// hides the status label, and any other non-empty status shows it as offline.
		if(currentIndex < members.size())
		{
			Member currentMember = members.get(currentIndex);
			if(!"0".equals(currentMember.getStatus()) && !"4".equals(currentMember.getStatus()))
			{
				TextView addressView = (TextView) viewPager.findViewWithTag("tv_location" + currentIndex);
				TextView statusView = (TextView) viewPager.findViewWithTag("tv_status" + currentIndex);
				if(addressView != null && !TextUtils.isEmpty(m.getAddress()))
					addressView.setText(currentMember.getAddress());
				if(statusView != null && !TextUtils.isEmpty(m.getStatus())){
					if (!"1".equals(currentMember.getStatus()))
					{
						statusView.setVisibility(View.VISIBLE);
						statusView.setText("离线");
					}
					else
					{
						statusView.setVisibility(View.GONE);
					}
				}
				if(!TextUtils.isEmpty(currentMember.getMessageId())){
					String localMessageId = MessageDao.getInstance(this).getLastMessageId();
					if (currentMember.getMessageId().compareTo(localMessageId) > 0) {
						notifyMessageView.setVisibility(View.VISIBLE);
					}
				}
			}
			else
			{
				// 当前成员状态为0或者4时不刷新
				return;
			}
		}
		hideNoGpsView();
	}

	/**
	 * Redraws map state for currentIndex. With no member there, it removes the selected marker,
	 * animates the camera to a fixed point at zoom 3 over 1500 ms and shows the bare cover.
	 * Otherwise it inflates a fresh head view, loads the member's avatar into it and updates the
	 * hide-description banner and the cover.
	 */
	final void hideNoGpsView()
	{
		if(currentIndex >= members.size())
		{
			if (selectedMarker != null)
				selectedMarker.remove();
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.904030, 116.407526), 3), 1500, null);
			showCover(0, null);
			hideDescriptionLayout.setVisibility(View.GONE);
		}
		else
		{
			mapHeadView = View.inflate(this, R.layout.view_friend_map_head, null);
			mapHeadImage = (CircleImageView)mapHeadView.findViewById(R.id.iv_map_head);
			Member m = members.get(currentIndex);
			// The avatar is fetched by user id with disk caching off. The bitmap arrives later in
			// onResourceReady, so mapHeadImage may still be empty when this method returns.
			Glide.with(FriendListActivity.this).load(AvatarUrlBuilder.build(m.getUserId())).d().a(R.mipmap.icon_default)
					.b(R.mipmap.icon_default).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>()
					{

						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
						{
							// 设置悬浮图像
							mapHeadImage.setImageBitmap(resource);
						}

					});
			hideDescriptionLayout.setVisibility(m.isCounting() ? View.VISIBLE : View.GONE);
			updateCoverState();
		}
	}

	/**
	 * Renders mapHeadView to a bitmap. The view is measured with UNSPECIFIED specs so it takes its
	 * natural size, laid out at the origin, then drawn into its drawing cache. It needs
	 * mapHeadView from hideNoGpsView's non-empty branch; before that the field is null.
	 */
	public Bitmap updateNoGpsView()
	{
		mapHeadView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// 布局位置
		mapHeadView.layout(0, 0, mapHeadView.getMeasuredWidth(), mapHeadView.getMeasuredHeight());
		// 获得绘图缓存中的Bitmap
		mapHeadView.buildDrawingCache();
		return mapHeadView.getDrawingCache();
	}

	/**
	 * Flattens groups into members: each entry becomes a new Member carrying its group's id, name
	 * and hiding settings plus its own fields. A null group list leaves members and the pager
	 * untouched, and groups with a null member list are skipped. Example: group A with 2 members
	 * and group B with 1 give three pages, the first two with A's group id.
	 */
	private void loadGroups(LoadGroupsResult result)
	{
		List<Group> groups_ = result.getGroups();
		if (groups_ != null)
		{
			members.clear();
			for (Group group : groups_)
			{
				List<Member> groupMembers = group.getMembers();
				if (groupMembers != null)
				{
					for (Member m : groupMembers)
					{
						Member member = new Member();
						member.setGroupId(group.getGroupId());
						member.setGroupName(group.getGroupName());
						member.setUserId(m.getUserId());
						member.setMemberName(m.getMemberName());
						member.setMobile(m.getMobile());
						member.setStatus(m.getStatus());
						member.setLatitude(m.getLatitude());
						member.setLongtitude(m.getLongtitude());
						member.setAddress(m.getAddress());
						member.setLastLocationTime(m.getLastLocationTime());
						member.setLastLocationInterval(TimeUtils.getInterval(m.getLastLocationTime()));
						member.setHidingDateTime(group.getHidingDateTime());
						member.setHidingHours(group.getHidingHours());
						members.add(member);
					}
				}
			}
			bindAdapter();
		}
	}

	/**
	 * Applies a refresh kind, then syncs currentIndex with the pager, resets refreshMode and
	 * redraws through hideNoGpsView. Mode 0 or an unknown value only does the sync and redraw. The
	 * first three kinds leave the adapter alone when none is bound yet.
	 */
	private void refreshViewPager(int mode)
	{
		switch (mode)
		{
		case REFRESH_VIEW_PAGER_ALL:
			if (adapter != null)
			{
				adapter.setRefreshMode(REFRESH_VIEW_PAGER_ALL);
				adapter.notifyDataSetChanged();
			}
			break;
		case REFRESH_VIEW_PAGER_BY_MESSAGE:
			if (adapter != null)
			{
				adapter.setRefreshMode(REFRESH_VIEW_PAGER_BY_MESSAGE);
				adapter.notifyDataSetChanged();
			}
			break;
		case REFRESH_VIEW_PAGER_ALL_BY_DELETE:
			if (adapter != null)
			{
				adapter.setRefreshMode(REFRESH_VIEW_PAGER_ALL_BY_DELETE);
				adapter.notifyDataSetChanged();
				// After a delete the pager moves back one page. Example: removing while on page 2
				// turns to page 1, and the resulting page change reaches onPageSelected, which
				// syncs currentIndex. On page 0 the index is -1, so the pager stays and redraws
				// whatever member now sits at currentIndex. This path returns early, leaving
				// refreshMode and currentIndex as they were.
				int shouldTurnIndex = viewPager.getCurrentItem() - 1;
				Logger.log("-------refreshViewPager------REFRESH_VIEW_PAGER_ALL_BY_DELETE------currentSelectedPageIndex-------------" + currentIndex);
				Logger.log("--------------shouldTurnIndex--------------" + shouldTurnIndex);
				if(shouldTurnIndex >= 0)
					viewPager.setCurrentItem(shouldTurnIndex);
				else
					hideNoGpsView();
				return;
			}
			break;
		case REFRESH_VIEW_PAGER_ALL_BY_ADD:
			// The add kind builds and installs a new adapter rather than notifying the old one.
			bindAdapter();
			break;
		default:
			break;
		}
		currentIndex = viewPager.getCurrentItem();
		Logger.log("-------refreshViewPager------------currentSelectedPageIndex-------------" + currentIndex);
		refreshMode = 0;
		hideNoGpsView();
	}

	/**
	 * Builds a new adapter over the shared members list and installs it, wiring its no-location
	 * and invite callbacks. A non-empty list is saved to MemberDao and reported as available; an
	 * empty one clears the stored members and is reported as empty.
	 */
	private void bindAdapter()
	{
		MemberListAdapter adapter_ = new MemberListAdapter(this, members, new MemberListAdapter.OnMemberListener()
		{
			@Override
			public void onShowNoLocation()
			{
				showNoLocationDescription();
			}

			@Override
			public void onInvite(Member member)
			{
				showShareDialog(member);
			}
		});
		viewPager.setAdapter(adapter_);
		adapter = adapter_;
		if(members.size() > 0){
			MemberDao.getInstance(this).saveMembers(members);
			BaseApplication.getInstance().onFriendsAvailable();
		}else{
			MemberDao.getInstance(this).clearMembers();
			BaseApplication.getInstance().onFriendsEmpty();
		}
		updateCoverState();
	}

	/**
	 * Status "0" or "4" shows the invite cover naming the member, and other statuses hide it. With
	 * no member at currentIndex nothing changes.
	 */
	private void updateCoverState()
	{
		if (currentIndex < members.size())
		{
			Member m = members.get(currentIndex);
			if ("0".equals(m.getStatus()) || "4".equals(m.getStatus()))
				showCover(1, m);
			else
				showCover(2, null);
		}
	}

	/**
	 * Cover 0 shows the cover without its tip. Cover 1 shows it with a tip naming m, falling back
	 * to the mobile number when the name is empty, and needs a non-null m. Cover 2 hides it, and
	 * other values do nothing.
	 */
	private void showCover(int cover, Member m)
	{
		switch (cover)
		{
		case 0:
			coverLayout.setVisibility(View.VISIBLE);
			coverTipLayout.setVisibility(View.GONE);
			break;
		case 1:
			coverLayout.setVisibility(View.VISIBLE);
			coverTipLayout.setVisibility(View.VISIBLE);
			coverNameView.setText("您已邀请了" + (TextUtils.isEmpty(m.getMemberName()) ? m.getMobile() : m.getMemberName()));
			break;
		case 2:
			coverLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Supplies the whole info window, showing the marker's title in the time text. Tapping the
	 * window redraws the current member's map state.
	 */
	@Override
	public View getInfoWindow(Marker marker)
	{
		View view = View.inflate(this, R.layout.view_map_info_window, null);
		TextView timeView = (TextView) view.findViewById(R.id.tv_time);
		timeView.setText(marker.getTitle());
		view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				hideNoGpsView();
			}
		});
		return view;
	}

	@Override
	public View getInfoContents(Marker marker)
	{
		return null;
	}

	/**
	 * Shows the no-location explanation overlay, inflating it and adding it to the activity's
	 * content frame on first use only. The overlay consumes every touch so views underneath get
	 * none. It scales in from its center over 300 ms, and the close button and back press scale it
	 * out the same way.
	 */
	final void showNoLocationDescription()
	{
		if (noLocationView == null)
		{
			noLocationView = View.inflate(this, R.layout.view_no_location_description_layout, null);
			closeLayout = (FrameLayout) noLocationView.findViewById(R.id.fl_close);
			closeLayout.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
							ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					scaleAnimation.setDuration(300);
					noLocationView.startAnimation(scaleAnimation);
					noLocationView.setVisibility(View.GONE);
				}
			});
			noLocationView.setOnTouchListener(new View.OnTouchListener()
			{

				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					return true;
				}

			});
			FrameLayout body = (FrameLayout) findViewById(android.R.id.content);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			body.addView(noLocationView, params);
		}
		Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(300);
		noLocationView.startAnimation(scaleAnimation);
		noLocationView.setVisibility(View.VISIBLE);
	}

	/** 弹出对话框 */
	ConfirmDialog	sharePopup;
	Member			selectedMember;
	/**
	 * Remembers the member and shows the confirmation dialog. The dialog is created and shown on
	 * the first call and reshown on later calls.
	 */
	private void showShareDialog(final Member m)
	{
		selectedMember = m;
		if (sharePopup == null)
		{
			sharePopup = new ConfirmDialog(this, new ConfirmDialog.OnViewClickListener(){
				@Override
				public void onViewClick(View view) {
				}
			});
			sharePopup.showDialog(null, null, null);
			return;
		}
		sharePopup.reshow();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// QQ 分享回调
		if(requestCode == 10103 || requestCode == 10104)
		{
			// Only the two request codes in the check are forwarded to the Tencent SDK with the
			// share agent's listener; every result still reaches super.
			ShareAgent shareAgent = ShareAgent.create(this);
			Tencent.onActivityResultData(requestCode, resultCode, data, shareAgent.getQqListener());
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed()
	{
		// While the overlay is on screen, back only closes it.
		if(noLocationView != null && noLocationView.isShown())
		{
			Animation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(300);
			noLocationView.startAnimation(scaleAnimation);
			noLocationView.setVisibility(View.GONE);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener)
	{
		locationSource = onLocationChangedListener;
	}

	@Override
	public void deactivate()
	{
		locationSource = null;
	}

	
	/**定制一个广播,显示群组信息红点*/
	private BroadcastReceiver redDotReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The dot is shown exactly when MessageDao reports a new message, the same check
			// onResume makes.
			if(MessageDao.getInstance(FriendListActivity.this).hasNewMessage()){
				notifyMessageView.setVisibility(View.VISIBLE);
			}else{
				notifyMessageView.setVisibility(View.GONE);
			}
		}
	};
	
	/** 刷新广播 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver()
	{
		/** 收到广播后执行此消息 */
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A refresh broadcast applies whatever refresh kind is queued in refreshMode.
			refreshViewPager(refreshMode);
		}
	};

}
