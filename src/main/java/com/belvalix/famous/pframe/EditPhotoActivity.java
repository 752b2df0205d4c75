/*
 * Shows a photo passed in through CommanUtil.bitGet and lets the user blend one of twenty drawable
 * overlays onto it or run one of twenty-nine ImageFilters effects, publishing each result in
 * CommanUtil.bitSave. Overlays and filters both start from bitOri, the photo as it was on entry,
 * so picking a second one replaces the first instead of stacking on it. Filters run in a doBack
 * AsyncTask behind a non-cancelable progress dialog, while overlays are drawn on the UI thread.
 * Banner and interstitial ads are requested in onCreate, and the interstitial is shown as soon as
 * it loads.
 */
package com.belvalix.famous.pframe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cupl.adapter.GalleryImageAdapter;
import com.cupl.kpbird.imageeffect.ImageFilters;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class EditPhotoActivity extends Activity {

	ImageView img, imgOverly, imgEffect, imgDone;
	Gallery gall_Overly, gall_Effect;
	ProgressDialog pDialog;
	private InterstitialAd interstitial;

	/**
	 * Overlay drawables in gallery order; the tapped gallery position indexes this array directly,
	 * and the resource id is passed to setOverlays.
	 */
	int[] overly = { R.drawable.overlay1, R.drawable.overlay2,
			R.drawable.overlay3, R.drawable.overlay4, R.drawable.overlay5,
			R.drawable.overlay6, R.drawable.overlay7, R.drawable.overlay8,
			R.drawable.overlay9, R.drawable.overlay10, R.drawable.overlay11,
			R.drawable.overlay12, R.drawable.overlay13, R.drawable.overlay14,
			R.drawable.overlay15, R.drawable.overlay16, R.drawable.overlay17,
			R.drawable.overlay18, R.drawable.overlay19, R.drawable.overlay20 };

	/**
	 * Effect thumbnails in gallery order, 29 entries; position p runs doBack case p + 1, so this
	 * order must match the switch in doInBackground or thumbnails will show the wrong effect.
	 */
	int[] effect = { R.drawable.effect_black, R.drawable.effect_boost_1,
			R.drawable.effect_boost_2, R.drawable.effect_boost_3,
			R.drawable.effect_brightness, R.drawable.effect_color_red,
			R.drawable.effect_color_green, R.drawable.effect_color_blue,
			R.drawable.effect_color_depth_64, R.drawable.effect_color_depth_32,
			R.drawable.effect_contrast, R.drawable.effect_emboss,
			R.drawable.effect_engrave, R.drawable.effect_flea,
			R.drawable.effect_gaussian_blue, R.drawable.effect_gamma,
			R.drawable.effect_grayscale, R.drawable.effect_hue,
			R.drawable.effect_invert, R.drawable.effect_mean_remove,
			R.drawable.effect_saturation, R.drawable.effect_sepia,
			R.drawable.effect_sepia_green, R.drawable.effect_sepia_blue,
			R.drawable.effect_smooth, R.drawable.effect_sheding_cyan,
			R.drawable.effect_sheding_yellow, R.drawable.effect_sheding_green,
			R.drawable.effect_tint };

	/**
	 * bitOri is the source for every edit; bitEff receives each filter result on the background
	 * thread and is read back in onPostExecute.
	 */
	Bitmap bitOri, bitDone = null, bitEff = null;

	/**
	 * One filter instance is shared by all doBack tasks.
	 */
	ImageFilters imgFilter = new ImageFilters();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_photo_activity);

		// load admob banner ad
		try {
			// Any exception during ad setup is swallowed, so the editor still opens without ads.
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(CommanUtil.BANNER_AD_PUB_ID);
			RelativeLayout layout = findViewById(R.id.adView);
			layout.addView(adView);
			// The same request object is used for both the banner and the interstitial.
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(CommanUtil.INTRESTITIAL_AD_PUB_ID);
			interstitial.loadAd(adRequest);

			// The interstitial is shown as soon as it finishes loading, over the editor; load
			// failures are ignored.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});
		} catch (Exception e) {
		}

		img = findViewById(R.id.imgShowGet);
		// CommanUtil.bitGet must be set before this screen starts; bitSave and bitOri begin as
		// that same Bitmap, so leaving without edits returns the incoming photo.
		img.setImageBitmap(CommanUtil.bitGet);
		CommanUtil.bitSave = CommanUtil.bitGet;
		bitOri = CommanUtil.bitSave;

		CommanUtil.chkF = 1;
		// chkC goes up by one on each onCreate of this screen.
		CommanUtil.chkC++;

		// One dialog is reused by every filter task; it cannot be cancelled, which blocks input
		// while a filter runs.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);

		gall_Overly = findViewById(R.id.gallryOvetly);
		gall_Overly.setAdapter(new GalleryImageAdapter(this, overly));
		gall_Overly
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						setOverlays(overly[position]);
					}
				});

		gall_Effect = findViewById(R.id.gallryEffect);
		gall_Effect.setAdapter(new GalleryImageAdapter(this, effect));
		gall_Effect
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// The zero-based position goes to setEffects, which turns it into a
						// one-based task code.
						setEffects(position);
					}
				});

		imgOverly = findViewById(R.id.imgSetOverlays);
		imgOverly.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each button toggles its own gallery and hides the other, so at most one gallery
				// is visible at a time.
				if (gall_Overly.getVisibility() == View.GONE) {
					gall_Overly.setVisibility(View.VISIBLE);

				} else {
					gall_Overly.setVisibility(View.GONE);
				}

				gall_Effect.setVisibility(View.GONE);
			}
		});

		imgEffect = findViewById(R.id.imgSetEffect);
		imgEffect.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (gall_Effect.getVisibility() == View.GONE) {
					gall_Effect.setVisibility(View.VISIBLE);
				} else {
					gall_Effect.setVisibility(View.GONE);
				}

				gall_Overly.setVisibility(View.GONE);
			}
		});

		imgDone = findViewById(R.id.imgEditDone);
		imgDone.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// No result intent is sent; the caller gets the edit only through
				// CommanUtil.bitSave.
				finish();
			}
		});
	}

	public void setOverlays(int id) {
		// This local shadows the bitEff field and is decoded at the drawable's own size.
		Bitmap bitEff = BitmapFactory.decodeResource(getResources(), id);

		try {
			// Alpha 50 of 255 makes the overlay about 20% opaque over bitOri, discarding any
			// earlier overlay or filter.
			CommanUtil.bitSave = setOverlay(bitOri, bitEff, 50);
			img.setImageBitmap(CommanUtil.bitSave);
		} catch (NullPointerException | OutOfMemoryError e) {
			Toast.makeText(this, "Something wrong! Try again!",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Returns a new ARGB_8888 bitmap the size of bitMain, with bitMain drawn fully opaque and
	 * bitEff stretched to the same size on top at alpha traMain (0 to 255); for a 1080x720 photo
	 * the overlay is scaled to 1080x720.
	 */
	public static Bitmap setOverlay(Bitmap bitMain, Bitmap bitEff, int traMain) {
		Bitmap newBit = null;
		int width = 0;
		int height = 0;

		width = bitMain.getWidth();
		height = bitMain.getHeight();
		newBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		try {
			// With filter false the stretch does no smoothing between pixels.
			bitEff = Bitmap.createScaledBitmap(bitEff, width, height, false);
		} catch (OutOfMemoryError e) {
			// fall back to drawing the unscaled overlay
		}
		Canvas canvas = new Canvas(newBit);
		// A null paint draws the main photo at full opacity.
		canvas.drawBitmap(bitMain, 0, 0, null);

		Paint paintEff = new Paint();
		paintEff.setAlpha(traMain);
		canvas.drawBitmap(bitEff, 0, 0, paintEff);

		return newBit;
	}

	/**
	 * Maps gallery position to task code by adding one: position 0 runs case 1 (black), position
	 * 28 runs case 29 (tint); any other index starts nothing. Each tap starts a new task.
	 */
	public void setEffects(int index) {
		switch (index) {

		case 0:
			new doBack(1).execute();
			break;

		case 1:
			new doBack(2).execute();
			break;

		case 2:
			new doBack(3).execute();
			break;

		case 3:
			new doBack(4).execute();
			break;

		case 4:
			new doBack(5).execute();
			break;

		case 5:
			new doBack(6).execute();
			break;

		case 6:
			new doBack(7).execute();
			break;

		case 7:
			new doBack(8).execute();
			break;

		case 8:
			new doBack(9).execute();
			break;

		case 9:
			new doBack(10).execute();
			break;

		case 10:
			new doBack(11).execute();
			break;

		case 11:
			new doBack(12).execute();
			break;

		case 12:
			new doBack(13).execute();
			break;

		case 13:
			new doBack(14).execute();
			break;

		case 14:
			new doBack(15).execute();
			break;

		case 15:
			new doBack(16).execute();
			break;

		case 16:
			new doBack(17).execute();
			break;

		case 17:
			new doBack(18).execute();
			break;

		case 18:
			new doBack(19).execute();
			break;

		case 19:
			new doBack(20).execute();
			break;

		case 20:
			new doBack(21).execute();
			break;

		case 21:
			new doBack(22).execute();
			break;

		case 22:
			new doBack(23).execute();
			break;

		case 23:
			new doBack(24).execute();
			break;

		case 24:
			new doBack(25).execute();
			break;

		case 25:
			new doBack(26).execute();
			break;

		case 26:
			new doBack(27).execute();
			break;

		case 27:
			new doBack(28).execute();
			break;

		case 28:
			new doBack(29).execute();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back only delegates, so it leaves bitSave holding the latest edit, just as Done does.
		super.onBackPressed();
	}

	/**
	 * Runs one filter chosen by chk_eff (1 to 29) on bitOri off the UI thread, then shows the
	 * result and closes the dialog on the UI thread.
	 */
	private class doBack extends AsyncTask<Void, Void, Void> {

		int chk_eff = 0;

		public doBack(int effectCase) {
			chk_eff = effectCase;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the dialog is up before filtering
			// starts.
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The result goes through the bitEff field rather than the return value; a code
			// outside 1 to 29 leaves bitEff as it was.
			switch (chk_eff) {

			case 1:
				bitEff = imgFilter.applyBlackFilter(bitOri);
				break;

			case 2:
				bitEff = imgFilter.applyBoostEffect(bitOri, 1, 1);
				break;

			case 3:
				bitEff = imgFilter.applyBoostEffect(bitOri, 2, 1);
				break;

			case 4:
				bitEff = imgFilter.applyBoostEffect(bitOri, 3, 3.0f);
				break;

			case 5:
				bitEff = imgFilter.applyBrightnessEffect(bitOri, 80);
				break;

			case 6:
				bitEff = imgFilter.applyColorFilterEffect(bitOri, 255, 0, 0);
				break;

			case 7:
				bitEff = imgFilter.applyColorFilterEffect(bitOri, 0, 255, 0);
				break;

			case 8:
				bitEff = imgFilter.applyColorFilterEffect(bitOri, 0, 0, 255);
				break;

			case 9:
				bitEff = imgFilter.applyDecreaseColorDepthEffect(bitOri, 64);
				break;

			case 10:
				bitEff = imgFilter.applyDecreaseColorDepthEffect(bitOri, 32);
				break;

			case 11:
				bitEff = imgFilter.applyContrastEffect(bitOri, 70);
				break;

			case 12:
				bitEff = imgFilter.applyEmbossEffect(bitOri);
				break;

			case 13:
				bitEff = imgFilter.applyEngraveEffect(bitOri);
				break;

			case 14:
				bitEff = imgFilter.applyFleaEffect(bitOri);
				break;

			case 15:
				bitEff = imgFilter.applyGaussianBlurEffect(bitOri);
				break;

			case 16:
				bitEff = imgFilter.applyGammaEffect(bitOri, 1.8, 1.8, 1.8);
				break;

			case 17:
				bitEff = imgFilter.applyGreyscaleEffect(bitOri);
				break;

			case 18:
				bitEff = imgFilter.applyHueFilter(bitOri, 2);
				break;

			case 19:
				bitEff = imgFilter.applyInvertEffect(bitOri);
				break;

			case 20:
				bitEff = imgFilter.applyMeanRemovalEffect(bitOri);
				break;

			case 21:
				bitEff = imgFilter.applySaturationFilter(bitOri, 1);
				break;

			case 22:
				bitEff = imgFilter
						.applySepiaToningEffect(bitOri, 10, 1.5, 0.6, 0.12);
				break;

			case 23:
				bitEff = imgFilter.applySepiaToningEffect(bitOri, 10, 0.88,
						2.45, 1.43);
				break;

			case 24:
				bitEff = imgFilter
						.applySepiaToningEffect(bitOri, 10, 1.2, 0.87, 2.1);
				break;

			case 25:
				bitEff = imgFilter.applySmoothEffect(bitOri, 100);
				break;

			case 26:
				bitEff = imgFilter.applyShadingFilter(bitOri, Color.CYAN);
				break;

			case 27:
				bitEff = imgFilter.applyShadingFilter(bitOri, Color.YELLOW);
				break;

			case 28:
				bitEff = imgFilter.applyShadingFilter(bitOri, Color.GREEN);
				break;

			case 29:
				bitEff = imgFilter.applyTintEffect(bitOri, 100);
				break;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// The new filter output replaces bitSave, dropping any overlay applied earlier.
				CommanUtil.bitSave = bitEff;
				img.setImageBitmap(CommanUtil.bitSave);
			} catch (NullPointerException | OutOfMemoryError e) {

				Toast.makeText(EditPhotoActivity.this,
						"Something wrong! Try again!", Toast.LENGTH_SHORT)
						.show();
				finish();
			}

			// The dialog is closed after the result is shown, and on the error path too.
			if (pDialog.isShowing())
				pDialog.dismiss();

		}

	}
}
