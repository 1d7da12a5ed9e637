/*
 * Shows battery tips for two settings, location and airplane mode, each shown only while that
 * setting can still be changed. onResume checks both each time the screen returns, for example
 * from a settings page opened by onClick. As a result, a handled tip disappears, and the screen
 * closes when no tip remains.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdView;

import unnamed.AdManager;
import unnamed.DeviceSettings;

public class TipsActivity extends Activity {

	private LinearLayout locationContainer, airplaneContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the tips screen appear over the lock screen.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_tips);


		// load native ad
		LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
		AdManager.loadNativeAd(TipsActivity.this, nativeAdContainer, AdManager.fbPlacementId2, NativeAdView.Type.HEIGHT_300);

		locationContainer = findViewById(R.id.turnoff_location_container);
		airplaneContainer = findViewById(R.id.turnon_airplane_container);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts the tips still shown; for example, location on and airplane off gives 2.
		int optimizationCount = 0;

		// check location
		if (DeviceSettings.isLocationEnabled(this)) {
			locationContainer.setVisibility(View.VISIBLE);
			optimizationCount++;
		} else {
			locationContainer.setVisibility(View.GONE);
		}

		// check airplane mode
		if (DeviceSettings.isAirplaneModeOn(this)) {
			airplaneContainer.setVisibility(View.GONE);
		} else {
			airplaneContainer.setVisibility(View.VISIBLE);
			optimizationCount++;
		}

		//if there is nothing to optimize, return back to app
		if(optimizationCount == 0) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back_container:
				finish();
				break;
			case R.id.turnoff_location_container:
				DeviceSettings.openLocationSettings(TipsActivity.this);
				break;
			case R.id.turnon_airplane_container:
				DeviceSettings.openAirplaneModeSettings(TipsActivity.this);
				break;
		}
	}
}
