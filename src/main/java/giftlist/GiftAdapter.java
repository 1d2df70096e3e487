/*
 * Shows a grid of promoted apps, with the gift list filtered once when the adapter is built.
 * Binding a row fills its texts and gets the icon from ImageLoader. A cached bitmap is set at
 * once; otherwise it comes later through a callback. The ImageView's tag carries the URL the row
 * currently wants, so a late icon only lands on a row still showing that gift. Taps read the
 * listener when they happen, so it can be set after the adapter is attached.
 */
package giftlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import net.fenvaro.android.xmlparser.GiftItem;
import net.fenvaro.android.xmlparser.ImageLoader;
import net.fenvaro.android.xmlparser.LaunchPrefs;
import net.fenvaro.promotionsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of promoted apps: each cell shows the gift's icon and title (and its description when
 * asked), at most maxCount cells; a tap goes to the click listener.
 */
public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {
    public interface OnGiftClickListener {
        void onGiftClick(GiftItem item);
    }

    private final Context context;
    private final List<GiftItem> items = new ArrayList<>();
    private final int layoutId;
    private final boolean withDescription;
    private OnGiftClickListener listener;

    /**
     * Entries that are not GiftItems are skipped and do not count toward maxCount, and a null list
     * gives an empty adapter; e.g. gifts [A, "x", B, C] with maxCount 2 keeps A and B, while a
     * maxCount of 0 keeps nothing.
     */
    public GiftAdapter(Context context, List<?> gifts, int layoutId, int maxCount, boolean withDescription) {
        this.context = context;
        this.layoutId = layoutId;
        this.withDescription = withDescription;
        if (gifts != null) {
            for (Object gift : gifts) {
                if (items.size() < maxCount && gift instanceof GiftItem) {
                    items.add((GiftItem) gift);
                }
            }
        }
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GiftItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.description.setVisibility(withDescription ? View.VISIBLE : View.GONE);
        holder.description.setText(item.getSubtitle());
        // Cleared first so a recycled holder does not keep the previous gift's icon while this one
        // downloads.
        holder.icon.setImageBitmap(null);
        // The tag is only set after load returns, which still works because ImageLoader posts its
        // callback to the main thread, so it cannot run before this bind finishes; if the holder
        // is rebound meanwhile, its tag holds another URL and the late bitmap is dropped.
        Bitmap icon = new ImageLoader().load(LaunchPrefs.adSource, item, (url, bitmap) -> {
            if (bitmap != null && url.equals(holder.icon.getTag())) {
                holder.icon.setImageBitmap(bitmap);
            }
        });
        holder.icon.setTag(item.getIconUrl());
        // Non-null only for a cached icon, in which case ImageLoader makes no callback.
        if (icon != null) {
            holder.icon.setImageBitmap(icon);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGiftClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.gift_icon_image_view);
            title = view.findViewById(R.id.gift_title_text_view);
            description = view.findViewById(R.id.gift_desc_text_view);
        }
    }
}
