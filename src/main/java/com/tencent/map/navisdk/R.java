package com.tencent.map.navisdk;

public final class R
{
  private R()
  {
  }

  public static final class anim
  {
    public static final int navi_report_pop_window_enter_anim = 2130772000;
    public static final int navi_report_pop_window_out_anim = 2130772001;
    public static final int no_slide = 2130772005;

    private anim()
    {
    }
  }

  public static final class attr
  {
    public static final int map_top_ratio = 2130969012;

    private attr()
    {
    }
  }

  public static final class color
  {
    public static final int black = 2131099701;
    public static final int blue = 2131099702;
    public static final int divider_color = 2131099830;
    public static final int divider_color_night = 2131099831;
    public static final int tencent_car_navi_bg_color = 2131100178;
    public static final int tencent_car_navi_bg_color_night = 2131100179;
    public static final int tencent_car_navi_text = 2131100180;
    public static final int tencent_car_navi_text_black = 2131100181;
    public static final int tencent_car_navi_text_black_night = 2131100182;
    public static final int tencent_car_navi_text_night = 2131100183;
    public static final int white = 2131100256;

    private color()
    {
    }
  }

  public static final class drawable
  {
    public static final int anim_smart_lo = 2131230851;
    public static final int car_info_preview = 2131230942;
    public static final int car_info_preview_exit = 2131230943;
    public static final int car_info_preview_exit_night = 2131230944;
    public static final int car_info_preview_night = 2131230945;
    public static final int car_navi_current_speed_bg = 2131230946;
    public static final int car_navi_info_buttom = 2131230947;
    public static final int car_navi_info_buttom_night = 2131230948;
    public static final int car_navi_traffic_n = 2131230949;
    public static final int car_navi_traffic_n_night = 2131230950;
    public static final int car_navi_traffic_on = 2131230951;
    public static final int car_navi_traffic_on_night = 2131230952;
    public static final int car_navi_zoom = 2131230953;
    public static final int car_navi_zoom_night = 2131230954;
    public static final int car_rest_area_behind_bg = 2131230956;
    public static final int car_rest_area_front_bg = 2131230957;
    public static final int car_rest_area_p_icon = 2131230958;
    public static final int change_bridge_down = 2131230960;
    public static final int change_bridge_down_night = 2131230961;
    public static final int change_main_road = 2131230962;
    public static final int change_main_road_night = 2131230963;
    public static final int change_on_bridge = 2131230964;
    public static final int change_on_bridge_night = 2131230965;
    public static final int change_opposite = 2131230966;
    public static final int change_opposite_night = 2131230967;
    public static final int change_road_slied = 2131230968;
    public static final int change_road_slied_night = 2131230969;
    public static final int navi_bg_speed_limit = 2131231346;
    public static final int navi_free = 2131231355;
    public static final int navi_free_night = 2131231356;
    public static final int navi_high_frist = 2131231357;
    public static final int navi_high_frist_night = 2131231358;
    public static final int navi_modle_type_bg = 2131231422;
    public static final int navi_modle_type_bg_night = 2131231423;
    public static final int navi_no_high = 2131231430;
    public static final int navi_no_high_night = 2131231431;
    public static final int navi_no_slow = 2131231432;
    public static final int navi_no_slow_night = 2131231433;
    public static final int navi_setting_bottom_finish = 2131231434;
    public static final int poi_sug_item = 2131231580;
    public static final int radio_bg = 2131231624;
    public static final int radio_bg_night = 2131231625;
    public static final int result_window_bg_bule = 2131231627;
    public static final int result_window_bg_green = 2131231628;
    public static final int result_window_bg_red = 2131231629;
    public static final int search_bar_back = 2131231661;
    public static final int search_edit_text_bg = 2131231663;
    public static final int search_item_tag_bg = 2131231664;
    public static final int tnk_ic_milestone_anchor = 2131231730;
    public static final int tnk_ic_milestone_bg = 2131231731;
    public static final int tnk_left_low = 2131231732;
    public static final int tnk_left_low_night = 2131231733;
    public static final int tnk_left_top = 2131231734;
    public static final int tnk_left_top_night = 2131231735;
    public static final int tnk_refresh_normal = 2131231736;
    public static final int tnk_refresh_normal_night = 2131231737;
    public static final int tnk_right_low = 2131231738;
    public static final int tnk_right_low_night = 2131231739;
    public static final int tnk_right_top = 2131231740;
    public static final int tnk_right_top_night = 2131231741;
    public static final int trans_bg = 2131231745;
    public static final int tts_closed = 2131231747;
    public static final int tts_closed_night = 2131231748;
    public static final int tts_open = 2131231749;
    public static final int tts_open_night = 2131231750;

    private drawable()
    {
    }
  }

  public static final class id
  {
    public static final int all_layout = 2131296305;
    public static final int area_P_icon_cur = 2131296312;
    public static final int area_p_icon_after = 2131296313;
    public static final int area_p_title = 2131296314;
    public static final int arrive_time = 2131296315;
    public static final int auto_mode = 2131296321;
    public static final int back = 2131296322;
    public static final int car_avi_info_pause_layout = 2131296468;
    public static final int car_button_info = 2131296469;
    public static final int car_navi_info_back = 2131296470;
    public static final int car_navi_info_buttom = 2131296471;
    public static final int car_navi_info_buttom_li_layout = 2131296472;
    public static final int car_navi_info_layout = 2131296473;
    public static final int car_navi_info_setting = 2131296474;
    public static final int car_navi_pause_reroute = 2131296475;
    public static final int car_navi_pause_traffic = 2131296476;
    public static final int car_navi_pause_tts = 2131296477;
    public static final int car_navi_start = 2131296478;
    public static final int current_road = 2131296527;
    public static final int day_mode = 2131296532;
    public static final int day_night_mode = 2131296533;
    public static final int day_night_mode_text = 2131296534;
    public static final int day_night_radio = 2131296535;
    public static final int des = 2131296538;
    public static final int divider_view = 2131296572;
    public static final int follow_marker_layout = 2131296663;
    public static final int img_traffic_icon = 2131296745;
    public static final int li_nest_layout = 2131296844;
    public static final int limit_speed = 2131296845;
    public static final int limit_speed_layout = 2131296846;
    public static final int list = 2131296850;
    public static final int name = 2131296950;
    public static final int navi_mode_3d = 2131296961;
    public static final int navi_mode_north = 2131296962;
    public static final int navi_mode_text = 2131296963;
    public static final int navi_mode_view_group = 2131296964;
    public static final int night_mode = 2131296985;
    public static final int one_key_report_bar = 2131297000;
    public static final int one_key_report_cancel = 2131297001;
    public static final int pos_second_view = 2131297135;
    public static final int pos_view = 2131297136;
    public static final int preview = 2131297140;
    public static final int remain_distance = 2131297219;
    public static final int report_accident_layout = 2131297222;
    public static final int report_accident_road_close_or_works_layout = 2131297223;
    public static final int report_congestion_control_layout = 2131297224;
    public static final int report_congestion_layout = 2131297225;
    public static final int report_road_close_layout = 2131297227;
    public static final int report_roadworks_layout = 2131297228;
    public static final int report_traffic_control_layout = 2131297229;
    public static final int report_voice_layout = 2131297230;
    public static final int request_view_layout = 2131297231;
    public static final int result_window_back_layout = 2131297236;
    public static final int search = 2131297295;
    public static final int setting_layout = 2131297315;
    public static final int setting_mode_layout = 2131297316;
    public static final int setting_view = 2131297327;
    public static final int smart_lo_icon = 2131297345;
    public static final int smart_lo_layout = 2131297346;
    public static final int smart_lo_txt = 2131297347;
    public static final int start = 2131297370;
    public static final int tips_view = 2131297420;
    public static final int traffic_bar = 2131297450;
    public static final int tv_bubble_distance = 2131297470;
    public static final int tv_bubble_pass_time = 2131297471;
    public static final int tv_distance = 2131297519;
    public static final int tv_mil_distance = 2131297551;
    public static final int tv_time = 2131297603;
    public static final int tv_top_hint_txt = 2131297612;
    public static final int tv_traffic = 2131297616;
    public static final int txt_cur_km = 2131297637;
    public static final int txt_km = 2131297645;
    public static final int txt_next_km = 2131297646;
    public static final int view_line_above_congestion_control_layout = 2131297725;
    public static final int view_line_above_voice = 2131297726;
    public static final int zoom_button = 2131297933;
    public static final int zoom_controller = 2131297934;
    public static final int zoom_controllor_line = 2131297935;

    private id()
    {
    }
  }

  public static final class layout
  {
    public static final int activity_record = 2131427367;
    public static final int car_navi_info_layout = 2131427373;
    public static final int car_navi_info_pause_layout = 2131427374;
    public static final int car_navi_reset_area_layout = 2131427375;
    public static final int car_traffic_bubble_layout = 2131427376;
    public static final int milestones_marker_layout = 2131427472;
    public static final int navi_report_popwindow = 2131427479;
    public static final int navi_report_task_activity = 2131427480;
    public static final int navi_setting_layout = 2131427482;
    public static final int poi_search_layout = 2131427567;
    public static final int result_window_layout = 2131427591;
    public static final int search_item_layout = 2131427599;
    public static final int tnk_follow_marker_layout = 2131427647;
    public static final int zoom_layout = 2131427808;

    private layout()
    {
    }
  }

  public static final class mipmap
  {
    public static final int default_notification_icon = 2131558400;
    public static final int report_task_ic_accident = 2131558402;
    public static final int report_task_ic_congestion = 2131558403;
    public static final int report_task_ic_road_close = 2131558404;
    public static final int report_task_ic_roadworks = 2131558405;
    public static final int report_task_ic_traffic_control = 2131558406;
    public static final int report_task_ic_voice = 2131558407;
    public static final int request_window_close = 2131558408;
    public static final int request_window_fail = 2131558409;
    public static final int result_window_suc_white = 2131558410;
    public static final int tnk_bg_congestion_right_lower = 2131558411;
    public static final int tnk_ic_traffic_light_12_fff_normal = 2131558412;
    public static final int tnk_smart_location_00 = 2131558413;
    public static final int tnk_smart_location_01 = 2131558414;
    public static final int tnk_smart_location_02 = 2131558415;
    public static final int tnk_smart_location_03 = 2131558416;
    public static final int tnk_smart_location_04 = 2131558417;
    public static final int tnk_smart_location_05 = 2131558418;
    public static final int tnk_smart_location_06 = 2131558419;
    public static final int tnk_smart_location_07 = 2131558420;
    public static final int tnk_smart_location_08 = 2131558421;
    public static final int tnk_smart_location_09 = 2131558422;

    private mipmap()
    {
    }
  }

  public static final class string
  {
    public static final int app_name = 2131689526;
    public static final int feedback_ok = 2131689771;
    public static final int report_accident = 2131690371;
    public static final int report_congestion = 2131690372;
    public static final int report_road_close = 2131690373;
    public static final int report_roadworks = 2131690374;
    public static final int report_traffic_control = 2131690375;
    public static final int report_voice = 2131690376;
    public static final int voice_cancel = 2131690566;
    public static final int voice_hint_click = 2131690567;
    public static final int voice_hint_no_click = 2131690568;

    private string()
    {
    }
  }

  public static final class style
  {
    public static final int navi_report_popup_window_anim = 2131755565;

    private style()
    {
    }
  }
}
