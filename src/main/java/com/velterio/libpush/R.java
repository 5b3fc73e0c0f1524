package com.velterio.libpush;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int c_buoycircle_hide_float_eye_off_gray = 0x7f070087;
        public static final int c_buoycircle_hide_float_top = 0x7f070088;
        public static final int c_buoycircle_hide_guide = 0x7f070089;
        public static final int c_buoycircle_hide_shape = 0x7f07008a;
        public static final int c_buoycircle_hide_shape_red = 0x7f07008b;
        public static final int c_buoycircle_icon = 0x7f07008c;
        public static final int c_buoycircle_icon_normal = 0x7f07008d;
        public static final int c_buoycircle_red_dot = 0x7f07008e;
        public static final int jpush_ic_richpush_actionbar_back = 0x7f07014c;
        public static final int jpush_ic_richpush_actionbar_divider = 0x7f07014d;
        public static final int jpush_richpush_btn_selector = 0x7f07014f;
        public static final int jpush_richpush_progressbar = 0x7f070150;
        public static final int upsdk_btn_emphasis_normal_layer = 0x7f0701e4;
        public static final int upsdk_cancel_bg = 0x7f0701e5;
        public static final int upsdk_cancel_normal = 0x7f0701e6;
        public static final int upsdk_cancel_pressed_bg = 0x7f0701e7;
        public static final int upsdk_third_download_bg = 0x7f0701e8;
        public static final int upsdk_update_all_button = 0x7f0701e9;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f001c;
        public static final int c_buoycircle_abort = 0x7f0f002b;
        public static final int c_buoycircle_abort_message = 0x7f0f002c;
        public static final int c_buoycircle_appmarket_name = 0x7f0f002d;
        public static final int c_buoycircle_auto_hide_notice = 0x7f0f002e;
        public static final int c_buoycircle_cancel = 0x7f0f002f;
        public static final int c_buoycircle_check_failure = 0x7f0f0030;
        public static final int c_buoycircle_checking = 0x7f0f0031;
        public static final int c_buoycircle_confirm = 0x7f0f0032;
        public static final int c_buoycircle_download_failure = 0x7f0f0033;
        public static final int c_buoycircle_download_no_space = 0x7f0f0034;
        public static final int c_buoycircle_download_retry = 0x7f0f0035;
        public static final int c_buoycircle_downloading_loading = 0x7f0f0036;
        public static final int c_buoycircle_floatwindow_click_fail_toast = 0x7f0f0037;
        public static final int c_buoycircle_hide_guide_btn_cancel = 0x7f0f0038;
        public static final int c_buoycircle_hide_guide_btn_confirm = 0x7f0f0039;
        public static final int c_buoycircle_hide_guide_content_nosensor = 0x7f0f003a;
        public static final int c_buoycircle_hide_guide_content_sensor = 0x7f0f003b;
        public static final int c_buoycircle_hide_guide_noremind = 0x7f0f003c;
        public static final int c_buoycircle_hide_guide_title = 0x7f0f003d;
        public static final int c_buoycircle_install = 0x7f0f003e;
        public static final int c_buoycircle_no = 0x7f0f003f;
        public static final int c_buoycircle_retry = 0x7f0f0040;
        public static final int c_buoycircle_update_message_new = 0x7f0f0041;
        public static final int hms_abort = 0x7f0f004b;
        public static final int hms_abort_message = 0x7f0f004c;
        public static final int hms_bindfaildlg_message = 0x7f0f004d;
        public static final int hms_bindfaildlg_title = 0x7f0f004e;
        public static final int hms_cancel = 0x7f0f004f;
        public static final int hms_check_failure = 0x7f0f0050;
        public static final int hms_check_no_update = 0x7f0f0051;
        public static final int hms_checking = 0x7f0f0052;
        public static final int hms_confirm = 0x7f0f0053;
        public static final int hms_download_failure = 0x7f0f0054;
        public static final int hms_download_no_space = 0x7f0f0055;
        public static final int hms_download_retry = 0x7f0f0056;
        public static final int hms_downloading = 0x7f0f0057;
        public static final int hms_downloading_loading = 0x7f0f0058;
        public static final int hms_downloading_new = 0x7f0f0059;
        public static final int hms_game_login_notice = 0x7f0f005a;
        public static final int hms_gamebox_name = 0x7f0f005b;
        public static final int hms_install = 0x7f0f005c;
        public static final int hms_install_message = 0x7f0f005d;
        public static final int hms_push_channel = 0x7f0f005e;
        public static final int hms_retry = 0x7f0f005f;
        public static final int hms_update = 0x7f0f0060;
        public static final int hms_update_message = 0x7f0f0061;
        public static final int hms_update_message_new = 0x7f0f0062;
        public static final int hms_update_title = 0x7f0f0063;
        public static final int jg_channel_name_p_default = 0x7f0f006a;
        public static final int jg_channel_name_p_high = 0x7f0f006b;
        public static final int jg_channel_name_p_low = 0x7f0f006c;
        public static final int jg_channel_name_p_min = 0x7f0f006d;
        public static final int upsdk_app_dl_installing = 0x7f0f010d;
        public static final int upsdk_app_download_info_new = 0x7f0f010e;
        public static final int upsdk_app_size = 0x7f0f010f;
        public static final int upsdk_app_version = 0x7f0f0110;
        public static final int upsdk_cancel = 0x7f0f0111;
        public static final int upsdk_checking_update_prompt = 0x7f0f0112;
        public static final int upsdk_choice_update = 0x7f0f0113;
        public static final int upsdk_connect_server_fail_prompt_toast = 0x7f0f0114;
        public static final int upsdk_detail = 0x7f0f0115;
        public static final int upsdk_getting_message_fail_prompt_toast = 0x7f0f0116;
        public static final int upsdk_install = 0x7f0f0117;
        public static final int upsdk_no_available_network_prompt_toast = 0x7f0f0118;
        public static final int upsdk_ota_app_name = 0x7f0f0119;
        public static final int upsdk_ota_cancel = 0x7f0f011a;
        public static final int upsdk_ota_force_cancel_new = 0x7f0f011b;
        public static final int upsdk_ota_notify_updatebtn = 0x7f0f011c;
        public static final int upsdk_ota_title = 0x7f0f011d;
        public static final int upsdk_storage_utils = 0x7f0f011e;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f0f011f;
        public static final int upsdk_third_app_dl_install_failed = 0x7f0f0120;
        public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f0f0121;
        public static final int upsdk_update_check_no_new_version = 0x7f0f0122;
        public static final int upsdk_updating = 0x7f0f0123;

        private string() {
        }
    }

    public static final class style {
        public static final int MyDialogStyle = 0x7f1000cd;
        public static final int upsdkDlDialog = 0x7f10021d;

        private style() {
        }
    }

    public static final class id {
        public static final int action = 0x7f080034;
        public static final int actionbarLayoutId = 0x7f080047;
        public static final int allsize_textview = 0x7f080050;
        public static final int appsize_textview = 0x7f080052;
        public static final int big_pic = 0x7f080059;
        public static final int cancel_bg = 0x7f080076;
        public static final int cancel_imageview = 0x7f080077;
        public static final int content_layout = 0x7f0800a8;
        public static final int content_textview = 0x7f0800a9;
        public static final int divider = 0x7f0800bb;
        public static final int download_info_progress = 0x7f0800bc;
        public static final int fullWebView = 0x7f0800ea;
        public static final int game_id_buoy_hide_guide_checklayout = 0x7f0800eb;
        public static final int game_id_buoy_hide_guide_gif = 0x7f0800ec;
        public static final int game_id_buoy_hide_guide_remind = 0x7f0800ed;
        public static final int game_id_buoy_hide_guide_text = 0x7f0800ee;
        public static final int game_id_buoy_hide_notice_bg = 0x7f0800ef;
        public static final int game_id_buoy_hide_notice_view = 0x7f0800f0;
        public static final int half_hide_small_icon = 0x7f0800fb;
        public static final int hms_message_text = 0x7f0800fe;
        public static final int hms_progress_bar = 0x7f0800ff;
        public static final int hms_progress_text = 0x7f080100;
        public static final int icon = 0x7f080107;
        public static final int imgRichpushBtnBack = 0x7f080117;
        public static final int imgView = 0x7f080118;
        public static final int line1 = 0x7f080173;
        public static final int line3 = 0x7f080174;
        public static final int linear_buttons = 0x7f080175;
        public static final int linear_icons = 0x7f080179;
        public static final int login_notice_view = 0x7f080191;
        public static final int message_text = 0x7f08019f;
        public static final int name_layout = 0x7f0801a9;
        public static final int name_textview = 0x7f0801ab;
        public static final int popLayoutId = 0x7f0801d3;
        public static final int progress_bar = 0x7f0801d6;
        public static final int progress_text = 0x7f0801d9;
        public static final int pushPrograssBar = 0x7f0801dc;
        public static final int push_notification_bg = 0x7f0801dd;
        public static final int push_notification_big_icon = 0x7f0801de;
        public static final int push_notification_content = 0x7f0801df;
        public static final int push_notification_content_one_line = 0x7f0801e0;
        public static final int push_notification_date = 0x7f0801e1;
        public static final int push_notification_dot = 0x7f0801e2;
        public static final int push_notification_layout_lefttop = 0x7f0801e3;
        public static final int push_notification_small_icon = 0x7f0801e4;
        public static final int push_notification_style_1 = 0x7f0801e5;
        public static final int push_notification_style_1_big_icon = 0x7f0801e6;
        public static final int push_notification_style_1_content = 0x7f0801e7;
        public static final int push_notification_style_1_date = 0x7f0801e8;
        public static final int push_notification_style_1_title = 0x7f0801e9;
        public static final int push_notification_style_default = 0x7f0801ea;
        public static final int push_notification_sub_title = 0x7f0801eb;
        public static final int push_notification_title = 0x7f0801ec;
        public static final int push_root_view = 0x7f0801ed;
        public static final int right_btn = 0x7f0801fa;
        public static final int rlRichpushTitleBar = 0x7f080218;
        public static final int scroll_layout = 0x7f08023f;
        public static final int size_layout = 0x7f08025a;
        public static final int small_btn = 0x7f08025d;
        public static final int small_icon = 0x7f08025e;
        public static final int small_window_layout = 0x7f08025f;
        public static final int smallicon = 0x7f080260;
        public static final int status_bar_latest_event_content = 0x7f080276;
        public static final int text = 0x7f0802a1;
        public static final int third_app_dl_progress_text = 0x7f0802ae;
        public static final int third_app_dl_progressbar = 0x7f0802af;
        public static final int third_app_warn_text = 0x7f0802b0;
        public static final int title = 0x7f0802b5;
        public static final int top_notice_bg = 0x7f0802c0;
        public static final int top_notice_text = 0x7f0802c1;
        public static final int tvRichpushTitle = 0x7f080314;
        public static final int version_layout = 0x7f08039d;
        public static final int version_textview = 0x7f08039e;
        public static final int wvPopwin = 0x7f0803bf;

        private id() {
        }
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 0x7f0600f1;
        public static final int emui_master_subtitle = 0x7f0600f2;
        public static final int margin_l = 0x7f060106;
        public static final int margin_m = 0x7f060107;
        public static final int margin_xs = 0x7f060108;

        private dimen() {
        }
    }

    public static final class layout {
        public static final int c_buoycircle_download_progress = 0x7f0b004a;
        public static final int c_buoycircle_hide_guide_dialog = 0x7f0b004b;
        public static final int c_buoycircle_hide_notice = 0x7f0b004c;
        public static final int c_buoycircle_window_small = 0x7f0b004d;
        public static final int hms_download_progress = 0x7f0b006b;
        public static final int hms_game_top_async_login = 0x7f0b006c;
        public static final int hwpush_buttons_layout = 0x7f0b006d;
        public static final int hwpush_icons_layout = 0x7f0b006e;
        public static final int hwpush_layout2 = 0x7f0b006f;
        public static final int hwpush_layout4 = 0x7f0b0070;
        public static final int hwpush_layout7 = 0x7f0b0071;
        public static final int hwpush_layout8 = 0x7f0b0072;
        public static final int jpush_popwin_layout = 0x7f0b0099;
        public static final int jpush_webview_layout = 0x7f0b009a;
        public static final int push_notification = 0x7f0b00d6;
        public static final int upsdk_app_dl_progress_dialog = 0x7f0b00ee;
        public static final int upsdk_ota_update_view = 0x7f0b00ef;

        private layout() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f050063;
        public static final int emui_color_gray_10 = 0x7f050064;
        public static final int emui_color_gray_7 = 0x7f050065;
        public static final int upsdk_blue_text_007dff = 0x7f0500f7;
        public static final int upsdk_category_button_select_pressed = 0x7f0500f8;
        public static final int upsdk_white = 0x7f0500f9;

        private color() {
        }
    }

}
