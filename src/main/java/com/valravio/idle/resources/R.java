package com.valravio.idle.resources;

// 定义R文件的内容
public final class R {

	public final static class drawable {
		public final static int ares_selector_btn_gray = 0x7f020002;
		public final static int ares_selector_btn_green = 0x7f020003;
		
		public final static int ares_shape_exit_default_bg = 0x7f020004;
		public final static int ares_shape_gray_default = 0x7f020005;
		public final static int ares_shape_gray_press = 0x7f020006;
		public final static int ares_shape_green_default = 0x7f020007;
		public final static int ares_shape_green_press = 0x7f020008;
	}

	public final static class attr {
		public final static int ares_attr_default = 0x7f010000;
	}

	public final static class style {
		public final static int ares_exit_dialog_style = 0x7f040002;
	}

	public final static class layout {
		public final static int ares_exit_default = 0x7f030000;
	}

	public final static class id {
		public final static int ares_btn_exit_no = 0x7f090001;
		public final static int ares_btn_exit_yes = 0x7f090000;
	}
	
	public final static class color {
		public final static int ares_color_exit_default_bg = 0x7f060000;
		public final static int ares_color_gray = 0x7f060001;
		public final static int ares_color_gray_default = 0x7f060002;
		public final static int ares_color_gray_press = 0x7f060003;
		public final static int ares_color_green_default = 0x7f060004;
		public final static int ares_color_green_press = 0x7f060005;
		public final static int ares_color_secondary =0x7f060006;
	}
	
	public final static class dimen {
		public final static int ares_exit_btn_height = 0x7f070000;
		public final static int ares_exit_btn_with = 0x7f070001;
	}
	
	public final static class string {
		public final static int ares_exit_game = 0x7f080001;
		public final static int ares_exit_tips = 0x7f080002;
		public final static int ares_no = 0x7f080003;
		public final static int ares_yes = 0x7f080004;
	}
}
