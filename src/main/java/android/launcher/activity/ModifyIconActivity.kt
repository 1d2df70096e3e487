/*
 * Lets the user preview and pick a launcher icon shape, then saves it. On creation it reads the
 * current shape index from the application object, draws four sample icons in that shape and fills
 * a four-column grid with shape names from two string arrays. Tapping a grid cell updates
 * shapePosition, redraws the samples and moves the grid's selection. Apply writes the index to the
 * application object and two preference stores, clears the icon cache, flags a restart and
 * finishes with RESULT_OK. shapePosition is the one value shared by the grid, the samples and
 * apply.
 */
package android.launcher.activity

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.launcher.LauncherAppState
import android.launcher.MyApplication
import android.launcher.R
import android.launcher.Utilities
import android.launcher.adapter.IconShapeAdapter
import android.launcher.databinding.ActivityModifyIconBinding
import android.launcher.graphics.BitmapInfo
import android.launcher.graphics.LauncherIcons
import android.launcher.util.LauncherPreference
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.promotion.ads.helper.AdsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.common.ActivityTransitions

class ModifyIconActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * The chosen shape's row in both shape string arrays; it is also the value that apply saves.
     */
    private var shapePosition: Int = 0
    private var adapter: IconShapeAdapter? = null

    private lateinit var binding: ActivityModifyIconBinding

    private fun initData() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Starting from the stored index makes the samples and grid selection open on the current
        // setting.
        shapePosition = MyApplication.getInstance().iconShapePosition
        setShape(shapePosition)
        val titleList = getStringArray(R.array.icon_shape_name)
        val valueList = getStringArray(R.array.icon_shape_name_values)
        adapter = IconShapeAdapter(this, titleList, valueList)
        adapter?.setSelectPosition(shapePosition)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // The view argument is unused; each tap redraws all four samples and refreshes the whole
        // grid.
        adapter?.setOnRecyclerListener { position, view ->
            shapePosition = position
            setShape(shapePosition)
            adapter?.setSelectWithNotifyDataSetChanged(shapePosition)
        }
        binding.btnApply.setOnClickListener(this)

        AdsHelper.createInstance(application).loadingSharedFlow(this,binding.flAdLayout)
    }

    /**
     * Draws each sample drawable as a badged icon in the given shape and sets it above its label.
     * For example, position 3 draws all four samples in shape 3, while position 0 draws them in
     * shapes 1, 2, 3 and 4.
     */
    private fun setShape(position: Int) {
        // This array, icons and appNames all hold four entries and share an index; the loop
        // follows icons, so the three must stay the same length.
        val bubbleTextArray = arrayOf(binding.bubbleText1, binding.bubbleText2, binding.bubbleText3, binding.bubbleText4)
        for (index in icons.indices) {
            // A LauncherIcons is obtained for each sample and closed once that sample's bitmap is
            // built.
            val launcherIcons = LauncherIcons.obtain(this)
            val iconalDrawable = ContextCompat.getDrawable(this, icons[index])
            // Position 0 previews a different shape on each sample icon
            val bitmapDrawable: Drawable =
                    BitmapDrawable(
                            resources,
                            BitmapInfo.fromBitmap(
                                    launcherIcons.internalCreateBadgedIcon(
                                            iconalDrawable,
                                            if (position == 0) index + 1 else position
                                    )).icon)
            launcherIcons.close()
            bubbleTextArray[index].setCompoundDrawablesRelativeWithIntrinsicBounds(null, bitmapDrawable, null, null)
            bubbleTextArray[index].text = appNames[index]
        }
    }

    fun Context.getStringArray(id: Int): Array<String> = resources.getStringArray(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // These window contrast properties only exist from API 29 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false;
            window.isStatusBarContrastEnforced = false
        }
        binding = ActivityModifyIconBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                ActivityTransitions.applyExitTransition(this)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        // Same exit path as the toolbar home button.
        ActivityTransitions.applyExitTransition(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_apply -> {
                // Set in memory first so the new shape is visible at once, before the background
                // saves finish.
                MyApplication.getInstance().iconShapePosition = shapePosition
                // Disk writes and cache clearing run off the main thread; the index is stored
                // under one key both in LauncherPreference as an Int and in device prefs as a
                // String.
                CoroutineScope(Dispatchers.IO).launch {
                    LauncherPreference.set(this@ModifyIconActivity, "pref_icon_shape", shapePosition)
                    Utilities.getDevicePrefs(this@ModifyIconActivity).edit()
                            .putString("pref_icon_shape", shapePosition.toString())
                            .commit()
                    // Clearing the cache keeps icons drawn in the old shape from being reused.
                    LauncherAppState.getInstance(this@ModifyIconActivity).iconCache.clear()
                    // The home builds its icons anew when it comes back.
                    MyApplication.getInstance().setRestartApp(true)
                    delay(1000)
                    // Activity calls must go back to the main thread.
                    withContext(Dispatchers.Main) {
                        // The user may have left during the one-second delay; then no result is
                        // set and nothing is finished twice.
                        if (!isFinishing && !isDestroyed) {
                            setResult(Activity.RESULT_OK)
                            finish()
                            ActivityTransitions.applyExitTransition(this@ModifyIconActivity)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the banner that initData loaded into the same container.
        AdsHelper.createInstance(application).destroyBannerAd(binding.flAdLayout)
    }

    companion object {
        /**
         * Sample drawables used for the previews; their order matches appNames.
         */
        private val icons = intArrayOf(
                R.drawable.shape_ic01,
                R.drawable.shape_ic02,
                R.drawable.shape_ic03,
                R.drawable.shape_ic04
        )

        private val appNames = arrayOf(
                "Launcher",
                "Weather",
                "Camera",
                "Music"
        )
    }
}
