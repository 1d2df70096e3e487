/*
 * Shows the cached rows of its tables at once, then sends one Unsplash request per table on
 * OkHttp's threads. Each answer is merged into the WallpaperDao tables, and the whole grid is then
 * reread from them on the main thread. A download tap hands the photo to WorkerDownloadManager,
 * with this fragment as the callback, and progress is matched back to a photo by its file name.
 * Network listening spans onCreateView to onDestroyView. Callbacks from other threads check
 * getActivity before touching the UI.
 */
package wallpaper.lib.core.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenvaro.wallpaperlibrary.imageload.WorkerDownloadManager;
import com.fenvaro.wallpaperlibrary.model.QueryPhoto;
import com.fenvaro.wallpaperlibrary.model.image.UnspashRequestData;
import com.fenvaro.wallpaperlibrary.model.image.UnsplashPhoto;
import com.fenvaro.wallpaperlibrary.model.sql.WallpaperDao;
import com.fenvaro.wallpaperlibrary.view.DownloadProgress;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.ServerSetting;
import app.wallpaper.common.callback.DownloadCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import wallpaper.lib.core.R;
import wallpaper.lib.core.manager.NetworkStateManager;

/**
 * A grid of the Unsplash photos cached in the given WallpaperDao tables, which it fills from the
 * Unsplash API as it opens: the photo list for the all-images table, a search by the table's name
 * for a category table. Each cell loads its picture from the network and downloads the full photo
 * in the background when its button is tapped, showing the progress on the button.
 */
public class PhotoListFragment extends Fragment implements NetworkStateManager.NetworkListener, DownloadCallback {
    private static final String KEY_TABLES = "tables";
    /**
     * Sent as per_page, and only page 1 is requested, so each table asks for 20 photos each time
     * the view opens.
     */
    private static final int PHOTOS_PER_PAGE = 20;
    /** One client for every page's requests, so they share its connections and threads. */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final List<UnsplashPhoto> photos = new ArrayList<>();
    private RecyclerView.Adapter<PhotoHolder> adapter;

    public static PhotoListFragment newInstance(String... tables) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle args = new Bundle();
        args.putStringArray(KEY_TABLES, tables);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.wp_fragment_list, container, false);
        list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new RecyclerView.Adapter<PhotoHolder>() {
            @NonNull
            @Override
            public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PhotoHolder(inflater.inflate(R.layout.wp_item_photo, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
                UnsplashPhoto photo = photos.get(position);
                // Loads the small size for the grid through ServerSetting.url. The full size is
                // used only for downloads.
                Glide.with(PhotoListFragment.this).load(ServerSetting.url(photo.getUrls().getSmall())).into(holder.image);
                holder.download.setText(getString(R.string.ua_notification_button_download));
                // Progress comes from the photo object, so a rebound cell shows the state that the
                // download callbacks last stored.
                holder.download.setProgress(photo.getProgress());
                holder.download.setDownloadProgressListener(() -> download(photo));
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        };
        list.setAdapter(adapter);
        // Cached rows show first, so the grid has content before any answer arrives, or when none
        // arrives.
        showCachedPhotos();
        // Sends one request per table. For the find tab that is four requests, and each answer
        // rereads all four tables.
        for (String table : requireArguments().getStringArray(KEY_TABLES)) {
            requestPhotos(table);
        }
        NetworkStateManager.getInstance().addListener(this);
        return list;
    }

    private void showCachedPhotos() {
        photos.clear();
        for (String table : requireArguments().getStringArray(KEY_TABLES)) {
            photos.addAll(WallpaperDao.getInstance().query(table));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches the table's first page of photos, a row per photo id, and shows them. Without an
     * answer (no network) the cached rows stay.
     */
    private void requestPhotos(String table) {
        UnspashRequestData data = new UnspashRequestData();
        data.setAccess_key(getString(R.string.unsplash_access_key));
        data.setPage(1);
        data.setImageCount(PHOTOS_PER_PAGE);
        // Only a category table gets a search word, which is its own name. The endpoint choice,
        // the query parameter and the JSON parsing all branch on whether one was set.
        if (!WallpaperDao.WALLPAPER_ALL_IMAGE.equals(table)) data.setSearch(table);
        data.setRequestUri(data.getSearch() == null ? "https://api.unsplash.com/photos" : "https://api.unsplash.com/search/photos");
        HttpUrl.Builder url = HttpUrl.get(ServerSetting.url(data.getRequestUri())).newBuilder()
                .addQueryParameter("client_id", data.getAccess_key())
                .addQueryParameter("page", String.valueOf(data.getPage()))
                .addQueryParameter("per_page", String.valueOf(data.getImageCount()));
        if (data.getSearch() != null) url.addQueryParameter("query", data.getSearch());
        // enqueue returns at once, and the callbacks run on an OkHttp thread, not the main thread.
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx answer is closed unread and leaves the cached rows as they are.
                if (!response.isSuccessful()) {
                    response.close();
                    return;
                }
                String json = response.body().string();
                Gson gson = new Gson();
                // The photo list endpoint answers with a bare JSON array. The search endpoint
                // answers with an object whose results hold the photos.
                List<UnsplashPhoto> found = data.getSearch() == null ? Arrays.asList(gson.fromJson(json, UnsplashPhoto[].class))
                        : gson.fromJson(json, QueryPhoto.class).getResults();
                WallpaperDao dao = WallpaperDao.getInstance();
                // One page's rows at a time: queryOne and update close the database outside the
                // dao's own lock.
                synchronized (dao) {
                    for (UnsplashPhoto photo : found) {
                        // Copies the likes count into like_num, the field that update stores.
                        photo.setLike_num(photo.getLikes());
                        // A photo id already in this table only gets its like and download counts
                        // refreshed. A new id adds a row, so an id seen again updates its row
                        // instead of adding another.
                        if (dao.queryOne(table, photo.getId())) {
                            dao.update(table, photo.getId(), photo.getLike_num(), photo.getDownloads());
                        } else {
                            dao.add(table, photo);
                        }
                    }
                }
                // The fragment may have been detached while the request ran. In that case the grid
                // is not touched, and the rows wait in the cache for the next opening.
                if (getActivity() != null) requireActivity().runOnUiThread(PhotoListFragment.this::showCachedPhotos);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NetworkStateManager.getInstance().removeListener(this);
    }

    private void download(UnsplashPhoto photo) {
        // The photo id becomes its name, which showProgress compares with the downloaded file's
        // name.
        photo.setName(photo.getId());
        photo.setUrl(photo.getUrls().getFull());
        photo.setDownloading(true);
        // Progress, completion and failure come back through this fragment's DownloadCallback
        // methods, possibly from another thread.
        WorkerDownloadManager.downloadImage(photo, this);
    }

    /** Pictures that failed while offline load again once the network is back. */
    @Override
    public void onNetworkChanged(boolean available) {
        // Rebinds every cell, so each Glide load starts again. adapter is null until onCreateView
        // has built it.
        if (available && adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onImageProgress(int progress, String fileName) {
        showProgress(fileName, progress);
    }

    @Override
    public void onImageDownloaded(File file) {
        showProgress(file.getName(), 100);
    }

    private void showProgress(String fileName, int progress) {
        if (getActivity() == null) return;
        requireActivity().runOnUiThread(() -> {
            for (int i = 0; i < photos.size(); i++) {
                UnsplashPhoto photo = photos.get(i);
                // Matches the name plus ".png". For a photo downloaded with id abc, a callback for
                // abc.png updates it, while photos never tapped keep a null name and are skipped.
                if (photo.getName() != null && fileName.equals(photo.getName() + ".png")) {
                    photo.setProgress(progress);
                    // Progress 100 marks the photo as downloaded. onImageDownloaded sends 100
                    // itself, so a finished file counts even without a final progress call.
                    photo.setDownLoad(progress == 100);
                    adapter.notifyItemChanged(i);
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        // Reports any download failure with the same toast; the message text is not shown.
        if (getActivity() == null) return;
        requireActivity().runOnUiThread(() -> Toast.makeText(getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show());
    }

    /**
     * This grid only downloads images, so the video callbacks have nothing to show.
     */
    @Override
    public void onVideoProgress(int progress, String fileName) {
    }

    @Override
    public void onVideoDownloaded(File file) {
    }

    /**
     * Holds the picture and its download button, both looked up once when the view is created.
     */
    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final DownloadProgress download;

        PhotoHolder(View view) {
            super(view);
            image = view.findViewById(R.id.wp_image);
            download = view.findViewById(R.id.wp_download);
        }
    }
}
