/*
 * Holds ripple settings as level codes 1 to 3 and maps each to a multiplier. Any other code gives
 * 1.0; the default duration 1 gives 0.7.
 */
package app.ripple

class EffectSettings {
    private var duration = 1
    private var strength = 2
    private var enabled = true

    fun isEnabled(): Boolean = enabled
    
    fun getStrengthFactor(): Float = when (strength) {
        1 -> 1.3f
        2 -> 1.0f
        3 -> 0.65f
        else -> 1.0f
    }
    
    fun getDurationFactor(): Float = when (duration) {
        1 -> 0.7f
        2 -> 1.0f
        3 -> 1.25f
        else -> 1.0f
    }

    fun setEnabled(value: Boolean) { enabled = value }
    fun setStrength(value: Int) { strength = value }
    fun setDuration(value: Int) { duration = value }

    companion object
}
