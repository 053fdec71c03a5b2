/*
 * Collects supplementary details for one scene kind, chosen by "type": a location, a message with
 * a live "n/80" counter, and photos picked from the album or taken with the camera. Each new photo
 * is compressed, and the pending list is sent with uploadWarningImage. The photo ids returned in
 * callBack are appended to imageList, which the grid adapter displays. An earlier draft is
 * restored from the "ScenesCache" preference when its type matches. Every child activity is
 * started with type as its request code (type + 10 for place autocomplete), so onActivityResult
 * tells results apart by result code. getUpdata packs the current input into an UpdataScenesData.
 */
package com.minofen.papa.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.Gson;
import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.common.image.util.CacheDirs;
import com.minofen.papa.common.image.util.ImageCompressUtil;
import com.minofen.papa.group.safearea.bean.Poi;
import com.minofen.papa.main.activity.PaPaAlbumActivity;
import com.minofen.papa.main.activity.ProtectScenesActivity;
import com.minofen.papa.group.safearea.activity.SearchPoiActivity;
import com.minofen.papa.main.adapter.PhotoGridAdapter;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Photo;
import com.minofen.papa.protocol.bean.Photos;
import com.minofen.papa.protocol.bean.UpdataScenesData;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.PreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProtectScenesFragment extends ZABaseFragment implements View.OnClickListener, TextWatcher, PhotoGridAdapter.PhotoAdapterListener {

    /**
     * imageList holds photo ids shown by the grid. updataImageList holds compressed local file
     * paths waiting for upload, and is cleared when an upload for this type succeeds.
     */
    private ArrayList<String> imageList;
    private ArrayList<String> updataImageList;
    private int type;
    private String filePath;
    private EditText etMsg;
    private ProtectScenesActivity protectScenesActivity;
    private PhotoGridAdapter scenesImageAdapter;
    private CDialog dialog;
    private ImageView ivType;
    private TextView tvGo;
    private TextView tvDesc;
    private GridView gvImage;
    private TextView tvNum;
    /**
     * Added to type to form the autocomplete request code, so its result does not reach the type
     * branches. For example, type 3 gives 13.
     */
    private static final int AUTO_COMPLETE_INT = 10;

    /**
     * Stores type in the arguments, which onCreate reads back; creating the fragment any other way
     * makes getArguments() null there.
     */
    public static ProtectScenesFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        ProtectScenesFragment f = new ProtectScenesFragment();
        f.setArguments(args);

        return f;
    }

    @Override
    public boolean callBack(int requestCode, int result, String msg, Object timeStamp) {
        disMissProgressDialog();
        // Only responses whose request code equals type are handled here; type is also the value
        // passed to uploadWarningImage.
        if (requestCode == type) {
            if (result == 0) {
                // On success the pending paths are dropped. On failure they stay, so the next
                // upload sends them again together with the new ones.
                updataImageList.clear();
                Object o = timeStamp;
                if (o instanceof Photos) {
                    Photos p = (Photos) o;
                    List<Photo> list = p.getImages();
                    if (list != null) {
                        for (Photo s : list) {
                            // Each returned id is appended without checking for duplicates.
                            imageList.add(s.getId());
                        }

                        scenesImageAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Returns true for any result on this request code, failures included, and false for
            // all other codes.
            return true;
        }
        return false;
    }

    /**
     * 上传图片
     */
    private void uplaodImage(List<String> list) {
        // Sends the whole pending list, tagged with the warningId stored in preferences.
        ApiRequestSender.getInstance().uploadWarningImage(getServiceDataMgr(), type,
                PreferenceUtil.getString(getActivity(), "warningId"), list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_protect_scenes, container, false);

        ivType = (ImageView) view.findViewById(R.id.iv_fps_type);
        tvGo = (TextView) view.findViewById(R.id.tv_fps_go);
        gvImage = (GridView) view.findViewById(R.id.gridview);
        etMsg = (EditText) view.findViewById(R.id.et_fps_msg);
        tvDesc = (TextView) view.findViewById(R.id.tv_fps_desc);
        tvNum = (TextView) view.findViewById(R.id.tv_fps_num);
        // This listener only records an analytics event; typing is tracked separately by the
        // TextWatcher.
        etMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.getInstance().trackEvent(protectScenesActivity, "3.3.0_信息补充_留言_ 点击输入");
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tvGo.setOnClickListener(this);

        gvImage.setAdapter(scenesImageAdapter);

        etMsg.addTextChangedListener(this);

        // Chooses the icon, location hint and description for the scene kind; types 2 and 4 share
        // an icon. Any other type keeps the layout defaults.
        switch (type) {
            case 2:
                ivType.setImageResource(R.mipmap.already_guard_monitor);
                tvGo.setHint(R.string.sp_fps_guard_hint);
                tvDesc.setText(R.string.sp_fps_guard_desc);
                break;
            case 4:
                ivType.setImageResource(R.mipmap.already_guard_monitor);
                tvGo.setHint(R.string.sp_fps_monitor_hint);
                tvDesc.setText(R.string.sp_fps_monitor_desc);
                break;
            case 3:
                ivType.setImageResource(R.mipmap.cricle_purple_sf);
                tvGo.setHint(R.string.sp_fps_safe_hint);
                tvDesc.setText(R.string.sp_fps_safe_desc);
                break;
            case 1:
                ivType.setImageResource(R.mipmap.cricle_red_sf);
                tvGo.setHint(R.string.sp_fps_warn_hint);
                tvDesc.setText(R.string.sp_fps_warn_desc);
                break;
            case 0:
                ivType.setImageResource(R.mipmap.cricle_green_sf);
                tvGo.setHint(R.string.sp_fps_countdown_hint);
                tvDesc.setText(R.string.sp_fps_countdown_desc);
                break;
        }

        // A saved draft is used only when its stored type equals this fragment's type, so a draft
        // from another scene kind is ignored.
        String str = PreferenceUtil.getString(getActivity(), "ScenesCache", "");
        if (!TextUtils.isEmpty(str)) {

            Gson gson = new Gson();

            UpdataScenesData upDataScenes = gson.fromJson(str, UpdataScenesData.class);

            if (upDataScenes.getType() == type) {
                tvGo.setText(upDataScenes.getLocation());
                etMsg.setText(upDataScenes.getDesc());
                String imageStr = upDataScenes.getImages();

                if (!TextUtils.isEmpty(imageStr)) {
                    // The images string is comma-separated, the same format getPhotosId produces;
                    // "a,b" becomes ["a", "b"]. Both lists are cleared first, so restored ids
                    // replace any current ones.
                    String[] strs = imageStr.split(",");
                    imageList.clear();
                    updataImageList.clear();
                    for (int i = 0; i < strs.length; i++) {
                        imageList.add(strs[i]);
                    }

                    scenesImageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ProtectScenesActivity, or this cast throws.
        protectScenesActivity = (ProtectScenesActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getInt("type");

        imageList = new ArrayList<String>();
        updataImageList = new ArrayList<String>();

        scenesImageAdapter = new PhotoGridAdapter(getActivity(), imageList, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_fps_go) {
            // Overseas users get the Places autocomplete screen. Everyone else gets
            // SearchPoiActivity, whose result comes back under request code type.
            if (AppHelper.isOverseasCountry(getActivity())) {

                Analytics.getInstance().trackEvent(protectScenesActivity, "3.3.0_信息补充_添加地址_点击_海外");
                openAutocompleteActivity();
            } else {
                Analytics.getInstance().trackEvent(protectScenesActivity, "3.3.0_信息补充_添加地址_点击");
                Intent intent = new Intent(getActivity(), SearchPoiActivity.class);
                startActivityForResult(intent, type);
            }
        }
    }

    /**
     * Maps the field type to its display name. The local "type" shadows the field and stays -1
     * with an empty name for values outside 0 to 4. For example, field type 3 yields the
     * sp_fps_safe name and type 3.
     */
    public UpdataScenesData getUpdata() {
        String msg = etMsg.getText().toString();
        String go = tvGo.getText().toString();
        String name = "";
        int type = -1;
        switch (this.type) {
            case 2:
                name = getResources().getString(R.string.sp_fps_guard);
                type = 2;
                break;
            case 4:
                name = getResources().getString(R.string.sp_fps_monitor);
                type = 4;
                break;
            case 3:
                name = getResources().getString(R.string.sp_fps_safe);
                type = 3;
                break;
            case 1:
                name = getResources().getString(R.string.sp_fps_warn);
                type = 1;
                break;
            case 0:
                name = getResources().getString(R.string.sp_fps_countdown);
                type = 0;
                break;
        }

        String images = getPhotosId();
        UpdataScenesData upDataScenes = new UpdataScenesData();
        upDataScenes.setLocation(go);
        upDataScenes.setImages(images);
        upDataScenes.setDesc(msg);
        upDataScenes.setTypeName(name);
        upDataScenes.setType(type);
        upDataScenes.setWarningId(PreferenceUtil.getString(getActivity(), "warningId"));

        return upDataScenes;
    }

    /**
     * Joins the ids with commas and no trailing separator, so ["a", "b", "c"] gives "a,b,c" and an
     * empty list gives "".
     */
    private String getPhotosId() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < imageList.size(); i++) {
            if (i == 0) {
                sb.append(imageList.get(i));
            } else {
                sb.append(",");
                sb.append(imageList.get(i));
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes under request code type: 1001 carries a Poi under "pio", 1002 a list of
        // picked image paths under "images", 1003 an address string, and RESULT_OK means the
        // camera wrote to filePath.
        if (requestCode == type && resultCode == 1001) {

            Poi pio = data.getParcelableExtra("pio");

            tvGo.setText(pio.getName());
        } else if (requestCode == type && resultCode == 1002) {
            // Each picked path is compressed and appended, then the whole pending list is
            // uploaded; callBack closes the progress dialog.
            showProgressDialog();
            ArrayList<String> list = data.getStringArrayListExtra("images");
            for (String path : list) {
                String newFilePath =  ImageCompressUtil.compressImage(path);
                updataImageList.add(newFilePath);
            }

            uplaodImage(updataImageList);
        } else if (requestCode == type && resultCode == 1003) {

            String address = data.getStringExtra("address");

            tvGo.setText(address);
        } else if (requestCode == type && resultCode == Activity.RESULT_OK) {
            showProgressDialog();
            // filePath was set in startCameraPicCut just before the camera was launched.
            String newFilePath = ImageCompressUtil.compressImage(filePath);

            updataImageList.add(newFilePath);

            uplaodImage(updataImageList);
        } else if (requestCode == type + AUTO_COMPLETE_INT && resultCode == Activity.RESULT_OK) { // 海外自动输入地址
            Place place = PlaceAutocomplete.getPlace(getActivity(), data);
            String address = place.getAddress().toString();
            tvGo.setText(address);
        }
    }

    /**
     * Assumes add() has already created dialog. The album is told how many more images may be
     * picked to reach nine; with 3 photos it gets 6.
     */
    public void startImageCapture() {
        dialog.dismissDialog();
        Intent intent = new Intent(getActivity(), PaPaAlbumActivity.class);
        intent.putExtra("num", 9 - imageList.size());
        startActivityForResult(intent, type);
    }

    public void startCameraPicCut() {
        dialog.dismissDialog();

        Intent getImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Names the file with the current time in milliseconds and keeps the path in the field, so
        // the RESULT_OK branch can compress that same file.
        filePath = CacheDirs.dir + String.valueOf(System.currentTimeMillis() + ".jpg");

        getImg.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));

        startActivityForResult(getImg, type);
    }

    @Override
    public void delete(String path) {
        // Removes only the first equal id from the local list and refreshes the grid; no server
        // request is made here.
        imageList.remove(path);
        scenesImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void add() {
        // The action sheet is created and shown on the first call and resumed on later calls.
        if (dialog != null) {
            dialog.resumeDialog();
        } else {
            dialog = new CDialog(getActivity(), new CDialog.ActionSheetListener() {

                @Override
                public void onSecondOption() {
                    // Below API 23 the album opens directly. From 23 on, storage permission is
                    // requested with code 1008 instead, and the album is not opened from here.
                    if (Build.VERSION.SDK_INT < 23) {
                        startImageCapture();
                    } else {
                        PermissionUtil.needPermission(getActivity(), 1008, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }

                @Override
                public void onFirstOption() {
                    // Same pattern for the camera: direct below API 23, otherwise a camera
                    // permission request with code 1007.
                    if (Build.VERSION.SDK_INT < 23) {
                        startCameraPicCut();
                    } else {
                        PermissionUtil.needPermission(getActivity(), 1007, Manifest.permission.CAMERA);
                    }
                }

                @Override
                public void onCancel3() {
                    dialog.dismissDialog();
                }
            });
            dialog.showActionSheet();

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        int num = s.length();
        // At 80 or more characters the counter stays at "80/80" and turns red; below that it shows
        // "n/80" in grey.
        if (num >= 80) {
            tvNum.setText("80/80");
            tvNum.setTextColor(Color.RED);
        } else {
            tvNum.setText(num + "/80");
            tvNum.setTextColor(Color.parseColor("#999999"));
        }
    }

    /***
     * 海外自动输入地址
     */
    private void openAutocompleteActivity() {
        try {
            // The autocomplete activity requires Google Play Services to be available. The intent
            // builder checks this and throws an exception if it is not the case.
            Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(getActivity());
            // Uses type + AUTO_COMPLETE_INT, so onActivityResult routes this result to the
            // autocomplete branch.
            startActivityForResult(intent, type + AUTO_COMPLETE_INT);
        } catch (GooglePlayServicesRepairableException e) {
            // Indicates that Google Play Services is either not installed or not up to date. Prompt
            // the user to correct the issue.
            GoogleApiAvailability.getInstance()
                    .getErrorDialog(getActivity(), e.getConnectionStatusCode(), 0 /* requestCode */).show();
        } catch (GooglePlayServicesNotAvailableException e) {
            // Indicates that Google Play Services is not available and the problem is not easily
            // resolvable.
            String message = "Google Play Services is not available: " +
                    GoogleApiAvailability.getInstance().getErrorString(e.errorCode);

            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
