/*
 * Tests two HelpUtility helpers against hand-built images: mask, whose result is checked pixel by
 * pixel for size, offset and turn, and isCovered, which is checked just inside, on and beyond the
 * edges of its square.
 */
package com.gallera.Launcher3DIcon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The icon helpers that HelpUtility offers to callers. */
@RunWith(RobolectricTestRunner.class)
public class HelpUtilityTest {
	/**
	 * An ARGB int, the form Bitmap.getPixel returns, so pixels compare to it directly.
	 */
	private static final int RED = 0xffd03030;

	/** A drawable of the given size, opaque red over the left width pixels and clear beyond. */
	private static Drawable image(int w, int h, int opaqueWidth) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < opaqueWidth; x++) for (int y = 0; y < h; y++) bitmap.setPixel(x, y, RED);
		return HelpUtility.bitmapToDrawble(bitmap, RuntimeEnvironment.getApplication());
	}

	@Test
	public void maskKeepsTheMovedIconWhereTheMaskIsOpaque() {
		// The result takes the second image's 20 by 20 size; (15, 5) lies outside both the 10 by
		// 10 icon and the mask's opaque left half.
		Bitmap halfMasked = HelpUtility.mask(image(10, 10, 10), image(20, 20, 10), 0, 0, 0, 0, 0);
		assertEquals(20, halfMasked.getWidth());
		assertEquals(20, halfMasked.getHeight());
		assertEquals(RED, halfMasked.getPixel(5, 5));
		// >>> 24 leaves only the alpha byte; 0 means fully transparent.
		assertEquals(0, halfMasked.getPixel(15, 5) >>> 24);

		// Offset (8, 6) places the icon over x 8 to 17 and y 6 to 15, so (12, 10) is inside, while
		// (4, 10) lies to its left and (12, 3) above it.
		Bitmap moved = HelpUtility.mask(image(10, 10, 10), image(20, 20, 20), 8, 6, 0, 0, 0);
		assertEquals(RED, moved.getPixel(12, 10));
		assertEquals(0, moved.getPixel(4, 10) >>> 24);
		assertEquals(0, moved.getPixel(12, 3) >>> 24);

		// The left half turned 90 degrees clockwise about the mask's centre becomes the top half.
		Bitmap turned = HelpUtility.mask(image(20, 20, 10), image(20, 20, 20), 0, 0, 90, 0.5f, 0.5f);
		assertEquals(RED, turned.getPixel(15, 5));
		assertEquals(0, turned.getPixel(5, 15) >>> 24);
	}

	@Test
	public void isCoveredOnlyStrictlyInsideTheSquare() {
		// Read as a square centred on (10, 10) that reaches 5 each way: (14.9, 5.1) is 4.9 off on
		// each axis and so inside, (15, 10) and (10, 5) lie on the edge, and (16, 10) lies beyond
		// it.
		Vector3 square = new Vector3(10, 10, 5);
		assertTrue(HelpUtility.isCovered(new Vector2(14.9f, 5.1f), square));
		assertFalse(HelpUtility.isCovered(new Vector2(15, 10), square));
		assertFalse(HelpUtility.isCovered(new Vector2(10, 5), square));
		assertFalse(HelpUtility.isCovered(new Vector2(16, 10), square));
	}
}
