/*
 * RecyclerView adapter listing hidden apps that always shows at least one row: one row per app, or
 * a single placeholder with an add button when the list is empty. The view type comes from the
 * list size alone and picks both the layout and which views the ViewHolder binds and wires. Taps
 * on the icon or the unhide label report the row position to the listener, and the add button
 * calls onAddHiddenApps. The caller then updates the adapter through removeAt or setData.
 */
package android.launcher.adapter;

import android.content.Context;
import android.launcher.AppInfo;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HideAppAdapter extends RecyclerView.Adapter<HideAppAdapter.ViewHolder> {

    private final String TAG = "ML9_ImageFileAdapter";

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_NORMAL = 1;

    private List<AppInfo> mAppInfoList = new ArrayList<>();

    private Context mContext;

    /**
     * Copies the given list. A null list leaves it empty, so the adapter starts on the
     * placeholder.
     */
    public HideAppAdapter(Context context, List<AppInfo> appInfoList) {
        this.mContext = context;
        if (appInfoList != null) {
            mAppInfoList.clear();
            mAppInfoList.addAll(appInfoList);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_NORMAL ? R.layout.adapter_hide_app : R.layout.adapter_hide_app_empty, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The placeholder has nothing to bind, while app rows read the app at the same position.
        if (holder.viewType == TYPE_NORMAL) {
            AppInfo hideAppInfo = mAppInfoList.get(position);
            holder.ivHideAppIcon.setImageBitmap(hideAppInfo.iconBitmap);
            holder.tvHideAppTitle.setText(hideAppInfo.title);
        }
    }

    @Override
    public int getItemCount() {
        // Zero apps gives 1, the placeholder row, and 3 apps gives 3.
        return Math.max(mAppInfoList != null ? mAppInfoList.size() : 0, 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, chosen by whether any app exists, and position is not
        // used.
        if ((mAppInfoList != null ? mAppInfoList.size() : 0) > 0) {
            return TYPE_NORMAL;
        } else {
            return TYPE_EMPTY;
        }
    }

    /**
     * position must index an existing app, because List.remove throws on an out-of-range value,
     * including the -1 that a row mid-removal can report.
     */
    public void removeAt(int position) {
        mAppInfoList.remove(position);
        // The last app's row becomes the placeholder, so the count stays one.
        if (mAppInfoList.isEmpty()) {
            // notifyItemChanged makes RecyclerView ask for the view type again, so row 0 is
            // rebuilt with the empty layout and its add button.
            notifyItemChanged(position);
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * A null list keeps the current apps but still rebinds every row.
     */
    public void setData(List<AppInfo> appInfoList) {
        if (appInfoList != null) {
            mAppInfoList.clear();
            mAppInfoList.addAll(appInfoList);
        }
        notifyDataSetChanged();
    }

    public void setHideAppClickListener(IHideAppOnItemClickListener iHideAppOnItemClickListener) {
        this.iHideAppOnItemClickListener = iHideAppOnItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvHideAppTitle;
        TextView tvUnhide;
        ImageView ivHideAppIcon;

        Button btnAdd;

        /**
         * Fixed at creation, so binding and wiring follow the layout this holder was inflated
         * with, not the list's current state.
         */
        private final int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == TYPE_NORMAL) {
                ivHideAppIcon = itemView.findViewById(R.id.iv_hide_app_icon);
                tvHideAppTitle = (TextView) itemView.findViewById(R.id.tv_hide_app_title);
                ivHideAppIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HideAppAdapter.this.iHideAppOnItemClickListener != null) {
                            // getAbsoluteAdapterPosition may be -1 (NO_POSITION) while the row is
                            // being removed, and it is passed on as is.
                            HideAppAdapter.this.iHideAppOnItemClickListener.onItemClickListener(ViewHolder.this.getAbsoluteAdapterPosition());
                        }
                    }
                });
                tvUnhide = itemView.findViewById(R.id.tv_unhide);
                tvUnhide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HideAppAdapter.this.iHideAppOnItemClickListener != null) {
                            HideAppAdapter.this.iHideAppOnItemClickListener.onItemClickUnhide(ViewHolder.this.getAbsoluteAdapterPosition());
                        }
                    }
                });
            } else {
                // The placeholder layout carries only the add button, so the app views stay null
                // in this holder.
                btnAdd = itemView.findViewById(R.id.btn_add);
                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HideAppAdapter.this.iHideAppOnItemClickListener != null) {
                            HideAppAdapter.this.iHideAppOnItemClickListener.onAddHiddenApps();
                        }
                    }
                });
            }
        }
    }

    public IHideAppOnItemClickListener iHideAppOnItemClickListener;

    public interface IHideAppOnItemClickListener {
        void onItemClickListener(int position);

        void onItemClickUnhide(int position);

        void onAddHiddenApps();
    }

}
