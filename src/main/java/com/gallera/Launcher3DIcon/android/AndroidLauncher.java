/*
 * Starts the libGDX launcher scene and keeps static lists of launchable apps and their icons,
 * aligned by index, for that scene. onCreate saves the context in a static field, registers one
 * receiver for package and wallpaper broadcasts, fills the lists on a background thread and passes
 * a LoadModel to initialize. Each icon is the app's own icon drawn over the baimo drawable, then
 * converted to a Pixmap. openApp, uninstallApp and updateApp all rely on the static context and
 * lists, so onCreate must run first.
 */
package com.gallera.Launcher3DIcon.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;

import java.util.ArrayList;
import java.util.List;

public class AndroidLauncher extends AndroidApplication {
	final static String TAG = "AndroidLauncher";
	/**
	 * Entry i here, entry i of avilable_package_icon and any index passed to openApp or
	 * uninstallApp all refer to the same app, because both lists are always appended together.
	 */
	public static List<ResolveInfo> avilable_package;
	public static List<Pixmap> avilable_package_icon;
	public static List<String> avilable_package_name;
	static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getContext();
		// The phone's word that an app was added or removed, or that the wallpaper changed, sets
		// the flag that LoadModel.resume acts on.
		BroadcastReceiver changes = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				if (Intent.ACTION_WALLPAPER_CHANGED.equals(intent.getAction())) LoadModel.sWallPaperUpdate = true;
				else LoadModel.sAppUpdate = true;
			}
		};
		IntentFilter appChanges = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		appChanges.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match none of them.
		appChanges.addDataScheme("package");
		registerReceiver(changes, appChanges);
		registerReceiver(changes, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
		avilable_package = new ArrayList<ResolveInfo>();
		avilable_package_icon = new ArrayList<Pixmap>();
		Thread get_appinfo_thread = new Thread() {
			public void run() {
				Log.d(TAG, "load package info start");

				List<PackageInfo> packages = context.getPackageManager()
						.getInstalledPackages(0);
				Drawable baimo = context.getResources().getDrawable(
						R.drawable.baimo);
				// The loop runs once per installed package. A package with no launcher activity
				// gets an empty result and is skipped, and one with several keeps only the first,
				// so the list can be shorter than the package count.
				for (int i = 0; i < packages.size(); i++) {
					Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
					resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					resolveIntent.setPackage(packages.get(i).packageName);
					List<ResolveInfo> apps = context.getPackageManager()
							.queryIntentActivities(resolveIntent, 0);
					if (apps.iterator().hasNext()) {

						avilable_package.add(apps.iterator().next());
						Drawable draw = packages.get(i).applicationInfo
								.loadIcon(context.getPackageManager());
						Bitmap bitmap = HelpUtility.mix(draw, baimo);
						avilable_package_icon.add(HelpUtility
								.BitmapToPixmap(bitmap));
					}
				}
				Log.d(TAG, "load package info end");
			}
		};
		
		
		// The thread runs alongside initialize, so the lists start empty and grow while the scene
		// loads.
		get_appinfo_thread.start();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		Log.d(TAG, "load package info end");
		initialize(new LoadModel(), config);
	}
	
    public static void openApp(int id){
    	// Ids at or past the list size are ignored. The explicit component starts exactly the
    	// activity recorded for that entry.
    	if(id<avilable_package.size()){
    			ResolveInfo ri=avilable_package.get(id);
                String Name = ri.activityInfo.packageName;
                String className = ri.activityInfo.name; 
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(Name, className);
                
                
                
                intent.setComponent(cn);
                context.startActivity(intent);
    		
    	}
    }
    
    public static void uninstallApp(int id){
    	if(id<avilable_package.size()){
			ResolveInfo ri=avilable_package.get(id);
            String Name = ri.activityInfo.packageName;
            // ACTION_DELETE with a package: URI asks the system to show its uninstall prompt for
            // that package; nothing is removed here.
            Uri packageUri = Uri.parse("package:"+ Name);
            Intent intent = new Intent(Intent.ACTION_DELETE,packageUri);
            context.startActivity(intent);
		
    	}
    }  
    public static void updateApp(){
    	
    	// Both lists are emptied before the rescan so that old entries cannot shift the index
    	// pairing. The loop below repeats the onCreate scan, but on the calling thread.
    	while(!avilable_package.isEmpty()){
    		avilable_package.remove(0);
    	}
        while(!avilable_package_icon.isEmpty()){
        	avilable_package_icon.remove(0);
        }
        
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(0);
		Drawable baimo = context.getResources().getDrawable(
				R.drawable.baimo);
		for (int i = 0; i < packages.size(); i++) {
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			resolveIntent.setPackage(packages.get(i).packageName);
			List<ResolveInfo> apps = context.getPackageManager()
					.queryIntentActivities(resolveIntent, 0);
			if (apps.iterator().hasNext()) {

				avilable_package.add(apps.iterator().next());
				Drawable draw = packages.get(i).applicationInfo
						.loadIcon(context.getPackageManager());
				Bitmap bitmap = HelpUtility.mix(draw, baimo);
				avilable_package_icon.add(HelpUtility
						.BitmapToPixmap(bitmap));
			}
		}
    }
    
}
