/*
 * Keeps up to maxSize released objects in a fixed array used as a stack, so acquire returns the
 * most recently released one.
 */
package app.pool

import androidx.core.util.Pools.Pool

open class BoundedPool<T : Any>(maxSize: Int) : Pool<T> {
    private var size = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
    }

    private val elements: Array<Any?> = arrayOfNulls<Any>(maxSize)

    override fun release(instance: T): Boolean {
        // Checks by identity over the filled slots, so releasing the same object twice throws.
        if (contains(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < elements.size) {
            elements[size] = instance
            ++size
            return true
        }
        return false
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastIndex = size - 1
            val instance = elements[lastIndex] as T
            // Clears the slot so the pool holds no reference to an object it has handed out.
            elements[lastIndex] = null
            --size
            return instance
        }
        return null
    }

    operator fun contains(instance: Any): Boolean {
        for (i in 0 until size) {
            if (elements[i] === instance) {
                return true
            }
        }
        return false
    }
}
