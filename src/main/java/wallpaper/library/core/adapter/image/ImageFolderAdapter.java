/*
 * Lists image folders in a RecyclerView, each row showing the folder's name, its image count and a
 * Glide thumbnail of its first image path. A tap reports the row's current position to an optional
 * listener. The list is held by reference: setData replaces it and redraws all rows. FolderHolder
 * caches the three child views so binding does no view lookups.
 */
package wallpaper.library.core.adapter.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvaro.wallpaperlibrary.model.ImageFolder;

import java.util.List;

import wallpaper.library.core.R;

/**
 * Rows of image folders: the newest image, the folder name and the image count.
 */
public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderAdapter.FolderHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private List<ImageFolder> folders;
    private OnItemClickListener listener;

    public ImageFolderAdapter(Context context, List<ImageFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setData(List<ImageFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.wp_item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        ImageFolder folder = folders.get(position);
        holder.name.setText(folder.getFolderName());
        // Converted to text first, because setText(int) would read the count as a string resource
        // id.
        holder.count.setText(String.valueOf(folder.getImageCount()));
        Glide.with(context).load(folder.getFirstImagePath()).into(holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so rows inserted or removed since binding are
            // accounted for; a removed row gives NO_POSITION (-1).
            if (listener != null) listener.onItemClick(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return folders == null ? 0 : folders.size();
    }

    /**
     * Finds the image, name and count views once, when a row is created; the row layout must
     * contain all three ids.
     */
    static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        FolderHolder(View view) {
            super(view);
            image = view.findViewById(R.id.wp_image);
            name = view.findViewById(R.id.wp_name);
            count = view.findViewById(R.id.wp_count);
        }
    }
}
