/*
 * Keeps one process-wide EffectSettings instance shared through the companion object.
 */
package app.ripple

class SettingsHolder {
    companion object {
        private var settings = EffectSettings()

        fun getSettings(): EffectSettings {
            return settings
        }
    }
}
