/*
 * Checks the launcher end to end under Robolectric. PhoneStart.installApp registers fake packages,
 * each with a launcher activity and an icon. launch then starts AndroidLauncher and draws frames
 * until LoadModel has built its home screen, and the assertions read the state both classes
 * expose. The tests expect AndroidLauncher's static lists avilable_package and
 * avilable_package_icon to share one order, index for index, and LoadModel's blocks, spheres and
 * animationControllers to follow from them. App and wallpaper changes reach the launcher only as
 * broadcasts, so each change is followed by deliverAndResume.
 */
package com.gallera.Launcher3DIcon.android;

import static com.gallera.Launcher3DIcon.android.PhoneStart.installApp;
import static com.gallera.Launcher3DIcon.android.PhoneStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app list, the home screen, and following app and wallpaper changes. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	/**
	 * Maps the launcher's static list of resolved activities to package names, keeping its order,
	 * so that a test can compare the whole list in one assertion.
	 */
	private static List<String> listed() {
		List<String> names = new ArrayList<String>();
		for (ResolveInfo app : AndroidLauncher.avilable_package) names.add(app.activityInfo.packageName);
		return names;
	}

	/** Delivers the phone's broadcasts, then pauses and resumes the launcher and draws a frame. */
	private static void deliverAndResume(ActivityController<AndroidLauncher> controller) {
		// Broadcasts sent by the tests wait on the main looper; idling it runs the launcher's
		// receivers before the pause and resume, so the resume already sees the change.
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().resume();
		PhoneGpu.frame(controller.get());
	}

	@Test
	public void listsEachLaunchableAppWithItsIcon() throws Exception {
		// installApp takes its colour as an ARGB int.
		installApp("com.example.red", 0xffd03030);
		// A package with no launcher activity, which must not appear in the list below.
		PackageInfo service = new PackageInfo();
		service.packageName = "com.example.service";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(service);
		installApp("com.example.green", 0xff30a040);
		// An icon that is no bitmap, as adaptive and vector icons are.
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(0xff30a040);
		shape.setSize(48, 48);
		// Resource 1 is the icon id that installApp gives every package, so this swaps green's
		// bitmap icon for the shape; the launcher must still turn it into a 48 by 48 Pixmap.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addDrawableResolution("com.example.green", 1, shape);
		installApp("com.example.blue", 0xff3050d0);
		// launch(4) waits until four icons are listed: the three launchable apps and the launcher
		// itself.
		launch(4);

		// The phone's first package is the launcher itself.
		String self = RuntimeEnvironment.getApplication().getPackageName();
		assertEquals(List.of(self, "com.example.red", "com.example.green", "com.example.blue"), listed());
		// Pixmap.getPixel returns RGBA8888, so the ARGB 0xffd03030 used at install comes back as
		// 0xd03030ff.
		int[] colours = {0xd03030ff, 0x30a040ff, 0x3050d0ff};
		// Index 0 is the launcher's own icon, which the colours array skips.
		for (int i = 1; i < 4; i++) {
			Pixmap icon = AndroidLauncher.avilable_package_icon.get(i);
			assertEquals(48, icon.getWidth());
			assertEquals(48, icon.getHeight());
			assertEquals(colours[i - 1], icon.getPixel(24, 24));
		}
	}

	@Test
	public void buildsOneBlockPerAppInPagesWithPageDots() throws Exception {
		// With the launcher itself, 97 apps fill pages 0 to 3 and start page 4.
		for (int i = 0; i < 96; i++) installApp("com.example.app" + i, 0xff000000 | i * 0x020202);
		ActivityController<AndroidLauncher> controller = launch(97);
		LoadModel home = (LoadModel) controller.get().getApplicationListener();

		assertEquals(97, home.blocks.size);
		Vector3 at = new Vector3();
		for (int i = 0; i < 97; i++) {
			home.blocks.get(i).transform.getTranslation(at);
			// A page holds 24 blocks as four columns of six, filled top to bottom first, and pages
			// sit 8 units apart. For example, block 30 is on page 1, column 1, row 0, so x = -3 +
			// 2 + 8 = 7 and y = 4.5.
			int page = i / 24, column = i % 24 / 6, row = i % 6;
			assertEquals(-3 + 2 * column + 8 * page, at.x, 1e-4);
			assertEquals(4.5f - 1.8f * row, at.y, 1e-4);
			// The icon face is part 1 of child 1 of the block's first node; assertSame checks that
			// its texture wraps the very Pixmap at the same index in the icon list.
			TextureAttribute face = (TextureAttribute) home.blocks.get(i).nodes.get(0).getChild(1).parts.get(1)
					.material.get(TextureAttribute.Diffuse);
			assertSame(AndroidLauncher.avilable_package_icon.get(i),
					((PixmapTextureData) face.textureDescription.texture.getTextureData()).consumePixmap());
		}
		// 97 blocks need five pages (four full pages of 24 plus one block), so there are five
		// dots, 0.4 apart and centred on x = 0; the dot of the shown page 0 is scaled to 1.3.
		assertEquals(5, home.spheres.size);
		for (int i = 0; i < 5; i++) {
			home.spheres.get(i).transform.getTranslation(at);
			assertEquals(-0.8f + 0.4f * i, at.x, 1e-4);
			assertEquals(-5.6f, at.y, 1e-4);
			assertEquals(i == 0 ? 1.3f : 1f, home.spheres.get(i).transform.getScaleX(), 1e-4);
		}
		// PhoneGpu counts glDrawElements and glDrawArrays calls; one frame must draw each block
		// and each dot at least once, plus at least one more call.
		int drawn = PhoneGpu.drawCalls;
		PhoneGpu.frame(controller.get());
		assertTrue(PhoneGpu.drawCalls - drawn >= 1 + 97 + 5);
	}

	@Test
	public void rebuildsTheBlocksWhenAnAppIsRemovedOrAdded() throws Exception {
		installApp("com.example.red", 0xffd03030);
		installApp("com.example.green", 0xff30a040);
		installApp("com.example.blue", 0xff3050d0);
		ActivityController<AndroidLauncher> controller = launch(4);
		LoadModel home = (LoadModel) controller.get().getApplicationListener();
		Application phone = RuntimeEnvironment.getApplication();

		// The package is removed before the broadcast so that the launcher's rescan no longer
		// finds it.
		shadowOf(phone.getPackageManager()).removePackage("com.example.green");
		phone.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.green")));
		deliverAndResume(controller);
		assertEquals(3, home.blocks.size);
		assertFalse(listed().contains("com.example.green"));
		// The dot count stays at five after the rebuild, and one animation controller is kept for
		// each block.
		assertEquals(5, home.spheres.size);
		assertEquals(home.blocks.size, home.animationControllers.size);

		installApp("com.example.yellow", 0xffe0d020);
		phone.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.yellow")));
		deliverAndResume(controller);
		assertEquals(4, home.blocks.size);
		assertTrue(listed().contains("com.example.yellow"));
		assertEquals(5, home.spheres.size);
		assertEquals(4, home.animationControllers.size);
		// Each block keeps only its mesh part and its own icon part.
		for (GameObject block : home.blocks) assertEquals(2, block.nodes.get(0).getChild(1).parts.size);
	}

	@Test
	public void takesANewWallpaperOnResume() throws Exception {
		installApp("com.example.red", 0xffd03030);
		ActivityController<AndroidLauncher> controller = launch(1);
		Bitmap wallpaper = Bitmap.createBitmap(40, 70, Bitmap.Config.ARGB_8888);
		wallpaper.eraseColor(0xff208020);

		// In this test setup, setBitmap stores the bitmap and broadcasts ACTION_WALLPAPER_CHANGED;
		// the resume must then load the new 40 by 70 image in place of the 90 by 160 default.
		WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(wallpaper);
		deliverAndResume(controller);
		assertEquals(40, LoadModel.texture_wallpaper.getWidth());
		assertEquals(70, LoadModel.texture_wallpaper.getHeight());
	}
}
