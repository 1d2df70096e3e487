/*
 * Maps string resource names to integer ids through static fields, so code can hand them to
 * resource lookups; the private constructor blocks instantiation.
 */
package com.fenvaro.cutterbase;

public final class R$string {
    public static int cancel = 2131951804;
    public static int contact_permission_message = 2131951870;
    public static int fenvaro_error_permissions = 2131951950;
    public static int music_eq_lbl_alert_storage_permission_denied = 2131953172;
    public static int ok = 2131953676;
    public static int ringtone_permissions_needed_contacts_only = 2131953854;
    public static int unsupportedExtension = 2131954126;
    public static int unsupported_less_than_3s = 2131954128;

    private R$string() {
    }
}
