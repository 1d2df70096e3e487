/*
 * Hands out one lazily compiled statement for reuse while it is free. A caller that acquires while
 * that statement is taken gets a freshly compiled one instead. release clears the busy flag only
 * when it is given the cached statement, so acquire must be paired with release for reuse to
 * resume.
 */
package app.database

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(private val database: RoomDatabase) {

    private val inUse = AtomicBoolean(false)
    private val lazyStatement: Lazy<SupportSQLiteStatement> = lazy {
        createStatement()
    }

    open fun acquire(): SupportSQLiteStatement {
        assertNotMainThread()
        return getStatement(inUse.compareAndSet(false, true))
    }

    open fun release(statement: SupportSQLiteStatement) {
        // Identity check: extra statements compiled for concurrent callers leave the busy flag
        // untouched.
        if (statement === getCachedStatement()) {
            inUse.set(false)
        }
    }

    protected open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    private fun getStatement(canUseCached: Boolean): SupportSQLiteStatement {
        return if (canUseCached) {
            getCachedStatement()
        } else {
            createStatement()
        }
    }

    private fun createStatement(): SupportSQLiteStatement {
        val query = createQuery()
        return database.compileStatement(query)
    }

    protected abstract fun createQuery(): String

    private fun getCachedStatement(): SupportSQLiteStatement {
        return lazyStatement.value
    }
}
