/*
 * Drives the central circular button on the main screen and the overlays around it (no network, no
 * GPS, profile incomplete). A tap first goes through gates in handleTap: the stored "schedule"
 * must be 100, the stored "contact_count" must be non-zero and GPS must be on. Only then does the
 * button switch to show mode 20 and, depending on the caller, ask the data manager for contacts.
 * The contact result comes back through onServiceCallback, which filters deleted entries, stores
 * the count and opens WaitWarningActivity when a warning is pending. The fragment takes its host
 * IndexActivity in onAttach and uses it for dialogs, menus and navigation.
 */
package com.minofen.papa.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.R;
import com.minofen.papa.activity.IndexActivity;
import com.minofen.papa.main.activity.WaitWarningActivity;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.datamanager.DataEventListener;
import com.minofen.papa.datamanager.DataManagerFactory;
import com.minofen.papa.datamanager.IServiceDataMgr;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 功能: 用于控制显示主页中央的按钮
 */
public class AlarmFragment extends Fragment implements DataEventListener {
  /**
   * Obtained in onCreate using the activity captured in onAttach; this fragment registers as a
   * listener there and unregisters in onDestroy.
   */
  private IServiceDataMgr dataMgr;
  private RoundProgressBar progressBar;
  private TextView idleDescription;
  private Resources resources;
  /**
   * waitingForWarning makes the next contact result open WaitWarningActivity; safeZoneEntered is
   * set by a successful tap; both are cleared at the end of the contact callback.
   */
  private boolean waitingForWarning, hasContacts, safeZoneEntered;
  /**
   * 用于标记x-y坐标位置
   */
  float touchX, touchY;
  private RelativeLayout noNetLayout, noGpsLayout, completeLayout;
  private TextView scheduleText;
  CDialog reminderDialog;
  IndexActivity indexActivity;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // indexActivity is already set here because the Android lifecycle calls onAttach before
    // onCreate.
    dataMgr = DataManagerFactory.getDataManager(indexActivity);
    dataMgr.addListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("AlarmFragment");
    checkWarningState();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    resources = getResources();
    View fragmentView = inflater.inflate(R.layout.fragment_main_alarm, container, false);
    noNetLayout = (RelativeLayout) fragmentView.findViewById(R.id.rl_no_net);
    noGpsLayout = (RelativeLayout) fragmentView.findViewById(R.id.rl_no_gps);
    completeLayout = (RelativeLayout) fragmentView.findViewById(R.id.rl_complete_view);

    noNetLayout.setOnClickListener(new NoNetClickListener(this));

    noGpsLayout.setOnClickListener(new NoGpsClickListener(this));

    completeLayout.setOnClickListener(new CompleteClickListener(this));

    progressBar = (RoundProgressBar) fragmentView.findViewById(R.id.clock_rp);
    // Mode 21 is the starting mode; showUrgentState returns to it, and handleTap acts only while
    // the button is in it.
    progressBar.setShowTimeMode(21);
    progressBar.setOnTouchListener(new ProgressTouchListener(this));
    progressBar.setOnLongClickListener(new ProgressLongClickListener(this));
    progressBar.setOnClickListener(new ProgressClickListener(this));

    idleDescription = (TextView) fragmentView.findViewById(R.id.idle_description);

    return fragmentView;
  }

  /**
   * When the screen resumes in mode 20, a pending tap either re-fetches contacts so the callback
   * can open WaitWarningActivity, or opens that activity right away.
   */
  final void checkWarningState() {
    if (progressBar.getShowMode() == 20) {
      if (safeZoneEntered) {
        waitingForWarning = true;
        dataMgr.getContacts();
      } else {
        Intent intent = new Intent(indexActivity, WaitWarningActivity.class);
        indexActivity.startActivity(intent);
      }
    }
  }

  /**
   * Returns true only when a profile or contact dialog was shown. The GPS reminder path and the
   * success path both return false. For example, a stored schedule of 30 shows the complete-info
   * dialog and returns true before the contact count is ever read.
   */
  boolean handleTap(int source) {
    if (progressBar.getShowMode() == 21 && progressBar.isTouchInside(touchX, touchY)) {
      if (PreferenceUtil.getInt(getActivity(), "schedule") != 100) {
        indexActivity.showCompleteInfoDialog();
        return true;
      } else if (PreferenceUtil.getInt(getActivity(), "contact_count", 0) == 0) {
        indexActivity.showNoContactDialog();
        return true;
      } else if (!indexActivity.isGpsEnable()) {
        reminderDialog = new CDialog(indexActivity, new ReminderDialogListener(this));
        reminderDialog.showFourTextDialog(getResources().getString(R.string.kindly_reminder), getResources().getString(R.string.need_gps), getString(R.string.cancel), getString(R.string.confirm));
      } else {
        safeZoneEntered = true;
        dataMgr.release();
        progressBar.setShowTimeMode(20);
        idleDescription.setText(resources.getString(R.string.tap_circle_enter_safe));
        // Source 1 only locks the menu and waits. Source 2 locks the button and fetches contacts
        // at once, with waitingForWarning set so the result opens WaitWarningActivity.
        if (source == 1) {
          indexActivity.setMenuEnabled(false);
        } else if (source == 2) {
          progressBar.setEnabled(false);
          waitingForWarning = true;
          dataMgr.getContacts();
        }
      }
    }
    return false;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    indexActivity = (IndexActivity) activity;
  }

  public RoundProgressBar getProgressBar() {
    return progressBar;
  }

  public void showUrgentState() {
    progressBar.setShowTimeMode(21);
    idleDescription.setText(resources.getString(R.string.tap_circle_enter_urgent));
  }

  public void setNoNetVisible(boolean visible) {
    noNetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setNoGpsVisible(boolean visible) {
    noGpsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setCompleteVisible(boolean visible) {
    completeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    // scheduleText is bound only here, when visible is true, and refreshView reads it later.
    completeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    if (visible) {
      scheduleText = ((TextView) completeLayout.findViewById(R.id.schedule));
      String scheduleStr = String.valueOf(PreferenceUtil.getInt(getActivity(), "schedule"));
      scheduleText.setText(scheduleStr + "%");
    }
  }

  /**
   * Handles only GET_INDEX_CONTACTS and reports it as processed only on the empty-list path.
   */
  @Override
  public boolean onServiceCallback(IServiceDataMgr.EventID id, int status, String desc, Object data) {
    boolean processed = false;
    switch (id) {
      case GET_INDEX_CONTACTS:
        if (status == 0) {
          if (data != null) {
            List<ContactInfo> list = (List<ContactInfo>) data;
            List<ContactInfo> cInfos = new ArrayList<ContactInfo>();
            // Only entries whose isDeleted is "0" count. For example, three contacts with one
            // marked "1" store a contact_count of 2.
            if (list.size() != 0) {
              for (ContactInfo contactInfo : list) {
                if ("0".equals(contactInfo.getIsDeleted())) {
                  cInfos.add(contactInfo);
                }
              }
            }
            if (cInfos.size() == 0) {
              progressBar.setEnabled(true);
              hasContacts = false;
              indexActivity.showNoContactDialog();
              PreferenceUtil.put(indexActivity, "contact_count", Integer.valueOf(cInfos.size()));
              showUrgentState();
              indexActivity.updateContactState();
              processed = true;
              // Leaves the switch here and skips the shared tail below, so the flags are not reset
              // on this path.
              break;
            } else {
              hasContacts = true;
              PreferenceUtil.put(indexActivity, "contact_count", Integer.valueOf(cInfos.size()));
              if (waitingForWarning) {
                Intent intent = new Intent(indexActivity, WaitWarningActivity.class);
                indexActivity.startActivity(intent);
                // Starts the warning flow only when a tap or resume requested it; otherwise the
                // fetch just refreshes the stored count.
                hasContacts = false;
              }
            }
          }
        } else {
          progressBar.setEnabled(true);
          indexActivity.showToast(desc);
          showUrgentState();
        }
        indexActivity.updateContactState();
        safeZoneEntered = false;
        waitingForWarning = false;
    }
    return processed;
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("AlarmFragment");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    dataMgr.removeListener(this);
  }

  /**
   * Keeps the menu and the completion overlay in step with the stored schedule. Below 100, the
   * menu is hidden and the percentage is updated, or the overlay is shown. At 100, the overlay is
   * hidden, and the menu is shown only when no warningId is stored and the counter is neither
   * paused nor running.
   */
  public void refreshView() {
    if (!isScheduleComplete()) {
      indexActivity.getMenuContainer().setVisibility(View.GONE);
      if (completeLayout != null && completeLayout.isShown()) {
        String scheduleStr = String.valueOf(PreferenceUtil.getInt(getActivity(), "schedule"));
        scheduleText.setText(scheduleStr + "%");
      } else {
        setCompleteVisible(true);
      }
    } else {
      if (TextUtils.isEmpty(PreferenceUtil.getString(indexActivity, "warningId"))) {
        if (!indexActivity.isCounterPaused() && !indexActivity.isCounterRunning()) {
          indexActivity.getMenuContainer().setVisibility(View.VISIBLE);
        }
      }
      setCompleteVisible(false);
    }
  }

  public boolean isScheduleComplete() {
    // A missing "schedule" preference reads as 0, so a fresh install counts as incomplete.
    int schedule = PreferenceUtil.getInt(getActivity(), "schedule", 0);
    if (schedule == 100) {
      return true;
    }
    return false;
  }
}
