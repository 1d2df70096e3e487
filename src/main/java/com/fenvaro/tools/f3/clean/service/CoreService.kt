package com.fenvaro.tools.f3.clean.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import c.a.j.b_2
import c.a.l.e_2
import tools.suite.core.modules.clean.CleanMonitor

class CoreService : Service() {

    private var firstTask: b_2? = null
    private var secondTask: b_2? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start command, each time passing the same listener objects.
        CleanMonitor.watchStorage(this, TimerListener)
        CleanMonitor.watchMemory(this, TickListener)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe calls let onDestroy run whether or not either task was ever set.
        firstTask?.e()
        firstTask = null
        secondTask?.e()
        secondTask = null
    }

    /**
     * Both listeners ignore every value they receive.
     */
    private object TimerListener: e_2
    {
        override fun a(duration: Long) = Unit
    }
    private object TickListener: e_2
    {
        override fun a(ms: Long) = Unit
    }
}
