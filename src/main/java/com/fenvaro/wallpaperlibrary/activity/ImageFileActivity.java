/*
 * Lists the device's image folders so the user can pick one, then one of its images, as a cover. A
 * CursorLoader queries all external images newest first, and loadFolders groups the rows by bucket
 * into mImageFolders, which the adapter shows. Tapping a folder opens ImageShowActivity for that
 * bucket with request code 102. A RESULT_OK reply carrying "key_cover_path" is passed back to this
 * activity's caller before it finishes.
 */
package com.fenvaro.wallpaperlibrary.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wallpaper.library.core.R;
import wallpaper.library.core.adapter.image.ImageFolderAdapter;

import com.fenvaro.wallpaperlibrary.model.ImageFolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageFileActivity extends WallpaperBaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>, ImageFolderAdapter.OnItemClickListener {
   private ImageFolderAdapter mAdapter;
   private RecyclerView mRecyclerView;
   /**
    * The same list object is given to the adapter at creation and on each load; mFolderMap holds
    * one folder per bucket id while rows are read.
    */
   private List<ImageFolder> mImageFolders = new ArrayList();
   private HashMap<String, ImageFolder> mFolderMap = new HashMap();
   private ImageView mBackButton;

   private void initRecyclerView() {
      this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
      this.mAdapter = new ImageFolderAdapter(this, this.mImageFolders);
      this.mRecyclerView.setAdapter(this.mAdapter);
      // Loader id 1 with this activity as callbacks; onCreateLoader and onLoadFinished below serve
      // it.
      this.getLoaderManager().initLoader(1, (Bundle)null, this);
      this.mAdapter.setOnItemClickListener(this);
   }

   private void initViews() {
      this.mRecyclerView = (RecyclerView)this.findViewById(R.id.file_recycleView);
      this.mBackButton = (ImageView)this.findViewById(R.id.iv_file_back);
      this.mBackButton.setOnClickListener(this);
   }

   // Groups the images by bucket and counts the images of each folder.
   private void loadFolders(Cursor cursor) {
      // Both collections are emptied first so a reload does not add counts to old folders.
      this.mImageFolders.clear();
      this.mFolderMap.clear();
      if (cursor == null) {
         return;
      }

      if (cursor.moveToFirst()) {
         int dataIndex = cursor.getColumnIndexOrThrow("_data");
         int nameIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
         int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");
         do {
            String path = cursor.getString(dataIndex);
            String folderName = cursor.getString(nameIndex);
            String bucketId = cursor.getString(bucketIdIndex);
            ImageFolder folder = this.mFolderMap.get(bucketId);
            if (folder == null) {
               folder = new ImageFolder();
               this.mFolderMap.put(bucketId, folder);
               folder.folderName = folderName;
               // Rows arrive newest first, so the first row seen for a bucket gives the folder its
               // newest image as cover.
               folder.setFirstImagePath(path);
               folder.setBucketId(bucketId);
            }
            // Example: rows A and C in bucket 1 and B in bucket 2 give bucket 1 a count of 2 with
            // cover A, and bucket 2 a count of 1.
            folder.imageCount++;
         } while (cursor.moveToNext());
      }

      // HashMap iteration order is unspecified, so the folder order on screen does not follow the
      // date order.
      for (Map.Entry<String, ImageFolder> entry : this.mFolderMap.entrySet()) {
         this.mImageFolders.add(entry.getValue());
      }

   }

   @Override
   public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
      this.loadFolders(cursor);
      this.mAdapter.setData(this.mImageFolders);
   }

   @Override
   public void onItemClick(int position) {
      // The position indexes mImageFolders, the list last handed to the adapter.
      String bucketId = this.mImageFolders.get(position).getBucketId();
      Intent intent = new Intent(this, ImageShowActivity.class);
      intent.putExtra("bucketId", bucketId);
      this.startActivityForResult(intent, 102);
      this.overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Any OK reply with data is forwarded, whatever its request code; other replies leave this
      // screen open.
      if (RESULT_OK == resultCode && data != null) {
         Intent result = new Intent();
         result.putExtra("key_cover_path", data.getStringExtra("key_cover_path"));
         this.setResult(RESULT_OK, result);
         this.finish();
      }

   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      this.finish();
      this.overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == R.id.iv_file_back) {
         this.finish();
         this.overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_image_file);
      this.initViews();
      this.initRecyclerView();
   }

   @Override
   public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      String[] projection = new String[]{"_data", "bucket_display_name", "bucket_id"};
      // No selection, so every external image is returned, sorted by date taken, newest first.
      return new CursorLoader(this, contentUri, projection, (String)null, (String[])null, "datetaken desc");
   }

   @Override
   public void onLoaderReset(Loader<Cursor> loader) {
   }
}
