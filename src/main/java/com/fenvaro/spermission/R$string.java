/*
 * Maps string resource names to integer IDs, which code passes to Context.getString or
 * Resources.getString to get the text for the current locale. The class has only static int fields
 * and a private constructor, so it is never created and works purely as a name-to-ID table.
 */
package com.fenvaro.spermission;

public final class R$string {
    /**
     * The private constructor blocks creating an instance, so fields are read statically, as in
     * R$string.abc_search_hint.
     */
    private R$string() {
    }

    /**
     * Each field holds only the identifier, not the text. Because the fields are not final, they
     * are read at run time and cannot be used as switch case labels.
     */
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

    /**
     * The numbering jumps here from 2131951649 to 2131951797, so IDs must be used by name and
     * never found by counting from a neighbour.
     */
    public static int call_notification_answer_action = 2131951797;

    public static int call_notification_answer_video_action = 2131951798;

    public static int call_notification_decline_action = 2131951799;

    public static int call_notification_hang_up_action = 2131951800;

    public static int call_notification_incoming_text = 2131951801;

    public static int call_notification_ongoing_text = 2131951802;

    public static int call_notification_screening_text = 2131951803;

    /**
     * These last two values, 2131953901 and 2131954027, lie far from the rest, which again shows
     * that order or distance between IDs carries no meaning.
     */
    public static int search_menu_title = 2131953901;

    public static int status_bar_notification_info_overflow = 2131954027;

}
