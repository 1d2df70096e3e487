/*
 * Maps each name in a long list to a fixed int value. The values are held as public static fields
 * on a class with no instances and no methods, so callers read a field directly and the class does
 * no work of its own. Down the list the values strictly ascend, from 2131951616 to 2131954266, so
 * no two fields in the class share a value, yet many values inside that range belong to no field
 * here. Every value lies above the largest value in R$array, 2130903075, so an int read from one
 * class never equals one read from the other.
 */
package music.music.string;

/**
 * The fields are static but not final, so javac does not copy their values into calling code as
 * compile-time constants. Every read fetches the field at run time, and later reads see any
 * assignment made anywhere in the program. For the same reason these fields cannot be used as
 * switch case labels, which require constant expressions.
 */
public final class R$string {

    /**
     * This private constructor is the only one declared, so other classes cannot create instances;
     * every member is static, so an instance would carry nothing.
     */
    private R$string() {}

    /**
     * Loop_random_play holds the lowest value in the class, 2131951616, which fits its capital L
     * sorting ahead of every lowercase first letter. It is a different field from random_play
     * further down, which holds 2131953770. The first three fields are 2131951616, 2131951617 and
     * 2131951618, and then accelerate jumps to 2131951650, a gap of 32.
     */
    public static int Loop_random_play = 2131951616;
    /**
     * ReadError and read_error are separate fields with separate values, 2131951617 and
     * 2131953777. Choosing one by name says nothing about the other, so every caller that shows
     * the same text must name the same field.
     */
    public static int ReadError = 2131951617;
    public static int Robotic = 2131951618;
    public static int accelerate = 2131951650;
    public static int accent_color = 2131951651;
    public static int accent_color_summary = 2131951652;
    public static int acoustic_preset = 2131951653;
    public static int add_favorite_success = 2131951672;
    public static int add_lyrics = 2131951674;
    public static int add_lyrics_please = 2131951675;
    public static int add_playlist = 2131951676;
    public static int add_success = 2131951678;
    public static int add_to_favorite = 2131951679;
    public static int add_to_queue = 2131951683;
    public static int airplance = 2131951687;
    /**
     * From album through albums_counts the six values run without a gap, 2131951688 to 2131951693.
     * The next field, alpha, is 15 higher at 2131951708, so stepping past albums_counts by one
     * reaches no field at all.
     */
    public static int album = 2131951688;
    public static int album_colon = 2131951689;
    public static int album_is_null = 2131951690;
    public static int album_num = 2131951691;
    public static int albums_count = 2131951692;
    public static int albums_counts = 2131951693;
    public static int alpha = 2131951708;
    /**
     * already_exists, is_exist, the_name_exist and music_eq_name_already_exists are four fields
     * with four values: 2131951709, 2131952776, 2131954058 and 2131953302. Similar wording in the
     * names does not make them interchangeable.
     */
    public static int already_exists = 2131951709;
    public static int ambient_sound = 2131951710;
    public static int apply = 2131951731;
    public static int apply_permission_msg = 2131951732;
    public static int apply_permission_title = 2131951733;
    public static int artist = 2131951734;
    public static int artist_colon = 2131951735;
    public static int artist_is_null = 2131951736;
    public static int artist_name = 2131951737;
    public static int artwork = 2131951738;
    public static int auto_skip = 2131951746;
    public static int auto_skip_summary = 2131951747;
    public static int bad_extension_error = 2131951750;
    public static int balance = 2131951751;
    /**
     * bar1 through bar5 are five consecutive values, 2131951752 to 2131951756, so bar1 + k for k
     * from 0 to 4 gives bar1 to bar5 in name order. The sequence stops there: bar5 + 1 is
     * bass_bar1.
     */
    public static int bar1 = 2131951752;
    public static int bar2 = 2131951753;
    public static int bar3 = 2131951754;
    public static int bar4 = 2131951755;
    public static int bar5 = 2131951756;
    public static int basic = 2131951757;
    /**
     * The ten bass_bar fields are consecutive, but the two-digit name sits second. bass_bar1 is
     * 2131951758, bass_bar10 is 2131951759 and bass_bar2 is 2131951760. Indexing from bass_bar1 by
     * a band number therefore goes wrong from the first step on, because bass_bar1 + 1 reaches
     * bass_bar10 rather than bass_bar2.
     */
    public static int bass_bar1 = 2131951758;
    public static int bass_bar10 = 2131951759;
    public static int bass_bar2 = 2131951760;
    public static int bass_bar3 = 2131951761;
    public static int bass_bar4 = 2131951762;
    public static int bass_bar5 = 2131951763;
    public static int bass_bar6 = 2131951764;
    public static int bass_bar7 = 2131951765;
    public static int bass_bar8 = 2131951766;
    public static int bass_bar9 = 2131951767;
    public static int being_use = 2131951768;
    public static int bind_lyric = 2131951769;
    public static int bind_lyric_tip = 2131951770;
    public static int blur_colon = 2131951771;
    public static int blurry = 2131951772;
    public static int boost_fail = 2131951773;
    public static int boost_zero = 2131951774;
    /**
     * button1, button2 and button3 hold 2131951790, 2131951791 and 2131951792, one apart in name
     * order. They sit 16 above boost_zero at 2131951774.
     */
    public static int button1 = 2131951790;
    public static int button2 = 2131951791;
    public static int button3 = 2131951792;
    /**
     * cancel_all, cancel_s, cancels and cancelsleeptime are four distinct consecutive values from
     * 2131951805 to 2131951808. Only their spelling connects them; no value is shared.
     */
    public static int cancel_all = 2131951805;
    public static int cancel_s = 2131951806;
    public static int cancels = 2131951807;
    public static int cancelsleeptime = 2131951808;
    public static int chipmunk = 2131951815;
    public static int classical_preset = 2131951816;
    public static int clean_playlist_tip = 2131951817;
    public static int clear = 2131951818;
    public static int clear_lyric_bind = 2131951819;
    public static int clear_playlist_tip = 2131951820;
    public static int clear_success = 2131951821;
    public static int click_to_find_lyric = 2131951824;
    public static int colored_nav_bar = 2131951828;
    public static int colored_nav_bar_summary = 2131951829;
    public static int colored_status_bar = 2131951830;
    public static int colored_status_bar_summary = 2131951831;
    public static int combine_two_strings = 2131951833;
    public static int comfirms = 2131951834;
    public static int compresstor_hard = 2131951867;
    public static int compresstor_soft = 2131951868;
    public static int connect_error = 2131951869;
    /**
     * Here the values keep rising while the names leave alphabetical order. connect_error is
     * 2131951869, the fenvaro_ block runs from 2131951885 to 2131952456, and
     * copy_music_eq_ringtone_cutter follows at 2131952458. The list is ordered by value, so a new
     * field placed by name alone would break the ascending order the rest of the class keeps.
     */
    public static int fenvaro_actions = 2131951885;
    public static int fenvaro_add_widget = 2131951886;
    public static int fenvaro_allow = 2131951888;
    /**
     * fenvaro_apply is 2131951889, far from apply among the a names at 2131951731, and
     * fenvaro_car_mode follows 26 higher at 2131951915.
     */
    public static int fenvaro_apply = 2131951889;
    public static int fenvaro_car_mode = 2131951915;
    public static int fenvaro_check_update = 2131951918;
    public static int fenvaro_close = 2131951919;
    public static int fenvaro_continue_title = 2131951923;
    public static int fenvaro_create = 2131951924;
    public static int fenvaro_custom = 2131951926;
    public static int fenvaro_cut = 2131951927;
    public static int fenvaro_delete = 2131951929;
    public static int fenvaro_deselect = 2131951934;
    public static int fenvaro_details = 2131951936;
    public static int fenvaro_done = 2131951937;
    public static int fenvaro_duration = 2131951938;
    public static int fenvaro_edit = 2131951939;
    public static int fenvaro_effect = 2131951940;
    public static int fenvaro_end = 2131951941;
    /**
     * fenvaro_error is 2131951947, six above fenvaro_end at 2131951941. It is a different field
     * from error further down, which holds 2131952602, and from error_01 at 2131952603.
     */
    public static int fenvaro_error = 2131951947;
    /**
     * fenvaro_errorConnect sorts before fenvaro_error_message because uppercase C has a lower
     * character code than the underscore, giving 2131951948 against 2131951949.
     */
    public static int fenvaro_errorConnect = 2131951948;
    public static int fenvaro_error_message = 2131951949;
    public static int fenvaro_error_permissions = 2131951950;
    public static int fenvaro_exit_before_save_title = 2131951952;
    public static int fenvaro_favourite = 2131951954;
    public static int fenvaro_featured = 2131951955;
    public static int fenvaro_file_not_found_msg = 2131951959;
    public static int fenvaro_five_stars_rate = 2131951963;
    public static int fenvaro_httpError = 2131951973;
    public static int fenvaro_in_use = 2131951974;
    public static int fenvaro_label_notification_vibrate_title = 2131951976;
    /**
     * Another wide gap: fenvaro_label_notification_vibrate_title is 2131951976 and
     * fenvaro_loading_profile is 2131952272, 296 apart. Neighbouring fields in this list need not
     * have neighbouring values.
     */
    public static int fenvaro_loading_profile = 2131952272;
    public static int fenvaro_loading_progress_title = 2131952273;
    public static int fenvaro_mime_type_video = 2131952284;
    public static int fenvaro_msgs_operation_failure = 2131952287;
    public static int fenvaro_music_eq_no_content = 2131952292;
    public static int fenvaro_music_eq_sensor = 2131952293;
    public static int fenvaro_next_track = 2131952299;
    public static int fenvaro_path = 2131952305;
    public static int fenvaro_pause_description = 2131952306;
    /**
     * fenvaro_pause_description is 2131952306 and fenvaro_play_description is 2131952331, a gap of
     * 25. The two names look like a matched pair, but their values are not adjacent.
     */
    public static int fenvaro_play_description = 2131952331;
    public static int fenvaro_prev_track = 2131952333;
    public static int fenvaro_recent = 2131952341;
    public static int fenvaro_record = 2131952343;
    public static int fenvaro_remove = 2131952344;
    public static int fenvaro_remove_all_ads = 2131952345;
    public static int fenvaro_reset = 2131952347;
    public static int fenvaro_results_page_save_complete = 2131952348;
    public static int fenvaro_ringtones = 2131952351;
    public static int fenvaro_rotate = 2131952352;
    public static int fenvaro_save = 2131952356;
    public static int fenvaro_save_video_failed_dlg_btn_retry = 2131952358;
    public static int fenvaro_saved = 2131952359;
    public static int fenvaro_sd_card_space_not_enough_hint = 2131952362;
    public static int fenvaro_search = 2131952363;
    public static int fenvaro_select = 2131952365;
    /**
     * A name that is a prefix of another sorts first, so fenvaro_select (2131952365) precedes
     * fenvaro_selectAll (2131952366).
     */
    public static int fenvaro_selectAll = 2131952366;
    public static int fenvaro_setAlarm = 2131952373;
    public static int fenvaro_set_as = 2131952375;
    public static int fenvaro_set_theme = 2131952376;
    public static int fenvaro_setting_feedback_title = 2131952377;
    public static int fenvaro_setting_privacypolicy_title = 2131952378;
    public static int fenvaro_settings = 2131952380;
    public static int fenvaro_size = 2131952382;
    public static int fenvaro_skip = 2131952383;
    public static int fenvaro_start = 2131952388;
    public static int fenvaro_status_scanning = 2131952389;
    public static int fenvaro_themes = 2131952396;
    public static int fenvaro_time = 2131952397;
    public static int fenvaro_title = 2131952398;
    public static int fenvaro_tooltip = 2131952400;
    public static int fenvaro_update = 2131952404;
    public static int fenvaro_use = 2131952405;
    public static int fenvaro_use_as_phone_ringtone = 2131952406;
    public static int fenvaro_vibrate = 2131952407;
    /**
     * fenvaro_vibrate and fenvaro_volume are 19 apart, at 2131952407 and 2131952426. The plain
     * volume field further down is its own field at 2131954178.
     */
    public static int fenvaro_volume = 2131952426;
    public static int fenvaro_wait_please = 2131952432;
    public static int fenvaro_whichEdit = 2131952454;
    public static int fenvaro_whichShare = 2131952455;
    /**
     * fenvaro_write_fail_reason_cannot_write, at 2131952456, is the highest value in the fenvaro_
     * block. The next field returns to the c names.
     */
    public static int fenvaro_write_fail_reason_cannot_write = 2131952456;
    /**
     * copy_music_eq_ringtone_cutter is 2131952458 and music_eq_ringtone_cutter is 2131953503; the
     * shared ending of the names does not tie the values together.
     */
    public static int copy_music_eq_ringtone_cutter = 2131952458;
    /**
     * counttrack and counttracks differ only by a trailing s and hold adjacent values, 2131952460
     * and 2131952461. Nothing in this class picks a form by count, so callers choose between them
     * by name.
     */
    public static int counttrack = 2131952460;
    public static int counttracks = 2131952461;
    public static int cover_content = 2131952462;
    public static int create = 2131952463;
    public static int create_play_list_uri_null = 2131952465;
    public static int create_playlist = 2131952466;
    public static int create_playlist_create_text_prompt = 2131952467;
    public static int created_playlist = 2131952468;
    public static int crop_no_crop = 2131952469;
    public static int crop_reset_success = 2131952470;
    public static int crop_save_success = 2131952471;
    public static int crop_saving = 2131952472;
    public static int crop_title_no_empty = 2131952473;
    public static int crop_title_repeat = 2131952474;
    public static int current_effect = 2131952475;
    public static int current_playlist = 2131952476;
    public static int current_using_effect = 2131952477;
    public static int currently_selected = 2131952478;
    public static int custom = 2131952479;
    public static int customize = 2131952481;
    public static int d = 2131952505;
    public static int dance_preset = 2131952506;
    public static int dark_theme = 2131952507;
    public static int dark_theme_summary = 2131952508;
    public static int deep_preset = 2131952510;
    public static int defualt_song_artist = 2131952518;
    public static int defualt_song_title = 2131952519;
    /**
     * Between delete at 2131952520 and delete_success at 2131952536 the values skip 2131952522,
     * 2131952528 and 2131952531. The delete_ names therefore cannot be walked by adding one.
     */
    public static int delete = 2131952520;
    public static int delete_all_songs_tip = 2131952521;
    public static int delete_fail = 2131952523;
    public static int delete_list_tip = 2131952524;
    public static int delete_lyric = 2131952525;
    public static int delete_lyric_tip = 2131952526;
    public static int delete_music_tip = 2131952527;
    public static int delete_playlist_tip = 2131952529;
    public static int delete_preset_tips = 2131952530;
    public static int delete_select_music_tip = 2131952532;
    public static int delete_song_tip = 2131952533;
    public static int delete_sound_effect = 2131952534;
    public static int delete_sound_effect_tip = 2131952535;
    public static int delete_success = 2131952536;
    public static int desktop_lyric = 2131952540;
    public static int desktop_lyric_summary = 2131952541;
    public static int detail = 2131952543;
    public static int details = 2131952544;
    public static int devil = 2131952545;
    /**
     * dialog_line1 to dialog_line3 are consecutive, 2131952548 to 2131952550, so three steps from
     * dialog_line1 cover exactly these fields.
     */
    public static int dialog_line1 = 2131952548;
    public static int dialog_line2 = 2131952549;
    public static int dialog_line3 = 2131952550;
    public static int display_spectrogram_summary = 2131952552;
    public static int display_spectrogram_title = 2131952553;
    /**
     * The four distortion_ fields run from 2131952554 to 2131952557 in the order of their spelled
     * names: hard, medium_hard, soft_hard, very_hard. That order places medium_hard before
     * soft_hard.
     */
    public static int distortion_hard = 2131952554;
    public static int distortion_medium_hard = 2131952555;
    public static int distortion_soft_hard = 2131952556;
    public static int distortion_very_hard = 2131952557;
    public static int download_skin = 2131952562;
    public static int duration_colon = 2131952567;
    public static int echo = 2131952570;
    public static int edit = 2131952571;
    public static int edit_sound_effect = 2131952573;
    public static int edit_sound_effect_title = 2131952574;
    public static int electronic = 2131952575;
    public static int electronic_preset = 2131952576;
    public static int empty_directory_hint = 2131952577;
    public static int emptyplaylist = 2131952578;
    public static int enable_shake = 2131952579;
    public static int enable_shake_summary = 2131952580;
    public static int enable_vibration = 2131952581;
    public static int enable_vibration_summary = 2131952582;
    public static int end = 2131952583;
    public static int end_big = 2131952584;
    /**
     * As with bass_bar, eq_bar10 takes the slot right after eq_bar1. eq_bar1 is 2131952586,
     * eq_bar10 is 2131952587 and eq_bar2 is 2131952588, so eq_bar1 + 1 lands on eq_bar10. Mapping
     * a band number n from 1 to 10 onto these fields takes a table of names, not arithmetic on
     * eq_bar1.
     */
    public static int eq_bar1 = 2131952586;
    public static int eq_bar10 = 2131952587;
    public static int eq_bar2 = 2131952588;
    public static int eq_bar3 = 2131952589;
    public static int eq_bar4 = 2131952590;
    public static int eq_bar5 = 2131952591;
    public static int eq_bar6 = 2131952592;
    public static int eq_bar7 = 2131952593;
    public static int eq_bar8 = 2131952594;
    public static int eq_bar9 = 2131952595;
    public static int eq_bass = 2131952596;
    public static int eq_save = 2131952597;
    public static int eq_virtrualizer = 2131952598;
    public static int eq_volume = 2131952599;
    public static int equalizer = 2131952600;
    public static int equalizer_cn = 2131952601;
    public static int error = 2131952602;
    public static int error_01 = 2131952603;
    public static int exaggeration = 2131952606;
    public static int fade_down_diffusion = 2131952614;
    public static int fail = 2131952615;
    public static int fast = 2131952619;
    public static int fast_scroll_alphabet = 2131952620;
    public static int favorite = 2131952621;
    public static int favorites = 2131952622;
    /**
     * The twelve filter fields, from filter at 2131952630 to filter_text at 2131952641, are
     * consecutive. filter_duration is not among them; it is a field of R$array, with value
     * 2130903042.
     */
    public static int filter = 2131952630;
    public static int filter_equal = 2131952631;
    public static int filter_find_songs = 2131952632;
    public static int filter_finish = 2131952633;
    public static int filter_folder = 2131952634;
    public static int filter_more_than = 2131952635;
    public static int filter_music = 2131952636;
    public static int filter_music_num = 2131952637;
    public static int filter_scanning = 2131952638;
    public static int filter_sixty = 2131952639;
    public static int filter_success = 2131952640;
    public static int filter_text = 2131952641;
    public static int first_music = 2131952643;
    public static int first_piece = 2131952644;
    public static int flanger = 2131952645;
    public static int flat_preset = 2131952646;
    /**
     * folder and folder2 are adjacent, at 2131952647 and 2131952648, but folder_num jumps six
     * higher to 2131952654.
     */
    public static int folder = 2131952647;
    public static int folder2 = 2131952648;
    public static int folder_num = 2131952654;
    public static int folk_preset = 2131952659;
    public static int footer_color_summary = 2131952660;
    public static int footer_color_title = 2131952661;
    public static int general_title = 2131952679;
    public static int genre_delete_tip = 2131952680;
    public static int genres = 2131952681;
    public static int gestures = 2131952690;
    public static int go_to_album = 2131952696;
    public static int go_to_artist = 2131952697;
    public static int go_to_set = 2131952698;
    public static int greater_start = 2131952704;
    /**
     * headSet, at 2131952709, comes ahead of every headset_ field, which fits its capital S
     * comparing lower than lowercase s. With it, the eleven values from 2131952709 to 2131952719
     * are consecutive, and each headset_ option is followed directly by its _summary field. In
     * this group a summary value is always its option's value plus one, for example
     * headset_one_click at 2131952712 and its summary at 2131952713.
     */
    public static int headSet = 2131952709;
    public static int headset_double_click = 2131952710;
    public static int headset_double_click_summary = 2131952711;
    public static int headset_one_click = 2131952712;
    public static int headset_one_click_summary = 2131952713;
    public static int headset_plug_and_play = 2131952714;
    public static int headset_plug_and_play_summary = 2131952715;
    public static int headset_pull_out_pause = 2131952716;
    public static int headset_pull_out_pause_summary = 2131952717;
    public static int headset_third_click = 2131952718;
    public static int headset_third_click_summary = 2131952719;
    public static int heavy_metal = 2131952720;
    public static int hip_hop_preset = 2131952724;
    public static int hit_fast = 2131952728;
    /**
     * The four home_setup_ fields are consecutive, 2131952730 to 2131952733, and how_to_do follows
     * four higher at 2131952737.
     */
    public static int home_setup_alarm = 2131952730;
    public static int home_setup_contact = 2131952731;
    public static int home_setup_notification = 2131952732;
    public static int home_setup_phone = 2131952733;
    public static int how_to_do = 2131952737;
    public static int image_select_title = 2131952767;
    public static int input_list_name = 2131952770;
    public static int invert = 2131952775;
    public static int is_exist = 2131952776;
    public static int isvirtualizer_summary = 2131952777;
    public static int isvirtualizer_title = 2131952778;
    public static int item_accent_color = 2131952779;
    public static int item_primary_color = 2131952782;
    public static int jazz = 2131952785;
    public static int knew_it = 2131952786;
    public static int l_hall = 2131952814;
    public static int last_music = 2131952815;
    public static int last_piece = 2131952816;
    public static int latin_preset = 2131952817;
    public static int less_start = 2131952819;
    public static int library = 2131952820;
    public static int library_permission_title = 2131952821;
    public static int librarys = 2131952831;
    public static int limit = 2131952832;
    public static int list_romdom_playback_Mode = 2131952833;
    public static int loading = 2131952838;
    public static int loadingLyric = 2131952839;
    public static int loading_skin = 2131952840;
    public static int local_s = 2131952843;
    public static int local_video = 2131952844;
    public static int lock_screen = 2131952845;
    public static int lock_screen_summary = 2131952846;
    public static int lockscreen_album_summary = 2131952847;
    public static int lockscreen_album_title = 2131952848;
    public static int lyric_color = 2131952853;
    public static int lyrics_lock = 2131952854;
    public static int lyrics_no_find = 2131952855;
    public static int m_hall = 2131952872;
    public static int m_room_ = 2131952873;
    public static int magic_play_bar = 2131952874;
    public static int magic_play_bar_tip = 2131952875;
    public static int main_delete_content = 2131952876;
    public static int main_delete_promp = 2131952877;
    public static int main_ok = 2131952880;
    public static int many = 2131952882;
    public static int manyvoice = 2131952883;
    /**
     * max_value is 2131952907 and min_value is 2131952917. These are identifiers, not bounds, so
     * comparing them numerically says nothing about a range; here the min field even holds the
     * larger number.
     */
    public static int max_value = 2131952907;
    public static int med = 2131952908;
    public static int mediasearch = 2131952909;
    public static int megabass = 2131952910;
    public static int menu_show_as_entry_default = 2131952912;
    public static int menu_show_as_entry_grid = 2131952913;
    public static int menu_show_as_entry_list = 2131952914;
    public static int menu_slide = 2131952915;
    public static int menu_sort_by = 2131952916;
    public static int min_value = 2131952917;
    public static int modify_info = 2131952918;
    public static int modify_name_success = 2131952919;
    public static int motocycle = 2131952922;
    public static int move_device = 2131952923;
    /**
     * music, at 2131952995, is 72 above move_device. From here the music_ and music_eq_ names
     * spread over 2131952995 to 2131953599 with many gaps, for example 30 between music_eq_balance
     * at 2131953047 and music_eq_cannot_play_track at 2131953077.
     */
    public static int music = 2131952995;
    public static int music_album_not_null = 2131952996;
    /**
     * music_app_name (2131952997), music_eq_app_name (2131953033) and ring_tone_cutter_app_name
     * (2131953827) are three separate fields. Picking one of them because of the shared suffix
     * gives a value that matches neither of the other two.
     */
    public static int music_app_name = 2131952997;
    public static int music_artist_not_null = 2131952998;
    public static int music_crop = 2131952999;
    /**
     * music_eq_Repeat_One comes before music_eq_access_granted in value, 2131953004 against
     * 2131953011, which fits the capital R comparing lower than lowercase a.
     */
    public static int music_eq_Repeat_One = 2131953004;
    public static int music_eq_access_granted = 2131953011;
    public static int music_eq_add_new_playlist = 2131953012;
    public static int music_eq_add_to_playlist = 2131953014;
    public static int music_eq_add_to_queue = 2131953015;
    public static int music_eq_album = 2131953016;
    public static int music_eq_albums = 2131953024;
    public static int music_eq_all_songs = 2131953031;
    public static int music_eq_app_name = 2131953033;
    public static int music_eq_art_image = 2131953036;
    public static int music_eq_artist = 2131953037;
    public static int music_eq_artists = 2131953042;
    public static int music_eq_balance = 2131953047;
    public static int music_eq_cannot_play_track = 2131953077;
    public static int music_eq_cant_set_file_as_ringtone = 2131953079;
    public static int music_eq_cast_tracks_chooser_dialog_none = 2131953092;
    public static int music_eq_clear = 2131953094;
    public static int music_eq_confirm_delete_album = 2131953102;
    public static int music_eq_confirm_delete_artist = 2131953103;
    public static int music_eq_confirm_delete_playlist = 2131953106;
    public static int music_eq_create_playlist = 2131953108;
    public static int music_eq_created_playlist_x = 2131953109;
    public static int music_eq_delete_entries_q = 2131953116;
    public static int music_eq_delete_song_q = 2131953120;
    public static int music_eq_delete_songs_q = 2131953121;
    public static int music_eq_file_is_readonly_msg = 2131953134;
    public static int music_eq_folder = 2131953141;
    public static int music_eq_folders = 2131953144;
    public static int music_eq_genres = 2131953150;
    public static int music_eq_grid = 2131953151;
    public static int music_eq_last_played = 2131953168;
    public static int music_eq_lbl_alert_storage_permission_denied = 2131953172;
    public static int music_eq_lbl_delete_file_failed = 2131953182;
    public static int music_eq_lbl_delete_file_success = 2131953183;
    public static int music_eq_lbl_duration = 2131953184;
    public static int music_eq_lbl_no_folders = 2131953189;
    public static int music_eq_lbl_no_songs = 2131953192;
    public static int music_eq_lbl_no_songs_found = 2131953193;
    public static int music_eq_lbl_seconds = 2131953199;
    public static int music_eq_lbl_set_as_ringtone = 2131953200;
    public static int music_eq_lbl_setting_change_theme = 2131953201;
    public static int music_eq_lbl_start_rescan_audio = 2131953204;
    public static int music_eq_library = 2131953209;
    public static int music_eq_limit = 2131953211;
    public static int music_eq_lyrics = 2131953216;
    public static int music_eq_main_equalizer = 2131953220;
    public static int music_eq_message_delete_success = 2131953231;
    public static int music_eq_message_name_can_not_empty = 2131953236;
    public static int music_eq_message_saving_file = 2131953244;
    public static int music_eq_mi_add_to_playlist = 2131953245;
    public static int music_eq_mi_remove_from_playlist = 2131953246;
    public static int music_eq_minute = 2131953247;
    public static int music_eq_msg_add_song_to_playlist_ok = 2131953257;
    public static int music_eq_msg_add_songs_to_playlist_ok = 2131953258;
    public static int music_eq_msg_click_here_to_select_song = 2131953266;
    public static int music_eq_msg_delete_playlist_ok = 2131953276;
    public static int music_eq_msg_delete_song_ok = 2131953279;
    public static int music_eq_msg_file_name_empty = 2131953282;
    public static int music_eq_msg_playlist_create_ok = 2131953283;
    public static int music_eq_msg_playlist_name_empty = 2131953284;
    public static int music_eq_msg_playlist_name_exist = 2131953285;
    public static int music_eq_msg_rename_playlist_failure = 2131953296;
    public static int music_eq_msg_song_title_empty = 2131953300;
    public static int music_eq_name_already_exists = 2131953302;
    public static int music_eq_no_lyrics_found = 2131953311;
    public static int music_eq_no_results_found = 2131953315;
    public static int music_eq_playlist = 2131953328;
    public static int music_eq_playlists = 2131953330;
    public static int music_eq_please_enter_name = 2131953331;
    public static int music_eq_pref_animate_album_art = 2131953336;
    public static int music_eq_pref_enable_lock_screen = 2131953351;
    public static int music_eq_pref_fade_play_pause = 2131953355;
    public static int music_eq_pref_general = 2131953361;
    public static int music_eq_pref_headset_bt = 2131953363;
    public static int music_eq_pref_lists = 2131953379;
    public static int music_eq_pref_lock_screen = 2131953380;
    public static int music_eq_pref_preload_normal = 2131953396;
    public static int music_eq_pref_search = 2131953423;
    public static int music_eq_pref_summary_enable_headset_controls = 2131953438;
    public static int music_eq_queue = 2131953467;
    public static int music_eq_rating = 2131953468;
    public static int music_eq_recently_added = 2131953470;
    public static int music_eq_recently_played = 2131953471;
    public static int music_eq_recommend_btn_download = 2131953472;
    public static int music_eq_recommend_btn_ok = 2131953473;
    public static int music_eq_recommend_btn_other = 2131953475;
    public static int music_eq_rename = 2131953481;
    public static int music_eq_reverb_fade = 2131953499;
    public static int music_eq_ringtone_cutter = 2131953503;
    public static int music_eq_s_no_song_to_play = 2131953510;
    public static int music_eq_save_preset = 2131953513;
    public static int music_eq_searchable_label = 2131953515;
    public static int music_eq_selected_s = 2131953520;
    public static int music_eq_setup_permissions = 2131953528;
    public static int music_eq_shuffle = 2131953529;
    public static int music_eq_shuffle_all = 2131953530;
    public static int music_eq_sleep_timer = 2131953548;
    public static int music_eq_song = 2131953551;
    public static int music_eq_songs = 2131953553;
    public static int music_eq_sort = 2131953554;
    public static int music_eq_tab_album_no_artist = 2131953563;
    public static int music_eq_tab_artist_no_artist = 2131953564;
    public static int music_eq_tab_pl_detail_no_song = 2131953566;
    public static int music_eq_tab_playlist_no_playlist = 2131953567;
    public static int music_eq_tempo = 2131953569;
    public static int music_eq_top_rated = 2131953574;
    public static int music_eq_type_music = 2131953577;
    public static int music_eq_unknown_album_name = 2131953580;
    public static int music_eq_unknown_artist_name = 2131953581;
    public static int music_eq_view_as = 2131953587;
    public static int music_eq_widget_button_text = 2131953592;
    public static int music_eq_years = 2131953598;
    public static int music_name_not_null = 2131953599;
    public static int music_online = 2131953600;
    public static int music_player = 2131953601;
    public static int musicbrowserlabel = 2131953602;
    public static int mutil_add_to_queue_success = 2131953603;
    public static int mutil_add_to_queue_success_one = 2131953604;
    public static int mutil_remove_track = 2131953605;
    public static int mutil_track = 2131953606;
    public static int mv = 2131953607;
    public static int name_is_null = 2131953612;
    /**
     * name_limit, name_limit_100 and name_limit_60 are consecutive, 2131953613 to 2131953615. The
     * digits in the names sort as text, so name_limit_100 comes before name_limit_60, and none of
     * the values encodes a length.
     */
    public static int name_limit = 2131953613;
    public static int name_limit_100 = 2131953614;
    public static int name_limit_60 = 2131953615;
    public static int new_playlist = 2131953635;
    public static int new_playlist_name_template = 2131953636;
    public static int no_data = 2131953637;
    public static int no_extension_error = 2131953638;
    public static int no_more_playlist = 2131953639;
    public static int no_more_track = 2131953640;
    public static int no_musics = 2131953641;
    public static int no_net_work = 2131953642;
    public static int no_operate_list = 2131953643;
    public static int no_operate_music = 2131953644;
    public static int no_playlists_title = 2131953645;
    public static int no_server = 2131953648;
    public static int no_space_error = 2131953649;
    public static int no_switched = 2131953650;
    public static int no_track = 2131953651;
    public static int nomalMode = 2131953652;
    public static int nomal_preset = 2131953653;
    public static int none = 2131953654;
    public static int normal_value = 2131953655;
    public static int not_found = 2131953657;
    public static int not_select_file = 2131953659;
    public static int now_playing = 2131953665;
    public static int now_playing_list = 2131953666;
    public static int now_playing_selector = 2131953667;
    public static int online_s = 2131953678;
    public static int option = 2131953681;
    public static int other = 2131953682;
    public static int override = 2131953686;
    public static int page_error = 2131953688;
    public static int party_shuffle = 2131953690;
    public static int path_colon = 2131953692;
    public static int pay = 2131953698;
    public static int permission_audio = 2131953702;
    public static int permission_title = 2131953704;
    public static int personalisation = 2131953715;
    public static int piano_preset = 2131953721;
    public static int pitch = 2131953722;
    public static int plate = 2131953724;
    public static int play = 2131953725;
    public static int play_click = 2131953726;
    public static int play_error = 2131953727;
    public static int play_next = 2131953729;
    public static int play_no_found_error = 2131953730;
    /**
     * playlist, playlist2 and music_eq_playlist are distinct values: 2131953732, 2131953733 and
     * 2131953328. Likewise create_playlist and music_eq_create_playlist differ, at 2131952466 and
     * 2131953108.
     */
    public static int playlist = 2131953732;
    public static int playlist2 = 2131953733;
    public static int playlist_exist = 2131953734;
    public static int playlist_last_added = 2131953735;
    public static int playlist_name_empty = 2131953736;
    public static int playlist_recently_played = 2131953737;
    public static int playlist_renamed_error = 2131953738;
    public static int playlist_renamed_exist = 2131953739;
    public static int playlist_shuffle = 2131953740;
    public static int playlist_song = 2131953741;
    public static int playlist_text = 2131953742;
    public static int playlist_top_tracks = 2131953743;
    public static int please_add_song = 2131953744;
    public static int please_select_track = 2131953745;
    public static int podcasts_title = 2131953746;
    public static int pop_preset = 2131953747;
    public static int preset_name = 2131953749;
    public static int primary_color = 2131953750;
    public static int primary_color_summary = 2131953751;
    public static int privacy_policy = 2131953752;
    public static int prompt_summary = 2131953763;
    public static int purevvoice = 2131953766;
    public static int queue_exist = 2131953768;
    public static int random_play = 2131953770;
    public static int rb_preset = 2131953776;
    public static int read_error = 2131953777;
    public static int reboot_effective = 2131953778;
    public static int recent = 2131953779;
    public static int recentlyadded = 2131953782;
    public static int recommend = 2131953783;
    public static int record_success = 2131953785;
    public static int remove = 2131953789;
    public static int remove_ads = 2131953791;
    public static int remove_ads_summary = 2131953793;
    public static int remove_favorite_success = 2131953798;
    public static int remove_from_favorite = 2131953799;
    public static int remove_from_playlist = 2131953800;
    public static int remove_music_from_favorite = 2131953802;
    public static int remove_success = 2131953805;
    public static int rename = 2131953806;
    public static int rename_playlist_diff_prompt = 2131953807;
    public static int rename_sound_effect = 2131953808;
    public static int rename_sound_effect_fail = 2131953809;
    public static int rename_sound_effect_success = 2131953810;
    public static int rename_success = 2131953811;
    /**
     * repeat_all_notif, repeat_current_notif and repeat_off_notif are consecutive at 2131953812 to
     * 2131953814, in name order.
     */
    public static int repeat_all_notif = 2131953812;
    public static int repeat_current_notif = 2131953813;
    public static int repeat_off_notif = 2131953814;
    public static int request_record_permission = 2131953817;
    public static int reset = 2131953820;
    public static int resource_click = 2131953821;
    public static int resource_tip = 2131953822;
    public static int retry = 2131953824;
    public static int reverse = 2131953825;
    public static int reverse3d = 2131953826;
    public static int ring_tone_cutter_app_name = 2131953827;
    /**
     * rock, at 2131953856, sits 29 above ring_tone_cutter_app_name at 2131953827, one of the wider
     * gaps near the end of the list.
     */
    public static int rock = 2131953856;
    public static int room_style_default = 2131953857;
    public static int rotate = 2131953858;
    public static int rotate3d = 2131953859;
    public static int s_room = 2131953867;
    public static int save_error = 2131953871;
    public static int save_preset = 2131953872;
    public static int save_sound_effect = 2131953873;
    public static int save_sound_effect_fail = 2131953874;
    public static int save_sound_effect_success = 2131953875;
    public static int save_title = 2131953876;
    public static int scan_music_num = 2131953879;
    public static int scanning = 2131953880;
    public static int scanning_all_music = 2131953881;
    public static int score = 2131953882;
    public static int score_summary = 2131953883;
    /**
     * The twelve sdcard_ fields are consecutive from 2131953884 to 2131953895. Each base name is
     * followed directly by its _nosdcard form, so within this group the _nosdcard value is always
     * the base value plus one; sdcard_busy_title is 2131953886 and sdcard_busy_title_nosdcard is
     * 2131953887.
     */
    public static int sdcard_busy_message = 2131953884;
    public static int sdcard_busy_message_nosdcard = 2131953885;
    public static int sdcard_busy_title = 2131953886;
    public static int sdcard_busy_title_nosdcard = 2131953887;
    public static int sdcard_error_message = 2131953888;
    public static int sdcard_error_message_nosdcard = 2131953889;
    public static int sdcard_error_title = 2131953890;
    public static int sdcard_error_title_nosdcard = 2131953891;
    public static int sdcard_missing_message = 2131953892;
    public static int sdcard_missing_message_nosdcard = 2131953893;
    public static int sdcard_missing_title = 2131953894;
    public static int sdcard_missing_title_nosdcard = 2131953895;
    public static int search_artist = 2131953896;
    public static int search_hint = 2131953898;
    public static int search_local_hint = 2131953899;
    public static int search_lyr_tip = 2131953900;
    public static int search_music = 2131953903;
    public static int search_mv = 2131953904;
    public static int search_settings_description = 2131953908;
    /**
     * second1 through second6 run from 2131953913 to 2131953918 without a gap, so second1 + k for
     * k from 0 to 5 reaches each in turn. second6 + 1 is select.
     */
    public static int second1 = 2131953913;
    public static int second2 = 2131953914;
    public static int second3 = 2131953915;
    public static int second4 = 2131953916;
    public static int second5 = 2131953917;
    public static int second6 = 2131953918;
    public static int select = 2131953919;
    public static int select_add_queue = 2131953920;
    public static int select_all = 2131953921;
    public static int select_num = 2131953923;
    public static int selected = 2131953925;
    public static int sensitivity_adjustment_summary = 2131953927;
    public static int sensitivity_adjustment_tip = 2131953928;
    public static int service_start_error_msg = 2131953929;
    public static int service_start_error_title = 2131953930;
    public static int set_end = 2131953939;
    public static int set_ring_success = 2131953942;
    public static int set_ringtone = 2131953943;
    public static int set_start = 2131953946;
    public static int set_success = 2131953947;
    public static int set_theme = 2131953949;
    public static int setsleeptimeok = 2131953952;
    public static int setting = 2131953953;
    public static int setting_accent_color = 2131953954;
    public static int shake_threshold_summary = 2131953959;
    public static int shake_threshold_title = 2131953960;
    public static int share = 2131953961;
    public static int share_app = 2131953962;
    public static int sharetext_for_music8 = 2131953963;
    public static int shift = 2131953964;
    /**
     * shortcut1_name to shortcut4_name are consecutive, 2131953965 to 2131953968, and
     * shortcut_disable_msg follows at 2131953969. A loop that runs one step past shortcut4_name
     * reads that field rather than a fifth shortcut.
     */
    public static int shortcut1_name = 2131953965;
    public static int shortcut2_name = 2131953966;
    public static int shortcut3_name = 2131953967;
    public static int shortcut4_name = 2131953968;
    public static int shortcut_disable_msg = 2131953969;
    /**
     * shuffle_all, shuffle_off_notif and shuffle_on_notif are consecutive at 2131953973 to
     * 2131953975, while playlist_shuffle, party_shuffle and music_eq_shuffle sit elsewhere with
     * their own values.
     */
    public static int shuffle_all = 2131953973;
    public static int shuffle_off_notif = 2131953974;
    public static int shuffle_on_notif = 2131953975;
    public static int simpelerate = 2131953979;
    public static int simpelrate = 2131953980;
    public static int single_cycle_play_Mode = 2131953984;
    public static int size = 2131953985;
    public static int skip = 2131953986;
    public static int skip_leftright_gesture = 2131953987;
    /**
     * sleep_timer here is 2131953988, while R$array also declares a sleep_timer, at 2130903071,
     * and music_eq_sleep_timer is 2131953548. If both classes' sleep_timer are imported
     * statically, an unqualified use is ambiguous and does not compile, so qualify it with the
     * class name.
     */
    public static int sleep_timer = 2131953988;
    public static int sleep_timer_input_error = 2131953989;
    public static int sleep_timer_input_tip = 2131953990;
    public static int sleep_timer_start_tip = 2131953991;
    public static int slide_right_back_title = 2131953992;
    public static int slide_tip = 2131953993;
    public static int slide_widget = 2131953994;
    public static int sliding_to_skip = 2131953995;
    public static int slow = 2131953996;
    public static int slow_shift = 2131953997;
    public static int small = 2131953998;
    public static int song_deleted = 2131953999;
    public static int song_filtering_summary = 2131954000;
    public static int songs = 2131954001;
    public static int songs_colon = 2131954002;
    public static int songs_deleted = 2131954003;
    public static int sort_by = 2131954005;
    /**
     * The ten sort_order_entry_ fields are consecutive, 2131954006 to 2131954015, and ordered by
     * name. sort_order_entry_az (2131954009) and sort_order_entry_za (2131954015) are therefore
     * not adjacent.
     */
    public static int sort_order_entry_album = 2131954006;
    public static int sort_order_entry_album_number = 2131954007;
    public static int sort_order_entry_artist = 2131954008;
    public static int sort_order_entry_az = 2131954009;
    public static int sort_order_entry_duration = 2131954010;
    public static int sort_order_entry_number_of_albums = 2131954011;
    public static int sort_order_entry_number_of_songs = 2131954012;
    public static int sort_order_entry_track_number = 2131954013;
    public static int sort_order_entry_year = 2131954014;
    public static int sort_order_entry_za = 2131954015;
    public static int sound_clear_height = 2131954018;
    public static int sound_effect = 2131954019;
    public static int sound_enhanced = 2131954020;
    public static int sound_magic = 2131954021;
    public static int sound_set = 2131954022;
    public static int speed = 2131954023;
    public static int splash_start2 = 2131954024;
    public static int start = 2131954025;
    public static int start_scan = 2131954026;
    public static int stop_scan = 2131954028;
    public static int success = 2131954038;
    public static int success_add_playlist = 2131954039;
    public static int success_add_to_next = 2131954040;
    public static int success_alarm = 2131954041;
    public static int success_contact = 2131954042;
    public static int success_favorite = 2131954043;
    public static int success_notify = 2131954044;
    public static int success_ring = 2131954045;
    public static int surround_sound = 2131954048;
    public static int suspensions_permission = 2131954049;
    public static int switching_tracks_by_gestures = 2131954052;
    public static int system_default = 2131954053;
    public static int tempo = 2131954055;
    public static int tempo_normal = 2131954056;
    public static int the_name_exist = 2131954058;
    public static int theme = 2131954059;
    public static int theme_colors = 2131954060;
    public static int theme_used = 2131954061;
    /**
     * The twelve timbre_ fields run without a gap from 2131954062 to 2131954073, in alphabetical
     * order of their endings from abound to tall.
     */
    public static int timbre_abound = 2131954062;
    public static int timbre_amiable = 2131954063;
    public static int timbre_bright = 2131954064;
    public static int timbre_coloratura = 2131954065;
    public static int timbre_crisp = 2131954066;
    public static int timbre_express = 2131954067;
    public static int timbre_resonant = 2131954068;
    public static int timbre_rude = 2131954069;
    public static int timbre_solid = 2131954070;
    public static int timbre_steady = 2131954071;
    public static int timbre_strong = 2131954072;
    public static int timbre_tall = 2131954073;
    /**
     * time_1 through time_90 are seven consecutive values, 2131954074 to 2131954080, and the
     * suffixes 1, 15, 30, 45, 60, 75 and 90 rise in both name order and value order. The values
     * are identifiers, not durations: time_15 is one above time_1, not fifteen times it.
     */
    public static int time_1 = 2131954074;
    public static int time_15 = 2131954075;
    public static int time_30 = 2131954076;
    public static int time_45 = 2131954077;
    public static int time_60 = 2131954078;
    public static int time_75 = 2131954079;
    public static int time_90 = 2131954080;
    public static int tip = 2131954081;
    public static int tips = 2131954082;
    public static int tips_summary = 2131954083;
    public static int title_lyrics_selection = 2131954089;
    public static int tonehigh = 2131954094;
    public static int tonelow = 2131954095;
    public static int tonevol = 2131954096;
    public static int toprate = 2131954098;
    public static int track = 2131954099;
    /**
     * track_filter is 2131954100 here and 2130903073 in R$array. The two values differ, so reading
     * one field cannot stand in for the other.
     */
    public static int track_filter = 2131954100;
    public static int transfromer_0 = 2131954101;
    public static int transition_animation = 2131954102;
    public static int tremolo = 2131954103;
    public static int unknown_album = 2131954120;
    /**
     * unsupportedExtension at 2131954126 comes before unsupported_audio_file at 2131954127, which
     * fits the capital E sorting ahead of the underscore. bad_extension_error and
     * no_extension_error are further separate fields.
     */
    public static int unsupportedExtension = 2131954126;
    public static int unsupported_audio_file = 2131954127;
    public static int update = 2131954130;
    public static int update_local_music = 2131954131;
    public static int update_title = 2131954133;
    public static int use_skin = 2131954134;
    /**
     * The twenty vi_ fields, from vi_background at 2131954137 to vi_window_text_disabled at
     * 2131954156, are consecutive. They are ordered purely by spelling, so vi_blue sits between
     * vi_background and vi_border.
     */
    public static int vi_background = 2131954137;
    public static int vi_blue = 2131954138;
    public static int vi_border = 2131954139;
    public static int vi_bottom_background = 2131954140;
    public static int vi_control_mode_background = 2131954141;
    public static int vi_divider = 2131954142;
    public static int vi_green = 2131954143;
    public static int vi_highlight_background = 2131954144;
    public static int vi_highlight_text = 2131954145;
    public static int vi_icon = 2131954146;
    public static int vi_no_info = 2131954147;
    public static int vi_pressed_background = 2131954148;
    public static int vi_standard_language = 2131954149;
    public static int vi_text = 2131954150;
    public static int vi_text_secondary = 2131954151;
    public static int vi_top_background = 2131954152;
    public static int vi_visualizer_background = 2131954153;
    public static int vi_window_background = 2131954154;
    public static int vi_window_text = 2131954155;
    public static int vi_window_text_disabled = 2131954156;
    /**
     * video, 2131954158, is two above vi_window_text_disabled, so 2131954157 belongs to no field
     * in this class.
     */
    public static int video = 2131954158;
    public static int viewPager_effect = 2131954170;
    public static int viewPager_effect_summary = 2131954171;
    public static int view_album = 2131954172;
    public static int view_artist = 2131954173;
    public static int view_as = 2131954174;
    public static int virtualizer = 2131954175;
    public static int visualizer = 2131954176;
    public static int vocal_booster_preset = 2131954177;
    public static int volume = 2131954178;
    /**
     * water jumps to 2131954228, 50 above volume at 2131954178, the widest step near the end of
     * the list.
     */
    public static int water = 2131954228;
    public static int week_timer_input_tip = 2131954231;
    public static int weekpicker_title = 2131954232;
    /**
     * The seven weeks_ fields are consecutive from 2131954233 to 2131954239 and follow name order:
     * Fri, Mon, Sat, Thu, Tue, Wed, then sun, which is last because of its lowercase s. Adding a
     * weekday index to weeks_Mon therefore does not give the next day; weeks_Mon + 1 is weeks_Sat.
     * weeks in R$array, at 2130903075, is a different field.
     */
    public static int weeks_Fri = 2131954233;
    public static int weeks_Mon = 2131954234;
    public static int weeks_Sat = 2131954235;
    public static int weeks_Thu = 2131954236;
    public static int weeks_Tue = 2131954237;
    public static int weeks_Wed = 2131954238;
    public static int weeks_sun = 2131954239;
    public static int wfb = 2131954240;
    public static int widget = 2131954241;
    /**
     * Between widget at 2131954241 and widget_step1 at 2131954251 the values skip 2131954242,
     * 2131954246, 2131954248 and 2131954250. Only widget_step1 to widget_step4 are consecutive, so
     * only the step fields can be reached by adding an offset.
     */
    public static int widget_add = 2131954243;
    public static int widget_add_fail = 2131954244;
    public static int widget_add_success = 2131954245;
    public static int widget_create_success = 2131954247;
    public static int widget_initial_text = 2131954249;
    public static int widget_step1 = 2131954251;
    public static int widget_step2 = 2131954252;
    public static int widget_step3 = 2131954253;
    public static int widget_step4 = 2131954254;
    /**
     * write_error, at 2131954266, is the highest value in the class and 12 above widget_step4. It
     * is separate from fenvaro_write_fail_reason_cannot_write, which holds 2131952456.
     */
    public static int write_error = 2131954266;
}
