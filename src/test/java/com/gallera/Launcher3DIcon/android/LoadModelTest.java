/*
 * Drives LoadModel through real touch events on the launcher's GL view and checks taps, page
 * flips, long-press moves and drops on the uninstall bin. Each test starts with four blocks in
 * column 0 of page 0, at x = -3 and y = 4.5, 2.7, 0.9 and -0.9: the launcher itself, then red,
 * green and blue. touch converts a world point to the screen through LoadModel's camera, so the
 * tests work in world units. frames and longPress let real time pass between frames, because the
 * long-press timer and the animations need it.
 */
package com.gallera.Launcher3DIcon.android;

import static com.gallera.Launcher3DIcon.android.PhoneStart.installApp;
import static com.gallera.Launcher3DIcon.android.PhoneStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Touches on the home screen of the launcher and three apps, in one column on page 0. */
@RunWith(RobolectricTestRunner.class)
public class LoadModelTest {
	private AndroidLauncher launcher;
	private LoadModel home;
	private ShadowActivity phone;

	@Before
	public void start() throws Exception {
		installApp("com.example.red", 0xffd03030);
		installApp("com.example.green", 0xff30a040);
		installApp("com.example.blue", 0xff3050d0);
		launcher = launch(4).get();
		home = (LoadModel) launcher.getApplicationListener();
		phone = shadowOf(launcher);
	}

	/** Dispatches a touch at the screen point where the world point (x, y, 0) is shown. */
	private void touch(int action, float x, float y) {
		// project gives window coordinates with y counted up from the bottom, while MotionEvent
		// counts y down from the top, hence the flip by the view height.
		Vector3 screen = home.cam.project(new Vector3(x, y, 0));
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, screen.x, launcher.getGraphics().getHeight() - screen.y, 0);
		((AndroidGraphics) launcher.getGraphics()).getView().dispatchTouchEvent(event);
		event.recycle();
	}

	private void frames(long millis) throws InterruptedException {
		// Draws a frame about every 20 ms until the given wall-clock time has passed.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
			PhoneGpu.frame(launcher);
		}
	}

	private Vector3 at(int block) {
		return home.blocks.get(block).transform.getTranslation(new Vector3());
	}

	/** Moves the finger; LoadModel takes the first two moves as its baseline. */
	private void drag(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_MOVE, fromX + 0.1f, fromY);
		touch(MotionEvent.ACTION_MOVE, fromX + 0.2f, fromY);
		// Only these last two moves carry the displacement: first to the halfway point, then to
		// the end.
		touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
	}

	/** Holds a block until libGDX's timer fires the long press (1.1 s) and the block is lifted. */
	private void longPress(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Polls for up to 4 s, drawing frames, and stops early once any block has left z = 0; if
		// no block lifts, the method still returns and the test's later assertions fail.
		for (long end = System.currentTimeMillis() + 4000; !lifted() && System.currentTimeMillis() < end; ) frames(20);
	}

	private boolean lifted() {
		for (GameObject block : home.blocks) if (block.get_position_z() > 0) return true;
		return false;
	}

	@Test
	public void tapOpensThatAppOnly() throws Exception {
		// (-3, 2.7) is block 1, red; the point (3, -2.7) below has no block, so that tap starts
		// nothing.
		touch(MotionEvent.ACTION_DOWN, -3, 2.7f);
		touch(MotionEvent.ACTION_UP, -3, 2.7f);
		PhoneGpu.frame(launcher);
		Intent started = phone.getNextStartedActivity();
		assertEquals("com.example.red", started.getComponent().getPackageName());
		assertEquals("com.example.red.Main", started.getComponent().getClassName());

		touch(MotionEvent.ACTION_DOWN, 3, -2.7f);
		touch(MotionEvent.ACTION_UP, 3, -2.7f);
		PhoneGpu.frame(launcher);
		assertNull(phone.getNextStartedActivity());
	}

	@Test
	public void dragFlipsOnePageWithinTheFirstAndLast() throws Exception {
		// A drag to the right on page 0 has no earlier page to go to, so block 0 stays at x = -3
		// and dot 0 stays enlarged.
		touch(MotionEvent.ACTION_DOWN, -1, 0);
		drag(-1, 0, 2, 0);
		touch(MotionEvent.ACTION_UP, 2, 0);
		PhoneGpu.frame(launcher);
		Thread.sleep(500);
		assertEquals(-3, at(0).x, 1e-3);
		assertEquals(1.3f, home.spheres.get(0).transform.getScaleX(), 1e-4);

		touch(MotionEvent.ACTION_DOWN, 2, 0);
		// Dragging 3 units to the left flips to page 1: every block moves by one page width of 8
		// units, and the enlarged dot moves to index 1; the stored x and the drawn transform must
		// agree.
		drag(2, 0, -1, 0);
		touch(MotionEvent.ACTION_UP, -1, 0);
		PhoneGpu.frame(launcher);
		Thread.sleep(500);
		for (int i = 0; i < 3; i++) {
			assertEquals(-3 - 8, at(i).x, 1e-3);
			assertEquals(-3 - 8, home.blocks.get(i).get_position_x(), 1e-3);
		}
		assertEquals(1f, home.spheres.get(0).transform.getScaleX(), 1e-4);
		assertEquals(1.3f, home.spheres.get(1).transform.getScaleX(), 1e-4);
	}

	@Test
	public void longPressLiftsAnimatesAndMovesTheBlock() throws Exception {
		// The second of two frames is measured, to get the draw count of a home screen with no
		// block lifted.
		PhoneGpu.frame(launcher);
		int drawn = PhoneGpu.drawCalls;
		PhoneGpu.frame(launcher);
		int normalFrame = PhoneGpu.drawCalls - drawn;

		longPress(-3, 4.5f);
		assertTrue(at(0).z > 0);
		assertEquals(-3, at(0).x, 0.2f);
		assertEquals(4.5f, at(0).y, 0.2f);
		drawn = PhoneGpu.drawCalls;
		float[] before = home.blocks.get(0).nodes.get(0).localTransform.val.clone();
		frames(100);
		// A lifted block animates: its frames make more draw calls than a normal frame, and its
		// node transform changes.
		assertTrue(PhoneGpu.drawCalls - drawn > normalFrame);
		assertFalse(Arrays.equals(before, home.blocks.get(0).nodes.get(0).localTransform.val));

		// Dragging block 0 down onto block 1's slot moves block 1 up to 4.5 before the release.
		drag(-3, 4.5f, -3, 2.7f);
		PhoneGpu.frame(launcher);
		assertEquals(4.5f, at(1).y, 1e-4);
		touch(MotionEvent.ACTION_UP, -3, 2.7f);
		PhoneGpu.frame(launcher);
		// On release, block 0 lands at z = 0 in the slot it was dropped on, and the next frame is
		// back to the normal draw count.
		assertEquals(new Vector3(-3, 2.7f, 0), at(0));
		assertEquals(new Vector3(-3, 4.5f, 0), at(1));
		drawn = PhoneGpu.drawCalls;
		PhoneGpu.frame(launcher);
		assertEquals(normalFrame, PhoneGpu.drawCalls - drawn);
	}

	@Test
	public void releaseOnTheBinAsksToUninstallThatApp() throws Exception {
		// Green, at 0.9, is lifted and dropped on an empty place, which must start nothing.
		longPress(-3, 0.9f);
		drag(-3, 0.9f, 3, -2.7f);
		touch(MotionEvent.ACTION_UP, 3, -2.7f);
		PhoneGpu.frame(launcher);
		assertNull(phone.getNextStartedActivity());

		longPress(-3, 2.7f);
		// Red is dropped on the bin at (0, 5.2), above the top row; the launcher must then start
		// an ACTION_DELETE intent for red's package.
		drag(-3, 2.7f, 0, 5.2f);
		touch(MotionEvent.ACTION_UP, 0, 5.2f);
		PhoneGpu.frame(launcher);
		Intent asked = phone.getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, asked.getAction());
		assertEquals("package:com.example.red", asked.getDataString());
	}
}
