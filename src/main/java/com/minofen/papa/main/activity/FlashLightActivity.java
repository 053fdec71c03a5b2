package com.minofen.papa.main.activity;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;

/**
 * 手电筒: one button switches the camera flash on and off. The light goes off when the screen is
 * left.
 */
public class FlashLightActivity extends ZAActivityBase implements View.OnClickListener {

    private TextView switchButton;
    private boolean lightOn;
    /**
     * Used below Android 6.0, where the torch needs an open camera.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_flash_light);
        switchButton = (TextView) findViewById(R.id.tv_flash_switch);
        switchButton.setOnClickListener(this);
        findViewById(R.id.iv_flash_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_flash_switch) {
            setLight(!lightOn);
        } else if (v.getId() == R.id.iv_flash_back) {
            finish();
        }
    }

    private void setLight(boolean on) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                String[] ids = manager.getCameraIdList();
                if (ids.length == 0) {
                    showToast(R.string.flash_light_unavailable);
                    return;
                }
                manager.setTorchMode(ids[0], on);
            } else if (on) {
                camera = Camera.open();
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            } else if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
            lightOn = on;
            switchButton.setText(on ? R.string.flash_light_off : R.string.flash_light_on);
        } catch (CameraAccessException | RuntimeException e) {
            showToast(R.string.flash_light_unavailable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lightOn) {
            setLight(false);
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
