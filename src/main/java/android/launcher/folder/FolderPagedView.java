/*
 * Lays out an open folder's icons: arrangeChildren throws away all pages and builds them again,
 * starting a new CellLayout page every nine icons. getItemsOnPage reads back the icons in one
 * page's grid.
 */
package android.launcher.folder;

import android.content.Context;
import android.launcher.BubbleTextView;
import android.launcher.CellLayout;
import android.launcher.databinding.FolderPageBinding;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** The pages of an open folder, one under the other, each a 3 x 3 grid. */
public class FolderPagedView extends LinearLayout {
    static final int COLUMNS = 3;
    static final int ROWS = 3;

    public FolderPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    void arrangeChildren(List<BubbleTextView> icons) {
        // An empty list leaves no pages, so getChildCount is then 0.
        removeAllViews();
        CellLayout page = null;
        for (int i = 0; i < icons.size(); i++) {
            // Index i = 10 gives onPage 1, which is the second page at column 1, row 0, the same
            // cell Folder.onAdd stores.
            int onPage = i % (COLUMNS * ROWS);
            if (onPage == 0) {
                page = FolderPageBinding.inflate(LayoutInflater.from(getContext()), this, false).getRoot();
                page.setGridSize(COLUMNS, ROWS);
                addView(page);
            }
            View icon = icons.get(i);
            // Icons still sit in their old pages after removeAllViews, and ViewGroup.addView
            // throws for a view that already has a parent.
            if (icon.getParent() != null) {
                ((ViewGroup) icon.getParent()).removeView(icon);
            }
            page.addViewToCellLayout(icon, new CellLayout.LayoutParams(onPage % COLUMNS, onPage / COLUMNS, 1, 1));
        }
    }

    List<BubbleTextView> getItemsOnPage(int page) {
        List<BubbleTextView> items = new ArrayList<>();
        // The page index must be below getChildCount, or getChildAt returns null and this cast
        // fails; every child is taken to be a BubbleTextView.
        ViewGroup icons = ((CellLayout) getChildAt(page)).getShortcutsAndWidgets();
        for (int i = 0; i < icons.getChildCount(); i++) {
            items.add((BubbleTextView) icons.getChildAt(i));
        }
        return items;
    }
}
