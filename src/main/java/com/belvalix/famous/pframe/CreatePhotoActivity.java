package com.belvalix.famous.pframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class CreatePhotoActivity extends Activity {
	ImageView imgPhoto, imgFrame;
	Button btnChoose;
	/**
	 * Request code matched in onActivityResult; results under any other code are left to the
	 * superclass.
	 */
	static final int PICK_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_photo);

		imgPhoto = findViewById(R.id.imgPhoto);
		imgFrame = findViewById(R.id.imgFrame);
		// Without a "frames" extra the id is 0 and no frame is shown.
		imgFrame.setImageResource(getIntent().getIntExtra("frames", 0));
		// The editor has not run for this frame yet.
		CommanUtil.chkF = 0;

		btnChoose = findViewById(R.id.btnChoose);
		btnChoose.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent inte = new Intent(Intent.ACTION_GET_CONTENT);
				inte.setType("image/*");
				startActivityForResult(inte, PICK_PHOTO);
			}
		});
	}

	/**
	 * A picked photo is handed to the editor through CommanUtil.bitGet; a cancelled pick does
	 * nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// The bitmap is set before the editor starts, since the editor takes its photo
				// from CommanUtil.bitGet.
				CommanUtil.bitGet = BitmapFactory.decodeStream(in);
				in.close();
				// The editor starts only when the stream opened and decoded without an
				// IOException; otherwise a toast is shown.
				startActivity(new Intent(this, EditPhotoActivity.class));
			} catch (IOException e) {
				Toast.makeText(this, "Something wrong! Try again!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Once the editor has run, its result is shown under the frame.
		if (CommanUtil.chkF == 1) {
			// This runs on every resume, so returning from the editor shows bitSave with no
			// further request.
			imgPhoto.setImageBitmap(CommanUtil.bitSave);
		}
	}
}
