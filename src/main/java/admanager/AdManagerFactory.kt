package admanager

/**
 * An ad module's engine for one ad type, as ModuleInstance.manager(type) hands it out; AdsHelper
 * checks it against the engine interfaces it needs.
 */
typealias AdManagerFactory = Any
