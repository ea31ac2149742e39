package com.alvivel.freeinternetradio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.helper.services.Mp3Stream_service;

/**
 * Shown when the radio alarm falls back to the local ringtone; its button stops the ringtone.
 */
public class Dialog_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alarm);
		findViewById(R.id.alarm_stop_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Mp3Stream_service.ringtone != null) {
					Mp3Stream_service.ringtone.stop();
				}
				finish();
			}
		});
	}
}
