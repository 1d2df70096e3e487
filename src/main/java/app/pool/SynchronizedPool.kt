/*
 * Runs each release and acquire under one private lock, so calls from several threads take turns.
 */
package app.pool

class SynchronizedPool<T : Any>(maxSize: Int) : BoundedPool<T>(maxSize) {
    private val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) { return super.release(instance) }
    }

    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }
}
