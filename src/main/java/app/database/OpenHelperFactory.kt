/*
 * Wraps a delegate open-helper factory so that every helper it creates is an SQLiteCopyOpenHelper
 * built around the delegate's own helper for the same configuration. The wrapper also gets the
 * optional database name, file and InputStream task, plus the schema version read from the
 * configuration's callback.
 */
package app.database

import androidx.room.SQLiteCopyOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

class OpenHelperFactory(
    private val databaseName: String?,
    private val file: File?,
    private val copyTask: Callable<InputStream>?, private val delegate: SupportSQLiteOpenHelper.Factory
) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return SQLiteCopyOpenHelper(
            configuration.context,
            databaseName,
            file,
            copyTask,
            configuration.callback.version,
            delegate.create(configuration)
        )
    }
}
