/*
 * Runs one video call screen. It gets runtime permissions, then either shows an incoming call to
 * accept or starts an outgoing call and waits in a queue. Local and remote video are laid out as
 * one main view plus a row of small views. Control passes through two handlers: CallHandler on its
 * own thread answers the call and raises the queue timeout, while UiHandler on the main thread
 * changes the views, picks the hang-up toast and calls finishCall. streamItems maps each remote
 * stream id to its item, and each view's tag holds its stream id, with null for the local view.
 * onDestroy undoes the registrations, releases the call and views, and quits the call thread.
 */
package com.privinex.ui.video;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privinex.call.CallReason;
import com.privinex.chat.ChatClient;
import com.privinex.chat.ChatManager;
import com.privinex.chat.ChatMessage;
import com.privinex.chat.MediaManager;
import com.privinex.chat.MediaStream;
import com.privinex.ui.BaseActivity;
import com.privinex.ui.PajfVideoHelper;
import com.privinex.ui.R;
import com.privinex.ui.utils.NetworkUtils;
import com.privinex.ui.utils.PermissionHelper;
import com.superrtc.mediamanager.EMediaDefines;

import imip.com.csd.custom.CustomVideoView;
import imip.com.csd.manager.VideoCallManager;
import imip.com.csd.util.PreferencesUtil;
import imip.com.csd.util.StreamItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoActivity extends BaseActivity implements View.OnClickListener, PajfVideoHelper.ApplicationCallBack, PermissionHelper.PermissionCallback, VideoCallManager.CallManagerDelegate, VideoCallManager.MessageListener, VideoCallManager.PajfCallBack, VideoCallManager.StartCallCallBack, VideoCallManager.VisitorWaitListener {

    /**
     * Message codes for the two handlers: CallHandler reads ANSWER, EMERGENCY and TOO_MANY_PEOPLE,
     * and UiHandler reads the rest. The values must stay distinct, because both switch statements
     * use them as case labels.
     */
    public static final int ANSWER = 2;
    public static final int EMERGENCY = 3;
    public static final int UPDATE_SCREEN_SHARE_UI = 15;
    public static final int HANG_UP_CALL = 13;
    public static final int WAITING_FOR_COUNT = 40;
    public static final int ANSWER_CALL = 10;
    public static final int ADD_STREAM = 11;
    public static final int REMOVE_STREAM = 12;
    public static final int TOGGLE_SHARE_SCREEN = 14;
    public static final int APPLY_SHARE_SCREEN = 16;
    public static final int START_CALL_FAILED = 18;
    /**
     * Delay after the call connects before CLOSE_VIDEO_BUTTON clears videoVisible: 5 * 1000 = 5000
     * ms.
     */
    private static final int HIDE_VIDEO_TIME = 5 * 1000;
    /**
     * Static, so every instance shares it. ANSWER_CALL sets it true and releaseViews resets it in
     * onDestroy. It decides whether hang-up asks for confirmation first, whether taps on the main
     * video toggle videoVisible, and whether onRestart rebinds surfaces.
     */
    public static boolean callEstablished = false;
    private final int START_CALL_SUCCESS = 19;
    private final int CLOSE_VIDEO_BUTTON = 17;
    private final int TOO_MANY_PEOPLE = 4;
    private final int SHOW_EXPIRE_LAYOUT = 21;
    private final int END_CALL_BY_REMOTE = 20;
    /**
     * The network dialog multiplies this by 3, so the call hangs up 15000 ms after the connection
     * is lost unless connectivity comes back or a reconnect notice arrives first.
     */
    private static final int TIME_OUT = 5000;
    /**
     * Static flag cleared in onCreate and set back to true at the end of onDestroy, so it is false
     * while an instance of this screen is alive.
     */
    public static boolean activityActive = true;
    /**
     * Id of the stream shown in the main view, or null while the local camera fills it. Each path
     * that moves a stream into or out of the main view updates it.
     */
    public static String mainStream = null;
    Dialog cameraErrorDialog;
    Dialog networkDialog;
    Dialog permissionDialog;
    // 主视讯
    FrameLayout mainVideoLayout;

    LinearLayout smallVideosLayout;
    // views
    CustomVideoView mainVideoView;

    CustomVideoView localVideoView;
    protected AudioManager audioManager;
    protected Ringtone ringtone;
    protected Vibrator vibrator;
    /**
     * Set by START_CALL_SUCCESS when the call is still unanswered five seconds after the start
     * succeeded.
     */
    private boolean timeoutFlag;
    ConstraintLayout rootView;
    ImageView acceptButton;
    ImageView hangUpButton;
    /**
     * Listens to the device's phone call state from onCreate until onDestroy. An off-hook state
     * ends this video call.
     */
    private CallStateListener phoneStateListener;
    LinearLayout acceptContainer;
    TextView hangUpText;
    TextView waitingNumberText;
    TextView waitingTitleText;
    Chronometer waitingChronometer;
    TextView remoteTitleText;
    TextView remoteDescText;
    TextView emergencyText;
    ImageView minimizeButton;
    LinearLayout speakerContainer;
    ImageView speakerButton;
    LinearLayout muteContainer;
    ImageView muteButton;
    LinearLayout shareContainer;
    ImageView shareButton;
    LinearLayout cameraContainer;

    ImageView cameraButton;
    LinearLayout switchCameraContainer;
    ImageView switchCameraButton;

    // 计时器
    Chronometer videoTimer;
    // 远端视讯列表
    // streams
    private List<CustomVideoView> remoteVideoViews = new ArrayList<CustomVideoView>();
    /**
     * Maps each remote stream id to its StreamItem, whose videoView is reassigned whenever views
     * swap. Entries are added in addStreamView and removed in removeStreamView. The local view
     * never has an entry, but remoteVideoViews above holds it while it sits in the small row.
     */
    private Map<String, StreamItem> streamItems = new HashMap<String, StreamItem>();

    //视讯状态
    // states
    private boolean speakerOn = false;
    private boolean cameraOff = false;
    private boolean microphoneMuted = false;
    /**
     * Flipped only in onSuccess, after the call manager reports that a publish or unpublish
     * finished. The share dialog texts and the toggle read it to choose the direction.
     */
    private boolean screenSharing = false;
    /**
     * Registered in initViews for outgoing calls only, which is why onDestroy skips unregistering
     * it when comingCall is true.
     */
    private PermissionResultReceiver incomingCallReceiver = new PermissionResultReceiver();
    /**
     * Registered in initViews for both call directions, and set to null once onDestroy unregisters
     * it.
     */
    private NetworkReceiver networkReceiver = new NetworkReceiver();
    /**
     * Created and registered only when the answer broadcast reports success; it stays null on
     * every other path.
     */
    private HeadsetReceiver headsetReceiver = null;
    /**
     * Read from the isComingCall extra in initViews. When true, the accept control is shown and no
     * call is started here.
     */
    private boolean comingCall = false;
    /**
     * Read from the KEY_VIDEO_OFF extra. It is passed to startCall, and showConnectedState uses it
     * to start with the camera shown as off.
     */
    private boolean videoOff = false;

    private boolean videoVisible = true;
    /**
     * Set when the 180-second queue timer fires. It selects the hang-up toast and is passed to
     * videoRelease before onDestroy resets it.
     */
    private boolean tooManyPeople = false;
    /**
     * Set when the user confirms the share dialog, and cleared after each TOGGLE_SHARE_SCREEN
     * message.
     */
    private boolean shareToggled = false;
    /**
     * startVideoFailed, jointVideoFailed and connectingTimedOut each select a hang-up toast. Each
     * one is cleared when its toast is shown.
     */
    private boolean startVideoFailed = false;
    private boolean jointVideoFailed = false;
    private boolean connectingTimedOut = false;
    /**
     * Records that sharing was stopped because the app went to the background, so that returning
     * to the foreground offers to restart it once.
     */
    private boolean sharingBeforeBackground = false;
    /**
     * Cleared by a hang-up or back press from the user, so the next HANG_UP_CALL finishes without
     * a toast. HANG_UP_CALL then sets it back to true.
     */
    private boolean canShowTimeout = true;
    /**
     * Started in the constructor so callHandler has a looper. onDestroy quits it after removing
     * its pending messages.
     */
    HandlerThread callHandlerThread = new HandlerThread("callHandlerThread");
    // Handler
    CallHandler callHandler;

    /**
     * Bound to the main looper, so its handleMessage may touch views even when the message comes
     * from the call thread or from a callback on another thread.
     */
    UiHandler uiHandler;
    OrientationEventListener orientationListener;
    private CameraManager cameraManager = null;
    private CameraManager.AvailabilityCallback cameraAvailabilityCallback = null;
    /**
     * Default value, replaced in onCreate by the KEY_QUEUE_TYPE extra whenever the activity has an
     * intent.
     */
    private String queueType = "32639925";
    /**
     * Replaced in onCreate by the KEY_USER_DATA extra. showConnectedState parses it as JSON to
     * read videoSessionUUID, and capture messages send it along.
     */
    private String userData = "{\"pingan\":\"ceshi\"}";
    /**
     * Written by the availability callback registered in onCreate, which runs on uiHandler's main
     * thread.
     */
    private boolean cameraAvailable = false;// 相机是否可用
    /**
     * Set when the remote side ends the call, passed to videoRelease in onDestroy, and reset
     * afterwards.
     */
    private boolean callEnded = false;
    /**
     * Read from the EXPIRE extra. With -1 or 0, showWaitingState schedules no not-answered notice.
     */
    int expireSeconds = -1;
    private boolean finishOnTimeout = true;
    /**
     * "确认分享屏幕"弹框
     */
    Dialog shareDialog;
    /**
     * Handles both buttons of the share dialog. Confirm sets shareToggled and posts
     * TOGGLE_SHARE_SCREEN, which publishes or unpublishes depending on screenSharing. Cancel only
     * closes the dialog, so nothing is sent for a refused request.
     */
    View.OnClickListener shareDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.gd_video_ok_tv) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                shareToggled = true;
                uiHandler.sendEmptyMessage(TOGGLE_SHARE_SCREEN);

            } else if (id == R.id.gd_video_cancel_tv) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        }
    };

    /**
     * 离开视讯弹框
     */
    Dialog exitDialog;
    /**
     * Confirm posts HANG_UP_CALL. Both callers of showExitDialog have already cleared
     * canShowTimeout, so this hang-up shows no toast.
     */
    View.OnClickListener exitDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.gd_video_ok_tv) {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                uiHandler.sendEmptyMessage(HANG_UP_CALL);
            } else if (id == R.id.gd_video_cancel_tv) {
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
            }
        }
    };

    /**
     * Set when a phone call goes off-hook. It is passed to videoRelease in onDestroy and then
     * cleared.
     */
    private boolean callInterrupted = false;
    /**
     * Open settings leaves the dialog and its pending 15-second hang-up in place. The close frame
     * only dismisses the dialog and is visible only once the call is connected. Hang-up finishes
     * the call at once.
     */
    private View.OnClickListener networkDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.gd_video_ok_tv) {
                Intent wifiSettingsIntent = new Intent(
                        android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(wifiSettingsIntent);
            } else if (id == R.id.gd_video_close_dialog) {
                if (networkDialog != null && networkDialog.isShowing()) {
                    networkDialog.dismiss();
                }
            } else if (id == R.id.gd_video_cancel_tv) {
                finishCall();
            }
        }
    };
    /**
     * Confirm opens this app's system details page so the permissions can be granted there. Any
     * click then finishes the call, because initViews never ran without the permissions.
     */
    private View.OnClickListener permissionDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.gd_video_ok_tv) {
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
            finishCall();
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
        }

    };

    /**
     * Runs before onCreate, so both handlers exist as soon as any callback can post to them.
     * HandlerThread.getLooper blocks until the newly started thread has prepared its looper.
     */
    public VideoActivity() {
        callHandlerThread.start();
        callHandler = new CallHandler(callHandlerThread.getLooper());
        uiHandler = new UiHandler(Looper.getMainLooper());
        orientationListener = null;

    }

    @Override
    public void onPermissionDenied() {
        showPermissionDialog();// 提示有权限没有开启
    }

    @Override
    public void onPermissionGranted() {
        if (isFinishing()) return;
        rootView.setVisibility(View.VISIBLE);
        initViews();
    }
    /**
     * Swaps a tapped small view with the main view. Views that are not children of
     * smallVideosLayout return at once. There are three cases: local tapped while a remote stream
     * is main; remote tapped while local is main; and remote tapped while another remote stream is
     * main. Views are rebuilt or rebound rather than moved, and the manager is told the new
     * surface for each stream that changes place.
     */
    private void switchMainVideo(CustomVideoView videoView) {
        int index = smallVideosLayout.indexOfChild(videoView);
        if (index == -1) {
            return;
        }
        // Local tapped: the main view must then hold a remote stream, and its tag gives the id of
        // the stream that moves into the tapped slot.
        if (videoView.isLocal()) {
            String lastStreamId = (String) mainVideoView.getTag();
            if (lastStreamId == null) {
                throw new RuntimeException("Remote view should have stream id");
            }
            StreamItem streamItem = streamItems.get(lastStreamId);

            // The old main surface is released and the local surface unbound before new views are
            // created for either side.
            mainVideoView.release();
            mainVideoLayout.removeAllViews();

            smallVideosLayout.removeViewAt(index);
            remoteVideoViews.remove(videoView);

            VideoCallManager.getInstance().setLocalView(null);

            // A new small view for the former main stream takes the tapped slot and keeps the row
            // order. It is bound with setRemoteView only, and no new subscribe is made.
            CustomVideoView customVideoView = new CustomVideoView(this, false);
            customVideoView.setTag(streamItem.stream.streamId);
            customVideoView.setLocal(false);
            customVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMainVideo((CustomVideoView) v);
                }
            });

            streamItem.videoView = customVideoView;
            streamItem.videoView.setLabel("远程");
            remoteVideoViews.add(index, customVideoView);
            smallVideosLayout.addView(customVideoView, index);
            // The small surfaces are placed in the media-overlay layer above the main SurfaceView,
            // so the main video doesn't cover them where they overlap.
            customVideoView.getSurfaceView().setZOrderMediaOverlay(true);
            VideoCallManager.getInstance().setRemoteView(streamItem.stream.streamId, customVideoView.getSurfaceView());
            // The local camera then becomes the main view, and addStreamView sets mainStream to
            // null and rebinds the local surface.
            addStreamView(null, true, true, -1);
        } else {
            // Remote tapped while local is main: local moves into the tapped slot, and a new main
            // view is built for the tapped stream.
            if (mainVideoView.isLocal()) {
                mainVideoView.release();
                mainVideoLayout.removeAllViews();
                smallVideosLayout.removeViewAt(index);
                remoteVideoViews.remove(videoView);
                VideoCallManager.getInstance().setLocalView(null);
                // Re-adding local at the same index keeps the row order, and addStreamView rebinds
                // the local surface to the new small view.
                addStreamView(null, true, false, index);
                final String streamId = (String) videoView.getTag();
                if (streamId == null) {
                    throw new RuntimeException("Remote view should have stream id");
                }
                StreamItem streamItem = streamItems.get(streamId);
                CustomVideoView customVideoView = new CustomVideoView(this, true);
                customVideoView.setTag(streamItem.stream.streamId);
                customVideoView.setLocal(false);

                streamItem.videoView = customVideoView;
                streamItem.videoView.setLabel("远程");
                mainStream = streamItem.stream.streamId;

                mainVideoView = customVideoView;
                mainVideoLayout.addView(customVideoView);
                VideoCallManager.getInstance().setRemoteView(streamItem.stream.streamId, customVideoView.getSurfaceView());
            } else {
                // Both remote: the main view object is kept and rebound to the tapped stream. The
                // previous main stream is unsubscribed, and when that succeeds ViewRestoreCallBack
                // re-adds it at the tapped index with a fresh subscribe.
                String newStreamId = (String) videoView.getTag();
                if (newStreamId == null) {
                    throw new RuntimeException("Remote view should have stream id");
                }
                StreamItem newItem = streamItems.get(newStreamId);

                String lastStreamId = (String) mainVideoView.getTag();
                final StreamItem lastItem = streamItems.get(lastStreamId);
                if (newStreamId == null) {
                    throw new RuntimeException("Remote view should have stream id");
                }
                newItem.videoView = mainVideoView;
                newItem.videoView.setTag(newStreamId);
                mainStream = newStreamId;
                final String streamId = newStreamId;
                // Posted through the main view, so setRemoteView runs on the main thread 500 ms
                // later, after the tapped view has been removed below.
                mainVideoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoCallManager.getInstance().setRemoteView(streamId, newItem.videoView.getSurfaceView());
                    }
                }, 500);

                smallVideosLayout.removeViewAt(index);
                remoteVideoViews.remove(videoView);

                // If the unsubscribe fails, the callback does nothing, and the former main stream
                // is left without a small view.
                VideoCallManager.getInstance().unSubscribe(lastItem.stream, new ViewRestoreCallBack(this, lastItem, index));
            }
        }
    }

    /**
     * Creates a view for one stream and puts it in the main layout when atCenter is true, or in
     * the small row otherwise: at position, or at the end when position is negative. Remote views
     * need a stream item and are subscribed here. The local view needs null and is bound with
     * setLocalView. It is called by the waiting state, ADD_STREAM, both swap paths and
     * ViewRestoreRunnable.
     */
    final void addStreamView(StreamItem streamItem, boolean localView, boolean atCenter, int position) {
        if (!localView) {
            // Remote requires an item and local forbids one. A mismatch throws rather than
            // creating a view with the wrong tag.
            if (streamItem == null) {
                throw new RuntimeException("Remote stream can not be null");
            }
            String streamId = streamItem.stream.streamId;
            CustomVideoView customVideoView = new CustomVideoView(this, atCenter);
            // The tag carries the stream id. switchMainVideo, removeStreamView and onRestart read
            // it to find the stream again.
            customVideoView.setTag(streamId);
            customVideoView.setLocal(localView);
            streamItem.videoView = customVideoView;
            streamItem.videoView.setLabel("远程");
            // For the main position, the caller must have emptied mainVideoLayout first.
            // ADD_STREAM asks for the centre only when that layout has no children.
            if (atCenter) {
                mainStream = streamId;// 主视图展示当前流
                mainVideoView = streamItem.videoView;
                mainVideoLayout.addView(customVideoView);// 主视图展示当前视讯
            } else {
                remoteVideoViews.add(customVideoView);// 远端列表中增加当前流
                if (position >= 0) {
                    smallVideosLayout.addView(customVideoView, position);
                } else {
                    smallVideosLayout.addView(customVideoView);
                }
                streamItem.videoView.getSurfaceView().setZOrderMediaOverlay(true);
                customVideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchMainVideo((CustomVideoView) v);
                    }
                });
            }
            // Adding an id that is already in the map, as the restore path does, overwrites its
            // entry.
            streamItems.put(streamId, streamItem); // 映射关系
            // Remote views start hidden and are shown once the subscribe succeeds.
            streamItem.videoView.setVisibility(View.GONE);
            final CustomVideoView subscribedView = streamItem.videoView;
            // Only a successful subscribe is acted on here.
            VideoCallManager.getInstance().subscribe(streamItem.stream, streamItem.videoView.getSurfaceView(), new VideoCallManager.PajfCallBack() {
                @Override
                public void onSuccess() {
                    subscribedView.post(new Runnable() {
                        @Override
                        public void run() {
                            subscribedView.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        } else {
            if (streamItem != null) {
                throw new RuntimeException("Local has no stream");
            }
            CustomVideoView customVideoView = new CustomVideoView(this, atCenter);
            // A null tag marks the local view. The swap code relies on every remote view having a
            // tag.
            customVideoView.setTag(null);
            customVideoView.setLocal(localView);
            customVideoView.setLabel("本地");
            if (atCenter) {
                mainStream = null;
                mainVideoView = customVideoView;
                mainVideoLayout.addView(customVideoView);
            } else {
                remoteVideoViews.add(customVideoView);
                if (position >= 0) {
                    smallVideosLayout.addView(customVideoView, position);
                } else {
                    smallVideosLayout.addView(customVideoView);
                }
                customVideoView.getSurfaceView().setZOrderMediaOverlay(true);

                customVideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchMainVideo((CustomVideoView) v);
                    }
                });
            }
            // localVideoView follows the newest local view, so the camera toggle and
            // showConnectedState hide or show the right surface.
            localVideoView = customVideoView;
            VideoCallManager.getInstance().setLocalView(customVideoView.getSurfaceView());
        }
    }

    /**
     * Builds a new share dialog each time, first dismissing one that is showing. The texts depend
     * on screenSharing, which chooses between turning sharing off and on, and on fromOther.
     * fromOther is true when a command message from the other side asked for sharing, and it
     * changes the prompt and the cancel label.
     */
    private void showShareDialog(boolean fromOther) {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog = new Dialog(this);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDialog.setContentView(R.layout.gd_video_share_screen_dialog);
        TextView textView = shareDialog.findViewById(R.id.gd_video_input_common_message_et);
        TextView okText = shareDialog.findViewById(R.id.gd_video_ok_tv);
        TextView cancelText = shareDialog.findViewById(R.id.gd_video_cancel_tv);
        String textMessage = "";
        String textOk = null;
        String textCancel = null;
        if (screenSharing) {
            textMessage = "关闭共享后，对方将无法观看您的当前屏幕";
            textOk = "确认关闭";
            textCancel = "取消";
        } else {
            textMessage = "开启共享后，对方将可以观看您的当前屏幕";
            if (fromOther) {
                textMessage = "对方邀请您共享屏幕，确认开启？";
            }
            textOk = "确认开启";
            textCancel = "取消";
            if (fromOther) {
                textCancel = "拒绝";
            }
        }
        textView.setText(textMessage);
        okText.setText(textOk);
        cancelText.setText(textCancel);
        okText.setOnClickListener(shareDialogListener);
        cancelText.setOnClickListener(shareDialogListener);
        shareDialog.show();
    }

    /**
     * Removes a stream that has left; its id must be in streamItems. If its view is in the small
     * row, the view is dropped and its surface released. If it was the main stream, the first
     * other remote stream in the row moves into the main view, which is kept and rebound 500 ms
     * later. In both cases the map entry is removed at the end.
     */
    private void removeStreamView(String streamID) {
        StreamItem streamItem = streamItems.get(streamID);
        CustomVideoView customVideoView = streamItem.videoView;
        int index = smallVideosLayout.indexOfChild(customVideoView);
        if (index >= 0) {
            smallVideosLayout.removeViewAt(index);
            customVideoView.getSurfaceView().release();
            remoteVideoViews.remove(customVideoView);
        } else {
            // The scan skips the local view (null tag or isLocal) and the departing id, and stops
            // after the first replacement. With no other remote stream, the main view stays as it
            // is.
            if (mainVideoView == customVideoView) {
                for (int i = 0; i < smallVideosLayout.getChildCount(); i++) {
                    CustomVideoView nextCustomVideoView = (CustomVideoView) smallVideosLayout.getChildAt(i);
                    String nextStreamId = (String) nextCustomVideoView.getTag();
                    if (nextStreamId != null) {
                        if (!nextCustomVideoView.isLocal()) {
                            if (!nextStreamId.equals(streamID)) {
                                smallVideosLayout.removeView(nextCustomVideoView);
                                remoteVideoViews.remove(nextCustomVideoView);
                                final StreamItem otherStreamItem = streamItems.get(nextStreamId);
                                final String streamId = nextStreamId;
                                otherStreamItem.videoView = mainVideoView;
                                mainStream = nextStreamId;
                                otherStreamItem.videoView.setTag(nextStreamId);
                                mainVideoView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        VideoCallManager.getInstance().setRemoteView(streamId, otherStreamItem.videoView.getSurfaceView());
                                    }
                                }, 500);
                                break;
                            }
                        }
                    }
                }
            }
        }
        streamItems.remove(streamID);
    }

    /**
     * isReturn swaps in the return-specific texts; otherwise the layout's own texts are kept. Both
     * callers clear canShowTimeout first, so a confirmed exit shows no toast.
     */
    private void showExitDialog(boolean isReturn) {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.gd_video_confirm_exit_dialog);
        TextView textView = exitDialog.findViewById(R.id.gd_video_input_common_message_et);
        TextView okText = exitDialog.findViewById(R.id.gd_video_ok_tv);
        TextView cancelText = exitDialog.findViewById(R.id.gd_video_cancel_tv);
        if (isReturn) {
            textView.setText(R.string.gd_video_return_desc);
            okText.setText(R.string.gd_video_confirm_return);
            cancelText.setText(R.string.gd_video_cancel);
        }
        okText.setOnClickListener(exitDialogListener);
        cancelText.setOnClickListener(exitDialogListener);
        exitDialog.show();
    }

    /**
     * Runs once the permissions are granted, or directly on older systems. It binds the views,
     * registers the connectivity receiver, and then shows the incoming state or starts an outgoing
     * call. The view fields stay null until this runs, so handler messages that touch views rely
     * on it having run.
     */
    private void initViews() {

        emergencyText = (TextView) findViewById(R.id.gd_video_emergency_desc);
        emergencyText.setVisibility(View.GONE);

        acceptButton = (ImageView) findViewById(R.id.gd_video_accept_button_iv);
        hangUpButton = (ImageView) findViewById(R.id.gd_video_hang_up_button_iv);
        acceptContainer = (LinearLayout) findViewById(R.id.gd_video_accept_call_container_ll);

        LinearLayout hangUpContainer = (LinearLayout) findViewById(R.id.gd_video_hang_up_call_container_ll);
        acceptButton.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        hangUpText = (TextView) findViewById(R.id.gd_video_hang_up_text_tv);

        waitingNumberText = (TextView) findViewById(R.id.gd_video_waiting_number_desc_tv);
        waitingTitleText = (TextView) findViewById(R.id.gd_video_waiting_title_desc_tv);
        // An optional LOCATION extra replaces the waiting title.
        String location = getIntent().getStringExtra("LOCATION");
        if (location != null) {
            waitingTitleText.setText(location);
        }
        waitingChronometer = (Chronometer) findViewById(R.id.gd_video_waiting_call_chronometer);

        remoteTitleText = (TextView) findViewById(R.id.gd_video_remote_title_tv);
        remoteDescText = (TextView) findViewById(R.id.gd_video_remote_desc_tv);

        minimizeButton = (ImageView) findViewById(R.id.gd_video_minimize_video);
        minimizeButton.setOnClickListener(this);

        speakerContainer = (LinearLayout) findViewById(R.id.gd_video_toggle_speaker_container_ll);
        speakerButton = (ImageView) findViewById(R.id.gd_video_toggle_speaker_button_iv);
        speakerButton.setOnClickListener(this);

        muteContainer = (LinearLayout) findViewById(R.id.gd_video_mute_microphone_container_ll);
        muteButton = (ImageView) findViewById(R.id.gd_video_mute_microphone_button_iv);
        muteButton.setOnClickListener(this);

        shareContainer = (LinearLayout) findViewById(R.id.gd_video_share_screen_container_ll);
        shareButton = (ImageView) findViewById(R.id.gd_video_share_screen_button_iv);
        shareButton.setOnClickListener(this);

        cameraContainer = (LinearLayout) findViewById(R.id.gd_video_toggle_camera_container_ll);
        cameraButton = (ImageView) findViewById(R.id.gd_video_toggle_camera_button_iv);
        cameraButton.setOnClickListener(this);

        switchCameraContainer = (LinearLayout) findViewById(R.id.gd_video_switch_camera_container_ll);
        switchCameraButton = (ImageView) findViewById(R.id.gd_video_switch_camera_button_iv);
        switchCameraButton.setOnClickListener(this);

        videoTimer = findViewById(R.id.gd_video_video_timer);

        mainVideoLayout = (FrameLayout) findViewById(R.id.gd_video_main_video_fl);
        mainVideoLayout.setOnClickListener(this);

        smallVideosLayout = (LinearLayout) findViewById(R.id.gd_video_small_videos_container_ll);
        comingCall = getIntent().getBooleanExtra("isComingCall", false);
        ringtone = RingtoneManager.getRingtone(this,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The connectivity receiver is registered for both call directions. onDestroy catches the
        // exception when it was never registered.
        IntentFilter networkFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkFilter);
        if (comingCall) {
            showIncomingState();
        } else {

            // Outgoing calls also listen for the call manager's incoming-call broadcast. Priority
            // 1000 places this receiver early in an ordered delivery, and it aborts the broadcast
            // once handled.
            IntentFilter filter = new IntentFilter(VideoCallManager.getInstance().getIncomingCallBroadcastAction());
            filter.setPriority(1000);
            registerReceiver(incomingCallReceiver, filter);
            showWaitingState();
            // startCall runs with the same arguments whether prepareCall succeeds or fails. This
            // activity is passed in, and its onStartCallSucceed and onStartCallFailed receive the
            // outcome.
            ChatClient.getInstance().getCallManager().prepareCall(new VideoCallManager.PajfValueCallback() {
                @Override
                public void onSuccess(Object result) {
                    VideoCallManager.getInstance().startCall(getApplicationContext(), videoOff, queueType, true, null, userData, com.privinex.ui.video.VideoActivity.this, -1L);
                }

                @Override
                public void onError(int code, String message) {
                    VideoCallManager.getInstance().startCall(getApplicationContext(), videoOff, queueType, true, null, userData, com.privinex.ui.video.VideoActivity.this, -1L);
                }
            });
        }
    }

    /**
     * Queue layout: the waiting texts, the waiting chronometer, the hang-up control and the main
     * layout stay visible, and the local camera fills the main view. The call controls stay hidden
     * until showConnectedState.
     */
    private void showWaitingState() {
        remoteTitleText.setVisibility(View.GONE);
        remoteDescText.setVisibility(View.GONE);
        acceptContainer.setVisibility(View.GONE);
        minimizeButton.setVisibility(View.GONE);
        speakerContainer.setVisibility(View.GONE);
        muteContainer.setVisibility(View.GONE);
        shareContainer.setVisibility(View.GONE);
        cameraContainer.setVisibility(View.GONE);
        switchCameraContainer.setVisibility(View.GONE);
        videoTimer.setVisibility(View.GONE);
        mainVideoLayout.setVisibility(View.VISIBLE);
        smallVideosLayout.setVisibility(View.GONE);

        hangUpText.setText(R.string.gd_video_provider_desc);

        waitingChronometer.setVisibility(View.VISIBLE);
        // Setting the base to now and restarting makes the chronometer count from zero.
        waitingChronometer.setBase(SystemClock.elapsedRealtime());
        waitingChronometer.stop();
        waitingChronometer.start();

        // Queue timeout: 180 * 1000 = 180000 ms later, CallHandler marks tooManyPeople and hangs
        // up, unless showConnectedState removes the message first.
        callHandler.sendEmptyMessageDelayed(TOO_MANY_PEOPLE, 180 * 1000);
        // One second later, the emergency text is shown if the call is still not connected.
        uiHandler.sendEmptyMessageDelayed(WAITING_FOR_COUNT, 1000);
        // Example: an EXPIRE of 30 posts SHOW_EXPIRE_LAYOUT after 30000 ms, which reports the call
        // as not answered with 30. The default of -1, and 0, post nothing.
        if (expireSeconds > 0) {
            uiHandler.sendEmptyMessageDelayed(SHOW_EXPIRE_LAYOUT, expireSeconds * 1000);
        }
        // The local preview takes the main view, so remote streams that arrive later go into the
        // small row.
        addStreamView(null, true, true, -1);

    }

    /**
     * Incoming layout: the waiting texts are hidden and the remote title, description and accept
     * control are shown. No local view is added here, so localVideoView may stay null and the
     * first remote stream takes the main view.
     */
    private void showIncomingState() {
        waitingNumberText.setVisibility(View.GONE);
        waitingTitleText.setVisibility(View.GONE);
        waitingChronometer.setVisibility(View.GONE);
        waitingChronometer.setBase(SystemClock.elapsedRealtime());
        waitingChronometer.stop();

        minimizeButton.setVisibility(View.GONE);
        speakerContainer.setVisibility(View.GONE);
        muteContainer.setVisibility(View.GONE);
        shareContainer.setVisibility(View.GONE);
        cameraContainer.setVisibility(View.GONE);
        switchCameraContainer.setVisibility(View.GONE);
        videoTimer.setVisibility(View.GONE);
        mainVideoLayout.setVisibility(View.VISIBLE);
        smallVideosLayout.setVisibility(View.GONE);

        hangUpText.setText(R.string.gd_video_provider_desc);
        remoteTitleText.setVisibility(View.VISIBLE);
        remoteDescText.setVisibility(View.VISIBLE);
        acceptContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called from ANSWER_CALL on the main thread. It switches to the in-call controls, applies
     * videoOff to the camera button and local preview, starts the call timer, and cancels the
     * queue and expiry timers.
     */
    private void showConnectedState() {
        emergencyText.setVisibility(View.GONE);
        remoteTitleText.setVisibility(View.GONE);
        remoteDescText.setVisibility(View.GONE);
        acceptContainer.setVisibility(View.GONE);

        hangUpText.setText(R.string.gd_video_provider_desc);
        waitingNumberText.setVisibility(View.GONE);
        waitingNumberText.setVisibility(View.GONE);
        waitingChronometer.setVisibility(View.GONE);
        waitingChronometer.setBase(SystemClock.elapsedRealtime());
        waitingChronometer.stop();
        // cameraOff is set to match videoOff, so the first camera tap does the opposite of the
        // starting state.
        if (videoOff) {
            cameraOff = true;
            cameraButton.setImageResource(R.drawable.gd_video_camera_close);
            if (localVideoView != null) {
                localVideoView.hideSurfaceView();
            }
        } else {
            cameraOff = false;
            cameraButton.setImageResource(R.drawable.gd_video_camera_open);
            if (localVideoView != null) {
                localVideoView.showSurfaceView();
            }
        }
        speakerContainer.setVisibility(View.VISIBLE);
        muteContainer.setVisibility(View.VISIBLE);
        shareContainer.setVisibility(View.VISIBLE);
        cameraContainer.setVisibility(View.VISIBLE);
        switchCameraContainer.setVisibility(View.VISIBLE);
        videoTimer.setVisibility(View.VISIBLE);
        mainVideoLayout.setVisibility(View.VISIBLE);
        smallVideosLayout.setVisibility(View.VISIBLE);
        videoTimer.setBase(SystemClock.elapsedRealtime());
        videoTimer.stop();
        videoTimer.start();

        // Five seconds after connecting, CLOSE_VIDEO_BUTTON sets videoVisible to false.
        uiHandler.sendEmptyMessageDelayed(CLOSE_VIDEO_BUTTON, HIDE_VIDEO_TIME);

        // Once connected, neither the 180-second queue timeout nor the expiry notice may fire.
        callHandler.removeMessages(TOO_MANY_PEOPLE);
        uiHandler.removeMessages(SHOW_EXPIRE_LAYOUT);

        // The session id is read from userData as JSON. If the text isn't JSON or lacks
        // videoSessionUUID, JSONObject throws, and the manager is told with null instead.
        if (userData != null) {
            String vsuuid = null;
            try {
                vsuuid = new JSONObject(userData).getString("videoSessionUUID");

                VideoCallManager.getInstance().doOnCallAnswered(vsuuid);
            } catch (Exception e) {
                VideoCallManager.getInstance().doOnCallAnswered(null);
            }
        }
    }

    /**
     * Stops vibration and ringing only when present and active, so it can run on both the answer
     * path and onDestroy.
     */
    private void stopRingAndVibrate() {
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    /**
     * Reuses the exit dialog layout with the cancel button hidden. OK only dismisses the dialog.
     */
    private void showCameraErrorDialog() {
        if (cameraErrorDialog != null && cameraErrorDialog.isShowing()) {
            cameraErrorDialog.dismiss();
        }
        cameraErrorDialog = new Dialog(this);
        cameraErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cameraErrorDialog.setContentView(R.layout.gd_video_confirm_exit_dialog);
        TextView textView = cameraErrorDialog
                .findViewById(R.id.gd_video_input_common_message_et);
        TextView okText = cameraErrorDialog
                .findViewById(R.id.gd_video_ok_tv);
        TextView cancelText = cameraErrorDialog.findViewById(R.id.gd_video_cancel_tv);
        cancelText.setVisibility(View.GONE);

        textView.setText(R.string.gd_video_camera_error_desc);
        okText.setText(R.string.gd_video_ok);
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraErrorDialog != null) {
                    cameraErrorDialog.dismiss();
                }
            }
        });
        cameraErrorDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VideoCallManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        if (isFinishing()) return;
        Message msg = new Message();
        msg.what = ADD_STREAM;
        msg.obj = mediaStream;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onAppInBackground() {
        if (isFinishing()) return;
        boolean shareScreen = false;
        if (screenSharing) {
            uiHandler.sendEmptyMessage(TOGGLE_SHARE_SCREEN);
            shareScreen = true;
        }
        this.sharingBeforeBackground = shareScreen;
    }

    @Override
    public void onAppInForeground() {
        if (isFinishing()) return;
        if (sharingBeforeBackground) {
            showShareDialog(false);
            sharingBeforeBackground = false;
        }
    }

    @Override
    public void onBackPressed() {
        canShowTimeout = false;
        showExitDialog(true);
    }

    @Override
    public void onCallEnd(int reason, String info) {
        if (isFinishing()) return;
        callEnded = true;
        uiHandler.sendEmptyMessage(END_CALL_BY_REMOTE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gd_video_accept_button_iv) {
            // Accepting first informs the chat manager, then answers on the call thread through
            // ANSWER.
            ChatManager.getInstance().sendCallAction(1, CallReason.REASON_ACCEPT, null);
            callHandler.sendEmptyMessage(ANSWER);
        } else if (id == R.id.gd_video_hang_up_button_iv) {
            // A hang-up from the user suppresses the toast. Once connected it asks first; before
            // that it ends at once.
            canShowTimeout = false;
            if (callEstablished) {
                showExitDialog(false);
            } else {
                uiHandler.sendEmptyMessage(HANG_UP_CALL);
            }
        } else if (id == R.id.gd_video_toggle_speaker_button_iv) {
            if (speakerOn) {
                switchToEarpiece();
            } else {
                switchToSpeaker();
            }
        } else if (id == R.id.gd_video_mute_microphone_button_iv) {
            // Muting pauses voice in the call manager and swaps the icon. The flag and the icon
            // always change together.
            int iconId = -1;
            if (microphoneMuted) {
                VideoCallManager.getInstance().resumeVoice();
                microphoneMuted = false;
                iconId = R.drawable.gd_video_microphone_on;
            } else {
                VideoCallManager.getInstance().pauseVoice();
                microphoneMuted = true;
                iconId = R.drawable.gd_video_microphone_off;
            }
            muteButton.setImageResource(iconId);
        } else if (id == R.id.gd_video_share_screen_button_iv) {
            showShareDialog(false);
        } else if (id == R.id.gd_video_toggle_camera_button_iv) {
            // localVideoView can still be null for an incoming call.
            if (!cameraOff) {
                VideoCallManager.getInstance().pauseVideo();
                cameraOff = true;
                cameraButton.setImageResource(R.drawable.gd_video_camera_close);
                if (localVideoView != null) {
                    localVideoView.hideSurfaceView();
                }
            } else {
                VideoCallManager.getInstance().resumeVideo();
                cameraOff = false;
                cameraButton.setImageResource(R.drawable.gd_video_camera_open);
                if (localVideoView != null) {
                    localVideoView.showSurfaceView();
                }
            }
        } else if (id == R.id.gd_video_switch_camera_button_iv) {
            VideoCallManager.getInstance().switchCamera();
        } else if (id == R.id.gd_video_main_video_fl) {
            // Taps on the main video flip videoVisible only after the call is connected.
            if (callEstablished) {
                videoVisible = !videoVisible;
            }
        }
    }

    @Override
    public void onCmdMessage(List<ChatMessage> eMessages) {
        if (isFinishing()) return;
        // 收到命令消息,人工指令
        for (ChatMessage msg : eMessages) {
            if (msg == null) {
                continue;
            }
            Map<String, Object> ext = msg.getExt();
            if (ext != null) {
                if (ext.containsKey("shareScreen")) {
                    if (!screenSharing) {
                        uiHandler.sendEmptyMessage(APPLY_SHARE_SCREEN);
                    }
                    break;
                } else if (ext.containsKey("weichat")) {
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the client as in a call. finishCall clears this again.
        ChatClient.getInstance().getCallManager().setInCall(true);
        if (getIntent() != null) {
            queueType = getIntent().getStringExtra("KEY_QUEUE_TYPE");
            if (queueType == null) {
                throw new RuntimeException("queueType can not be null");
            }
            userData = getIntent().getStringExtra("KEY_USER_DATA");
            if (userData == null) {
                throw new RuntimeException("userData can not be null");
            }
        }
        activityActive = false;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gd_video_activity_video);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        expireSeconds = getIntent().getIntExtra("EXPIRE", -1);
        videoOff = getIntent().getBooleanExtra("KEY_VIDEO_OFF", false);
        // Registered before the views exist, which is why these callbacks check isFinishing and
        // post to handlers. onDestroy removes them.
        VideoCallManager.getInstance().addCallManagerListener(this);
        VideoCallManager.getInstance().addMessageListener(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        rootView = (ConstraintLayout) findViewById(R.id.gd_video_root_view);
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            rootView.setVisibility(View.GONE);
            // Request code 100 must match the check in onRequestPermissionsResult.
            PermissionHelper.requestPermissions(this, 100, this);
        } else {
            rootView.setVisibility(View.VISIBLE);
            initViews();
        }
        // Enabled only when the device can report orientation. Its changes are ignored, and
        // onDestroy disables it.
        orientationListener = new OrientationListener(this);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
        // An off-hook state from this listener ends the video call and marks it as interrupted.
        phoneStateListener = new CallStateListener();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            cameraAvailabilityCallback = new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(@NonNull String cameraId) {
                    super.onCameraAvailable(cameraId);
                    cameraAvailable = true;
                }

                @Override
                public void onCameraUnavailable(@NonNull String cameraId) {
                    super.onCameraUnavailable(cameraId);
                    cameraAvailable = false;
                }
            };
            if (cameraManager != null) {
                // Passing uiHandler makes the availability callbacks run on the main thread, where
                // onResume reads cameraAvailable.
                cameraManager.registerAvailabilityCallback(cameraAvailabilityCallback, uiHandler);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneStateListener != null) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (cameraManager != null && cameraAvailabilityCallback != null) {
                cameraManager.unregisterAvailabilityCallback(cameraAvailabilityCallback);
            }
        }
        orientationListener.disable();

        PreferencesUtil.setLastIMHangUpTime(this, System.currentTimeMillis());
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // videoRelease is told whether the call was connected, interrupted by a phone call, timed
        // out in the queue or ended remotely. The flags are reset afterwards, and releaseViews
        // clears callEstablished.
        VideoCallManager.getInstance().videoRelease(callEstablished, callInterrupted, tooManyPeople, callEnded);
        callInterrupted = false;
        tooManyPeople = false;
        callEnded = false;
        releaseViews();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, for
        // example when permissions were refused and initViews never ran. The exception is caught
        // so teardown goes on, but it skips the rest of its own try block.
        try {
            if (!comingCall) {
                if (incomingCallReceiver != null) {
                    unregisterReceiver(incomingCallReceiver);
                }
            }
            if (headsetReceiver != null) {
                unregisterReceiver(headsetReceiver);
                headsetReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        VideoCallManager.getInstance().removeMessageListener(this);
        VideoCallManager.getInstance().removeCallManagerListener(this);
        VideoCallManager.getInstance().removeVisitorVideoWaitListener(this);
        ChatManager.getInstance().clear();
        ChatClient.getInstance().getChatManager().stopMessagePolling();
        stopRingAndVibrate();
        // Puts the audio mode back to normal and unmutes the microphone after the call.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setMicrophoneMute(false);
        // Pending messages are dropped before the thread quits, so no delayed hang-up, timeout or
        // expiry reaches a destroyed screen.
        callHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        callHandlerThread.quit();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (cameraErrorDialog != null && cameraErrorDialog.isShowing()) {
            cameraErrorDialog.dismiss();
        }
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        // Set back to true last, after the teardown, matching the false set in onCreate.
        activityActive = true;
    }

    /**
     * Puts audio in communication mode and routes it to the loudspeaker. An exception from the
     * audio service is printed, and the flag and icon stay unchanged.
     */
    protected void switchToSpeaker() {
        try {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
            speakerOn = true;
            speakerButton.setImageResource(R.drawable.gd_video_speaker_on);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errorCode, String errorString) {
    }

    @Override
    public void onMessage(List message) {

    }

    @Override
    public void onMessageSent() {

    }

    @Override
    public void onMessageStatusUpdate() {

    }

    @Override
    public void onNotice(MediaManager.NoticeType notice, String callid, String reason, Object eMediaStream) {
        if (notice == MediaManager.NoticeType.HMediaNoticeTakeCameraPicture) {
            VideoCallManager.getInstance().sendCaptureImageMessage(eMediaStream, getApplicationContext(), queueType, userData);
        } else if (notice == MediaManager.NoticeType.HMediaNoticeDisconn) {
            uiHandler.sendEmptyMessageDelayed(HANG_UP_CALL, 70 * 1000);
        } else if (notice == MediaManager.NoticeType.HMediaNoticeReconn) {
            uiHandler.removeMessages(HANG_UP_CALL);
        }
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        if (isFinishing()) return;
        Message msg = new Message();
        msg.what = REMOVE_STREAM;
        msg.obj = mediaStream.streamId;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            boolean allSuccess = true;
            if (grantResults.length > 0) {
                for (int i : grantResults) {
                    if (i == 0) continue;
                    allSuccess = false;
                    break;
                }
            } else {
                Toast.makeText(getApplicationContext(), R.string.gd_video_allow_all_settings, Toast.LENGTH_SHORT).show();
                allSuccess = false;
            }
            if (allSuccess) {
                rootView.setVisibility(View.VISIBLE);
                initViews();
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mainVideoView != null && callEstablished) {
            mainVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainVideoView.isLocal()) {
                        mainStream = null;
                        localVideoView = mainVideoView;
                        VideoCallManager.getInstance().setLocalView(mainVideoView.getSurfaceView());
                    } else {
                        mainStream = (String) mainVideoView.getTag();
                        VideoCallManager.getInstance().setRemoteView(mainStream, mainVideoView.getSurfaceView());
                    }
                }
            }, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (callEstablished && cameraAvailable) {
                if (cameraErrorDialog == null || !cameraErrorDialog.isShowing()) {
                    showCameraErrorDialog();
                }
            }
        }
    }

    @Override
    public void onStartCallFailed() {
        if (isFinishing()) return;
        startVideoFailed = true;
        uiHandler.sendEmptyMessage(HANG_UP_CALL);
    }

    @Override
    public void onStartCallSucceed() {


        ChatClient.getInstance().getChatManager().startMessagePolling(PreferencesUtil.getToUserId(getApplicationContext()), 5000L);
        ChatClient.getInstance().getChatManager().addMessageListener((ChatManager.MessageListener) this);
        uiHandler.sendEmptyMessageDelayed(START_CALL_SUCCESS, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onSuccess() {
        if (isFinishing()) return;
        screenSharing = !screenSharing;
        uiHandler.sendEmptyMessage(UPDATE_SCREEN_SHARE_UI);
    }

    @Override
    public void onUpdateStream(MediaStream eMediaStream) {

    }

    /**
     * Routes audio away from the loudspeaker in communication mode. Unlike switchToSpeaker, it
     * does nothing when audioManager is null.
     */
    protected void switchToEarpiece() {
        try {
            if (audioManager != null) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                }
                speakerOn = false;
                speakerButton.setImageResource(R.drawable.gd_video_speaker_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void waitCount(int count) {
        if (isFinishing()) return;
    }

    class CallStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    break;
                // Off-hook means a phone call is active on the device. The video call is then
                // marked interrupted and hung up; idle and ringing are ignored.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //call interrupted
                    callInterrupted = true;
                    uiHandler.sendEmptyMessage(HANG_UP_CALL);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ACTION_HEADSET_PLUG is a sticky broadcast, so registering delivers the current state at
     * once. A state of 1 routes to the earpiece and 0 to the speaker; a missing extra reads as 0.
     */
    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case Intent.ACTION_HEADSET_PLUG:
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {// 有线耳机插入
                        switchToEarpiece();
                    } else if (state == 0) {
                        // 拔出耳机，切换到扬声器
                        switchToSpeaker();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Runs for every connectivity broadcast. A type of 0 from NetworkUtils shows the network
     * dialog. Any other type dismisses the dialog and cancels every pending HANG_UP_CALL,
     * including one scheduled by a disconnect notice.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            int type = NetworkUtils.getNetworkType(context);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (type == 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNetworkErrorDialog();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (networkDialog != null && networkDialog.isShowing()) {
                                networkDialog.dismiss();
                            }
                            uiHandler.removeMessages(HANG_UP_CALL);
                        }
                    });
                }
            }
        }
    }

    /**
     * Enabled in onCreate when the device supports it and disabled in onDestroy. The orientation
     * values are not used.
     */
    class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
        }
    }

    /**
     * Receives the ordered broadcast registered in initViews for outgoing calls. A true result
     * extra answers on the call thread and starts following headset plugs. A false or missing
     * extra marks jointVideoFailed and hangs up. abortBroadcast keeps lower-priority receivers
     * from getting the broadcast.
     */
    class PermissionResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean result = intent.getBooleanExtra("result", false);
            if (result) {
                callHandler.sendEmptyMessage(ANSWER);
                if (headsetReceiver == null) {
                    headsetReceiver = new HeadsetReceiver();
                }
                registerReceiver(headsetReceiver, new IntentFilter(
                        Intent.ACTION_HEADSET_PLUG));
            } else {
                jointVideoFailed = true;
                uiHandler.sendEmptyMessage(HANG_UP_CALL);
            }
            abortBroadcast();
        }
    }

    /**
     * Runs on callHandlerThread, so acceptCall and the queue timeout are handled off the main
     * thread. Results go back through uiHandler.
     */
    private class CallHandler extends Handler {

        public CallHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANSWER:
                    String userName = PreferencesUtil.getUserName(getApplicationContext());
                    VideoCallManager.getInstance().acceptCall(userName, new VideoCallManager.PajfCallBack() {
                        @Override
                        public void onSuccess() {
                            uiHandler.sendEmptyMessage(ANSWER_CALL);
                        }

                        @Override
                        public void onError(int code, String message) {
                            uiHandler.sendEmptyMessage(HANG_UP_CALL);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                    break;

                // TOO_MANY_PEOPLE falls through into the EMERGENCY case, so both end in
                // HANG_UP_CALL. Only the queue timeout sets tooManyPeople.
                case TOO_MANY_PEOPLE:
                    tooManyPeople = true;
                    // fall through
                case EMERGENCY:
                    uiHandler.sendEmptyMessage(HANG_UP_CALL);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Runs on the main thread and applies the call state changes, stream additions and removals,
     * sharing changes and the final hang-up.
     */
    private class UiHandler extends Handler {
        public UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ANSWER_CALL:
                    // Marks the call connected, cancels the emergency text, stops ringing, and
                    // chooses the audio route by whether a wired headset is plugged in.
                    callEstablished = true;
                    uiHandler.removeMessages(WAITING_FOR_COUNT);
                    stopRingAndVibrate();
                    showConnectedState();
                    if (audioManager.isWiredHeadsetOn()) {
                        switchToEarpiece();
                    } else {
                        switchToSpeaker();
                    }
                    break;
                case START_CALL_FAILED:
                    if (callEstablished) {
                        return;
                    }
                    return;
                case HANG_UP_CALL:
                    // Toast priority: queue timeout, then network timeout, start failure, join
                    // failure, and finally a generic timeout text. Each one-shot flag is cleared
                    // when used, except tooManyPeople, which videoRelease still needs.
                    if (canShowTimeout) {
                        if (tooManyPeople) {
                            Toast.makeText(getApplicationContext(), R.string.gd_video_too_many_people_desc, Toast.LENGTH_SHORT).show();
                        } else if (connectingTimedOut) {
                            connectingTimedOut = false;
                            Toast.makeText(getApplicationContext(), R.string.gd_video_connecting_timeout_desc, Toast.LENGTH_SHORT).show();
                        } else if (startVideoFailed) {
                            startVideoFailed = false;
                            Toast.makeText(getApplicationContext(), R.string.gd_video_error_start_video_desc, Toast.LENGTH_SHORT).show();
                        } else if (jointVideoFailed) {
                            jointVideoFailed = false;
                            Toast.makeText(getApplicationContext(), R.string.gd_video_error_joint_video_desc, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.gd_video_connecting_time_out, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A user action cleared canShowTimeout. The toast is skipped this once and
                        // the flag is restored.
                        canShowTimeout = true;
                    }
                    com.privinex.ui.video.VideoActivity.this.finishCall();
                    break;
                case WAITING_FOR_COUNT:

                    if (!callEstablished) {
                        emergencyText.setVisibility(View.VISIBLE);
                    }
                    break;
                case CLOSE_VIDEO_BUTTON:
                    videoVisible = false;
                    break;
                // A stream takes the main view only when nothing is there yet, as on an incoming
                // call; otherwise it joins the small row.
                case ADD_STREAM: {
                    MediaStream mediaStream = (MediaStream) msg.obj;
                    StreamItem streamItem = new StreamItem();
                    streamItem.stream = mediaStream;
                    if (mainVideoLayout.getChildCount() > 0) {
                        addStreamView(streamItem, false, false, -1);
                    } else {
                        addStreamView(streamItem, false, true, -1);
                    }
                }
                break;
                case REMOVE_STREAM: {
                    String streamId = (String) msg.obj;
                    removeStreamView(streamId);
                }
                break;
                // Publishing starts only when no stream in streamItems is of desktop type.
                // screenSharing itself changes only in onSuccess.
                case TOGGLE_SHARE_SCREEN: {
                    if (!screenSharing) {
                        boolean isPublishing = false;
                        for (Map.Entry<String, StreamItem> entry : streamItems.entrySet()) {
                            StreamItem streamItem = entry.getValue();
                            if (streamItem != null && streamItem.stream != null && streamItem.stream.streamType == EMediaDefines.EMediaStreamType.EMSTREAM_TYPE_DESKTOP) {
                                isPublishing = true;
                                break;
                            }
                        }
                        if (!isPublishing) {
                            VideoCallManager.getInstance().publishWindow(com.privinex.ui.video.VideoActivity.this, com.privinex.ui.video.VideoActivity.this);
                        }
                    } else {
                        VideoCallManager.getInstance().unPublishWindow(com.privinex.ui.video.VideoActivity.this);
                        if (shareToggled) {
                        }
                    }
                    shareToggled = false;
                }
                break;
                case UPDATE_SCREEN_SHARE_UI: {
                    if (screenSharing) {
                        shareButton.setImageResource(R.drawable.gd_video_share_on);
                    } else {
                        shareButton.setImageResource(R.drawable.gd_video_share_off);
                    }
                }
                break;
                case APPLY_SHARE_SCREEN: {
                    showShareDialog(true);
                }
                break;
                // Returns early once connected; otherwise it records that the call is still
                // waiting five seconds after the start succeeded.
                case START_CALL_SUCCESS: {
                    if (callEstablished) {
                        return;
                    }
                    timeoutFlag = true;
                }
                break;
                // Posted by onCallEnd. It shows the remote-end toast and finishes without checking
                // canShowTimeout.
                case END_CALL_BY_REMOTE: {
                    Toast.makeText(getApplicationContext(), R.string.gd_video_end_call_remote_desc, Toast.LENGTH_SHORT).show();
                    finishCall();
                }
                break;
                // Reached only when the call wasn't connected within expireSeconds, because
                // showConnectedState removes the message otherwise.
                case SHOW_EXPIRE_LAYOUT:
                    VideoCallManager.getInstance().doOnCallNotAnswered(expireSeconds);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Releases every surface, empties both layouts and the stream map, unbinds the local surface
     * and clears callEstablished. The null checks let it run even when initViews never ran.
     */
    private void releaseViews() {
        if (mainVideoView != null) {
            mainVideoView.release();
        }
        if (mainVideoLayout != null) {
            mainVideoLayout.removeAllViews();
        }

        if (remoteVideoViews != null) {
            for (CustomVideoView customVideoView : remoteVideoViews) {
                customVideoView.release();
            }
            remoteVideoViews.clear();
        }
        if (smallVideosLayout != null) {
            smallVideosLayout.removeAllViews();
        }
        if (streamItems != null) {
            streamItems.clear();
        }
        VideoCallManager.getInstance().setLocalView(null);
        callEstablished = false;
    }

    /**
     * Clears the in-call flag set in onCreate, then finishes. On Lollipop and later, the task is
     * also removed from the recent tasks list.
     */
    private void finishCall() {
        ChatClient.getInstance().getCallManager().setInCall(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    /**
     * A non-cancellable dialog with settings, hang-up, and a close frame that is visible only once
     * connected. Showing it schedules a hang-up after TIME_OUT * 3 = 15000 ms and sets
     * connectingTimedOut, so that hang-up shows the connecting-timeout toast.
     */
    private void showNetworkErrorDialog() {
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        networkDialog = new Dialog(this);
        networkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        networkDialog.setContentView(R.layout.gd_video_confirm_exit_dialog);
        networkDialog.setCancelable(false);
        networkDialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) networkDialog
                .findViewById(R.id.gd_video_input_common_message_et);
        TextView okText = (TextView) networkDialog
                .findViewById(R.id.gd_video_ok_tv);
        okText.setText(R.string.gd_video_ok);
        textView.setText(R.string.gd_video_network_abort);
        TextView cancelText = (TextView) networkDialog
                .findViewById(R.id.gd_video_cancel_tv);

        okText.setOnClickListener(networkDialogListener);

        cancelText.setVisibility(View.VISIBLE);
        cancelText.setText(R.string.gd_video_hang_up);
        cancelText.setOnClickListener(networkDialogListener);

        FrameLayout mDecorView = (FrameLayout) networkDialog.findViewById(R.id.gd_video_close_dialog);
        if (callEstablished) {
            mDecorView.setVisibility(View.VISIBLE);
        }
        mDecorView.setOnClickListener(networkDialogListener);
        networkDialog.show();
        connectingTimedOut = true;
        uiHandler.sendEmptyMessageDelayed(HANG_UP_CALL, TIME_OUT * 3);
    }

    /**
     * A non-cancellable dialog with only the confirm button visible. Its listener finishes the
     * call on any click.
     */
    private void showPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        permissionDialog = new Dialog(this);
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        permissionDialog.setContentView(R.layout.gd_video_confirm_exit_dialog);
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        TextView textView = permissionDialog
                .findViewById(R.id.gd_video_input_common_message_et);
        TextView okText = permissionDialog.findViewById(R.id.gd_video_ok_tv);
        okText.setText(R.string.gd_video_ok);
        textView.setText(R.string.gd_video_open_permission);
        TextView cancelText = permissionDialog.findViewById(R.id.gd_video_cancel_tv);
        okText.setOnClickListener(permissionDialogListener);
        cancelText.setVisibility(View.GONE);
        permissionDialog.show();
    }
}
