package com.minofen.papa.main.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ShamVoice;
import com.minofen.papa.protocol.bean.ShameVoiceList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 伪装语音: the user's fake voices (request 227). Tapping one plays it aloud, tapping it again (or
 * leaving the screen) stops it. Opened from the protection countdown ("from" 0) and from the
 * discovery tab ("from" 1). More voices are got in the voice square.
 */
public class ShamVoiceActivity extends ZAActivityBase implements AdapterView.OnItemClickListener {

    private List<ShamVoice> voices = new ArrayList<>();
    private ArrayAdapter<ShamVoice> adapter;
    private TextView emptyText;
    private MediaPlayer player;
    private ShamVoice playing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sham_voice);
        setActionBarTitle(getResources().getString(R.string.sham_voice_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        // more voices: the voice square and my recordings
        ActionBarPanelAdapter rightPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanel(null, getResources().getString(R.string.sham_voice_more));
        setActionBarPanel(leftPanel, rightPanel, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                if (panelType == ActionBarPanel.PanelType.RIGHT) {
                    startActivity(new Intent(ShamVoiceActivity.this, ShamVoiceSquareActivity.class));
                } else {
                    finish();
                }
            }
        });
        emptyText = (TextView) findViewById(R.id.tv_sham_voice_empty);
        ListView listView = (ListView) findViewById(R.id.lv_sham_voice);
        adapter = new ArrayAdapter<ShamVoice>(this, R.layout.item_screensa_text, R.id.tv_item_text, voices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ShamVoice voice = getItem(position);
                String title = voice.getTitle();
                ((TextView) view.findViewById(R.id.tv_item_text)).setText(voice == playing
                        ? getResources().getString(R.string.sham_voice_playing, title) : title);
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        showProgressDialog();
        ApiRequestSender.getInstance().getUserShamVoice(dataMgr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShamVoice voice = voices.get(position);
        boolean wasPlaying = voice == playing;
        stopPlaying();
        if (!wasPlaying) {
            play(voice);
        }
        adapter.notifyDataSetChanged();
    }

    private void play(ShamVoice voice) {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
                adapter.notifyDataSetChanged();
            }
        });
        try {
            player.setDataSource(voice.getFileName());
            player.prepareAsync();
            playing = voice;
        } catch (IOException | RuntimeException e) {
            showToast(R.string.audio_play_failed);
            stopPlaying();
        }
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlaying();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 227) {
            disMissProgressDialog();
            if (resultCode == 0 && data instanceof ShameVoiceList) {
                voices.clear();
                List<ShamVoice> list = ((ShameVoiceList) data).getVoiceList();
                if (list != null) {
                    voices.addAll(list);
                }
                adapter.notifyDataSetChanged();
            } else if (resultCode != 0) {
                showToast(msg);
            }
            emptyText.setVisibility(voices.isEmpty() ? View.VISIBLE : View.GONE);
            return true;
        }
        return false;
    }
}
