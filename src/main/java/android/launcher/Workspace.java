package android.launcher;

import android.content.Context;
import android.launcher.databinding.WorkspaceScreenBinding;
import android.launcher.pageindicators.PageIndicatorDots;
import android.launcher.setting.OperationUtils;
import android.launcher.util.LongArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The home screen's pages side by side, one shown at a time. A swipe sideways turns the page; a
 * swipe up opens the app drawer.
 */
public class Workspace extends ViewGroup {
    private final LongArrayMap<CellLayout> mWorkspaceScreens = new LongArrayMap<>();
    /** Page ids in page order; {@link Launcher#getOrderedScreenIds()} hands out this list. */
    final ArrayList<Long> mScreenOrder = new ArrayList<>();
    private final Launcher mLauncher;
    private final int mTouchSlop;
    private PageIndicatorDots mPageIndicator;
    private int mCurrentPage;
    private float mDownX;
    private float mDownY;
    // A long press on empty space enters edit mode; the finger's lift after it does nothing more.
    private boolean mLongPressed;
    private final Runnable mLongPress = this::onLongPress;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // While the launcher drags the selection, the touches move it; at a side edge the page turns
    // once; the finger's lift drops it on the cell under it, or on the drop target bar, and a lift
    // where the finger went down, when it never left there and the page did not turn, leaves it
    // where it is.
    private boolean mEdgeTurned;
    private boolean mDragLeftDown;

    private void onDragTouch(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        mDragLeftDown |= Math.abs(x - mDownX) > mTouchSlop || Math.abs(y - mDownY) > mTouchSlop;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mLauncher.moveDragView(x + getLeft(), y + getTop());
            int edge = x < getWidth() / 20f ? -1 : x > getWidth() * 19 / 20f ? 1 : 0;
            if (edge != 0 && !mEdgeTurned) {
                setCurrentPage(mCurrentPage + edge);
                mDragLeftDown = true;
            }
            mEdgeTurned = edge != 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            mEdgeTurned = false;
            boolean leftDown = mDragLeftDown;
            mDragLeftDown = false;
            CellLayout page = (CellLayout) getChildAt(mCurrentPage);
            int cellX = Math.max(0, Math.min(page.getCountX() - 1, (int) (x * page.getCountX() / getWidth())));
            int cellY = Math.max(0, Math.min(page.getCountY() - 1, (int) (y * page.getCountY() / getHeight())));
            if (!leftDown) {
                // Not the cell under the finger: the pages rose under it as the mode's panel came.
                mLauncher.drop(page, -1, -1);
            } else {
                mLauncher.drop(mLauncher.isOverDropTargetBar(y + getTop()) ? null : page, cellX, cellY);
            }
        }
    }

    private void onLongPress() {
        mLongPressed = true;
        if (!OperationUtils.isEditMode()) {
            mLauncher.enterEditMode();
        }
    }

    void setPageIndicator(PageIndicatorDots indicator) {
        mPageIndicator = indicator;
        updatePageIndicator();
    }

    public LongArrayMap<CellLayout> getWorkspaceScreens() {
        return mWorkspaceScreens;
    }

    /** The id of the page at that index, -1 when there is none. */
    public long getScreenIdForPageIndex(int index) {
        return index >= 0 && index < mScreenOrder.size() ? mScreenOrder.get(index) : -1;
    }

    public CellLayout getScreenWithId(long screenId) {
        return mWorkspaceScreens.get(screenId);
    }

    public long getIdForScreen(CellLayout layout) {
        int index = mWorkspaceScreens.indexOfValue(layout);
        return index >= 0 ? mWorkspaceScreens.keyAt(index) : -1;
    }

    public CellLayout insertNewWorkspaceScreen(long screenId) {
        return insertNewWorkspaceScreen(screenId, getChildCount());
    }

    /** Adds an empty page at that index (at the end when the index is past it). */
    public CellLayout insertNewWorkspaceScreen(long screenId, int insertIndex) {
        if (mWorkspaceScreens.containsKey(screenId)) {
            throw new RuntimeException("Screen id " + screenId + " already exists!");
        }
        insertIndex = Math.min(insertIndex, mScreenOrder.size());
        CellLayout page = WorkspaceScreenBinding.inflate(LayoutInflater.from(getContext()), this, false).getRoot();
        InvariantDeviceProfile inv = mLauncher.getDeviceProfile().inv;
        page.setGridSize(inv.numColumns, inv.numRows);
        mWorkspaceScreens.put(screenId, page);
        mScreenOrder.add(insertIndex, screenId);
        addView(page, insertIndex);
        updatePageIndicator();
        return page;
    }

    /** Pages inserted after the workspace was bound are laid out anew. */
    public void restoreInstanceStateForRemainingPages() {
        requestLayout();
    }

    /**
     * Removes the pages that hold nothing, except the first, and saves the new page order. Pages
     * go at once (no animation).
     */
    public void removeExtraEmptyScreen(boolean animate, boolean stripEmptyScreens) {
        for (int i = mScreenOrder.size() - 1; i > 0; i--) {
            long id = mScreenOrder.get(i);
            CellLayout page = mWorkspaceScreens.get(id);
            if (page == null || page.getAppSize() == 0) {
                mScreenOrder.remove(i);
                mWorkspaceScreens.remove(id);
                removeView(page);
            }
        }
        LauncherModel.updateWorkspaceScreenOrder(getContext(), new ArrayList<>(mScreenOrder));
        setCurrentPage(Math.min(mCurrentPage, getPageCount() - 1));
        updatePageIndicator();
    }

    /** Puts the view on the page (or hotseat) and cells that the item names. */
    public void addInScreen(View child, ItemInfo info) {
        CellLayout layout = mLauncher.getCellLayout(info.container, info.screenId);
        if (layout == null) {
            return;
        }
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        layout.addViewToCellLayout(child, new CellLayout.LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY));
    }

    public void removeWorkspaceItem(View v) {
        if (v.getParent() instanceof ShortcutAndWidgetContainer) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /** The view of the item with that id on a page or in the hotseat, or null. */
    public View getHomescreenIconByItemId(long id) {
        ArrayList<CellLayout> layouts = new ArrayList<>();
        for (int i = 0; i < mWorkspaceScreens.size(); i++) {
            layouts.add(mWorkspaceScreens.valueAt(i));
        }
        layouts.add(mLauncher.getHotseat().getLayout());
        for (CellLayout layout : layouts) {
            ShortcutAndWidgetContainer container = layout.getShortcutsAndWidgets();
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child.getTag() instanceof ItemInfo && ((ItemInfo) child.getTag()).id == id) {
                    return child;
                }
            }
        }
        return null;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        if (page < 0 || page >= getPageCount()) {
            return;
        }
        mCurrentPage = page;
        scrollTo(page * getWidth(), 0);
        updatePageIndicator();
    }

    private void updatePageIndicator() {
        if (mPageIndicator != null) {
            mPageIndicator.setMarkersCount(getPageCount());
            mPageIndicator.setActiveMarker(mCurrentPage);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
        scrollTo(mCurrentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLauncher.isDragging()) {
            // The long press's own touch goes on as the drag: the event taken here from the icon
            // moves or drops the selection too.
            onDragTouch(ev);
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mLongPressed = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return Math.abs(ev.getX() - mDownX) > mTouchSlop || mDownY - ev.getY() > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLauncher.isDragging()) {
            onDragTouch(ev);
            return true;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLongPressed = false;
                postDelayed(mLongPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    removeCallbacks(mLongPress);
                }
                if (Math.abs(dx) > Math.abs(dy)) {
                    scrollTo((int) (mCurrentPage * getWidth() - dx), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(mLongPress);
                if (mLongPressed) {
                    setCurrentPage(mCurrentPage);
                } else if (OperationUtils.isEditMode() && Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
                    // A tap on empty space leaves edit mode.
                    mLauncher.exitEditMode();
                } else if (-dy > mTouchSlop && -dy > Math.abs(dx)) {
                    setCurrentPage(mCurrentPage);
                    mLauncher.showAppsView(true);
                } else if (dx > mTouchSlop && mCurrentPage == 0) {
                    setCurrentPage(0);
                    mLauncher.showNegative();
                } else if (dx > mTouchSlop) {
                    setCurrentPage(mCurrentPage - 1);
                } else if (dx < -mTouchSlop && mCurrentPage < getPageCount() - 1) {
                    setCurrentPage(mCurrentPage + 1);
                } else {
                    setCurrentPage(mCurrentPage);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                setCurrentPage(mCurrentPage);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
