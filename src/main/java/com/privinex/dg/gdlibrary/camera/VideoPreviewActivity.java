/*
 * Plays back the video whose Uri arrives in the "video" extra and lets the user keep it or discard
 * it. The play button is hidden during playback and shown again once the player is prepared or the
 * video ends. Clear finishes with RESULT_CANCELED and select finishes with RESULT_OK; neither
 * attaches data, so the caller must already hold the Uri.
 */
package com.privinex.dg.gdlibrary.camera;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.privinex.dg.gdlibrary.R;

public class VideoPreviewActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener {

    VideoView videoView;
    ImageButton playButton;
    ImageButton selectButton;
    ImageButton clearButton;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gd_play_video) {
            // Hidden while playing; onCompletion shows it again so the video can be replayed.
            playButton.setVisibility(View.GONE);
            videoView.start();
        } else if (id == R.id.gd_clear_video) {
            // The isFinishing guard keeps a second tap from setting a result and calling finish
            // twice.
            if (!isFinishing()) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        } else if (id == R.id.gd_select_video) {
            if (!isFinishing()) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd_activity_video_preview);
        ActionBar bar = getSupportActionBar();
        if (bar != null)
            bar.hide();
        videoView = (VideoView) findViewById(R.id.gd_video_view);
        playButton = (ImageButton) findViewById(R.id.gd_play_video);
        clearButton = (ImageButton) findViewById(R.id.gd_clear_video);
        selectButton = (ImageButton) findViewById(R.id.gd_select_video);

        // A missing extra yields null, which is passed straight to setVideoURI.
        Uri uri = (Uri) getIntent().getParcelableExtra("video");
        videoView.setVideoURI(uri);

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        playButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The button appears only after preparation, so a tap cannot start a player that is not
        // ready.
        playButton.setVisibility(View.VISIBLE);
        videoView.seekTo(1);
    }
}
