package com.meituan.qcs.qcsfluttermap;

public final class R {

	private R() {

	}

	public static final class styleable {
		public static final int[] ColorStateListItem = new int[] { android.R.attr.color, android.R.attr.alpha, R.attr.alpha };
		public static final int ColorStateListItem_android_color = 0;
		public static final int ColorStateListItem_android_alpha = 1;
		public static final int ColorStateListItem_alpha = 2;
		public static final int[] CoordinatorLayout = new int[] { R.attr.keylines, R.attr.statusBarBackground };
		public static final int CoordinatorLayout_keylines = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;
		public static final int[] CoordinatorLayout_Layout = new int[] { android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline };
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		public static final int[] FontFamily = new int[] { R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = new int[] { R.attr.font, R.attr.fontStyle, R.attr.fontWeight };
		public static final int FontFamilyFont_font = 0;
		public static final int FontFamilyFont_fontStyle = 1;
		public static final int FontFamilyFont_fontWeight = 2;

		private styleable() {}
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131755366;
		public static final int TextAppearance_Compat_Notification_Info = 2131755367;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131755369;
		public static final int TextAppearance_Compat_Notification_Time = 2131755372;
		public static final int TextAppearance_Compat_Notification_Title = 2131755374;
		public static final int Widget_Compat_NotificationActionContainer = 2131755519;
		public static final int Widget_Compat_NotificationActionText = 2131755520;

		private style() {}
	}

	public static final class string {
		public static final int app_name = 2131689526;
		public static final int status_bar_notification_info_overflow = 2131690496;

		private string() {}
	}

	public static final class layout {
		public static final int custom_marker = 2131427391;
		public static final int notification_action = 2131427484;
		public static final int notification_action_tombstone = 2131427485;
		public static final int notification_template_custom_big = 2131427492;
		public static final int notification_template_icon_group = 2131427493;
		public static final int notification_template_part_chronometer = 2131427497;
		public static final int notification_template_part_time = 2131427498;

		private layout() {}
	}

	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 2131361806;

		private integer() {}
	}

	public static final class id {
		public static final int action_container = 2131296274;
		public static final int action_divider = 2131296276;
		public static final int action_image = 2131296277;
		public static final int action_text = 2131296283;
		public static final int actions = 2131296284;
		public static final int async = 2131296316;
		public static final int blocking = 2131296335;
		public static final int bottom = 2131296337;
		public static final int chronometer = 2131296496;
		public static final int custom_markerview_image = 2131296530;
		public static final int custom_markerview_text = 2131296531;
		public static final int end = 2131296596;
		public static final int forever = 2131296665;
		public static final int icon = 2131296715;
		public static final int icon_group = 2131296716;
		public static final int info = 2131296748;
		public static final int italic = 2131296760;
		public static final int left = 2131296842;
		public static final int line1 = 2131296847;
		public static final int line3 = 2131296848;
		public static final int none = 2131296986;
		public static final int normal = 2131296987;
		public static final int notification_background = 2131296988;
		public static final int notification_main_column = 2131296990;
		public static final int notification_main_column_container = 2131296991;
		public static final int right = 2131297248;
		public static final int right_icon = 2131297249;
		public static final int right_side = 2131297250;
		public static final int start = 2131297370;
		public static final int text = 2131297397;
		public static final int text2 = 2131297399;
		public static final int time = 2131297417;
		public static final int title = 2131297427;
		public static final int top = 2131297443;

		private id() {}
	}

	public static final class drawable {
		public static final int notification_action_background = 2131231443;
		public static final int notification_bg = 2131231444;
		public static final int notification_bg_low = 2131231445;
		public static final int notification_bg_low_normal = 2131231446;
		public static final int notification_bg_low_pressed = 2131231447;
		public static final int notification_bg_normal = 2131231448;
		public static final int notification_bg_normal_pressed = 2131231449;
		public static final int notification_icon_background = 2131231450;
		public static final int notification_template_icon_bg = 2131231451;
		public static final int notification_template_icon_low_bg = 2131231452;
		public static final int notification_tile_bg = 2131231453;
		public static final int notify_panel_notification_icon_bg = 2131231454;

		private drawable() {}
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131165332;
		public static final int compat_button_inset_vertical_material = 2131165333;
		public static final int compat_button_padding_horizontal_material = 2131165334;
		public static final int compat_button_padding_vertical_material = 2131165335;
		public static final int compat_control_corner_material = 2131165336;
		public static final int notification_action_icon_size = 2131165409;
		public static final int notification_action_text_size = 2131165410;
		public static final int notification_big_circle_margin = 2131165411;
		public static final int notification_content_margin_start = 2131165412;
		public static final int notification_large_icon_height = 2131165413;
		public static final int notification_large_icon_width = 2131165414;
		public static final int notification_main_column_padding_top = 2131165415;
		public static final int notification_media_narrow_margin = 2131165416;
		public static final int notification_right_icon_size = 2131165417;
		public static final int notification_right_side_padding_top = 2131165418;
		public static final int notification_small_icon_background_padding = 2131165419;
		public static final int notification_small_icon_size_as_large = 2131165420;
		public static final int notification_subtext_size = 2131165421;
		public static final int notification_top_pad = 2131165422;
		public static final int notification_top_pad_large_text = 2131165423;

		private dimen() {}
	}

	public static final class color {
		public static final int notification_action_color_filter = 2131099933;
		public static final int notification_icon_bg_color = 2131099934;
		public static final int ripple_material_light = 2131100123;
		public static final int secondary_text_default_material_light = 2131100140;

		private color() {}
	}

	public static final class attr {
		public static final int alpha = 2130968620;
		public static final int font = 2130968853;
		public static final int fontProviderAuthority = 2130968855;
		public static final int fontProviderCerts = 2130968856;
		public static final int fontProviderFetchStrategy = 2130968857;
		public static final int fontProviderFetchTimeout = 2130968858;
		public static final int fontProviderPackage = 2130968859;
		public static final int fontProviderQuery = 2130968860;
		public static final int fontStyle = 2130968861;
		public static final int fontWeight = 2130968862;
		public static final int keylines = 2130968914;
		public static final int layout_anchor = 2130968920;
		public static final int layout_anchorGravity = 2130968921;
		public static final int layout_behavior = 2130968922;
		public static final int layout_dodgeInsetEdges = 2130968966;
		public static final int layout_insetEdge = 2130968975;
		public static final int layout_keyline = 2130968976;
		public static final int statusBarBackground = 2130969244;

		private attr() {}
	}
}
