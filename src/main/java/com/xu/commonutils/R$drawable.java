/*
 * Holds a flat table of named integer IDs, one public static int field per drawable name, and no
 * logic. Callers read a field by its name and pass the number on to whatever looks the drawable
 * up; nothing here reads, changes or checks the values. The fields are not declared final, so they
 * are not constant expressions in the Java sense. They cannot serve as switch case labels, and any
 * code with access may reassign them at run time.
 */
package com.xu.commonutils;

/**
 * Fields are matched to IDs only by name. Their order carries no meaning and the numbers are not
 * consecutive throughout, so never compute one ID from another by adding an offset to a
 * neighbouring field.
 */
public final class R$drawable {
	/**
	 * Each value is assigned once, when the class initialises, and is used only as an opaque key.
	 * Nothing in this class validates it or checks it for duplicates.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 2131230824;
	public static int abc_action_bar_item_background_material = 2131230825;
	public static int abc_btn_borderless_material=2131230826;
	public static int abc_btn_check_material=2131230827;
	public static int abc_btn_check_material_anim=2131230828;
	/**
	 * From abc_ab_share_pack_mtrl_alpha at 2131230824 through abc_vector_test at 2131230902, the
	 * IDs rise by exactly one per field. That block spans 2131230902 - 2131230824 + 1 = 79 values
	 * across 79 fields, with no gaps.
	 */
	public static int abc_btn_check_to_on_mtrl_000=2131230829;
	public static int abc_btn_check_to_on_mtrl_015=2131230830;
	public static int abc_btn_colored_material=2131230831;
	public static int abc_btn_default_mtrl_shape=2131230832;
	public static int abc_btn_radio_material=2131230833;
	public static int abc_btn_radio_material_anim=2131230834;
	public static int abc_btn_radio_to_on_mtrl_000=2131230835;
	public static int abc_btn_radio_to_on_mtrl_015=2131230836;
	public static int abc_btn_switch_to_on_mtrl_00001=2131230837;
	public static int abc_btn_switch_to_on_mtrl_00012=2131230838;
	public static int abc_cab_background_internal_bg=2131230839;
	public static int abc_cab_background_top_material=2131230840;
	public static int abc_cab_background_top_mtrl_alpha=2131230841;
	public static int abc_control_background_material=2131230842;
	public static int abc_dialog_material_background=2131230843;
	public static int abc_edit_text_material=2131230844;
	public static int abc_ic_ab_back_material=2131230845;
	public static int abc_ic_arrow_drop_right_black_24dp=2131230846;
	public static int abc_ic_clear_material=2131230847;
	public static int abc_ic_commit_search_api_mtrl_alpha=2131230848;
	public static int abc_ic_go_search_api_material=2131230849;
	public static int abc_ic_menu_copy_mtrl_am_alpha=2131230850;
	public static int abc_ic_menu_cut_mtrl_alpha=2131230851;
	public static int abc_ic_menu_overflow_material=2131230852;
	public static int abc_ic_menu_paste_mtrl_am_alpha=2131230853;
	public static int abc_ic_menu_selectall_mtrl_alpha=2131230854;
	public static int abc_ic_menu_share_mtrl_alpha=2131230855;
	public static int abc_ic_search_api_material=2131230856;
	public static int abc_ic_voice_search_api_material=2131230857;
	public static int abc_item_background_holo_dark=2131230858;
	public static int abc_item_background_holo_light=2131230859;
	public static int abc_list_divider_material=2131230860;
	public static int abc_list_divider_mtrl_alpha=2131230861;
	public static int abc_list_focused_holo=2131230862;
	public static int abc_list_longpressed_holo=2131230863;
	public static int abc_list_pressed_holo_dark=2131230864;
	public static int abc_list_pressed_holo_light =2131230865;
	public static int abc_list_selector_background_transition_holo_dark =2131230866;
	public static int abc_list_selector_background_transition_holo_light =2131230867;
	public static int abc_list_selector_disabled_holo_dark =2131230868;
	public static int abc_list_selector_disabled_holo_light =2131230869;
	public static int abc_list_selector_holo_dark =2131230870;
	public static int abc_list_selector_holo_light =2131230871;
	public static int abc_menu_hardkey_panel_mtrl_mult =2131230872;
	public static int abc_popup_background_mtrl_mult =2131230873;
	public static int abc_ratingbar_indicator_material =2131230874;
	public static int abc_ratingbar_material =2131230875;
	public static int abc_ratingbar_small_material =2131230876;
	public static int abc_scrubber_control_off_mtrl_alpha =2131230877;
	public static int abc_scrubber_control_to_pressed_mtrl_000 =2131230878;
	public static int abc_scrubber_control_to_pressed_mtrl_005 =2131230879;
	public static int abc_scrubber_primary_mtrl_alpha =2131230880;
	public static int abc_scrubber_track_mtrl_alpha =2131230881;
	public static int abc_seekbar_thumb_material =2131230882;
	public static int abc_seekbar_tick_mark_material =2131230883;
	public static int abc_seekbar_track_material =2131230884;
	public static int abc_spinner_mtrl_am_alpha =2131230885;
	public static int abc_spinner_textfield_background_material =2131230886;
	public static int abc_star_black_48dp =2131230887;
	public static int abc_star_half_black_48dp =2131230888;
	public static int abc_switch_thumb_material =2131230889;
	public static int abc_switch_track_mtrl_alpha =2131230890;
	public static int abc_tab_indicator_material =2131230891;
	public static int abc_tab_indicator_mtrl_alpha =2131230892;
	public static int abc_text_cursor_material =2131230893;
	public static int abc_text_select_handle_left_mtrl =2131230894;
	public static int abc_text_select_handle_middle_mtrl =2131230895;
	public static int abc_text_select_handle_right_mtrl =2131230896;
	public static int abc_textfield_activated_mtrl_alpha =2131230897;
	public static int abc_textfield_default_mtrl_alpha =2131230898;
	public static int abc_textfield_search_activated_mtrl_alpha =2131230899;
	public static int abc_textfield_search_default_mtrl_alpha =2131230900;
	public static int abc_textfield_search_material =2131230901;
	public static int abc_vector_test =2131230902;
	/**
	 * A jump starts here. abc_vector_test above is 2131230902 and this field is 2131230946, a
	 * difference of 44. This is why arithmetic between neighbouring fields cannot be relied on.
	 */
	public static int avd_hide_password =2131230946;
	public static int avd_show_password =2131230947;
	public static int btn_checkbox_checked_mtrl =2131230969;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation =2131230970;
	public static int btn_checkbox_unchecked_mtrl =2131230971;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation =2131230972;
	/**
	 * Another gap: the previous field is 2131230972 and this one is 2131230975, so the two values
	 * between them have no field in this class.
	 */
	public static int btn_radio_off_mtrl=2131230975;
	public static int btn_radio_off_to_on_mtrl_animation=2131230976;
	public static int btn_radio_on_mtrl =2131230977;
	public static int btn_radio_on_to_off_mtrl_animation =2131230978;
	/**
	 * From btn_radio_on_to_off_mtrl_animation at 2131230978 to here at 2131231027, the values jump
	 * by 49.
	 */
	public static int design_fab_background =2131231027;
	public static int design_ic_visibility =2131231028;
	public static int design_ic_visibility_off =2131231029;
	public static int design_password_eye =2131231030;
	public static int design_snackbar_background= 2131231031;
	/**
	 * ic_clock_black_24dp at 2131231163 and ic_keyboard_black_24dp at 2131231210 are 47 apart, so
	 * neighbours in the listing need not be neighbours in value.
	 */
	public static int ic_clock_black_24dp =2131231163;
	public static int ic_keyboard_black_24dp =2131231210;
	public static int ic_mtrl_checked_circle =2131231225;
	public static int ic_mtrl_chip_checked_black =2131231226;
	public static int ic_mtrl_chip_checked_circle =2131231227;
	public static int ic_mtrl_chip_close_circle = 2131231228;
	/**
	 * The material_ prefixed run from 2131231459 to 2131231468 is contiguous again: ten fields for
	 * ten values.
	 */
	public static int material_cursor_drawable = 2131231459;
	public static int material_ic_calendar_black_24dp =2131231460;
	public static int material_ic_clear_black_24dp=2131231461;
	public static int material_ic_edit_black_24dp =2131231462;
	public static int material_ic_keyboard_arrow_left_black_24dp =2131231463;
	public static int material_ic_keyboard_arrow_next_black_24dp =2131231464;
	public static int material_ic_keyboard_arrow_previous_black_24dp =2131231465;
	public static int material_ic_keyboard_arrow_right_black_24dp =2131231466;
	public static int material_ic_menu_arrow_down_black_24dp =2131231467;
	public static int material_ic_menu_arrow_up_black_24dp =2131231468;
	public static int mtrl_dialog_background =2131231480;
	public static int mtrl_dropdown_arrow =2131231481;
	public static int mtrl_ic_arrow_drop_down = 2131231482;
	public static int mtrl_ic_arrow_drop_up =2131231483;
	public static int mtrl_ic_cancel =2131231484;
	/**
	 * mtrl_ic_cancel is 2131231484 and mtrl_ic_error is 2131231488, which leaves three values
	 * between them unnamed here.
	 */
	public static int mtrl_ic_error =2131231488;
	public static int mtrl_navigation_bar_item_background  = 2131231490;
	public static int mtrl_popupmenu_background =2131231491;
	public static int mtrl_tabs_default_indicator=2131231505;
	public static int navigation_empty_icon =2131231511;
	public static int notification_icon_background =2131231521;
	public static int notification_template_icon_bg =2131231523;
	public static int notification_template_icon_low_bg =2131231524;
	public static int notification_tile_bg =2131231525;
	public static int notify_panel_notification_icon_bg =2131231526;
	/**
	 * tooltip_frame_dark and tooltip_frame_light hold the largest IDs in the table, 2131231724 and
	 * 2131231725.
	 */
	public static int tooltip_frame_dark =2131231724;
	public static int tooltip_frame_light =2131231725;
	/**
	 * The following seven fields drop back to 2131231514 through 2131231520, below the tooltip
	 * values above, so the listing is not sorted by value. They fill part of the range between
	 * navigation_empty_icon at 2131231511 and notification_icon_background at 2131231521. Anything
	 * that scans these fields or searches them by value must not assume ascending order.
	 */
	public static int notification_action_background =2131231514;
	public static int notification_bg =2131231515;
	public static int notification_bg_low =2131231516;
	public static int notification_bg_low_normal= 2131231517;
	public static int notification_bg_low_pressed =2131231518;
	public static int notification_bg_normal =2131231519;
	public static int notification_bg_normal_pressed =2131231520;
	/**
	 * The private constructor stops other code from creating instances. Together with final on the
	 * class, this means the type serves only as a holder for its static fields.
	 */
	private R$drawable() {
	}
}
