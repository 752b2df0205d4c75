/*
 * Checks the frame browser that the launcher opens. The launch intent must name
 * SelectFrameActivity, and its flipper holds four pages starting at the first. Arrows and flings
 * move between the pages. A thumbnail tap starts CreatePhotoActivity with that frame's drawable in
 * the frames extra, and a resume resets CommanUtil.chkC to 0.
 */
package com.belvalix.famous.pframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {

	ActivityController<SelectFrameActivity> start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.belvalix.famous.pframe");
		assertEquals(SelectFrameActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(SelectFrameActivity.class, launch).setup();
	}

	@Test
	public void launcherOpensTheFrameBrowser() {
		SelectFrameActivity activity = start().get();
		assertEquals(4, activity.page.getChildCount());
		assertEquals(0, activity.page.getDisplayedChild());
	}

	/**
	 * Builds a down and an up event at the same height and hands them straight to the activity's
	 * gesture listener with zero velocity, so the flings differ only in their x positions.
	 */
	void fling(SelectFrameActivity activity, float fromX, float toX) {
		activity.simpleOnGestureListener.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
				MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 100, 0), 0, 0);
	}

	@Test
	public void arrowsAndFlingsFlipPages() {
		SelectFrameActivity activity = start().get();
		ViewFlipper flipper = activity.findViewById(R.id.flipper);
		activity.imgLeft.performClick();
		assertEquals(1, flipper.getDisplayedChild());
		activity.imgRight.performClick();
		assertEquals(0, flipper.getDisplayedChild());
		// A 50-pixel move to the left shows the next page and 50 to the right the previous one;
		// the two 20-pixel moves, one each way, must leave the page where it was at 1.
		fling(activity, 300, 250);
		assertEquals(1, flipper.getDisplayedChild());
		fling(activity, 300, 280);
		fling(activity, 280, 300);
		assertEquals(1, flipper.getDisplayedChild());
		fling(activity, 250, 300);
		assertEquals(0, flipper.getDisplayedChild());
	}

	@Test
	public void tappingAThumbnailStartsCreatePhotoWithItsFrame() {
		SelectFrameActivity activity = start().get();
		activity.findViewById(R.id.imgF5).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CreatePhotoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(R.drawable.frame_5, next.getIntExtra("frames", 0));
	}

	@Test
	public void resumeResetsTheEditorCounter() {
		ActivityController<SelectFrameActivity> controller = start();
		// chkC is set to 3 by hand so that the reset on resume can be seen.
		CommanUtil.chkC = 3;
		controller.pause().resume();
		assertEquals(0, CommanUtil.chkC);
	}
}
