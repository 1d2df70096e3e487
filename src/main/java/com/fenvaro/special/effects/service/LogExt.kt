package com.fenvaro.special.effects.service

import app.log.AppLog

/** Writes this text to the debug log under the wallpaper service's tag. */
internal fun String.logDebug() = AppLog.d("MyWallpaperService", this)
