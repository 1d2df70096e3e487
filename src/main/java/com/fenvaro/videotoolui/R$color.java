/*
 * Defines one public static int per colour resource name, each holding an Android resource ID in
 * the standard 0xPPTTEEEE layout: package byte 0x7f, type byte 0x06, and a 16-bit entry number. No
 * code in the class reads or changes these fields, so callers only ever read them, typically by
 * handing one to an Android colour lookup such as Resources.getColor or ContextCompat.getColor.
 * The fields are listed in rising ID order, and in this class that order matches the
 * character-by-character order of the field names. The private constructor means the class is only
 * ever used through its static fields.
 */
package com.fenvaro.videotoolui;

/**
 * Final, so it cannot be subclassed; the dollar sign is part of the name Java code must use. Any
 * field placed here should keep the shared 0x7f06 prefix and an entry number that no other field
 * already uses, or two names would resolve to the same colour.
 */
public final class R$color {
  /**
   * Every field is static but not final, so none is a compile-time constant: it cannot serve as a
   * case label in a switch, and a reader gets whatever the field holds at run time. An assignment
   * anywhere in the program would change the ID for every later reader. Worked example: 0x7f060000
   * splits into package 0x7f, type 0x06 and entry 0x0000, the lowest entry in this class.
   */
  public static int abc_background_cache_hint_selector_material_dark = 0x7f060000;

  /**
   * Subtracting the shared base 0x7f060000 gives a field's entry index. Here 0x7f060001 -
   * 0x7f060000 = 1, exactly one above the field before it.
   */
  public static int abc_background_cache_hint_selector_material_light = 0x7f060001;

  public static int abc_btn_colored_borderless_text_material = 0x7f060002;

  public static int abc_btn_colored_text_material = 0x7f060003;

  public static int abc_color_highlight_material = 0x7f060004;

  public static int abc_decor_view_status_guard = 0x7f060005;

  public static int abc_decor_view_status_guard_light = 0x7f060006;

  public static int abc_hint_foreground_material_dark = 0x7f060007;

  public static int abc_hint_foreground_material_light = 0x7f060008;

  public static int abc_primary_text_disable_only_material_dark = 0x7f060009;

  /**
   * A name that stops earlier at a differing character sorts first. "abc_primary_text_d…" comes
   * before "abc_primary_text_m…", so this field gets entry 0x0a, which lies below the 0x0b and
   * 0x0c of the two fields after it.
   */
  public static int abc_primary_text_disable_only_material_light = 0x7f06000a;

  public static int abc_primary_text_material_dark = 0x7f06000b;

  public static int abc_primary_text_material_light = 0x7f06000c;

  /**
   * Longer names that start with this one sort after it. abc_search_url_text (0x0d) therefore
   * comes before the _normal, _pressed and _selected fields at 0x0e, 0x0f and 0x10.
   */
  public static int abc_search_url_text = 0x7f06000d;

  public static int abc_search_url_text_normal = 0x7f06000e;

  public static int abc_search_url_text_pressed = 0x7f06000f;

  public static int abc_search_url_text_selected = 0x7f060010;

  public static int abc_secondary_text_material_dark = 0x7f060011;

  public static int abc_secondary_text_material_light = 0x7f060012;

  public static int abc_tint_btn_checkable = 0x7f060013;

  public static int abc_tint_default = 0x7f060014;

  public static int abc_tint_edittext = 0x7f060015;

  public static int abc_tint_seek_thumb = 0x7f060016;

  public static int abc_tint_spinner = 0x7f060017;

  public static int abc_tint_switch_track = 0x7f060018;

  public static int accent_material_dark = 0x7f060019;

  public static int accent_material_light = 0x7f06001a;

  /**
   * IDs are not contiguous. accent_material_light above ends at 0x7f06001a, and this field starts
   * at 0x7f06001f, so no field in this class holds 0x7f06001b through 0x7f06001e. Code that walks
   * IDs by adding 1 would land on values with no name here.
   */
  public static int androidx_core_ripple_material_light = 0x7f06001f;

  public static int androidx_core_secondary_text_default_material_light = 0x7f060020;

  /**
   * There is another gap here: the entry jumps from 0x20 to 0x24. Look fields up by name, never by
   * offset from a neighbour.
   */
  public static int arts_title_color = 0x7f060024;

  public static int audio_progress_bg = 0x7f060025;

  public static int audio_progress_float_bg = 0x7f060026;

  public static int audio_progress_wave = 0x7f060027;

  public static int audio_text_color = 0x7f060028;

  public static int background_floating_material_dark = 0x7f06002a;

  public static int background_floating_material_light = 0x7f06002b;

  public static int background_material_dark = 0x7f06002c;

  public static int background_material_light = 0x7f06002d;

  /**
   * Entry 0x35 follows 0x2d, so eight entry numbers between the two fields have no name in this
   * class.
   */
  public static int big_ad_bg_color = 0x7f060035;

  /**
   * The entry jumps from 0x35 to 0x48, a gap of eighteen. An ID range check such as "between the
   * first and last field" would accept values no field here names.
   */
  public static int bright_foreground_disabled_material_dark = 0x7f060048;

  public static int bright_foreground_disabled_material_light = 0x7f060049;

  public static int bright_foreground_inverse_material_dark = 0x7f06004a;

  public static int bright_foreground_inverse_material_light = 0x7f06004b;

  public static int bright_foreground_material_dark = 0x7f06004c;

  public static int bright_foreground_material_light = 0x7f06004d;

  public static int button_material_dark = 0x7f060052;

  public static int button_material_light = 0x7f060053;

  public static int call_notification_answer_color = 0x7f060054;

  public static int call_notification_decline_color = 0x7f060055;

  public static int cardview_dark_background = 0x7f060056;

  public static int cardview_light_background = 0x7f060057;

  public static int cardview_shadow_end_color = 0x7f060058;

  public static int cardview_shadow_start_color = 0x7f060059;

  /**
   * The uppercase letter matters to the order. In character codes 'N' (0x4E) sorts before '_'
   * (0x5F), so colorNavigationBar gets 0x5f while color_exit_activity_rate_btn_text after it gets
   * 0x62.
   */
  public static int colorNavigationBar = 0x7f06005f;

  public static int color_exit_activity_rate_btn_text = 0x7f060062;

  public static int color_progress_end_color = 0x7f060063;

  public static int color_progress_start_color = 0x7f060064;

  /**
   * Reference this field with exactly the spelling shown; any other spelling names a different
   * field or fails to compile.
   */
  public static int comfirm_dialog_output_hint = 0x7f060065;

  /**
   * "comm" sorts after "comf" because 'm' is greater than 'f', which puts this field at 0x66, one
   * above the field before it.
   */
  public static int common_arrow_back_color = 0x7f060066;

  public static int coo_control_height_light = 0x7f060073;

  public static int design_bottom_navigation_shadow_color = 0x7f060083;

  public static int design_box_stroke_color = 0x7f060084;

  /**
   * The "design_dark_default…" fields (0x85 to 0x91) come before the "design_default…" fields
   * (0x92 to 0x9e) because "da" sorts before "de". The two groups each have thirteen fields.
   */
  public static int design_dark_default_color_background = 0x7f060085;

  public static int design_dark_default_color_error = 0x7f060086;

  public static int design_dark_default_color_on_background = 0x7f060087;

  public static int design_dark_default_color_on_error = 0x7f060088;

  public static int design_dark_default_color_on_primary = 0x7f060089;

  public static int design_dark_default_color_on_secondary = 0x7f06008a;

  public static int design_dark_default_color_on_surface = 0x7f06008b;

  public static int design_dark_default_color_primary = 0x7f06008c;

  public static int design_dark_default_color_primary_dark = 0x7f06008d;

  public static int design_dark_default_color_primary_variant = 0x7f06008e;

  public static int design_dark_default_color_secondary = 0x7f06008f;

  public static int design_dark_default_color_secondary_variant = 0x7f060090;

  public static int design_dark_default_color_surface = 0x7f060091;

  /**
   * This is the first of the thirteen design_default_color_* fields. Counting from 0x92 to 0x9e
   * inclusive gives 0x9e - 0x92 + 1 = 13, so the group has no internal gap.
   */
  public static int design_default_color_background = 0x7f060092;

  public static int design_default_color_error = 0x7f060093;

  public static int design_default_color_on_background = 0x7f060094;

  public static int design_default_color_on_error = 0x7f060095;

  public static int design_default_color_on_primary = 0x7f060096;

  public static int design_default_color_on_secondary = 0x7f060097;

  public static int design_default_color_on_surface = 0x7f060098;

  public static int design_default_color_primary = 0x7f060099;

  public static int design_default_color_primary_dark = 0x7f06009a;

  public static int design_default_color_primary_variant = 0x7f06009b;

  public static int design_default_color_secondary = 0x7f06009c;

  public static int design_default_color_secondary_variant = 0x7f06009d;

  public static int design_default_color_surface = 0x7f06009e;

  public static int design_error = 0x7f06009f;

  /**
   * The three design_fab_shadow_* fields are consecutive (0xa0, 0xa1, 0xa2) because end, mid and
   * start sort in that order. The four design_fab_stroke_* fields follow directly at 0xa3 to 0xa6.
   */
  public static int design_fab_shadow_end_color = 0x7f0600a0;

  public static int design_fab_shadow_mid_color = 0x7f0600a1;

  public static int design_fab_shadow_start_color = 0x7f0600a2;

  public static int design_fab_stroke_end_inner_color = 0x7f0600a3;

  public static int design_fab_stroke_end_outer_color = 0x7f0600a4;

  public static int design_fab_stroke_top_inner_color = 0x7f0600a5;

  public static int design_fab_stroke_top_outer_color = 0x7f0600a6;

  public static int design_icon_tint = 0x7f0600a7;

  public static int design_snackbar_background_color = 0x7f0600a8;

  /**
   * Entry 0xac follows 0xa8, skipping three entry numbers that no field here holds.
   */
  public static int dim_foreground_disabled_material_dark = 0x7f0600ac;

  public static int dim_foreground_disabled_material_light = 0x7f0600ad;

  public static int dim_foreground_material_dark = 0x7f0600ae;

  public static int dim_foreground_material_light = 0x7f0600af;

  public static int editor_base_back_ground = 0x7f0600b3;

  public static int editor_base_text_color = 0x7f0600b4;

  public static int editor_exit_dialog_bg = 0x7f0600b5;

  public static int editor_out_put_type_bg = 0x7f0600b6;

  public static int editor_text_error_color = 0x7f0600b7;

  public static int editor_text_hint_color = 0x7f0600b8;

  /**
   * A name that is a prefix of another sorts first. editor_text_hint_color (0xb8) comes just
   * before editor_text_hint_color2 (0xb9).
   */
  public static int editor_text_hint_color2 = 0x7f0600b9;

  public static int editor_text_selected_hint_color = 0x7f0600ba;

  public static int editor_text_selected_hint_high_line_color = 0x7f0600bb;

  public static int enabled_btn_color = 0x7f0600bc;

  public static int error_color_material_dark = 0x7f0600bd;

  public static int error_color_material_light = 0x7f0600be;

  public static int exit_text_defaust = 0x7f0600bf;

  public static int exit_text_select = 0x7f0600c0;

  /**
   * "exp" sorts after "exi", so this field takes 0xc1, the next entry after the two exit_text_*
   * fields.
   */
  public static int explore_search_matching = 0x7f0600c1;

  /**
   * Entry 0xcc follows 0xc1, a gap of ten entry numbers with no field in this class.
   */
  public static int foreground_material_dark = 0x7f0600cc;

  public static int foreground_material_light = 0x7f0600cd;

  public static int highlighted_text_material_dark = 0x7f0600d3;

  public static int highlighted_text_material_light = 0x7f0600d4;

  public static int linght_blue = 0x7f0600ea;

  public static int loading_bg = 0x7f0600eb;

  /**
   * The m3_* block starts here at entry 0xed (237). "m3" sorts after "loading_bg" because 'm' is
   * greater than 'l'. "m3" sorts before every "material_…" name because the digit '3' (0x33) is
   * lower than 'a' (0x61), so the whole m3_* block comes first.
   */
  public static int m3_appbar_overlay_color = 0x7f0600ed;

  public static int m3_assist_chip_icon_tint_color = 0x7f0600ee;

  public static int m3_assist_chip_stroke_color = 0x7f0600ef;

  public static int m3_button_background_color_selector = 0x7f0600f1;

  public static int m3_button_foreground_color_selector = 0x7f0600f2;

  public static int m3_button_outline_color_selector = 0x7f0600f3;

  public static int m3_button_ripple_color = 0x7f0600f4;

  public static int m3_button_ripple_color_selector = 0x7f0600f5;

  /**
   * "cal" sorts before "car", so the m3_calendar_* fields (0xf6, 0xf7) come before the m3_card_*
   * fields (0xf8 to 0xfa).
   */
  public static int m3_calendar_item_disabled_text = 0x7f0600f6;

  public static int m3_calendar_item_stroke_color = 0x7f0600f7;

  public static int m3_card_foreground_color = 0x7f0600f8;

  public static int m3_card_ripple_color = 0x7f0600f9;

  public static int m3_card_stroke_color = 0x7f0600fa;

  public static int m3_checkbox_button_icon_tint = 0x7f0600fb;

  public static int m3_checkbox_button_tint = 0x7f0600fc;

  /**
   * "chi" sorts after "che", which places the m3_chip_* fields at 0xfd to 0x101, right after the
   * two m3_checkbox_* fields.
   */
  public static int m3_chip_assist_text_color = 0x7f0600fd;

  public static int m3_chip_background_color = 0x7f0600fe;

  public static int m3_chip_ripple_color = 0x7f0600ff;

  public static int m3_chip_stroke_color = 0x7f060100;

  public static int m3_chip_text_color = 0x7f060101;

  /**
   * "da" sorts before "de", so the m3_dark_* fields (0x102 to 0x106) come before the m3_default_*
   * fields (0x107, 0x108).
   */
  public static int m3_dark_default_color_primary_text = 0x7f060102;

  public static int m3_dark_default_color_secondary_text = 0x7f060103;

  public static int m3_dark_highlighted_text = 0x7f060104;

  public static int m3_dark_hint_foreground = 0x7f060105;

  public static int m3_dark_primary_text_disable_only = 0x7f060106;

  public static int m3_default_color_primary_text = 0x7f060107;

  public static int m3_default_color_secondary_text = 0x7f060108;

  public static int m3_dynamic_dark_default_color_primary_text = 0x7f060109;

  public static int m3_dynamic_dark_default_color_secondary_text = 0x7f06010a;

  public static int m3_dynamic_dark_highlighted_text = 0x7f06010b;

  public static int m3_dynamic_dark_hint_foreground = 0x7f06010c;

  public static int m3_dynamic_dark_primary_text_disable_only = 0x7f06010d;

  public static int m3_dynamic_default_color_primary_text = 0x7f06010e;

  public static int m3_dynamic_default_color_secondary_text = 0x7f06010f;

  public static int m3_dynamic_highlighted_text = 0x7f060110;

  public static int m3_dynamic_hint_foreground = 0x7f060111;

  public static int m3_dynamic_primary_text_disable_only = 0x7f060112;

  /**
   * "ef" sorts before "el", so m3_efab_ripple_color_selector (0x113) comes before
   * m3_elevated_chip_background_color (0x114).
   */
  public static int m3_efab_ripple_color_selector = 0x7f060113;

  public static int m3_elevated_chip_background_color = 0x7f060114;

  public static int m3_fab_efab_background_color_selector = 0x7f060115;

  public static int m3_fab_efab_foreground_color_selector = 0x7f060116;

  public static int m3_fab_ripple_color_selector = 0x7f060117;

  public static int m3_filled_icon_button_container_color_selector = 0x7f060118;

  public static int m3_highlighted_text = 0x7f060119;

  public static int m3_hint_foreground = 0x7f06011a;

  public static int m3_icon_button_icon_color_selector = 0x7f06011b;

  public static int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f06011c;

  public static int m3_navigation_bar_item_with_indicator_label_tint = 0x7f06011d;

  public static int m3_navigation_bar_ripple_color_selector = 0x7f06011e;

  public static int m3_navigation_item_background_color = 0x7f06011f;

  public static int m3_navigation_item_icon_tint = 0x7f060120;

  public static int m3_navigation_item_ripple_color = 0x7f060121;

  public static int m3_navigation_item_text_color = 0x7f060122;

  public static int m3_navigation_rail_item_with_indicator_icon_tint = 0x7f060123;

  public static int m3_navigation_rail_item_with_indicator_label_tint = 0x7f060124;

  public static int m3_navigation_rail_ripple_color_selector = 0x7f060125;

  public static int m3_popupmenu_overlay_color = 0x7f060126;

  public static int m3_primary_text_disable_only = 0x7f060127;

  public static int m3_radiobutton_button_tint = 0x7f060128;

  public static int m3_radiobutton_ripple_tint = 0x7f060129;

  public static int m3_ref_palette_black = 0x7f06012a;

  /**
   * Names sort by characters, not by the number at the end, so tonal suffixes do not appear in
   * numeric order. Here neutral0 is 0x12b, neutral10 is 0x12c, neutral100 is 0x12d and neutral12
   * is 0x12e, because "100" sorts before "12" when '0' is compared with '2'.
   */
  public static int m3_ref_palette_dynamic_neutral0 = 0x7f06012b;

  public static int m3_ref_palette_dynamic_neutral10 = 0x7f06012c;

  public static int m3_ref_palette_dynamic_neutral100 = 0x7f06012d;

  public static int m3_ref_palette_dynamic_neutral12 = 0x7f06012e;

  public static int m3_ref_palette_dynamic_neutral17 = 0x7f06012f;

  public static int m3_ref_palette_dynamic_neutral20 = 0x7f060130;

  public static int m3_ref_palette_dynamic_neutral22 = 0x7f060131;

  public static int m3_ref_palette_dynamic_neutral24 = 0x7f060132;

  public static int m3_ref_palette_dynamic_neutral30 = 0x7f060133;

  /**
   * Worked example of character order: "neutral4" sorts after "neutral30" and before "neutral40".
   * This field therefore sits at 0x134, between neutral30 at 0x133 and neutral40 at 0x135.
   */
  public static int m3_ref_palette_dynamic_neutral4 = 0x7f060134;

  public static int m3_ref_palette_dynamic_neutral40 = 0x7f060135;

  public static int m3_ref_palette_dynamic_neutral50 = 0x7f060136;

  public static int m3_ref_palette_dynamic_neutral6 = 0x7f060137;

  public static int m3_ref_palette_dynamic_neutral60 = 0x7f060138;

  public static int m3_ref_palette_dynamic_neutral70 = 0x7f060139;

  public static int m3_ref_palette_dynamic_neutral80 = 0x7f06013a;

  public static int m3_ref_palette_dynamic_neutral87 = 0x7f06013b;

  public static int m3_ref_palette_dynamic_neutral90 = 0x7f06013c;

  public static int m3_ref_palette_dynamic_neutral92 = 0x7f06013d;

  public static int m3_ref_palette_dynamic_neutral94 = 0x7f06013e;

  public static int m3_ref_palette_dynamic_neutral95 = 0x7f06013f;

  public static int m3_ref_palette_dynamic_neutral96 = 0x7f060140;

  public static int m3_ref_palette_dynamic_neutral98 = 0x7f060141;

  public static int m3_ref_palette_dynamic_neutral99 = 0x7f060142;

  public static int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060143;

  public static int m3_ref_palette_dynamic_neutral_variant10 = 0x7f060144;

  public static int m3_ref_palette_dynamic_neutral_variant100 = 0x7f060145;

  /**
   * Inside this palette the IDs skip as well. neutral_variant100 is 0x145 and this field is 0x148,
   * so entry numbers 0x146 and 0x147 have no field in this class.
   */
  public static int m3_ref_palette_dynamic_neutral_variant20 = 0x7f060148;

  public static int m3_ref_palette_dynamic_neutral_variant30 = 0x7f06014b;

  public static int m3_ref_palette_dynamic_neutral_variant40 = 0x7f06014d;

  public static int m3_ref_palette_dynamic_neutral_variant50 = 0x7f06014e;

  public static int m3_ref_palette_dynamic_neutral_variant60 = 0x7f060150;

  public static int m3_ref_palette_dynamic_neutral_variant70 = 0x7f060151;

  public static int m3_ref_palette_dynamic_neutral_variant80 = 0x7f060152;

  /**
   * Three more skips follow inside this run: 0x152 to 0x154, 0x154 to 0x157 and 0x157 to 0x15a.
   * Never infer a neighbour's ID from this one.
   */
  public static int m3_ref_palette_dynamic_neutral_variant90 = 0x7f060154;

  public static int m3_ref_palette_dynamic_neutral_variant95 = 0x7f060157;

  public static int m3_ref_palette_dynamic_neutral_variant99 = 0x7f06015a;

  /**
   * From here the dynamic primary, secondary and tertiary runs have no gaps. Each holds thirteen
   * fields: primary runs 0x15b to 0x167, secondary 0x168 to 0x174 and tertiary 0x175 to 0x181,
   * since 0x167 - 0x15b + 1 = 13.
   */
  public static int m3_ref_palette_dynamic_primary0 = 0x7f06015b;

  public static int m3_ref_palette_dynamic_primary10 = 0x7f06015c;

  public static int m3_ref_palette_dynamic_primary100 = 0x7f06015d;

  public static int m3_ref_palette_dynamic_primary20 = 0x7f06015e;

  public static int m3_ref_palette_dynamic_primary30 = 0x7f06015f;

  public static int m3_ref_palette_dynamic_primary40 = 0x7f060160;

  public static int m3_ref_palette_dynamic_primary50 = 0x7f060161;

  public static int m3_ref_palette_dynamic_primary60 = 0x7f060162;

  public static int m3_ref_palette_dynamic_primary70 = 0x7f060163;

  public static int m3_ref_palette_dynamic_primary80 = 0x7f060164;

  public static int m3_ref_palette_dynamic_primary90 = 0x7f060165;

  public static int m3_ref_palette_dynamic_primary95 = 0x7f060166;

  public static int m3_ref_palette_dynamic_primary99 = 0x7f060167;

  public static int m3_ref_palette_dynamic_secondary0 = 0x7f060168;

  public static int m3_ref_palette_dynamic_secondary10 = 0x7f060169;

  public static int m3_ref_palette_dynamic_secondary100 = 0x7f06016a;

  public static int m3_ref_palette_dynamic_secondary20 = 0x7f06016b;

  public static int m3_ref_palette_dynamic_secondary30 = 0x7f06016c;

  public static int m3_ref_palette_dynamic_secondary40 = 0x7f06016d;

  public static int m3_ref_palette_dynamic_secondary50 = 0x7f06016e;

  public static int m3_ref_palette_dynamic_secondary60 = 0x7f06016f;

  public static int m3_ref_palette_dynamic_secondary70 = 0x7f060170;

  public static int m3_ref_palette_dynamic_secondary80 = 0x7f060171;

  public static int m3_ref_palette_dynamic_secondary90 = 0x7f060172;

  public static int m3_ref_palette_dynamic_secondary95 = 0x7f060173;

  public static int m3_ref_palette_dynamic_secondary99 = 0x7f060174;

  public static int m3_ref_palette_dynamic_tertiary0 = 0x7f060175;

  public static int m3_ref_palette_dynamic_tertiary10 = 0x7f060176;

  public static int m3_ref_palette_dynamic_tertiary100 = 0x7f060177;

  public static int m3_ref_palette_dynamic_tertiary20 = 0x7f060178;

  public static int m3_ref_palette_dynamic_tertiary30 = 0x7f060179;

  public static int m3_ref_palette_dynamic_tertiary40 = 0x7f06017a;

  public static int m3_ref_palette_dynamic_tertiary50 = 0x7f06017b;

  public static int m3_ref_palette_dynamic_tertiary60 = 0x7f06017c;

  public static int m3_ref_palette_dynamic_tertiary70 = 0x7f06017d;

  public static int m3_ref_palette_dynamic_tertiary80 = 0x7f06017e;

  public static int m3_ref_palette_dynamic_tertiary90 = 0x7f06017f;

  public static int m3_ref_palette_dynamic_tertiary95 = 0x7f060180;

  public static int m3_ref_palette_dynamic_tertiary99 = 0x7f060181;

  /**
   * The m3_ref_palette_error* run is thirteen consecutive entries from 0x182 to 0x18e. 0x18e -
   * 0x182 = 12, plus one for the first field, gives 13.
   */
  public static int m3_ref_palette_error0 = 0x7f060182;

  public static int m3_ref_palette_error10 = 0x7f060183;

  public static int m3_ref_palette_error100 = 0x7f060184;

  public static int m3_ref_palette_error20 = 0x7f060185;

  public static int m3_ref_palette_error30 = 0x7f060186;

  public static int m3_ref_palette_error40 = 0x7f060187;

  public static int m3_ref_palette_error50 = 0x7f060188;

  public static int m3_ref_palette_error60 = 0x7f060189;

  public static int m3_ref_palette_error70 = 0x7f06018a;

  public static int m3_ref_palette_error80 = 0x7f06018b;

  public static int m3_ref_palette_error90 = 0x7f06018c;

  public static int m3_ref_palette_error95 = 0x7f06018d;

  public static int m3_ref_palette_error99 = 0x7f06018e;

  /**
   * The non-dynamic neutral run uses the same suffix order as the dynamic one above. neutral100
   * (0x191) again falls between neutral10 (0x190) and neutral12 (0x192).
   */
  public static int m3_ref_palette_neutral0 = 0x7f06018f;

  public static int m3_ref_palette_neutral10 = 0x7f060190;

  public static int m3_ref_palette_neutral100 = 0x7f060191;

  public static int m3_ref_palette_neutral12 = 0x7f060192;

  public static int m3_ref_palette_neutral17 = 0x7f060193;

  public static int m3_ref_palette_neutral20 = 0x7f060194;

  public static int m3_ref_palette_neutral22 = 0x7f060195;

  public static int m3_ref_palette_neutral24 = 0x7f060196;

  public static int m3_ref_palette_neutral30 = 0x7f060197;

  public static int m3_ref_palette_neutral4 = 0x7f060198;

  public static int m3_ref_palette_neutral40 = 0x7f060199;

  public static int m3_ref_palette_neutral50 = 0x7f06019a;

  public static int m3_ref_palette_neutral6 = 0x7f06019b;

  public static int m3_ref_palette_neutral60 = 0x7f06019c;

  public static int m3_ref_palette_neutral70 = 0x7f06019d;

  public static int m3_ref_palette_neutral80 = 0x7f06019e;

  public static int m3_ref_palette_neutral87 = 0x7f06019f;

  public static int m3_ref_palette_neutral90 = 0x7f0601a0;

  public static int m3_ref_palette_neutral92 = 0x7f0601a1;

  public static int m3_ref_palette_neutral94 = 0x7f0601a2;

  public static int m3_ref_palette_neutral95 = 0x7f0601a3;

  public static int m3_ref_palette_neutral96 = 0x7f0601a4;

  public static int m3_ref_palette_neutral98 = 0x7f0601a5;

  public static int m3_ref_palette_neutral99 = 0x7f0601a6;

  public static int m3_ref_palette_neutral_variant0 = 0x7f0601a7;

  public static int m3_ref_palette_neutral_variant10 = 0x7f0601a8;

  public static int m3_ref_palette_neutral_variant100 = 0x7f0601a9;

  public static int m3_ref_palette_neutral_variant20 = 0x7f0601aa;

  public static int m3_ref_palette_neutral_variant30 = 0x7f0601ab;

  public static int m3_ref_palette_neutral_variant40 = 0x7f0601ac;

  public static int m3_ref_palette_neutral_variant50 = 0x7f0601ad;

  public static int m3_ref_palette_neutral_variant60 = 0x7f0601ae;

  public static int m3_ref_palette_neutral_variant70 = 0x7f0601af;

  public static int m3_ref_palette_neutral_variant80 = 0x7f0601b0;

  public static int m3_ref_palette_neutral_variant90 = 0x7f0601b1;

  public static int m3_ref_palette_neutral_variant95 = 0x7f0601b2;

  public static int m3_ref_palette_neutral_variant99 = 0x7f0601b3;

  public static int m3_ref_palette_primary0 = 0x7f0601b4;

  public static int m3_ref_palette_primary10 = 0x7f0601b5;

  public static int m3_ref_palette_primary100 = 0x7f0601b6;

  public static int m3_ref_palette_primary20 = 0x7f0601b7;

  public static int m3_ref_palette_primary30 = 0x7f0601b8;

  public static int m3_ref_palette_primary40 = 0x7f0601b9;

  public static int m3_ref_palette_primary50 = 0x7f0601ba;

  public static int m3_ref_palette_primary60 = 0x7f0601bb;

  public static int m3_ref_palette_primary70 = 0x7f0601bc;

  public static int m3_ref_palette_primary80 = 0x7f0601bd;

  public static int m3_ref_palette_primary90 = 0x7f0601be;

  public static int m3_ref_palette_primary95 = 0x7f0601bf;

  public static int m3_ref_palette_primary99 = 0x7f0601c0;

  public static int m3_ref_palette_secondary0 = 0x7f0601c1;

  public static int m3_ref_palette_secondary10 = 0x7f0601c2;

  public static int m3_ref_palette_secondary100 = 0x7f0601c3;

  public static int m3_ref_palette_secondary20 = 0x7f0601c4;

  public static int m3_ref_palette_secondary30 = 0x7f0601c5;

  public static int m3_ref_palette_secondary40 = 0x7f0601c6;

  public static int m3_ref_palette_secondary50 = 0x7f0601c7;

  public static int m3_ref_palette_secondary60 = 0x7f0601c8;

  public static int m3_ref_palette_secondary70 = 0x7f0601c9;

  public static int m3_ref_palette_secondary80 = 0x7f0601ca;

  public static int m3_ref_palette_secondary90 = 0x7f0601cb;

  public static int m3_ref_palette_secondary95 = 0x7f0601cc;

  public static int m3_ref_palette_secondary99 = 0x7f0601cd;

  public static int m3_ref_palette_tertiary0 = 0x7f0601ce;

  public static int m3_ref_palette_tertiary10 = 0x7f0601cf;

  public static int m3_ref_palette_tertiary100 = 0x7f0601d0;

  public static int m3_ref_palette_tertiary20 = 0x7f0601d1;

  public static int m3_ref_palette_tertiary30 = 0x7f0601d2;

  public static int m3_ref_palette_tertiary40 = 0x7f0601d3;

  public static int m3_ref_palette_tertiary50 = 0x7f0601d4;

  public static int m3_ref_palette_tertiary60 = 0x7f0601d5;

  public static int m3_ref_palette_tertiary70 = 0x7f0601d6;

  public static int m3_ref_palette_tertiary80 = 0x7f0601d7;

  public static int m3_ref_palette_tertiary90 = 0x7f0601d8;

  public static int m3_ref_palette_tertiary95 = 0x7f0601d9;

  public static int m3_ref_palette_tertiary99 = 0x7f0601da;

  /**
   * "white" sorts after "tertiary99", so this field closes the m3_ref_palette_* block at 0x1db.
   * The block began with m3_ref_palette_black at 0x12a.
   */
  public static int m3_ref_palette_white = 0x7f0601db;

  public static int m3_selection_control_ripple_color_selector = 0x7f0601dc;

  public static int m3_simple_item_ripple_color = 0x7f0601dd;

  public static int m3_slider_active_track_color = 0x7f0601de;

  /**
   * The entry jumps from 0x1de to 0x1e1 and, two fields later, from 0x1e1 to 0x1e3. The slider
   * fields are not adjacent even though their names are.
   */
  public static int m3_slider_inactive_track_color = 0x7f0601e1;

  public static int m3_slider_thumb_color = 0x7f0601e3;

  public static int m3_switch_thumb_tint = 0x7f0601e5;

  public static int m3_switch_track_tint = 0x7f0601e6;

  /**
   * "da" sorts before "dy", so every m3_sys_color_dark_* field (0x1e7 to 0x208) comes before the
   * m3_sys_color_dynamic_* fields that start at 0x209.
   */
  public static int m3_sys_color_dark_background = 0x7f0601e7;

  public static int m3_sys_color_dark_error = 0x7f0601e8;

  public static int m3_sys_color_dark_error_container = 0x7f0601e9;

  public static int m3_sys_color_dark_inverse_on_surface = 0x7f0601ea;

  public static int m3_sys_color_dark_inverse_primary = 0x7f0601eb;

  public static int m3_sys_color_dark_inverse_surface = 0x7f0601ec;

  public static int m3_sys_color_dark_on_background = 0x7f0601ed;

  public static int m3_sys_color_dark_on_error = 0x7f0601ee;

  public static int m3_sys_color_dark_on_error_container = 0x7f0601ef;

  public static int m3_sys_color_dark_on_primary = 0x7f0601f0;

  public static int m3_sys_color_dark_on_primary_container = 0x7f0601f1;

  public static int m3_sys_color_dark_on_secondary = 0x7f0601f2;

  public static int m3_sys_color_dark_on_secondary_container = 0x7f0601f3;

  public static int m3_sys_color_dark_on_surface = 0x7f0601f4;

  public static int m3_sys_color_dark_on_surface_variant = 0x7f0601f5;

  public static int m3_sys_color_dark_on_tertiary = 0x7f0601f6;

  public static int m3_sys_color_dark_on_tertiary_container = 0x7f0601f7;

  public static int m3_sys_color_dark_outline = 0x7f0601f8;

  public static int m3_sys_color_dark_outline_variant = 0x7f0601f9;

  public static int m3_sys_color_dark_primary = 0x7f0601fa;

  public static int m3_sys_color_dark_primary_container = 0x7f0601fb;

  public static int m3_sys_color_dark_secondary = 0x7f0601fc;

  public static int m3_sys_color_dark_secondary_container = 0x7f0601fd;

  public static int m3_sys_color_dark_surface = 0x7f0601fe;

  public static int m3_sys_color_dark_surface_bright = 0x7f0601ff;

  public static int m3_sys_color_dark_surface_container = 0x7f060200;

  public static int m3_sys_color_dark_surface_container_high = 0x7f060201;

  public static int m3_sys_color_dark_surface_container_highest = 0x7f060202;

  public static int m3_sys_color_dark_surface_container_low = 0x7f060203;

  public static int m3_sys_color_dark_surface_container_lowest = 0x7f060204;

  public static int m3_sys_color_dark_surface_dim = 0x7f060205;

  public static int m3_sys_color_dark_surface_variant = 0x7f060206;

  public static int m3_sys_color_dark_tertiary = 0x7f060207;

  public static int m3_sys_color_dark_tertiary_container = 0x7f060208;

  public static int m3_sys_color_dynamic_dark_background = 0x7f060209;

  /**
   * The entry jumps from 0x209 to 0x20c, so no field here holds 0x20a or 0x20b.
   */
  public static int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f06020c;

  public static int m3_sys_color_dynamic_dark_inverse_primary = 0x7f06020d;

  public static int m3_sys_color_dynamic_dark_inverse_surface = 0x7f06020e;

  public static int m3_sys_color_dynamic_dark_on_background = 0x7f06020f;

  /**
   * The entry jumps again from 0x20f to 0x212, leaving 0x210 and 0x211 without a field.
   */
  public static int m3_sys_color_dynamic_dark_on_primary = 0x7f060212;

  public static int m3_sys_color_dynamic_dark_on_primary_container = 0x7f060213;

  public static int m3_sys_color_dynamic_dark_on_secondary = 0x7f060214;

  public static int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f060215;

  public static int m3_sys_color_dynamic_dark_on_surface = 0x7f060216;

  public static int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f060217;

  public static int m3_sys_color_dynamic_dark_on_tertiary = 0x7f060218;

  public static int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f060219;

  public static int m3_sys_color_dynamic_dark_outline = 0x7f06021a;

  public static int m3_sys_color_dynamic_dark_outline_variant = 0x7f06021b;

  public static int m3_sys_color_dynamic_dark_primary = 0x7f06021c;

  public static int m3_sys_color_dynamic_dark_primary_container = 0x7f06021d;

  public static int m3_sys_color_dynamic_dark_secondary = 0x7f06021e;

  public static int m3_sys_color_dynamic_dark_secondary_container = 0x7f06021f;

  public static int m3_sys_color_dynamic_dark_surface = 0x7f060220;

  public static int m3_sys_color_dynamic_dark_surface_bright = 0x7f060221;

  public static int m3_sys_color_dynamic_dark_surface_container = 0x7f060222;

  public static int m3_sys_color_dynamic_dark_surface_container_high = 0x7f060223;

  public static int m3_sys_color_dynamic_dark_surface_container_highest = 0x7f060224;

  public static int m3_sys_color_dynamic_dark_surface_container_low = 0x7f060225;

  public static int m3_sys_color_dynamic_dark_surface_container_lowest = 0x7f060226;

  public static int m3_sys_color_dynamic_dark_surface_dim = 0x7f060227;

  public static int m3_sys_color_dynamic_dark_surface_variant = 0x7f060228;

  public static int m3_sys_color_dynamic_dark_tertiary = 0x7f060229;

  public static int m3_sys_color_dynamic_dark_tertiary_container = 0x7f06022a;

  public static int m3_sys_color_dynamic_light_background = 0x7f06022b;

  /**
   * The same two skips recur in the light set: 0x22b to 0x22e here, and 0x231 to 0x234 a few
   * fields below.
   */
  public static int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f06022e;

  public static int m3_sys_color_dynamic_light_inverse_primary = 0x7f06022f;

  public static int m3_sys_color_dynamic_light_inverse_surface = 0x7f060230;

  public static int m3_sys_color_dynamic_light_on_background = 0x7f060231;

  public static int m3_sys_color_dynamic_light_on_primary = 0x7f060234;

  public static int m3_sys_color_dynamic_light_on_primary_container = 0x7f060235;

  public static int m3_sys_color_dynamic_light_on_secondary = 0x7f060236;

  public static int m3_sys_color_dynamic_light_on_secondary_container = 0x7f060237;

  public static int m3_sys_color_dynamic_light_on_surface = 0x7f060238;

  public static int m3_sys_color_dynamic_light_on_surface_variant = 0x7f060239;

  public static int m3_sys_color_dynamic_light_on_tertiary = 0x7f06023a;

  public static int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f06023b;

  public static int m3_sys_color_dynamic_light_outline = 0x7f06023c;

  public static int m3_sys_color_dynamic_light_outline_variant = 0x7f06023d;

  public static int m3_sys_color_dynamic_light_primary = 0x7f06023e;

  public static int m3_sys_color_dynamic_light_primary_container = 0x7f06023f;

  public static int m3_sys_color_dynamic_light_secondary = 0x7f060240;

  public static int m3_sys_color_dynamic_light_secondary_container = 0x7f060241;

  public static int m3_sys_color_dynamic_light_surface = 0x7f060242;

  public static int m3_sys_color_dynamic_light_surface_bright = 0x7f060243;

  public static int m3_sys_color_dynamic_light_surface_container = 0x7f060244;

  public static int m3_sys_color_dynamic_light_surface_container_high = 0x7f060245;

  public static int m3_sys_color_dynamic_light_surface_container_highest = 0x7f060246;

  public static int m3_sys_color_dynamic_light_surface_container_low = 0x7f060247;

  public static int m3_sys_color_dynamic_light_surface_container_lowest = 0x7f060248;

  public static int m3_sys_color_dynamic_light_surface_dim = 0x7f060249;

  public static int m3_sys_color_dynamic_light_surface_variant = 0x7f06024a;

  public static int m3_sys_color_dynamic_light_tertiary = 0x7f06024b;

  public static int m3_sys_color_dynamic_light_tertiary_container = 0x7f06024c;

  /**
   * "dynamic_on_…" sorts after "dynamic_light_…" because 'o' is greater than 'l', so these
   * fixed-colour fields follow the light set at 0x24d.
   */
  public static int m3_sys_color_dynamic_on_primary_fixed = 0x7f06024d;

  public static int m3_sys_color_dynamic_on_primary_fixed_variant = 0x7f06024e;

  public static int m3_sys_color_dynamic_on_secondary_fixed = 0x7f06024f;

  public static int m3_sys_color_dynamic_on_secondary_fixed_variant = 0x7f060250;

  public static int m3_sys_color_dynamic_on_tertiary_fixed = 0x7f060251;

  public static int m3_sys_color_dynamic_on_tertiary_fixed_variant = 0x7f060252;

  public static int m3_sys_color_dynamic_primary_fixed = 0x7f060253;

  public static int m3_sys_color_dynamic_primary_fixed_dim = 0x7f060254;

  public static int m3_sys_color_dynamic_secondary_fixed = 0x7f060255;

  public static int m3_sys_color_dynamic_secondary_fixed_dim = 0x7f060256;

  public static int m3_sys_color_dynamic_tertiary_fixed = 0x7f060257;

  public static int m3_sys_color_dynamic_tertiary_fixed_dim = 0x7f060258;

  /**
   * "light" sorts after "dynamic", so the m3_sys_color_light_* fields (0x259 to 0x27a) come after
   * all the dynamic fields. The non-dynamic fixed fields that follow them, starting at 0x27b, sort
   * after "light" for the same reason.
   */
  public static int m3_sys_color_light_background = 0x7f060259;

  public static int m3_sys_color_light_error = 0x7f06025a;

  public static int m3_sys_color_light_error_container = 0x7f06025b;

  public static int m3_sys_color_light_inverse_on_surface = 0x7f06025c;

  public static int m3_sys_color_light_inverse_primary = 0x7f06025d;

  public static int m3_sys_color_light_inverse_surface = 0x7f06025e;

  public static int m3_sys_color_light_on_background = 0x7f06025f;

  public static int m3_sys_color_light_on_error = 0x7f060260;

  public static int m3_sys_color_light_on_error_container = 0x7f060261;

  public static int m3_sys_color_light_on_primary = 0x7f060262;

  public static int m3_sys_color_light_on_primary_container = 0x7f060263;

  public static int m3_sys_color_light_on_secondary = 0x7f060264;

  public static int m3_sys_color_light_on_secondary_container = 0x7f060265;

  public static int m3_sys_color_light_on_surface = 0x7f060266;

  public static int m3_sys_color_light_on_surface_variant = 0x7f060267;

  public static int m3_sys_color_light_on_tertiary = 0x7f060268;

  public static int m3_sys_color_light_on_tertiary_container = 0x7f060269;

  public static int m3_sys_color_light_outline = 0x7f06026a;

  public static int m3_sys_color_light_outline_variant = 0x7f06026b;

  public static int m3_sys_color_light_primary = 0x7f06026c;

  public static int m3_sys_color_light_primary_container = 0x7f06026d;

  public static int m3_sys_color_light_secondary = 0x7f06026e;

  public static int m3_sys_color_light_secondary_container = 0x7f06026f;

  public static int m3_sys_color_light_surface = 0x7f060270;

  public static int m3_sys_color_light_surface_bright = 0x7f060271;

  public static int m3_sys_color_light_surface_container = 0x7f060272;

  public static int m3_sys_color_light_surface_container_high = 0x7f060273;

  public static int m3_sys_color_light_surface_container_highest = 0x7f060274;

  public static int m3_sys_color_light_surface_container_low = 0x7f060275;

  public static int m3_sys_color_light_surface_container_lowest = 0x7f060276;

  public static int m3_sys_color_light_surface_dim = 0x7f060277;

  public static int m3_sys_color_light_surface_variant = 0x7f060278;

  public static int m3_sys_color_light_tertiary = 0x7f060279;

  public static int m3_sys_color_light_tertiary_container = 0x7f06027a;

  public static int m3_sys_color_on_primary_fixed = 0x7f06027b;

  public static int m3_sys_color_on_primary_fixed_variant = 0x7f06027c;

  public static int m3_sys_color_on_secondary_fixed = 0x7f06027d;

  public static int m3_sys_color_on_secondary_fixed_variant = 0x7f06027e;

  public static int m3_sys_color_on_tertiary_fixed = 0x7f06027f;

  public static int m3_sys_color_on_tertiary_fixed_variant = 0x7f060280;

  public static int m3_sys_color_primary_fixed = 0x7f060281;

  public static int m3_sys_color_primary_fixed_dim = 0x7f060282;

  public static int m3_sys_color_secondary_fixed = 0x7f060283;

  public static int m3_sys_color_secondary_fixed_dim = 0x7f060284;

  public static int m3_sys_color_tertiary_fixed = 0x7f060285;

  public static int m3_sys_color_tertiary_fixed_dim = 0x7f060286;

  /**
   * "ta" sorts before "te", so the m3_tabs_* fields (0x287 to 0x28c) come ahead of
   * m3_text_button_*. m3_text_button_* in turn precedes m3_textfield_*, because '_' (0x5F) is
   * lower than 'f' (0x66).
   */
  public static int m3_tabs_icon_color = 0x7f060287;

  public static int m3_tabs_icon_color_secondary = 0x7f060288;

  public static int m3_tabs_ripple_color = 0x7f060289;

  public static int m3_tabs_ripple_color_secondary = 0x7f06028a;

  public static int m3_tabs_text_color = 0x7f06028b;

  public static int m3_tabs_text_color_secondary = 0x7f06028c;

  public static int m3_text_button_background_color_selector = 0x7f06028d;

  public static int m3_text_button_foreground_color_selector = 0x7f06028e;

  public static int m3_text_button_ripple_color_selector = 0x7f06028f;

  public static int m3_textfield_filled_background_color = 0x7f060290;

  public static int m3_textfield_indicator_text_color = 0x7f060291;

  public static int m3_textfield_input_text_color = 0x7f060292;

  public static int m3_textfield_label_color = 0x7f060293;

  public static int m3_textfield_stroke_color = 0x7f060294;

  public static int m3_timepicker_button_background_color = 0x7f060295;

  public static int m3_timepicker_button_ripple_color = 0x7f060296;

  public static int m3_timepicker_button_text_color = 0x7f060297;

  public static int m3_timepicker_clock_text_color = 0x7f060298;

  public static int m3_timepicker_display_background_color = 0x7f060299;

  public static int m3_timepicker_display_ripple_color = 0x7f06029a;

  public static int m3_timepicker_display_text_color = 0x7f06029b;

  public static int m3_timepicker_secondary_text_button_ripple_color = 0x7f06029c;

  public static int m3_timepicker_secondary_text_button_text_color = 0x7f06029d;

  public static int m3_timepicker_time_input_stroke_color = 0x7f06029e;

  public static int m3_tonal_button_ripple_color_selector = 0x7f06029f;

  /**
   * The m3_* block ends at m3_tonal_ripple_color_selector (0x29f), and the material_* block starts
   * here at 0x2a2. Entry numbers 0x2a0 and 0x2a1 have no field in this class.
   */
  public static int material_blue_grey_800 = 0x7f0602a2;

  public static int material_blue_grey_900 = 0x7f0602a3;

  public static int material_blue_grey_950 = 0x7f0602a4;

  public static int material_cursor_color = 0x7f0602a5;

  public static int material_deep_teal_200 = 0x7f0602a6;

  public static int material_deep_teal_500 = 0x7f0602a7;

  /**
   * "di" sorts after "de" and before "dy", so material_divider_color (0x2a8) sits between
   * material_deep_teal_500 (0x2a7) and the material_dynamic_* run.
   */
  public static int material_divider_color = 0x7f0602a8;

  /**
   * The entry jumps from 0x2a8 to 0x2b1. The material_dynamic_neutral* run then covers thirteen
   * consecutive entries, 0x2b1 to 0x2bd.
   */
  public static int material_dynamic_neutral0 = 0x7f0602b1;

  public static int material_dynamic_neutral10 = 0x7f0602b2;

  public static int material_dynamic_neutral100 = 0x7f0602b3;

  public static int material_dynamic_neutral20 = 0x7f0602b4;

  public static int material_dynamic_neutral30 = 0x7f0602b5;

  public static int material_dynamic_neutral40 = 0x7f0602b6;

  public static int material_dynamic_neutral50 = 0x7f0602b7;

  public static int material_dynamic_neutral60 = 0x7f0602b8;

  public static int material_dynamic_neutral70 = 0x7f0602b9;

  public static int material_dynamic_neutral80 = 0x7f0602ba;

  public static int material_dynamic_neutral90 = 0x7f0602bb;

  public static int material_dynamic_neutral95 = 0x7f0602bc;

  public static int material_dynamic_neutral99 = 0x7f0602bd;

  public static int material_dynamic_neutral_variant0 = 0x7f0602be;

  public static int material_dynamic_neutral_variant10 = 0x7f0602bf;

  public static int material_dynamic_neutral_variant100 = 0x7f0602c0;

  public static int material_dynamic_neutral_variant20 = 0x7f0602c1;

  public static int material_dynamic_neutral_variant30 = 0x7f0602c2;

  public static int material_dynamic_neutral_variant40 = 0x7f0602c3;

  public static int material_dynamic_neutral_variant50 = 0x7f0602c4;

  public static int material_dynamic_neutral_variant60 = 0x7f0602c5;

  public static int material_dynamic_neutral_variant70 = 0x7f0602c6;

  public static int material_dynamic_neutral_variant80 = 0x7f0602c7;

  public static int material_dynamic_neutral_variant90 = 0x7f0602c8;

  public static int material_dynamic_neutral_variant95 = 0x7f0602c9;

  public static int material_dynamic_neutral_variant99 = 0x7f0602ca;

  public static int material_dynamic_primary0 = 0x7f0602cb;

  public static int material_dynamic_primary10 = 0x7f0602cc;

  public static int material_dynamic_primary100 = 0x7f0602cd;

  public static int material_dynamic_primary20 = 0x7f0602ce;

  public static int material_dynamic_primary30 = 0x7f0602cf;

  public static int material_dynamic_primary40 = 0x7f0602d0;

  public static int material_dynamic_primary50 = 0x7f0602d1;

  public static int material_dynamic_primary60 = 0x7f0602d2;

  public static int material_dynamic_primary70 = 0x7f0602d3;

  public static int material_dynamic_primary80 = 0x7f0602d4;

  public static int material_dynamic_primary90 = 0x7f0602d5;

  public static int material_dynamic_primary95 = 0x7f0602d6;

  public static int material_dynamic_primary99 = 0x7f0602d7;

  public static int material_dynamic_secondary0 = 0x7f0602d8;

  public static int material_dynamic_secondary10 = 0x7f0602d9;

  public static int material_dynamic_secondary100 = 0x7f0602da;

  public static int material_dynamic_secondary20 = 0x7f0602db;

  public static int material_dynamic_secondary30 = 0x7f0602dc;

  public static int material_dynamic_secondary40 = 0x7f0602dd;

  public static int material_dynamic_secondary50 = 0x7f0602de;

  public static int material_dynamic_secondary60 = 0x7f0602df;

  public static int material_dynamic_secondary70 = 0x7f0602e0;

  public static int material_dynamic_secondary80 = 0x7f0602e1;

  public static int material_dynamic_secondary90 = 0x7f0602e2;

  public static int material_dynamic_secondary95 = 0x7f0602e3;

  public static int material_dynamic_secondary99 = 0x7f0602e4;

  public static int material_dynamic_tertiary0 = 0x7f0602e5;

  public static int material_dynamic_tertiary10 = 0x7f0602e6;

  public static int material_dynamic_tertiary100 = 0x7f0602e7;

  public static int material_dynamic_tertiary20 = 0x7f0602e8;

  public static int material_dynamic_tertiary30 = 0x7f0602e9;

  public static int material_dynamic_tertiary40 = 0x7f0602ea;

  public static int material_dynamic_tertiary50 = 0x7f0602eb;

  public static int material_dynamic_tertiary60 = 0x7f0602ec;

  public static int material_dynamic_tertiary70 = 0x7f0602ed;

  public static int material_dynamic_tertiary80 = 0x7f0602ee;

  public static int material_dynamic_tertiary90 = 0x7f0602ef;

  public static int material_dynamic_tertiary95 = 0x7f0602f0;

  public static int material_dynamic_tertiary99 = 0x7f0602f1;

  public static int material_grey_100 = 0x7f0602f2;

  public static int material_grey_300 = 0x7f0602f3;

  /**
   * Character order again: "50" sorts after "300" and before "600". This puts material_grey_50 at
   * 0x2f4, between material_grey_300 (0x2f3) and material_grey_600 (0x2f5).
   */
  public static int material_grey_50 = 0x7f0602f4;

  public static int material_grey_600 = 0x7f0602f5;

  public static int material_grey_800 = 0x7f0602f6;

  public static int material_grey_850 = 0x7f0602f7;

  public static int material_grey_900 = 0x7f0602f8;

  public static int material_harmonized_color_error = 0x7f0602f9;

  public static int material_harmonized_color_error_container = 0x7f0602fa;

  public static int material_harmonized_color_on_error = 0x7f0602fb;

  public static int material_harmonized_color_on_error_container = 0x7f0602fc;

  public static int material_on_background_disabled = 0x7f0602fd;

  public static int material_on_background_emphasis_high_type = 0x7f0602fe;

  public static int material_on_background_emphasis_medium = 0x7f0602ff;

  public static int material_on_primary_disabled = 0x7f060300;

  public static int material_on_primary_emphasis_high_type = 0x7f060301;

  public static int material_on_primary_emphasis_medium = 0x7f060302;

  public static int material_on_surface_disabled = 0x7f060303;

  public static int material_on_surface_emphasis_high_type = 0x7f060304;

  public static int material_on_surface_emphasis_medium = 0x7f060305;

  public static int material_on_surface_stroke = 0x7f060306;

  /**
   * The double underscore sorts before "_color…" because '_' (0x5F) is lower than 'c' (0x63).
   * These two fields therefore take 0x307 and 0x308, ahead of every material_personalized_color_*
   * field.
   */
  public static int material_personalized__highlighted_text = 0x7f060307;

  public static int material_personalized__highlighted_text_inverse = 0x7f060308;

  public static int material_personalized_color_background = 0x7f060309;

  public static int material_personalized_color_control_activated = 0x7f06030a;

  public static int material_personalized_color_control_highlight = 0x7f06030b;

  public static int material_personalized_color_control_normal = 0x7f06030c;

  public static int material_personalized_color_error = 0x7f06030d;

  public static int material_personalized_color_error_container = 0x7f06030e;

  public static int material_personalized_color_on_background = 0x7f06030f;

  public static int material_personalized_color_on_error = 0x7f060310;

  public static int material_personalized_color_on_error_container = 0x7f060311;

  public static int material_personalized_color_on_primary = 0x7f060312;

  public static int material_personalized_color_on_primary_container = 0x7f060313;

  public static int material_personalized_color_on_secondary = 0x7f060314;

  public static int material_personalized_color_on_secondary_container = 0x7f060315;

  /**
   * Suffixes follow the base name: on_surface (0x316), then on_surface_inverse (0x317), then
   * on_surface_variant (0x318).
   */
  public static int material_personalized_color_on_surface = 0x7f060316;

  public static int material_personalized_color_on_surface_inverse = 0x7f060317;

  public static int material_personalized_color_on_surface_variant = 0x7f060318;

  public static int material_personalized_color_on_tertiary = 0x7f060319;

  public static int material_personalized_color_on_tertiary_container = 0x7f06031a;

  public static int material_personalized_color_outline = 0x7f06031b;

  public static int material_personalized_color_outline_variant = 0x7f06031c;

  public static int material_personalized_color_primary = 0x7f06031d;

  public static int material_personalized_color_primary_container = 0x7f06031e;

  public static int material_personalized_color_primary_inverse = 0x7f06031f;

  public static int material_personalized_color_primary_text = 0x7f060320;

  public static int material_personalized_color_primary_text_inverse = 0x7f060321;

  public static int material_personalized_color_secondary = 0x7f060322;

  public static int material_personalized_color_secondary_container = 0x7f060323;

  public static int material_personalized_color_secondary_text = 0x7f060324;

  public static int material_personalized_color_secondary_text_inverse = 0x7f060325;

  public static int material_personalized_color_surface = 0x7f060326;

  public static int material_personalized_color_surface_bright = 0x7f060327;

  public static int material_personalized_color_surface_container = 0x7f060328;

  public static int material_personalized_color_surface_container_high = 0x7f060329;

  public static int material_personalized_color_surface_container_highest = 0x7f06032a;

  public static int material_personalized_color_surface_container_low = 0x7f06032b;

  public static int material_personalized_color_surface_container_lowest = 0x7f06032c;

  public static int material_personalized_color_surface_dim = 0x7f06032d;

  public static int material_personalized_color_surface_inverse = 0x7f06032e;

  public static int material_personalized_color_surface_variant = 0x7f06032f;

  public static int material_personalized_color_tertiary = 0x7f060330;

  public static int material_personalized_color_tertiary_container = 0x7f060331;

  public static int material_personalized_color_text_hint_foreground_inverse = 0x7f060332;

  public static int material_personalized_color_text_primary_inverse = 0x7f060333;

  public static int material_personalized_color_text_primary_inverse_disable_only = 0x7f060334;

  public static int material_personalized_color_text_secondary_and_tertiary_inverse = 0x7f060335;

  public static int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 0x7f060336;

  /**
   * "hint" sorts after "color", so the remaining material_personalized_* fields (0x337 to 0x33a)
   * come after the whole material_personalized_color_* run.
   */
  public static int material_personalized_hint_foreground = 0x7f060337;

  public static int material_personalized_hint_foreground_inverse = 0x7f060338;

  public static int material_personalized_primary_inverse_text_disable_only = 0x7f060339;

  public static int material_personalized_primary_text_disable_only = 0x7f06033a;

  public static int material_slider_active_tick_marks_color = 0x7f06033b;

  public static int material_slider_active_track_color = 0x7f06033c;

  public static int material_slider_halo_color = 0x7f06033d;

  public static int material_slider_inactive_tick_marks_color = 0x7f06033e;

  public static int material_slider_inactive_track_color = 0x7f06033f;

  public static int material_slider_thumb_color = 0x7f060340;

  public static int material_timepicker_button_background = 0x7f060341;

  public static int material_timepicker_button_stroke = 0x7f060342;

  public static int material_timepicker_clock_text_color = 0x7f060343;

  /**
   * "clockface" sorts after "clock_text_color" because 'f' (0x66) is greater than '_' (0x5F). This
   * field therefore gets 0x344, one above material_timepicker_clock_text_color at 0x343.
   */
  public static int material_timepicker_clockface = 0x7f060344;

  public static int material_timepicker_modebutton_tint = 0x7f060345;

  /**
   * "me" sorts after "ma", so media_selected_color (0x346) follows the material_* block. msg_* and
   * mtrl_* come after it, since 's' is lower than 't'.
   */
  public static int media_selected_color = 0x7f060346;

  public static int msg_dialog_text_hint = 0x7f060347;

  public static int mtrl_btn_bg_color_selector = 0x7f060348;

  public static int mtrl_btn_ripple_color = 0x7f060349;

  public static int mtrl_btn_stroke_color_selector = 0x7f06034a;

  /**
   * "btn_text_b…" sorts before "btn_text_c…", and both sort before "btn_tr…". The mtrl_btn_*
   * fields therefore run 0x348 to 0x34f in the order shown.
   */
  public static int mtrl_btn_text_btn_bg_color_selector = 0x7f06034b;

  public static int mtrl_btn_text_btn_ripple_color = 0x7f06034c;

  public static int mtrl_btn_text_color_disabled = 0x7f06034d;

  public static int mtrl_btn_text_color_selector = 0x7f06034e;

  public static int mtrl_btn_transparent_bg_color = 0x7f06034f;

  public static int mtrl_calendar_item_stroke_color = 0x7f060350;

  public static int mtrl_calendar_selected_range = 0x7f060351;

  public static int mtrl_card_view_foreground = 0x7f060352;

  public static int mtrl_card_view_ripple = 0x7f060353;

  public static int mtrl_chip_background_color = 0x7f060354;

  public static int mtrl_chip_close_icon_tint = 0x7f060355;

  public static int mtrl_chip_surface_color = 0x7f060356;

  public static int mtrl_chip_text_color = 0x7f060357;

  /**
   * "cho" sorts after "chi", so the three mtrl_choice_chip_* fields (0x358 to 0x35a) follow the
   * four mtrl_chip_* fields (0x354 to 0x357).
   */
  public static int mtrl_choice_chip_background_color = 0x7f060358;

  public static int mtrl_choice_chip_ripple_color = 0x7f060359;

  public static int mtrl_choice_chip_text_color = 0x7f06035a;

  public static int mtrl_error = 0x7f06035b;

  public static int mtrl_fab_bg_color_selector = 0x7f06035c;

  public static int mtrl_fab_icon_text_color_selector = 0x7f06035d;

  public static int mtrl_fab_ripple_color = 0x7f06035e;

  public static int mtrl_filled_background_color = 0x7f06035f;

  public static int mtrl_filled_icon_tint = 0x7f060360;

  public static int mtrl_filled_stroke_color = 0x7f060361;

  public static int mtrl_indicator_text_color = 0x7f060362;

  public static int mtrl_navigation_bar_colored_item_tint = 0x7f060363;

  public static int mtrl_navigation_bar_colored_ripple_color = 0x7f060364;

  public static int mtrl_navigation_bar_item_tint = 0x7f060365;

  public static int mtrl_navigation_bar_ripple_color = 0x7f060366;

  public static int mtrl_navigation_item_background_color = 0x7f060367;

  public static int mtrl_navigation_item_icon_tint = 0x7f060368;

  public static int mtrl_navigation_item_text_color = 0x7f060369;

  public static int mtrl_on_primary_text_btn_text_color_selector = 0x7f06036a;

  public static int mtrl_on_surface_ripple_color = 0x7f06036b;

  public static int mtrl_outlined_icon_tint = 0x7f06036c;

  public static int mtrl_outlined_stroke_color = 0x7f06036d;

  public static int mtrl_popupmenu_overlay_color = 0x7f06036e;

  public static int mtrl_scrim_color = 0x7f06036f;

  public static int mtrl_switch_thumb_icon_tint = 0x7f060370;

  public static int mtrl_switch_thumb_tint = 0x7f060371;

  public static int mtrl_switch_track_decoration_tint = 0x7f060372;

  public static int mtrl_switch_track_tint = 0x7f060373;

  public static int mtrl_tabs_colored_ripple_color = 0x7f060374;

  public static int mtrl_tabs_icon_color_selector = 0x7f060375;

  public static int mtrl_tabs_icon_color_selector_colored = 0x7f060376;

  public static int mtrl_tabs_legacy_text_color_selector = 0x7f060377;

  public static int mtrl_tabs_ripple_color = 0x7f060378;

  public static int mtrl_text_btn_text_color_selector = 0x7f060379;

  /**
   * '_' sorts before 'i', so mtrl_text_btn_text_color_selector (0x379) comes just before the
   * mtrl_textinput_* fields at 0x37a to 0x37e.
   */
  public static int mtrl_textinput_default_box_stroke_color = 0x7f06037a;

  public static int mtrl_textinput_disabled_color = 0x7f06037b;

  public static int mtrl_textinput_filled_box_default_background_color = 0x7f06037c;

  public static int mtrl_textinput_focused_box_stroke_color = 0x7f06037d;

  public static int mtrl_textinput_hovered_box_stroke_color = 0x7f06037e;

  /**
   * The entry jumps from 0x37e to 0x389, leaving ten entry numbers with no field in this class.
   */
  public static int notification_action_color_filter = 0x7f060389;

  public static int notification_icon_bg_color = 0x7f06038a;

  /**
   * The entry jumps from 0x38a to 0x39b, a gap of sixteen numbers.
   */
  public static int primary_dark_material_dark = 0x7f06039b;

  public static int primary_dark_material_light = 0x7f06039c;

  public static int primary_material_dark = 0x7f06039d;

  public static int primary_material_light = 0x7f06039e;

  public static int primary_text_default_material_dark = 0x7f06039f;

  public static int primary_text_default_material_light = 0x7f0603a0;

  public static int primary_text_disabled_material_dark = 0x7f0603a1;

  public static int primary_text_disabled_material_light = 0x7f0603a2;

  /**
   * "pro" sorts after "pri", so the promotion_* block starts here at 0x3a4, after the primary_*
   * fields.
   */
  public static int promotion_ads_app_open_ads_background = 0x7f0603a4;

  public static int promotion_bottom_exit_dialog_bg_color = 0x7f0603a5;

  public static int promotion_bottom_exit_dialog_content_bg = 0x7f0603a6;

  public static int promotion_bottom_exit_dialog_line_color = 0x7f0603a7;

  public static int promotion_bottom_rate_dialog_bg_rate_btn = 0x7f0603a8;

  public static int promotion_color_bottom_rate_dialog_rate_button = 0x7f0603a9;

  public static int promotion_color_feedback_submit = 0x7f0603aa;

  public static int promotion_color_feedback_submit_night = 0x7f0603ab;

  /**
   * The entry jumps from 0x3ab to 0x3b0, so 0x3ac through 0x3af have no field here.
   */
  public static int promotion_exit_dialog_background_color = 0x7f0603b0;

  public static int promotion_exit_dialog_btn_bg_color = 0x7f0603b1;

  public static int promotion_exit_dialog_btn_bg_disable = 0x7f0603b2;

  public static int promotion_exit_dialog_btn_bg_pressed_color = 0x7f0603b3;

  public static int promotion_exit_dialog_btn_text_color = 0x7f0603b4;

  public static int promotion_exit_dialog_btn_text_color_disable = 0x7f0603b5;

  public static int promotion_exit_dialog_gift_bg_color = 0x7f0603b6;

  public static int promotion_exit_dialog_gift_bg_pressed_color = 0x7f0603b7;

  public static int promotion_exit_dialog_text_color_primary = 0x7f0603b8;

  public static int promotion_exit_dialog_text_color_secondary = 0x7f0603b9;

  public static int promotion_exit_rate_btn_bg_color = 0x7f0603ba;

  public static int promotion_exit_rate_btn_bg_pressed_color = 0x7f0603bb;

  public static int promotion_exit_rate_window_background_color = 0x7f0603bc;

  /**
   * Suffix order inside one base name: accent (0x3bd), accent_dark (0x3be), accent_dark_night
   * (0x3bf), accent_night (0x3c0). A name sorts right after every name it is a prefix of that
   * shares its next characters.
   */
  public static int promotion_feedback_color_accent = 0x7f0603bd;

  public static int promotion_feedback_color_accent_dark = 0x7f0603be;

  public static int promotion_feedback_color_accent_dark_night = 0x7f0603bf;

  public static int promotion_feedback_color_accent_night = 0x7f0603c0;

  public static int promotion_feedback_color_submit_disable = 0x7f0603c1;

  public static int promotion_feedback_color_submit_disable_night = 0x7f0603c2;

  public static int promotion_feedback_select_image_background_color = 0x7f0603c3;

  public static int promotion_feedback_select_image_background_color_night = 0x7f0603c4;

  public static int promotion_feedback_submit_text_color = 0x7f0603c5;

  public static int promotion_feedback_submit_text_color_disable = 0x7f0603c6;

  public static int promotion_feedback_submit_text_color_disable_night = 0x7f0603c7;

  public static int promotion_feedback_submit_text_color_night = 0x7f0603c8;

  public static int promotion_feedback_window_background_color = 0x7f0603c9;

  public static int promotion_feedback_window_background_color_night = 0x7f0603ca;

  public static int promotion_launch_loading_tint_color = 0x7f0603cb;

  public static int promotion_native_ads_ad_bg_color = 0x7f0603cc;

  public static int promotion_native_ads_ad_color = 0x7f0603cd;

  public static int promotion_native_ads_advertiser = 0x7f0603ce;

  public static int promotion_native_ads_bg_color = 0x7f0603cf;

  public static int promotion_native_ads_body_color = 0x7f0603d0;

  public static int promotion_native_ads_btn_bg_color = 0x7f0603d1;

  public static int promotion_native_ads_btn_pressed_bg_color = 0x7f0603d2;

  public static int promotion_native_ads_btn_text_color = 0x7f0603d3;

  public static int promotion_native_ads_fullscreen_landscape_bg_color = 0x7f0603d4;

  public static int promotion_native_ads_fullscreen_portrait_bg_color = 0x7f0603d5;

  public static int promotion_native_ads_header_color = 0x7f0603d6;

  public static int promotion_native_ads_item_text_color = 0x7f0603d7;

  public static int promotion_native_ads_item_text_color_secondary = 0x7f0603d8;

  public static int promotion_privacy_loading_color = 0x7f0603d9;

  public static int promotion_privacy_reload_color = 0x7f0603da;

  public static int promotion_privacy_reload_pressed_color = 0x7f0603db;

  public static int promotion_privacy_reload_text_color = 0x7f0603dc;

  /**
   * The entry jumps from 0x3dc to 0x3e7, a gap of ten numbers.
   */
  public static int promotion_terms_of_service_content_background_color = 0x7f0603e7;

  /**
   * Mixed case does not affect the result here. "ran" sorts before "rat" at the third character,
   * so the rangeView_* fields (0x3eb to 0x3ed) come before rate_bg (0x3ee).
   */
  public static int rangeView_colorBackground = 0x7f0603eb;

  public static int rangeView_colorMask = 0x7f0603ec;

  public static int rangeView_colorStroke = 0x7f0603ed;

  public static int rate_bg = 0x7f0603ee;

  public static int rate_text_color = 0x7f0603ef;

  public static int ripple_material_dark = 0x7f0603f4;

  public static int ripple_material_light = 0x7f0603f5;

  public static int secondary_text_default_material_dark = 0x7f0603fa;

  public static int secondary_text_default_material_light = 0x7f0603fb;

  public static int secondary_text_disabled_material_dark = 0x7f0603fc;

  public static int secondary_text_disabled_material_light = 0x7f0603fd;

  /**
   * "see" sorts after "sec", so the two seekbar_* fields (0x3fe, 0x3ff) follow the secondary_*
   * fields.
   */
  public static int seekbar_bg_color = 0x7f0603fe;

  public static int seekbar_bg_color_dialog = 0x7f0603ff;

  /**
   * This entry crosses into the next 256-entry band: 0x0407 is 1024 + 7 = 1031. The full value
   * 0x7f060407 still keeps the shared 0x7f06 prefix.
   */
  public static int splashBackgroundEndColor = 0x7f060407;

  public static int splashBackgroundStartColor = 0x7f060408;

  /**
   * The entry jumps from 0x408 to 0x40d. Within the splashButton* run, the uppercase words sort in
   * the order End, Exit…, Pressed…, Start, Text, which gives 0x40d through 0x416.
   */
  public static int splashButtonEndColor = 0x7f06040d;

  public static int splashButtonExitEndColor = 0x7f06040e;

  public static int splashButtonExitPressedEndColor = 0x7f06040f;

  public static int splashButtonExitPressedStartColor = 0x7f060410;

  public static int splashButtonExitStartColor = 0x7f060411;

  public static int splashButtonExitTextColor = 0x7f060412;

  public static int splashButtonPressedEndColor = 0x7f060413;

  public static int splashButtonPressedStartColor = 0x7f060414;

  public static int splashButtonStartColor = 0x7f060415;

  public static int splashButtonTextColor = 0x7f060416;

  /**
   * The entry jumps from 0x416 to 0x419, leaving 0x417 and 0x418 without a field here.
   */
  public static int splashPrivacyTextColor = 0x7f060419;

  public static int splashTermOfServiceContentTextColor = 0x7f06041a;

  public static int splashTermOfServiceTextColor = 0x7f06041b;

  public static int store_checked_color = 0x7f060420;

  public static int switch_thumb_disabled_material_dark = 0x7f060422;

  public static int switch_thumb_disabled_material_light = 0x7f060423;

  public static int switch_thumb_material_dark = 0x7f060424;

  public static int switch_thumb_material_light = 0x7f060425;

  public static int switch_thumb_normal_material_dark = 0x7f060426;

  public static int switch_thumb_normal_material_light = 0x7f060427;

  public static int timeline_hint_text_color = 0x7f06042e;

  public static int timeline_mask_color = 0x7f06042f;

  /**
   * "toolb" sorts before "toolt", so toolbarAdColor (0x431) comes just ahead of the two
   * tooltip_background_* fields (0x432, 0x433).
   */
  public static int toolbarAdColor = 0x7f060431;

  public static int tooltip_background_dark = 0x7f060432;

  public static int tooltip_background_light = 0x7f060433;

  public static int video_editor_promote_negative_color = 0x7f06043b;

  public static int waiting_color = 0x7f06043c;

  /**
   * The entry jumps from 0x43c to 0x44f, which leaves 0x44e - 0x43d + 1 = 18 entry numbers with no
   * field in this class.
   */
  public static int yellow = 0x7f06044f;

  public static int z_dialog_bg_color = 0x7f060450;

  /**
   * This is the highest ID here. Entry 0x451 is 4·256 + 5·16 + 1 = 1105, so entry numbers run from
   * 0 to 1105. Those 1106 possible values hold only 856 fields, which is why lookups must go
   * through names.
   */
  public static int z_transparent = 0x7f060451;

  /**
   * This is the class's only constructor and it is private, so no code outside the class can
   * create an instance. Every field is reached through the class name.
   */
  private R$color() {
  }
}
