package com.valravio.idle;

public final class R {
    public static final class attr {
        /** 通用样式属性
         */
        public static final int ares_attr_default=0x7f010000;
    }
    public static final class color {
        /** 退出对话框背景色
         */
        public static final int ares_color_exit_default_bg=0x7f050000;
        /** gray
         */
        public static final int ares_color_gray=0x7f050001;
        public static final int ares_color_gray_default=0x7f050002;
        public static final int ares_color_gray_press=0x7f050003;
        public static final int ares_color_green_default=0x7f050004;
        public static final int ares_color_green_press=0x7f050005;
        /** secondary color
         */
        public static final int ares_color_secondary=0x7f050006;
    }
    public static final class dimen {
        /** ares exit dialog button height
         */
        public static final int ares_exit_btn_height=0x7f060000;
        /** ares exit dialog button width
         */
        public static final int ares_exit_btn_with=0x7f060001;
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int ares_selector_btn_gray=0x7f020002;
        public static final int ares_selector_btn_green=0x7f020003;
        public static final int ares_shape_exit_default_bg=0x7f020004;
        public static final int ares_shape_gray_default=0x7f020005;
        public static final int ares_shape_gray_press=0x7f020006;
        public static final int ares_shape_green_default=0x7f020007;
        public static final int ares_shape_green_press=0x7f020008;
    }
    public static final class id {
        public static final int ares_btn_exit_no=0x7f080001;
        public static final int ares_btn_exit_yes=0x7f080000;
    }
    public static final class layout {
        public static final int ares_exit_default=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int ares_exit_game=0x7f070001;
        public static final int ares_exit_tips=0x7f070002;
        /** no
         */
        public static final int ares_no=0x7f070003;
        /** yes
         */
        public static final int ares_yes=0x7f070004;
    }
    public static final class style {
        public static final int UnityThemeSelector=0x7f040000;
        public static final int UnityThemeSelector_Translucent=0x7f040001;
        public static final int ares_exit_dialog_style=0x7f040002;
    }
}
