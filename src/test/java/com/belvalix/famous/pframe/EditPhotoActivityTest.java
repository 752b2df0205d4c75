/*
 * Checks the editor screen built around the photo in CommanUtil.bitGet. The two toggles swap which
 * gallery is visible, and an overlay thumbnail blends into a new bitSave that the main image
 * shows. Each effect thumbnail runs its own filter, done finishes the screen, and a missing photo
 * ends in a toast and a finish.
 */
package com.belvalix.famous.pframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoActivityTest {

	/**
	 * A flat 2x2 bitmap of one colour goes into bitGet before each build, so any single pixel of
	 * the result stands for all of it.
	 */
	EditPhotoActivity edit(int color) {
		CommanUtil.bitGet = Bitmap.createBitmap(new int[] { color, color, color, color }, 2, 2, Bitmap.Config.ARGB_8888);
		return Robolectric.buildActivity(EditPhotoActivity.class).setup().get();
	}

	@Test
	public void togglesShowOneGalleryAtATime() {
		EditPhotoActivity activity = edit(Color.BLUE);
		activity.imgOverly.performClick();
		assertEquals(View.VISIBLE, activity.gall_Overly.getVisibility());
		activity.imgEffect.performClick();
		assertEquals(View.VISIBLE, activity.gall_Effect.getVisibility());
		assertEquals(View.GONE, activity.gall_Overly.getVisibility());
		activity.imgEffect.performClick();
		assertEquals(View.GONE, activity.gall_Effect.getVisibility());
	}

	@Test
	public void overlayIsDrawnOverThePhotoAtAlpha50() {
		EditPhotoActivity activity = edit(Color.BLUE);
		activity.gall_Overly.performItemClick(null, 0, 0);
		Bitmap result = CommanUtil.bitSave;
		assertNotSame(CommanUtil.bitGet, result);
		assertEquals(2, result.getWidth());
		int pixel = result.getPixel(1, 1);
		// overlay1 is red: 50/255 of it over the blue photo
		assertEquals(50, Color.red(pixel), 2);
		// Blue keeps 255 * (255 - 50) / 255 = 205 of the photo; the delta of 2 allows for rounding
		// in the blend.
		assertEquals(205, Color.blue(pixel), 2);
		assertSame(result, ((BitmapDrawable) activity.img.getDrawable()).getBitmap());
	}

	@Test
	public void eachEffectThumbnailRunsItsOwnFilter() {
		// Any AsyncTask's background work runs inline, and idling the main looper then lets each
		// click's filter and dialog finish before the pixel is read.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		EditPhotoActivity activity = edit(Color.rgb(200, 100, 50));
		// Pairs of an effect drawable id and the pixel expected from rgb(200, 100, 50). For
		// example, invert gives (55, 155, 205), and cyan shading zeroes red and keeps green 100
		// and blue 50.
		int[] runs = { R.drawable.effect_color_red, Color.rgb(200, 0, 0), R.drawable.effect_color_blue,
				Color.rgb(0, 0, 50), R.drawable.effect_invert, Color.rgb(55, 155, 205), R.drawable.effect_gamma,
				Color.rgb(222, 151, 103), R.drawable.effect_sheding_cyan, Color.rgb(0, 100, 50) };
		for (int i = 0; i < runs.length; i += 2) {
			int position = 0;
			// The position is found by searching the activity's effect array, so the test holds
			// whatever order the thumbnails are in.
			while (activity.effect[position] != runs[i])
				position++;
			activity.gall_Effect.performItemClick(null, position, position);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(runs[i + 1], CommanUtil.bitSave.getPixel(0, 0));
			assertFalse(activity.pDialog.isShowing());
		}
	}

	@Test
	public void doneFinishes() {
		EditPhotoActivity activity = edit(Color.BLUE);
		activity.imgDone.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void missingPhotoEndsInAToast() {
		CommanUtil.bitGet = null;
		EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class).setup().get();
		activity.gall_Overly.performItemClick(null, 0, 0);
		assertEquals("Something wrong! Try again!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
