package com.fenvaro.wallpaperlibrary.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the wallpaper library's screens.
 */
public class WallpaperBaseActivity extends AppCompatActivity {
}
