/*
 * Lets the user compose a post from text, photos taken with the camera or picked from the gallery,
 * and a location, and then submits it. When the screen is created it wires up the views and starts
 * locating. A location fix fills mLatitude, mLongitude and mAddress, taking the address from the
 * fix itself or from an asynchronous reverse geocode, and a place picked in SearchPoiActivity
 * (mPio) overrides the fix. On submit with no photos, sgin sends the post at once. Otherwise
 * uplaodImage uploads the photos first, and callBack joins the returned image IDs and passes them
 * to sgin. imageList and updataImageList stay in step because every add and delete touches both.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.group.safearea.activity.SearchPoiActivity;
import com.minofen.papa.common.image.util.CacheDirs;
import com.minofen.papa.common.image.util.ImageCompressUtil;
import com.minofen.papa.group.safearea.bean.Poi;
import com.minofen.papa.main.adapter.CreateDayAdapter;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.bean.SignUploadImageBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.location.LocationManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateDayActivity extends ZAActivityBase implements View.OnClickListener, TextWatcher,GeocodeSearch.OnGeocodeSearchListener, CreateDayAdapter.OnImageActionListener, LocationManager2.LocationCallback {

    private GridView gvImage;
    private TextView tvGo;
    /**
     * The adapter is given this same list object, so changing it and calling notifyDataSetChanged
     * is enough to refresh the grid.
     */
    private ArrayList<String>imageList;
    /**
     * Paths sent by uplaodImage; it gets exactly the same entries as imageList, in the same order.
     */
    private ArrayList<String>updataImageList;
    private CreateDayAdapter createDayAdapter;
    private EditText etMsg;
    private TextView tvNum;
    private CDialog dialog;
    private String filePath;// 照相的文件路径
    private LocationManager2 locationPaPa;//定位
    /**
     * Place chosen in the search screen; when it is non-null, sgin and uplaodImage use it instead
     * of the location fix.
     */
    private Poi mPio;
    /**
     * -1 means no fix yet; sgin and uplaodImage treat either coordinate still at -1 as having no
     * location.
     */
    private double mLatitude=-1;
    private double mLongitude=-1;
    private String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(2131492930);

        findViewById(2131296826).setOnClickListener(this);
        findViewById(2131298196).setOnClickListener(this);

        imageList=new ArrayList<String>();
        updataImageList=new ArrayList<String>();

        createDayAdapter = new CreateDayAdapter(this, imageList,this);
        tvGo = (TextView) findViewById(2131298213);
        gvImage= (GridView) findViewById(2131296661);
        etMsg = (EditText) findViewById(2131296546);
        tvNum = (TextView) findViewById(2131298305);

        tvGo.setOnClickListener(this);
        gvImage.setAdapter(createDayAdapter);
        etMsg.addTextChangedListener(this);

        //定位获取当前位置的经纬度
        initLocation();
    }

    @Override
    public boolean callBack(int what, int errorCode, String errorString, Object object) {
        // Returns true only for the two codes handled here, so any other code is left to the
        // caller.
        if(what== 383){//签到成功
            disMissProgressDialog();
            if(errorCode==0){
                finish();
            }else{
                showToast(errorString);
            }
            return true;
        }else if(what == 384){//多图上传

            if(errorCode==0){
                if(object instanceof SignUploadImageBean){
                    // After a successful upload the progress dialog stays up and the post request
                    // follows; the 383 branch dismisses it when the post completes.
                    sgin(getPhotosId((SignUploadImageBean) object));
                }
            }else{
                disMissProgressDialog();
                showToast(errorString);
            }
            return true;
        }
        return false;
    }

    /**
     * Joins the uploaded image IDs with commas and puts none before the first one: IDs 7, 9 and 12
     * give "7,9,12", and an empty list gives "".
     */
    private  String getPhotosId(SignUploadImageBean signUploadImageBean) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < signUploadImageBean.getImages().size(); i++) {
            if (i == 0) {
                builder.append(signUploadImageBean.getImages().get(i).getId());
            } else {
                builder.append(",").append(signUploadImageBean.getImages().get(i).getId());
            }
        }
        return builder.toString();
    }

    @PermissionFail(requestCode=1045)
    private void grantLocationPersmissionFail() {
        // Refusing location closes the screen instead of letting the user go on without a
        // position.
        finish();
    }

    @PermissionSuccess(requestCode = 1045)
    private void grantLocationPermissionSuccess() {
        startLocation();
    }

    private void initLocation() {
        // Below API 23, permissions are granted at install time, so locating starts at once.
        // Otherwise PermissionUtil asks for the permission and the methods annotated with request
        // code 1045 carry on.
        if (Build.VERSION.SDK_INT < 23) {// Android6.0以下
            startLocation();
        } else {// Android6.0权限管理ACCESS_FINE_LOCATION
            PermissionUtil.needPermission(this,1045, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    private void startLocation() {
        // One LocationManager2 is kept and reused, because initLocation can run again later from
        // sgin or uplaodImage when no fix exists yet.
        if (locationPaPa == null) {
            locationPaPa = new LocationManager2(true);
        }
        locationPaPa.locate(this);
    }


    @PermissionFail(requestCode= 1044)
    private void grantAlbumFail() {
        // The gallery (1044) and camera (1043) refusals show the same string resource.
        showToast(getResources().getString(2131756208));
    }

    @PermissionSuccess(requestCode = 1044)
    private void grantAlbumSuccess() {
        startImageCapture();
    }

    @PermissionFail(requestCode= 1043)
    private void grantCameraFail() {
        showToast(getResources().getString(2131756208));
    }

    @PermissionSuccess(requestCode = 1043)
    private void grantCameraSuccess() {
        startCameraPicCut();
    }

    /**
     * 获取图片的路径
     */
    public String getPath(Uri uri) {
        // Looks up the file path in the media DATA column for the picked Uri and reads it from the
        // first row of the cursor.
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Updates the character counter: 45 characters show "45/80" in grey, and 80 or more show
        // "80/80" in red.
        int num=s.length();

        if (num >= 80) {
            tvNum.setText("80/80");
            tvNum.setTextColor(Color.RED);
        } else {
            tvNum.setText(num + "/80");
            tvNum.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtil sends the outcome to the @PermissionSuccess or @PermissionFail method
        // whose requestCode matches.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPaPaLocationChanged(int error_code, AMapLocation aMapLocation, Location gpsLocation) {
        // Any other code leaves the coordinates at -1.
        if (error_code == 10001) {// 定位成功
            //获取经纬度
            mLatitude=aMapLocation.getLatitude();
            mLongitude=aMapLocation.getLongitude();
            LatLng sourceLatLng = new LatLng(mLatitude,mLongitude);
            // If the fix already carries an address, it is used and the reverse geocode is
            // skipped.
            if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                mAddress = aMapLocation.getAddress();
                tvGo.setText(mAddress);
                return;
            }
            // 初始化geocoderSearch对象
            GeocodeSearch geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            //获取位置语义化地址回调信息
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(sourceLatLng.latitude,sourceLatLng.longitude), 5, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);

        }
    }

    @Override
    public void onPaPaLocationFailed(int error_code) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only code 1000 with a non-null formatted address updates the text; otherwise mAddress
        // stays as it was.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                mAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                tvGo.setText(mAddress);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==2131296826) {
            finish();
        } else if (v.getId()==2131298196) {
            // Without a network connection, a toast is shown and nothing is uploaded or posted.
            if(!isNetworkEnable()){
                showToast(getResources().getString(2131756158));
            }else{
                if(updataImageList.size()==0){//没有要上传的图片
                    sgin("");
                }else{
                    uplaodImage(updataImageList);
                }
            }
        }else if(v.getId()==2131298213){
            // Request code 100 is also used by the camera; onActivityResult tells the two apart by
            // their result codes.
            Intent intent =new Intent(CreateDayActivity.this,SearchPoiActivity.class);
            startActivityForResult(intent,100);
        }

    }

    private void sgin(String photos){
        String mLon="";
        String mLat="";
        String mLoc="";

        // Location priority: the picked place, then the fix, and otherwise a new locate attempt.
        // In that last case nothing is sent, and the user has to tap submit again.
        if(mPio!=null){
            mLoc=mPio.getAddress();
            mLat=String.valueOf(mPio.getLatitude());
            mLon=String.valueOf(mPio.getLongitude());

        }else{
            if(mLatitude!=-1&&mLongitude!=-1){
                mLat=String.valueOf(mLatitude);
                mLon=String.valueOf(mLongitude);
                mLoc=mAddress;
            }else{
                initLocation();
            }
        }

        if(!TextUtils.isEmpty(mLat)&&!TextUtils.isEmpty(mLon)){
            // mLocation is the text the user sees in tvGo, while mLoc comes from whichever source
            // gave the coordinates.
            String mLocation=tvGo.getText().toString().trim();
            String mContent=etMsg.getText().toString().trim();
            showProgressDialog();
            ApiRequestSender.getInstance().signInNew(dataMgr,photos,mLon,mLat,mLocation, mLoc,mContent);
        }
    }

    private void uplaodImage(List<String> list){
        // The coordinates here only decide whether uploading may go ahead; uploadSignImages
        // receives just the list of paths.
        String mLon="";
        String mLat="";

        if(mPio!=null){
            mLat=String.valueOf(mPio.getLatitude());
            mLon=String.valueOf(mPio.getLongitude());
        }else{
            if(mLatitude!=-1&&mLongitude!=-1){
                mLat=String.valueOf(mLatitude);
                mLon=String.valueOf(mLongitude);
            }else{
                initLocation();
            }
        }

        if(!TextUtils.isEmpty(mLat)&&!TextUtils.isEmpty(mLon)){
            showProgressDialog();
            ApiRequestSender.getInstance().uploadSignImages(dataMgr, list);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result codes 1001 and 1003 are checked before RESULT_OK because the place search and the
        // camera share request code 100.
        if(requestCode==100&&resultCode==1001){
            mPio=data.getParcelableExtra("pio");
            tvGo.setText(mPio.getAddress());
        }else if(requestCode==100&&resultCode==1003){
            // Only the label changes here; mPio is not set, so the coordinates still come from the
            // earlier place or the fix.
            String address=data.getStringExtra("address");
            tvGo.setText(address);
        }else if (requestCode == 100 && resultCode == RESULT_OK){
            // The camera wrote its image to filePath through EXTRA_OUTPUT, so the path is taken
            // from that field and not from the intent.
            String path=ImageCompressUtil.compressImage(filePath);
            updataImageList.add(path);
            imageList.add(path);

            createDayAdapter.notifyDataSetChanged();
        }else if(requestCode == 20 && resultCode == RESULT_OK && null != data){
            Uri originalUri = data.getData(); // 获得图片的uri，这里是原图的URI，所以需要压缩
            String imagePath = getPath(originalUri); // 获得图片绝对路径
            String path=ImageCompressUtil.compressImage(imagePath);// 压缩图片
            updataImageList.add(path);
            imageList.add(path);

            createDayAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void add() {

        // The action sheet is built once and then shown again with resumeDialog. Its first option
        // opens the camera and its second the gallery, and each asks for permission first on API
        // 23 and above.
        if (dialog != null) {
            dialog.resumeDialog();
        } else {
            dialog = new CDialog(this, new CDialog.ActionSheetListener() {

                @Override
                public void onSecondOption() {
                    if (Build.VERSION.SDK_INT < 23) {// Android6.0以下
                        startImageCapture();
                    } else {// Android6.0权限管理
                        PermissionUtil.needPermission(CreateDayActivity.this, 1044, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }

                @Override
                public void onFirstOption() {

                    if (Build.VERSION.SDK_INT < 23) {// Android6.0以下
                        startCameraPicCut();
                    } else {// Android6.0权限管理
                        PermissionUtil.needPermission(CreateDayActivity.this, 1043, Manifest.permission.CAMERA);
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
    public void delete(String key) {
        // List.remove(Object) removes only the first entry equal to key from each list.
        imageList.remove(key);
        updataImageList.remove(key);

        createDayAdapter.notifyDataSetChanged();
    }

    public void startCameraPicCut() {
        // dialog is always set here, because this runs only from the action sheet or from its
        // permission callback.
        dialog.dismissDialog();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds inside CacheDirs.dir, which keeps each
        // shot apart from earlier ones.
        filePath = CacheDirs.dir + System.currentTimeMillis() + ".jpg"; // 缓存图片路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        startActivityForResult(intent, 100);
    }


    public void startImageCapture() {//进入相册
        dialog.dismissDialog();

        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 20 sends the picked image to the gallery branch of onActivityResult.
        startActivityForResult(intent, 20);
    }
}
