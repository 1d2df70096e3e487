/*
 * Shows the device's music list with a live title search, in-row preview playback and a way into
 * MediaSetAsActivity for one entry. loadMusicLibrary queries MusicRepository off the main thread
 * and publishes two lists to StateViewModel. The observer on errorState sends each new list
 * through loadMusics, which filters it by searchKeyword, and then through updateMusicList, which
 * refills the musicList that the adapter was built on. Row taps go to togglePlayback and
 * playMusicAt. AudioPlayer2 callbacks then switch row views between playing and default state.
 * progressRunnable, posted on handler, refreshes the play-time text, and audio focus is requested
 * while playing and abandoned when playback stops, completes or fails.
 */
package com.fenvaro.special.effects.ui.activity.ringtones

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityMediaLibraryBinding
import app.binding.RingtonePlayBinding
import app.callback.ViewClickListener
import app.media.ActionRunner
import app.media.DeleteIconHelper
import media.MediaUtils
import app.media.MusicRepository
import app.media.common.AudioFocusManager
import app.player.AudioPlayer2
import app.state.StateViewModel
import app.ui.adapters.MusicListAdapter
import app.util4.InputMethodUtils
import app.util4.TimeFormatter
import app.util4.WeakMessageHandler
import com.fenvaro.music.base.data.entity.Music
import com.fenvaro.special.effects.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * 本地媒体库页面
 */
class MediaLibraryActivity : AppCompatActivity(), ViewClickListener, MusicListAdapter.MusicItemListener,
    AudioFocusManager.AudioFocusListener, View.OnClickListener {

    // 状态栏高度偏移
    private var insetsApplied = false

    // 搜索键盘
    private var keyboardOpen = false

    // 窗口高度
    private var lastWindowHeight = 0

    // 视图绑定
    private lateinit var binding: ActivityMediaLibraryBinding

    // 工具栏高度
    private val actionBarSize by lazy {
        // Resolves the theme's actionBarSize attribute to pixels. It is lazy, so the theme is
        // first read inside the insets listener, where it sets the collapsed toolbar background
        // height.
        val tv = TypedValue()
        theme.resolveAttribute(com.google.android.material.R.attr.actionBarSize, tv, true)
        TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    }

    // 适配器
    private var adapter: MusicListAdapter? = null

    // 数据
    private val musicList = ArrayList<Music>()

    // 状态管理
    private var viewModel: StateViewModel? = null

    // 播放器
    private val player = AudioPlayer2()

    // 播放控制
    private var currentItemBinding: RingtonePlayBinding? = null

    // 当前播放的音频
    private var currentMusic: Music? = null

    // 搜索关键字
    private var searchKeyword = ""

    // 主线程处理器
    private var handler: WeakMessageHandler? = null

    // 上次点击的位置
    private var selectedPosition = -1

    /**
     * 音频裁剪器广播
     */
    private val cutterReceiver = object : BroadcastReceiver() {
        // Re-queries the whole library when the one action added in registerCutterReceiver
        // arrives. A null intent or any other action does nothing.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (it.action) {
                    "save_cutter_record_broadcast" -> {
                        loadMusicLibrary()
                    }
                }
            }
        }
    }

    private fun setupInsetsListener() {
        // Reads the expanded ivToolbarBg height once, before any insets are applied.
        // applyWindowInsets adds the status bar height to this captured base, so reading it again
        // after the change would add the inset twice.
        val constraintSet: ConstraintSet = binding.root.getConstraintSet(R.id.expanded)
        val expEndId: Int = binding.ivToolbarBg.id
        val expandArg: Int = constraintSet.getHeight(expEndId)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            applyWindowInsets(expandArg, view, insets)
        }
    }

    /**
     * 单独处理 WindowInsets 逻辑
     */
    private fun applyWindowInsets(expandArg: Int, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // The constraint sets are changed only once, on the first insets that carry a non-zero
        // top, because the listener can fire many times. Example: with expandArg 200 px, sys.top
        // 60 px and actionBarSize 147 px, ivToolbarBg becomes 260 px expanded and 207 px
        // collapsed.
        if (sys.top > 0 && !insetsApplied) {
            insetsApplied = true

            val expanded = binding.root.getConstraintSet(R.id.expanded)
            expanded.setMargin(binding.virtualToolbar.id, ConstraintSet.TOP, sys.top)
            expanded.constrainHeight(binding.ivToolbarBg.id, expandArg + sys.top)

            val collapsed = binding.root.getConstraintSet(R.id.collapsed)
            collapsed.setMargin(binding.virtualToolbar.id, ConstraintSet.TOP, sys.top)
            collapsed.constrainHeight(binding.ivToolbarBg.id, actionBarSize + sys.top)
        }

        // Bottom padding is not guarded by insetsApplied, so it follows every insets change. The
        // insets are returned unconsumed, so child views still receive them.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, sys.bottom)
        return insets
    }

    private fun registerLayoutListener() {
        // Runs on every global layout pass of the root, including the resizes caused by the
        // keyboard.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            updateKeyboardState()
        }
    }

    /**
     * Infers keyboard visibility from the visible window height. The first call only records a
     * baseline. After that, only a change of more than 300 px flips keyboardOpen and moves the
     * baseline, so smaller changes are still measured against the old baseline. Example: 2000 →
     * 1200 gives a diff of 800, so the keyboard counts as open and the baseline becomes 1200; a
     * return to 2000 marks it closed.
     */
    private fun updateKeyboardState() {
        val rect = Rect()
        binding.root.getWindowVisibleDisplayFrame(rect)
        val h = rect.height()

        if (lastWindowHeight == 0) {
            lastWindowHeight = h
            return
        }

        if (lastWindowHeight != h) {
            val diff = lastWindowHeight - h
            if (diff > 300) {
                // keyboard open
                keyboardOpen = true
                lastWindowHeight = h
            } else if (h - lastWindowHeight > 300) {
                // keyboard closed
                keyboardOpen = false
                lastWindowHeight = h
            }
        }
    }

    /**
     * Handles only btn_back and btn_search, which setupViews wires to this listener.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                // 返回
                R.id.btn_back -> {
                    onBackPressed()
                }

                // 搜索
                R.id.btn_search -> {
                    toggleSearchBar(true)
                }
            }
        }
    }

    /**
     * 切换搜索栏
     */
    private fun toggleSearchBar(isShow: Boolean) {
        // Each branch swaps the search field against the title and the search button. Both
        // branches clear the text, which fires the watcher from setupViews, so the list is
        // re-filtered with an empty keyword and goes back to unfiltered.
        if (isShow) {
            if (binding.etSearch.visibility == View.GONE) {
                binding.etSearch.visibility = View.VISIBLE
            }
            if (binding.btnSearch.visibility == View.VISIBLE) {
                binding.btnSearch.visibility = View.GONE
            }
            if (binding.tvTitleOne.visibility == View.VISIBLE) {
                binding.tvTitleOne.visibility = View.GONE
            }
            binding.etSearch.setText("")
            binding.etSearch.requestFocus()
            InputMethodUtils.showKeyboard(binding.etSearch)
        } else {
            if (binding.etSearch.visibility == View.VISIBLE) {
                binding.etSearch.visibility = View.GONE
            }
            if (binding.btnSearch.visibility == View.GONE) {
                binding.btnSearch.visibility = View.VISIBLE
            }
            if (binding.tvTitleOne.visibility == View.GONE) {
                binding.tvTitleOne.visibility = View.VISIBLE
            }
            binding.etSearch.setText("")
            InputMethodUtils.hideKeyboard(binding.etSearch)
        }
    }

    override fun onViewClick(view: View, position: Int) {
    }

    /**
     * Gaining focus or ducking does nothing. Only a permanent or transient loss stops playback.
     */
    override fun onGain() {
    }

    override fun onDuck() {
    }

    override fun onLoss() {
        stopPlayback()
    }

    override fun onTransientLoss() {
        stopPlayback()
    }

    override fun onItemSelected(position: Int) {
    }

    override fun onItemDeselected(position: Int) {
    }

    /**
     * Points currentItemBinding at the given row view so progressRunnable writes to it, then shows
     * "position / duration" at once. Nothing is written while duration is zero or negative.
     */
    override fun onPlayingItemClick(music: Music, binding: RingtonePlayBinding) {
        this.currentItemBinding = binding
        if (player.duration <= 0) return
        binding.itemTvPlaytime.text = String.format(
            "%s / %s",
            TimeFormatter.formatDuration(player.position),
            TimeFormatter.formatDuration(player.duration)
        )
    }

    /**
     * The previous row must be reset with the old currentItemBinding and currentMusic before they
     * are replaced; otherwise its view would stay in playing state. Tapping the same row skips the
     * reset and lets togglePlayback decide.
     */
    override fun onItemClick(position: Int, binding: RingtonePlayBinding) {
        if (keyboardOpen) {
            InputMethodUtils.hideKeyboard(this)
        }
        // 切换到其他条目时恢复上一个条目的默认状态
        if (selectedPosition != position) {
            currentItemBinding?.let { itemBinding ->
                currentMusic?.let {
                    adapter?.bindDefaultState(itemBinding, it)
                }
            }
            selectedPosition = position
        }
        this.currentItemBinding = binding
        togglePlayback(position)
    }

    /**
     * startMediaSetAs runs only when ActionRunner.runWithAd invokes the block.
     */
    override fun onSetAs(position: Int, item: Music) {
        ActionRunner.runWithAd(this) {
            startMediaSetAs(position, item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window flags are set before super.onCreate. false for the light-appearance flags asks
        // for light system bar icons, and nav bar contrast enforcement exists only from API 29.
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        super.onCreate(savedInstanceState)

        binding = ActivityMediaLibraryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Order matters: binding must exist for every step below; initData creates the adapter,
        // viewModel and handler that the player listener and the scroll listener in setupViews
        // use.
        registerCutterReceiver()
        setupInsetsListener()
        initData()
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release is skipped when player.state is 0. Removing all handler messages stops
        // progressRunnable, and the receiver registered in onCreate is unregistered here.
        if (player.state != 0) {
            player.release()
        }
        handler?.removeCallbacksAndMessages(null)
        unregisterReceiver(cutterReceiver)
    }

    /**
     * Leaving the screen stops any preview and resets the playing row.
     */
    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    /**
     * Back first closes an open search bar and clears its keyword; only otherwise does it leave
     * the screen.
     */
    override fun onBackPressed() {
        if (binding.etSearch.visibility == View.VISIBLE) {
            toggleSearchBar(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // The shown state depends on the media permission, and loading starts only when it is
        // granted. The adapter keeps a reference to musicList, so refilling that list in
        // updateMusicList is how new data reaches it.
        updateEmptyState(MediaUtils.hasMediaPermission(this))
        if (MediaUtils.hasMediaPermission(this)) {
            loadMusicLibrary()
        }
        adapter = MusicListAdapter(this, musicList, true, this)
        binding.recyclerView.adapter = adapter

        // 状态管理器
        viewModel = ViewModelProvider(this)[StateViewModel::class.java]
        // Each new errorState value is filtered again with the current searchKeyword.
        viewModel?.errorState?.observe(this) {
            loadMusics(it)
        }

        // 主线程处理器
        handler = WeakMessageHandler(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-checks the permission on every resume, so a permission granted while away shows the
        // list.
        updateEmptyState(MediaUtils.hasMediaPermission(this))
    }

    /**
     * 更新空视图的显示
     */
    private fun updateEmptyState(isHas: Boolean) {
        // A load starts only when the recycler goes from GONE to VISIBLE. Repeated resumes with
        // the permission already granted therefore do not query again.
        if (isHas) {
            if (binding.ivEmpty.visibility == View.VISIBLE) {
                binding.ivEmpty.visibility = View.GONE
            }
            if (binding.tvEmpty.visibility == View.VISIBLE) {
                binding.tvEmpty.visibility = View.GONE
            }
            if (binding.recyclerView.visibility == View.GONE) {
                binding.recyclerView.visibility = View.VISIBLE
                loadMusicLibrary()
            }
        } else {
            if (binding.recyclerView.visibility == View.VISIBLE) {
                binding.recyclerView.visibility = View.GONE
            }
            if (binding.ivEmpty.visibility == View.GONE) {
                binding.ivEmpty.visibility = View.VISIBLE
            }
            if (binding.tvEmpty.visibility == View.GONE) {
                binding.tvEmpty.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 注册裁剪器接收器
     */
    private fun registerCutterReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("save_cutter_record_broadcast")
        // From API 33, receivers registered at runtime must pass an export flag; earlier versions
        // use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(cutterReceiver, intentFilter, RECEIVER_EXPORTED)
        } else {
            registerReceiver(cutterReceiver, intentFilter)
        }
    }

    /**
     * 初始化视图
     */
    private fun setupViews() {
        // A counter in default preferences alternates the banner on each creation. Stored 0 loads
        // the default and stores 1; stored 1 loads the alternate and resets to 0.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val pos = sharedPreferences.getInt("show_banner_number", 0)
        if (pos == 1) {
            binding.adLayout.loadAlternate()
            sharedPreferences.edit().putInt("show_banner_number", 0).apply()
        } else {
            binding.adLayout.loadDefault()
            sharedPreferences.edit().putInt("show_banner_number", pos + 1).apply()
        }

        // 搜索
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The delete icon is shown only when there is text. Every edit, including clearing the
            // text, runs a new search.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s)){
                    DeleteIconHelper.updateIcon(binding.etSearch, R.drawable.ic_all_delete_text, false)
                } else {
                    DeleteIconHelper.updateIcon(binding.etSearch, R.drawable.ic_all_delete_text, true)
                }
                searchMusic(s.toString())
            }
        })

        // 返回
        binding.btnBack.setOnClickListener(this)

        // 搜索
        binding.btnSearch.setOnClickListener(this)

        // 注册布局监听器
        registerLayoutListener()

        // 播放
        player.setListener(object : AudioPlayer2.PlayerListener {
            // Playback starts as soon as asynchronous preparation finishes.
            override fun onPrepared2(player: AudioPlayer2) {
                player.play()
            }

            // On completion the row goes back to default, the adapter loses its playing position,
            // currentMusic is cleared and focus is abandoned. onError2 below does the same.
            override fun onCompletion2(player: AudioPlayer2) {
                adapter?.let {
                    if (currentItemBinding != null && currentMusic != null) {
                        it.bindDefaultState(currentItemBinding!!, currentMusic!!)
                    }
                    it.playingPosition = RecyclerView.NO_POSITION
                    currentMusic = null
                }
                AudioFocusManager.abandon(this@MediaLibraryActivity)
            }

            // When newState is true, the current row is drawn as playing. If the player is
            // playing, pending callbacks are removed before progressRunnable is posted, so only
            // one progress loop runs, and audio focus is requested.
            override fun onStateChanged(player: AudioPlayer2, oldState: Int, newState: Boolean) {
                if (newState) {
                    adapter?.let { adapter ->
                        currentItemBinding?.let { binding ->
                            adapter.bindPlayingState(binding)
                        }
                    }
                    if (player.isPlaying) {
                        handler?.removeCallbacksAndMessages(null)
                        handler?.post(progressRunnable)
                        AudioFocusManager.request(this@MediaLibraryActivity)
                    }
                }
            }

            override fun onSpeedChanged(player: AudioPlayer2, speed: Float) {
            }

            override fun onSeekComplete2(player: AudioPlayer2) {
            }

            override fun onError2(player: AudioPlayer2) {
                adapter?.let {
                    if (currentItemBinding != null && currentMusic != null) {
                        it.bindDefaultState(currentItemBinding!!, currentMusic!!)
                    }
                    it.playingPosition = RecyclerView.NO_POSITION
                    currentMusic = null
                }
                AudioFocusManager.abandon(this@MediaLibraryActivity)
            }
        })

        // 监听列表滑动事件
        binding.recyclerView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // scrollY - oldScrollY > 10 → 向下滑动
            // scrollY - oldScrollY < -10 → 向上滑动
            if (abs(scrollY - oldScrollY) > 10) {
                // 滑动时隐藏键盘
                if (keyboardOpen) {
                    // A vertical scroll of more than 10 px in one step hides an open keyboard.
                    InputMethodUtils.hideKeyboard(this)
                }
            }
        }
    }

    /**
     * 加载媒体库列表
     */
    private fun loadMusicLibrary() {
        // loadingState gets every queried item. errorState gets the list filtered by
        // MusicRepository.filterByDirectory, which its observer then runs through the search. The
        // subtitle shows the full count here; updateMusicList also writes this text, with the
        // count of its own list.
        lifecycleScope.launch(Dispatchers.IO) {
            // 访问所有
            val allMusicList = MusicRepository.queryAllMusic(this@MediaLibraryActivity)

            // 访问媒体库
            val musicList = MusicRepository.filterByDirectory(allMusicList, false)

            withContext(Dispatchers.Main) {
                // 全部媒体
                viewModel?.loadingState?.value = allMusicList

                // 全部媒体库
                viewModel?.errorState?.value = musicList

                binding.tvSubTitle.text = resources.getString(R.string.category_quantity_desc, allMusicList.size)
            }
        }
    }

    /**
     * 执行音乐搜索
     */
    private fun searchMusic(name: String) {
        // The keyword is stored before filtering so that updateMusicList can tell a failed search
        // from an empty library. The latest errorState value is filtered, and that value may be
        // null.
        searchKeyword = name
        loadMusics(viewModel?.errorState?.value)
    }

    /**
     * 加载媒体集合
     */
    private fun loadMusics(musicList: List<Music>?) {
        // Filtering runs on Dispatchers.Default; the result is applied on the main thread. The
        // local musicList shadows the field.
        lifecycleScope.launch(Dispatchers.Default) {
            val musicList = MusicRepository.filterByTitle(musicList, searchKeyword)
            withContext(Dispatchers.Main) {
                updateMusicList(musicList)
            }
        }
    }

    /**
     * 更新音乐集合
     */
    private fun updateMusicList(newList: List<Music>) {
        // The shared list is refilled in place, not replaced, because the adapter holds it.
        musicList.clear()
        musicList.addAll(newList)
        // An empty result counts as "nothing found" only when a keyword is set. An empty list with
        // no keyword takes the else branch and shows an empty recycler.
        if (newList.isEmpty() && !TextUtils.isEmpty(searchKeyword)) {
            if (binding.recyclerView.visibility == View.VISIBLE) {
                binding.recyclerView.visibility = View.GONE
            }
            if (binding.ivSearchEmpty.visibility == View.GONE) {
                binding.ivSearchEmpty.visibility = View.VISIBLE
            }
            if (binding.tvSearchEmpty.visibility == View.GONE) {
                binding.tvSearchEmpty.visibility = View.VISIBLE
            }
            // The playing item is no longer listed, so its preview is stopped and focus abandoned.
            if (currentMusic != null) {
                currentMusic = null
                adapter?.playingPosition = RecyclerView.NO_POSITION
                player.stop()
                AudioFocusManager.abandon(this)
            }
        } else {
            if (binding.ivSearchEmpty.visibility == View.VISIBLE) {
                binding.ivSearchEmpty.visibility = View.GONE
            }
            if (binding.tvSearchEmpty.visibility == View.VISIBLE) {
                binding.tvSearchEmpty.visibility = View.GONE
            }
            if (binding.recyclerView.visibility == View.GONE) {
                binding.recyclerView.visibility = View.VISIBLE
            }

            adapter?.selectedName = searchKeyword

            currentMusic?.let {
                // Matching by id keeps the preview highlighted after filtering moves it. Example:
                // a playing track that lands at index 3 gets playingPosition 3; a null or -1
                // result stops playback and resets the row.
                val position = adapter?.findPositionById(it.id)
                if (position != null && position > RecyclerView.NO_POSITION) {
                    adapter?.playingPosition = position
                } else {
                    player.stop()
                    AudioFocusManager.abandon(this)
                    currentItemBinding?.let { binding ->
                        currentMusic?.let {
                            adapter?.bindDefaultState(binding, it)
                        }
                    }
                    currentMusic = null
                    adapter?.playingPosition = RecyclerView.NO_POSITION
                }
            } ?: run {
                adapter?.playingPosition = RecyclerView.NO_POSITION
            }
        }
        binding.tvSubTitle.text = resources.getString(R.string.category_quantity_desc, newList.size)
    }

    /**
     * While the player is playing, it rewrites the play-time text every 100 ms. It stops
     * rescheduling once playback stops, and it returns without reposting while duration is zero or
     * negative.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            if (player.duration <= 0) return
            currentItemBinding?.itemTvPlaytime?.text =
                "${TimeFormatter.formatDuration(player.position)} / ${TimeFormatter.formatDuration(player.duration)}"
            if (player.isPlaying) {
                handler?.postDelayed(this, 100)
            }
        }
    }

    /**
     * 播放音频
     */
    private fun playMusicAt(position: Int) {
        // position must be a valid index into the current filtered musicList. Preparation is
        // started on Dispatchers.IO, and onPrepared2 then starts playback.
        AudioFocusManager.init(this)
        currentMusic = musicList[position]
        lifecycleScope.launch(Dispatchers.Main) {
            currentMusic?.let { music ->
                val uri = music.uri
                withContext(Dispatchers.IO) {
                    player.prepareAsync(this@MediaLibraryActivity, uri)
                }
            } ?: run {
                player.stop()
                AudioFocusManager.abandon(this@MediaLibraryActivity)
            }
        }
    }

    /**
     * 停止播放
     */
    private fun stopPlayback() {
        // Handler callbacks are always cleared. Stopping, abandoning focus and resetting the row
        // happen only when player.state equals 2.
        handler?.removeCallbacksAndMessages(null)
        if (player.state == 2) {
            player.stop()
            AudioFocusManager.abandon(this)
            adapter?.let { adapter ->
                if (currentItemBinding != null && currentMusic != null) {
                    adapter.bindDefaultState(currentItemBinding!!, currentMusic!!)
                }
                adapter.playingPosition = RecyclerView.NO_POSITION
            }
            currentMusic = null
        }
    }

    /**
     * Same row while playing: stop, reset the row and return before playingPosition is set, so no
     * row stays marked. Same row while not playing: start again. Another row: stop the current
     * playback and play the new one. Both of these last cases mark position as playing.
     */
    private fun togglePlayback(position: Int) {
        adapter?.let { adapter ->
            if (adapter.playingPosition == position) {
                if (player.isPlaying) {
                    player.stop()
                    AudioFocusManager.abandon(this)
                    currentItemBinding?.let { binding ->
                        currentMusic?.let { adapter.bindDefaultState(binding, it) }
                    }
                    adapter.playingPosition = RecyclerView.NO_POSITION
                    currentMusic = null
                    return@let
                } else {
                    playMusicAt(position)
                }
            } else {
                player.stop()
                AudioFocusManager.abandon(this)
                playMusicAt(position)
            }
            adapter.playingPosition = position
        }
    }

    /**
     * 打开设为铃声页面
     */
    private fun startMediaSetAs(position: Int, music: Music) {
        // The list position and media id travel as extras. An open search bar is closed
        // afterwards, which clears the keyword and restores the full list.
        val intent = Intent(this, MediaSetAsActivity::class.java)
        intent.putExtra("ringtone_category_position", position)
        intent.putExtra("media_id", music.id)
        startActivity(intent)
        if (binding.etSearch.visibility == View.VISIBLE) {
            toggleSearchBar(false)
        }
    }
}
