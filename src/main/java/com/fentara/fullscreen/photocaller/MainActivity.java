/*
 * Main screen: onCreate shows one of two AppRater prompts, chosen by SplashActivity's static
 * appRaterFlag. onClick handles the three buttons by starting ThemeActivity or
 * CallHistoryActivity, or by building the promo dialog. That dialog reads SplashActivity's static
 * bitmaps and link array, so what it shows depends on what the splash fetched earlier in the same
 * process.
 */
package com.fentara.fullscreen.photocaller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The main screen: opens the theme grid, the call history and the promos, and shows the rating prompt. */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		// AppRater.txt's flag, fetched by SplashActivity, picks the prompt.
		if ("1".equals(SplashActivity.appRaterFlag)) {
			AppRater.app_launched(this);
		} else {
			AppRater.app_launched3(this);
		}
	}

	public void onClick(View v) {
		// Ids outside the three cases are ignored.
		switch (v.getId()) {
		case R.id.theme:
			startActivity(new Intent(this, ThemeActivity.class));
			break;
		case R.id.call_history:
			startActivity(new Intent(this, CallHistoryActivity.class));
			break;
		case R.id.more_apps:
			showMoreApps();
			break;
		}
	}

	/** The promo images that SplashActivity fetched; each opens the link at its index. */
	private void showMoreApps() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		Bitmap[] images = { SplashActivity.bitmap, SplashActivity.bitmap2, SplashActivity.bitmap3,
				SplashActivity.bitmap4, SplashActivity.bitmap5, SplashActivity.bitmap6,
				SplashActivity.bitmap7 };
		// The image at index i goes with link[i]; for example, bitmap3 (index 2) opens link[2].
		// The loop reads link[0] to link[6], so the array needs at least seven entries.
		for (int i = 0; i < images.length; i++) {
			final String link = SplashActivity.link[i];
			// A promo that lacks either its image or its link is left out, so the dialog can hold
			// fewer than seven images, or none.
			if (images[i] == null || link == null) {
				continue;
			}
			ImageView img = new ImageView(this);
			img.setImageBitmap(images[i]);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When no activity handles the link, such as a market Uri with no store app
					// installed, the tap does nothing.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
					} catch (ActivityNotFoundException e) {
					}
				}
			});
			layout.addView(img);
		}
		new AlertDialog.Builder(this).setTitle("MORE APPS").setView(layout).show();
	}
}
