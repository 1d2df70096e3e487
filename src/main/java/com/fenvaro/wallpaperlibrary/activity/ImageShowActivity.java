/*
 * Shows the images of one bucket, named by the "bucketId" extra, in a three-column grid, newest
 * first. A CursorLoader queries that bucket, and onLoadFinished fills mImagePaths for the adapter.
 * Tapping an image opens ImageDetailActivity with the whole path list and the tapped index. If it
 * replies RESULT_OK, its "key_cover_path" is returned to this activity's caller and this screen
 * finishes.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import wallpaper.library.core.R;
import wallpaper.library.core.adapter.image.ImageAdapter;

import java.util.ArrayList;

public class ImageShowActivity extends WallpaperBaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, ImageAdapter.OnItemClickListener {
   private RecyclerView mRecyclerView;
   /**
    * Shared with the adapter and passed whole to the detail screen, so indexes in both match.
    */
   private ArrayList<String> mImagePaths = new ArrayList();
   private ImageAdapter mAdapter;
   private ImageView mBackButton;
   private String mBucketId;

   private void initBucketId() {
      this.mBucketId = this.getIntent().getStringExtra("bucketId");
   }

   private void initRecyclerView() {
      this.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
      this.mAdapter = new ImageAdapter(this, this.mImagePaths);
      this.mRecyclerView.setAdapter(this.mAdapter);
      this.getLoaderManager().initLoader(1, (Bundle)null, this);
      this.mAdapter.setOnItemClickListener(this);
   }

   private void initViews() {
      this.mRecyclerView = (RecyclerView)this.findViewById(R.id.image_recyclerView);
      this.mBackButton = (ImageView)this.findViewById(R.id.iv_show_back);
      this.mBackButton.setOnClickListener(this);
   }

   @Override
   public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
      // Cleared before reading so a reload replaces the list; an empty or null cursor still pushes
      // the empty list to the adapter.
      this.mImagePaths.clear();
      if (cursor != null && cursor.moveToFirst()) {
         // Only the _data column, the file path, is read from each row.
         int dataIndex = cursor.getColumnIndex("_data");

         do {
            String path = cursor.getString(dataIndex);
            this.mImagePaths.add(path);
         } while(cursor.moveToNext());
      }

      this.mAdapter.setData(this.mImagePaths);
   }

   @Override
   public void onItemClick(int position) {
      Intent intent = new Intent(this, ImageDetailActivity.class);
      // The full list goes along so the detail pager can swipe through the bucket, starting at the
      // tapped position.
      intent.putStringArrayListExtra("imageList", this.mImagePaths);
      intent.putExtra("clickPosition", position);
      this.startActivityForResult(intent, 102);
      this.overridePendingTransition(R.anim.fragment_right_in, R.anim.fragment_none);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Forwarding the path and finishing lets the choice travel back through ImageFileActivity to
      // the first caller.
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
      if (view.getId() == R.id.iv_show_back) {
         this.finish();
         this.overridePendingTransition(R.anim.fragment_none, R.anim.fragment_right_out);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_image_show);
      this.initViews();
      // The bucket id must be read before initRecyclerView starts the loader, since onCreateLoader
      // uses it as the query argument.
      this.initBucketId();
      this.initRecyclerView();
   }

   @Override
   public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
      String[] projection = new String[]{"_data", "date_added", "_data"};
      // The bucket_id=? selection takes mBucketId as its argument, restricting rows to the chosen
      // folder.
      return new CursorLoader(this, contentUri, projection, "bucket_id=? ", new String[]{this.mBucketId}, "date_added desc");
   }

   @Override
   public void onLoaderReset(Loader<Cursor> loader) {
   }
}
