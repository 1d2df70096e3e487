package ads.base

import admanager.AdManagerFactory
import ads.Clearable
import source.ModuleInstance

/**
 * An ad source made of engines keyed by ad type, which AdsHelper reaches through
 * ModuleInstance.manager. The activities of the source's ads are kept free of app-open ads.
 */
abstract class ModuleBase : ModuleInstance {
    private val engines = mutableMapOf<Int, AdManagerFactory>()

    abstract fun moduleId(): Int

    abstract fun adActivities(): List<Class<*>>

    fun engines(): MutableMap<Int, AdManagerFactory> = engines

    open fun getEngine(i: Int): AdManagerFactory? = engines[i]

    override fun id(): Int = moduleId()

    override fun manager(type: Int): Any? = getEngine(type)

    override fun excludedActivities(): List<Class<*>> = adActivities()

    /**
     * A new session starts with no ad held: each engine clears its loaders.
     */
    override fun reset() {
        for (type in 0..4) (getEngine(type) as? Clearable)?.clear()
    }
}
