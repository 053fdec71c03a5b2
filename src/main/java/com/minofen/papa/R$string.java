/*
 * Gives each named user-interface string a fixed int resource ID, with one public static final int
 * per name, so the rest of the program can pass the number wherever the platform expects a string
 * resource ID. The class holds no state and runs no logic. It cannot be instantiated, and every
 * field is a compile-time constant, so Java copies the number into each class that reads it.
 * Fields are listed by the character codes of their names, with uppercase-initial names first.
 * Along that order the values rise by one from 2131755008 to 2131757166. The one exception is a
 * small cluster of com_ entries where the listing order and the numeric order differ.
 */
package com.minofen.papa;

/**
 * Declared final, so it cannot be subclassed, and with only static members nothing here depends on
 * an instance. The $ is a legal character in a Java identifier, so other code must spell the class
 * exactly as R$string.
 */
public final class R$string {

  /**
   * This private constructor is the only one, so no other class can create an instance. Callers
   * read values through the class name: for example, R$string.Afghanistan evaluates to 2131755008
   * with no object involved.
   */
  private R$string() { }

  /**
   * This is the first and lowest value in the table. Subtracting 2131755008 from any field gives
   * its position in numeric order: this entry is position 0, and Zimbabwe at 2131755193 is
   * position 185. Because the field is a constant variable, Java copies 2131755008 into each class
   * that uses it. If this number changes and those classes are not recompiled, they keep the old
   * value.
   */
  public static final int Afghanistan = 2131755008;

  /**
   * Sits one above Afghanistan, at 2131755009 (position 1). Across the whole listing, each next
   * field holds the previous value plus one, except in the cluster around comfirm_delete. That is
   * why a field's position in the listing predicts its number almost everywhere.
   */
  public static final int Africa = 2131755009;

  public static final int Albania = 2131755010;

  public static final int Algeria = 2131755011;

  /**
   * America is at 2131755012, position 4. The names in this block mix region names such as Africa,
   * America and Asia with country names, and they sort together purely by spelling, so a region
   * sits wherever its letters place it.
   */
  public static final int America = 2131755012;

  public static final int Andorra = 2131755013;

  public static final int Angola = 2131755014;

  public static final int Antigua_and_Barbuda = 2131755015;

  public static final int Argentina = 2131755016;

  public static final int Armenia = 2131755017;

  /**
   * Asia holds 2131755018, position 10: the base 2131755008 plus 10. An int read from here is only
   * an identifier. The text it stands for is looked up elsewhere, through calls such as
   * Context.getString(int) or Resources.getString(int), which take an int of exactly this kind.
   */
  public static final int Asia = 2131755018;

  public static final int Australia = 2131755019;

  public static final int Austria = 2131755020;

  public static final int Azerbaijan = 2131755021;

  public static final int Bahamas = 2131755022;

  public static final int Bahrain = 2131755023;

  public static final int Bangladesh = 2131755024;

  public static final int Barbados = 2131755025;

  public static final int Belarus = 2131755026;

  public static final int Belgium = 2131755027;

  public static final int Benin = 2131755028;

  public static final int Bolivia = 2131755029;

  /**
   * Multi-word names join their words with underscores, because a Java identifier cannot hold
   * spaces. Bosnia_Herzegovina is at 2131755030 (position 22). Its underscore (code 95) has no
   * effect on its place here, since "Bos" already sorts after "Bol" and before "Bot".
   */
  public static final int Bosnia_Herzegovina = 2131755030;

  public static final int Botswana = 2131755031;

  public static final int Brazil = 2131755032;

  public static final int Brunei = 2131755033;

  public static final int Bulgaria = 2131755034;

  public static final int Burundi = 2131755035;

  public static final int Cambodia = 2131755036;

  public static final int Cameroon = 2131755037;

  public static final int Canada = 2131755038;

  public static final int Cape_Verde = 2131755039;

  public static final int Central_African_Republic = 2131755040;

  public static final int Chad = 2131755041;

  public static final int Chile = 2131755042;

  public static final int China = 2131755043;

  /**
   * Coate_d_Ivoire is spelled exactly as the field reads and holds 2131755044, position 36.
   * References elsewhere must use this exact spelling. A corrected spelling would be a new
   * identifier that does not exist in this class, and code using it would fail to compile.
   */
  public static final int Coate_d_Ivoire = 2131755044;

  public static final int Colombia = 2131755045;

  public static final int Costa_Rica = 2131755046;

  public static final int Croatia = 2131755047;

  public static final int Cuba = 2131755048;

  /**
   * Customer_service falls among the country names only because its name starts with uppercase C.
   * It holds 2131755049, position 41. A similar lowercase-initial name, customer_service_email,
   * sits far later at 2131755562, because every uppercase letter (codes 65 to 90) sorts before
   * every lowercase letter (97 to 122).
   */
  public static final int Customer_service = 2131755049;

  public static final int Cyprus = 2131755050;

  public static final int Czech_Republic = 2131755051;

  /**
   * The longest name in this block still holds a plain consecutive value: 2131755052, position 44.
   * Name length has no bearing on the value. Only the field's place in the sorted order does.
   */
  public static final int Democratic_Republic_of_the_Congo = 2131755052;

  public static final int Denmark = 2131755053;

  public static final int Djibouti = 2131755054;

  public static final int Dominica = 2131755055;

  public static final int Ecuador = 2131755056;

  public static final int Egypt = 2131755057;

  public static final int Equatorial_Guinea = 2131755058;

  public static final int Eritrea = 2131755059;

  public static final int Estonia = 2131755060;

  public static final int Ethiopia = 2131755061;

  /**
   * Europe is at 2131755062, position 54. Because these are constant expressions, they can serve
   * as case labels in a switch on an int. That only compiles if the values inside one switch are
   * distinct, which the step-by-one numbering here provides.
   */
  public static final int Europe = 2131755062;

  public static final int Fiji = 2131755063;

  public static final int Finland = 2131755064;

  public static final int France = 2131755065;

  public static final int Gabon = 2131755066;

  public static final int Germany = 2131755067;

  public static final int Ghana = 2131755068;

  public static final int Greece = 2131755069;

  public static final int Grenada = 2131755070;

  public static final int Guinea = 2131755071;

  public static final int Guinea_Bissau = 2131755072;

  public static final int Guyana = 2131755073;

  public static final int Honduras = 2131755074;

  public static final int Hong_Kong = 2131755075;

  public static final int Hungary = 2131755076;

  public static final int Iceland = 2131755077;

  public static final int India = 2131755078;

  public static final int Indonesia = 2131755079;

  /**
   * Invited_to_protect_content (2131755080, position 72) and Invited_to_protect_title (2131755081)
   * are non-country names in the uppercase block. They come before Iran because "Inv" and "Ira"
   * differ at the third character, and 'n' (110) is below 'r' (114).
   */
  public static final int Invited_to_protect_content = 2131755080;

  public static final int Invited_to_protect_title = 2131755081;

  public static final int Iran = 2131755082;

  public static final int Iraq = 2131755083;

  public static final int Ireland = 2131755084;

  public static final int Israel = 2131755085;

  public static final int Italy = 2131755086;

  public static final int Jamaica = 2131755087;

  public static final int Japan = 2131755088;

  public static final int Jordan = 2131755089;

  public static final int Kazakhstan = 2131755090;

  public static final int Kenya = 2131755091;

  public static final int Kuwait = 2131755092;

  public static final int Kyrgyzstan = 2131755093;

  public static final int Laos = 2131755094;

  public static final int Latvia = 2131755095;

  public static final int Lebanon = 2131755096;

  public static final int Lesotho = 2131755097;

  public static final int Liberia = 2131755098;

  public static final int Liechtenstein = 2131755099;

  public static final int Lithuania = 2131755100;

  public static final int Luxembourg = 2131755101;

  public static final int Macao = 2131755102;

  public static final int Madagascar = 2131755103;

  public static final int Malawi = 2131755104;

  public static final int Malaysia = 2131755105;

  public static final int Maldives = 2131755106;

  public static final int Mali = 2131755107;

  public static final int Malta = 2131755108;

  public static final int Mauritania = 2131755109;

  public static final int Mauritius = 2131755110;

  public static final int Mexico = 2131755111;

  public static final int Moldova = 2131755112;

  public static final int Mongolia = 2131755113;

  public static final int Montenegro = 2131755114;

  public static final int Morocco = 2131755115;

  public static final int Myanmar = 2131755116;

  public static final int Namibia = 2131755117;

  public static final int Nepal = 2131755118;

  public static final int Netherlands = 2131755119;

  public static final int New_Zealand = 2131755120;

  public static final int Niger = 2131755121;

  public static final int Nigeria = 2131755122;

  /**
   * No_Update at 2131755123 (position 115) and No_Wifi_Connection at 2131755124 come before Norway
   * at 2131755125. The underscore (95) after "No" is lower than 'r' (114). Between the two No_
   * names, 'U' (85) is lower than 'W' (87).
   */
  public static final int No_Update = 2131755123;

  public static final int No_Wifi_Connection = 2131755124;

  public static final int Norway = 2131755125;

  /**
   * Oceania holds 2131755126, position 118. Shifting any single value would move a number out of
   * its slot in the otherwise step-by-one sequence. Code compiled against the old value would then
   * ask for a different ID than this class now holds.
   */
  public static final int Oceania = 2131755126;

  public static final int Oman = 2131755127;

  public static final int Pakistan = 2131755128;

  public static final int Palestinian_territories = 2131755129;

  public static final int Panama = 2131755130;

  public static final int Papua_New_Guinea = 2131755131;

  public static final int Peru = 2131755132;

  public static final int Poland = 2131755133;

  public static final int Portugal = 2131755134;

  /**
   * Protect_ta at 2131755135 (position 127) is the last P entry before the Q entries start at
   * 2131755136. The ta suffix is kept as written. Like every field here, it holds only the number.
   */
  public static final int Protect_ta = 2131755135;

  /**
   * This two-letter member holds 2131755136, position 128. The three names that extend it with an
   * underscore come next, at 2131755137 through 2131755139. Qatar follows at 2131755140: its
   * second character 'a' (97) sorts above the second 'Q' (81).
   */
  public static final int QQ = 2131755136;

  public static final int QQ_Friend = 2131755137;

  public static final int QQ_Space = 2131755138;

  public static final int QQ_missing = 2131755139;

  /**
   * Qatar at 2131755140 (position 132) shows the uppercase-before-lowercase rule inside a single
   * letter group. Every name starting "QQ" came first, because 'Q' (81) is lower than 'a' (97) at
   * the second character.
   */
  public static final int Qatar = 2131755140;

  public static final int Republic_of_Macedonia = 2131755141;

  public static final int Republic_of_the_Congo = 2131755142;

  public static final int Romania = 2131755143;

  public static final int Russian_Federation = 2131755144;

  public static final int Rwanda = 2131755145;

  public static final int Samoa = 2131755146;

  public static final int Saudi_Arabia = 2131755147;

  public static final int Senegal = 2131755148;

  public static final int Serbia = 2131755149;

  public static final int Seychelles = 2131755150;

  public static final int Sierra_Leone = 2131755151;

  public static final int Singapore = 2131755152;

  public static final int Slovakia = 2131755153;

  public static final int Slovenia = 2131755154;

  public static final int South_Africa = 2131755155;

  public static final int South_Korea = 2131755156;

  public static final int Spain = 2131755157;

  public static final int Sri_Lanka = 2131755158;

  public static final int Sudan = 2131755159;

  public static final int Suriname = 2131755160;

  public static final int Sweden = 2131755161;

  public static final int Switzerland = 2131755162;

  public static final int Syria = 2131755163;

  public static final int Taiwan = 2131755164;

  public static final int Tajikistan = 2131755165;

  public static final int Tanzania = 2131755166;

  public static final int Thailand = 2131755167;

  /**
   * The_Philippines (2131755168), Timor_Leste (2131755169), Title (2131755170) and Togo
   * (2131755171) follow one another. The order comes from the second character: 'h' (104) is
   * before 'i' (105), which is before 'o' (111). Between the two 'i' names, "Tim" beats "Tit"
   * because 'm' (109) is below 't' (116).
   */
  public static final int The_Philippines = 2131755168;

  public static final int Timor_Leste = 2131755169;

  /**
   * Title holds 2131755170, position 162. It is a non-country name placed among countries because
   * it starts with uppercase T. Moving or renaming it would change its identifier, not its stored
   * text, so every reference would need the same new name.
   */
  public static final int Title = 2131755170;

  public static final int Togo = 2131755171;

  public static final int Tonga = 2131755172;

  public static final int Trinidad_Tobago = 2131755173;

  public static final int Tunisia = 2131755174;

  public static final int Turkey = 2131755175;

  public static final int Turkmenistan = 2131755176;

  /**
   * UK (2131755177), US (2131755178) and Uganda (2131755179) come in that order: at the second
   * character, 'K' (75) is below 'S' (83), which is below 'g' (103). Both two-letter members are
   * plain int IDs like the rest.
   */
  public static final int UK = 2131755177;

  public static final int US = 2131755178;

  public static final int Uganda = 2131755179;

  public static final int Ukraine = 2131755180;

  public static final int United_Arab_Emirates = 2131755181;

  public static final int Uruguay = 2131755182;

  public static final int Uzbekistan = 2131755183;

  public static final int Vanuatu = 2131755184;

  public static final int Venezuela = 2131755185;

  public static final int Vietnam = 2131755186;

  /**
   * This two-letter member holds 2131755187, position 179. Its underscore extensions follow up to
   * WX_missing at 2131755190. Yemen then takes 2131755191. The lowercase wx_missing is a separate
   * field at 2131757054, because Java identifiers are case-sensitive.
   */
  public static final int WX = 2131755187;

  public static final int WX_Friend = 2131755188;

  public static final int WX_Moment = 2131755189;

  public static final int WX_missing = 2131755190;

  public static final int Yemen = 2131755191;

  public static final int Zambia = 2131755192;

  /**
   * Zimbabwe at 2131755193 (position 185) closes the uppercase-initial block. That makes 186
   * entries, from position 0 to position 185. The next value, 2131755194, starts the lowercase
   * names.
   */
  public static final int Zimbabwe = 2131755193;

  /**
   * abandon at 2131755194, position 186, is the first lowercase-initial name. It comes before the
   * abc_ entries because "aba" sorts before "abc": 'a' (97) is below 'c' (99) at the third
   * character.
   */
  public static final int abandon = 2131755194;

  /**
   * abc_action_bar_home_description begins a run of abc_-prefixed entries from 2131755195
   * (position 187) to abc_toolbar_collapse_description at 2131755233 (position 225). That is 225 −
   * 187 + 1 = 39 consecutive values under one prefix.
   */
  public static final int abc_action_bar_home_description = 2131755195;

  public static final int abc_action_bar_up_description = 2131755196;

  public static final int abc_action_menu_overflow_description = 2131755197;

  public static final int abc_action_mode_done = 2131755198;

  public static final int abc_activity_chooser_view_see_all = 2131755199;

  public static final int abc_activitychooserview_choose_application = 2131755200;

  public static final int abc_capital_off = 2131755201;

  public static final int abc_capital_on = 2131755202;

  /**
   * Twelve abc_font_family_ entries take 2131755203 through 2131755214. The digits in names like
   * body_1 and body_2 order the pairs, and the words after the prefix (body, button, caption,
   * display, headline, menu, subhead, title) sort by spelling.
   */
  public static final int abc_font_family_body_1_material = 2131755203;

  public static final int abc_font_family_body_2_material = 2131755204;

  public static final int abc_font_family_button_material = 2131755205;

  public static final int abc_font_family_caption_material = 2131755206;

  public static final int abc_font_family_display_1_material = 2131755207;

  public static final int abc_font_family_display_2_material = 2131755208;

  public static final int abc_font_family_display_3_material = 2131755209;

  public static final int abc_font_family_display_4_material = 2131755210;

  public static final int abc_font_family_headline_material = 2131755211;

  public static final int abc_font_family_menu_material = 2131755212;

  public static final int abc_font_family_subhead_material = 2131755213;

  public static final int abc_font_family_title_material = 2131755214;

  /**
   * The abc_menu_*_shortcut_label entries run from 2131755215 to 2131755223.
   * abc_prepend_shortcut_label follows at 2131755224, because "abc_p" sorts after "abc_m" ('p' 112
   * against 'm' 109), regardless of the shared suffix.
   */
  public static final int abc_menu_alt_shortcut_label = 2131755215;

  public static final int abc_menu_ctrl_shortcut_label = 2131755216;

  public static final int abc_menu_delete_shortcut_label = 2131755217;

  public static final int abc_menu_enter_shortcut_label = 2131755218;

  public static final int abc_menu_function_shortcut_label = 2131755219;

  public static final int abc_menu_meta_shortcut_label = 2131755220;

  public static final int abc_menu_shift_shortcut_label = 2131755221;

  public static final int abc_menu_space_shortcut_label = 2131755222;

  public static final int abc_menu_sym_shortcut_label = 2131755223;

  public static final int abc_prepend_shortcut_label = 2131755224;

  public static final int abc_search_hint = 2131755225;

  public static final int abc_searchview_description_clear = 2131755226;

  public static final int abc_searchview_description_query = 2131755227;

  public static final int abc_searchview_description_search = 2131755228;

  public static final int abc_searchview_description_submit = 2131755229;

  public static final int abc_searchview_description_voice = 2131755230;

  public static final int abc_shareactionprovider_share_with = 2131755231;

  public static final int abc_shareactionprovider_share_with_application = 2131755232;

  /**
   * abc_toolbar_collapse_description at 2131755233 (position 225) ends the abc_ run. The next
   * entry, at 2131755234, begins "abo". At the third character 'o' (111) is above 'c' (99), so it
   * follows every abc_ name.
   */
  public static final int abc_toolbar_collapse_description = 2131755233;

  public static final int about_papa = 2131755234;

  /**
   * accept holds 2131755235, position 227. A missing field name is caught at compile time. A field
   * with the wrong value cannot be caught here, because Java sees only an int and checks none of
   * the numbering.
   */
  public static final int accept = 2131755235;

  public static final int accept_help = 2131755236;

  public static final int accuracy = 2131755237;

  public static final int action_return = 2131755238;

  public static final int action_settings = 2131755239;

  public static final int activity_notice = 2131755240;

  public static final int add_another_contact = 2131755241;

  public static final int add_contact_content_overseas = 2131755242;

  public static final int add_contact_description_overseas = 2131755243;

  public static final int add_contact_title = 2131755244;

  public static final int add_contact_title_overseas = 2131755245;

  public static final int add_emergency_contact = 2131755246;

  /**
   * add_emergency_contacter (2131755247) is directly followed by add_emergency_contacter_full
   * (2131755248). When one name is a prefix of another, the shorter sorts first. That is why each
   * base name in this file sits just before its suffixed forms.
   */
  public static final int add_emergency_contacter = 2131755247;

  public static final int add_emergency_contacter_full = 2131755248;

  public static final int add_friend = 2131755249;

  public static final int add_friend_contacts = 2131755250;

  public static final int add_friend_first_toast = 2131755251;

  public static final int add_friend_like = 2131755252;

  public static final int add_friend_qq = 2131755253;

  public static final int add_friend_share_url = 2131755254;

  public static final int add_friend_sms = 2131755255;

  public static final int add_friend_task = 2131755256;

  public static final int add_friend_wechat = 2131755257;

  public static final int add_from_contact = 2131755258;

  public static final int add_new_contact = 2131755259;

  public static final int add_protect_friend = 2131755260;

  public static final int add_protect_no_agree = 2131755261;

  public static final int add_protect_now = 2131755262;

  public static final int add_protect_other = 2131755263;

  public static final int add_success = 2131755264;

  public static final int added = 2131755265;

  public static final int address_book = 2131755266;

  public static final int again_confirm = 2131755267;

  public static final int again_input_password = 2131755268;

  public static final int age_type = 2131755269;

  /**
   * agree (2131755270) sits just before agree_agreeement (2131755271), by the same prefix rule: a
   * name that is a complete prefix of another comes first. The doubled e in agreeement is part of
   * the identifier and must be spelled that way by callers.
   */
  public static final int agree = 2131755270;

  public static final int agree_agreeement = 2131755271;

  public static final int agree_agreeement_text = 2131755272;

  public static final int agree_bind_agreement_text = 2131755273;

  public static final int agree_dialog_agree = 2131755274;

  public static final int agree_dialog_and = 2131755275;

  /**
   * agree_dialog_content (2131755276, position 268) precedes agree_dialog_content1 through
   * agree_dialog_content6 (2131755277 to 2131755282). agree_dialog_end at 2131755283 then follows,
   * because 'e' (101) is above 'c' (99) at the first character after the shared prefix.
   */
  public static final int agree_dialog_content = 2131755276;

  public static final int agree_dialog_content1 = 2131755277;

  public static final int agree_dialog_content2 = 2131755278;

  public static final int agree_dialog_content3 = 2131755279;

  public static final int agree_dialog_content4 = 2131755280;

  public static final int agree_dialog_content5 = 2131755281;

  public static final int agree_dialog_content6 = 2131755282;

  public static final int agree_dialog_end = 2131755283;

  public static final int agree_dialog_no = 2131755284;

  public static final int agree_dialog_policy = 2131755285;

  public static final int agree_dialog_title = 2131755286;

  public static final int agree_dialog_yes = 2131755287;

  public static final int agreed = 2131755288;

  public static final int agreement_text = 2131755289;

  public static final int alarm_dialog_tip = 2131755290;

  public static final int alarm_long_click_phone = 2131755291;

  public static final int alarm_long_click_protect = 2131755292;

  public static final int alarm_long_click_title = 2131755293;

  public static final int alarm_lose_remind_sound = 2131755294;

  public static final int alarm_lose_remind_sound_tip = 2131755295;

  public static final int alarm_lose_title = 2131755296;

  /**
   * The six alarm_selete_ entries take 2131755297 to 2131755302 in the order five, four, one, six,
   * three, two. The suffix words sort alphabetically, not numerically, so a value here says
   * nothing about the count the word names.
   */
  public static final int alarm_selete_five = 2131755297;

  public static final int alarm_selete_four = 2131755298;

  public static final int alarm_selete_one = 2131755299;

  public static final int alarm_selete_six = 2131755300;

  public static final int alarm_selete_three = 2131755301;

  public static final int alarm_selete_two = 2131755302;

  public static final int alarm_setting = 2131755303;

  public static final int ali_pay = 2131755304;

  public static final int all_district = 2131755305;

  public static final int allergic_reaction = 2131755306;

  public static final int and = 2131755307;

  public static final int app_clear_user = 2131755308;

  public static final int app_name = 2131755309;

  public static final int app_name_pinyin = 2131755310;

  /**
   * app_quit (2131755311) comes before appbar_scrolling_view_behavior (2131755312). At the fourth
   * character the underscore (95) in "app_" sorts below the 'b' (98) in "appb". Names that share
   * letters can still land apart because of this.
   */
  public static final int app_quit = 2131755311;

  public static final int appbar_scrolling_view_behavior = 2131755312;

  public static final int apply_add_friend = 2131755313;

  public static final int audio_deny_description = 2131755314;

  public static final int audio_file_not_exist = 2131755315;

  public static final int audio_permission_deny = 2131755316;

  public static final int audio_record_after_description = 2131755317;

  public static final int audio_record_after_tip = 2131755318;

  public static final int audio_record_before_description = 2131755319;

  public static final int audio_record_before_tip = 2131755320;

  public static final int audio_recording = 2131755321;

  public static final int audio_tip_description = 2131755322;

  public static final int audio_upload_fail = 2131755323;

  public static final int audio_upload_success = 2131755324;

  public static final int audio_uploading = 2131755325;

  public static final int auth_failed = 2131755326;

  public static final int auto_share_setting_title = 2131755327;

  public static final int auto_share_to_cantact = 2131755328;

  public static final int autoshare_setting = 2131755329;

  public static final int background_description = 2131755330;

  public static final int background_protection = 2131755331;

  public static final int banner_one_button = 2131755332;

  public static final int banner_two_button = 2131755333;

  /**
   * bbp at 2131755334 (position 326) is followed by its underscore extensions, such as bbp_bound
   * at 2131755335. The short name is used exactly as written.
   */
  public static final int bbp = 2131755334;

  public static final int bbp_bound = 2131755335;

  public static final int bbp_new_discovered = 2131755336;

  public static final int bbp_scanning_not_quit = 2131755337;

  public static final int bbp_version_number = 2131755338;

  public static final int begain_time = 2131755339;

  public static final int behavior_sample_title = 2131755340;

  public static final int bind_phone_new = 2131755341;

  public static final int bind_service_fail = 2131755342;

  public static final int birthday = 2131755343;

  /**
   * ble_again_binding holds 2131755344, position 336. It comes before the ble_binding entries
   * because 'a' (97) is below 'b' (98) at the first character after the prefix.
   */
  public static final int ble_again_binding = 2131755344;

  public static final int ble_binding = 2131755345;

  /**
   * ble_binding_failure at 2131755346 heads a group of failure and solution pairs up to
   * ble_binding_failure_tip at 2131755357. ble_binding_tip then follows at 2131755358, because
   * "ble_binding_t" sorts above "ble_binding_f".
   */
  public static final int ble_binding_failure = 2131755346;

  public static final int ble_binding_failure_app = 2131755347;

  public static final int ble_binding_failure_app_solve = 2131755348;

  public static final int ble_binding_failure_battery = 2131755349;

  public static final int ble_binding_failure_battery_solve = 2131755350;

  public static final int ble_binding_failure_close_ble = 2131755351;

  public static final int ble_binding_failure_close_ble_solve = 2131755352;

  public static final int ble_binding_failure_near = 2131755353;

  public static final int ble_binding_failure_near_solve = 2131755354;

  public static final int ble_binding_failure_net = 2131755355;

  public static final int ble_binding_failure_net_solve = 2131755356;

  public static final int ble_binding_failure_tip = 2131755357;

  public static final int ble_binding_tip = 2131755358;

  public static final int ble_buy = 2131755359;

  public static final int ble_click_bind = 2131755360;

  public static final int ble_close = 2131755361;

  public static final int ble_device_find_phone_notice_text = 2131755362;

  public static final int ble_findiing_retry = 2131755363;

  public static final int ble_finding_tip = 2131755364;

  public static final int ble_finding_title = 2131755365;

  public static final int ble_lose_notice_text = 2131755366;

  public static final int ble_low_electrcity_notice_text = 2131755367;

  public static final int ble_no_binding = 2131755368;

  public static final int ble_no_finding_alarm = 2131755369;

  public static final int ble_no_finding_alarm_again_ble = 2131755370;

  public static final int ble_no_finding_alarm_again_ble_solve = 2131755371;

  public static final int ble_no_finding_alarm_battery = 2131755372;

  public static final int ble_no_finding_alarm_battery_solve = 2131755373;

  public static final int ble_no_finding_alarm_boot = 2131755374;

  public static final int ble_no_finding_alarm_boot_solve = 2131755375;

  public static final int ble_no_finding_alarm_locate = 2131755376;

  public static final int ble_no_finding_alarm_locate_permission = 2131755377;

  public static final int ble_no_finding_alarm_near = 2131755378;

  public static final int ble_no_finding_alarm_near_solve = 2131755379;

  public static final int ble_no_finding_alarm_restart = 2131755380;

  public static final int ble_no_finding_alarm_restart_solve = 2131755381;

  public static final int ble_no_finding_alarm_tip = 2131755382;

  public static final int ble_not_supported = 2131755383;

  public static final int ble_open = 2131755384;

  public static final int ble_open_tip = 2131755385;

  public static final int ble_permission_fail = 2131755386;

  public static final int ble_scanning = 2131755387;

  public static final int ble_scanning_tip = 2131755388;

  public static final int ble_start_protection_fail_notice_text = 2131755389;

  public static final int ble_start_protection_fail_notice_text_no_location = 2131755390;

  public static final int ble_start_protection_fail_notice_text_no_net = 2131755391;

  public static final int ble_start_warning_fail_notice_text = 2131755392;

  public static final int ble_start_warning_fail_notice_text_no_location = 2131755393;

  public static final int ble_start_warning_fail_notice_text_no_net = 2131755394;

  public static final int blood_type = 2131755395;

  public static final int bluetooth_close = 2131755396;

  public static final int bluetooth_open = 2131755397;

  public static final int body_type = 2131755398;

  public static final int bottom_sheet_behavior = 2131755399;

  public static final int button_receive_integral = 2131755400;

  public static final int call = 2131755401;

  public static final int call_110_rule = 2131755402;

  public static final int calling_alarm = 2131755403;

  public static final int camera_permission_re_enter = 2131755404;

  public static final int can_not_delete_contact = 2131755405;

  /**
   * cancel (2131755406), cancel_button (2131755407) and cancel_warning (2131755409) come before
   * cancle (2131755410) and cancle_update (2131755411). The two spellings differ at the fifth
   * character, where 'e' (101) is below 'l' (108). Each spelling is a separate identifier with its
   * own value.
   */
  public static final int cancel = 2131755406;

  public static final int cancel_button = 2131755407;

  public static final int cancel_record = 2131755408;

  public static final int cancel_warning = 2131755409;

  public static final int cancle = 2131755410;

  public static final int cancle_update = 2131755411;

  public static final int car_number = 2131755412;

  public static final int cash_reward = 2131755413;

  public static final int certificate_center_string_more = 2131755414;

  public static final int certificate_center_string_rescue = 2131755415;

  public static final int certificate_center_string_service = 2131755416;

  public static final int certificate_center_string_tip = 2131755417;

  public static final int certificate_success_tip = 2131755418;

  public static final int certificate_success_tip_1 = 2131755419;

  public static final int certificate_tip = 2131755420;

  public static final int certification_agine = 2131755421;

  public static final int certificationing = 2131755422;

  public static final int change_pwd = 2131755423;

  public static final int character_counter_content_description = 2131755424;

  public static final int character_counter_pattern = 2131755425;

  public static final int chat_area = 2131755426;

  /**
   * chat_content_1 through chat_content_7 take 2131755427 to 2131755433. Each suffix is a single
   * digit, so alphabetical order matches numeric order here. The location_no_update_tips entries
   * later show what happens once a suffix reaches two digits.
   */
  public static final int chat_content_1 = 2131755427;

  public static final int chat_content_2 = 2131755428;

  public static final int chat_content_3 = 2131755429;

  public static final int chat_content_4 = 2131755430;

  public static final int chat_content_5 = 2131755431;

  public static final int chat_content_6 = 2131755432;

  public static final int chat_content_7 = 2131755433;

  public static final int chat_hint = 2131755434;

  public static final int chat_input = 2131755435;

  public static final int chat_item_chat = 2131755436;

  public static final int chat_item_sign = 2131755437;

  public static final int chat_locus = 2131755438;

  public static final int chat_phone = 2131755439;

  public static final int chat_set = 2131755440;

  public static final int chat_stealth = 2131755441;

  public static final int china_110 = 2131755442;

  public static final int choose_gender_tip1 = 2131755443;

  public static final int choose_gender_tip2 = 2131755444;

  public static final int choose_gender_tip3 = 2131755445;

  public static final int choose_input_relation = 2131755446;

  public static final int choose_input_safepwd = 2131755447;

  public static final int choose_relation = 2131755448;

  public static final int choose_safeword = 2131755449;

  public static final int clear_chat = 2131755450;

  public static final int clear_message = 2131755451;

  public static final int click_reTry = 2131755452;

  public static final int click_view = 2131755453;

  public static final int close_location = 2131755454;

  public static final int close_state = 2131755455;

  /**
   * cloudpush_app_name holds 2131755456, position 448. The next value up, 2131755457, does not
   * belong to the next field in the listing. It belongs to the first of two com_ entries listed
   * further down, just before comfirm_delete.
   */
  public static final int cloudpush_app_name = 2131755456;

  /**
   * The next field in the listing holds 2131755459, position 451, not 2131755457. The two skipped
   * values are held by the two com_ entries placed just before comfirm_delete. So around here, the
   * listing order and the numeric order diverge.
   */
  public static final int com_facebook_device_auth_instructions = 2131755459;

  public static final int com_facebook_image_download_unknown_error = 2131755460;

  public static final int com_facebook_internet_permission_error_message = 2131755461;

  public static final int com_facebook_internet_permission_error_title = 2131755462;

  public static final int com_facebook_like_button_liked = 2131755463;

  public static final int com_facebook_like_button_not_liked = 2131755464;

  public static final int com_facebook_loading = 2131755465;

  public static final int com_facebook_loginview_cancel_action = 2131755466;

  public static final int com_facebook_loginview_log_in_button = 2131755467;

  public static final int com_facebook_loginview_log_in_button_continue = 2131755468;

  public static final int com_facebook_loginview_log_in_button_long = 2131755469;

  public static final int com_facebook_loginview_log_out_action = 2131755470;

  public static final int com_facebook_loginview_log_out_button = 2131755471;

  public static final int com_facebook_loginview_logged_in_as = 2131755472;

  public static final int com_facebook_loginview_logged_in_using_facebook = 2131755473;

  public static final int com_facebook_send_button_text = 2131755474;

  public static final int com_facebook_share_button_text = 2131755475;

  public static final int com_facebook_smart_device_instructions = 2131755476;

  public static final int com_facebook_smart_device_instructions_or = 2131755477;

  public static final int com_facebook_smart_login_confirmation_cancel = 2131755478;

  public static final int com_facebook_smart_login_confirmation_continue_as = 2131755479;

  public static final int com_facebook_smart_login_confirmation_title = 2131755480;

  /**
   * The run that begins at 2131755459 ends here, at 2131755481 (position 473). Together with the
   * two entries that follow, every value from 2131755456 to 2131755482 is still used by some
   * field. Only the listing order and the numeric order differ in this stretch.
   */
  public static final int com_facebook_tooltip_default = 2131755481;

  /**
   * Listed after the longer com_ run but numbered 2131755457 (position 449), one above
   * cloudpush_app_name. The entry after it holds 2131755458 (position 450). Code that assumes a
   * field's listing position predicts its value would go wrong for these two.
   */
  public static final int com_twitter_sdk_android_CONSUMER_KEY = 2131755457;

  public static final int com_twitter_sdk_android_CONSUMER_SECRET = 2131755458;

  /**
   * comfirm_delete at 2131755482 (position 474) continues directly from 2131755481, restoring the
   * one-step order. It sorts after every com_ name because 'f' (102) in "comf" is above the
   * underscore (95) in "com_".
   */
  public static final int comfirm_delete = 2131755482;

  public static final int commit_what_to_do_success = 2131755483;

  /**
   * A run of common_ entries spans 2131755484 (position 476) to 2131755501 (position 493), 18
   * values in all. commonmap_down at 2131755502 follows them because the underscore (95) sorts
   * below 'm' (109).
   */
  public static final int common_google_play_services_enable_button = 2131755484;

  public static final int common_google_play_services_enable_text = 2131755485;

  public static final int common_google_play_services_enable_title = 2131755486;

  public static final int common_google_play_services_install_button = 2131755487;

  public static final int common_google_play_services_install_text = 2131755488;

  public static final int common_google_play_services_install_title = 2131755489;

  public static final int common_google_play_services_notification_channel_name = 2131755490;

  public static final int common_google_play_services_notification_ticker = 2131755491;

  public static final int common_google_play_services_unknown_issue = 2131755492;

  public static final int common_google_play_services_unsupported_text = 2131755493;

  public static final int common_google_play_services_update_button = 2131755494;

  public static final int common_google_play_services_update_text = 2131755495;

  public static final int common_google_play_services_update_title = 2131755496;

  public static final int common_google_play_services_updating_text = 2131755497;

  public static final int common_google_play_services_wear_update_text = 2131755498;

  public static final int common_open_on_phone = 2131755499;

  public static final int common_signin_button_text = 2131755500;

  public static final int common_signin_button_text_long = 2131755501;

  public static final int commonmap_down = 2131755502;

  /**
   * complete (2131755503) comes before complete_button (2131755504) and the complete_user_info_
   * group. The unsuffixed name always comes first in these families. That lets a reader find a
   * base entry and its variants next to each other.
   */
  public static final int complete = 2131755503;

  public static final int complete_button = 2131755504;

  public static final int complete_password_tip = 2131755505;

  public static final int complete_password_validate_tip = 2131755506;

  public static final int complete_user_info_gender_tip1 = 2131755507;

  public static final int complete_user_info_gender_tip2 = 2131755508;

  public static final int complete_user_info_nick_hint = 2131755509;

  public static final int complete_user_info_nick_tip1 = 2131755510;

  public static final int complete_user_info_nick_tip2 = 2131755511;

  public static final int complete_user_info_nick_tip3 = 2131755512;

  public static final int complete_user_info_pwd_tip1 = 2131755513;

  public static final int complete_user_info_pwd_tip2 = 2131755514;

  public static final int complete_user_info_pwd_tip3 = 2131755515;

  public static final int complete_user_info_pwd_tip4 = 2131755516;

  public static final int complete_user_info_tip = 2131755517;

  public static final int complete_user_info_title = 2131755518;

  public static final int complete_userinfo = 2131755519;

  public static final int completed = 2131755520;

  public static final int confirm = 2131755521;

  public static final int confirm_delete = 2131755522;

  public static final int confirm_delete_content = 2131755523;

  public static final int confirm_sd = 2131755524;

  public static final int confirm_update = 2131755525;

  public static final int confirmed_description_overseas = 2131755526;

  public static final int confirming_description_overseas = 2131755527;

  /**
   * contact at 2131755528 (position 520) starts a family where suffix words interleave by
   * spelling. contact_five (2131755532) and contact_four (2131755533) come before contact_money,
   * and contact_one (2131755540) is followed later by contact_six, contact_three and contact_two
   * (2131755543 to 2131755545).
   */
  public static final int contact = 2131755528;

  public static final int contact_add = 2131755529;

  public static final int contact_confirm = 2131755530;

  public static final int contact_expired = 2131755531;

  public static final int contact_five = 2131755532;

  public static final int contact_four = 2131755533;

  public static final int contact_money = 2131755534;

  public static final int contact_name = 2131755535;

  public static final int contact_no = 2131755536;

  public static final int contact_no_content = 2131755537;

  public static final int contact_no_desc = 2131755538;

  public static final int contact_ok = 2131755539;

  public static final int contact_one = 2131755540;

  public static final int contact_permission_fail = 2131755541;

  public static final int contact_relation = 2131755542;

  public static final int contact_six = 2131755543;

  public static final int contact_three = 2131755544;

  public static final int contact_two = 2131755545;

  public static final int contact_unlock = 2131755546;

  public static final int contact_vip_desc = 2131755547;

  public static final int contact_warn = 2131755548;

  public static final int contacter_title = 2131755549;

  public static final int contacts_unlock_desc = 2131755550;

  public static final int copy_success = 2131755551;

  public static final int correct_length_name = 2131755552;

  public static final int correct_length_relation = 2131755553;

  public static final int correct_remark_name = 2131755554;

  /**
   * countdown holds 2131755555, position 547. Every value is positive and well under 2147483647,
   * the largest int. Even the last value, 2131757166, leaves 15726481 of room, so no value here
   * can overflow.
   */
  public static final int countdown = 2131755555;

  public static final int create_safe_area = 2131755556;

  public static final int crowdfunding_buy = 2131755557;

  public static final int crowdfunding_copy = 2131755558;

  public static final int crowdfunding_fail = 2131755559;

  public static final int crowdfunding_title = 2131755560;

  public static final int current_versions = 2131755561;

  public static final int customer_service_email = 2131755562;

  public static final int data_error = 2131755563;

  public static final int data_fail = 2131755564;

  public static final int data_success = 2131755565;

  public static final int date_error = 2131755566;

  /**
   * day (2131755567, position 559) directly precedes days_ago (2131755568): "day" is a prefix of
   * "days_ago", so it sorts first. Related names like these often sit apart, but here the shared
   * prefix keeps them adjacent.
   */
  public static final int day = 2131755567;

  public static final int days_ago = 2131755568;

  public static final int default_web_client_id = 2131755569;

  public static final int delete = 2131755570;

  public static final int delete_contact = 2131755571;

  public static final int delete_failed = 2131755572;

  public static final int delete_friends_tips = 2131755573;

  public static final int delete_one_contact = 2131755574;

  public static final int delete_safearea = 2131755575;

  public static final int delete_tip = 2131755576;

  public static final int delete_title = 2131755577;

  /**
   * deposit_desc at 2131755578 (position 570) precedes ten suffixed entries from 2131755579 to
   * 2131755588. They run eight, five, four, nine, one, seven, six, ten, three, two: alphabetical
   * order of the words, so deposit_desc_one is the fifth suffixed value, not the first.
   */
  public static final int deposit_desc = 2131755578;

  public static final int deposit_desc_eight = 2131755579;

  public static final int deposit_desc_five = 2131755580;

  public static final int deposit_desc_four = 2131755581;

  public static final int deposit_desc_nine = 2131755582;

  public static final int deposit_desc_one = 2131755583;

  public static final int deposit_desc_seven = 2131755584;

  public static final int deposit_desc_six = 2131755585;

  public static final int deposit_desc_ten = 2131755586;

  public static final int deposit_desc_three = 2131755587;

  public static final int deposit_desc_two = 2131755588;

  public static final int deposit_title = 2131755589;

  public static final int destination = 2131755590;

  public static final int detele_friend_state = 2131755591;

  public static final int dialog_add_ta = 2131755592;

  public static final int dialog_add_ta_tip = 2131755593;

  public static final int dialog_added_friend = 2131755594;

  public static final int dialog_certificate_invalid = 2131755595;

  public static final int dialog_freeze_pwd = 2131755596;

  public static final int dialog_huawei_content = 2131755597;

  public static final int dialog_invite_ta = 2131755598;

  public static final int dialog_no_msg = 2131755599;

  public static final int dialog_protect_ta = 2131755600;

  public static final int donothave_account = 2131755601;

  public static final int download_cancel = 2131755602;

  public static final int download_commpleted_city = 2131755603;

  public static final int download_complete = 2131755604;

  public static final int download_error = 2131755605;

  public static final int download_papa = 2131755606;

  public static final int downloading = 2131755607;

  public static final int edit_button = 2131755608;

  /**
   * emergency_contact holds 2131755609, position 601. Its longer relatives such as
   * emergency_contact_number and emergency_contacter follow, in the order set by the character
   * after the shared prefix: '_' (95) comes before 'e' (101).
   */
  public static final int emergency_contact = 2131755609;

  public static final int emergency_contact_number = 2131755610;

  public static final int emergency_contact_username = 2131755611;

  public static final int emergency_contacter = 2131755612;

  public static final int emergency_contacts_recommended = 2131755613;

  public static final int emergency_contacts_recommended_check = 2131755614;

  public static final int end_alarm = 2131755615;

  public static final int error_code = 2131755616;

  public static final int et_no_name = 2131755617;

  public static final int exit_current_account = 2131755618;

  public static final int exit_success = 2131755619;

  public static final int experience_over = 2131755620;

  public static final int expired = 2131755621;

  /**
   * fab_transformation_scrim_behavior at 2131755622 (position 614) and
   * fab_transformation_sheet_behavior at 2131755623 differ at "sc" against "sh": 'c' (99) is below
   * 'h' (104).
   */
  public static final int fab_transformation_scrim_behavior = 2131755622;

  public static final int fab_transformation_sheet_behavior = 2131755623;

  public static final int facebook = 2131755624;

  public static final int facebook_app_id = 2131755625;

  public static final int fake_contact = 2131755626;

  public static final int faq = 2131755627;

  public static final int faq_loading_failed = 2131755628;

  public static final int faq_try_again = 2131755629;

  public static final int fb_login_protocol_scheme = 2131755630;

  public static final int feedback = 2131755631;

  public static final int feedback_commit = 2131755632;

  public static final int feedback_contact = 2131755633;

  public static final int feedback_max = 2131755634;

  public static final int feedback_tips = 2131755635;

  public static final int female = 2131755636;

  public static final int fill_in_nickname_tip1 = 2131755637;

  public static final int fill_in_nickname_tip2 = 2131755638;

  public static final int fill_in_nickname_tip3 = 2131755639;

  /**
   * finends_name holds 2131755640 and must be spelled exactly this way. A corrected spelling would
   * be a new identifier with no field behind it.
   */
  public static final int finends_name = 2131755640;

  public static final int firebase_database_url = 2131755641;

  public static final int first_time_give_service = 2131755642;

  public static final int flash_light = 2131755643;

  public static final int footer_idle_left = 2131755644;

  public static final int footer_idle_right = 2131755645;

  public static final int forget_password_dialog_cancel = 2131755646;

  public static final int forget_password_dialog_confirm = 2131755647;

  public static final int forget_password_dialog_content = 2131755648;

  public static final int forget_password_dialog_title = 2131755649;

  public static final int forget_pwd_str = 2131755650;

  public static final int forget_safe_password = 2131755651;

  public static final int freeze_close_des = 2131755652;

  public static final int freeze_location = 2131755653;

  public static final int freeze_location_tip = 2131755654;

  /**
   * friend_add_friend at 2131755655 (position 647) opens a run of friend_-prefixed names up to
   * friend_today at 2131755719 (position 711). That is 711 − 647 + 1 = 65 consecutive values.
   */
  public static final int friend_add_friend = 2131755655;

  public static final int friend_add_friend_tips = 2131755656;

  public static final int friend_add_new_desc1 = 2131755657;

  public static final int friend_add_new_desc2 = 2131755658;

  public static final int friend_add_new_desc3 = 2131755659;

  public static final int friend_add_new_desc4 = 2131755660;

  public static final int friend_add_new_desc5 = 2131755661;

  public static final int friend_add_new_desc6 = 2131755662;

  public static final int friend_add_new_title = 2131755663;

  public static final int friend_baidu_map = 2131755664;

  public static final int friend_cancel_stealth = 2131755665;

  public static final int friend_card_invited = 2131755666;

  public static final int friend_card_no_accept_default_address = 2131755667;

  public static final int friend_card_waitting = 2131755668;

  public static final int friend_create_sos = 2131755669;

  public static final int friend_data_wrong = 2131755670;

  public static final int friend_day_content1 = 2131755671;

  public static final int friend_day_content2 = 2131755672;

  public static final int friend_day_content3 = 2131755673;

  public static final int friend_day_content4 = 2131755674;

  public static final int friend_day_content5 = 2131755675;

  public static final int friend_day_send = 2131755676;

  public static final int friend_day_title = 2131755677;

  public static final int friend_gaode_map = 2131755678;

  public static final int friend_gaode_map_recommend = 2131755679;

  public static final int friend_get_friend_position_failed = 2131755680;

  public static final int friend_in_safe = 2131755681;

  public static final int friend_invite = 2131755682;

  public static final int friend_invite_members = 2131755683;

  public static final int friend_invite_phone_tips = 2131755684;

  public static final int friend_invite_success = 2131755685;

  public static final int friend_just_now = 2131755686;

  public static final int friend_location_sign_error = 2131755687;

  public static final int friend_location_sign_loc_fail = 2131755688;

  public static final int friend_location_sign_no_data = 2131755689;

  public static final int friend_location_sign_now_postion = 2131755690;

  public static final int friend_location_sign_one = 2131755691;

  public static final int friend_location_sign_three = 2131755692;

  public static final int friend_location_sign_two = 2131755693;

  public static final int friend_new_title = 2131755694;

  public static final int friend_no_location = 2131755695;

  public static final int friend_no_state = 2131755696;

  public static final int friend_now = 2131755697;

  public static final int friend_number_max = 2131755698;

  public static final int friend_offline = 2131755699;

  public static final int friend_out_safe = 2131755700;

  public static final int friend_phone_number = 2131755701;

  public static final int friend_remind = 2131755702;

  public static final int friend_remove_friends = 2131755703;

  public static final int friend_select_from_address_book = 2131755704;

  public static final int friend_select_from_phone = 2131755705;

  public static final int friend_select_from_qr_code = 2131755706;

  public static final int friend_select_map = 2131755707;

  public static final int friend_set_stealth = 2131755708;

  public static final int friend_set_top = 2131755709;

  public static final int friend_source_code = 2131755710;

  public static final int friend_source_contacts = 2131755711;

  public static final int friend_source_link = 2131755712;

  public static final int friend_source_phone = 2131755713;

  public static final int friend_successfully_deleted = 2131755714;

  public static final int friend_tab_contact = 2131755715;

  public static final int friend_tab_new = 2131755716;

  public static final int friend_tab_sos_contact = 2131755717;

  public static final int friend_title = 2131755718;

  public static final int friend_today = 2131755719;

  /**
   * friends holds 2131755720, position 712, straight after the friend_ run. The 's' (115) in
   * "friends" is above the underscore (95) in "friend_". The friens_ group comes later still, from
   * 2131755724, because "frien" followed by 's' (115) beats "frien" followed by 'd' (100).
   */
  public static final int friends = 2131755720;

  public static final int friends_name = 2131755721;

  public static final int friends_name_both = 2131755722;

  public static final int friends_send_message = 2131755723;

  /**
   * The friens_remind_item_ entries run content_1 through content_4 (2131755724 to 2131755727),
   * then title_1 through title_4 (2131755728 to 2131755731). The word "content" sorts before
   * "title", so all four contents come before any title.
   */
  public static final int friens_remind_item_content_1 = 2131755724;

  public static final int friens_remind_item_content_2 = 2131755725;

  public static final int friens_remind_item_content_3 = 2131755726;

  public static final int friens_remind_item_content_4 = 2131755727;

  public static final int friens_remind_item_title_1 = 2131755728;

  public static final int friens_remind_item_title_2 = 2131755729;

  public static final int friens_remind_item_title_3 = 2131755730;

  public static final int friens_remind_item_title_4 = 2131755731;

  public static final int friens_remind_tip = 2131755732;

  public static final int friens_remind_title = 2131755733;

  /**
   * gcm_defaultSenderId at 2131755734 (position 726) keeps its mixed case. Within the lowercase
   * block, uppercase letters inside a name still follow character codes: an 'S' (83) sorts below
   * any lowercase letter at the same position.
   */
  public static final int gcm_defaultSenderId = 2131755734;

  public static final int gcm_fallback_notification_channel_label = 2131755735;

  public static final int gd_alarm_three = 2131755736;

  public static final int gd_alarm_two = 2131755737;

  public static final int gender = 2131755738;

  public static final int get_code = 2131755739;

  public static final int get_verify_number = 2131755740;

  public static final int go_protect = 2131755741;

  public static final int google_api_key = 2131755742;

  public static final int google_app_id = 2131755743;

  public static final int google_crash_reporting_api_key = 2131755744;

  public static final int google_maps_key = 2131755745;

  public static final int google_normal = 2131755746;

  public static final int google_normal_content = 2131755747;

  public static final int google_service_guide_five = 2131755748;

  public static final int google_service_guide_four = 2131755749;

  public static final int google_service_guide_one = 2131755750;

  public static final int google_service_guide_three = 2131755751;

  public static final int google_service_guide_two = 2131755752;

  public static final int google_service_one = 2131755753;

  public static final int google_service_three = 2131755754;

  public static final int google_service_two = 2131755755;

  public static final int google_service_update = 2131755756;

  public static final int google_service_useless = 2131755757;

  public static final int google_storage_bucket = 2131755758;

  public static final int goto_detail = 2131755759;

  public static final int guard_pwd = 2131755760;

  /**
   * The guide_alive_ entries hold 2131755761 to 2131755768. "ok" and "title" fall between the
   * number words by spelling: five, four, ok, one, six, three, title, two.
   */
  public static final int guide_alive_five = 2131755761;

  public static final int guide_alive_four = 2131755762;

  public static final int guide_alive_ok = 2131755763;

  public static final int guide_alive_one = 2131755764;

  public static final int guide_alive_six = 2131755765;

  public static final int guide_alive_three = 2131755766;

  public static final int guide_alive_title = 2131755767;

  public static final int guide_alive_two = 2131755768;

  public static final int guide_counter_confirm = 2131755769;

  public static final int guide_counter_describe = 2131755770;

  public static final int guide_text_hint = 2131755771;

  public static final int guide_text_hint_first = 2131755772;

  public static final int guide_text_hint_second = 2131755773;

  public static final int guide_text_hint_three = 2131755774;

  public static final int guide_voicewake_title = 2131755775;

  /**
   * hardware_advise holds 2131755776, position 768. The entry names that come next, like
   * hardware_unbing_des_1 to _3, keep their spelling as written, and their values (2131755779 to
   * 2131755781) follow the one-step rule.
   */
  public static final int hardware_advise = 2131755776;

  public static final int hardware_share = 2131755777;

  public static final int hardware_unbing_back = 2131755778;

  public static final int hardware_unbing_des_1 = 2131755779;

  public static final int hardware_unbing_des_2 = 2131755780;

  public static final int hardware_unbing_des_3 = 2131755781;

  public static final int has_beens_set = 2131755782;

  public static final int have_interest = 2131755783;

  public static final int have_safe = 2131755784;

  public static final int head_img_upload_success = 2131755785;

  public static final int head_portrait = 2131755786;

  public static final int height = 2131755787;

  public static final int height_type = 2131755788;

  public static final int help_cancel = 2131755789;

  public static final int help_desc_one = 2131755790;

  public static final int help_guide = 2131755791;

  public static final int help_title = 2131755792;

  public static final int help_voice = 2131755793;

  public static final int helping = 2131755794;

  public static final int helpping = 2131755795;

  public static final int hide_bottom_view_on_scroll_behavior = 2131755796;

  public static final int hint_certificate_num = 2131755797;

  public static final int hint_realname = 2131755798;

  public static final int home_tab_guard = 2131755799;

  public static final int home_tab_message = 2131755800;

  public static final int home_tab_mine = 2131755801;

  public static final int home_tab_protect = 2131755802;

  public static final int home_tab_search = 2131755803;

  public static final int host_connect_refused = 2131755804;

  public static final int hot_exchange = 2131755805;

  /**
   * hour (2131755806) precedes hours_ago (2131755807): "hour" is a prefix of "hours_ago", so it
   * sorts first, the same as day and days_ago.
   */
  public static final int hour = 2131755806;

  public static final int hours_ago = 2131755807;

  public static final int huawei_ale_tl00_step1 = 2131755808;

  public static final int huawei_ale_tl00_step2 = 2131755809;

  public static final int huawei_ale_tl00_step3 = 2131755810;

  public static final int huawei_ale_tl00_step4 = 2131755811;

  public static final int huawei_common_step1 = 2131755812;

  public static final int huawei_common_step2 = 2131755813;

  public static final int huawei_common_step3 = 2131755814;

  public static final int huawei_huaweimt7_tl00_step1 = 2131755815;

  public static final int huawei_huaweimt7_tl00_step2 = 2131755816;

  public static final int huawei_huaweimt7_tl00_step3 = 2131755817;

  public static final int huawei_huaweimt7_tl00_step4 = 2131755818;

  public static final int huawei_mate7 = 2131755819;

  public static final int huawei_mate7_content = 2131755820;

  public static final int huawei_mate9 = 2131755821;

  public static final int huawei_mate9_content = 2131755822;

  public static final int huawei_mha_al00_step1 = 2131755823;

  public static final int huawei_mha_al00_step2 = 2131755824;

  public static final int huawei_mha_al00_step3 = 2131755825;

  public static final int huawei_mha_al00_step4 = 2131755826;

  public static final int huawei_mha_al00_step5 = 2131755827;

  public static final int huawei_other = 2131755828;

  public static final int huawei_other_content = 2131755829;

  public static final int huawei_p8 = 2131755830;

  public static final int huawei_p8_content = 2131755831;

  public static final int huawei_p9plus = 2131755832;

  public static final int hwpush_ability_value = 2131755833;

  public static final int hwpush_cancel = 2131755834;

  public static final int hwpush_collect = 2131755835;

  public static final int hwpush_collect_tip = 2131755836;

  public static final int hwpush_collect_tip_known = 2131755837;

  public static final int hwpush_delete = 2131755838;

  public static final int hwpush_deltitle = 2131755839;

  public static final int hwpush_dialog_limit_message = 2131755840;

  public static final int hwpush_dialog_limit_ok = 2131755841;

  public static final int hwpush_dialog_limit_title = 2131755842;

  public static final int hwpush_forward = 2131755843;

  public static final int hwpush_goback = 2131755844;

  public static final int hwpush_loading_title = 2131755845;

  public static final int hwpush_msg_collect = 2131755846;

  public static final int hwpush_msg_favorites = 2131755847;

  public static final int hwpush_no_collection = 2131755848;

  public static final int hwpush_refresh = 2131755849;

  public static final int hwpush_request_provider_permission = 2131755850;

  public static final int hwpush_richmedia = 2131755851;

  public static final int hwpush_selectall = 2131755852;

  public static final int hwpush_unselectall = 2131755853;

  /**
   * i_know (2131755854) and i_sure (2131755855) come before ignore (2131755856). At the second
   * character the underscore (95) is below 'g' (103), so both short i_ names come before any name
   * starting "ig".
   */
  public static final int i_know = 2131755854;

  public static final int i_sure = 2131755855;

  public static final int ignore = 2131755856;

  public static final int ignored = 2131755857;

  public static final int img_upload_failure = 2131755858;

  public static final int in_blacklist = 2131755859;

  public static final int incorrect_phone_number = 2131755860;

  public static final int index_time_unit = 2131755861;

  /**
   * info_description holds 2131755862, position 854. The info_hint_ entries run allergy, birthday,
   * blood, content, form, specialcases, stature, and info_text_hint follows them because 't' (116)
   * sorts after 'h' (104).
   */
  public static final int info_description = 2131755862;

  public static final int info_hint = 2131755863;

  public static final int info_hint_allergy = 2131755864;

  public static final int info_hint_birthday = 2131755865;

  public static final int info_hint_blood = 2131755866;

  public static final int info_hint_content = 2131755867;

  public static final int info_hint_form = 2131755868;

  public static final int info_hint_specialcases = 2131755869;

  public static final int info_hint_stature = 2131755870;

  public static final int info_text_hint = 2131755871;

  public static final int info_warn = 2131755872;

  /**
   * input_code_new at 2131755873 (position 865) starts a run of input_ names ending with input_x
   * at 2131755898 (position 890). That is 26 values. install_browser follows at 2131755899,
   * because 's' (115) in "ins" is above 'p' (112) in "inp".
   */
  public static final int input_code_new = 2131755873;

  public static final int input_contact_name = 2131755874;

  public static final int input_contact_name_try = 2131755875;

  public static final int input_contact_number = 2131755876;

  public static final int input_contact_number_try = 2131755877;

  public static final int input_correct_ID_card = 2131755878;

  public static final int input_correct_name = 2131755879;

  public static final int input_correct_number = 2131755880;

  public static final int input_correct_type = 2131755881;

  public static final int input_name = 2131755882;

  public static final int input_new_pwd = 2131755883;

  public static final int input_newpwd = 2131755884;

  public static final int input_number = 2131755885;

  public static final int input_old_safepwd = 2131755886;

  public static final int input_password = 2131755887;

  public static final int input_phone_new = 2131755888;

  public static final int input_pwd_kill_protect = 2131755889;

  public static final int input_pwd_kill_protect_description = 2131755890;

  public static final int input_pwd_kill_protect_pwd = 2131755891;

  public static final int input_pwd_try = 2131755892;

  public static final int input_pwd_warntext = 2131755893;

  public static final int input_safe_password = 2131755894;

  public static final int input_sms_code = 2131755895;

  public static final int input_verifynumber = 2131755896;

  public static final int input_wrong_type = 2131755897;

  public static final int input_x = 2131755898;

  public static final int install_browser = 2131755899;

  /**
   * integral at 2131755900 (position 892) precedes integral_activity (2131755901) and
   * integral_activity1 (2131755902). The digit extends the earlier name, so by the prefix rule it
   * comes after it.
   */
  public static final int integral = 2131755900;

  public static final int integral_activity = 2131755901;

  public static final int integral_activity1 = 2131755902;

  public static final int integral_desc = 2131755903;

  public static final int integral_exchange = 2131755904;

  public static final int integral_game = 2131755905;

  public static final int integral_mall = 2131755906;

  public static final int integral_name = 2131755907;

  public static final int integral_rule = 2131755908;

  public static final int invalid_contact = 2131755909;

  public static final int invalid_contact_introduce = 2131755910;

  public static final int invite_guard = 2131755911;

  public static final int invite_success = 2131755912;

  public static final int joined_the_circle = 2131755913;

  public static final int keep_alive_dialog_later = 2131755914;

  public static final int keep_alive_dialog_other_phone = 2131755915;

  public static final int keep_alive_dialog_setted = 2131755916;

  public static final int keep_alive_dialog_title = 2131755917;

  public static final int keep_alive_title = 2131755918;

  public static final int key_failed = 2131755919;

  public static final int kindly_reminder = 2131755920;

  public static final int know = 2131755921;

  public static final int leave_car_message = 2131755922;

  public static final int leave_msg = 2131755923;

  public static final int leave_path_message = 2131755924;

  public static final int leave_person_message = 2131755925;

  public static final int leave_reserved_message = 2131755926;

  public static final int life_title = 2131755927;

  public static final int link_send_success = 2131755928;

  /**
   * loading (2131755929) precedes loadingfail (2131755930), since the shorter name is a prefix of
   * the longer. The rule holds whether or not an underscore joins the parts.
   */
  public static final int loading = 2131755929;

  public static final int loadingfail = 2131755930;

  public static final int location_access_fail = 2131755931;

  public static final int location_mesage_i = 2131755932;

  public static final int location_mesage_ii = 2131755933;

  /**
   * location_no_update_tips1 at 2131755934 (position 926) is followed by tips10 and tips11
   * (2131755935 and 2131755936) before tips2 at 2131755937. The suffixes compare as text, and '0'
   * (48) sorts below the end of "1" only when more characters follow. tips9 lands at 2131755944.
   */
  public static final int location_no_update_tips1 = 2131755934;

  public static final int location_no_update_tips10 = 2131755935;

  public static final int location_no_update_tips11 = 2131755936;

  public static final int location_no_update_tips2 = 2131755937;

  public static final int location_no_update_tips3 = 2131755938;

  public static final int location_no_update_tips4 = 2131755939;

  public static final int location_no_update_tips5 = 2131755940;

  public static final int location_no_update_tips6 = 2131755941;

  public static final int location_no_update_tips7 = 2131755942;

  public static final int location_no_update_tips8 = 2131755943;

  public static final int location_no_update_tips9 = 2131755944;

  public static final int location_permission_button = 2131755945;

  public static final int location_permission_content = 2131755946;

  public static final int location_permission_four = 2131755947;

  public static final int location_permission_one = 2131755948;

  public static final int location_permission_open = 2131755949;

  public static final int location_permission_three = 2131755950;

  public static final int location_permission_title = 2131755951;

  public static final int location_permission_two = 2131755952;

  public static final int location_sgare_desc1 = 2131755953;

  public static final int location_share = 2131755954;

  /**
   * The location_share_ duration entries hold 2131755955 for 120, 2131755956 for 30, 2131755957
   * for 60 and 2131755958 for 90. The digits compare as text, so "120" sorts before "30". A lower
   * value here does not mean a shorter duration.
   */
  public static final int location_share_120 = 2131755955;

  public static final int location_share_30 = 2131755956;

  public static final int location_share_60 = 2131755957;

  public static final int location_share_90 = 2131755958;

  public static final int location_share_button = 2131755959;

  public static final int location_share_cancel = 2131755960;

  public static final int location_share_content = 2131755961;

  public static final int location_share_desc = 2131755962;

  public static final int location_share_end = 2131755963;

  public static final int location_share_finish_title = 2131755964;

  public static final int location_share_other = 2131755965;

  public static final int location_share_title = 2131755966;

  public static final int location_share_title_1 = 2131755967;

  public static final int location_share_title_2 = 2131755968;

  public static final int location_sign = 2131755969;

  public static final int location_sign_detials_button = 2131755970;

  public static final int location_sign_success = 2131755971;

  public static final int location_sign_title = 2131755972;

  public static final int location_time = 2131755973;

  public static final int location_upload = 2131755974;

  public static final int location_view = 2131755975;

  public static final int locus_details_title = 2131755976;

  public static final int locus_no_access = 2131755977;

  public static final int locus_time_desc = 2131755978;

  public static final int locus_vip_guide_five = 2131755979;

  public static final int locus_vip_guide_four = 2131755980;

  public static final int locus_vip_guide_one = 2131755981;

  public static final int locus_vip_guide_three = 2131755982;

  public static final int locus_vip_guide_two = 2131755983;

  public static final int locus_vip_list = 2131755984;

  /**
   * login_cancel holds 2131755985, position 977. login_failed and login_success follow at
   * 2131755986 and 2131755987. The three differ only in their last word and sort by its first
   * letter: c, f, s.
   */
  public static final int login_cancel = 2131755985;

  public static final int login_failed = 2131755986;

  public static final int login_success = 2131755987;

  public static final int look = 2131755988;

  public static final int main_discover = 2131755989;

  public static final int main_friend = 2131755990;

  public static final int main_state_sos_desc = 2131755991;

  public static final int main_state_sos_desc1 = 2131755992;

  public static final int main_state_sos_desc2 = 2131755993;

  public static final int main_state_sos_desc3 = 2131755994;

  public static final int main_state_sos_desc4 = 2131755995;

  public static final int main_state_time_desc = 2131755996;

  /**
   * main_tab1 to main_tab4 hold 2131755997 to 2131756000. The single-digit suffixes keep numeric
   * and text order in step. main_tab4, at position 992, is the first value in the table ending in
   * three zeros.
   */
  public static final int main_tab1 = 2131755997;

  public static final int main_tab2 = 2131755998;

  public static final int main_tab3 = 2131755999;

  public static final int main_tab4 = 2131756000;

  /**
   * mainfragment_custom at 2131756001 (position 993) comes after every main_ name, because the
   * underscore (95) sorts below 'f' (102). The mainfragment_ run ends with mainfragment_toolbox at
   * 2131756013.
   */
  public static final int mainfragment_custom = 2131756001;

  public static final int mainfragment_min = 2131756002;

  public static final int mainfragment_need_time = 2131756003;

  public static final int mainfragment_one_key_help = 2131756004;

  public static final int mainfragment_set_time = 2131756005;

  public static final int mainfragment_start_protect = 2131756006;

  public static final int mainfragment_str_auto = 2131756007;

  public static final int mainfragment_str_call = 2131756008;

  public static final int mainfragment_str_vedio = 2131756009;

  public static final int mainfragment_title_1 = 2131756010;

  public static final int mainfragment_title_2 = 2131756011;

  public static final int mainfragment_to_where = 2131756012;

  public static final int mainfragment_toolbox = 2131756013;

  public static final int map_helping = 2131756014;

  public static final int map_protecting = 2131756015;

  public static final int match_phone_number = 2131756016;

  public static final int meeting_address = 2131756017;

  public static final int meizu_common_step1 = 2131756018;

  public static final int meizu_common_step2 = 2131756019;

  public static final int meizu_common_step3 = 2131756020;

  public static final int meizu_common_step4 = 2131756021;

  public static final int meizu_m2note = 2131756022;

  public static final int meizu_m2note_content = 2131756023;

  public static final int meizu_m2note_step1 = 2131756024;

  public static final int meizu_m2note_step2 = 2131756025;

  public static final int meizu_m2note_step3 = 2131756026;

  public static final int meizu_m3note = 2131756027;

  public static final int meizu_m3note_content = 2131756028;

  public static final int meizu_m3note_step1 = 2131756029;

  public static final int meizu_m3note_step2 = 2131756030;

  public static final int meizu_m3note_step3 = 2131756031;

  public static final int meizu_mx4 = 2131756032;

  public static final int meizu_mx4_content = 2131756033;

  public static final int meizu_other = 2131756034;

  public static final int meizu_other_content = 2131756035;

  /**
   * menu_bbp_market at 2131756036 (position 1028) opens the menu_ names, which end with
   * menu_signed at 2131756064. That is 29 values, with message following at 2131756065 because 's'
   * (115) in "mes" is above 'n' (110) in "men".
   */
  public static final int menu_bbp_market = 2131756036;

  public static final int menu_bbp_score = 2131756037;

  public static final int menu_certificate = 2131756038;

  public static final int menu_certificate_center = 2131756039;

  public static final int menu_certificate_center_tip = 2131756040;

  public static final int menu_certificate_invalid = 2131756041;

  public static final int menu_certificate_success = 2131756042;

  public static final int menu_certificate_tip = 2131756043;

  public static final int menu_first_aid_set = 2131756044;

  public static final int menu_integral = 2131756045;

  public static final int menu_keep_alive = 2131756046;

  public static final int menu_logout_btn = 2131756047;

  public static final int menu_my_alarm = 2131756048;

  public static final int menu_my_integral = 2131756049;

  public static final int menu_remind_title = 2131756050;

  public static final int menu_safe_pwd_modify = 2131756051;

  public static final int menu_safe_pwd_set = 2131756052;

  public static final int menu_safe_pwd_setting = 2131756053;

  public static final int menu_seekhelp_contact = 2131756054;

  public static final int menu_senior = 2131756055;

  public static final int menu_set = 2131756056;

  public static final int menu_set_first_aid = 2131756057;

  public static final int menu_set_money = 2131756058;

  public static final int menu_set_pw = 2131756059;

  public static final int menu_set_urgen_contact = 2131756060;

  public static final int menu_share = 2131756061;

  public static final int menu_share_invite = 2131756062;

  public static final int menu_sign = 2131756063;

  public static final int menu_signed = 2131756064;

  public static final int message = 2131756065;

  public static final int message_clean = 2131756066;

  public static final int message_conter = 2131756067;

  public static final int meters = 2131756068;

  public static final int mic_occupied = 2131756069;

  /**
   * min (2131756070) comes before the mine_ entries (from 2131756071) and minutes_ago
   * (2131756075). "min" is a prefix of both, and "mine" sorts below "minu" because 'e' (101) is
   * below 'u' (117).
   */
  public static final int min = 2131756070;

  public static final int mine_papa_alarm = 2131756071;

  public static final int mine_papa_desc = 2131756072;

  public static final int mine_papa_desc1 = 2131756073;

  public static final int mine_papa_play = 2131756074;

  public static final int minutes_ago = 2131756075;

  /**
   * mobile_type1 at 2131756076 (position 1068) is followed by type10 and type11 (2131756077,
   * 2131756078) and only then type2 (2131756079), ending with type9 at 2131756086. Code that steps
   * through these by arithmetic on the values would visit them in text order, not numeric order.
   */
  public static final int mobile_type1 = 2131756076;

  public static final int mobile_type10 = 2131756077;

  public static final int mobile_type11 = 2131756078;

  public static final int mobile_type2 = 2131756079;

  public static final int mobile_type3 = 2131756080;

  public static final int mobile_type4 = 2131756081;

  public static final int mobile_type5 = 2131756082;

  public static final int mobile_type6 = 2131756083;

  public static final int mobile_type7 = 2131756084;

  public static final int mobile_type8 = 2131756085;

  public static final int mobile_type9 = 2131756086;

  public static final int modify_remark_name = 2131756087;

  public static final int more_countries = 2131756088;

  public static final int most_input = 2131756089;

  public static final int most_input_word = 2131756090;

  public static final int msg_content = 2131756091;

  public static final int msg_detials_title = 2131756092;

  public static final int msg_notice = 2131756093;

  public static final int msg_notice_eight = 2131756094;

  public static final int msg_notice_five = 2131756095;

  public static final int msg_notice_four = 2131756096;

  public static final int msg_notice_nine = 2131756097;

  public static final int msg_notice_one = 2131756098;

  public static final int msg_notice_seven = 2131756099;

  public static final int msg_notice_six = 2131756100;

  public static final int msg_notice_three = 2131756101;

  public static final int msg_notice_two = 2131756102;

  /**
   * This entry holds 2131756103, position 1095. Its mtrl_ prefix sorts after msg_ because 't'
   * (116) is above 's' (115) at the second character.
   */
  public static final int mtrl_chip_close_icon_content_description = 2131756103;

  public static final int my_alarm = 2131756104;

  public static final int my_qrcode = 2131756105;

  public static final int name = 2131756106;

  public static final int nav_app_bar_navigate_up_description = 2131756107;

  public static final int nav_app_bar_open_drawer_description = 2131756108;

  public static final int navigation = 2131756109;

  public static final int near_place = 2131756110;

  public static final int need_gps = 2131756111;

  public static final int need_help = 2131756112;

  public static final int net_error = 2131756113;

  public static final int network_connect_timeout = 2131756114;

  public static final int network_operation_failed = 2131756115;

  public static final int new_friend = 2131756116;

  public static final int newer_try_text = 2131756117;

  public static final int next_step = 2131756118;

  public static final int nickname = 2131756119;

  public static final int nine_hours = 2131756120;

  /**
   * no_activities at 2131756121 (position 1113) begins the no_ names, which run through
   * no_wx_share at 2131756167 (position 1159). That is 47 values. not_add_myself follows at
   * 2131756168, because the underscore (95) sorts below 't' (116).
   */
  public static final int no_activities = 2131756121;

  public static final int no_all_space = 2131756122;

  public static final int no_available_contacts = 2131756123;

  public static final int no_bbp_to_buy = 2131756124;

  public static final int no_bbp_to_customer_service = 2131756125;

  public static final int no_camera_permission = 2131756126;

  public static final int no_chat_msg = 2131756127;

  public static final int no_contact_dialog_add = 2131756128;

  public static final int no_contact_dialog_content = 2131756129;

  public static final int no_contact_dialog_later = 2131756130;

  public static final int no_contact_dialog_title = 2131756131;

  public static final int no_contacts = 2131756132;

  public static final int no_help = 2131756133;

  public static final int no_interest = 2131756134;

  public static final int no_location_permission = 2131756135;

  public static final int no_location_permission_desc = 2131756136;

  public static final int no_locus = 2131756137;

  public static final int no_message = 2131756138;

  public static final int no_more = 2131756139;

  public static final int no_more_data = 2131756140;

  public static final int no_need = 2131756141;

  public static final int no_net_desc_five = 2131756142;

  public static final int no_net_desc_four = 2131756143;

  public static final int no_net_desc_one = 2131756144;

  public static final int no_net_desc_six = 2131756145;

  public static final int no_net_desc_three = 2131756146;

  public static final int no_net_desc_title = 2131756147;

  public static final int no_net_desc_two = 2131756148;

  public static final int no_net_description_cancel_warning = 2131756149;

  public static final int no_net_description_counter = 2131756150;

  public static final int no_net_description_input_pwd = 2131756151;

  public static final int no_net_exception_tips = 2131756152;

  public static final int no_net_location_share = 2131756153;

  public static final int no_net_protect = 2131756154;

  public static final int no_net_reload = 2131756155;

  public static final int no_net_tips = 2131756156;

  public static final int no_network = 2131756157;

  public static final int no_network_connect = 2131756158;

  public static final int no_new_friend = 2131756159;

  public static final int no_new_message = 2131756160;

  public static final int no_new_sign_activity = 2131756161;

  public static final int no_protect_time = 2131756162;

  public static final int no_qq_share = 2131756163;

  public static final int no_result = 2131756164;

  public static final int no_write_permission = 2131756165;

  public static final int no_write_permission_desc = 2131756166;

  public static final int no_wx_share = 2131756167;

  public static final int not_add_myself = 2131756168;

  public static final int not_emoji = 2131756169;

  public static final int not_see_location = 2131756170;

  public static final int not_support_emoji = 2131756171;

  public static final int not_yet_open = 2131756172;

  public static final int notice = 2131756173;

  public static final int notice_cancel = 2131756174;

  public static final int notice_failed = 2131756175;

  public static final int notice_success = 2131756176;

  public static final int notify_friend = 2131756177;

  public static final int notify_ta = 2131756178;

  public static final int now = 2131756179;

  public static final int nubia_common_step1 = 2131756180;

  public static final int nubia_nubianx511j_step1 = 2131756181;

  public static final int nubia_nx511j = 2131756182;

  public static final int nubia_nx511j_content = 2131756183;

  public static final int nubia_other = 2131756184;

  public static final int nubia_other_content = 2131756185;

  /**
   * null_phonenumber holds 2131756186 and null_username 2131756187. The field names contain
   * "null", but both are ordinary nonzero ints; no field in this class is zero or negative.
   */
  public static final int null_phonenumber = 2131756186;

  public static final int null_username = 2131756187;

  public static final int nut_normal = 2131756188;

  public static final int nut_normal_content = 2131756189;

  public static final int official_website = 2131756190;

  public static final int offline = 2131756191;

  public static final int offlinemap_down = 2131756192;

  /**
   * ok holds 2131756193, position 1185. Short names are not grouped apart: it simply sits between
   * offlinemap_down and old_safepwd, because "ok" sorts after "of" and before "ol".
   */
  public static final int ok = 2131756193;

  public static final int old_safepwd = 2131756194;

  public static final int only_four_digits = 2131756195;

  public static final int only_one_contact = 2131756196;

  public static final int only_scan_papa = 2131756197;

  /**
   * open (2131756198) precedes open_bluetooth and the other open_ names up to open_permission at
   * 2131756208. The unsuffixed form comes first because it is a prefix of all of them.
   */
  public static final int open = 2131756198;

  public static final int open_bluetooth = 2131756199;

  public static final int open_bluetooth_tips = 2131756200;

  public static final int open_calendar_permission = 2131756201;

  public static final int open_camera = 2131756202;

  public static final int open_contacts = 2131756203;

  public static final int open_location = 2131756204;

  public static final int open_location_permission = 2131756205;

  public static final int open_network = 2131756206;

  public static final int open_now = 2131756207;

  public static final int open_permission = 2131756208;

  public static final int oppo_a57 = 2131756209;

  public static final int oppo_a57_content = 2131756210;

  public static final int oppo_common_step1 = 2131756211;

  public static final int oppo_common_step2 = 2131756212;

  public static final int oppo_oppoa57_step1 = 2131756213;

  public static final int oppo_oppoa57_step2 = 2131756214;

  public static final int oppo_oppoa57_step3 = 2131756215;

  public static final int oppo_oppor11_step1 = 2131756216;

  public static final int oppo_oppor11_step2 = 2131756217;

  public static final int oppo_oppor11_step3 = 2131756218;

  public static final int oppo_oppor7_step1 = 2131756219;

  public static final int oppo_oppor7_step2 = 2131756220;

  public static final int oppo_oppor7_step3 = 2131756221;

  public static final int oppo_oppor7_step4 = 2131756222;

  public static final int oppo_oppor7_step5 = 2131756223;

  public static final int oppo_oppor9sk_step1 = 2131756224;

  public static final int oppo_oppor9sk_step2 = 2131756225;

  public static final int oppo_oppor9sk_step3 = 2131756226;

  public static final int oppo_other = 2131756227;

  public static final int oppo_other_content = 2131756228;

  public static final int oppo_r11 = 2131756229;

  public static final int oppo_r11_content = 2131756230;

  public static final int oppo_r7 = 2131756231;

  public static final int oppo_r7_content = 2131756232;

  public static final int oppo_r9s = 2131756233;

  public static final int oppo_r9s_content = 2131756234;

  /**
   * order holds 2131756235, position 1227. A field with this value can be compared with another
   * int using ==. Any other field compared with it gives false, since in this table each value
   * belongs to one field.
   */
  public static final int order = 2131756235;

  public static final int other_app = 2131756236;

  public static final int other_app_360 = 2131756237;

  public static final int other_app_360_content = 2131756238;

  public static final int other_app_baidu = 2131756239;

  public static final int other_app_baidu_content = 2131756240;

  public static final int other_app_jinshan = 2131756241;

  public static final int other_app_jinshan_content = 2131756242;

  public static final int other_app_tencent = 2131756243;

  public static final int other_app_tencent_content = 2131756244;

  public static final int other_msg = 2131756245;

  public static final int other_phone = 2131756246;

  public static final int other_phone_content = 2131756247;

  public static final int other_step1 = 2131756248;

  public static final int other_step2 = 2131756249;

  public static final int other_step3 = 2131756250;

  public static final int other_step4 = 2131756251;

  public static final int papa = 2131756252;

  public static final int papa_day = 2131756253;

  public static final int papa_friend_boy = 2131756254;

  public static final int papa_friend_girl = 2131756255;

  public static final int papa_friend_mom = 2131756256;

  public static final int papa_guard_you = 2131756257;

  public static final int papa_hard_connected = 2131756258;

  public static final int papa_hard_disconnect = 2131756259;

  public static final int papa_hard_unbound = 2131756260;

  public static final int papa_ownership = 2131756261;

  public static final int papa_phone_login = 2131756262;

  public static final int papa_police = 2131756263;

  public static final int papa_process_help = 2131756264;

  public static final int papa_protect_count = 2131756265;

  public static final int papa_protect_count_end = 2131756266;

  public static final int papa_protect_count_start = 2131756267;

  public static final int papa_qq_login = 2131756268;

  public static final int papa_received_help = 2131756269;

  public static final int papa_safety_service = 2131756270;

  public static final int papa_server = 2131756271;

  public static final int papa_server_number = 2131756272;

  public static final int papa_service = 2131756273;

  public static final int papa_service_phone = 2131756274;

  public static final int papa_upload_record = 2131756275;

  public static final int papa_upload_video = 2131756276;

  public static final int papa_weChat_login = 2131756277;

  /**
   * password_rule holds 2131756278, position 1270. password_toggle_content_description follows at
   * 2131756279, and the path_password_ entries at 2131756280 onward, because 't' (116) in "pat" is
   * above 's' (115) in "pas".
   */
  public static final int password_rule = 2131756278;

  public static final int password_toggle_content_description = 2131756279;

  public static final int path_password_eye = 2131756280;

  public static final int path_password_eye_mask_strike_through = 2131756281;

  public static final int path_password_eye_mask_visible = 2131756282;

  public static final int path_password_strike_through = 2131756283;

  public static final int personal_information = 2131756284;

  public static final int personal_information_title = 2131756285;

  /**
   * phone (2131756286), phoneNumber (2131756287) and phone_bind_bottom (2131756288) show how mixed
   * case sorts inside a family. The 'N' (78) in phoneNumber is below the underscore (95), so the
   * camel-case name sits between the bare name and every phone_ name.
   */
  public static final int phone = 2131756286;

  public static final int phoneNumber = 2131756287;

  public static final int phone_bind_bottom = 2131756288;

  public static final int phone_bind_desc = 2131756289;

  public static final int phone_bind_done = 2131756290;

  public static final int phone_bind_new = 2131756291;

  public static final int phone_bind_title = 2131756292;

  public static final int phone_book = 2131756293;

  public static final int phone_change = 2131756294;

  public static final int phone_customer = 2131756295;

  public static final int phone_huawei = 2131756296;

  public static final int phone_login_desc = 2131756297;

  public static final int phone_login_title = 2131756298;

  public static final int phone_lose_remind_connect_first = 2131756299;

  public static final int phone_lose_remind_notice = 2131756300;

  public static final int phone_lose_remind_notice_tip = 2131756301;

  public static final int phone_lose_remind_opening = 2131756302;

  public static final int phone_lose_remind_shutting_down = 2131756303;

  public static final int phone_lose_remind_sound = 2131756304;

  public static final int phone_lose_remind_sound_tip = 2131756305;

  public static final int phone_meizu = 2131756306;

  public static final int phone_nubia = 2131756307;

  public static final int phone_number_empty = 2131756308;

  public static final int phone_number_hint = 2131756309;

  public static final int phone_oppo = 2131756310;

  public static final int phone_samsung = 2131756311;

  public static final int phone_verification = 2131756312;

  public static final int phone_vivo = 2131756313;

  public static final int phone_xiaomi = 2131756314;

  /**
   * The eight pickerview_ entries hold 2131756315 (position 1307) to 2131756322. Their time-unit
   * words sort by spelling: cancel, day, hours, minutes, month, seconds, submit, year.
   */
  public static final int pickerview_cancel = 2131756315;

  public static final int pickerview_day = 2131756316;

  public static final int pickerview_hours = 2131756317;

  public static final int pickerview_minutes = 2131756318;

  public static final int pickerview_month = 2131756319;

  public static final int pickerview_seconds = 2131756320;

  public static final int pickerview_submit = 2131756321;

  public static final int pickerview_year = 2131756322;

  public static final int picture_message = 2131756323;

  public static final int picture_save_fail = 2131756324;

  public static final int picture_save_success = 2131756325;

  public static final int pio_hint = 2131756326;

  public static final int place_autocomplete_clear_button = 2131756327;

  public static final int place_autocomplete_search_hint = 2131756328;

  public static final int please_input_number = 2131756329;

  public static final int please_say_word = 2131756330;

  public static final int police_110 = 2131756331;

  public static final int police_call = 2131756332;

  public static final int power_button_alarm_off = 2131756333;

  public static final int power_button_alarm_open = 2131756334;

  public static final int privacy_statement = 2131756335;

  public static final int project_id = 2131756336;

  /**
   * prompt holds 2131756337, position 1329. The protect_ names that come next sort after it
   * because "prot" is above "prom", 't' (116) against 'm' (109).
   */
  public static final int prompt = 2131756337;

  public static final int protect_friend_state_four = 2131756338;

  public static final int protect_friend_state_one = 2131756339;

  public static final int protect_friend_state_three = 2131756340;

  public static final int protect_friend_state_two = 2131756341;

  public static final int protect_over = 2131756342;

  public static final int protect_start_title = 2131756343;

  public static final int protect_time_desc = 2131756344;

  public static final int protect_tips = 2131756345;

  public static final int protecting = 2131756346;

  public static final int protection_no = 2131756347;

  public static final int ptoto_leaving_message = 2131756348;

  public static final int ptoto_list_title = 2131756349;

  public static final int put_qrcode = 2131756350;

  public static final int pwd_error_freeze = 2131756351;

  public static final int pwd_text_hint = 2131756352;

  public static final int qq_information_cancel = 2131756353;

  public static final int qq_information_error = 2131756354;

  public static final int qr_photo_fail = 2131756355;

  public static final int qrcode_fail = 2131756356;

  /**
   * quick_press_Bootkey_actionBar_title holds 2131756357, position 1349. Its inner capitals are
   * part of the identifier. References must match that case exactly, or the program does not
   * compile.
   */
  public static final int quick_press_Bootkey_actionBar_title = 2131756357;

  public static final int quick_press_Bootkey_content = 2131756358;

  public static final int quick_press_voicewake_content = 2131756359;

  /**
   * rc_init_failed at 2131756360 (position 1352) opens a block of six rc_ names ending at
   * 2131756365. re_upload then holds 2131756366 and receive 2131756367: the underscore (95) in
   * "re_" sorts below the 'c' (99) in "rec".
   */
  public static final int rc_init_failed = 2131756360;

  public static final int rc_media_message_default_save_path = 2131756361;

  public static final int rc_notification_new_msg = 2131756362;

  public static final int rc_notification_new_plural_msg = 2131756363;

  public static final int rc_notification_ticker_text = 2131756364;

  public static final int rc_quit_custom_service = 2131756365;

  public static final int re_upload = 2131756366;

  public static final int receive = 2131756367;

  public static final int receive_warning_description = 2131756368;

  public static final int receive_warning_tip = 2131756369;

  public static final int record_my_voice = 2131756370;

  public static final int record_permission = 2131756371;

  public static final int record_permission_update = 2131756372;

  public static final int record_upload_fail = 2131756373;

  public static final int record_upload_success = 2131756374;

  public static final int recording = 2131756375;

  public static final int recording_by_myself = 2131756376;

  public static final int recording_complete = 2131756377;

  public static final int recording_completed = 2131756378;

  public static final int recording_completed_upload_failed = 2131756379;

  public static final int recording_description = 2131756380;

  public static final int recording_failed = 2131756381;

  public static final int recording_permission = 2131756382;

  public static final int recording_upload = 2131756383;

  public static final int recording_upload_failed = 2131756384;

  public static final int recording_upload_success = 2131756385;

  public static final int refuse = 2131756386;

  public static final int refused = 2131756387;

  /**
   * The relationship_ entries take 2131756388 (position 1380) to 2131756395. classmate, colleague,
   * confidante, friend, lover, parent, relative and type follow spelling order, so
   * relationship_type comes last.
   */
  public static final int relationship_classmate = 2131756388;

  public static final int relationship_colleague = 2131756389;

  public static final int relationship_confidante = 2131756390;

  public static final int relationship_friend = 2131756391;

  public static final int relationship_lover = 2131756392;

  public static final int relationship_parent = 2131756393;

  public static final int relationship_relative = 2131756394;

  public static final int relationship_type = 2131756395;

  public static final int remind_added = 2131756396;

  public static final int remind_calendar_tip = 2131756397;

  public static final int remind_calendar_title = 2131756398;

  public static final int remind_desc = 2131756399;

  public static final int remind_dialog_content = 2131756400;

  public static final int remind_messager = 2131756401;

  public static final int remind_set_fail = 2131756402;

  public static final int remind_set_success = 2131756403;

  public static final int remind_ta = 2131756404;

  public static final int remind_title = 2131756405;

  public static final int reminder_auto_picture = 2131756406;

  public static final int reminder_auto_share = 2131756407;

  public static final int reminder_messager_hint = 2131756408;

  public static final int reminder_messager_notification = 2131756409;

  public static final int replace_phone = 2131756410;

  public static final int request_permission_title_one = 2131756411;

  public static final int request_permission_title_three = 2131756412;

  public static final int request_permission_title_two = 2131756413;

  public static final int request_unfreeze = 2131756414;

  public static final int reset_contact_effective = 2131756415;

  public static final int reset_password = 2131756416;

  public static final int reset_safe_password = 2131756417;

  public static final int reset_time = 2131756418;

  public static final int return_top = 2131756419;

  /**
   * safeArea at 2131756420 (position 1412) and its extensions through safeArea_remind_me
   * (2131756431) come before safe_address (2131756432): 'A' (65) is below the underscore (95). The
   * lowercase safearea_ names start later, at 2131756449, because the underscore sorts below 'a'
   * (97).
   */
  public static final int safeArea = 2131756420;

  public static final int safeArea_add = 2131756421;

  public static final int safeArea_arrive_tips = 2131756422;

  public static final int safeArea_create_success = 2131756423;

  public static final int safeArea_data_acquisition_failed = 2131756424;

  public static final int safeArea_delete_content = 2131756425;

  public static final int safeArea_delete_success = 2131756426;

  public static final int safeArea_edit_success = 2131756427;

  public static final int safeArea_firend_location_error = 2131756428;

  public static final int safeArea_leave_tips = 2131756429;

  public static final int safeArea_location_error = 2131756430;

  public static final int safeArea_remind_me = 2131756431;

  public static final int safe_address = 2131756432;

  public static final int safe_area_hint_1 = 2131756433;

  public static final int safe_desc1 = 2131756434;

  public static final int safe_desc2 = 2131756435;

  public static final int safe_for = 2131756436;

  public static final int safe_for_tip = 2131756437;

  public static final int safe_number_four = 2131756438;

  public static final int safe_over_desc = 2131756439;

  public static final int safe_over_desc_four = 2131756440;

  public static final int safe_over_desc_one = 2131756441;

  public static final int safe_over_desc_three = 2131756442;

  public static final int safe_over_desc_two = 2131756443;

  public static final int safe_over_title = 2131756444;

  public static final int safe_point_off = 2131756445;

  public static final int safe_point_on = 2131756446;

  public static final int safe_pwd = 2131756447;

  public static final int safe_pwd_no = 2131756448;

  /**
   * safearea_add at 2131756449 (position 1441) differs from safeArea_add at 2131756421 only in the
   * case of one letter. Java treats them as two identifiers with values 28 apart. A call using the
   * wrong case compiles and asks for a different ID.
   */
  public static final int safearea_add = 2131756449;

  public static final int safearea_add_other = 2131756450;

  public static final int safearea_add_ta = 2131756451;

  public static final int safearea_from = 2131756452;

  public static final int safearea_pay_des = 2131756453;

  public static final int safearea_unlock = 2131756454;

  public static final int safearea_unlock_desc = 2131756455;

  public static final int safearea_use_rules = 2131756456;

  public static final int safety_service_explain = 2131756457;

  public static final int samsung_9008w = 2131756458;

  public static final int samsung_9008w_content = 2131756459;

  public static final int samsung_common_step1 = 2131756460;

  public static final int samsung_note_8 = 2131756461;

  public static final int samsung_note_8_content = 2131756462;

  public static final int samsung_other = 2131756463;

  public static final int samsung_other_content = 2131756464;

  public static final int samsung_s5 = 2131756465;

  public static final int samsung_s5_content = 2131756466;

  public static final int samsung_s7_edge = 2131756467;

  public static final int samsung_s7_edge_content = 2131756468;

  public static final int samsung_s8 = 2131756469;

  public static final int samsung_s8_content = 2131756470;

  public static final int samsung_s8_more = 2131756471;

  public static final int samsung_sm_g9008w_step1 = 2131756472;

  /**
   * save_button holds 2131756473, position 1465. The save_ names that follow, such as save_fail
   * and save_to_photo, keep the one-step order up to save_update at 2131756478. saving_settings
   * follows at 2131756479.
   */
  public static final int save_button = 2131756473;

  public static final int save_fail = 2131756474;

  public static final int save_new_contact = 2131756475;

  public static final int save_set_share = 2131756476;

  public static final int save_to_photo = 2131756477;

  public static final int save_update = 2131756478;

  public static final int saving_settings = 2131756479;

  public static final int scenes_desc = 2131756480;

  public static final int scenes_hint = 2131756481;

  public static final int scenes_home = 2131756482;

  public static final int scenes_home_go = 2131756483;

  public static final int scenes_meet = 2131756484;

  public static final int scenes_meet_go = 2131756485;

  public static final int scenes_other = 2131756486;

  public static final int scenes_other_go = 2131756487;

  public static final int scenes_title = 2131756488;

  public static final int scenes_upload_photo = 2131756489;

  public static final int scenes_upload_photo_home = 2131756490;

  public static final int scenes_upload_photo_meet = 2131756491;

  public static final int scenes_upload_photo_other = 2131756492;

  public static final int scenes_upload_photo_run = 2131756493;

  public static final int scenes_upload_photo_work = 2131756494;

  public static final int scenes_walk = 2131756495;

  public static final int scenes_walk_go = 2131756496;

  public static final int scenes_where = 2131756497;

  public static final int scenes_work = 2131756498;

  public static final int scenes_work_go = 2131756499;

  /**
   * search holds 2131756500, position 1492. The search_ names that extend it follow directly, up
   * to search_menu_title at 2131756506. seconds_ago then takes 2131756507, because 'c' (99) in
   * "sec" is above 'a' (97) in "sea".
   */
  public static final int search = 2131756500;

  public static final int search_content_dec = 2131756501;

  public static final int search_content_titile = 2131756502;

  public static final int search_friend_contacts = 2131756503;

  public static final int search_friend_desc = 2131756504;

  public static final int search_friend_no = 2131756505;

  public static final int search_menu_title = 2131756506;

  public static final int seconds_ago = 2131756507;

  public static final int select_from_qq = 2131756508;

  public static final int select_from_wechat = 2131756509;

  public static final int select_one_picture = 2131756510;

  public static final int send_message = 2131756511;

  public static final int send_new_message = 2131756512;

  public static final int send_to = 2131756513;

  public static final int send_vcode_success = 2131756514;

  public static final int sent_success = 2131756515;

  public static final int service_tel = 2131756516;

  public static final int set_asfepwd_dec = 2131756517;

  public static final int set_contacts = 2131756518;

  public static final int set_emergency_contacts = 2131756519;

  public static final int set_new_pwd = 2131756520;

  public static final int set_pwd = 2131756521;

  public static final int set_relation = 2131756522;

  public static final int set_remind_setting = 2131756523;

  public static final int set_safe_pwd = 2131756524;

  public static final int set_score = 2131756525;

  public static final int set_up = 2131756526;

  /**
   * setting at 2131756527 (position 1519) precedes setting_account_management (2131756528) and the
   * other setting_ names. The bare word stays first because it is a prefix of all of them.
   */
  public static final int setting = 2131756527;

  public static final int setting_account_management = 2131756528;

  public static final int setting_guide_timing_protection = 2131756529;

  public static final int setting_not_location_automatically = 2131756530;

  public static final int setting_novice_guidelines = 2131756531;

  public static final int setting_one_key_help = 2131756532;

  public static final int setting_real_time_protection = 2131756533;

  public static final int setting_view_the_guide = 2131756534;

  public static final int sex_type = 2131756535;

  /**
   * share at 2131756536 (position 1528) starts the share_ names, which end with share_url2 at
   * 2131756570. That is 35 values, and each suffix word sorts by spelling.
   */
  public static final int share = 2131756536;

  public static final int share_bbp_des = 2131756537;

  public static final int share_bbp_title = 2131756538;

  public static final int share_canceled = 2131756539;

  public static final int share_contacts_desc = 2131756540;

  public static final int share_contacts_title = 2131756541;

  public static final int share_crowdfunding_des = 2131756542;

  public static final int share_crowdfunding_title = 2131756543;

  public static final int share_des_menu = 2131756544;

  public static final int share_des_warn = 2131756545;

  public static final int share_failed = 2131756546;

  public static final int share_friend_desc = 2131756547;

  public static final int share_friend_title = 2131756548;

  public static final int share_image_download_faild = 2131756549;

  public static final int share_image_url1 = 2131756550;

  public static final int share_image_url2 = 2131756551;

  public static final int share_inform_des = 2131756552;

  public static final int share_inform_title = 2131756553;

  public static final int share_itinerary = 2131756554;

  public static final int share_location_title = 2131756555;

  public static final int share_location_title_wxp = 2131756556;

  public static final int share_newyear_desc = 2131756557;

  public static final int share_newyear_title = 2131756558;

  public static final int share_other = 2131756559;

  public static final int share_qr_buttom = 2131756560;

  public static final int share_qr_title = 2131756561;

  public static final int share_qr_top = 2131756562;

  public static final int share_success = 2131756563;

  public static final int share_title_menu = 2131756564;

  public static final int share_title_warn = 2131756565;

  public static final int share_to_friend = 2131756566;

  public static final int share_trace_img_url = 2131756567;

  public static final int share_trace_title = 2131756568;

  public static final int share_url1 = 2131756569;

  public static final int share_url2 = 2131756570;

  public static final int sheets = 2131756571;

  /**
   * sign_type_i (2131756572) precedes sign_type_ii (2131756573). The shorter name is a prefix of
   * the longer, so it comes first.
   */
  public static final int sign_type_i = 2131756572;

  public static final int sign_type_ii = 2131756573;

  public static final int six_hours = 2131756574;

  public static final int sms_110 = 2131756575;

  public static final int sms_body = 2131756576;

  public static final int sos_location = 2131756577;

  public static final int sos_time = 2131756578;

  public static final int special_medical_history = 2131756579;

  public static final int splash_skip = 2131756580;

  /**
   * The srl_ entries run from srl_content_empty at 2131756581 (position 1573) to srl_header_update
   * at 2131756596 (position 1588). That is 16 values: one content entry, seven footer entries and
   * eight header entries.
   */
  public static final int srl_content_empty = 2131756581;

  public static final int srl_footer_failed = 2131756582;

  public static final int srl_footer_finish = 2131756583;

  public static final int srl_footer_loading = 2131756584;

  public static final int srl_footer_nothing = 2131756585;

  public static final int srl_footer_pulling = 2131756586;

  public static final int srl_footer_refreshing = 2131756587;

  public static final int srl_footer_release = 2131756588;

  public static final int srl_header_failed = 2131756589;

  public static final int srl_header_finish = 2131756590;

  public static final int srl_header_loading = 2131756591;

  public static final int srl_header_pulling = 2131756592;

  public static final int srl_header_refreshing = 2131756593;

  public static final int srl_header_release = 2131756594;

  public static final int srl_header_secondary = 2131756595;

  public static final int srl_header_update = 2131756596;

  public static final int start_permission_toast = 2131756597;

  public static final int start_point_fail = 2131756598;

  public static final int start_protect = 2131756599;

  public static final int start_protect_main = 2131756600;

  public static final int state_certificate_failed = 2131756601;

  public static final int state_certificate_invalid = 2131756602;

  public static final int state_certificate_successed = 2131756603;

  /**
   * status_bar_notification_info_overflow holds 2131756604, position 1596. It lies between
   * start_protect_main and stealth_setting because "stat" sorts above "star" and below "stea".
   */
  public static final int status_bar_notification_info_overflow = 2131756604;

  public static final int stealth_setting = 2131756605;

  public static final int stealth_start_tip = 2131756606;

  public static final int stealth_tip = 2131756607;

  public static final int stranger = 2131756608;

  public static final int stranger_name = 2131756609;

  public static final int stranger_phone = 2131756610;

  /**
   * string_certificate at 2131756611 (position 1603) opens the string_ names, which end at
   * string_user_certificate, 2131756632. These are 22 fields whose names begin with "string", and
   * like all the others they hold only an int ID.
   */
  public static final int string_certificate = 2131756611;

  public static final int string_certificate_num = 2131756612;

  public static final int string_deposit_paid = 2131756613;

  public static final int string_deposit_result_tip1 = 2131756614;

  public static final int string_deposit_result_tip2 = 2131756615;

  public static final int string_deposit_result_tip3 = 2131756616;

  public static final int string_deposit_result_tip4 = 2131756617;

  public static final int string_deposit_result_tip5 = 2131756618;

  public static final int string_deposit_result_tip6 = 2131756619;

  public static final int string_deposit_success_tip = 2131756620;

  public static final int string_deposit_tip_1 = 2131756621;

  public static final int string_deposit_tip_2 = 2131756622;

  public static final int string_deposit_vip_for_free = 2131756623;

  public static final int string_done = 2131756624;

  public static final int string_exempted = 2131756625;

  public static final int string_pending_payment = 2131756626;

  public static final int string_private_service_deposit = 2131756627;

  public static final int string_realname = 2131756628;

  public static final int string_refund_deposit = 2131756629;

  public static final int string_refunding = 2131756630;

  public static final int string_think_again = 2131756631;

  public static final int string_user_certificate = 2131756632;

  public static final int subscribe_contact_privilege = 2131756633;

  public static final int subscribe_day_expired = 2131756634;

  public static final int subscribe_discount_des = 2131756635;

  public static final int subscribe_expired = 2131756636;

  public static final int subscribe_no_net = 2131756637;

  public static final int subscribe_no_prefer = 2131756638;

  public static final int subscribe_opened = 2131756639;

  public static final int subscribe_pay = 2131756640;

  public static final int subscribe_payment = 2131756641;

  public static final int subscribe_payment_alipay = 2131756642;

  public static final int subscribe_payment_wechat = 2131756643;

  public static final int subscribe_prefer = 2131756644;

  public static final int subscribe_privilege = 2131756645;

  public static final int subscribe_renewal = 2131756646;

  public static final int subscribe_rule = 2131756647;

  public static final int subscribe_safearea_privilege = 2131756648;

  public static final int subscribe_title = 2131756649;

  public static final int subscribe_unopen = 2131756650;

  public static final int talk_later = 2131756651;

  public static final int tap_circle_enter_safe = 2131756652;

  public static final int tap_circle_enter_urgent = 2131756653;

  public static final int tap_circle_set_time = 2131756654;

  public static final int tb_munion_tip_download_prefix = 2131756655;

  /**
   * tel_1 holds 2131756656, position 1648. The digit suffix needs no underscore-free form: the
   * name is used exactly as written, and its value is one above tb_munion_tip_download_prefix.
   */
  public static final int tel_1 = 2131756656;

  public static final int tell_her = 2131756657;

  public static final int tell_ta = 2131756658;

  public static final int three_minute_done = 2131756659;

  public static final int time_ing = 2131756660;

  public static final int time_over = 2131756661;

  public static final int timed_help = 2131756662;

  public static final int timed_reminder_hint = 2131756663;

  public static final int timed_reminder_title = 2131756664;

  /**
   * tip_contact_num (2131756665) and the other tip_ names come before tips (2131756676). The
   * underscore (95) sorts below 's' (115), so the single plural word sorts after every tip_ entry.
   */
  public static final int tip_contact_num = 2131756665;

  public static final int tip_for_old_user = 2131756666;

  public static final int tip_max_word_length = 2131756667;

  public static final int tip_no_gps = 2131756668;

  public static final int tip_no_gps_friend = 2131756669;

  public static final int tip_no_net = 2131756670;

  public static final int tip_no_net_counter = 2131756671;

  public static final int tip_protect_name_press = 2131756672;

  public static final int tip_protect_name_release = 2131756673;

  public static final int tip_take_a_word = 2131756674;

  public static final int tip_take_a_word_default = 2131756675;

  public static final int tips = 2131756676;

  public static final int title_activity_index = 2131756677;

  public static final int title_activity_zapapa_index = 2131756678;

  public static final int title_name = 2131756679;

  public static final int title_pinin = 2131756680;

  public static final int toady = 2131756681;

  public static final int toast_no_net = 2131756682;

  public static final int tool_calls = 2131756683;

  public static final int tool_flashlight = 2131756684;

  public static final int tool_voice = 2131756685;

  public static final int total_points = 2131756686;

  /**
   * tt_00_00 at 2131756687 (position 1679) starts a run of tt_ names ending with tt_will_play at
   * 2131756791 (position 1783). That is 1783 − 1679 + 1 = 105 consecutive values under this
   * prefix, the longest single-prefix run in the table.
   */
  public static final int tt_00_00 = 2131756687;

  public static final int tt_ad = 2131756688;

  public static final int tt_ad_logo_txt = 2131756689;

  public static final int tt_app_name = 2131756690;

  public static final int tt_app_privacy_dialog_title = 2131756691;

  public static final int tt_appdownloader_button_cancel_download = 2131756692;

  public static final int tt_appdownloader_button_queue_for_wifi = 2131756693;

  public static final int tt_appdownloader_button_start_now = 2131756694;

  public static final int tt_appdownloader_download_percent = 2131756695;

  public static final int tt_appdownloader_download_remaining = 2131756696;

  public static final int tt_appdownloader_download_unknown_title = 2131756697;

  public static final int tt_appdownloader_duration_hours = 2131756698;

  public static final int tt_appdownloader_duration_minutes = 2131756699;

  public static final int tt_appdownloader_duration_seconds = 2131756700;

  public static final int tt_appdownloader_jump_unknown_source = 2131756701;

  public static final int tt_appdownloader_label_cancel = 2131756702;

  public static final int tt_appdownloader_label_cancel_directly = 2131756703;

  public static final int tt_appdownloader_label_ok = 2131756704;

  public static final int tt_appdownloader_label_reserve_wifi = 2131756705;

  public static final int tt_appdownloader_notification_download = 2131756706;

  public static final int tt_appdownloader_notification_download_complete_open = 2131756707;

  public static final int tt_appdownloader_notification_download_complete_with_install = 2131756708;

  public static final int tt_appdownloader_notification_download_complete_without_install = 2131756709;

  public static final int tt_appdownloader_notification_download_continue = 2131756710;

  public static final int tt_appdownloader_notification_download_delete = 2131756711;

  public static final int tt_appdownloader_notification_download_failed = 2131756712;

  public static final int tt_appdownloader_notification_download_install = 2131756713;

  public static final int tt_appdownloader_notification_download_open = 2131756714;

  public static final int tt_appdownloader_notification_download_pause = 2131756715;

  public static final int tt_appdownloader_notification_download_restart = 2131756716;

  public static final int tt_appdownloader_notification_download_resume = 2131756717;

  public static final int tt_appdownloader_notification_download_space_failed = 2131756718;

  public static final int tt_appdownloader_notification_download_waiting_net = 2131756719;

  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131756720;

  public static final int tt_appdownloader_notification_downloading = 2131756721;

  public static final int tt_appdownloader_notification_install_finished_open = 2131756722;

  public static final int tt_appdownloader_notification_insufficient_space_error = 2131756723;

  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131756724;

  public static final int tt_appdownloader_notification_no_internet_error = 2131756725;

  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131756726;

  public static final int tt_appdownloader_notification_paused_in_background = 2131756727;

  public static final int tt_appdownloader_notification_pausing = 2131756728;

  public static final int tt_appdownloader_notification_prepare = 2131756729;

  public static final int tt_appdownloader_notification_request_btn_no = 2131756730;

  public static final int tt_appdownloader_notification_request_btn_yes = 2131756731;

  public static final int tt_appdownloader_notification_request_message = 2131756732;

  public static final int tt_appdownloader_notification_request_title = 2131756733;

  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131756734;

  public static final int tt_appdownloader_resume_in_wifi = 2131756735;

  public static final int tt_appdownloader_tip = 2131756736;

  public static final int tt_appdownloader_wifi_recommended_body = 2131756737;

  public static final int tt_appdownloader_wifi_recommended_title = 2131756738;

  public static final int tt_appdownloader_wifi_required_body = 2131756739;

  public static final int tt_appdownloader_wifi_required_title = 2131756740;

  public static final int tt_auto_play_cancel_text = 2131756741;

  public static final int tt_cancel = 2131756742;

  public static final int tt_comment_num = 2131756743;

  public static final int tt_comment_num_backup = 2131756744;

  public static final int tt_comment_score = 2131756745;

  public static final int tt_common_download_app_detail = 2131756746;

  public static final int tt_common_download_app_privacy = 2131756747;

  public static final int tt_common_download_cancel = 2131756748;

  public static final int tt_confirm_download = 2131756749;

  public static final int tt_confirm_download_have_app_name = 2131756750;

  public static final int tt_dislike_comment_hint = 2131756751;

  public static final int tt_dislike_feedback_repeat = 2131756752;

  public static final int tt_dislike_feedback_success = 2131756753;

  public static final int tt_dislike_header_tv_back = 2131756754;

  public static final int tt_dislike_header_tv_title = 2131756755;

  public static final int tt_dislike_other_suggest = 2131756756;

  public static final int tt_dislike_other_suggest_out = 2131756757;

  public static final int tt_dislike_submit = 2131756758;

  public static final int tt_full_screen_skip_tx = 2131756759;

  public static final int tt_label_cancel = 2131756760;

  public static final int tt_label_ok = 2131756761;

  public static final int tt_no_network = 2131756762;

  public static final int tt_open_app_detail_developer = 2131756763;

  public static final int tt_open_app_detail_privacy = 2131756764;

  public static final int tt_open_app_detail_privacy_list = 2131756765;

  public static final int tt_open_app_name = 2131756766;

  public static final int tt_open_app_version = 2131756767;

  public static final int tt_open_landing_page_app_name = 2131756768;

  public static final int tt_permission_denied = 2131756769;

  public static final int tt_playable_btn_play = 2131756770;

  public static final int tt_request_permission_descript_external_storage = 2131756771;

  public static final int tt_request_permission_descript_location = 2131756772;

  public static final int tt_request_permission_descript_read_phone_state = 2131756773;

  public static final int tt_reward_feedback = 2131756774;

  public static final int tt_reward_screen_skip_tx = 2131756775;

  public static final int tt_splash_click_bar_text = 2131756776;

  public static final int tt_splash_skip_tv_text = 2131756777;

  public static final int tt_tip = 2131756778;

  public static final int tt_unlike = 2131756779;

  public static final int tt_video_bytesize = 2131756780;

  public static final int tt_video_bytesize_M = 2131756781;

  public static final int tt_video_bytesize_MB = 2131756782;

  public static final int tt_video_continue_play = 2131756783;

  public static final int tt_video_dial_phone = 2131756784;

  public static final int tt_video_dial_replay = 2131756785;

  public static final int tt_video_download_apk = 2131756786;

  public static final int tt_video_mobile_go_detail = 2131756787;

  public static final int tt_video_retry_des_txt = 2131756788;

  public static final int tt_video_without_wifi_tips = 2131756789;

  public static final int tt_web_title_default = 2131756790;

  public static final int tt_will_play = 2131756791;

  /**
   * turned_on_protection holds 2131756792, position 1784. It comes right after the whole tt_ run
   * because 'u' (117) is one above 't' (116) at the second character.
   */
  public static final int turned_on_protection = 2131756792;

  /**
   * tv_add at 2131756793 (position 1785) starts the tv_ names, which run to tv_write_myself at
   * 2131756891 (position 1883). That is 99 values, sorted by the word after the prefix.
   */
  public static final int tv_add = 2131756793;

  public static final int tv_alarm_battery = 2131756794;

  public static final int tv_alarm_bind_success = 2131756795;

  public static final int tv_alarm_click_bind = 2131756796;

  public static final int tv_alarm_complete_info = 2131756797;

  public static final int tv_alarm_decription = 2131756798;

  public static final int tv_alarm_decription2 = 2131756799;

  public static final int tv_alarm_find_phone = 2131756800;

  public static final int tv_alarm_longclick = 2131756801;

  public static final int tv_alarm_no_complete_info = 2131756802;

  public static final int tv_alarm_power_off = 2131756803;

  public static final int tv_alarm_power_off_fail = 2131756804;

  public static final int tv_alarm_problem = 2131756805;

  public static final int tv_alarm_protection = 2131756806;

  public static final int tv_alarm_save_setting = 2131756807;

  public static final int tv_alarm_start_protection = 2131756808;

  public static final int tv_alarm_unbind = 2131756809;

  public static final int tv_allergy = 2131756810;

  public static final int tv_allergy_hint = 2131756811;

  public static final int tv_anaesthetic = 2131756812;

  public static final int tv_analgesic = 2131756813;

  public static final int tv_anemia = 2131756814;

  public static final int tv_antibiotic = 2131756815;

  public static final int tv_apoplexy = 2131756816;

  public static final int tv_bluetooth_closed = 2131756817;

  public static final int tv_call = 2131756818;

  public static final int tv_call_alarm = 2131756819;

  public static final int tv_camouflage_add_call = 2131756820;

  public static final int tv_camouflage_address = 2131756821;

  public static final int tv_camouflage_caller = 2131756822;

  public static final int tv_camouflage_contacts = 2131756823;

  public static final int tv_camouflage_error = 2131756824;

  public static final int tv_camouflage_hands_free = 2131756825;

  public static final int tv_camouflage_keyboard = 2131756826;

  public static final int tv_camouflage_mes = 2131756827;

  public static final int tv_camouflage_mute = 2131756828;

  public static final int tv_camouflage_record = 2131756829;

  public static final int tv_camouflage_remind = 2131756830;

  public static final int tv_cancer = 2131756831;

  public static final int tv_cardiopathy = 2131756832;

  public static final int tv_cephalosporin = 2131756833;

  public static final int tv_cirrhosis = 2131756834;

  public static final int tv_close = 2131756835;

  public static final int tv_complete_info_add = 2131756836;

  public static final int tv_complete_info_content = 2131756837;

  public static final int tv_complete_info_title = 2131756838;

  public static final int tv_connecting = 2131756839;

  public static final int tv_constitution = 2131756840;

  public static final int tv_content_unbind = 2131756841;

  public static final int tv_diabetes = 2131756842;

  public static final int tv_dialog_choice_bind = 2131756843;

  public static final int tv_dialog_choice_not_bind = 2131756844;

  public static final int tv_dialog_complete_info = 2131756845;

  public static final int tv_dialog_content_bind = 2131756846;

  public static final int tv_dialog_content_not_bind = 2131756847;

  public static final int tv_forget = 2131756848;

  public static final int tv_have_interest = 2131756849;

  public static final int tv_hypertension = 2131756850;

  public static final int tv_infectious = 2131756851;

  public static final int tv_journey_share_Introduction = 2131756852;

  public static final int tv_kidney = 2131756853;

  public static final int tv_lost_setting = 2131756854;

  public static final int tv_malignancy = 2131756855;

  public static final int tv_mall_explanation = 2131756856;

  public static final int tv_no_interest = 2131756857;

  public static final int tv_operation = 2131756858;

  public static final int tv_other = 2131756859;

  public static final int tv_penicillin = 2131756860;

  public static final int tv_photo = 2131756861;

  public static final int tv_photo_explanation = 2131756862;

  public static final int tv_phthisis = 2131756863;

  public static final int tv_protect_you = 2131756864;

  public static final int tv_puzzle = 2131756865;

  public static final int tv_real_name = 2131756866;

  public static final int tv_save_setting = 2131756867;

  public static final int tv_scan_qr = 2131756868;

  public static final int tv_sera = 2131756869;

  public static final int tv_share_friend = 2131756870;

  public static final int tv_share_trace_tip = 2131756871;

  public static final int tv_sign = 2131756872;

  public static final int tv_signed = 2131756873;

  public static final int tv_specialcases = 2131756874;

  public static final int tv_specialcases_hint = 2131756875;

  public static final int tv_specialcases_title = 2131756876;

  public static final int tv_streptomycin = 2131756877;

  public static final int tv_sulfonamides = 2131756878;

  public static final int tv_take_a_word = 2131756879;

  public static final int tv_tip_unbind = 2131756880;

  public static final int tv_tip_vip = 2131756881;

  public static final int tv_to_share = 2131756882;

  public static final int tv_to_share_button = 2131756883;

  public static final int tv_unbind_fail = 2131756884;

  public static final int tv_unbind_success = 2131756885;

  public static final int tv_virtual_voice_error = 2131756886;

  public static final int tv_virtual_voice_tip_content = 2131756887;

  public static final int tv_virtual_voice_tip_description = 2131756888;

  public static final int tv_virtual_voice_tip_know = 2131756889;

  public static final int tv_virtual_voice_tip_title = 2131756890;

  public static final int tv_write_myself = 2131756891;

  /**
   * tw__composer_hint at 2131756892 (position 1884) keeps its doubled underscore, and the four
   * tw__ names end at 2131756895. twelve_hours follows at 2131756896: the underscore (95) after
   * "tw" sorts below 'e' (101).
   */
  public static final int tw__composer_hint = 2131756892;

  public static final int tw__login_btn_txt = 2131756893;

  public static final int tw__max_tweet_chars = 2131756894;

  public static final int tw__post_tweet = 2131756895;

  public static final int twelve_hours = 2131756896;

  public static final int twiiter = 2131756897;

  public static final int two_hours = 2131756898;

  /**
   * unconfirm_description_overseas holds 2131756899, position 1891. It follows two_hours
   * (2131756898) because 'u' (117) is above 't' (116) at the first character, regardless of the
   * rest of the name.
   */
  public static final int unconfirm_description_overseas = 2131756899;

  public static final int unknown_location = 2131756900;

  public static final int up_to = 2131756901;

  public static final int upcoming = 2131756902;

  public static final int update_dialog_content = 2131756903;

  public static final int update_dialog_title = 2131756904;

  public static final int update_emergency_contacter = 2131756905;

  public static final int update_success = 2131756906;

  public static final int update_username = 2131756907;

  public static final int update_usernumber = 2131756908;

  public static final int upload_desc = 2131756909;

  public static final int upload_success = 2131756910;

  public static final int urgent_protect_en_name = 2131756911;

  public static final int urgent_protect_name_press = 2131756912;

  public static final int urgent_protect_name_release = 2131756913;

  public static final int url_error = 2131756914;

  /**
   * use_immediately (2131756915) precedes userGuide (2131756916) and its two extensions, and those
   * precede user_bind (2131756919). The underscore (95) sorts below 'r' (114), and then 'G' (71)
   * sorts below the underscore. Three spellings that look alike end up in this fixed order.
   */
  public static final int use_immediately = 2131756915;

  public static final int userGuide = 2131756916;

  public static final int userGuide_akey_clean = 2131756917;

  public static final int userGuide_auto_update = 2131756918;

  public static final int user_bind = 2131756919;

  public static final int user_data_no = 2131756920;

  public static final int user_data_update_success = 2131756921;

  public static final int user_defined = 2131756922;

  public static final int user_defined_relationship = 2131756923;

  public static final int user_fqa = 2131756924;

  public static final int user_info = 2131756925;

  public static final int user_login = 2131756926;

  public static final int verify_password = 2131756927;

  public static final int verifynumber_formaterror = 2131756928;

  public static final int video_help = 2131756929;

  public static final int video_live_error = 2131756930;

  public static final int video_tip1 = 2131756931;

  public static final int video_tip2 = 2131756932;

  public static final int video_wait_warning_tip = 2131756933;

  /**
   * vip_code_copy at 2131756934 (position 1926) begins the vip_ names. These include
   * vip_mine_state_seben, which must be spelled exactly that way. The run ends with vip_unlock at
   * 2131756982.
   */
  public static final int vip_code_copy = 2131756934;

  public static final int vip_code_desc_five = 2131756935;

  public static final int vip_code_desc_four = 2131756936;

  public static final int vip_code_desc_one = 2131756937;

  public static final int vip_code_desc_six = 2131756938;

  public static final int vip_code_desc_three = 2131756939;

  public static final int vip_code_desc_two = 2131756940;

  public static final int vip_code_title = 2131756941;

  public static final int vip_contact_desc_1 = 2131756942;

  public static final int vip_desc_1 = 2131756943;

  public static final int vip_desc_2 = 2131756944;

  public static final int vip_desc_3 = 2131756945;

  public static final int vip_fun_1 = 2131756946;

  public static final int vip_fun_2 = 2131756947;

  public static final int vip_fun_3 = 2131756948;

  public static final int vip_fun_4 = 2131756949;

  public static final int vip_fun_5 = 2131756950;

  public static final int vip_guide_safearea = 2131756951;

  public static final int vip_mine_name = 2131756952;

  public static final int vip_mine_state_eight = 2131756953;

  public static final int vip_mine_state_five = 2131756954;

  public static final int vip_mine_state_four = 2131756955;

  public static final int vip_mine_state_one = 2131756956;

  public static final int vip_mine_state_seben = 2131756957;

  public static final int vip_mine_state_six = 2131756958;

  public static final int vip_mine_state_three = 2131756959;

  public static final int vip_mine_state_two = 2131756960;

  public static final int vip_old_day_four = 2131756961;

  public static final int vip_old_day_one = 2131756962;

  public static final int vip_old_day_three = 2131756963;

  public static final int vip_old_day_two = 2131756964;

  public static final int vip_pay_desc_eight = 2131756965;

  public static final int vip_pay_desc_five = 2131756966;

  public static final int vip_pay_desc_four = 2131756967;

  public static final int vip_pay_desc_nine = 2131756968;

  public static final int vip_pay_desc_one = 2131756969;

  public static final int vip_pay_desc_seven = 2131756970;

  public static final int vip_pay_desc_six = 2131756971;

  public static final int vip_pay_desc_ten = 2131756972;

  public static final int vip_pay_desc_three = 2131756973;

  public static final int vip_pay_desc_two = 2131756974;

  public static final int vip_pay_new = 2131756975;

  public static final int vip_pay_new_tab = 2131756976;

  public static final int vip_pay_title = 2131756977;

  public static final int vip_safe_desc_1 = 2131756978;

  public static final int vip_safe_desc_2 = 2131756979;

  public static final int vip_state_open = 2131756980;

  public static final int vip_state_un_open = 2131756981;

  public static final int vip_unlock = 2131756982;

  /**
   * virtual_friend at 2131756983 (position 1975) precedes its suffixed forms, virtual_friend_five
   * through virtual_friend_two, at 2131756984 to 2131756990. The number words again follow
   * spelling rather than count.
   */
  public static final int virtual_friend = 2131756983;

  public static final int virtual_friend_five = 2131756984;

  public static final int virtual_friend_four = 2131756985;

  public static final int virtual_friend_one = 2131756986;

  public static final int virtual_friend_seven = 2131756987;

  public static final int virtual_friend_six = 2131756988;

  public static final int virtual_friend_three = 2131756989;

  public static final int virtual_friend_two = 2131756990;

  public static final int virtual_message_lady_five = 2131756991;

  public static final int virtual_message_lady_four = 2131756992;

  public static final int virtual_message_lady_one = 2131756993;

  public static final int virtual_message_lady_three = 2131756994;

  public static final int virtual_message_lady_two = 2131756995;

  public static final int virtual_message_momo_four = 2131756996;

  public static final int virtual_message_momo_one = 2131756997;

  public static final int virtual_message_momo_three = 2131756998;

  public static final int virtual_message_momo_two = 2131756999;

  public static final int virtual_message_one = 2131757000;

  public static final int virtual_message_recevie = 2131757001;

  public static final int virtual_message_three = 2131757002;

  public static final int virtual_message_two = 2131757003;

  public static final int virtual_prompt = 2131757004;

  public static final int vivo_common_step1 = 2131757005;

  public static final int vivo_common_step2 = 2131757006;

  public static final int vivo_common_step3 = 2131757007;

  public static final int vivo_common_step4 = 2131757008;

  public static final int vivo_other = 2131757009;

  public static final int vivo_other_content = 2131757010;

  public static final int vivo_vivox6sa_step1 = 2131757011;

  public static final int vivo_vivox6sa_step2 = 2131757012;

  public static final int vivo_vivox6sa_step3 = 2131757013;

  public static final int vivo_vivox9_step1 = 2131757014;

  public static final int vivo_vivox9_step2 = 2131757015;

  public static final int vivo_vivox9_step3 = 2131757016;

  public static final int vivo_x20 = 2131757017;

  public static final int vivo_x20_content = 2131757018;

  public static final int vivo_x6 = 2131757019;

  public static final int vivo_x6_content = 2131757020;

  public static final int vivo_x9 = 2131757021;

  public static final int vivo_x9_content = 2131757022;

  /**
   * voice_help_convenient holds 2131757023, position 2015. The voice_ names that follow run
   * through voice_wake_words_two at 2131757036, sorted by the words after the prefix.
   */
  public static final int voice_help_convenient = 2131757023;

  public static final int voice_help_fail_number = 2131757024;

  public static final int voice_help_fail_service = 2131757025;

  public static final int voice_help_later = 2131757026;

  public static final int voice_help_now = 2131757027;

  public static final int voice_help_vibration = 2131757028;

  public static final int voice_wake_hint_content = 2131757029;

  public static final int voice_wake_pause_hint = 2131757030;

  public static final int voice_wake_words_actionBar = 2131757031;

  public static final int voice_wake_words_four = 2131757032;

  public static final int voice_wake_words_hint = 2131757033;

  public static final int voice_wake_words_one = 2131757034;

  public static final int voice_wake_words_three = 2131757035;

  public static final int voice_wake_words_two = 2131757036;

  /**
   * wake_btn holds 2131757037, position 2029. Values have passed 2131757000 by here, and the
   * step-by-one rule still holds: adding 1 to any value in this stretch gives the next field's
   * value.
   */
  public static final int wake_btn = 2131757037;

  public static final int wake_guide_content = 2131757038;

  public static final int wake_setting_content = 2131757039;

  public static final int want_feedback = 2131757040;

  public static final int warning_invalid = 2131757041;

  public static final int we_are_friends = 2131757042;

  public static final int weather_detials = 2131757043;

  public static final int web_url_error = 2131757044;

  public static final int wechat_pay = 2131757045;

  public static final int wechat_public_number = 2131757046;

  public static final int weibo_space = 2131757047;

  public static final int weight_type = 2131757048;

  public static final int welcome = 2131757049;

  public static final int will_help = 2131757050;

  public static final int word_too_long = 2131757051;

  public static final int wrong_password = 2131757052;

  public static final int wx_connection_exception = 2131757053;

  /**
   * wx_missing holds 2131757054, position 2046, while the uppercase WX_missing holds 2131755190,
   * position 182. The two names differ only in case, and their values are 1864 apart. Swapping one
   * for the other still compiles but selects the other entry.
   */
  public static final int wx_missing = 2131757054;

  public static final int xiaomi_2014813_step1 = 2131757055;

  public static final int xiaomi_2014813_step2 = 2131757056;

  public static final int xiaomi_2014813_step3 = 2131757057;

  public static final int xiaomi_5s = 2131757058;

  public static final int xiaomi_5s_content = 2131757059;

  public static final int xiaomi_6 = 2131757060;

  public static final int xiaomi_6_content = 2131757061;

  public static final int xiaomi_common_step1 = 2131757062;

  public static final int xiaomi_common_step2 = 2131757063;

  public static final int xiaomi_common_step3 = 2131757064;

  public static final int xiaomi_common_step4 = 2131757065;

  public static final int xiaomi_hongmi = 2131757066;

  public static final int xiaomi_hongmi_content = 2131757067;

  public static final int xiaomi_mi5s_step1 = 2131757068;

  public static final int xiaomi_mi5s_step2 = 2131757069;

  public static final int xiaomi_mi5s_step3 = 2131757070;

  public static final int xiaomi_mi5s_step4 = 2131757071;

  public static final int xiaomi_minotelte_step1 = 2131757072;

  public static final int xiaomi_minotelte_step2 = 2131757073;

  public static final int xiaomi_minotelte_step3 = 2131757074;

  public static final int xiaomi_minotelte_step4 = 2131757075;

  public static final int xiaomi_note = 2131757076;

  public static final int xiaomi_note_content = 2131757077;

  public static final int xiaomi_notepro = 2131757078;

  public static final int xiaomi_other = 2131757079;

  public static final int xiaomi_other_content = 2131757080;

  /**
   * yzappsdk_save_image at 2131757081 (position 2073) and its two extensions come before the
   * yzsdk_ names. At the third character, 'a' (97) in "yza" sorts below 's' (115) in "yzs".
   */
  public static final int yzappsdk_save_image = 2131757081;

  public static final int yzappsdk_save_image_failed = 2131757082;

  public static final int yzappsdk_save_image_succeed = 2131757083;

  public static final int yzsdk_basic_original_price = 2131757084;

  public static final int yzsdk_basic_post_free = 2131757085;

  public static final int yzsdk_basic_prefix_left = 2131757086;

  public static final int yzsdk_basic_prefix_post_fee = 2131757087;

  public static final int yzsdk_basic_prefix_rmb = 2131757088;

  public static final int yzsdk_basic_prefix_sold = 2131757089;

  public static final int yzsdk_basic_pull_down = 2131757090;

  public static final int yzsdk_basic_pull_up = 2131757091;

  public static final int yzsdk_cart_clean_unavailable = 2131757092;

  public static final int yzsdk_cart_delete = 2131757093;

  public static final int yzsdk_cart_edit = 2131757094;

  public static final int yzsdk_cart_empty_go_shop = 2131757095;

  public static final int yzsdk_cart_empty_hint = 2131757096;

  public static final int yzsdk_cart_empty_title = 2131757097;

  public static final int yzsdk_cart_finish = 2131757098;

  public static final int yzsdk_cart_msg_ask_delete = 2131757099;

  public static final int yzsdk_cart_pay = 2131757100;

  public static final int yzsdk_cart_pay_hint = 2131757101;

  public static final int yzsdk_cart_pay_summary = 2131757102;

  public static final int yzsdk_cart_pay_with_num = 2131757103;

  public static final int yzsdk_cart_select_all = 2131757104;

  public static final int yzsdk_cart_unavailable_hint = 2131757105;

  public static final int yzsdk_copyright = 2131757106;

  public static final int yzsdk_detail_title_goods = 2131757107;

  public static final int yzsdk_detail_title_review = 2131757108;

  public static final int yzsdk_error_empty_url = 2131757109;

  public static final int yzsdk_error_in_authorization = 2131757110;

  public static final int yzsdk_error_not_a_url = 2131757111;

  public static final int yzsdk_error_plugin_not_register = 2131757112;

  public static final int yzsdk_error_try_again = 2131757113;

  public static final int yzsdk_input_camera = 2131757114;

  public static final int yzsdk_input_error_format = 2131757115;

  public static final int yzsdk_input_gallery = 2131757116;

  public static final int yzsdk_input_hint_clear = 2131757117;

  public static final int yzsdk_input_hint_id_number = 2131757118;

  public static final int yzsdk_input_hint_input_date = 2131757119;

  public static final int yzsdk_input_hint_input_email = 2131757120;

  public static final int yzsdk_input_hint_input_time = 2131757121;

  public static final int yzsdk_input_hint_multi_lines = 2131757122;

  public static final int yzsdk_input_hint_number = 2131757123;

  public static final int yzsdk_input_hint_text = 2131757124;

  public static final int yzsdk_input_hint_to_write = 2131757125;

  public static final int yzsdk_input_or = 2131757126;

  public static final int yzsdk_navigation_add_cart = 2131757127;

  public static final int yzsdk_navigation_buy_now = 2131757128;

  public static final int yzsdk_navigation_cart = 2131757129;

  public static final int yzsdk_navigation_invalid = 2131757130;

  public static final int yzsdk_navigation_off_shelf = 2131757131;

  public static final int yzsdk_navigation_prefix_time_left = 2131757132;

  public static final int yzsdk_navigation_see_others = 2131757133;

  public static final int yzsdk_navigation_shop = 2131757134;

  public static final int yzsdk_navigation_sold_oncoming = 2131757135;

  public static final int yzsdk_navigation_sold_out = 2131757136;

  public static final int yzsdk_popup_copy_goods_title = 2131757137;

  public static final int yzsdk_popup_copy_goods_url = 2131757138;

  public static final int yzsdk_popup_share = 2131757139;

  public static final int yzsdk_promotion_close_dialog = 2131757140;

  public static final int yzsdk_quantity_buy_count = 2131757141;

  public static final int yzsdk_quantity_goods_quota = 2131757142;

  public static final int yzsdk_quantity_hint_left = 2131757143;

  public static final int yzsdk_quantity_hint_quota = 2131757144;

  public static final int yzsdk_quantity_no_more = 2131757145;

  public static final int yzsdk_reviews_empty = 2131757146;

  public static final int yzsdk_reviews_load_failed = 2131757147;

  public static final int yzsdk_reviews_load_more = 2131757148;

  public static final int yzsdk_reviews_loading = 2131757149;

  public static final int yzsdk_reviews_no_more = 2131757150;

  public static final int yzsdk_reviews_seller_comment = 2131757151;

  public static final int yzsdk_sku_add_cart = 2131757152;

  public static final int yzsdk_sku_add_cart_success = 2131757153;

  public static final int yzsdk_sku_buy_now = 2131757154;

  public static final int yzsdk_sku_cannot_buy = 2131757155;

  public static final int yzsdk_sku_go_next = 2131757156;

  public static final int yzsdk_sku_please_select = 2131757157;

  public static final int yzsdk_sku_request_in_progress = 2131757158;

  public static final int yzsdk_sku_select = 2131757159;

  public static final int yzsdk_sku_selected = 2131757160;

  public static final int yzsdk_upload_hint = 2131757161;

  public static final int yzsdk_upload_picture = 2131757162;

  public static final int yzsdk_upload_picture_again = 2131757163;

  public static final int yzsdk_upload_picture_failed = 2131757164;

  public static final int yzsdk_upload_picture_in_progress = 2131757165;

  /**
   * This is the highest value in the class, 2131757166, position 2158. Positions 0 to 2158 give
   * 2159 values, which matches the 2159 fields, so every number from 2131755008 through 2131757166
   * belongs to exactly one field.
   */
  public static final int yzsdk_upload_picture_wait_a_minute = 2131757166;
}
