/*
 * Lists the user's downloaded and recorded disguise voices, with a header row before each
 * non-empty group, and lets the user play, delete or show/hide each one. Server answers arrive in
 * callBack by request code: 277 carries the ShameVoiceList, 316 confirms a show-state change, and
 * 278 confirms a deletion. position and selectedVoice remember which row the pending request
 * concerns. A broadcast receiver reloads the list whenever a new recording is reported, and
 * playback stops on pause, hide and destroy.
 */
package com.minofen.papa.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.main.adapter.VoiceListAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ShamVoice;
import com.minofen.papa.protocol.bean.ShameVoiceList;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.EmptyRecyclerView;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.voice.ShamVoicePlayer;
import com.minofen.papa.voice.VoiceFileUtil;

import java.util.ArrayList;
import java.util.List;

public class ShamVoiceRecordFragment extends ZABaseFragment implements VoiceListAdapter.VoiceItemListener, View.OnClickListener {
	
	private View rootView;
	private EmptyRecyclerView recyclerView;
	private VoiceListAdapter voiceAdapter;
	private List<ShamVoice> voiceList;
	private int position;
	private ShamVoice selectedVoice;
	private RecordResultReceiver recordReceiver;
	private CDialog deleteDialog;
	private ShamVoicePlayer voicePlayer;
	
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_sham_voice, container, false);
		initRecyclerView();
		
		// 同步语音列表
		ApiRequestSender.getInstance().getUserCustomerFakeVoice(this.serviceDataMgr);
		showProgressDialog();
		
		// 注册伪装语音通知
		recordReceiver = new RecordResultReceiver();
		// Registered on the activity each time the view is created; it is unregistered in
		// onDestroy.
		IntentFilter filter = new IntentFilter("com.minofen.papa.sham.record.result");
		getActivity().registerReceiver(recordReceiver, filter);
		
		voicePlayer = new ShamVoicePlayer(getActivity());
		
		return rootView;
	}
	
	private void initRecyclerView() {
		
		recyclerView = (EmptyRecyclerView) rootView.findViewById(R.id.sham_voice_rv_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		
		voiceList = new ArrayList<>();
		voiceAdapter = new VoiceListAdapter(getActivity(), voiceList, this);
		recyclerView.setAdapter(voiceAdapter);
		
		RelativeLayout rl = (RelativeLayout) rootView.findViewById(R.id.layout_list_empty_rl);
		rl.setOnClickListener(this);
		// The empty view appears while the list has no rows, and tapping it requests the list
		// again (see onClick).
		recyclerView.setEmptyView(rl);
	}
	
	
	@Override
	public void showDeleteDialog(final ShamVoice voice, int pos) {
		// The row index is kept for the 278 response, which removes that row and possibly its
		// header.
		position = pos;
		LogUtil.debug("pos==" + pos);
		deleteDialog = new CDialog(this.getActivity(), new CDialog.DialogClickListener() {
			@Override
			public void onConfirm() {
				deleteDialog.dismissDialog();
			}
			
			@Override
			public void onCancel2() {
				showProgressDialog();
				ApiRequestSender.getInstance().deleteUserCustomerFakeVoice(serviceDataMgr, voice.getId());
				deleteDialog.dismissDialog();
			}
		});
		deleteDialog.showDefaultDialog("删除", "确定要删除此条录音？");
	}
	
	@Override
	public void onPlayClick(ImageView playImage, ShamVoice voice) {
		LogUtil.info("play onClick ~~~~");
		Analytics.getInstance().trackEventWithParam(this.getActivity(),"我的语音点击播放","语音ID",voice.getId()+"" );
		// Tapping a voice that is already playing stops it instead of restarting it.
		if(voice.getRunning()){
			voicePlayer.stop();
			return;
		}

		// Plays the local file when it has been downloaded, otherwise plays from the server.
		if (VoiceFileUtil.isDownloaded(voice.getId(), voice.getFileName())){
			voicePlayer.playLocal(voice, playImage);
		}else{
			voicePlayer.playRemote(voice, false, playImage);
		}
	}
	
	@Override
	public void onToggleShow(ShamVoice voice, int pos) {
		this.position = pos;
		this.selectedVoice = voice;
		// Requests the flipped state: "0" becomes "1", and anything else becomes "0". The local
		// item changes only when the 316 success response arrives.
		ApiRequestSender.getInstance().updateVoiceState(this.serviceDataMgr, this.selectedVoice.getId(),
		                                                "0".equals(selectedVoice.getShowState()) ? "1" : "0", selectedVoice.getRecordKind());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_list_empty_rl:
				ApiRequestSender.getInstance().getUserCustomerFakeVoice(this.serviceDataMgr);
				break;
		}
	}
	
	@Override
	public boolean callBack(int requestCode, int result, String msg, Object timeStamp) {
		switch (requestCode) {
			// Rebuilds the list as header "-1" plus the downloads, then header "-2" plus the
			// recordings. For example, 2 downloads and 1 recording give 5 rows. An empty group
			// gets no header.
			case 277:
				disMissProgressDialog();
				if (result == 0) {
					if (timeStamp != null) {
						ShameVoiceList data = (ShameVoiceList)timeStamp;
						voiceList.clear();
						if (data.getDownlaodVoiceList() != null && data.getDownlaodVoiceList().size() > 0) {
							voiceList.add(new ShamVoice("-1"));//有下载语音，头部添加标题
							voiceList.addAll(data.getDownlaodVoiceList());
						}
						if (data.getVoiceList() != null && data.getVoiceList().size() > 0) {
							voiceList.add(new ShamVoice("-2"));//有录音，头部添加标题
							voiceList.addAll(data.getVoiceList());
						}
						LogUtil.debug("((ShameVoiceList)data).getVoiceList().size()=="
								+ (data.getVoiceList() == null ? 0 : data.getVoiceList().size()));
						voiceAdapter.notifyDataSetChanged();
					}
				} else {
					showToast(msg);
				}
				break;
			case 316:
				if (result == 0) {
					if (selectedVoice != null) {
						// Flips the state the same way as the request, refreshes only that row,
						// and broadcasts the change. The toast text follows the new state, "0"
						// meaning shown.
						String state = "0".equals(selectedVoice.getShowState()) ? "1" : "0";
						selectedVoice.setShowState(state);
						voiceAdapter.notifyItemChanged(position);
						Intent broadcastIntent = new Intent();
						broadcastIntent.setAction("com.minofen.papa.sham.pay.result");
						getActivity().sendBroadcast(broadcastIntent);
						showToast("0".equals(selectedVoice.getShowState()) ? "显示成功" : "隐藏成功");
					}
				} else {
					showToast(msg);
				}
				break;
			case 278:
				disMissProgressDialog();
				if (result == 0) {
					// Uses the position captured in showDeleteDialog, so the list must not have
					// changed since that dialog opened.
					voiceList.remove(position);
					voiceAdapter.notifyItemRemoved(position);
					// If no remaining row has record kind "0" or "1", the row just above the
					// removed one is dropped as its header. For example, [header, A] with A
					// deleted at 1 removes the header at 0.
					boolean existVoice = false;
					for (ShamVoice voice : voiceList) {
						if ("0".equals(voice.getRecordKind()) || "1".equals(voice.getRecordKind())) {
							existVoice = true;
							break;
						}
					}
					if (!existVoice) {//如果已经没有了录音或者下载语音，那么去除标题行。
						voiceList.remove(position - 1);
						voiceAdapter.notifyItemRemoved(position - 1);
					}
					Intent broadcastIntent = new Intent();
					broadcastIntent.setAction("com.minofen.papa.sham.pay.result");
					getActivity().sendBroadcast(broadcastIntent);
				} else {
					showToast(msg);
				}
				break;
		}
		// Returns false for every request code, including those handled above.
		return false;
	}
	
	public class RecordResultReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			//同步语音列表
			LogUtil.info("新增一条录音");
			showProgressDialog();
			// Reloads the full list rather than inserting the single new recording.
			ApiRequestSender.getInstance().getUserCustomerFakeVoice(serviceDataMgr);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unlike onPause, there is no null check here; voicePlayer is set in onCreateView.
		voicePlayer.stop();
		getActivity().unregisterReceiver(recordReceiver);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			if (voicePlayer != null) {
				voicePlayer.stop();
			}
		}
	}

}
