/*
 * Maps layout resource names to the integer IDs that the Android resource system uses to find a
 * layout, for example when a dialog's content view is set from custom_dialog. The class has only
 * static int fields and a private constructor, so it is read as a lookup table and never created.
 * Each value is an opaque identifier, used unchanged.
 */
package com.fenvaro.spermission;

public final class R$layout {
    /**
     * The private constructor stops anyone from creating an instance, so the fields are read
     * statically, as in R$layout.custom_dialog.
     */
    private R$layout() {
    }

    /**
     * These fields are static but not final, so they are not compile-time constants. Each use
     * reads the field at run time, and none can serve as a case label in a switch statement.
     */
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

    /**
     * The values are not contiguous: 2131492903 is followed by 2131492977. Code must take each ID
     * by name and not work one out by adding an offset to another.
     */
    public static int custom_dialog = 2131492977;

    public static int notification_action = 2131493139;

    public static int notification_action_tombstone = 2131493140;

    public static int notification_template_custom_big = 2131493144;

    public static int notification_template_icon_group = 2131493145;

    public static int notification_template_part_chronometer = 2131493146;

    public static int notification_template_part_time = 2131493147;

    /**
     * The select_dialog_ entries continue after another gap, from 2131493147 to 2131493184, so
     * ranges of IDs mean nothing to callers.
     */
    public static int select_dialog_item_material = 2131493184;

    public static int select_dialog_multichoice_material = 2131493185;

    public static int select_dialog_singlechoice_material = 2131493186;

    public static int support_simple_spinner_dropdown_item = 2131493191;

}
