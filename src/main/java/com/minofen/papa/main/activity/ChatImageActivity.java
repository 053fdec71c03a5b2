/*
 * Shows a single image full screen: Glide loads the URL from the intent's "image" extra into the
 * view, and the back view closes the activity.
 */
package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;

public class ChatImageActivity extends ZAActivityBase implements View.OnClickListener {

    @Override
    public boolean callBack(int stamp, int resultCode, String errorMsg, Object obj) {
        // Handles no request results, so every stamp returns false.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_image_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_chat_image);

        ImageView image = (ImageView) this.findViewById(R.id.chat_image);

        View mBack = this.findViewById(R.id.chat_image_back);
        mBack.setOnClickListener(this);


        // The URL comes only from the launching intent.
        String url = this.getIntent().getStringExtra("image");

        DrawableTypeRequest<String> thumbnailRequest = Glide.with(this)
                .load(url);

        thumbnailRequest.into(image);
    }
}
