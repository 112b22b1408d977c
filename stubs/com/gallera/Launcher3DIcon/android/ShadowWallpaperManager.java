package com.gallera.Launcher3DIcon.android;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the phone's wallpaper service (Robolectric's own shadow cannot load at SDK 35),
 * named in robolectric.properties. getDrawable gives the current wallpaper, a plain blue one
 * until setBitmap changes it; setBitmap broadcasts ACTION_WALLPAPER_CHANGED, as a phone does.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
	private static Bitmap wallpaper;

	@Implementation
	protected Drawable getDrawable() {
		if (wallpaper == null) {
			wallpaper = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
			wallpaper.eraseColor(0xff3060a0);
		}
		return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
	}

	@Implementation
	protected void setBitmap(Bitmap bitmap) {
		wallpaper = bitmap;
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
	}

	@Resetter
	public static void reset() {
		wallpaper = null;
	}
}
