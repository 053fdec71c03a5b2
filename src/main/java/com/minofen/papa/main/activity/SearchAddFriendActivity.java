/*
 * Lets the user find contacts to add as friends, either from the phone's address book or by typing
 * a mobile number. A background task reads the address book into contactMap. fillData turns it
 * into PhoneContact rows, which are kept in datas as the master list; contacts is the filtered
 * view that the adapter draws. Friend groups loaded from the server mark which contacts are
 * already friends. An 11-digit number that passes the phone check is sent to the server, and the
 * answer fills the single result row in the list header. Server answers come back through
 * callBack, keyed by request type, and the friend dialog calls back through the FriendDealListener
 * methods.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.SearchFriendAdapter;
import com.minofen.papa.main.dialog.FriendDealWithDialog;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.AddFriendLinkBean;
import com.minofen.papa.protocol.bean.CheakFriendBean;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.PhoneContact;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AnalyticsTracker;
import com.minofen.papa.util.ContactsUtil;
import com.minofen.papa.util.PhoneRegionUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ToastUtils;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.sidebarlistview.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class SearchAddFriendActivity extends ZAActivityBase implements TextWatcher, View.OnClickListener, FriendDealWithDialog.FriendDealListener, SearchFriendAdapter.OnContactActionListener {
    private EditText etSearch;
    private ImageView ivClear;
    /**
     * Its header view holds the single search-result row and the empty-state texts, so those
     * widgets scroll with the list.
     */
    private
    ListView lvContacts;
    private LinearLayout llNoContacts;
    private
    TextView tvNoContacts;
    private TextView tvNoSearch;
    //搜索结果、通讯录列表
    private TextView tvDesc;
    /**
     * Master list of every valid address-book entry, replaced only when ContactLoadTask finishes;
     * sort filters from it and never changes its membership.
     */
    private List<PhoneContact> datas = new ArrayList<>();
    /**
     * The same list instance the adapter was built with, so it is only ever cleared and refilled,
     * never reassigned, or the adapter would stop seeing changes.
     */
    private List<PhoneContact> contacts = new ArrayList<>();
    /**
     * Adapter over contacts; its action callbacks arrive in onButtonClick through the
     * OnContactActionListener this activity implements.
     */
    private
    SearchFriendAdapter searchFriendAdapter;
    //通讯录：姓名 -> 手机号
    private ArrayMap<String, HashSet<String>> contactMap;
    //邀请的手机号

    private String invitePhone;
    /**
     * User id from the last mobile search answer with code "1", read when the result row's state
     * button opens the chat screen.
     */
    private String inputMemberId;
    private
    LinearLayout llSearchFriend;
    /**
     * Result-row widgets live in the inflated header, not the activity layout, so they are looked
     * up on the header view.
     */
    private CircleImageView civHead;
    /**
     * tv_state's text is also the row's state, because onClick compares it with string resources
     * to pick the action.
     */
    private TextView tvName, tvPhone, tv_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Captured before any setup and later used to choose between loading contacts at once and
        // asking for the runtime permission.
        int version = Build.VERSION.SDK_INT;
        super.onCreate(savedInstanceState);

        // The brand check from MzSystemUtils takes its own dark-icon path, platforms below 23 get
        // a grey tint, and from 23 up the light status bar flag is used.
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else if (Build.VERSION.SDK_INT < 23) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#808080"));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(2131493020);
        showActionBar(false);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(this);
        lvContacts = (ListView) findViewById(R.id.lv_contacts);

        // The header is built and wired before it is attached, and attached before setAdapter,
        // which older platform versions require.
        View view = View.inflate(this, 2131493289, null);
        llSearchFriend = (LinearLayout) view.findViewById(R.id.ll_search_friend);
        civHead = (CircleImageView) view.findViewById(R.id.civ_head);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        llNoContacts = (LinearLayout) view.findViewById(R.id.ll_no_contacts);
        tvNoContacts = (TextView) view.findViewById(R.id.tv_no_contacts);
        tvNoSearch = (TextView) view.findViewById(R.id.tv_no_search);
        findViewById(R.id.ib_back).setOnClickListener(this);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        view.findViewById(R.id.tv_open_contact).setOnClickListener(this);
        lvContacts.addHeaderView(view);

        // contacts is still empty here, so the list shows only the header until ContactLoadTask
        // fills it.
        searchFriendAdapter = new SearchFriendAdapter(this, contacts, this);
        lvContacts.setAdapter(searchFriendAdapter);

        // Below API 23 contact permission is granted at install, so loading starts at once;
        // otherwise request code 1030 routes the result to the annotated success or fail method.
        if (version < 23) {
            new ContactLoadTask().execute();
            Analytics.getInstance().onEvent(this, "手机号添加好友_pv", "属性", "打开通讯录权限");
        } else {
            PermissionUtil.needPermission(this, 1030,
                    Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        }

        Analytics.getInstance().trackEvent(this, "3.6.0_加好友_搜索通讯录_PV");

        //type 为 2 时延时弹出键盘
        if ("2".equals(getIntent().getStringExtra("type"))) {
            // When the launching intent carries type "2", the keyboard opens 500 ms later on this
            // thread's looper, after the layout has been set up.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    openKeyboard();
                }
            }, 500);
        }
    }

    /**
     * Builds one row per valid phone number, so a name with two valid numbers gives two rows and a
     * name with none gives no row; the sort letter comes from the first character of the name's
     * pinyin.
     */
    private List<PhoneContact> fillData(List<String> data) {
        List<PhoneContact> contacts = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Keys come from contactMap's own key set, so the lookup always finds a set.
            for (String phone : contactMap.get(data.get(i))) {
                // Numbers that fail PhoneRegionUtil's check for this region code are dropped and
                // never reach the list or the search.
                if (PhoneRegionUtil.isValidPhone("3166-2:CN", phone)) {
                    PhoneContact contact = new PhoneContact();
                    contact.setName(data.get(i));
                    contact.setPhone(phone);
                    contact.setFriend(false);
                    contact.setLayoutRes(AppHelper.randomLayoutRes());

                    // Only a first character that matches A to Z after upper-casing is kept;
                    // pinyin starting with "w" gives "W", while one starting with a digit or
                    // symbol gives "#".
                    String pinyin = CharacterParser.getInstance().getPinyin(data.get(i));
                    String sortString = pinyin.substring(0, 1).toUpperCase();

                    if (sortString.matches("[A-Z]")) {
                        contact.setSortLetter(sortString.toUpperCase());
                    } else {
                        contact.setSortLetter("#");
                    }
                    contacts.add(contact);
                }
            }
        }
        return contacts;
    }

    /**
     * Reads the address book off the main thread, then builds, sorts and publishes the rows on the
     * main thread.
     */
    private class ContactLoadTask extends AsyncTask<Integer, Integer, ArrayMap<String, HashSet<String>>> {
        @Override
        protected ArrayMap<String, HashSet<String>> doInBackground(Integer... integers) {
            // Stores the map in the field as well as returning it, because fillData reads
            // contactMap directly rather than taking the map as an argument.
            contactMap = ContactsUtil.getContacts(BaseApplication.getInstance());
            return contactMap;
        }

        @Override
        protected void onPostExecute(ArrayMap<String, HashSet<String>> data) {
            super.onPostExecute(data);
            // Copies the names into a list because fillData takes a List of names.
            List<String> temp = new ArrayList<>();
            Set<String> set = data.keySet();
            for (Iterator iter = set.iterator(); iter.hasNext(); ) {
                temp.add((String) iter.next());
            }
            // This local list shadows the contacts field, which the code reaches below through
            // SearchAddFriendActivity.this.
            List<PhoneContact> contacts = fillData(temp);
            if (contacts.size() != 0) {
                tvNoContacts.setVisibility(View.GONE);
                //排序（升序）
                Collections.sort(contacts, new Comparator<PhoneContact>() {
                    @Override
                    public int compare(PhoneContact o1, PhoneContact o2) {
                        // Orders "@" before everything and "#" after everything, with other
                        // letters compared as strings; fillData only produces "A" to "Z" or "#",
                        // so "#" rows end up last, and Collections.sort is stable, so rows with
                        // the same letter keep key-set order.
                        if (o1.getSortLetter().equals(o2.getSortLetter())) {
                            return 0;
                        } else if ("@".equals(o1.getSortLetter()) || "#".equals(o2.getSortLetter())) {
                            return -1;
                        } else if ("#".equals(o1.getSortLetter()) || "@".equals(o2.getSortLetter())) {
                            return 1;
                        } else {
                            return o1.getSortLetter().compareTo(o2.getSortLetter());
                        }
                    }
                });
                // datas is refreshed first and contacts copied from it, so the shown list is reset
                // to the full, unfiltered list.
                datas.clear();
                datas.addAll(contacts);
                SearchAddFriendActivity.this.contacts.clear();
                SearchAddFriendActivity.this.contacts.addAll(datas);
                searchFriendAdapter.notifyDataSetChanged();

                // The contacts header label is shown only when at least one row is listed.
                if (SearchAddFriendActivity.this.contacts.size() > 0) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("手机联系人");
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
            } else {
                //搜索框不为空 不给出无通讯录文案
                if (tvNoSearch.getVisibility() != View.VISIBLE) {
                    tvNoContacts.setVisibility(View.VISIBLE);
                }
            }
            // Friend groups are requested even when no contacts were found; refreshData then has
            // no rows to mark.
            getData();
        }
    }

    /**
     * Runs when request 1030 is granted: it hides both empty states and starts the same load used
     * on older platforms.
     */
    @PermissionSuccess(requestCode = 1030)
    private void getPermissionAddFriendSuccess() {
        llNoContacts.setVisibility(View.GONE);
        tvNoContacts.setVisibility(View.GONE);
        new ContactLoadTask().execute();
        Analytics.getInstance().onEvent(this, "手机号添加好友_pv", "属性", "打开通讯录权限");
    }

    /**
     * On denial it shows the panel with the button to open contacts, which asks for request 1030
     * again, and hides the plain no-contacts text.
     */
    @PermissionFail(requestCode = 1030)
    private void getPermissionAddFriendFail() {
        showToast(getResources().getString(2131756208));
        llNoContacts.setVisibility(View.VISIBLE);
        tvNoContacts.setVisibility(View.GONE);
        Analytics.getInstance().onEvent(this, "手机号添加好友_pv", "属性", "未打开通讯录权限");
    }

    /**
     * Returns true for every request type it handles, including 267, which it consumes without
     * doing anything, and false for the rest.
     */
    @Override
    public boolean callBack(int requestType, int resultCode, String resultMessage, Object result) {
        switch (requestType) {
            // 145 and 284 both carry a LoadGroupsResult on success, and refreshData marks existing
            // friends in the list.
            case 145:
                if (resultCode == 0) {
                    refreshData(result);
                }
                return true;
            case 284:
                if (resultCode == 0) {
                    refreshData(result);
                } else {
                    // A failed 284 triggers reloadGroups; its answer is not handled here.
                    ApiRequestSender.getInstance().reloadGroups(dataMgr);
                }
                return true;
            case 267:
                return true;
            // 291 and 295 both open the friend dialog with mode 3, 2 or 1 for codes "0", "2" and
            // "1", and show a toast for "3"; they differ only in the role string passed to the
            // dialog, "3" here.
            case 291:
                if (resultCode == 0) {
                    if (result instanceof CheakFriendBean) {
                        final CheakFriendBean cheakFriendBean = (CheakFriendBean) result;
                        if ("0".equals(cheakFriendBean.getCode())) {
                            // The dialog reports back through setFriendDealListener to inviteTa,
                            // addTa, protectTa and onClose below.
                            FriendDealWithDialog dialog = FriendDealWithDialog.newInstance(3, cheakFriendBean, "3");
                            dialog.setFriendDealListener(this);
                            dialog.show(getSupportFragmentManager(), "FriendDealWithDialog");
                        } else if ("2".equals(cheakFriendBean.getCode())) {
                            Analytics.getInstance().trackEvent(this, "3.6.0_你的联系人_通讯录_加好友");
                            FriendDealWithDialog dialog = FriendDealWithDialog.newInstance(2, cheakFriendBean, "3");
                            dialog.setFriendDealListener(this);
                            dialog.show(getSupportFragmentManager(), "FriendDealWithDialog");
                        } else if ("1".equals(cheakFriendBean.getCode())) {
                            Analytics.getInstance().trackEvent(this, "3.6.0_你的联系人_通讯录_去守护");
                            FriendDealWithDialog dialog = FriendDealWithDialog.newInstance(1, cheakFriendBean, "3");
                            dialog.setFriendDealListener(this);
                            dialog.show(getSupportFragmentManager(), "FriendDealWithDialog");
                        } else if ("3".equals(cheakFriendBean.getCode())) {
                            showToast(2131756168);
                        }
                    }
                } else {
                    showToast(resultMessage);
                }
                return true;
            // Answer to the mobile-number query sent from afterTextChanged; the progress dialog is
            // dismissed before any check, so it closes even on failure.
            case 290:
                disMissProgressDialog();
                if (resultCode == 0) {
                    // Skipped when the field no longer holds 11 characters, so an answer that
                    // arrives after the user edited the number does not fill the row.
                    if (result instanceof CheakFriendBean && etSearch.getText().toString().trim().length() == 11) {
                        final CheakFriendBean cheakFriendBean = (CheakFriendBean) result;
                        // Each code shows the result row only while no address-book row matches
                        // the typed number; otherwise the contact list already shows the person
                        // and the row is hidden.
                        if ("0".equals(cheakFriendBean.getCode())) {
                            //未注册
                            if (contacts.size() > 0) {
                                llSearchFriend.setVisibility(View.GONE);
                            } else {
                                llSearchFriend.setVisibility(View.VISIBLE);
                                civHead.setImageResource(2131559056);
                                // Code "0" has no profile, so the row shows only the number, with
                                // a fixed avatar and the invite label that onClick maps to
                                // inviteMainTa.
                                tvName.setText(cheakFriendBean.getMobile());
                                tvPhone.setVisibility(View.GONE);
                                tv_state.setText(2131755598);
                                tv_state.setTextColor(Color.parseColor("#85bbff"));
                                tv_state.setBackgroundResource(2131230842);
                            }
                        } else {
                            if ("2".equals(cheakFriendBean.getCode())) {
                                //可加好友
                                if (contacts.size() > 0) {
                                    llSearchFriend.setVisibility(View.GONE);
                                } else {
                                    llSearchFriend.setVisibility(View.VISIBLE);
                                    int iconRes = 2131558851;
                                    // The value 男 selects the first placeholder drawable, and any
                                    // other value, including null or empty, selects the second;
                                    // the same drawable serves as placeholder and error image.
                                    if (TextUtils.equals("男", cheakFriendBean.getGender())) {
                                        iconRes = 2131558851;
                                    } else {
                                        iconRes = 2131558852;
                                    }
                                    DrawableTypeRequest<String> drawableTypeRequest = Glide.with(this).load(cheakFriendBean.getIcon());
                                    drawableTypeRequest.dontAnimate();
                                    drawableTypeRequest.placeholder(iconRes);
                                    drawableTypeRequest.error(iconRes);
                                    drawableTypeRequest.into(civHead);
                                    // The display name falls back to the mobile number when the
                                    // user name is empty.
                                    tvName.setText(TextUtils.isEmpty(cheakFriendBean.getUserName()) ? cheakFriendBean.getMobile() : cheakFriendBean.getUserName());
                                    tvPhone.setVisibility(View.VISIBLE);
                                    tvPhone.setText(cheakFriendBean.getMobile());
                                    // This label is the one onClick compares to start
                                    // cheakFriendByInputResult with the number in tvPhone.
                                    tv_state.setText(2131755249);
                                    tv_state.setTextColor(Color.parseColor("#ffffff"));
                                    tv_state.setBackgroundResource(2131230840);
                                }
                            } else if ("1".equals(cheakFriendBean.getCode())) {
                                //已是并肩守护
                                inputMemberId = cheakFriendBean.getUserId();
                                // inputMemberId was already set just above, even if the row stays
                                // hidden, so the chat target reflects the latest code "1" answer.
                                if (contacts.size() > 0) {
                                    llSearchFriend.setVisibility(View.GONE);
                                } else {
                                    llSearchFriend.setVisibility(View.VISIBLE);
                                    int iconRes = 2131558851;
                                    if (TextUtils.equals("男", cheakFriendBean.getGender())) {
                                        iconRes = 2131558851;
                                    } else {
                                        iconRes = 2131558852;
                                    }
                                    DrawableTypeRequest<String> drawableTypeRequest = Glide.with(this).load(cheakFriendBean.getIcon());
                                    drawableTypeRequest.dontAnimate();
                                    drawableTypeRequest.placeholder(iconRes);
                                    drawableTypeRequest.error(iconRes);
                                    drawableTypeRequest.into(civHead);
                                    // Name priority is remark, then user name, then mobile number.
                                    tvName.setText(TextUtils.isEmpty(cheakFriendBean.getRemark()) ? (TextUtils.isEmpty(cheakFriendBean.getUserName()) ? cheakFriendBean.getMobile() : cheakFriendBean.getUserName()) : cheakFriendBean.getRemark());
                                    tvPhone.setVisibility(View.VISIBLE);
                                    tvPhone.setText(cheakFriendBean.getMobile());
                                    // This label makes onClick open MainActivity300 on the chat
                                    // for inputMemberId.
                                    tv_state.setText(2131755741);
                                    tv_state.setTextColor(Color.parseColor("#85bbff"));
                                    tv_state.setBackgroundResource(2131230844);
                                }
                            } else if ("3".equals(cheakFriendBean.getCode())) {
                                //不能添加自己
                                if (contacts.size() > 0) {
                                    llSearchFriend.setVisibility(View.GONE);
                                } else {
                                    llSearchFriend.setVisibility(View.VISIBLE);
                                    // For the user's own number the avatar and name come from
                                    // stored preferences rather than the server answer; an empty
                                    // stored name falls back to the mobile number.
                                    String userId = PreferenceUtil.getString(this, "user_id", "");
                                    String imageCode = PreferenceUtil.getString(this, "image_name", "");
                                    int iconRes = 2131558851;
                                    if (TextUtils.equals("男", PreferenceUtil.getString(this, "user_sex", ""))) {
                                        iconRes = 2131558851;
                                    } else {
                                        iconRes = 2131558852;
                                    }
                                    DrawableTypeRequest<String> drawableTypeRequest = Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageCode));
                                    drawableTypeRequest.dontAnimate();
                                    drawableTypeRequest.placeholder(iconRes);
                                    drawableTypeRequest.error(iconRes);
                                    drawableTypeRequest.into(civHead);
                                    tvName.setText(TextUtils.isEmpty(PreferenceUtil.getString(this, "user_name")) ? cheakFriendBean.getMobile() : PreferenceUtil.getString(this, "user_name"));
                                    tvPhone.setVisibility(View.VISIBLE);
                                    tvPhone.setText(cheakFriendBean.getMobile());
                                    // Shares the add label with code "2", so clicking it goes down
                                    // the same add path as an addable user.
                                    tv_state.setText(2131755249);
                                    tv_state.setTextColor(Color.parseColor("#ffffff"));
                                    tv_state.setBackgroundResource(2131230840);
                                }
                            } else {
                                //其他
                                llSearchFriend.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                return true;
            // Same as 291, but every dialog is opened with role "4".
            case 295:
                if (resultCode == 0) {
                    if (result instanceof CheakFriendBean) {
                        final CheakFriendBean cheakFriendBean = (CheakFriendBean) result;
                        if ("0".equals(cheakFriendBean.getCode())) {
                            // This matches case 291 except for role "4", which makes addTa call
                            // generateGroupByFriendSourceFour (294).
                            FriendDealWithDialog dialog = FriendDealWithDialog.newInstance(3, cheakFriendBean, "4");
                            dialog.setFriendDealListener(this);
                            dialog.show(getSupportFragmentManager(), "FriendDealWithDialog");
                        } else if ("2".equals(cheakFriendBean.getCode())) {
                            Analytics.getInstance().trackEvent(this, "3.6.0_你的联系人_通讯录_加好友");
                            FriendDealWithDialog dialog = FriendDealWithDialog.newInstance(2, cheakFriendBean, "4");
                            dialog.setFriendDealListener(this);
                            dialog.show(getSupportFragmentManager(), "FriendDealWithDialog");
                        } else if ("1".equals(cheakFriendBean.getCode())) {
                            Analytics.getInstance().trackEvent(this, "3.6.0_你的联系人_通讯录_去守护");
                            FriendDealWithDialog dialog = FriendDealWithDialog.newInstance(1, cheakFriendBean, "4");
                            dialog.setFriendDealListener(this);
                            dialog.show(getSupportFragmentManager(), "FriendDealWithDialog");
                        } else if ("3".equals(cheakFriendBean.getCode())) {
                            showToast(2131756168);
                        }
                    }
                } else {
                    showToast(resultMessage);
                }
                return true;
            // Answer to getFriendsUrlAlt sent by inviteMainTa; the link goes into an SMS to
            // invitePhone.
            case 292:
                if (resultCode == 0) {
                    if (result != null) {
                        AddFriendLinkBean bean = (AddFriendLinkBean) result;
                        sendSms(bean.getUrl());
                    }
                } else {
                    showToast(resultMessage);
                }
                return true;
            // 293 and 294 report that a friend request was sent; 104, 105 and every other failure
            // code all just show the server message.
            case 293:
                if (resultCode == 0) {
                    Analytics.getInstance().onEvent(this, "3.6.0_加好友_好友来源", "方式", "通讯录邀请");
                    AnalyticsTracker.getInstance().trackEvent("2001008");
                    showToast("已发送好友申请");
                } else if (resultCode == 104 || resultCode == 105) {
                    showToast(resultMessage);
                } else {
                    showToast(resultMessage);
                }
                return true;
            case 294:
                if (resultCode == 0) {
                    Analytics.getInstance().onEvent(this, "3.6.0_加好友_好友来源", "方式", "手机号搜索");
                    AnalyticsTracker.getInstance().trackEvent("2001008");
                    showToast("已发送好友申请");
                } else if (resultCode == 104 || resultCode == 105) {
                    showToast(resultMessage);
                } else {
                    showToast(resultMessage);
                }
                return true;
        }
        return false;
    }

    /**
     * Only a LoadGroupsResult is processed, and each group must hold at least one member because
     * the first member stands for the whole group.
     */
    private void refreshData(Object result) {
        if (result instanceof LoadGroupsResult) {
            LoadGroupsResult groupResult = (LoadGroupsResult) result;
            List<Group> friends = new ArrayList<>();
            for (int i = 0; i < groupResult.getGroups().size(); i++) {
                Group group = groupResult.getGroups().get(i);
                // Groups whose first member has status "0" or "4" are skipped and do not count as
                // friends.
                String status = group.getMembers().get(0).getStatus();
                if (!"0".equals(status) && !"4".equals(status))
                    friends.add(groupResult.getGroups().get(i));
            }
            // When no group qualifies, the flags set on rows by an earlier load are left as they
            // were.
            if (friends.size() != 0) {
                // For each contact the friends are scanned in order; a mismatch clears the fields,
                // and a match fills them and stops the scan. With friends A and B and the phone
                // matching B, A clears the fields, B sets them and the loop breaks; if nothing
                // matches, the last mismatch leaves them cleared.
                for (int i = 0; i < datas.size(); i++) {
                    for (int j = 0; j < friends.size(); j++) {
                        // Matching is an exact string comparison of the member's mobile with the
                        // contact's phone, so differently formatted numbers do not match.
                        if (friends.get(j).getMembers().get(0).getMobile().equals(datas.get(i).getPhone())) {
                            datas.get(i).setFriend(true);
                            datas.get(i).setImageName(friends.get(j).getMembers().get(0).getImageName());
                            datas.get(i).setGender(friends.get(j).getMembers().get(0).getGender());
                            datas.get(i).setUserId(friends.get(j).getMembers().get(0).getUserId());
                            break;
                        } else {
                            datas.get(i).setImageName("");
                            datas.get(i).setGender("");
                            datas.get(i).setUserId("");
                            datas.get(i).setFriend(false);
                        }
                    }
                }
                // Rows are changed in place in datas; contacts holds the same objects, so
                // notifying the adapter is enough.
                searchFriendAdapter.notifyDataSetChanged();

                if (contacts.size() > 0) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("手机联系人");
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 搜索
     */
    private void sort(String text) {
        // Rebuilds contacts from datas; empty text restores every row, and other text keeps rows
        // whose name or phone contains it as a case-sensitive substring, so "138" keeps any phone
        // with 138 in it.
        contacts.clear();
        if (TextUtils.isEmpty(text)) {
            contacts.addAll(datas);
            tvNoSearch.setVisibility(View.GONE);
            // The no-contacts text shows only when the address book gave no rows and the
            // permission panel is not already showing.
            if (llNoContacts.getVisibility() != View.VISIBLE && datas.size() == 0) {
                tvNoContacts.setVisibility(View.VISIBLE);
            } else {
                tvNoContacts.setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < datas.size(); i++) {
                // Matching rows have the typed text recorded as their keyword for the adapter, and
                // the rest have it cleared, so no row keeps a stale keyword.
                if (datas.get(i).getName().contains(text) || datas.get(i).getPhone().contains(text)) {
                    datas.get(i).setKeyword(text);
                    contacts.add(datas.get(i));
                } else {
                    datas.get(i).setKeyword("");
                }
            }
            // An empty result shows the no-search text and always hides the no-contacts text,
            // which the ContactLoadTask check relies on.
            if (contacts.size() == 0) {
                tvNoSearch.setVisibility(View.VISIBLE);
            } else {
                tvNoSearch.setVisibility(View.GONE);
            }
            tvNoContacts.setVisibility(View.GONE);
        }
        searchFriendAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Runs on every edit, including the clear button's setText(""), so filtering, the header label
     * and the server query all follow the field's current text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (text.length() == 0)
            ivClear.setVisibility(View.GONE);
        else
            ivClear.setVisibility(View.VISIBLE);
        // Filtering runs first so contacts.size() below reflects the current text when the header
        // label is chosen.
        sort(text);
        // Only 11 characters that pass the phone check start a server query; any other length or a
        // failed check hides the result row at once.
        if (text.length() == 11) {
            if (PhoneRegionUtil.isValidPhone("3166-2:CN", text)) {
                // "手机联系人" stays as the label if local rows match; otherwise "搜索结果" labels the row
                // that the server answer may show.
                if (contacts.size() > 0) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("手机联系人");
                } else {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("搜索结果");
                }
                Analytics.getInstance().trackEvent(this, "手机号添加好友_搜索");
                cheakFriendByInput(text);
            } else {
                if (contacts.size() > 0) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText("手机联系人");
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
                llSearchFriend.setVisibility(View.GONE);
            }
        } else {
            if (contacts.size() > 0) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText("手机联系人");
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            llSearchFriend.setVisibility(View.GONE);
        }
    }

    /**
     * The state button's action is chosen by comparing its current text with the three labels that
     * callBack sets.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                hideInputMethod();
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the field runs afterTextChanged, which restores the full list; the
                // result row is then hidden as well.
                etSearch.setText("");
                llSearchFriend.setVisibility(View.GONE);
                break;
            case R.id.tv_open_contact:
                Analytics.getInstance().trackEvent(this, "手机号添加好友_开启同步");
                // Uses the same request code 1030 as onCreate, so a grant here also reloads
                // contacts.
                PermissionUtil.needPermission(this, 1030,
                        Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
                break;
            case R.id.tv_state:
                // Trimmed text is compared with each label; if it matches none, nothing happens.
                final String stateStr = tv_state.getText().toString().trim();
                if (getResources().getString(2131755249).equals(stateStr)) {
                    Analytics.getInstance().trackEvent(this, "手机号添加好友_搜索结果_添加");
                    cheakFriendByInputResult(tvPhone.getText().toString().trim());
                } else if (getResources().getString(2131755741).equals(stateStr)) {
                    Analytics.getInstance().trackEvent(this, "手机号添加好友_搜索结果_守护ta");
                    hideInputMethod();
                    Intent mIntent = new Intent(this, MainActivity300.class);
                    mIntent.putExtra("main_type", "main_friend_chat");
                    mIntent.putExtra("main_chat_id", inputMemberId);
                    startActivity(mIntent);
                } else if (getResources().getString(2131755598).equals(stateStr)) {
                    Analytics.getInstance().trackEvent(this, "手机号添加好友_搜索结果_邀请");
                    // Invites with role "4", using the number in the search field rather than
                    // tvPhone, which is hidden for unregistered users.
                    inviteMainTa(etSearch.getText().toString().trim(), "4");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dialog callback that forwards to inviteMainTa with the role the dialog was opened with.
     */
    @Override
    public void inviteTa(String phone, String role) {
        inviteMainTa(phone, role);
    }

    /**
     * Dialog callback that opens MainActivity300 on the chat with the given user id.
     */
    @Override
    public void protectTa(String userId) {
        Analytics.getInstance().trackEvent(this, "手机号添加好友_守护ta");
        Intent mIntent = new Intent(this, MainActivity300.class);
        mIntent.putExtra("main_type", "main_friend_chat");
        mIntent.putExtra("main_chat_id", userId);
        startActivity(mIntent);
    }

    /**
     * Role "3" and role "4" each send a different request; any other role sends nothing. Offline
     * shows a toast instead.
     */
    @Override
    public void addTa(String phone, String role) {
        Analytics.getInstance().trackEvent(this, "手机号添加好友_添加");
        if (isNetworkEnable()) {
            if ("3".equals(role)) {
                ApiRequestSender.getInstance().generateGroupByFriendSource3(dataMgr, phone);
            } else if ("4".equals(role)) {
                ApiRequestSender.getInstance().generateGroupByFriendSourceFour(dataMgr, phone);
            }
        } else {
            showToast(2131756157);
        }
    }

    /**
     * Loads friend groups only when online and when the overseas check is false; offline shows a
     * toast, and overseas does nothing.
     */
    public void getData() {
        if (AppHelper.isNetworkAvailable()) {
            // When this check skips the load, callBack never gets a group answer and rows are
            // never marked as friends.
            if (!AppHelper.isOverseasCountry(SearchAddFriendActivity.this)) {
                ApiRequestSender.getInstance().loadGroups(dataMgr);
            }
        } else {
            ToastUtils.show(getResources().getString(2131756158));
        }
    }

    /**
     * Entry point for the adapter's row button; the answer comes back as a dialog in callBack.
     */
    public void cheakFriend(String phone) {
        if (isNetworkEnable()) {
            if (!TextUtils.isEmpty(phone)) {
                ApiRequestSender.getInstance().queryInviteeRelationAlt(dataMgr, phone);
            }
        } else {
            showToast(2131756157);
        }
    }

    /**
     * Runs on typing, so unlike the other checks it sends nothing and shows no toast when offline
     * or empty.
     */
    public void cheakFriendByInput(String name) {
        if (isNetworkEnable() && !TextUtils.isEmpty(name)) {
            ApiRequestSender.getInstance().queryInviteeRelationForMobile(dataMgr, name);
        }
    }

    /**
     * Used by the result row's add label; offline shows a toast and an empty number sends nothing.
     */
    public void cheakFriendByInputResult(String name) {
        if (isNetworkEnable()) {
            if (!TextUtils.isEmpty(name)) {
                ApiRequestSender.getInstance().queryInviteeRelationByMobileType(dataMgr, name);
            }
        } else {
            showToast(2131756157);
        }
    }

    /**
     * The adapter passes the row's phone number here.
     */
    @Override
    public void onButtonClick(String phone) {
        cheakFriend(phone);
    }

    /**
     * Hands results to PermissionUtil, which calls the method annotated with the matching request
     * code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Stores the number first because sendSms runs later, from the link answer in callBack, and
     * reads invitePhone rather than taking the number.
     */
    public void inviteMainTa(String name, String role) {
        invitePhone = name;
        // Two requests are sent together: one fetches the invite link for the SMS and the other
        // sends the request with the given role.
        ApiRequestSender.getInstance().getFriendsUrlAlt(dataMgr);
        ApiRequestSender.getInstance().generateGroupByFriendSourceParam(dataMgr, name, role);
    }

    /**
     * Dialog close needs no action here.
     */
    @Override
    public void onClose() {

    }

    /**
     * Opens the platform's SMS composer addressed to invitePhone; the message is sent only if the
     * user confirms there.
     */
    public void sendSms(String url) {
        Uri uri = Uri.parse("smsto:" + invitePhone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // The body is a string resource followed directly by the link, with no separator added.
        intent.putExtra("sms_body", getResources().getString(2131755255) + url);
        startActivity(intent);
    }
}
