/*
 * Shows up to a capped number of hot apps in a RecyclerView, each row an icon and a localized
 * title, and reports taps to a registered listener with the row's position and package name. The
 * adapter keeps its own list, filled by copying from the constructor or from setData, so later
 * changes to the caller's list do not show until setData runs again. Binding reads that list by
 * adapter position, and getItemCount trims the size to the cap, so rows past the cap are never
 * bound.
 */
package android.launcher.negative;

import android.content.Context;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.fenvaro.android.xmlparser.HotApp;
import net.fenvaro.android.xmlparser.gift.GiftConfig;

public class NegativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "NegativeAdapter";

    /**
     * Never null: the constructor and setData copy into this list instead of replacing it.
     */
    private List<HotApp> mHotAppList = new ArrayList<>();

    private int mSelectionPosition = -1;

    /**
     * Upper bound on rows shown; with 12 hot apps getItemCount returns 8 and items 8 to 11 are
     * never bound.
     */
    private int mMaxItem = 8;

    /**
     * Receives row taps; while it is null, taps are ignored.
     */
    private INegativeListener iNegativeListener;

    private Context mContext;

    public NegativeAdapter(Context context, List<HotApp> list) {
        this.mContext = context;
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            mHotAppList.clear();
            this.mHotAppList.addAll(list);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_negative, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Every holder comes from onCreateViewHolder, so the cast to the inner ViewHolder holds;
        // the call goes to the typed overload below.
        onBindViewHolder((ViewHolder) viewHolder, i);
    }

    @Override
    public int getItemCount() {
        // Starting at 0 makes a null list report no rows.
        int size = 0;
        if (mHotAppList != null) {
            size = mHotAppList.size();
            if (size > mMaxItem) {
                size = mMaxItem;
            }
        }
        return size;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        HotApp hotApp = mHotAppList.get(position);
        String title = hotApp.getTitle();
        GiftConfig.setLocalizedText(viewHolder.tvHotAppTitle, GiftConfig.getTitleMap(mContext), title, title);
        // Glide ties the request to the holder's ImageView, so when a row is recycled its older
        // pending load is replaced by this one.
        Glide.with(mContext).load(mHotAppList.get(position).getIconUrl())
                .into(viewHolder.ivHotAppIcon);
    }

    public void setData(List<HotApp> list) {
        // A null list is ignored and keeps the current rows; an empty list clears them.
        if (list != null) {
            this.mHotAppList.clear();
            this.mHotAppList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setNegativeListener(INegativeListener listener) {
        this.iNegativeListener = listener;
    }

    public void showSelect(int position) {
        this.mSelectionPosition = position;
        // A full refresh rebinds every visible row.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHotAppIcon;
        TextView tvHotAppTitle;

        public ViewHolder(final View itemView) {
            super(itemView);
            ivHotAppIcon = itemView.findViewById(R.id.iv_hot_app_icon);
            tvHotAppTitle = itemView.findViewById(R.id.tv_hot_app_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns -1 while the row is being removed or not yet laid
                    // out, so such taps are dropped instead of indexing the list with -1.
                    if (iNegativeListener != null && getAdapterPosition() > -1) {
                        iNegativeListener.itemClick(getAdapterPosition(), mHotAppList.get(getAdapterPosition()).getPackageName());
                    }
                }
            });
        }
    }

    /**
     * Callback for row taps, given the adapter position and the tapped app's package name.
     */
    public interface INegativeListener {
        void itemClick(int position, String pkgName);
    }

}
