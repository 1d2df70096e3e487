package app.ringtone.player

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * The online wallpapers' view model. The live wallpaper page only holds it; the wallpaper screens'
 * members come with those screens.
 */
class WallpaperDownloadViewModel(application: Application) : AndroidViewModel(application)
