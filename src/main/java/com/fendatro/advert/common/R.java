package com.fendatro.advert.common;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 0x7f020000;

        public static final int font = 0x7f020006;

        public static final int fontProviderAuthority = 0x7f020007;

        public static final int fontProviderCerts = 0x7f020008;

        public static final int fontProviderFetchStrategy = 0x7f020009;

        public static final int fontProviderFetchTimeout = 0x7f02000a;

        public static final int fontProviderPackage = 0x7f02000b;

        public static final int fontProviderQuery = 0x7f02000c;

        public static final int fontStyle = 0x7f02000d;

        public static final int fontWeight = 0x7f02000f;

        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f030006;

        public static final int notification_icon_bg_color = 0x7f030007;

        public static final int ripple_material_light = 0x7f030008;

        public static final int secondary_text_default_material_light = 0x7f030009;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f040000;

        public static final int compat_button_inset_vertical_material = 0x7f040001;

        public static final int compat_button_padding_horizontal_material = 0x7f040002;

        public static final int compat_button_padding_vertical_material = 0x7f040003;

        public static final int compat_control_corner_material = 0x7f040004;

        public static final int notification_action_icon_size = 0x7f0403f0;

        public static final int notification_action_text_size = 0x7f0403f1;

        public static final int notification_big_circle_margin = 0x7f0403f2;

        public static final int notification_content_margin_start = 0x7f0403f3;

        public static final int notification_large_icon_height = 0x7f0403f4;

        public static final int notification_large_icon_width = 0x7f0403f5;

        public static final int notification_main_column_padding_top = 0x7f0403f6;

        public static final int notification_media_narrow_margin = 0x7f0403f7;

        public static final int notification_right_icon_size = 0x7f0403f8;

        public static final int notification_right_side_padding_top = 0x7f0403f9;

        public static final int notification_small_icon_background_padding = 0x7f0403fa;

        public static final int notification_small_icon_size_as_large = 0x7f0403fb;

        public static final int notification_subtext_size = 0x7f0403fc;

        public static final int notification_top_pad = 0x7f0403fd;

        public static final int notification_top_pad_large_text = 0x7f0403fe;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f050012;

        public static final int notification_bg = 0x7f050013;

        public static final int notification_bg_low = 0x7f050014;

        public static final int notification_bg_low_normal = 0x7f050015;

        public static final int notification_bg_low_pressed = 0x7f050016;

        public static final int notification_bg_normal = 0x7f050017;

        public static final int notification_bg_normal_pressed = 0x7f050018;

        public static final int notification_icon_background = 0x7f050019;

        public static final int notification_template_icon_bg = 0x7f05001a;

        public static final int notification_template_icon_low_bg = 0x7f05001b;

        public static final int notification_tile_bg = 0x7f05001c;

        public static final int notify_panel_notification_icon_bg = 0x7f05001d;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 0x7f060000;

        public static final int action_divider = 0x7f060001;

        public static final int action_image = 0x7f060002;

        public static final int action_text = 0x7f060003;

        public static final int actions = 0x7f060004;

        public static final int async = 0x7f060005;

        public static final int blocking = 0x7f060009;

        public static final int chronometer = 0x7f06000f;

        public static final int forever = 0x7f060015;

        public static final int icon = 0x7f060018;

        public static final int icon_group = 0x7f060019;

        public static final int info = 0x7f06001e;

        public static final int italic = 0x7f06001f;

        public static final int line1 = 0x7f060026;

        public static final int line3 = 0x7f060027;

        public static final int normal = 0x7f06002d;

        public static final int notification_background = 0x7f06002e;

        public static final int notification_main_column = 0x7f06002f;

        public static final int notification_main_column_container = 0x7f060030;

        public static final int right_icon = 0x7f060031;

        public static final int right_side = 0x7f060032;

        public static final int scrollView = 0x7f060033;

        public static final int tag_transition_group = 0x7f060036;

        public static final int text = 0x7f06003d;

        public static final int text2 = 0x7f06003e;

        public static final int time = 0x7f06003f;

        public static final int title = 0x7f060040;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f070000;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 0x7f08000b;

        public static final int notification_action_tombstone = 0x7f08000c;

        public static final int notification_template_custom_big = 0x7f08000d;

        public static final int notification_template_icon_group = 0x7f08000e;

        public static final int notification_template_part_chronometer = 0x7f08000f;

        public static final int notification_template_part_time = 0x7f080010;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0a000f;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0b0003;

        public static final int TextAppearance_Compat_Notification_Info = 0x7f0b0004;

        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b0005;

        public static final int TextAppearance_Compat_Notification_Time = 0x7f0b0006;

        public static final int TextAppearance_Compat_Notification_Title = 0x7f0b0007;

        public static final int Widget_Compat_NotificationActionContainer = 0x7f0b000a;

        public static final int Widget_Compat_NotificationActionText = 0x7f0b000b;

        private style() {}
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;

        public static final int ColorStateListItem_android_alpha = 1;

        public static final int ColorStateListItem_android_color = 0;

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

        public static final int FontFamily_fontProviderAuthority = 0;

        public static final int FontFamily_fontProviderCerts = 1;

        public static final int FontFamily_fontProviderFetchStrategy = 2;

        public static final int FontFamily_fontProviderFetchTimeout = 3;

        public static final int FontFamily_fontProviderPackage = 4;

        public static final int FontFamily_fontProviderQuery = 5;

        public static final int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x7f020000
        };

        public static final int[] FontFamily = { 0x7f020007, 0x7f020008, 0x7f020009, 0x7f02000a, 0x7f02000b,
                0x7f02000c
        };

        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570,
                0x7f020006, 0x7f02000d, 0x7f02000e, 0x7f02000f, 0x7f02001a
        };

        private styleable() {}
    }
}
