/*
 * Builds an ad manager holding one AppOpenAdLoader, which the factory's create call registers in
 * the base adLoaders map under its priority of 500.
 */
package ads.appopen

import ads.BaseAdManager
import admanager.AdManagerFactory

class AppOpenRegistry : BaseAdManager() {

    companion object AppOpenRegistryCompanion {
        fun createFactory(): AppOpenRegistryFactory = AppOpenRegistryFactory()
    }

    class AppOpenRegistryFactory {
        fun create(): AdManagerFactory {
            return AppOpenRegistry().also {
                it.registerLoader()
            }
        }
    }

    fun registerLoader() {
        val loader = AppOpenAdLoader()
        adLoaders()[loader.getPriority()] = loader
    }
}
