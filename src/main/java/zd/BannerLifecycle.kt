package zd

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Ties a banner container to its screen: when the screen is destroyed, the banner's views go. */
object BannerLifecycle {
    fun bind(lifecycle: Lifecycle, container: ViewGroup) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                container.removeAllViews()
            }
        })
    }
}
