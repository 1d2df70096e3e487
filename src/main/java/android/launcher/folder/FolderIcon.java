/*
 * Built only through fromXml, which creates the folder's Folder panel and registers both views as
 * listeners on the same FolderInfo. Add and remove callbacks redraw the preview tile, and addItem
 * hands new items to the FolderInfo. The tile is a bitmap set as the icon of the name view.
 * removeListeners detaches this icon and its Folder together.
 */
package android.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.launcher.BubbleTextView;
import android.launcher.FolderInfo;
import android.launcher.Launcher;
import android.launcher.R;
import android.launcher.ShortcutInfo;
import android.launcher.databinding.FolderIconBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A folder on a page or in the hotseat: a rounded tile with the first four icons of the folder
 * and the folder's name. A tap opens its {@link Folder}.
 */
public class FolderIcon extends FrameLayout implements FolderInfo.FolderListener {
    /**
     * The tile is a 2 x 2 grid, so at most the first four items are drawn.
     */
    private static final int PREVIEW_ITEMS = 4;

    private FolderInfo mInfo;
    private Folder mFolder;
    private BubbleTextView mFolderName;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FolderIcon fromXml(Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
        FolderIconBinding binding = FolderIconBinding.inflate(LayoutInflater.from(launcher), group, false);
        FolderIcon icon = binding.getRoot();
        icon.mInfo = folderInfo;
        icon.mFolderName = binding.folderIconName;
        icon.mFolderName.setText(folderInfo.title);
        // The Launcher gets this view in its click and long-click handlers, and the tag carries
        // the FolderInfo.
        icon.setTag(folderInfo);
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        icon.mFolder = Folder.fromXml(launcher);
        icon.mFolder.bind(folderInfo, icon);
        folderInfo.addListener(icon);
        // Draws the first tile without a fade.
        icon.updatePreviewItems(false);
        return icon;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public void addItem(ShortcutInfo item) {
        mInfo.add(item, true);
    }

    /** The new folder grows out of the icon it was made on. */
    public void prepareCreateAnimation(View destView) {
        setScaleX(0.5f);
        setScaleY(0.5f);
        animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    /** Draws the tile anew from the folder's first icons. */
    public void updatePreviewItems(boolean animate) {
        // A new square bitmap the size of launcher_icon_size is made on each call.
        int size = getResources().getDimensionPixelSize(R.dimen.launcher_icon_size);
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.folder_preview_background, null));
        // The corner radius is a fifth of the side.
        canvas.drawRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, paint);
        // With size 100, cell is 50 and pad is 10. Item 0 goes in Rect(10, 10, 45, 45), item 1 at
        // x = 50 in Rect(60, 10, 95, 45), and item 3 in Rect(60, 60, 95, 95).
        int cell = size / 2;
        int pad = size / 10;
        // With fewer than four items the later cells stay empty. An item without a bitmap leaves
        // its own cell empty, and the next item keeps its own index.
        for (int i = 0; i < Math.min(PREVIEW_ITEMS, mInfo.contents.size()); i++) {
            Bitmap icon = mInfo.contents.get(i).iconBitmap;
            if (icon != null) {
                int x = (i % 2) * cell;
                int y = (i / 2) * cell;
                // A null source rect draws the whole icon scaled into the cell.
                canvas.drawBitmap(icon, null, new Rect(x + pad, y + pad, x + cell - pad / 2, y + cell - pad / 2), null);
            }
        }
        mFolderName.setIcon(new BitmapDrawable(getResources(), preview));
        if (animate) {
            // When animate is true, the name view fades back in over 200 ms.
            mFolderName.setAlpha(0f);
            mFolderName.animate().alpha(1f).setDuration(200).start();
        }
    }

    /**
     * Removes both this icon and its Folder, so neither reacts to later changes of the FolderInfo.
     */
    public void removeListeners() {
        mInfo.removeListener(this);
        mInfo.removeListener(mFolder);
    }

    @Override
    public void onAdd(ShortcutInfo item) {
        // Redraws on each change without the fade.
        updatePreviewItems(false);
    }

    @Override
    public void onRemove(ShortcutInfo item) {
        updatePreviewItems(false);
    }
}
