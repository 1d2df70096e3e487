/*
 * Declares an abstract class whose body has no fields or methods.
 */
package android.launcher.compat;

public abstract class LauncherCompatBaseS {
}
