package com.gallera.Launcher3DIcon.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The start: Robolectric stands in for the phone. It puts a few apps on the phone, starts
 * AndroidLauncher and runs its surface (PhoneGpu) until LoadModel has built the blocks, with the
 * launcher's log printed. Run it with: mvn -q test -Dtest=PhoneStart
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

	/** Installs a package with one launcher activity, packageName.Main, and a plain icon. */
	static void installApp(String packageName, int color) throws PackageManager.NameNotFoundException {
		ShadowPackageManager phone = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.icon = 1;
		phone.installPackage(info);
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		phone.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		phone.addIntentFilterForActivity(main, filter);
		Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		icon.eraseColor(color);
		phone.addDrawableResolution(packageName, 1,
				new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), icon));
	}

	/** Starts the launcher, waits for its package scan to list the apps, and draws frames until the blocks are built. */
	static ActivityController<AndroidLauncher> launch(int apps) throws InterruptedException {
		ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		AndroidLauncher launcher = controller.get();
		for (int wait = 0; AndroidLauncher.avilable_package_icon.size() < apps && wait < 200; wait++) Thread.sleep(50);
		PhoneGpu.start(launcher);
		LoadModel home = (LoadModel) launcher.getApplicationListener();
		for (int wait = 0; home.loading && wait < 200; wait++) {
			PhoneGpu.frame(launcher);
			Thread.sleep(10);
		}
		return controller;
	}

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		installApp("com.example.red", 0xffd03030);
		installApp("com.example.green", 0xff30a040);
		installApp("com.example.blue", 0xff3050d0);
		LoadModel home = (LoadModel) launch(4).get().getApplicationListener();
		System.out.println("home screen: " + home.blocks.size + " blocks, " + home.spheres.size + " page dots");
	}
}
