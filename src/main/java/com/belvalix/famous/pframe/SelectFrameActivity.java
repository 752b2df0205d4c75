/*
 * Shows a flipping gallery of frame thumbnails and opens CreatePhotoActivity with the chosen
 * frame. onCreate inflates the layout, attaches a banner and an interstitial ad, loads four flip
 * animations and wires the two arrow images to SwipeRight and SwipeLeft. Horizontal flings that
 * reach onTouchEvent go through the gesture detector to the same two methods. selectFrame maps a
 * tapped thumbnail's view id to a frame drawable id and sends it in the "frames" extra. onResume
 * resets CommanUtil.chkC to 0.
 */
package com.belvalix.famous.pframe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SelectFrameActivity extends Activity{
	ViewFlipper page;
	/**
	 * The forward pair is used by SwipeLeft with showNext, and the backward pair by SwipeRight
	 * with showPrevious.
	 */
	Animation animFlipInForeward, animFlipOutForeward, animFlipInBackward, animFlipOutBackward;
	private InterstitialAd interstitial;
	ImageView imgLeft, imgRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_frame);
		
		///////// Advertisement Code ///////////
		try {
		      // Create the adView.
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(CommanUtil.BANNER_AD_PUB_ID);
			
	        // Add the AdView to the view hierarchy. The view will have no size
	        // until the ad is loaded.
	        RelativeLayout layout = findViewById(R.id.adView);
	        layout.addView(adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
	        // The interstitial reuses the banner's AdRequest and loads in the same pass, so both
	        // ad requests start when the screen is created.
	        interstitial = new InterstitialAd(this);
	        interstitial.setAdUnitId(CommanUtil.INTRESTITIAL_AD_PUB_ID);
	        interstitial.loadAd(adRequest);
	        // Because onAdLoaded shows the interstitial immediately, it appears over this screen
	        // as soon as the load finishes.
	        interstitial.setAdListener(new AdListener() {
				
				@Override
				public void onAdLoaded() {
					// Show the interstitial as soon as it has loaded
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
		///////// END -- Advertisement Code ///////////////
		
		page = findViewById(R.id.flipper);
		
		imgRight = findViewById(R.id.imgRight);
		imgLeft = findViewById(R.id.imgLeft);

		// The animations are loaded once here and reused on every page change, not reloaded per
		// swipe.
		animFlipInForeward = AnimationUtils.loadAnimation(this, R.anim.flipin);
		animFlipOutForeward = AnimationUtils.loadAnimation(this, R.anim.flipout);
		animFlipInBackward = AnimationUtils.loadAnimation(this, R.anim.flipin_reverse);
		animFlipOutBackward = AnimationUtils.loadAnimation(this, R.anim.flipout_reverse);
		
		// The right arrow calls SwipeRight, which moves to the previous page; the left arrow moves
		// to the next page.
		imgRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SwipeRight();
			}
		});
		imgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SwipeLeft();
			}
		});
	}
	
	public void selectFrame(View v){
		Intent inte = new Intent(this, CreatePhotoActivity.class);
		// An id that matches no case skips putExtra, yet the activity is still started, with no
		// "frames" extra.
		switch (v.getId()) {
		case R.id.imgF1:
			inte.putExtra("frames", R.drawable.frame_1);
			break;
		case R.id.imgF2:
			inte.putExtra("frames", R.drawable.frame_2);
			break;
		case R.id.imgF3:
			inte.putExtra("frames", R.drawable.frame_3);
			break;
		case R.id.imgF4:
			inte.putExtra("frames", R.drawable.frame_4);
			break;
		case R.id.imgF5:
			inte.putExtra("frames", R.drawable.frame_5);
			break;
		case R.id.imgF6:
			inte.putExtra("frames", R.drawable.frame_6);
			break;
		case R.id.imgF7:
			inte.putExtra("frames", R.drawable.frame_7);
			break;
		case R.id.imgF8:
			inte.putExtra("frames", R.drawable.frame_8);
			break;
		case R.id.imgF9:
			inte.putExtra("frames", R.drawable.frame_9);
			break;
		case R.id.imgF10:
			inte.putExtra("frames", R.drawable.frame_10);
			break;
		case R.id.imgF11:
			inte.putExtra("frames", R.drawable.frame_11);
			break;
		case R.id.imgF12:
			inte.putExtra("frames", R.drawable.frame_12);
			break;
		case R.id.imgF13:
			inte.putExtra("frames", R.drawable.frame_13);
			break;
		case R.id.imgF14:
			inte.putExtra("frames", R.drawable.frame_14);
			break;
		case R.id.imgF15:
			inte.putExtra("frames", R.drawable.frame_15);
			break;
		case R.id.imgF16:
			inte.putExtra("frames", R.drawable.frame_16);
			break;
		case R.id.imgF17:
			inte.putExtra("frames", R.drawable.frame_17);
			break;
		case R.id.imgF18:
			inte.putExtra("frames", R.drawable.frame_18);
			break;
		case R.id.imgF19:
			inte.putExtra("frames", R.drawable.frame_19);
			break;
		case R.id.imgF20:
			inte.putExtra("frames", R.drawable.frame_20);
			break;
		case R.id.imgF21:
			inte.putExtra("frames", R.drawable.frame_21);
			break;
		case R.id.imgF22:
			inte.putExtra("frames", R.drawable.frame_22);
			break;
		case R.id.imgF23:
			inte.putExtra("frames", R.drawable.frame_23);
			break;
		case R.id.imgF24:
			inte.putExtra("frames", R.drawable.frame_24);
			break;

		default:
			break;
		}
		startActivity(inte);
	}
	
	private void SwipeRight() {
		// ViewFlipper uses whichever animations are set when the page switches, so they are set
		// before showPrevious.
		page.setInAnimation(animFlipInBackward);
		page.setOutAnimation(animFlipOutBackward);
		page.showPrevious();
    }
    
	private void SwipeLeft() {
		page.setInAnimation(animFlipInForeward);
		page.setOutAnimation(animFlipOutForeward);
		page.showNext();
    }
	
	GestureDetector.SimpleOnGestureListener simpleOnGestureListener
    = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                float velocityX, float velocityY) {

            // Example: a fling from x=300 to x=250 gives 300-250=50 > 20, so SwipeLeft shows the
            // next page. A 10-pixel move passes neither test, and the page stays.
            float sensitvity = 20;

            if((e1.getX() - e2.getX()) > sensitvity){
                    SwipeLeft();
            }else if((e2.getX() - e1.getX()) > sensitvity){
                    SwipeRight();
            }

            // True is returned even when the move was too short to change the page.
            return true;
        }
    };

	/**
	 * Field initializers run in declaration order, so simpleOnGestureListener already exists when
	 * this detector is built. Declaring the detector first would pass it null.
	 */
	GestureDetector gestureDetector
	= new GestureDetector(simpleOnGestureListener);

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touch events not consumed by child views reach this method and the detector.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The counter is cleared each time this screen returns to the foreground.
		CommanUtil.chkC = 0;
	}
	
}
