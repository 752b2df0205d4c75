package com.cupl.kpbird.imageeffect;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * The editor's effects. Each returns a new bitmap of the source's size and leaves the source as
 * it is; every pixel keeps its alpha and each channel is clamped to 0..255.
 */
public class ImageFilters {

	/**
	 * Returns the whole ARGB colour of the output pixel for one input pixel's channels.
	 */
	interface PixelOp {
		int apply(int a, int r, int g, int b);
	}

	interface HsvOp {
		void apply(float[] hsv);
	}

	/**
	 * The row stride is w, so pixel (x, y) is at px[y * w + x].
	 */
	static int[] pixels(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] px = new int[w * h];
		src.getPixels(px, 0, w, 0, 0, w, h);
		return px;
	}

	static Bitmap bitmap(int[] px, int w, int h) {
		// The output is always ARGB_8888, whatever the source's config.
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(px, 0, w, 0, 0, w, h);
		return out;
	}

	static Bitmap map(Bitmap src, PixelOp op) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			px[i] = op.apply(Color.alpha(c), Color.red(c), Color.green(c), Color.blue(c));
		}
		return bitmap(px, src.getWidth(), src.getHeight());
	}

	static Bitmap mapHsv(Bitmap src, final HsvOp op) {
		// One hsv buffer serves every pixel; RGBToHSV refills it before each op, so nothing
		// carries over between pixels.
		final float[] hsv = new float[3];
		return map(src, (a, r, g, b) -> {
			Color.RGBToHSV(r, g, b, hsv);
			op.apply(hsv);
			return Color.HSVToColor(a, hsv);
		});
	}

	static int argb(int a, double r, double g, double b) {
		return Color.argb(a, clamp(r), clamp(g), clamp(b));
	}

	static int clamp(double v) {
		// The cast also truncates: 127.9 becomes 127.
		return (int) Math.max(0, Math.min(255, v));
	}

	static int grey(int r, int g, int b) {
		// The weights sum to 1, so grey stays in 0..255; (200, 100, 40) gives 123.
		return (int) (0.299 * r + 0.587 * g + 0.114 * b);
	}

	/**
	 * 3x3 convolution: each channel is the kernel's weighted sum of the pixel and its neighbours
	 * (edges repeated), divided by factor, plus offset.
	 */
	static Bitmap convolve(Bitmap src, double[] kernel, double factor, double offset) {
		int w = src.getWidth(), h = src.getHeight();
		int[] in = pixels(src), out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				double r = 0, g = 0, b = 0;
				for (int k = 0; k < 9; k++) {
					// k % 3 - 1 and k / 3 - 1 run the offsets -1..1 row by row: k 0 is the
					// upper-left neighbour and k 4 the pixel itself.
					int nx = Math.max(0, Math.min(w - 1, x + k % 3 - 1));
					int ny = Math.max(0, Math.min(h - 1, y + k / 3 - 1));
					int c = in[ny * w + nx];
					r += kernel[k] * Color.red(c);
					g += kernel[k] * Color.green(c);
					b += kernel[k] * Color.blue(c);
				}
				// Alpha comes from the centre pixel and is not convolved.
				out[y * w + x] = argb(Color.alpha(in[y * w + x]), r / factor + offset,
						g / factor + offset, b / factor + offset);
			}
		}
		return bitmap(out, w, h);
	}

	/** Pixels darker than a third of full brightness turn black. */
	public Bitmap applyBlackFilter(Bitmap src) {
		return map(src, (a, r, g, b) -> grey(r, g, b) < 85 ? Color.argb(a, 0, 0, 0)
				: Color.argb(a, r, g, b));
	}

	/** Raises one channel (type 1 red, 2 green, 3 blue) by percent, 1 being 100%. */
	public Bitmap applyBoostEffect(Bitmap src, final int type, final float percent) {
		// Percent 1 doubles the channel: red 200 becomes 400, clamped to 255.
		final double f = 1 + percent;
		return map(src, (a, r, g, b) -> argb(a, type == 1 ? r * f : r, type == 2 ? g * f : g,
				type == 3 ? b * f : b));
	}

	public Bitmap applyBrightnessEffect(Bitmap src, final int value) {
		return map(src, (a, r, g, b) -> argb(a, r + value, g + value, b + value));
	}

	/** Scales each channel by its level out of 255. */
	public Bitmap applyColorFilterEffect(Bitmap src, final double red, final double green,
			final double blue) {
		return map(src, (a, r, g, b) -> argb(a, r * red / 255, g * green / 255, b * blue / 255));
	}

	/** Rounds each channel down to a multiple of step. */
	public Bitmap applyDecreaseColorDepthEffect(Bitmap src, final int step) {
		// Step must not be 0, or the integer division throws; with 64, 200 becomes 192 and 40
		// becomes 0.
		return map(src, (a, r, g, b) -> Color.argb(a, r / step * step, g / step * step, b / step * step));
	}

	/** Stretches each channel away from the middle (128) by value percent. */
	public Bitmap applyContrastEffect(Bitmap src, final double value) {
		// Value 70 gives f 1.7, so red 200 becomes 72 * 1.7 + 128 = 250.4, kept as 250.
		final double f = (100 + value) / 100;
		return map(src, (a, r, g, b) -> argb(a, (r - 128) * f + 128, (g - 128) * f + 128,
				(b - 128) * f + 128));
	}

	public Bitmap applyEmbossEffect(Bitmap src) {
		// The weights sum to 0, so a flat area becomes the offset grey 127.
		return convolve(src, new double[] { -1, 0, -1, 0, 4, 0, -1, 0, -1 }, 1, 127);
	}

	public Bitmap applyEngraveEffect(Bitmap src) {
		// The weights sum to 0, so a flat area becomes the offset grey 95.
		return convolve(src, new double[] { -2, 0, 0, 0, 2, 0, 0, 0, 0 }, 1, 95);
	}

	/** Sets about one pixel in ten to a random colour. */
	public Bitmap applyFleaEffect(Bitmap src) {
		final Random random = new Random();
		// Each pixel draws anew, so results differ from call to call.
		return map(src, (a, r, g, b) -> random.nextInt(10) == 0
				? Color.argb(a, random.nextInt(256), random.nextInt(256), random.nextInt(256))
				: Color.argb(a, r, g, b));
	}

	public Bitmap applyGaussianBlurEffect(Bitmap src) {
		// The weights sum to the factor 16, so a flat area keeps its colour.
		return convolve(src, new double[] { 1, 2, 1, 2, 4, 2, 1, 2, 1 }, 16, 0);
	}

	/** Each channel c becomes 255 * (c / 255) ^ (1 / gamma). */
	public Bitmap applyGammaEffect(Bitmap src, final double red, final double green,
			final double blue) {
		// Gamma 1.8 lifts 64 to about 118.
		return map(src, (a, r, g, b) -> argb(a, 255 * Math.pow(r / 255.0, 1 / red),
				255 * Math.pow(g / 255.0, 1 / green), 255 * Math.pow(b / 255.0, 1 / blue)));
	}

	public Bitmap applyGreyscaleEffect(Bitmap src) {
		return map(src, (a, r, g, b) -> {
			int y = grey(r, g, b);
			return Color.argb(a, y, y, y);
		});
	}

	/** Multiplies the hue by level. */
	public Bitmap applyHueFilter(Bitmap src, final int level) {
		// The modulo keeps the hue below 360: green at 120 with level 2 gives 240, blue.
		return mapHsv(src, hsv -> hsv[0] = hsv[0] * level % 360);
	}

	public Bitmap applyInvertEffect(Bitmap src) {
		return map(src, (a, r, g, b) -> Color.argb(a, 255 - r, 255 - g, 255 - b));
	}

	public Bitmap applyMeanRemovalEffect(Bitmap src) {
		// The weights sum to 1, so flat areas keep their colour while edges sharpen.
		return convolve(src, new double[] { -1, -1, -1, -1, 9, -1, -1, -1, -1 }, 1, 0);
	}

	/** Raises the saturation by level, 1 being 100%. */
	public Bitmap applySaturationFilter(Bitmap src, final int level) {
		// Level 1 doubles the saturation, capped at 1: (200, 100, 100) goes from 0.5 to 1, giving
		// (200, 0, 0).
		return mapHsv(src, hsv -> hsv[1] = Math.min(1, hsv[1] * (1 + level)));
	}

	/** Greyscale, then each channel raised by depth times its factor. */
	public Bitmap applySepiaToningEffect(Bitmap src, final int depth, final double red,
			final double green, final double blue) {
		return map(src, (a, r, g, b) -> {
			int y = grey(r, g, b);
			// Depth multiplies each factor before adding: depth 10 with 1.5 adds 15 to red.
			return argb(a, y + depth * red, y + depth * green, y + depth * blue);
		});
	}

	/** Smoothing blur; value is the centre pixel's weight against 1 for each neighbour. */
	public Bitmap applySmoothEffect(Bitmap src, double value) {
		// The divisor value + 8 is the weights' sum, so flat areas keep their colour.
		return convolve(src, new double[] { 1, 1, 1, 1, value, 1, 1, 1, 1 }, value + 8, 0);
	}

	/** Multiplies each pixel by the shading colour. */
	public Bitmap applyShadingFilter(Bitmap src, final int shadingColor) {
		// Yellow (255, 255, 0) keeps red and green and removes blue.
		final double sr = Color.red(shadingColor) / 255.0, sg = Color.green(shadingColor) / 255.0,
				sb = Color.blue(shadingColor) / 255.0;
		return map(src, (a, r, g, b) -> argb(a, r * sr, g * sg, b * sb));
	}

	/** Turns the hue by degree. */
	public Bitmap applyTintEffect(Bitmap src, final int degree) {
		// Adding and then taking the modulo wraps past 360: 300 + 120 gives 60.
		return mapHsv(src, hsv -> hsv[0] = (hsv[0] + degree) % 360);
	}
}
