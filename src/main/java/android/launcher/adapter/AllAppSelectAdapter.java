/*
 * RecyclerView adapter for picking apps. It keeps its own copies of an app list and a parallel
 * list of selected flags, where each index matches across both lists. Rows show the icon, title
 * and a selected or unselected tick. A tap reports only the row position to the listener, and the
 * caller writes the new state back with notifyItemSelectData or replaces both lists with setData.
 */
package android.launcher.adapter;

import android.content.Context;
import android.launcher.AppInfo;
import android.launcher.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AllAppSelectAdapter extends RecyclerView.Adapter<AllAppSelectAdapter.ViewHolder> {

    private final String TAG = "AllAppSelectAdapter";

    /**
     * onBindViewHolder reads both lists at the same position, so the selection list must be at
     * least as long as this one.
     */
    private List<AppInfo> mAppInfoList = new ArrayList<>();
    private List<Boolean> mAppInfoSelectList = new ArrayList<>();

    private Context mContext;

    /**
     * Copies both lists, so later edits to the caller's lists do not reach the adapter. Both
     * arguments must be non-null, since addAll is called on them directly.
     */
    public AllAppSelectAdapter(Context context, List<AppInfo> appInfoList, List<Boolean> appInfoSelectList) {
        this.mContext = context;
        mAppInfoList.clear();
        mAppInfoList.addAll(appInfoList);
        mAppInfoSelectList.clear();
        mAppInfoSelectList.addAll(appInfoSelectList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_app_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppInfo appInfo = mAppInfoList.get(position);

        holder.ivSelectAppIcon.setImageBitmap(appInfo.iconBitmap);
        holder.tvSelectAppTitle.setText(appInfo.title);
        // Picks the tick drawable per bind. Recycled rows are always reset, because both branches
        // set an image.
        boolean isSelect = mAppInfoSelectList.get(position);
        if (isSelect) {
            holder.ivSelect.setImageResource(R.drawable.ic_select);
        } else {
            holder.ivSelect.setImageResource(R.drawable.ic_select_default);
        }
    }

    @Override
    public int getItemCount() {
        return mAppInfoList != null ? mAppInfoList.size() : 0;
    }

    public void setAllAppSelectClickListener(IAllAppSelectOnItemClickListener iAllAppSelectOnItemClickListener) {
        this.iAllAppSelectOnItemClickListener = iAllAppSelectOnItemClickListener;
    }

    /**
     * Replaces data only when appInfoList is non-null. A null selection list keeps the previous
     * flags beside the new apps. A full refresh is sent in every case.
     */
    public void setData(List<AppInfo> appInfoList, List<Boolean> appInfoSelectList) {
        if (appInfoList != null) {
            mAppInfoList.clear();
            mAppInfoList.addAll(appInfoList);
            if (appInfoSelectList != null) {
                mAppInfoSelectList.clear();
                mAppInfoSelectList.addAll(appInfoSelectList);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Positions outside the selection list, such as -1 (NO_POSITION), are ignored. Otherwise only
     * that row is rebound.
     */
    public void notifyItemSelectData(int position, boolean isSelect) {
        if (position >= 0 && position < mAppInfoSelectList.size()) {
            mAppInfoSelectList.set(position, isSelect);
            notifyItemChanged(position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llSelectApp;
        ImageView ivSelect;
        ImageView ivSelectAppIcon;
        TextView tvSelectAppTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            llSelectApp = (LinearLayout) itemView.findViewById(R.id.ll_select_app);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            ivSelectAppIcon = (ImageView) itemView.findViewById(R.id.iv_select_app_icon);
            tvSelectAppTitle = (TextView) itemView.findViewById(R.id.tv_select_app_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AllAppSelectAdapter.this.iAllAppSelectOnItemClickListener != null) {
                        // getAdapterPosition returns -1 (NO_POSITION) while the row is being
                        // removed or an update is pending, and the listener receives it unchanged.
                        AllAppSelectAdapter.this.iAllAppSelectOnItemClickListener.onItemClickListener(ViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    public IAllAppSelectOnItemClickListener iAllAppSelectOnItemClickListener;

    public interface IAllAppSelectOnItemClickListener {
        void onItemClickListener(int position);
    }

}
