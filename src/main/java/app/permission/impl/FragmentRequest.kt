package app.permission.impl

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.permission.DataSource
import app.permission.Module
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Runtime permissions for an activity or a fragment, as flows of [Module] states: enabled when
 * all are granted, active when one is denied but may still be asked for (the system would show a
 * rationale), neither when one is denied for good. It registers its result launcher when it is
 * made, so it must be made before the host is started (in onCreate).
 */
class FragmentRequest(private val host: Host) : DataSource {

    /**
     * The activity that asks, the caller that registers the launcher and the lifecycle whose scope
     * runs the flows.
     */
    class Host(
        val activity: () -> FragmentActivity,
        val caller: ActivityResultCaller,
        val owner: LifecycleOwner
    )

    private class State(
        private val name: String,
        private val active: Boolean,
        private val enabled: Boolean
    ) : Module {
        override fun getName(): String = name
        override fun isActive(): Boolean = active
        override fun isEnabled(): Boolean = enabled
    }

    private var overlay = false

    @Volatile
    private var pending: CompletableDeferred<Map<String, Boolean>>? = null

    private val launcher = host.caller.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> pending?.complete(result) }

    /**
     * Whether the host shows over other apps; the runtime permissions are asked the same way.
     */
    fun setOverlay(overlay: Boolean) {
        this.overlay = overlay
    }

    override fun getScope(): CoroutineScope = host.owner.lifecycleScope

    /**
     * The state after asking for the permissions that are not granted yet.
     */
    override fun observe(vararg key: String): Flow<Module> = update(*key)

    /**
     * The state now, without asking.
     */
    override fun query(vararg key: String): Flow<Module> = flow { emit(state(key)) }

    /**
     * Asks for the permissions that are not granted yet, then emits the state.
     */
    override fun update(vararg values: String): Flow<Module> = flow {
        val activity = host.activity()
        val missing = values.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            val answer = CompletableDeferred<Map<String, Boolean>>()
            pending = answer
            launcher.launch(missing.toTypedArray())
            answer.await()
            pending = null
        }
        emit(state(values))
    }

    private fun state(permissions: Array<out String>): Module {
        val activity = host.activity()
        val denied = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        return State(
            permissions.joinToString(","),
            active = denied.any { activity.shouldShowRequestPermissionRationale(it) },
            enabled = denied.isEmpty()
        )
    }

    companion object {
        @JvmStatic
        fun fromFragment(fragment: Fragment) =
            Host({ fragment.requireActivity() }, fragment, fragment)

        @JvmStatic
        fun fromActivity(activity: FragmentActivity) = Host({ activity }, activity, activity)
    }
}
