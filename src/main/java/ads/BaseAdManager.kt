package ads

abstract class BaseAdManager : AdPlaceholder {
    /**
     * Defaults to this base class's name; subclasses may override it.
     */
    protected open val tag: String = BaseAdManager::class.java.simpleName
}
