/*
 * Panel shown over the launcher's activity: a grid of hot apps, media size totals, entries that
 * open cleaner pages, and a leftward swipe that drags and fades it before closing. Construction
 * inflates the layout, finds the child views, then sets up the grid adapter, the network and
 * hot-app visibility and the media totals, inside one try that only prints failures. Hot-app data
 * arrives later through updateHotApp, which either shows loading or network text for an empty list
 * or hands the items to the adapter. Touch handling takes over horizontal moves past the touch
 * slop, follows the finger with translation and alpha, and on release has NegativeAnim either
 * close the panel with the manager or slide it back, reporting move and release to the registered
 * listener.
 */
package android.launcher.negative;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.launcher.R;
import android.launcher.anim.NegativeAnim;
import android.launcher.dialog.PermissionDialog;
import android.launcher.util.LogUtils;
import android.launcher.util.Utils;
import android.launcher.views.MyScrollView;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.common.ActivityTransitions;

import com.fenvaro.tools.f3.clean.activity.CleanActivity;

import java.util.ArrayList;
import java.util.List;

import net.fenvaro.android.xmlparser.HotApp;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

public class NegativeView extends LinearLayout implements View.OnClickListener, NegativeAdapter.INegativeListener {
    private final String TAG = "NegativeView";

    private Activity mActivity;
    private MyScrollView mScrollView;
    private RecyclerView mNegativeRecycler;
    private NegativeAdapter mNegativeAdapter;

    private RelativeLayout rlNegative;
    private LinearLayout llNegative;
    private ImageView ivAccelerate;
    private LinearLayoutCompat llNegativeMore;

    private ConstraintLayout llJunkFiles;
    private ConstraintLayout llCpu;
    private ConstraintLayout llLarge;
    private LinearLayout llPhoneBoost;
    private TextView tvImageSize;
    private TextView tvAudioSize;
    private TextView tvVideoSize;
    private Button btnAnalyzer;

    /**
     * Raw X of the last down event; both touch methods measure moves from it.
     */
    private float mDownX = 0;
    /**
     * Last clamped offset applied while dragging, used as the animation start on release.
     */
    private float mLastMoveX = 0;
    /**
     * Set once a move exceeds the slop in onTouchEvent; a later move back inside the slop resets
     * it.
     */
    private boolean isMove = false;
    /**
     * Filled in initData from ViewConfiguration, so it stays 0 if construction failed before that
     * point.
     */
    private int mTouchSlop;

    private ProgressBar pbNegativeLoading;
    private TextView tvHotApp;

    /**
     * Host callback for drag and release; while null the reports are skipped.
     */
    private INegativeViewListener iNegativeViewListener;

    /**
     * Mirror of the hot-app data; the adapter copies it at creation, when it is still empty, and
     * later gets updates through setData.
     */
    private List<HotApp> mGiftEntityList = new ArrayList<>();

    /**
     * Set by NegativeManager before the view is added; closeNegative does nothing without it.
     */
    private NegativeManager mManager;

    /**
     * Formatted totals, empty until updateMediaSizes runs.
     */
    private String mImageSize = "";
    private String mAudioSize = "";
    private String mVideoSize = "";

    public NegativeView(Context context) {
        this(context, null);
    }

    public NegativeView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NegativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity; any other context throws ClassCastException here,
        // outside the try.
        mActivity = (Activity) context;
        try {
            // initView finds the views that initData configures, so initData must run after it.
            inflate(context, R.layout.view_negative, this);
            initView();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        mTouchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
        // Four columns, so with the adapter's cap of 8 the grid shows at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        mNegativeRecycler.setLayoutManager(gridLayoutManager);
        mNegativeAdapter = new NegativeAdapter(mActivity, mGiftEntityList);
        mNegativeRecycler.setAdapter(mNegativeAdapter);
        mNegativeAdapter.setNegativeListener(this);


        // The listener hands back the insets unchanged, which replaces the decor view's own inset
        // handling.
        mActivity.getWindow().getDecorView()
                .setOnApplyWindowInsetsListener((v, insets) -> {
                    return insets;
                });

        boolean isNetwork = Utils.isNetworkAvailable(mActivity);
        // Offline, the network message replaces the loading spinner; online, the message is hidden
        // and the spinner keeps its layout state.
        if (!isNetwork) {
            tvHotApp.setVisibility(VISIBLE);
            pbNegativeLoading.setVisibility(GONE);
            tvHotApp.setText(mActivity.getResources().getText(R.string.net_work_state));
        } else {
            tvHotApp.setVisibility(GONE);
        }

        boolean bHotAppVisiable = LaunchPrefs.isHotAppEnabled(mActivity);
        // The preference shows or hides the whole hot-app section, not just the grid.
        if (bHotAppVisiable) {
            llNegative.setVisibility(VISIBLE);
        } else {
            llNegative.setVisibility(GONE);
        }
        updateMediaSizes();
    }

    /** Images, Audio and Videos show the total size of the device's files of each kind. */
    private void updateMediaSizes() {
        mImageSize = mediaSize(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mAudioSize = mediaSize(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        mVideoSize = mediaSize(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        tvImageSize.setText(mActivity.getString(R.string.negative_images) + "\n" + mImageSize);
        tvAudioSize.setText(mActivity.getString(R.string.negative_audio) + "\n" + mAudioSize);
        tvVideoSize.setText(mActivity.getString(R.string.negative_video) + "\n" + mVideoSize);
    }

    /**
     * Sums the SIZE column over every row the MediaStore returns for the given collection and
     * formats the total; rows of 1,000,000 and 500,000 bytes give 1,500,000, shown in units such
     * as MB.
     */
    private String mediaSize(Uri uri) {
        long total = 0;
        try (Cursor cursor = mActivity.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.SIZE}, null, null, null)) {
            // query may return null, so the check sits in the loop condition; a null cursor yields
            // a total of 0, and try-with-resources closes only a non-null cursor.
            while (cursor != null && cursor.moveToNext()) {
                total += cursor.getLong(0);
            }
        }
        return Formatter.formatFileSize(mActivity, total);
    }

    private void initView() {
        rlNegative = findViewById(R.id.rl_negative);
        // Keeps the layout's left, right and bottom padding and sets the top padding to the status
        // bar height, so content starts below the status bar.
        int paddingLeft = rlNegative.getPaddingLeft();
        int statusBarHeight = Utils.getStatusBarHeight(getContext());
        int paddingRight = rlNegative.getPaddingRight();
        int paddingBottom = rlNegative.getPaddingBottom();
        rlNegative.setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom);
        llNegative = findViewById(R.id.ll_negative);
        mNegativeRecycler = findViewById(R.id.negative_recycler);
        llNegativeMore = findViewById(R.id.ll_negative_more);
        mScrollView = findViewById(R.id.scrollView);
        pbNegativeLoading = findViewById(R.id.pb_negative_loading);
        tvHotApp = findViewById(R.id.tv_hot_app);

        llPhoneBoost = findViewById(R.id.ll_phone_boost);
        tvImageSize = findViewById(R.id.tv_image_size);
        tvAudioSize = findViewById(R.id.tv_audio_size);
        tvVideoSize = findViewById(R.id.tv_video_size);
        btnAnalyzer = findViewById(R.id.btn_analyzer);
        llJunkFiles = findViewById(R.id.ll_junk_files);
        llCpu = findViewById(R.id.ll_cpu);
        llLarge = findViewById(R.id.ll_large);

        llPhoneBoost.setOnClickListener(this);
        llNegativeMore.setOnClickListener(this);
        btnAnalyzer.setOnClickListener(this);
        llJunkFiles.setOnClickListener(this);
        llCpu.setOnClickListener(this);
        llLarge.setOnClickListener(this);

    }

    /**
     * The view must already carry RelativeLayout.LayoutParams or the cast fails. With a positive
     * getDaoHangHeight value h, the top margin is h/2 + 5 and the bottom is h, all in pixels; h =
     * 120 gives top 65 and bottom 120. Otherwise it falls back to a fixed top margin of 50 with no
     * bottom margin.
     */
    public static void setMarginLinearLayout(Context context, View view) {
        int caoHangHeight = Utils.getDaoHangHeight(context);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (caoHangHeight > 0) {
            params.setMargins(0, (caoHangHeight / 2) + 5, 0, caoHangHeight);
        } else {
            params.setMargins(0, 50, 0, 0);
        }
        view.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_negative_more) {
            // If the activity cannot be found the tap is ignored.
            try {
                Intent intent = new Intent(mActivity, GiftWithGameActivity.class);
                mActivity.startActivity(intent);
                ActivityTransitions.applyEnterTransition(mActivity);
            } catch (ActivityNotFoundException ex) {
            }
        } else if (id == R.id.btn_analyzer) {
            // The storage analyzer needs write access: if it is granted the analyzer opens at
            // once; after an earlier denial the rationale dialog comes first; otherwise the system
            // request runs. Each request uses code 103, and its result goes to the activity's
            // permission callback.
            if (ContextCompat.checkSelfPermission(mActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showStoragePermissionDialog();

                } else {
                    mActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                }
            } else {
                openCleanHelperPage();
            }
        } else if (id == R.id.ll_phone_boost) {
            openCleaner("phoneBoost", R.string.clean_page_phone_boost);
        } else if (id == R.id.ll_junk_files) {
            openCleaner("junkFile", R.string.clean_page_junk_file);
        } else if (id == R.id.ll_large) {
            openCleaner("largeFile", R.string.clean_page_large_file);
        }
    }

    public void openCleanHelperPage() {
        openCleaner("analyzer", R.string.clean_page_analyzer);
    }

    /** The cleaner tool, on its page of that name. */
    private void openCleaner(String what, int titleId) {
        // The page key and title resource travel as the extras "what" and "titleId", and the enter
        // transition is applied right after the start.
        mActivity.startActivity(new Intent(mActivity, CleanActivity.class)
                .putExtra("what", what).putExtra("titleId", titleId));
        ActivityTransitions.applyEnterTransition(mActivity);
    }

    private void showStoragePermissionDialog() {
        final PermissionDialog permissionDialog =
                new PermissionDialog(mActivity, R.color.library_dialog_bg,
                        mActivity.getString(R.string.permission_title));
        // Cancel only dismisses; OK issues the same request with code 103 as the direct path in
        // onClick, then dismisses.
        permissionDialog.setPermissionDialogListener(new PermissionDialog.IPermissionDialogListener() {
            @Override
            public void cancelClick() {
                permissionDialog.dismiss();
            }

            @Override
            public void okClick() {
                mActivity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                permissionDialog.dismiss();
            }
        });
        // A new dialog is built on every call, so this check only guards this instance.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX() - mDownX;
                if (Math.abs(moveX) > mTouchSlop) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Recorded here because, once a child has taken the down, onTouchEvent only sees
                // events that follow the interception.
                mDownX = ev.getRawX();
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // While a NegativeAnim run is unfinished, returning false on the down drops the
                // rest of that gesture.
                if (NegativeAnim.isRunFinish) {
                    // Keeps ancestors from taking over the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mDownX = event.getRawX();
                    break;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getRawX() - mDownX;
                if (Math.abs(moveX) > mTouchSlop) {
                    isMove = true;
                    if (NegativeAnim.isRunFinish) {
                        // Only leftward drags move the panel, since positive offsets clamp to 0.
                        // Alpha falls linearly with distance: width 1000 and moveX -250 give
                        // translation -250 and alpha 0.75.
                        moveX = (moveX > 0) ? 0 : moveX;
                        NegativeView.this.setTranslationX(moveX);
                        float alpha = 1 + (moveX / getWidth());
                        setViewAlpha(alpha);
                        mLastMoveX = moveX;

                        if (iNegativeViewListener != null) {
                            iNegativeViewListener.closeNegativeMove(moveX);
                        }
                    }
                } else {
                    isMove = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A leftward release past a fifth of the width, or any release while
                // NegativeAnim.isClose is set, runs the close animation from the last offset to
                // -width; a shorter one animates back to 0. With width 1000, a diff of -250 closes
                // and -150 springs back, and a rightward diff clamps to 0.
                float diff = event.getRawX() - mDownX;
                if (isMove && Math.abs(diff) > mTouchSlop) {
                    LogUtils.e(TAG, "ACTION_UP diff=" + diff + " =" + (getWidth() / 5) + "=" + NegativeAnim.isClose);
                    diff = (diff > 0) ? 0 : diff;
                    if (Math.abs(diff) > getWidth() / 5 || NegativeAnim.isClose) {
                        NegativeAnim.closeAnimation(getContext(), NegativeView.this,
                                NegativeAnim.NEGATIVE_ANIM_TIME, mLastMoveX, -getWidth(), mManager);
                    } else {
                        NegativeAnim.outAnimation(NegativeView.this, mLastMoveX, 0);
                    }

                    // The listener gets the clamped distance, so the value is never positive.
                    if (iNegativeViewListener != null) {
                        iNegativeViewListener.closeNegativeUp(diff);
                    }
                }
                break;
            default:
        }
        return super.onTouchEvent(event);
    }

    /**
     * Animates from the resting offset 0 to -width, the same target the swipe close uses.
     */
    public void closeNegative() {
        if (mManager != null) {
            NegativeAnim.closeAnimation(getContext(), NegativeView.this,
                    NegativeAnim.NEGATIVE_ANIM_TIME, 0, -getWidth(), mManager);
        }
    }

    public void setNegativeListener(INegativeViewListener listener) {
        this.iNegativeViewListener = listener;
    }

    @Override
    public void itemClick(int position, String pkgName) {
        // Grid taps from NegativeAdapter arrive here; only the package name is used to open the
        // app's detail.
        market.NetworkUtils.openAppDetail(mActivity, pkgName, "Launcher1");
    }

    public void setNegativeManager(NegativeManager manager) {
        this.mManager = manager;
    }

    /**
     * A null list is ignored. An empty one means no data yet: offline it shows the network message
     * and hides the spinner, online it hides the message and shows the spinner. A non-empty list
     * replaces the mirror and the adapter's rows and hides the spinner. The null checks cover
     * views left unset when construction failed.
     */
    public void updateHotApp(List<HotApp> hotAppList) {
        if (hotAppList != null) {
            try {
                if (hotAppList.size() == 0) {
                    boolean isNetWork = Utils.isNetworkAvailable(mActivity);
                    if (!isNetWork) {
                        if (tvHotApp != null) {
                            tvHotApp.setVisibility(VISIBLE);
                            tvHotApp.setText(mActivity.getResources().getText(R.string.net_work_state));
                        }
                        if (pbNegativeLoading != null) {
                            pbNegativeLoading.setVisibility(GONE);
                        }
                    } else {
                        if (tvHotApp != null) {
                            tvHotApp.setVisibility(GONE);
                        }
                        if (pbNegativeLoading != null) {
                            pbNegativeLoading.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    mGiftEntityList.clear();
                    mGiftEntityList.addAll(hotAppList);
                    if (mNegativeAdapter != null) {
                        mNegativeAdapter.setData(hotAppList);
                    }
                    if (pbNegativeLoading != null) {
                        pbNegativeLoading.setVisibility(GONE);
                    }
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fades only the inner container, so the panel's own alpha stays as it is while its
     * translation moves.
     */
    public void setViewAlpha(float alpha) {
        if (rlNegative != null) {
            rlNegative.setAlpha(alpha);
        }
    }

    /**
     * Both callbacks get offsets that are zero or negative: the drag offset during moves and the
     * clamped distance on release.
     */
    public interface INegativeViewListener {
        void closeNegativeUp(float distance);

        void closeNegativeMove(float distance);
    }
}
