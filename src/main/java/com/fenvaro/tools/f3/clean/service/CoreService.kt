/*
 * An unbound started service that registers two do-nothing Long consumers with CleanMonitor, one
 * for storage and one for memory, on each start command, then returns the default start mode.
 * onDestroy disposes whichever of its two Disposable fields is set and nulls it.
 */
package com.fenvaro.tools.f3.clean.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import tools.suite.core.modules.clean.CleanMonitor

class CoreService : Service() {

    private var firstTask: Disposable? = null
    private var secondTask: Disposable? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called on every start command, not only the first.
        CleanMonitor.watchStorage(this, TimerListener)
        CleanMonitor.watchMemory(this, TickListener)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        firstTask?.dispose()
        firstTask = null
        secondTask?.dispose()
        secondTask = null
    }

    /**
     * Stateless singletons, so the same listener instances are passed on every start.
     */
    private object TimerListener: Consumer<Long>
    {
        override fun accept(duration: Long) = Unit
    }
    private object TickListener: Consumer<Long>
    {
        override fun accept(ms: Long) = Unit
    }
}
