package app

import android.app.Application
import android.launcher.MyApplication

/** The special-effects module's name for the program's one Application, [MyApplication]. */
object App {
    @JvmStatic
    fun getApp(): Application = MyApplication.getInstance()
}
