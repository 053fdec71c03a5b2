/*
 * Builds and shows the app's modal dialogs: confirm prompts, bottom sheets, alarm long-press
 * settings, a contact entry form, consent prompts, avatar views and a navigation sheet. Each show
 * method inflates a layout into a new Dialog kept in one shared field. It wires taps to whichever
 * listener the constructor received, then sizes the window with setDialogWidth and, for sheets,
 * places it with setDialogGravity. Most handlers only report the tap and leave closing to the
 * listener, which calls dismissDialog. The contact form keeps its views and country code in
 * fields, so fillInputs and setCountryCode can change it while it is open.
 */
package com.minofen.papa.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.AutoShareContactAdapter;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.AutoShareContacts;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.widget.CircleImageView;

import java.io.UnsupportedEncodingException;

public class CDialog {

    /**
     * Latest dialog built by any show method. Each show call replaces it, so dismissDialog,
     * isDialogShowing and resumeDialog only ever act on the most recent one.
     */
    private Dialog dialog;
    private Context context;
    /**
     * The form views are assigned only in showPhoneInputDialog and stay null until then, which is
     * why fillInputs and setCountryCode null-check them.
     */
    private EditText nameInput;
    private EditText mobileInput;
    private TextView clearButton;
    private ImageView agreeIcon;
    /**
     * Consent flags for showAuthorizationDialog. onAllAgreed fires from whichever tap sets the
     * second of the two, in either order.
     */
    private boolean agreeClicked;
    private boolean authorityClicked;
    /**
     * Country code used by checkInput and by an overseas submit. It is set from the device in
     * showPhoneInputDialog and can be replaced through setCountryCode.
     */
    private String countryCode;
    private LinearLayout countryLayout;
    private TextView phoneText;
    private TextView codeText;
    private RadioButton selectedRadio;
    /**
     * Holds "1", "2" or "3", the stored value under "spLongPressOperate" that picks which alarm
     * radio button is checked.
     */
    private String longPressMode;//长按设置类型
    /**
     * Label of the checked alarm radio button. onSave receives this visible text, not the
     * "1"/"2"/"3" code.
     */
    private String selectedText;
    private DialogClickListener dialogListener;
    private ActionSheetListener actionListener;
    private AuthorizationListener authListener;
    private ContactFormListener contactListener;
    private LocationActionListener locationListener;
    private AlarmSettingListener alarmListener;
    private TwoChoiceListener twoButtonListener;
    private SingleActionListener singleListener;
    private NavigationListener navigationListener;
    private String navigationName;
    private String navigationPrecision;
    /**
     * Name-field watcher state: the text and cursor from just before an edit, plus a flag that
     * lets the watcher's own restoring setText pass unchecked.
     */
    private String previousText;
    private int savedCursor = 0;
    private boolean suppressWatcher = false;

    /**
     * With no listener, handlers that null-check their listener do nothing on tap.
     */
    public CDialog(Context ctx) {
        this.context = ctx;
    }

    /**
     * Each of these constructors stores the context and exactly one listener, leaving the others
     * null. Pick the constructor whose listener type matches the show method you will call; for
     * example, showTwoButtonDialog only reports to a TwoChoiceListener.
     */
    public CDialog(Context ctx, DialogClickListener listener) {
        this.context = ctx;
        this.dialogListener = listener;
    }

    public CDialog(Context ctx, ActionSheetListener listener) {
        this.context = ctx;
        this.actionListener = listener;
    }

    public CDialog(Context ctx, AuthorizationListener listener) {
        this.context = ctx;
        this.authListener = listener;
    }

    public CDialog(Context ctx, ContactFormListener listener) {
        this.context = ctx;
        this.contactListener = listener;
    }

    public CDialog(Context ctx, LocationActionListener listener) {
        this.context = ctx;
        this.locationListener = listener;
    }

    public CDialog(Context ctx, AlarmSettingListener listener) {
        this.context = ctx;
        this.alarmListener = listener;
    }

    public CDialog(Context ctx, TwoChoiceListener listener) {
        this.context = ctx;
        this.twoButtonListener = listener;
    }

    public CDialog(Context ctx, SingleActionListener listener) {
        this.context = ctx;
        this.singleListener = listener;
    }

    public CDialog(Context ctx, NavigationListener listener) {
        this.context = ctx;
        this.navigationListener = listener;
    }

    /**
     * Puts the window at the given gravity with a transparent background and the given enter/exit
     * animation style. The sheets use Gravity.BOTTOM to dock at the screen's bottom.
     */
    public static void setDialogGravity(Dialog dialog, int pos, int anim) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = pos;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(anim);
        window.setAttributes(lp);
    }

    /**
     * Makes the window as wide as the screen minus twice pad, converted by dip2px, and lets the
     * height wrap its content. For example, if dip2px(ctx, 50) gives 150 on a 1080-pixel-wide
     * screen, pad 25 leaves 930 pixels. The window is read before the null check, so dlg itself
     * must be non-null.
     */
    public static void setDialogWidth(Dialog dlg, Context ctx, int pad) {
        Window window = dlg.getWindow();

        if (ctx == null) {
            return;
        }
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width - DensityUtil2.dip2px(ctx, pad * 2);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Confirm reports onConfirm and cancel reports onCancel2; neither closes the dialog. Touching
     * outside does not close it, but the back key still does.
     */
    public void showSimpleDialog(String title, String message, String desc) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_simple, null);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onCancel2();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 45);
    }


    /**
     * Lists the given contacts through AutoShareContactAdapter in a vertical list. Tapping the
     * fl_hide area reports onConfirm and the cancel text reports onCancel2.
     */
    public void showShareContacts(final AutoShareContacts autoShareContacts) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_share_contacts, null);
        FrameLayout hide = (FrameLayout) view.findViewById(R.id.fl_hide);
        TextView cancel = (TextView) view.findViewById(R.id.tv_share_cancel);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_autoShare_contact);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BaseApplication.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new AutoShareContactAdapter(context, autoShareContacts));

        hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
            }
        });

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onCancel2();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 25);
    }

    //两个决定选择按钮
    public void showTwoButtonDialog(String title, String message) {
        // title goes into the tv_content view and message becomes the text of the left button.
        // Right taps report onRightClick and left taps report onLeftClick. The dialog is not
        // cancelable, so only the listener can close it.
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_two_button, null);
        TextView confirm = (TextView) view.findViewById(R.id.tv_right);
        TextView titleText = (TextView) view.findViewById(R.id.tv_content);
        TextView messageText = (TextView) view.findViewById(R.id.tv_left);
        titleText.setText(title);
        messageText.setText(message);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (twoButtonListener != null) {
                    twoButtonListener.onRightClick();
                }
            }
        });
        messageText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (twoButtonListener != null) {
                    twoButtonListener.onLeftClick();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 25);
    }


    /**
     * The quit label lands on the cancel button, which reports onCancel2, and the continue label
     * on the confirm button, which reports onConfirm.
     */
    public void showDefaultDialog(String title, String desc) {
        showFourTextDialog(title, desc, context.getResources().getString(R.string.do_quit), context.getResources().getString(R.string.continue_check));
    }

    /**
     * The given confirm text goes on the left button, which reports onCancel2. The right button
     * reads cancel and reports onConfirm.
     */
    public void showConfirmDialog(String message, String confirm) {
        showTitleDialog(message, confirm, context.getResources().getString(R.string.cancel));
    }

    /**
     * The parameter named cancel labels tv_cancel, which reports onCancel2, and confirm labels
     * tv_confirm, which reports onConfirm. Callers such as showConfirmDialog rely on this order.
     */
    public void showTitleDialog(String message, String cancel, String confirm) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_default, null);
        TextView messageText = (TextView) view.findViewById(R.id.tv_message);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tv_cancel);

        messageText.setText(message);
        cancelBtn.setText(cancel);
        confirmBtn.setText(confirm);
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener == null) {
                    return;
                }
                dialogListener.onCancel2();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 25);
    }


    /**
     * Same wiring as showTitleDialog, with an extra title view on a different layout.
     */
    public void showFourTextDialog(String title, String message, String cancel, String confirm) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_simple_common, null);
        TextView titleText = (TextView) view.findViewById(R.id.tv_title);
        TextView messageText = (TextView) view.findViewById(R.id.tv_message);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancelBtn = (TextView) view.findViewById(R.id.tv_cancel);

        titleText.setText(title);
        messageText.setText(message);
        cancelBtn.setText(cancel);
        confirmBtn.setText(confirm);
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
            }
        });
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onCancel2();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 25);
    }

    //只有两个选项的action sheet
    public void showActionSheet() {
        // Bottom sheet that touching outside dismisses. The view held as cancel is tv_first_option
        // and reports onFirstOption, tv_add reports onSecondOption, and tv_quit reports onCancel3.
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_sheet, null);
        TextView cancel = (TextView) view.findViewById(R.id.tv_first_option);
        TextView add = (TextView) view.findViewById(R.id.tv_add);
        TextView quit = (TextView) view.findViewById(R.id.tv_quit);
        quit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCancel3();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onFirstOption();
            }
        });
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onSecondOption();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        // Unlike the centred dialogs, width and gravity are set before show here.
        setDialogWidth(dialog, context, 10);
        setDialogGravity(dialog, Gravity.BOTTOM, R.style.mystyle);
        dialog.show();
    }


    /**
     * Lets the user pick the alarm long-press action. The radio group starts at the stored choice,
     * with "1" as the default. Each radio tap logs an analytics event and tells the listener right
     * away, while save hands the checked label to onSave.
     */
    public void showAlarmSettings(final ZAActivityBase base) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_alarm_settings, null);
        RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_alarm_setting);
        final RadioButton rb_findPhone = (RadioButton) view.findViewById(R.id.rb_findPhone);
        RadioButton rb_protect = (RadioButton) view.findViewById(R.id.rb_protect);
        RadioButton rb_disguise = (RadioButton) view.findViewById(R.id.rb_disguise);
        // Overseas builds hide the disguised-call option.
        if(AppHelper.isOverseasCountry(context)){
            rb_disguise.setVisibility(View.GONE);
        }
        TextView save = (TextView) view.findViewById(R.id.tv_save);
        longPressMode = PreferenceUtil.getStringWithDefault(context, "spLongPressOperate", "1");
        if (!TextUtils.isEmpty(longPressMode)) {
            if ("1".equals(longPressMode)) {
                rb_findPhone.setChecked(true);
            } else if ("2".equals(longPressMode)) {
                rb_protect.setChecked(true);
            } else if ("3".equals(longPressMode)) {
                rb_disguise.setChecked(true);
            }
        }

        // Seeds selectedText from the initially checked button, so a save with no change still
        // reports the current label.
        selectedRadio = (RadioButton) view.findViewById(rg.getCheckedRadioButtonId());
        selectedText = selectedRadio.getText().toString();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                selectedRadio = (RadioButton) view.findViewById(group.getCheckedRadioButtonId());
                selectedText = selectedRadio.getText().toString();
            }
        });
        // These per-button callbacks fire on every tap, including a tap on the already checked
        // button. The change listener above only follows changes of the checked button.
        rb_findPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alarmListener != null) {
                    MobclickAgent.onEvent(context, "alarmLongCLickForFindPhone", "报警器长按设置-找手机");
                    alarmListener.onFindPhone();
                }
            }
        });
        rb_protect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alarmListener != null) {
                    MobclickAgent.onEvent(context, "alarmLongCLickForProtect", "报警器长按设置-开启定时防护");
                    alarmListener.onProtect();
                }
            }
        });
        rb_disguise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alarmListener != null) {
                    MobclickAgent.onEvent(context, "alarmLongCLickForProtect", "报警器长按设置-伪装来电");
                    alarmListener.onDisguiseCall();
                }
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "alarmLongCLickForSave", "报警器长按设置-保存设置");
                // With no network, the choice is not saved. The stored value is re-read and its
                // button re-checked, so the group and selectedText fall back to it, and the dialog
                // closes.
                if (!base.isNetworkEnable()) {
                    base.showToast(context.getResources().getString(R.string.networkerror_try_later));
                    longPressMode = PreferenceUtil.getString(context, "spLongPressOperate");
                    if (!TextUtils.isEmpty(longPressMode)) {
                        if ("1".equals(longPressMode)) {
                            rb_findPhone.setChecked(true);
                        } else if ("2".equals(longPressMode)) {
                            rb_protect.setChecked(true);
                        } else if ("3".equals(longPressMode)) {
                            rb_disguise.setChecked(true);
                        }
                    }
                    dismissDialog();
                    return;
                }
                // With a network the dialog stays open; the listener receives the label and is
                // left to persist and close.
                if (alarmListener != null) {
                    alarmListener.onSave(selectedText);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 25);
        // Back key or an outside touch cancels the dialog; the group is reset to the stored choice
        // so an unsaved pick does not linger if the dialog is shown again.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                longPressMode = PreferenceUtil.getStringWithDefault(context, "spLongPressOperate", "1");
                if (!TextUtils.isEmpty(longPressMode)) {
                    if ("1".equals(longPressMode)) {
                        rb_findPhone.setChecked(true);
                    } else if ("2".equals(longPressMode)) {
                        rb_protect.setChecked(true);
                    } else if ("3".equals(longPressMode)) {
                        rb_disguise.setChecked(true);
                    }
                }
            }
        });
    }


    /**
     * Bottom sheet for a place. The address line appears only when address is non-empty, in the
     * form "<map_location>:(<address><about>)"; otherwise it is blank.
     */
    public void showLocationDialog(String name, String address) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_map, null);
        TextView cancel = (TextView) view.findViewById(R.id.tv_quit);
        TextView openMap = (TextView) view.findViewById(R.id.tv_open_map);
        TextView callPhone = (TextView) view.findViewById(R.id.tv_call_phone);
        TextView locationInfo = (TextView) view.findViewById(R.id.tv_locationInfo);
        ImageView closeDialogBtn = (ImageView) view.findViewById(R.id.iv_map_close);
        TextView locationName = (TextView) view.findViewById(R.id.tv_locationName);
        ImageView locationIcon = (ImageView) view.findViewById(R.id.iv_location_icon);
        locationName.setText(name);
        String locationStr = TextUtils.isEmpty(address) ? "" : context.getResources().getString(R.string.map_location) + ":"
                + "(" + address + context.getResources().getString(R.string.about) + ")";
        locationInfo.setText(locationStr);
        openMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the callback by whether the map app's package data directory exists:
                // onOpenAmap if it does, onOpenOtherMap if not.
                if (AppHelper.hasDataDir("com.autonavi.minimap")) {
                    if (null != locationListener) {
                        locationListener.onOpenAmap();
                    }
                } else {
                    if (null != locationListener) {
                        locationListener.onOpenOtherMap();
                    }
                }
            }
        });
        callPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locationListener.onCallClick();
            }
        });
        closeDialogBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locationListener.onFirstAction();
            }
        });
        locationIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locationListener.onSecondAction();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                locationListener.onCancelClick();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        setDialogWidth(dialog, context, 10);
        setDialogGravity(dialog, Gravity.BOTTOM, R.style.mystyle);
        dialog.show();
    }

    /**
     * Form for adding a contact's name and mobile. It stays open until the listener closes it,
     * since back and outside touches are disabled. The country row appears only overseas, and
     * submit reports the fixed Chinese region code and "86" domestically, or the current
     * countryCode and its dialing code overseas.
     */
    public void showPhoneInputDialog() {
        dialog = new Dialog(context, R.style.FullHeightDialog);
        View v = View.inflate(context, R.layout.dialog_phoneinput, null);
        nameInput = (EditText) v.findViewById(R.id.ev_name);
        mobileInput = (EditText) v.findViewById(R.id.ev_mobile);
        agreeIcon = (ImageView) v.findViewById(R.id.iv_agree);
        clearButton = (TextView) v.findViewById(R.id.tv_clear);
        clearButton.setText(Html.fromHtml("<u>" + context.getResources().getString(R.string.clear) + "<u/>"));
        countryLayout = (LinearLayout) v.findViewById(R.id.ll_country);
        phoneText = (TextView) v.findViewById(R.id.tv_phone_region);
        codeText = (TextView) v.findViewById(R.id.tv_phone_code);

        if (AppHelper.isOverseasCountry(context)) {  // 国外环境
            countryLayout.setVisibility(View.VISIBLE);
        } else {  // 国内环境
            countryLayout.setVisibility(View.GONE);
        }

        countryCode = AppHelper.getCountryIso(context);
        // The region label and dialing code both come from countryCode. A dialing code of "86",
        // for example, shows as "(+86)".
        String country = context.getString(PhoneRegionUtil.getTextResId(countryCode));
        String code = PhoneRegionUtil.getCountryCode(countryCode);

        phoneText.setText(country);
        codeText.setText("(+" + code + ")");

        if (!AppHelper.isChineseEnv()) {
            agreeIcon.setImageResource(R.drawable.float_btn_agree_en);
        } else {
            agreeIcon.setImageResource(R.drawable.float_btn_agree_check);
        }
        // Caps the name's length in GBK bytes, not characters: 50 bytes overseas and 32 otherwise.
        // With the 32-byte limit, 16 Chinese characters or 32 ASCII letters fit, and the next
        // keystroke is undone.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot the text and cursor before each user edit so an over-long result can be
                // rolled back.
                if (!suppressWatcher) {
                    previousText = s.toString();
                    savedCursor = nameInput.getSelectionEnd();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!suppressWatcher) {
                        if (AppHelper.isOverseasCountry(context)) {
                            if (s.toString().getBytes("GBK").length > 50) { //gbk一个字符占2个字节
                                // The flag must be set before setText, because setText re-enters
                                // this watcher. The next beforeTextChanged then skips its snapshot
                                // and the next onTextChanged only clears the flag, so the restored
                                // text is never re-checked or re-saved.
                                suppressWatcher = true;
                                nameInput.setText(previousText); //设置为之前字符串
                                Editable oldEdit = nameInput.getText();
                                if (oldEdit instanceof Spannable) {
                                    Spannable spannable = oldEdit;
                                    // The cursor goes back to where it was before the rejected
                                    // edit. That position lies within previousText, since it was
                                    // taken from it.
                                    Selection.setSelection(spannable, savedCursor); //设置光标
                                }
                            }
                        } else {
                            if (s.toString().getBytes("GBK").length > 32) { //gbk一个字符占2个字节
                                suppressWatcher = true;
                                nameInput.setText(previousText); //设置为之前字符串
                                Editable oldEdit = nameInput.getText();
                                if (oldEdit instanceof Spannable) {
                                    Spannable spannable = oldEdit;
                                    Selection.setSelection(spannable, savedCursor); //设置光标
                                }
                            }
                        }
                    } else {
                        suppressWatcher = false;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        countryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactListener != null) {
                    contactListener.onCountryClick();
                }
            }
        });
        // Without a contact listener this tap does nothing; with one, both fields are emptied
        // before onReset is called.
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactListener != null) {
                    nameInput.setText("");
                    mobileInput.setText("");
                    contactListener.onReset();
                }
            }
        });
        agreeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactListener != null) {
                    contactListener.onAgreeClick();
                }
            }
        });
        v.findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactListener == null) {
                    return;
                }
                CharSequence name = nameInput.getText().toString();
                CharSequence mobile = mobileInput.getText().toString();
                // checkInput shows its own toast on failure, so an invalid form just stays open.
                if (!checkInput(name.toString(), mobile.toString())) {
                    return;
                }
                if (!AppHelper.isOverseasCountry(context)) {
                    contactListener.onSubmit(name.toString(), mobile.toString(), "3166-2:CN", "86");
                } else {
                    contactListener.onSubmit(name.toString(), mobile.toString(), countryCode, PhoneRegionUtil.getCountryCode(countryCode));
                }
            }
        });
        v.findViewById(R.id.iv_input_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactListener == null) {
                    return;
                }
                contactListener.onClose();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(v);
        setDialogWidth(dialog, context, 30);
        dialog.show();
    }

    /**
     * Ignore reports onConfirm and cancel reports onCancel2. Neither the back key nor an outside
     * touch closes it.
     */
    public void showCancelableDialog() {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_ignore_task, null);
        view.findViewById(R.id.btn_ignore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onCancel2();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        setDialogWidth(dialog, context, 35);
        dialog.show();
    }

    /**
     * Collects two consents. If the audio permission has already been requested, the audio row is
     * hidden and its consent counts as given, so the second consent alone triggers onAllAgreed.
     * The close row reports onAllAgreed at once.
     */
    public void showAuthorizationDialog() {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_authorized, null);
        RelativeLayout ll_eighteenth_audio_authority = (RelativeLayout) view.findViewById(R.id.ll_eighteenth_request);
        RelativeLayout ll_second_authority = (RelativeLayout) view.findViewById(R.id.ll_second_request);
        if (AppHelper.isChineseEnv()) {
            ll_second_authority.setBackgroundResource(R.drawable.zh_bg_authority_second);
        } else {
            ll_second_authority.setBackgroundResource(R.drawable.en_bg_authority_second);
        }
        final View gap = view.findViewById(R.id.gap);
        // Marking agreeClicked here is what lets the second-consent tap finish the pair when the
        // audio row is hidden.
        if (PreferenceUtil.getBoolean(context, "isHasRequestAudioPermission", false)) {
            ll_eighteenth_audio_authority.setVisibility(View.GONE);
            gap.setVisibility(View.GONE);
            PreferenceUtil.put(context, "radio_isagree", true);
            agreeClicked = true;
        } else {
            final TextView tvAgree = (TextView) view.findViewById(R.id.tv_audio_authority_agree);
            // Persists both preference keys and disables the button after the first tap, so
            // onFirstAgree fires once per dialog.
            tvAgree.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != authListener) {
                        authListener.onFirstAgree();
                    }
                    MobclickAgent.onEvent(context, "agreeRadioAuthority");
                    PreferenceUtil.put(context, "radio_isagree", true);
                    PreferenceUtil.put(context, "isHasRequestAudioPermission", true);
                    agreeClicked = true;
                    tvAgree.setText(R.string.authority_agreed);
                    tvAgree.setClickable(false);
                    // onAllAgreed fires here only if the second consent came first.
                    if (authorityClicked) {
                        if (null != authListener) {
                            authListener.onAllAgreed();
                        }
                    }
                }
            });
        }

        view.findViewById(R.id.ll_audio_authorize_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authListener != null) {
                    authListener.onAllAgreed();
                }
            }
        });

        final TextView tveizhen = (TextView) view.findViewById(R.id.tv_authority_eizhen_agree);
        tveizhen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authListener != null) {
                    authListener.onSecondAgree();
                }
                // Neither flag is reset when this method starts, so a second call on the same
                // instance keeps the earlier values.
                authorityClicked = true;
                if (agreeClicked) {
                    if (authListener != null) {
                        authListener.onAllAgreed();
                    }
                }
                tveizhen.setText(R.string.authorized);
                tveizhen.setClickable(false);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        setDialogWidth(dialog, context, 25);
        dialog.show();
    }

    /**
     * Shows the drawable already in the given ImageView, the same Drawable instance, so no reload
     * is needed. Tapping anywhere on the content or outside closes it. The Dialog is returned to
     * the caller.
     */
    public Dialog showImageDialog(ImageView imageView) {
        dialog = new Dialog(context, R.style.BgDialog);
        View view = View.inflate(context, R.layout.image_layout, null);
        ImageView imageView1 = (ImageView) view.findViewById(R.id.ivhelp);
        imageView1.setImageDrawable(imageView.getDrawable());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 35);
        return dialog;
    }

    /**
     * title fills the tv_message view and message labels the ll_cancel row. Tapping the row
     * reports onCancel2; this dialog has no onConfirm path.
     */
    public void showMessageDialog(String title, String message) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_vedio_call, null);
        TextView titleText = (TextView) view.findViewById(R.id.tv_message);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        TextView messageText = (TextView) view.findViewById(R.id.tv_cancel);
        messageText.setText(message);
        titleText.setText(title);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onCancel2();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 35);
    }


    /**
     * Loads the member's avatar URL built from user id and image name. On a load error it falls
     * back to the male picture only when gender is exactly "男", and to the female one otherwise,
     * including null. The displayed name is the remark when non-empty, else the member name.
     */
    public Dialog showAvatarDialog(Member member) {
        dialog = new Dialog(context, R.style.BgDialog);
        View view = View.inflate(context, R.layout.dialog_avatar, null);
        ImageView closeIcon = (ImageView) view.findViewById(R.id.iv_close);
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        CircleImageView avatar = (CircleImageView) view.findViewById(R.id.civ_avatar);
        if (TextUtils.equals("男", member.getGender())) {
            com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName()));
            requestBuilder.error(R.drawable.male_avater);
            requestBuilder.into(avatar);
        } else {
            com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName()));
            requestBuilder.error(R.drawable.female_avater);
            requestBuilder.into(avatar);
        }
        if (TextUtils.isEmpty(member.getRemark())) {
            name.setText(member.getMemberName());
        } else {
            name.setText(member.getRemark());
        }
        // Without a listener the close icon does nothing; with one it reports onConfirm and then
        // closes.
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                    dismissDialog();
                }
            }
        });
        View cancel = view.findViewById(R.id.btn_avatar_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button closes the dialog whether or not a listener is set, then
                // reports onCancel2.
                dismissDialog();
                if (dialogListener != null) {
                    dialogListener.onCancel2();
                    dismissDialog();
                }
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 45);
        return dialog;
    }

    /**
     * Both the close icon and the OK button only dismiss; no listener is involved.
     */
    public Dialog showSimpleShareDialog() {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_share, null);
        ImageView closeDialogBtn = (ImageView) view.findViewById(R.id.iv_close);
        closeDialogBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        view.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               dismissDialog();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 70);
        return dialog;
    }

    /**
     * bool hides the close icon only when it equals "true"; any other value, null included, shows
     * it. The text button reports onCancel2 and the close icon onConfirm. Back does not close it.
     */
    public void showImageTextDialog(String title, String message, String button, String bool) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_image_text, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_image_close);
        if ("true".equals(bool)) {
            iv_close.setVisibility(View.GONE);
        } else {
            iv_close.setVisibility(View.VISIBLE);
        }
        TextView btn_ok = (TextView) view.findViewById(R.id.tv_cancel);
        tv_title.setText(title);
        tv_message.setText(message);
        btn_ok.setText(button);
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null) {
                    dialogListener.onCancel2();
                }
            }
        });
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }

            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        setDialogWidth(dialog, context, 25);
    }

    /**
     * Confirm reports onConfirm and cancel reports onCancel2; closing is left to the listener.
     */
    public void showNoticeDialog() {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_is_help, null);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogListener != null) {
                    dialogListener.onCancel2();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 40);
    }

    /**
     * A friend asks to see this user's location while it is closed to them. Both buttons close
     * the dialog first: refuse reports onConfirm, allow reports onCancel2.
     */
    public void showUnfreezeDialog(Member member) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_unfreeze, null);
        CircleImageView avatar = (CircleImageView) view.findViewById(R.id.civ_unfreeze_avatar);
        TextView message = (TextView) view.findViewById(R.id.tv_unfreeze_message);
        // Avatar loading and the remark-over-name choice follow the same rules as
        // showAvatarDialog, with the fallback picture chosen inline.
        com.bumptech.glide.DrawableTypeRequest<String> requestBuilder = Glide.with(context).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName()));
        requestBuilder.error(TextUtils.equals("男", member.getGender()) ? R.drawable.male_avater : R.drawable.female_avater);
        requestBuilder.into(avatar);
        String name = TextUtils.isEmpty(member.getRemark()) ? member.getMemberName() : member.getRemark();
        message.setText(context.getResources().getString(R.string.unfreeze_request_message, name));
        view.findViewById(R.id.tv_unfreeze_refuse).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (dialogListener != null) {
                    dialogListener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_unfreeze_allow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (dialogListener != null) {
                    dialogListener.onCancel2();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        setDialogWidth(dialog, context, 35);
    }

    /**
     * Place name and location precision shown by showDialog.
     */
    public void setNavigationContent(String name, String precision) {
        // Values are read only when showDialog builds the view, so calling this after the sheet is
        // shown does not change it.
        this.navigationName = name;
        this.navigationPrecision = precision;
    }

    /**
     * Navigation sheet for the place set with setNavigationContent. Like showLocationDialog, the
     * AMap entry navigates when AMap is installed and offers its download otherwise. Closing is
     * left to the listener.
     */
    public void showDialog() {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_navigation, null);
        TextView name = (TextView) view.findViewById(R.id.tv_navigation_name);
        TextView precision = (TextView) view.findViewById(R.id.tv_navigation_precision);
        name.setText(navigationName);
        // An empty or null precision hides its row; otherwise it is formatted into the
        // navigation_precision string. The row's tap listener is still attached when it is hidden.
        if (TextUtils.isEmpty(navigationPrecision)) {
            precision.setVisibility(View.GONE);
        } else {
            precision.setText(context.getResources().getString(R.string.navigation_precision, navigationPrecision));
        }
        precision.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationListener != null) {
                    navigationListener.onPrecisionClick();
                }
            }
        });
        view.findViewById(R.id.tv_navigation_copy).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationListener != null) {
                    navigationListener.onCopy();
                }
            }
        });
        view.findViewById(R.id.tv_navigation_amap).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationListener == null) {
                    return;
                }
                if (AppHelper.hasDataDir("com.autonavi.minimap")) {
                    navigationListener.onAmapNavigate();
                } else {
                    navigationListener.onDownloadAmap();
                }
            }
        });
        view.findViewById(R.id.tv_navigation_system).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationListener != null) {
                    navigationListener.onSystemNavigate();
                }
            }
        });
        view.findViewById(R.id.tv_navigation_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigationListener != null) {
                    navigationListener.onCancel();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        setDialogWidth(dialog, context, 10);
        setDialogGravity(dialog, Gravity.BOTTOM, R.style.mystyle);
        dialog.show();
    }

    /**
     * Safe to call at any time: does nothing if no dialog was built or it is already hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * OK reports onOk without closing; the back key can still cancel. The Dialog is returned so
     * the caller can dismiss it.
     */
    public Dialog showSingleButtonDialog(String message) {
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.dialog_single_btn, null);
        TextView messageText = (TextView) view.findViewById(R.id.tv_single_message);
        messageText.setText(message);
        view.findViewById(R.id.btn_single_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleListener != null) {
                    singleListener.onOk();
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

        setDialogWidth(dialog, context, 35);
        return dialog;
    }

    /**
     * 返回dialog是否正在展示，当dialog为空时返回false
     */
    public boolean isDialogShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * 检测输入框信息，用户输入是否正确
     *
     * @param name   姓名
     * @param mobile 手机号
     * @return true:正确， false:错误
     */
    private boolean checkInput(String name, String mobile) {
        // Checks run in order and stop at the first failure, each with its own toast: empty name,
        // a name StringUtils rejects, a name under 2 characters, a mobile invalid for countryCode,
        // and finally the signed-in user's own mobile stored under "user_mobile".
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.name_is_empty);
            return false;
        }
        if (!StringUtils.isValidName(name)) {
            ToastUtils.show(R.string.name_format_error);
            return false;
        }
        // Length counts Java chars, so one letter or one Chinese character each fails on its own.
        if (name.length() < 2) {
            ToastUtils.show(R.string.username_len);
            return false;
        }
        if (!PhoneRegionUtil.isValidPhone(countryCode, mobile)) {
            ToastUtils.show(R.string.num_is_error);
            return false;
        }
        //添加手机号是否为登入号，如果为登入号则不允许添加
        if (mobile.equals(PreferenceUtil.getString(context, "user_mobile"))) {
            ToastUtils.show(R.string.please_input_other_phone);
            return false;
        }
        return true;
    }

    /*
    * 用户是否同意相关协议的用户，是否关闭窗口监听
    */
    public interface AuthorizationListener {
        /**
         * Also fired by the dialog's close row, not only after both consents.
         */
        void onAllAgreed();

        void onFirstAgree();

        void onSecondAgree();
    }

    /*
    *双按钮监听
    */
    public interface TwoChoiceListener {
        /**
         * onRightClick comes from tv_right and onLeftClick from tv_left in showTwoButtonDialog.
         */
        void onRightClick();

        void onLeftClick();
    }

    /*
    * 报警器长按设置接口监听
     */
    public interface AlarmSettingListener {
        void onFindPhone();

        void onDisguiseCall();

        void onProtect();

        /**
         * Receives the checked radio button's visible label, not the stored "1"/"2"/"3" code.
         */
        void onSave(String str);
    }

    /**
     * 查看地址对话框点击监听
     */
    public interface LocationActionListener {
        void onCancelClick();

        void onFirstAction();

        void onSecondAction();

        void onOpenAmap();

        void onOpenOtherMap();

        void onCallClick();
    }

    /**
     * 手机号编辑监听
     */
    public interface ContactFormListener {
        /**
         * country is the region code ("3166-2:CN" domestically) and phoneCode the dialing code
         * without "+".
         */
        void onSubmit(String name, String mobile, String country, String phoneCode);

        void onReset();

        void onCountryClick();

        void onAgreeClick();

        void onClose();
    }

    /**
     * 确定，取消 点击监听
     */
    public interface DialogClickListener {
        /**
         * Which button reports which callback varies by dialog; in several dialogs the
         * cancel-labelled button reports onConfirm, so check each show method.
         */
        void onConfirm();

        void onCancel2();
    }

    /*
     * 底部三个按钮监听
     */
    public interface ActionSheetListener {
        /**
         * onCancel3 comes from tv_quit, onFirstOption from tv_first_option, onSecondOption from
         * tv_add.
         */
        void onCancel3();

        void onSecondOption();

        void onFirstOption();
    }

    /*
  * 只有一个确定按钮的监听
  */
    public interface SingleActionListener {
        void onOk();
    }

    /**
     * 导航对话框点击监听
     */
    public interface NavigationListener {
        /**
         * onDownloadAmap fires instead of onAmapNavigate when the map app's data directory is
         * missing.
         */
        void onSystemNavigate();

        void onDownloadAmap();

        void onAmapNavigate();

        void onPrecisionClick();

        void onCopy();

        void onCancel();
    }

    /**
     * Has no effect before showPhoneInputDialog has built the form. The name still passes through
     * the length watcher, so an over-long name is reverted to the field's previous text.
     */
    public void fillInputs(String name, String mobile) {
        if (null != nameInput) {
            nameInput.setText(name);
        }
        if (null != mobileInput) {
            mobileInput.setText(mobile);
        }
    }

    /**
     * Later validation and overseas submits use the new code. The labels update only if the form
     * has been built.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        if (null != phoneText) {
            phoneText.setText(PhoneRegionUtil.getTextResId(countryCode));
        }
        if (null != codeText) {
            codeText.setText("(+" + PhoneRegionUtil.getCountryCode(countryCode) + ")");
        }
    }

    /**
     * Re-shows the latest dialog with its existing views and listeners after it was hidden;
     * nothing happens if none exists or it is already visible.
     */
    public void resumeDialog() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
