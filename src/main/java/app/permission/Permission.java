package app.permission;

/**
 * One permission request as PermissionRequests builds it: a name and how a denial is handled.
 */
public interface Permission {
}
