/*
 * Drives CreatePhotoActivity through a whole round. The frame id from the intent is shown, and the
 * choose button asks for any image. A picked PNG is decoded into CommanUtil.bitGet and opens the
 * editor. After the editor's done click and a pause and resume, the editor's result appears under
 * the frame.
 */
package com.belvalix.famous.pframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreatePhotoActivityTest {

	@Test
	public void showsTheFramePicksAPhotoAndShowsTheEditorsResult() throws Exception {
		Intent intent = new Intent().putExtra("frames", R.drawable.frame_3);
		ActivityController<CreatePhotoActivity> controller = Robolectric.buildActivity(CreatePhotoActivity.class, intent).setup();
		CreatePhotoActivity activity = controller.get();
		assertEquals(R.drawable.frame_3, shadowOf(activity.imgFrame.getDrawable()).getCreatedFromResId());

		activity.btnChoose.performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A two-pixel PNG, red then blue, is written to a temporary file and returned as the
		// picker's result, so reading pixel (1, 0) back as blue shows that this file was decoded.
		File photo = File.createTempFile("photo", ".png");
		Bitmap.createBitmap(new int[] { Color.RED, Color.BLUE }, 2, 1, Bitmap.Config.ARGB_8888)
				.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(Color.BLUE, CommanUtil.bitGet.getPixel(1, 0));
		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());

		// Before the editor runs, chkF is 0 and onResume shows nothing; the editor's done click
		// must leave chkF at 1 for the assertion after the pause and resume to hold.
		assertNull(activity.imgPhoto.getDrawable());
		Robolectric.buildActivity(EditPhotoActivity.class, edit).setup().get().imgDone.performClick();
		controller.pause().resume();
		assertSame(CommanUtil.bitSave, ((BitmapDrawable) activity.imgPhoto.getDrawable()).getBitmap());
	}
}
