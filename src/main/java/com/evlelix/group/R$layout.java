/*
 * Gives each layout resource a name as a public static final int, so callers pass layout IDs by
 * name rather than by number. The class has no methods or state beyond these constants. All 268
 * values share the high half 0x7f0b. The low half counts up by one from 0x0000 to 0x010b in the
 * ASCII order of the field names, with no gaps or repeats. Because the values are compile-time
 * constants, each one is copied into every class that reads it when that class is compiled, so a
 * changed value reaches a caller only after the caller is recompiled.
 */
package com.evlelix.group;

/**
 * Final and without instance members, so nothing subclasses it and it serves only as a namespace;
 * callers read fields statically, as in R$layout.activity_login, which evaluates to 0x7f0b0049.
 */
public final class R$layout {
  /**
   * Entry 0 of the sequence: the low half of each later field equals its zero-based position in
   * the name-sorted list, so abc_action_menu_item_layout, the fourth name, is 0x0003.
   */
  public static final int abc_action_bar_title_item = 0x7f0b0000;
  public static final int abc_action_bar_up_container = 0x7f0b0001;
  public static final int abc_action_bar_view_list_nav_layout = 0x7f0b0002;
  public static final int abc_action_menu_item_layout = 0x7f0b0003;
  public static final int abc_action_menu_layout = 0x7f0b0004;
  public static final int abc_action_mode_bar = 0x7f0b0005;
  public static final int abc_action_mode_close_item_material = 0x7f0b0006;
  public static final int abc_activity_chooser_view = 0x7f0b0007;
  public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;
  public static final int abc_alert_dialog_material = 0x7f0b000a;
  public static final int abc_alert_dialog_title_material = 0x7f0b000b;
  public static final int abc_dialog_title_material = 0x7f0b000c;
  public static final int abc_expanded_menu_layout = 0x7f0b000d;
  public static final int abc_list_menu_item_checkbox = 0x7f0b000e;
  public static final int abc_list_menu_item_icon = 0x7f0b000f;
  public static final int abc_list_menu_item_layout = 0x7f0b0010;
  public static final int abc_list_menu_item_radio = 0x7f0b0011;
  public static final int abc_popup_menu_header_item_layout = 0x7f0b0012;
  public static final int abc_popup_menu_item_layout = 0x7f0b0013;
  public static final int abc_screen_content_include = 0x7f0b0014;
  public static final int abc_screen_simple = 0x7f0b0015;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0016;
  public static final int abc_screen_toolbar = 0x7f0b0017;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;
  public static final int abc_search_view = 0x7f0b0019;
  public static final int abc_select_dialog_material = 0x7f0b001a;
  /**
   * Ordering is by the whole name, not by prefix group: abc_ sorts before activity_ because 'b'
   * precedes 'c', so the 27 abc_ entries take 0x0000 through 0x001a and activity_account is entry
   * 27, 0x1b.
   */
  public static final int activity_account = 0x7f0b001b;
  public static final int activity_addfriend = 0x7f0b001c;
  public static final int activity_announcement = 0x7f0b001d;
  public static final int activity_binding_phone = 0x7f0b001e;
  public static final int activity_binding_phone_pwd = 0x7f0b001f;
  public static final int activity_binding_phone_success = 0x7f0b0020;
  public static final int activity_binding_phone_verify = 0x7f0b0021;
  public static final int activity_change_pwd = 0x7f0b0022;
  public static final int activity_chatting_setting = 0x7f0b0023;
  public static final int activity_click_like = 0x7f0b0024;
  public static final int activity_common = 0x7f0b0025;
  public static final int activity_delete_reason = 0x7f0b0026;
  public static final int activity_detailed_version_info = 0x7f0b0027;
  public static final int activity_dmq_chatmain = 0x7f0b0028;
  public static final int activity_dummy = 0x7f0b0029;
  public static final int activity_endisable_service = 0x7f0b002a;
  public static final int activity_exp_point_detail = 0x7f0b002b;
  public static final int activity_file_select = 0x7f0b002c;
  public static final int activity_forbidden_reason = 0x7f0b002d;
  public static final int activity_forbidden_setting = 0x7f0b002e;
  public static final int activity_forbiddencashing = 0x7f0b002f;
  public static final int activity_forum_intent_land = 0x7f0b0030;
  public static final int activity_forum_item_reply = 0x7f0b0031;
  public static final int activity_forum_minemenu = 0x7f0b0032;
  public static final int activity_forum_minemenu_editreply = 0x7f0b0033;
  public static final int activity_forum_minemenu_posting = 0x7f0b0034;
  public static final int activity_forum_minemenu_postingcontent = 0x7f0b0035;
  public static final int activity_forum_minemenu_publishnewpost = 0x7f0b0036;
  public static final int activity_forum_topic_list = 0x7f0b0037;
  public static final int activity_fragment = 0x7f0b0038;
  public static final int activity_friend_collection = 0x7f0b0039;
  public static final int activity_friend_details = 0x7f0b003a;
  public static final int activity_friend_list = 0x7f0b003b;
  public static final int activity_function_introduction = 0x7f0b003c;
  public static final int activity_graduation_school = 0x7f0b003d;
  public static final int activity_growth_strategy = 0x7f0b003e;
  public static final int activity_interaction_messages = 0x7f0b003f;
  public static final int activity_invite_friend = 0x7f0b0040;
  public static final int activity_list_banner = 0x7f0b0041;
  public static final int activity_list_layout = 0x7f0b0042;
  /**
   * The unsuffixed activity_listview sorts before its numbered siblings because a string that is a
   * prefix of a longer one comes first. The run is contiguous, so activity_listviewN for N from 2
   * to 6 equals 0x7f0b0042 + N; for example, activity_listview3 is 0x7f0b0045, and the unsuffixed
   * name takes the slot N = 1 would have.
   */
  public static final int activity_listview = 0x7f0b0043;
  public static final int activity_listview2 = 0x7f0b0044;
  public static final int activity_listview3 = 0x7f0b0045;
  public static final int activity_listview4 = 0x7f0b0046;
  public static final int activity_listview5 = 0x7f0b0047;
  public static final int activity_listview6 = 0x7f0b0048;
  public static final int activity_login = 0x7f0b0049;
  public static final int activity_login_log = 0x7f0b004a;
  public static final int activity_made_the_list = 0x7f0b004b;
  public static final int activity_mail_detail = 0x7f0b004c;
  public static final int activity_mainmine_setting = 0x7f0b004d;
  public static final int activity_menu = 0x7f0b004e;
  public static final int activity_moderator_new_plate = 0x7f0b004f;
  public static final int activity_moderator_new_plate_edit = 0x7f0b0050;
  public static final int activity_personal_level = 0x7f0b0051;
  public static final int activity_personal_profile = 0x7f0b0052;
  public static final int activity_photo_picker = 0x7f0b0053;
  public static final int activity_plate_moderation_operation = 0x7f0b0054;
  public static final int activity_publishnewselectpost = 0x7f0b0055;
  public static final int activity_publishnewvoicepost = 0x7f0b0056;
  public static final int activity_receipt_address = 0x7f0b0057;
  public static final int activity_register = 0x7f0b0058;
  public static final int activity_report_reason = 0x7f0b0059;
  public static final int activity_resign = 0x7f0b005a;
  public static final int activity_rv_list = 0x7f0b005b;
  public static final int activity_search = 0x7f0b005c;
  public static final int activity_select_area = 0x7f0b005d;
  public static final int activity_select_birth = 0x7f0b005e;
  public static final int activity_select_gender = 0x7f0b005f;
  public static final int activity_setting_tts = 0x7f0b0060;
  public static final int activity_single_edit = 0x7f0b0061;
  public static final int activity_topic_reply_list = 0x7f0b0062;
  public static final int activity_user_details = 0x7f0b0063;
  public static final int activity_version_info = 0x7f0b0064;
  public static final int activity_voice_absc = 0x7f0b0065;
  public static final int activity_voice_settings = 0x7f0b0066;
  public static final int activity_weibo_glue = 0x7f0b0067;
  /**
   * The activityview_ names follow every activity_ name rather than preceding them, since '_'
   * (0x5F) ranks below 'v' (0x76) at the ninth character: activity_weibo_glue is 0x67 and
   * activityview_register_phone is 0x68.
   */
  public static final int activityview_register_phone = 0x7f0b0068;
  public static final int activityview_register_settingpass = 0x7f0b0069;
  public static final int activityview_register_success = 0x7f0b006a;
  public static final int activityview_register_verifycode = 0x7f0b006b;
  /**
   * Numbering crosses from one name prefix to the next without a break, and the high half stays
   * 0x7f0b throughout, so nothing in a value tells an abc_, design_ or app-specific layout apart.
   */
  public static final int advert_list = 0x7f0b006c;
  public static final int bang_toolbar = 0x7f0b006d;
  public static final int common_tabitem = 0x7f0b006e;
  public static final int common_toolbar = 0x7f0b006f;
  /**
   * The design_ entries take 0x70 to 0x7d and, like the abc_ block, sit in the shared sequence
   * wherever their names sort, here between common_toolbar and dialog_for_shareposting.
   */
  public static final int design_bottom_navigation_item = 0x7f0b0070;
  public static final int design_bottom_sheet_dialog = 0x7f0b0071;
  public static final int design_layout_snackbar = 0x7f0b0072;
  public static final int design_layout_snackbar_include = 0x7f0b0073;
  public static final int design_layout_tab_icon = 0x7f0b0074;
  public static final int design_layout_tab_text = 0x7f0b0075;
  public static final int design_menu_item_action_area = 0x7f0b0076;
  public static final int design_navigation_item = 0x7f0b0077;
  public static final int design_navigation_item_header = 0x7f0b0078;
  public static final int design_navigation_item_separator = 0x7f0b0079;
  public static final int design_navigation_item_subheader = 0x7f0b007a;
  public static final int design_navigation_menu = 0x7f0b007b;
  public static final int design_navigation_menu_item = 0x7f0b007c;
  public static final int design_text_input_password_icon = 0x7f0b007d;
  public static final int dialog_for_shareposting = 0x7f0b007e;
  public static final int dialog_friendresult = 0x7f0b007f;
  public static final int dialog_input = 0x7f0b0080;
  /**
   * dialog_input_2 sits directly after dialog_input and before dialog_list because the shorter
   * name, a prefix of the longer, sorts first; the same rule puts design_layout_snackbar_include
   * right after design_layout_snackbar.
   */
  public static final int dialog_input_2 = 0x7f0b0081;
  public static final int dialog_list = 0x7f0b0082;
  public static final int dialog_loading = 0x7f0b0083;
  public static final int dialog_music_play = 0x7f0b0084;
  public static final int dialog_new_topic_tool = 0x7f0b0085;
  public static final int dialog_online_loading = 0x7f0b0086;
  public static final int dialog_policy = 0x7f0b0087;
  public static final int dialog_progress_compact = 0x7f0b0088;
  public static final int dialog_reply = 0x7f0b0089;
  public static final int dialog_showinfo = 0x7f0b008a;
  public static final int dialog_twobutton = 0x7f0b008b;
  public static final int dialog_update_confirm = 0x7f0b008c;
  public static final int empty_view = 0x7f0b008d;
  public static final int error_page = 0x7f0b008e;
  public static final int fragment_area = 0x7f0b008f;
  public static final int fragment_binding_phone_last = 0x7f0b0090;
  public static final int fragment_common_unlogin = 0x7f0b0091;
  public static final int fragment_company_profile = 0x7f0b0092;
  public static final int fragment_day = 0x7f0b0093;
  public static final int fragment_list = 0x7f0b0094;
  public static final int fragment_login = 0x7f0b0095;
  /**
   * fragment_login is followed by its _passitem and _phoneitem variants, 0x95 to 0x97, then
   * fragment_message_talk; variants stay next to their base name only while no other name falls
   * between them alphabetically.
   */
  public static final int fragment_login_passitem = 0x7f0b0096;
  public static final int fragment_login_phoneitem = 0x7f0b0097;
  public static final int fragment_message_talk = 0x7f0b0098;
  public static final int fragment_mine_mainmenu = 0x7f0b0099;
  public static final int fragment_month = 0x7f0b009a;
  public static final int fragment_personal_info = 0x7f0b009b;
  public static final int fragment_personal_level = 0x7f0b009c;
  public static final int fragment_personal_mail_list = 0x7f0b009d;
  public static final int fragment_personal_notify_settings = 0x7f0b009e;
  public static final int fragment_personal_privacy_settings = 0x7f0b009f;
  public static final int fragment_personal_profile = 0x7f0b00a0;
  public static final int fragment_personal_push_message_settings = 0x7f0b00a1;
  public static final int fragment_personal_push_messages = 0x7f0b00a2;
  public static final int fragment_personal_system_settings = 0x7f0b00a3;
  public static final int fragment_year = 0x7f0b00a4;
  /**
   * hw_voice_input precedes hwpush_trans_activity since '_' ranks below 'p'; item_2_text_1_img
   * then opens the item_ run at 0xa7 because digits rank below every lowercase letter.
   */
  public static final int hw_voice_input = 0x7f0b00a5;
  public static final int hwpush_trans_activity = 0x7f0b00a6;
  public static final int item_2_text_1_img = 0x7f0b00a7;
  public static final int item_3_textview = 0x7f0b00a8;
  public static final int item_advert = 0x7f0b00a9;
  public static final int item_applicant = 0x7f0b00aa;
  public static final int item_bang = 0x7f0b00ab;
  public static final int item_baseitem = 0x7f0b00ac;
  public static final int item_blacklist = 0x7f0b00ad;
  public static final int item_blacklist_record = 0x7f0b00ae;
  public static final int item_center_textview = 0x7f0b00af;
  public static final int item_chat_from_msg = 0x7f0b00b0;
  public static final int item_chat_send_msg = 0x7f0b00b1;
  public static final int item_command = 0x7f0b00b2;
  public static final int item_command_button = 0x7f0b00b3;
  public static final int item_count_plate = 0x7f0b00b4;
  public static final int item_dmim_mychating = 0x7f0b00b5;
  public static final int item_edittext_deletebutton = 0x7f0b00b6;
  public static final int item_file = 0x7f0b00b7;
  public static final int item_folder_layout = 0x7f0b00b8;
  public static final int item_forbidden = 0x7f0b00b9;
  public static final int item_forbidden_friend_record = 0x7f0b00ba;
  public static final int item_forum_posting = 0x7f0b00bb;
  public static final int item_forum_posting_theme = 0x7f0b00bc;
  public static final int item_friend_search_result = 0x7f0b00bd;
  public static final int item_intention = 0x7f0b00be;
  public static final int item_interaction_message = 0x7f0b00bf;
  public static final int item_listview3 = 0x7f0b00c0;
  public static final int item_loading_hint = 0x7f0b00c1;
  public static final int item_main_forum = 0x7f0b00c2;
  public static final int item_my_query_reply = 0x7f0b00c3;
  public static final int item_my_query_reply_list = 0x7f0b00c4;
  public static final int item_op = 0x7f0b00c5;
  public static final int item_openplate = 0x7f0b00c6;
  public static final int item_operator_manage = 0x7f0b00c7;
  public static final int item_photo_layout = 0x7f0b00c8;
  public static final int item_plate = 0x7f0b00c9;
  public static final int item_post_head = 0x7f0b00ca;
  public static final int item_push_message_list = 0x7f0b00cb;
  public static final int item_radiobutton = 0x7f0b00cc;
  public static final int item_receipt_address = 0x7f0b00cd;
  public static final int item_recruit_info = 0x7f0b00ce;
  public static final int item_report_manage = 0x7f0b00cf;
  public static final int item_search_record = 0x7f0b00d0;
  public static final int item_shop = 0x7f0b00d1;
  public static final int item_textview = 0x7f0b00d2;
  public static final int item_textview_1 = 0x7f0b00d3;
  public static final int item_textview_topic = 0x7f0b00d4;
  public static final int item_version_info = 0x7f0b00d5;
  public static final int layout_footer = 0x7f0b00d6;
  public static final int layout_footer2 = 0x7f0b00d7;
  public static final int layout_head = 0x7f0b00d8;
  /**
   * The loading names show '_' ranking below lowercase letters: loading (0xd9) comes first, then
   * loading_firstlogin, loading_layout, loading_row and loading_viewpage1 (0xda to 0xdd), and only
   * after them loadingpass (0xde), because '_' (0x5F) is lower than 'p' (0x70).
   */
  public static final int loading = 0x7f0b00d9;
  public static final int loading_firstlogin = 0x7f0b00da;
  public static final int loading_layout = 0x7f0b00db;
  public static final int loading_row = 0x7f0b00dc;
  public static final int loading_viewpage1 = 0x7f0b00dd;
  public static final int loadingpass = 0x7f0b00de;
  public static final int mall_exchange_explain = 0x7f0b00df;
  public static final int mall_toolbar = 0x7f0b00e0;
  /**
   * The notification_ block runs contiguously from 0xe1 to 0xef; a name with a longer shared stem,
   * such as notification_template_big_media_narrow_custom, lands right after
   * notification_template_big_media_narrow.
   */
  public static final int notification_action = 0x7f0b00e1;
  public static final int notification_action_tombstone = 0x7f0b00e2;
  public static final int notification_media_action = 0x7f0b00e3;
  public static final int notification_media_cancel_action = 0x7f0b00e4;
  public static final int notification_template_big_media = 0x7f0b00e5;
  public static final int notification_template_big_media_custom = 0x7f0b00e6;
  public static final int notification_template_big_media_narrow = 0x7f0b00e7;
  public static final int notification_template_big_media_narrow_custom = 0x7f0b00e8;
  public static final int notification_template_custom_big = 0x7f0b00e9;
  public static final int notification_template_icon_group = 0x7f0b00ea;
  public static final int notification_template_lines_media = 0x7f0b00eb;
  public static final int notification_template_media = 0x7f0b00ec;
  public static final int notification_template_media_custom = 0x7f0b00ed;
  public static final int notification_template_part_chronometer = 0x7f0b00ee;
  public static final int notification_template_part_time = 0x7f0b00ef;
  public static final int number_select_item = 0x7f0b00f0;
  public static final int popupwindow_chat_longpress = 0x7f0b00f1;
  public static final int popupwindow_item_forlistview = 0x7f0b00f2;
  public static final int popupwindow_listview = 0x7f0b00f3;
  public static final int popupwindow_play_music = 0x7f0b00f4;
  public static final int popupwindow_topic_longpress = 0x7f0b00f5;
  public static final int push_message_listview = 0x7f0b00f6;
  public static final int quick_view_load_more = 0x7f0b00f7;
  /**
   * Plain alphabetical order continues here: 'q' precedes 's', so quick_view_load_more is 0xf7 and
   * select_dialog_item_material is 0xf8.
   */
  public static final int select_dialog_item_material = 0x7f0b00f8;
  public static final int select_dialog_multichoice_material = 0x7f0b00f9;
  public static final int select_dialog_singlechoice_material = 0x7f0b00fa;
  public static final int support_simple_spinner_dropdown_item = 0x7f0b00fb;
  public static final int tab_view = 0x7f0b00fc;
  public static final int toast_image_text = 0x7f0b00fd;
  public static final int tooltip = 0x7f0b00fe;
  /**
   * umeng_union_download_layout takes 0xff, the last value whose low half fits in one byte, and
   * the next entry moves on to 0x0100. The high half still stays 0x7f0b, since 268 entries are far
   * below the 65536 the low half can hold.
   */
  public static final int umeng_union_download_layout = 0x7f0b00ff;
  public static final int umeng_union_download_multielement_layout = 0x7f0b0100;
  public static final int umeng_union_download_notification_layout = 0x7f0b0101;
  public static final int umeng_union_floaticon_layout = 0x7f0b0102;
  public static final int umeng_union_notification_layout = 0x7f0b0103;
  public static final int umeng_union_splash_layout = 0x7f0b0104;
  public static final int umeng_union_web_layout = 0x7f0b0105;
  public static final int upush_bar_image_notification = 0x7f0b0106;
  public static final int upush_notification_banner = 0x7f0b0107;
  public static final int voice_input = 0x7f0b0108;
  public static final int voice_record = 0x7f0b0109;
  public static final int vote_item_layout = 0x7f0b010a;
  /**
   * Last entry, 0x010b, which is 267, so the class holds 268 IDs. Because each value reflects only
   * a name's place in the sorted list, callers use the field name and never a literal number or an
   * offset from a neighbouring field.
   */
  public static final int vote_item_listview = 0x7f0b010b;
}
