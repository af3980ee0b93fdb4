/*
 * Names the image resources as public static final int IDs, with no logic of its own. The 148
 * values share the high half 0x7f0c and count up by one from 0x0000 to 0x0093 in the ASCII order
 * of the names, so a name's value is its position in that order. Each value is a compile-time
 * constant and is copied into callers when they are compiled.
 */
package com.evlelix.group;

/**
 * Final and without instance members; fields are read statically, as in R$mipmap.logo, which is
 * 0x7f0c0078.
 */
public final class R$mipmap {
  public static final int add = 0x7f0c0000;
  public static final int close = 0x7f0c0001;
  public static final int down_arrow = 0x7f0c0002;
  public static final int head = 0x7f0c0003;
  public static final int head_m = 0x7f0c0004;
  public static final int head_wm = 0x7f0c0005;
  public static final int ic_launcher = 0x7f0c0006;
  public static final int ic_photo_loading = 0x7f0c0007;
  /**
   * ic_launcher and ic_photo_loading come before every icon_ name because '_' (0x5F) ranks below
   * 'o' (0x6F) at the third character.
   */
  public static final int icon_account = 0x7f0c0008;
  public static final int icon_add_f = 0x7f0c0009;
  public static final int icon_application = 0x7f0c000a;
  public static final int icon_cancel = 0x7f0c000b;
  public static final int icon_check = 0x7f0c000c;
  /**
   * icon_checked directly follows icon_check, its prefix, and icon_clear follows both since 'h'
   * precedes 'l'; the unchecked pair near the end is ordered the same way.
   */
  public static final int icon_checked = 0x7f0c000d;
  public static final int icon_clear = 0x7f0c000e;
  public static final int icon_dm = 0x7f0c000f;
  public static final int icon_dmq = 0x7f0c0010;
  public static final int icon_done = 0x7f0c0011;
  public static final int icon_edition = 0x7f0c0012;
  public static final int icon_exemption = 0x7f0c0013;
  public static final int icon_feedback = 0x7f0c0014;
  public static final int icon_forum_b = 0x7f0c0015;
  public static final int icon_forum_g = 0x7f0c0016;
  public static final int icon_friends_b = 0x7f0c0017;
  public static final int icon_friends_g = 0x7f0c0018;
  public static final int icon_function = 0x7f0c0019;
  public static final int icon_gender_m = 0x7f0c001a;
  public static final int icon_gender_wm = 0x7f0c001b;
  public static final int icon_hua = 0x7f0c001c;
  public static final int icon_info = 0x7f0c001d;
  public static final int icon_job_b = 0x7f0c001e;
  public static final int icon_job_g = 0x7f0c001f;
  public static final int icon_lun = 0x7f0c0020;
  /**
   * The lv entries are not laid out by number: icon_lv10 (0x22) follows icon_lv1 (0x21) because
   * '0' ranks below '_', and icon_lv1_gray only arrives at 0x34, after icon_lv18_gray, so icon_lv2
   * is 0x35. Picking one of these by adding a number to a base ID therefore fails, and a lookup
   * needs an explicit table from number to field.
   */
  public static final int icon_lv1 = 0x7f0c0021;
  public static final int icon_lv10 = 0x7f0c0022;
  public static final int icon_lv10_gray = 0x7f0c0023;
  public static final int icon_lv11 = 0x7f0c0024;
  public static final int icon_lv11_gray = 0x7f0c0025;
  public static final int icon_lv12 = 0x7f0c0026;
  public static final int icon_lv12_gray = 0x7f0c0027;
  public static final int icon_lv13 = 0x7f0c0028;
  public static final int icon_lv13_gray = 0x7f0c0029;
  public static final int icon_lv14 = 0x7f0c002a;
  public static final int icon_lv14_gray = 0x7f0c002b;
  public static final int icon_lv15 = 0x7f0c002c;
  public static final int icon_lv15_gray = 0x7f0c002d;
  public static final int icon_lv16 = 0x7f0c002e;
  public static final int icon_lv16_gray = 0x7f0c002f;
  public static final int icon_lv17 = 0x7f0c0030;
  public static final int icon_lv17_gray = 0x7f0c0031;
  public static final int icon_lv18 = 0x7f0c0032;
  public static final int icon_lv18_gray = 0x7f0c0033;
  public static final int icon_lv1_gray = 0x7f0c0034;
  public static final int icon_lv2 = 0x7f0c0035;
  public static final int icon_lv2_gray = 0x7f0c0036;
  public static final int icon_lv3 = 0x7f0c0037;
  public static final int icon_lv3_gray = 0x7f0c0038;
  public static final int icon_lv4 = 0x7f0c0039;
  public static final int icon_lv4_gray = 0x7f0c003a;
  public static final int icon_lv5 = 0x7f0c003b;
  public static final int icon_lv5_gray = 0x7f0c003c;
  public static final int icon_lv6 = 0x7f0c003d;
  public static final int icon_lv6_gray = 0x7f0c003e;
  public static final int icon_lv7 = 0x7f0c003f;
  public static final int icon_lv7_gray = 0x7f0c0040;
  public static final int icon_lv8 = 0x7f0c0041;
  public static final int icon_lv8_gray = 0x7f0c0042;
  public static final int icon_lv9 = 0x7f0c0043;
  public static final int icon_lv9_gray = 0x7f0c0044;
  public static final int icon_mail = 0x7f0c0045;
  public static final int icon_mine_b = 0x7f0c0046;
  public static final int icon_mine_g = 0x7f0c0047;
  public static final int icon_more = 0x7f0c0048;
  public static final int icon_more_voice = 0x7f0c0049;
  public static final int icon_next = 0x7f0c004a;
  public static final int icon_notice = 0x7f0c004b;
  public static final int icon_off = 0x7f0c004c;
  public static final int icon_personal = 0x7f0c004d;
  public static final int icon_phone = 0x7f0c004e;
  public static final int icon_play = 0x7f0c004f;
  public static final int icon_push = 0x7f0c0050;
  public static final int icon_read = 0x7f0c0051;
  public static final int icon_recruit = 0x7f0c0052;
  public static final int icon_recruit_2 = 0x7f0c0053;
  public static final int icon_remind = 0x7f0c0054;
  public static final int icon_return = 0x7f0c0055;
  public static final int icon_right = 0x7f0c0056;
  public static final int icon_set = 0x7f0c0057;
  public static final int icon_share_message = 0x7f0c0058;
  public static final int icon_share_pyq = 0x7f0c0059;
  public static final int icon_share_qq = 0x7f0c005a;
  public static final int icon_share_weibo = 0x7f0c005b;
  public static final int icon_share_wx = 0x7f0c005c;
  public static final int icon_sign = 0x7f0c005d;
  public static final int icon_switch_off = 0x7f0c005e;
  public static final int icon_switch_on = 0x7f0c005f;
  public static final int icon_tape = 0x7f0c0060;
  public static final int icon_top = 0x7f0c0061;
  public static final int icon_uncheck = 0x7f0c0062;
  public static final int icon_unchecked = 0x7f0c0063;
  public static final int icon_up = 0x7f0c0064;
  public static final int icon_voice = 0x7f0c0065;
  public static final int icon_wrong = 0x7f0c0066;
  public static final int icon_xun = 0x7f0c0067;
  public static final int icon_yan = 0x7f0c0068;
  public static final int img_delete = 0x7f0c0069;
  public static final int img_none = 0x7f0c006a;
  public static final int img_search = 0x7f0c006b;
  public static final int img_voice = 0x7f0c006c;
  /**
   * loading1 to loading4 are contiguous, so loadingN is 0x7f0c006c + N (loading3 is 0x6f);
   * loadingimg_1 follows them since digits rank below 'i'.
   */
  public static final int loading1 = 0x7f0c006d;
  public static final int loading2 = 0x7f0c006e;
  public static final int loading3 = 0x7f0c006f;
  public static final int loading4 = 0x7f0c0070;
  public static final int loadingimg_1 = 0x7f0c0071;
  public static final int loadingimg_2 = 0x7f0c0072;
  public static final int login_bg = 0x7f0c0073;
  public static final int login_logo = 0x7f0c0074;
  public static final int login_logo_qq = 0x7f0c0075;
  public static final int login_logo_weibo = 0x7f0c0076;
  public static final int login_logo_weixin = 0x7f0c0077;
  /**
   * logo (0x78) comes after the four login_ entries because 'i' ranks below 'o' at the fourth
   * character.
   */
  public static final int logo = 0x7f0c0078;
  public static final int order_asc = 0x7f0c0079;
  public static final int order_desc = 0x7f0c007a;
  public static final int pause_music = 0x7f0c007b;
  public static final int play_backward = 0x7f0c007c;
  public static final int play_forward = 0x7f0c007d;
  public static final int play_last = 0x7f0c007e;
  public static final int play_list = 0x7f0c007f;
  public static final int play_music = 0x7f0c0080;
  public static final int play_next = 0x7f0c0081;
  public static final int play_speed = 0x7f0c0082;
  /**
   * The two-digit numbering keeps name order equal to numeric order, so the 14 record_animate
   * entries are contiguous and entry n is 0x7f0c0082 + n: record_animate_01 is 0x83 and
   * record_animate_14 is 0x82 + 0x0e = 0x90.
   */
  public static final int record_animate_01 = 0x7f0c0083;
  public static final int record_animate_02 = 0x7f0c0084;
  public static final int record_animate_03 = 0x7f0c0085;
  public static final int record_animate_04 = 0x7f0c0086;
  public static final int record_animate_05 = 0x7f0c0087;
  public static final int record_animate_06 = 0x7f0c0088;
  public static final int record_animate_07 = 0x7f0c0089;
  public static final int record_animate_08 = 0x7f0c008a;
  public static final int record_animate_09 = 0x7f0c008b;
  public static final int record_animate_10 = 0x7f0c008c;
  public static final int record_animate_11 = 0x7f0c008d;
  public static final int record_animate_12 = 0x7f0c008e;
  public static final int record_animate_13 = 0x7f0c008f;
  public static final int record_animate_14 = 0x7f0c0090;
  public static final int reduce = 0x7f0c0091;
  public static final int search = 0x7f0c0092;
  /**
   * Last entry, 0x93 = 147, giving 148 IDs.
   */
  public static final int totop = 0x7f0c0093;
}
