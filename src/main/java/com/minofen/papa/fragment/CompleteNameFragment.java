/*
 * Collects the user's real name as one step of the profile-completion flow in
 * CompleteInfoActivity. A click on the next button validates the trimmed input and sends it to the
 * data manager. onServiceCallback then stores the name, sets the stored schedule to 30, marks the
 * step indicator and shows the contact fragment. On pause, a server contact entry is inserted into
 * the device contacts once.
 */
package com.minofen.papa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.R;
import com.minofen.papa.myinfo.activity.CompleteInfoActivity;
import com.minofen.papa.util.NameValidator;
import com.minofen.papa.util.ServerContactHelper;
import com.minofen.papa.datamanager.DataEventListener;
import com.minofen.papa.datamanager.IServiceDataMgr;
import com.minofen.papa.protocol.bean.UserInfo;

/**
 * @ 功能: 指写用户的真实姓名
 */
public class CompleteNameFragment extends ZAFragmentBase implements View.OnClickListener, DataEventListener {
  private ImageView lineNormal, lineSelect, numberNormal, numberSelect;
  private EditText nameInput;
  private Button nextButton;
  /**
   * Captured when the next button is clicked; the MODIFY_USERNAME callback reads it later to
   * persist the accepted name.
   */
  private String username;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("CompleteNameFragment");
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("CompleteNameFragment");
    // The IsInsertContact flag is set only after an insert. If the entry already exists, the flag
    // stays false and the check repeats on every pause.
    if (!PreferenceUtil.getBoolean(getActivity(), "IsInsertContact", false)) {
      ServerContactHelper helper = new ServerContactHelper(getActivity(), getResources().getString(R.string.papa_server),
              getResources().getString(R.string.papa_server_number));
      if (!helper.exists()) {
        helper.insert();
        PreferenceUtil.put(getActivity(), "IsInsertContact", Boolean.valueOf(true));
      }
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragmentV = inflater.inflate(R.layout.fragment_complete_name, null);
    bindViews(fragmentV);
    return fragmentV;
  }

  private void bindViews(View view) {
    nameInput = (EditText) view.findViewById(R.id.complete_name);
    // Pre-fills the field with the last name that the server accepted, stored under
    // cache_username.
    String cacheUsername = PreferenceUtil.getString(getActivity(), "cache_username");
    if (!TextUtils.isEmpty(cacheUsername)) {
      nameInput.setText(cacheUsername);
    }
    nextButton = (Button) view.findViewById(R.id.next_step_btn);
    nextButton.setOnClickListener(this);
    // The step indicator images are looked up in the host activity's view tree, not in this
    // fragment's layout, so they must exist in the activity.
    lineNormal = (ImageView) getActivity().findViewById(R.id.step2_line_normal);
    lineSelect = (ImageView) getActivity().findViewById(R.id.step2_line_select);
    numberNormal = (ImageView) getActivity().findViewById(R.id.step2_number_normal);
    numberSelect = (ImageView) getActivity().findViewById(R.id.step2_number_select);
  }

  @Override public boolean onServiceCallback(IServiceDataMgr.EventID id, int status, String desc, Object data) {
    switch (id) {
      case MODIFY_USERNAME:
        if (status == 0) {
          PreferenceUtil.put(getActivity(), "menu_user_name", username);
          PreferenceUtil.put(getActivity(), "cache_username", username);
          // Setting schedule to 30 records this step as done; AlarmFragment treats anything below
          // 100 as an incomplete profile.
          PreferenceUtil.put(getActivity(), "schedule", Integer.valueOf(30));
          MobclickAgent.onEvent(getActivity(), "inputName");
          lineNormal.setVisibility(View.INVISIBLE);
          lineSelect.setVisibility(View.VISIBLE);
          numberNormal.setVisibility(View.INVISIBLE);
          numberSelect.setVisibility(View.VISIBLE);
          ((CompleteInfoActivity) getActivity()).showFragment("contact_fragment");
        } else {
          showToast(desc);
        }
        // The progress dialog opened in onClick is dismissed on both success and failure.
        dismissProgressDialog();
    }
    return false;
  }

  @Override public boolean handleResponse(int requestType, int responseCode, String errMsg, Object data) {
    return false;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.next_step_btn:
        username = nameInput.getText().toString().trim();
        // Checks run in order: empty, then NameValidator, then minimum length. For example, a
        // one-character name that passes NameValidator still gets correct_length_name.
        if (TextUtils.isEmpty(username)) {
          showToastResId(R.string.null_username);
        } else if (!NameValidator.isValid(username)) {
          showToastResId(R.string.input_wrong_type);
        } else if (username.length() < 2) {
          showToastResId(R.string.correct_length_name);
        } else {
          UserInfo user = new UserInfo();
          user.setUsername(username);
          getDataMgr().modifyUsername(user.getUsername());
          showProgressDialog();
        }
        break;
    }
  }
}
