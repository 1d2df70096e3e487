/*
 * Shows each GestureData as a row with a title and an icon, inflated from adapter_gesture. The
 * adapter keeps the caller's list by reference; setData replaces it and redraws every row, and a
 * null list counts as zero items.
 */
package android.launcher.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.launcher.R;
import android.launcher.setting.model.GestureData;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class GestureAdapter extends RecyclerView.Adapter<GestureAdapter.ViewHolder> {
    private final String TAG = "ML9_ImageFileAdapter";
    private Context mContext;
    private List<GestureData> mGestureList;

    public GestureAdapter(Context context, List<GestureData> gestureList) {
        this.mContext = context;
        this.mGestureList = gestureList;
    }

    @Override
    public int getItemCount() {
        return (this.mGestureList != null) ? this.mGestureList.size() : 0;
    }

    public void setData(List<GestureData> mGestureList) {
        this.mGestureList = mGestureList;
        // notifyDataSetChanged rebinds all rows, because no per-item difference is computed.
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A space is appended after the title, and getImage must return a drawable resource id for
        // setImageResource.
        holder.tvGestureTitle.setText(this.mGestureList.get(position).getTitle() + " ");
        holder.ivGestureIcon.setImageResource(this.mGestureList.get(position).getImage());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view, since RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gesture, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGestureIcon;
        TextView tvGestureTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding makes no findViewById calls.
            this.ivGestureIcon = (ImageView)itemView.findViewById(R.id.iv_gesture_icon);
            this.tvGestureTitle = (TextView)itemView.findViewById(R.id.tv_gesture_title);
        }
    }
}
