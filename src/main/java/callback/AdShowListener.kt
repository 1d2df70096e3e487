package callback

/**
 * Told how an app-open load ended; a loaded app-open ad carries no result.
 */
interface AdShowListener : AdLoadListener<Unit>
