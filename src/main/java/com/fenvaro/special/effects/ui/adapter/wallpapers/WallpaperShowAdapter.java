/*
 * Grid adapter for online wallpapers with an optional multi-select edit mode. Each cell loads its
 * image with rounded corners and shows a favorite icon. When the adapter is built checkable, cells
 * also get a checkbox and item click handlers. Selection lives in selectedStates, keyed by adapter
 * position, and changes on taps while editMode is on. Every action goes to the
 * WallpaperShowAdapterListener, which must be set with setListener before cells are tapped.
 * setBatchMode, selectAll and deselectAll rewrite the selection and then rebind every cell.
 */
package com.fenvaro.special.effects.ui.adapter.wallpapers;

import android.annotation.SuppressLint;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.common.DisplayUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvaro.special.effects.R;
import com.fenvaro.special.effects.model.wallpapers.OnlineWallpaperUiState;

import java.util.List;

public class WallpaperShowAdapter extends BaseQuickAdapter<OnlineWallpaperUiState, BaseViewHolder> {

    public boolean editMode = false; // 编辑模式开关
    /**
     * A position with no entry reads as false, so a new adapter starts with nothing selected.
     */
    public final SparseBooleanArray selectedStates = new SparseBooleanArray(); // 选中状态数组
    public WallpaperShowAdapterListener listener;
    /**
     * Fixed at construction. When false, this adapter adds no checkbox handling and no item click
     * or long-click listeners.
     */
    public boolean checkable;


    public interface WallpaperShowAdapterListener {
        /** A tap outside edit mode (checkable adapters only). */
        default void onItemClick(int position) {}
        void onFavoriteClick(View view, int position);
        /** A tap or long press in edit mode flipped the cell's selection (checkable adapters only). */
        default void toggleItemSelection(int position) {}
        /** A long press outside edit mode (checkable adapters only). */
        default void onItemLongPress(int position) {}

    }

    /**
     * Leaving edit mode stores false for every current position instead of clearing the map, while
     * entering it keeps the existing selection. Example: with 5 items, setBatchMode(false) writes
     * false at positions 0 to 4 and rebinds all cells.
     */
    public void setBatchMode(Boolean isOpen) {
        this.editMode = isOpen;
        if (!isOpen) {
            for (int i = 0; i < getItemCount(); i++) {
                selectedStates.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(WallpaperShowAdapterListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so the adapter no longer holds the screen that set it. */
    public void release() {
        listener = null;
    }

    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            selectedStates.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void deselectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            selectedStates.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every entry without notifying the adapter, so visible checkboxes keep their look
     * until the next rebind.
     */
    public void clearSelection() {
        if (selectedStates != null) {
            selectedStates.clear();
        }
    }

    public WallpaperShowAdapter(int layoutResId, @Nullable List<OnlineWallpaperUiState> data, boolean checkable) {
        super(layoutResId, data);
        this.checkable = checkable;
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(@NonNull BaseViewHolder holder, OnlineWallpaperUiState item) {
        ImageView imageView = holder.getView(R.id.item_iv_show_view);
        String url = item.getUrl();
        url = DisplayUtil2.adjustWidthParam(mContext, url);

        RequestOptions requestOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(DisplayUtil2.dp2px(mContext, 8.0F)));

        Glide.with(mContext)
                .load(url)
                .apply(requestOptions)
                .placeholder(R.drawable.ic_all_default)
                .error(R.drawable.ic_all_default)
                .into(imageView);
        ImageView collect = holder.getView(R.id.item_iv_collect);
        // Checkbox and icon visibility are handled in onBindViewHolder, which calls super before
        // adjusting them.
        collect.setSelected(item.isFavorite());

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView imageView = holder.getView(R.id.item_iv_collect);
        // In edit mode the checkbox takes the favorite icon's place. Outside edit mode the icon
        // shows and the checkbox is hidden.
        if (checkable) {
            ImageView checkbox = holder.getView(R.id.item_check_box);
            if (editMode) {
                if (checkbox.getVisibility() == View.GONE)
                    checkbox.setVisibility(View.VISIBLE);
                // The checkbox state is restored from selectedStates on every bind, since recycled
                // cells still carry their old state.
                checkbox.setSelected(selectedStates.get(position));
                imageView.setVisibility(View.GONE);
            } else {
                if (checkbox.getVisibility() == View.VISIBLE)
                    checkbox.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(v -> onItemClick(checkbox, position, v));
            holder.itemView.setOnLongClickListener(v -> onItemLongClick(checkbox, position, v));
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        imageView.setOnClickListener(v -> onCollectClick(position, v));
    }


    /**
     * In edit mode a tap flips the checkbox and records the new state. Example: an unchecked cell
     * at position 3 becomes true in selectedStates and toggleItemSelection(3) fires. Outside edit mode
     * it counts as a plain item click.
     */
    private void onItemClick(@NonNull ImageView holder, int position, View view) {
        if (editMode) {
            holder.setSelected(!holder.isSelected());
            selectedStates.put(position, holder.isSelected());
            listener.toggleItemSelection(position);

        } else {
            listener.onItemClick(position);
        }
    }

    /**
     * A long-press outside edit mode selects the cell and calls onItemLongPress but leaves editMode
     * unchanged, so switching modes is up to the listener. Returning true consumes the press, so
     * no click follows it.
     */
    private boolean onItemLongClick(ImageView holder, int position, View view) {
        if (editMode) {
            holder.setSelected(!holder.isSelected());
            selectedStates.put(position, holder.isSelected());
            listener.toggleItemSelection(position);
        } else {
            holder.setSelected(true);
            selectedStates.put(position, true);
            listener.onItemLongPress(position);
        }
        return true;
    }

    private void onCollectClick(int position, View view) {
        listener.onFavoriteClick(view, position);
    }

}
