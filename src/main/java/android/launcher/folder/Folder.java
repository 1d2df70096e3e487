/*
 * The view must be built by fromXml, which sets its child views, and then given its FolderInfo by
 * bind. mItems holds one icon per folder item in display order, and arrange lays them out in
 * FolderPagedView and resets the page dots. As a FolderInfo listener, onAdd takes the item off the
 * home screen, writes its folder position and appends an icon. onRemove drops the matching icon
 * and lays the pages out again.
 */
package android.launcher.folder;

import android.content.Context;
import android.launcher.BubbleTextView;
import android.launcher.ExtendedEditText;
import android.launcher.FolderInfo;
import android.launcher.Launcher;
import android.launcher.R;
import android.launcher.ShortcutInfo;
import android.launcher.databinding.FolderApplicationBinding;
import android.launcher.databinding.UserFolderIconNormalizedBinding;
import android.launcher.pageindicators.PageIndicatorDots;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An open folder: its icons in pages of {@link FolderPagedView} and its name, which can be
 * edited. Items that come in are stored in the folder and leave their old place.
 */
public class Folder extends LinearLayout implements FolderInfo.FolderListener {
    private Launcher mLauncher;
    private FolderInfo mInfo;
    private FolderIcon mFolderIcon;
    private FolderPagedView mContent;
    private ExtendedEditText mFolderName;
    private PageIndicatorDots mPageIndicator;
    /**
     * The icons are kept across calls to arrange and moved into new pages each time, so their
     * order here is the order on screen.
     */
    private final ArrayList<BubbleTextView> mItems = new ArrayList<>();

    public Folder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Has to run before bind, because bind and arrange use mFolderName, mContent and
     * mPageIndicator, which only this sets.
     */
    static Folder fromXml(Launcher launcher) {
        UserFolderIconNormalizedBinding binding = UserFolderIconNormalizedBinding.inflate(LayoutInflater.from(launcher));
        Folder folder = binding.getRoot();
        folder.mLauncher = launcher;
        folder.mContent = binding.folderContent;
        folder.mFolderName = binding.folderName;
        folder.mPageIndicator = binding.folderPageIndicator;
        // A clickable view consumes its touches, so taps on empty parts of the panel stop at the
        // folder.
        folder.setClickable(true);
        return folder;
    }

    /**
     * Each call appends icons for all current contents and registers the listener again, so one
     * call per folder keeps mItems in step with the contents.
     */
    void bind(FolderInfo info, FolderIcon icon) {
        mInfo = info;
        mFolderIcon = icon;
        mFolderName.setText(info.title);
        for (ShortcutInfo item : info.contents) {
            mItems.add(createIcon(item));
        }
        info.addListener(this);
        arrange();
    }

    public FolderInfo getInfo() {
        return mInfo;
    }

    public int getContentPageCount() {
        return mContent.getChildCount();
    }

    public List<BubbleTextView> getItemsOnPage(int page) {
        return mContent.getItemsOnPage(page);
    }

    /** Keeps a changed name: on the folder, its icon and in the database. */
    public void saveTitle() {
        // toString makes a plain String, and TextUtils.equals compares content, so an unchanged
        // name writes nothing.
        CharSequence name = mFolderName.getText().toString();
        if (!TextUtils.equals(name, mInfo.title)) {
            mInfo.title = name;
            // Position and span are passed back unchanged; only the title differs in the stored
            // row.
            mLauncher.getModelWriter().modifyItemInDatabase(mInfo, mInfo.container, mInfo.screenId,
                    mInfo.cellX, mInfo.cellY, mInfo.spanX, mInfo.spanY);
            ((BubbleTextView) mFolderIcon.findViewById(R.id.folder_icon_name)).setText(name);
        }
    }

    private BubbleTextView createIcon(ShortcutInfo item) {
        BubbleTextView icon = FolderApplicationBinding.inflate(LayoutInflater.from(getContext())).getRoot();
        icon.applyFromShortcutInfo(item);
        icon.setOnClickListener(mLauncher);
        return icon;
    }

    private void arrange() {
        mContent.arrangeChildren(mItems);
        // The page count is the number of children of mContent, for example 10 items make 2 pages,
        // and each arrange puts the active dot back on the first page.
        mPageIndicator.setMarkersCount(mContent.getChildCount());
        mPageIndicator.setActiveMarker(0);
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        // A home-screen view found by item id is removed only when its tag is this same object, so
        // a view bound to another object is left in place.
        View old = mLauncher.getWorkspace().getHomescreenIconByItemId(item.id);
        if (old != null && old.getTag() == item) {
            mLauncher.getWorkspace().removeWorkspaceItem(old);
        }
        // The rank is the item's index in the folder contents. With a 3 x 3 grid, rank 10 gives
        // cellX 10 % 3 = 1 and cellY 10 / 3 % 3 = 0, the second page's top row. The screen id is
        // always 0.
        item.rank = mInfo.contents.indexOf(item);
        mLauncher.getModelWriter().addOrMoveItemInDatabase(item, mInfo.id, 0,
                item.rank % FolderPagedView.COLUMNS, item.rank / FolderPagedView.COLUMNS % FolderPagedView.ROWS);
        // The new icon goes to the end of mItems whatever its rank.
        mItems.add(createIcon(item));
        arrange();
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        // Matches by object identity on the tag and removes only the first match; the database is
        // not touched here.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getTag() == item) {
                mItems.remove(i);
                break;
            }
        }
        // The pages are laid out again even when no icon matched.
        arrange();
    }
}
