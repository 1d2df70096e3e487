/*
 * Keeps its own copy of the app list and shows each entry as a BubbleTextView inflated from the
 * drawer item layout. Calling setApps replaces the whole list and redraws every row. The Launcher
 * is the click listener of every icon it creates.
 */
package android.launcher.allapps;

import android.launcher.AppInfo;
import android.launcher.BubbleTextView;
import android.launcher.Launcher;
import android.launcher.databinding.AdapterSamAllAppBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** App icons of the drawer (and of its recent-apps row); a tap starts the app. */
public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
    private final Launcher mLauncher;
    /**
     * Filled by copying in setApps, so later changes to the caller's list are not shown until
     * setApps is called again.
     */
    private final List<AppInfo> mApps = new ArrayList<>();

    public AppsAdapter(Launcher launcher) {
        mLauncher = launcher;
    }

    public void setApps(List<AppInfo> apps) {
        mApps.clear();
        mApps.addAll(apps);
        // A full refresh: each visible row is bound again and no per-item change animations run.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BubbleTextView icon = AdapterSamAllAppBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
        // Set once when the view is created, not on each bind, so a recycled icon keeps the same
        // listener while it shows other apps.
        icon.setOnClickListener(mLauncher);
        return new ViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes mApps directly, so it must stay in step with getItemCount.
        holder.icon.applyFromApplicationInfo(mApps.get(position));
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final BubbleTextView icon;

        ViewHolder(BubbleTextView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}
