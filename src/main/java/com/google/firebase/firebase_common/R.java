package com.google.firebase.firebase_common;

public final class R {

    public static final class styleable {

        public static final int[] FontFamily = { 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927 };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130968920, 2130968928, 2130968929, 2130968930, 2130969413 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131689808;
        public static final int TextAppearance_Compat_Notification_Info = 2131689809;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689810;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689811;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689812;
        public static final int TextAppearance_Compat_Notification_Media = 2131689813;
        public static final int TextAppearance_Compat_Notification_Time = 2131689814;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689815;
        public static final int TextAppearance_Compat_Notification_Title = 2131689816;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689817;
        public static final int Widget_Compat_NotificationActionContainer = 2131689936;
        public static final int Widget_Compat_NotificationActionText = 2131689937;
    }

    public static final class string {

        public static final int common_google_play_services_unknown_issue = 2131623990;
        public static final int status_bar_notification_info_overflow = 2131624048;
    }

    public static final class layout {
        public static final int notification_action = 2131427426;
        public static final int notification_action_tombstone = 2131427427;
        public static final int notification_media_action = 2131427428;
        public static final int notification_media_cancel_action = 2131427429;
        public static final int notification_template_big_media = 2131427430;
        public static final int notification_template_big_media_custom = 2131427431;
        public static final int notification_template_big_media_narrow = 2131427432;
        public static final int notification_template_big_media_narrow_custom = 2131427433;
        public static final int notification_template_custom_big = 2131427434;
        public static final int notification_template_icon_group = 2131427435;
        public static final int notification_template_lines_media = 2131427436;
        public static final int notification_template_media = 2131427437;
        public static final int notification_template_media_custom = 2131427438;
        public static final int notification_template_part_chronometer = 2131427439;
        public static final int notification_template_part_time = 2131427440;
    }
    public static final class integer {

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361799;
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }
    public static final class id {

        public static final int action0 = 2131296262;
        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296274;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296281;
        public static final int async = 2131296297;
        public static final int blocking = 2131296303;
        public static final int cancel_action = 2131296321;
        public static final int chronometer = 2131296333;
        public static final int end_padder = 2131296376;
        public static final int forever = 2131296390;
        public static final int icon = 2131296409;
        public static final int icon_group = 2131296410;
        public static final int info = 2131296419;
        public static final int italic = 2131296420;
        public static final int line1 = 2131296428;
        public static final int line3 = 2131296429;
        public static final int media_actions = 2131296453;
        public static final int normal = 2131296486;
        public static final int notification_background = 2131296487;
        public static final int notification_main_column = 2131296488;
        public static final int notification_main_column_container = 2131296489;
        public static final int right_icon = 2131296511;
        public static final int right_side = 2131296512;
        public static final int status_bar_latest_event_content = 2131296565;
        public static final int text = 2131296573;
        public static final int text2 = 2131296574;
        public static final int time = 2131296588;
        public static final int title = 2131296593;
    }
    public static final class drawable {

        public static final int notification_action_background = 2131230960;
        public static final int notification_bg = 2131230961;
        public static final int notification_bg_low = 2131230962;
        public static final int notification_bg_low_normal = 2131230963;
        public static final int notification_bg_low_pressed = 2131230964;
        public static final int notification_bg_normal = 2131230965;
        public static final int notification_bg_normal_pressed = 2131230966;
        public static final int notification_icon_background = 2131230967;
        public static final int notification_template_icon_bg = 2131230968;
        public static final int notification_template_icon_low_bg = 2131230969;
        public static final int notification_tile_bg = 2131230970;
        public static final int notify_panel_notification_icon_bg = 2131230971;
    }
    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165267;
        public static final int compat_button_inset_vertical_material = 2131165268;
        public static final int compat_button_padding_horizontal_material = 2131165269;
        public static final int compat_button_padding_vertical_material = 2131165270;
        public static final int compat_control_corner_material = 2131165271;
        public static final int notification_action_icon_size = 2131165366;
        public static final int notification_action_text_size = 2131165367;
        public static final int notification_big_circle_margin = 2131165368;
        public static final int notification_content_margin_start = 2131165369;
        public static final int notification_large_icon_height = 2131165370;
        public static final int notification_large_icon_width = 2131165371;
        public static final int notification_main_column_padding_top = 2131165372;
        public static final int notification_media_narrow_margin = 2131165373;
        public static final int notification_right_icon_size = 2131165374;
        public static final int notification_right_side_padding_top = 2131165375;
        public static final int notification_small_icon_background_padding = 2131165376;
        public static final int notification_small_icon_size_as_large = 2131165377;
        public static final int notification_subtext_size = 2131165378;
        public static final int notification_top_pad = 2131165379;
        public static final int notification_top_pad_large_text = 2131165380;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131100021;
        public static final int notification_icon_bg_color = 2131100022;
        public static final int notification_material_background_media_default_color = 2131100023;
        public static final int primary_text_default_material_dark = 2131100028;
        public static final int ripple_material_light = 2131100037;
        public static final int secondary_text_default_material_dark = 2131100038;
        public static final int secondary_text_default_material_light = 2131100039;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class attr {

        public static final int font = 2130968920;
        public static final int fontProviderAuthority = 2130968922;
        public static final int fontProviderCerts = 2130968923;
        public static final int fontProviderFetchStrategy = 2130968924;
        public static final int fontProviderFetchTimeout = 2130968925;
        public static final int fontProviderPackage = 2130968926;
        public static final int fontProviderQuery = 2130968927;
        public static final int fontStyle = 2130968928;
        public static final int fontWeight = 2130968930;
    }
}
