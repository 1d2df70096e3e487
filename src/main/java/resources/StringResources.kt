package resources

import app.App

/**
 * The app's string for this resource id.
 */
fun Int.getString(): String = App.getApp().getString(this)
