package com.fenvaro.music.base.netease.lyric;

public final class R {
		

    
    public static final class string {

        public static int abc_action_bar_home_description = 2131951623;
        public static int abc_action_bar_up_description = 2131951624;
        public static int abc_action_menu_overflow_description = 2131951625;
        public static int abc_action_mode_done = 2131951626;
        public static int abc_activity_chooser_view_see_all = 2131951627;
        public static int abc_activitychooserview_choose_application = 2131951628;
        public static int abc_capital_off = 2131951629;
        public static int abc_capital_on = 2131951630;
        public static int abc_menu_alt_shortcut_label = 2131951631;
        public static int abc_menu_ctrl_shortcut_label = 2131951632;
        public static int abc_menu_delete_shortcut_label = 2131951633;
        public static int abc_menu_enter_shortcut_label = 2131951634;
        public static int abc_menu_function_shortcut_label = 2131951635;
        public static int abc_menu_meta_shortcut_label = 2131951636;
        public static int abc_menu_shift_shortcut_label = 2131951637;
        public static int abc_menu_space_shortcut_label = 2131951638;
        public static int abc_menu_sym_shortcut_label = 2131951639;
        public static int abc_prepend_shortcut_label = 2131951640;
        public static int abc_search_hint = 2131951641;
        public static int abc_searchview_description_clear = 2131951642;
        public static int abc_searchview_description_query = 2131951643;
        public static int abc_searchview_description_search = 2131951644;
        public static int abc_searchview_description_submit = 2131951645;
        public static int abc_searchview_description_voice = 2131951646;
        public static int abc_shareactionprovider_share_with = 2131951647;
        public static int abc_shareactionprovider_share_with_application = 2131951648;
        public static int abc_toolbar_collapse_description = 2131951649;
        public static int search_menu_title = 2131953901;
        public static int status_bar_notification_info_overflow = 2131954027;

        private string() {
        }
    }

    public static final class layout {

        public static int abc_action_bar_title_item = 2131492876;
        public static int abc_action_bar_up_container = 2131492877;
        public static int abc_action_menu_item_layout = 2131492878;
        public static int abc_action_menu_layout = 2131492879;
        public static int abc_action_mode_bar = 2131492880;
        public static int abc_action_mode_close_item_material = 2131492881;
        public static int abc_activity_chooser_view = 2131492882;
        public static int abc_activity_chooser_view_list_item = 2131492883;
        public static int abc_alert_dialog_button_bar_material = 2131492884;
        public static int abc_alert_dialog_material = 2131492885;
        public static int abc_alert_dialog_title_material = 2131492886;
        public static int abc_cascading_menu_item_layout = 2131492887;
        public static int abc_dialog_title_material = 2131492888;
        public static int abc_expanded_menu_layout = 2131492889;
        public static int abc_list_menu_item_checkbox = 2131492890;
        public static int abc_list_menu_item_icon = 2131492891;
        public static int abc_list_menu_item_layout = 2131492892;
        public static int abc_list_menu_item_radio = 2131492893;
        public static int abc_popup_menu_header_item_layout = 2131492894;
        public static int abc_popup_menu_item_layout = 2131492895;
        public static int abc_screen_content_include = 2131492896;
        public static int abc_screen_simple = 2131492897;
        public static int abc_screen_simple_overlay_action_mode = 2131492898;
        public static int abc_screen_toolbar = 2131492899;
        public static int abc_search_dropdown_item_icons_2line = 2131492900;
        public static int abc_search_view = 2131492901;
        public static int abc_select_dialog_material = 2131492902;
        public static int abc_tooltip = 2131492903;
        public static int custom_dialog = 2131492977;
        public static int notification_action = 2131493139;
        public static int notification_action_tombstone = 2131493140;
        public static int notification_template_custom_big = 2131493144;
        public static int notification_template_icon_group = 2131493145;
        public static int notification_template_part_chronometer = 2131493146;
        public static int notification_template_part_time = 2131493147;
        public static int select_dialog_item_material = 2131493184;
        public static int select_dialog_multichoice_material = 2131493185;
        public static int select_dialog_singlechoice_material = 2131493186;
        public static int support_simple_spinner_dropdown_item = 2131493191;

        private layout() {
        }
    }

    private R() {
    }


}
