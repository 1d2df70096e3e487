// Stand-in for the tools-suite cleaner module, another product's module that is not served: only the
// members that the cleaner screen and service (com.fenvaro.tools.f3) call.
package tools.suite.core.modules.clean

import android.app.ActivityManager
import android.content.Context
import android.os.StatFs
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Watches free storage and free memory. This stand-in reports each value once, in bytes.
 */
object CleanMonitor {
    @JvmStatic
    fun watchStorage(context: Context, listener: Consumer<Long>): Disposable =
        Observable.just(StatFs(context.filesDir.path).availableBytes).subscribe(listener)

    @JvmStatic
    fun watchMemory(context: Context, listener: Consumer<Long>): Disposable {
        val info = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        return Observable.just(info.availMem).subscribe(listener)
    }
}
