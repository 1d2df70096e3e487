/*
 * Maps seven names to int values that strictly ascend from 2130903042 to 2130903075. There are no
 * methods, so callers read the fields directly.
 */
package music.music.string;

public final class R$array {

    private R$array() {}

    public static int filter_duration = 2130903042;
    public static int preset_valune = 2130903066;
    public static int room_name = 2130903069;
    public static int sleep_timer = 2130903071;
    public static int track_filter = 2130903073;
    public static int weeklist = 2130903074;
    public static int weeks = 2130903075;
}
