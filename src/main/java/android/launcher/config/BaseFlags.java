package android.launcher.config;

/** The launcher's flags; {@link FeatureFlags} holds this build's values. */
abstract class BaseFlags {
}
