package android.launcher.config;

/**
 * Defines a set of flags used to control various launcher behaviors
 */
public final class FeatureFlags extends BaseFlags {
    /**
     * Compile-time constants are inlined into callers, so changing one means rebuilding those
     * classes.
     */
    public static final boolean REMOVE_DRAWER = true;
    public static final boolean LAUNCHER3_BACKPORT_SHORTCUTS = true;

    /**
     * The private constructor blocks instantiation; the class only holds constants.
     */
    private FeatureFlags() {
    }
}
