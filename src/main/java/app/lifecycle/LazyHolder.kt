/*
 * Builds a value once, on first request, using double-checked locking on the holder.
 */
package app.lifecycle

class LazyHolder<T, A>(creator: (A) -> T) {
    @Volatile
    private var _holder: T? = null
    private var creator: ((A) -> T)? = creator

    fun getOrCreate(a: A): T {
        return _holder ?: synchronized(this) {
            _holder ?: creator!!(a).also {
                _holder = it
                // Drops the creator so whatever it captured can be released.
                creator = null
            }
        }
    }
}
