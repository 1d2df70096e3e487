/*
 * Shows one WallpaperFragment filled from the launching intent. readIntentExtras takes the
 * parcelable wallpaper list and the start position, and showWallpaperFragment hands both to the
 * fragment before placing it in the fragment container.
 */
package com.fenvaro.wallpaperlibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import wallpaper.lib.core.R;
import wallpaper.lib.core.fragment.WallpaperFragment;

import com.fenvaro.wallpaperlibrary.model.SettingWallpaperData;

import java.util.ArrayList;

public class SettingWallpaperActivity extends AppCompatActivity {
    private final String TAG = SettingWallpaperActivity.class.getSimpleName();
    ArrayList<SettingWallpaperData> wallpapers;
    int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
        setContentView(R.layout.activity_setting_wallpaper);


        readIntentExtras();
        showWallpaperFragment();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        intent.getStringExtra("photoPath");
        intent.getBooleanExtra("isId", false);
        wallpapers = intent.getParcelableArrayListExtra("list");
        // Position defaults to 0 when no extra is sent. The list is null if the list extra is
        // absent, and that null is passed to the fragment unchanged.
        position = intent.getIntExtra("position", 0);

    }

    private void showWallpaperFragment() {
        WallpaperFragment fragment = new WallpaperFragment();
        fragment.setWallpapers(wallpapers, position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Using replace rather than add means a recreated activity swaps out the fragment restored
        // by the fragment manager instead of stacking a second one on top.
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);

    }
}
