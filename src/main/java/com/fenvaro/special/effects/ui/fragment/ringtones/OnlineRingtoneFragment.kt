/*
 * Shows online ringtone categories in a list filled from a view model, under a toolbar whose top
 * margin follows the system bar insets. Tapping a category logs an analytics event named after it
 * and opens a category screen with the category as an extra. The media-library icon opens the
 * library screen directly when media permission is held, and otherwise asks PermissionRequester
 * for storage permission. Permission and activity results are forwarded to that requester, which
 * calls back here to show either a dialog that asks again or one that leads to the app's system
 * settings page. The pro banner opens a billing screen with a set background.
 */
package com.fenvaro.special.effects.ui.fragment.ringtones

import app.ui.adapters.RingtoneCategoryAdapter
import app.ads.AdsHelper
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenvaro.special.effects.R
import com.fenvaro.special.effects.model.ringtones.OnlineRingtoneCategory
import com.fenvaro.special.effects.ui.activity.ringtones.MediaLibraryActivity
import com.fenvaro.special.effects.ui.activity.ringtones.RingtoneCategoryActivity
import com.fenvaro.special.effects.ui.dialog.PermissionDialog
import fenvaro.iab.lib.vip.activity.KuxunVipBillingActivity
import app.binding.OnlineRingtoneCategoryBinding
import kotlinx.coroutines.launch
import app.media.ActionRunner
import media.MediaUtils
import app.media.PermissionRequester
import app.ringtone.player.RingtonePlayerViewModel

class OnlineRingtoneFragment : Fragment() {

    /**
     * The factory passes the application to the view model, which is kept per fragment by the
     * viewModels delegate.
     */
    private val viewModel: RingtonePlayerViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(
            requireActivity().application
        )
    }

    private var _binding: OnlineRingtoneCategoryBinding? = null
    val binding: OnlineRingtoneCategoryBinding get() = _binding!!

    /**
     * Assigned in onViewCreated; requestMediaAccess, onRequestPermissionsResult and
     * onActivityResult all call it, so it must be set before any of them runs.
     */
    private lateinit var musicCutterPermissionUtil: PermissionRequester
    /**
     * Groups the permission callbacks; onGranted opens the same screen as the already-granted
     * branch of requestMediaAccess.
     */
    private val libraryActions = object {
        // Nothing to do when access is denied.
        fun onDenied() {}

        fun onGranted() {
            ActionRunner.run(activity) {
                startActivity(Intent(requireActivity(), MediaLibraryActivity::class.java))
            }
        }
    }

    private fun requestMediaAccess() {
        // When permission is already held, the library opens at once and no prompt is shown.
        if (MediaUtils.hasMediaPermission(requireContext())) {
            ActionRunner.run(activity) {
                startActivity(Intent(requireActivity(), MediaLibraryActivity::class.java))
            }
        } else {
            // The first lambda runs on grant and the second on denial.
            musicCutterPermissionUtil.requestStoragePermission(
                { libraryActions.onGranted() },
                { libraryActions.onDenied() },
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnlineRingtoneCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the binding getter throws, so nothing may touch binding once the view is
        // gone.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the toolbar's top margin to the system bar top inset so it sits below those bars;
        // the insets are returned unchanged for other views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.llToolbar) { v, insets ->
            val systemWindows = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = systemWindows.top
            v.layoutParams = params
            insets
        }

        loadOnlineRingtone()
        musicCutterPermissionUtil = PermissionRequester(requireActivity())

        binding.ivMediaLibrary.setOnClickListener {
            requestMediaAccess()
        }

        binding.proBanner.setOnClickListener {
            activity?.let { act ->
                KuxunVipBillingActivity.Builder(act)
                    .setBackground(R.drawable.bg_vip)
                    .show()
            }
        }
    }

    private fun loadOnlineRingtone() {
        // The RecyclerView is read once here, so the coroutine uses this reference rather than
        // reading binding later.
        val recyclerView = binding.recyclerView
        lifecycleScope.launch {
            // The adapter is only created once the view model has returned the list, so the list
            // stays empty until then.
            val tones = viewModel.loadRingtones()
            // This app-private preferences file is handed to the adapter along with the
            // categories.
            val sp = recyclerView.context.getSharedPreferences("OnlineRingtone1", Context.MODE_PRIVATE)
            recyclerView.adapter = RingtoneCategoryAdapter(recyclerView.context, sp, tones) { category ->
                onCategoryClicked(category)
            }
        }
    }

    fun onCategoryClicked(category: OnlineRingtoneCategory) {
        Analytics.logEvent(requireContext(), category.name)
        ActionRunner.run(requireActivity()) {
            val intent = Intent(activity, RingtoneCategoryActivity::class.java)
            // The category goes in as an intent extra, so OnlineRingtoneCategory must be one of
            // the types putExtra accepts, such as Serializable or Parcelable.
            intent.putExtra("category", category)
            startActivity(intent)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The requester decides which follow-up applies: the first callback shows the dialog
        // leading to settings, the second the dialog that asks again; both get the denied
        // permissions and the request code.
        musicCutterPermissionUtil.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            { deniedPermission, requestCode ->
                showSettingsRationale(deniedPermission, requestCode)
            },
            { deniedPermission, requestCode ->
                showPermissionRequestDialog(deniedPermission, requestCode)
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the requester handle the result coming back from the settings screen, which is
        // started with the same request code.
        musicCutterPermissionUtil.onActivityResult(requestCode, resultCode, data)
    }

    private fun showPermissionRequestDialog(deniedPermission: List<String>, requestCode: Int) {
        // Confirming asks the activity again for only the permissions that were denied, using the
        // original request code.
        PermissionDialog(requireContext(), 2, false,
            { which ->
                activity?.requestPermissions(
                    deniedPermission.toTypedArray(),
                    requestCode,
                )
            }
        ).show()
    }

    private fun showSettingsRationale(deniedPermission: List<String>, requestCode: Int) {
        PermissionDialog(requireContext(), 2, true,
            { which ->
                activity?.let { act ->
                    AdsHelper.helper.prepareSettingsOpen(act)
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A "package:" URI for this app makes the settings action open this app's own
                    // details page.
                    val uri = Uri.parse("package:" + act.packageName)
                    intent.data = uri
                    act.startActivityForResult(intent, requestCode)
                }
            }
        ).show()
    }

    companion object {
        /**
         * The class's simple name, usable as a tag for this fragment.
         */
        val TAG: String = OnlineRingtoneFragment::class.java.simpleName
    }
}
