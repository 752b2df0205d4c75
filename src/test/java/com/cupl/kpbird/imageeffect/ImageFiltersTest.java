/*
 * Checks ImageFilters on flat 3x3 bitmaps, reading only the centre pixel. Point filters are
 * compared with colours worked by hand from rgb(200, 100, 40), and convolutions with what a flat
 * image must give. The flea effect is checked only for size and alpha. The last point assertion
 * shows that the source stays unchanged.
 */
package com.cupl.kpbird.imageeffect;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFiltersTest {
	ImageFilters filters = new ImageFilters();
	int photo = Color.rgb(200, 100, 40);

	static Bitmap flat(int color) {
		int[] px = new int[9];
		java.util.Arrays.fill(px, color);
		return Bitmap.createBitmap(px, 3, 3, Bitmap.Config.ARGB_8888);
	}

	static void assertColor(int expected, Bitmap result) {
		assertEquals(3, result.getWidth());
		assertEquals(Integer.toHexString(expected), Integer.toHexString(result.getPixel(1, 1)));
	}

	@Test
	public void pointFiltersGiveTheirStatedPixels() {
		Bitmap src = flat(photo);
		assertColor(Color.rgb(55, 155, 215), filters.applyInvertEffect(src));
		// 0.299 * 200 + 0.587 * 100 + 0.114 * 40 = 59.8 + 58.7 + 4.56 = 123.06, cut to 123.
		assertColor(Color.rgb(123, 123, 123), filters.applyGreyscaleEffect(src));
		assertColor(Color.rgb(255, 180, 120), filters.applyBrightnessEffect(src, 80));
		assertColor(Color.rgb(192, 64, 0), filters.applyDecreaseColorDepthEffect(src, 64));
		assertColor(Color.rgb(255, 100, 40), filters.applyBoostEffect(src, 1, 1));
		assertColor(Color.rgb(0, 100, 0), filters.applyColorFilterEffect(src, 0, 255, 0));
		// Contrast 70 scales by 1.7 about 128: 200 gives 72 * 1.7 + 128 = 250.4, and 40 gives -88
		// * 1.7 + 128 = -21.6, clamped to 0.
		assertColor(Color.rgb(250, 80, 0), filters.applyContrastEffect(src, 70));
		assertColor(Color.rgb(138, 129, 124), filters.applySepiaToningEffect(src, 10, 1.5, 0.6, 0.12));
		assertColor(Color.rgb(200, 100, 0), filters.applyShadingFilter(src, Color.YELLOW));
		assertColor(Color.BLACK, filters.applyBlackFilter(flat(Color.rgb(60, 60, 60))));
		assertColor(photo, filters.applyBlackFilter(src));
		// 255 * (64 / 255) ^ (1 / 1.8) is about 118.3, truncated to 118.
		assertColor(Color.rgb(118, 118, 118), filters.applyGammaEffect(flat(Color.rgb(64, 64, 64)), 1.8, 1.8, 1.8));
		assertColor(Color.GREEN, filters.applyTintEffect(flat(Color.RED), 120));
		assertColor(Color.BLUE, filters.applyHueFilter(flat(Color.GREEN), 2));
		// Saturation 0.5 is doubled by level 1 to reach 1, so green and blue fall to 0.
		assertColor(Color.rgb(200, 0, 0), filters.applySaturationFilter(flat(Color.rgb(200, 100, 100)), 1));
		assertColor(photo, src);
	}

	@Test
	public void convolutionsOfAFlatImage() {
		Bitmap src = flat(photo);
		assertColor(photo, filters.applyGaussianBlurEffect(src));
		assertColor(photo, filters.applySmoothEffect(src, 100));
		assertColor(photo, filters.applyMeanRemovalEffect(src));
		// On a flat image only each kernel's sum matters. Blur and smooth divide back to 1 and
		// mean removal sums to 1, while emboss and engrave sum to 0 and leave their offsets of 127
		// and 95.
		assertColor(Color.rgb(127, 127, 127), filters.applyEmbossEffect(src));
		assertColor(Color.rgb(95, 95, 95), filters.applyEngraveEffect(src));
	}

	@Test
	public void fleaKeepsSizeAndAlpha() {
		Bitmap src = flat(Color.argb(128, 200, 100, 40));
		Bitmap result = filters.applyFleaEffect(src);
		assertEquals(3, result.getHeight());
		for (int x = 0; x < 3; x++)
			assertEquals(128, Color.alpha(result.getPixel(x, 2)));
	}
}
