package com.belvalix.famous.pframe;

import android.graphics.Bitmap;

/**
 * State shared between the screens: the ad unit ids, the photo handed to the editor (bitGet),
 * the editor's result (bitSave), chkF (1 once the editor has run) and the editor counter chkC.
 */
public class CommanUtil {
	// Google's published sample ad unit ids.
	public static String BANNER_AD_PUB_ID = "ca-app-pub-3940256099942544/6300978111";
	public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-3940256099942544/1033173712";

	public static int chkC, chkF;
	/**
	 * Static fields outlive each activity, so a bitmap stays referenced here until it is replaced.
	 */
	public static Bitmap bitGet, bitSave;
}
