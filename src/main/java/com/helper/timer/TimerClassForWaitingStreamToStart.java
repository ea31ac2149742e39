/*
 * Waits for a stream to start and stops the service's player if it is still not playing when the
 * time runs out. The CountDownTimer is static, so all instances share one timer: pokreniTimer does
 * nothing while a timer exists, and either ugasiTimer or onFinish clears it.
 */
package com.helper.timer;

import android.os.CountDownTimer;
import android.util.Log;

import com.helper.services.Mp3Stream_service;

public class TimerClassForWaitingStreamToStart {
	public Mp3Stream_service servis;
	public static CountDownTimer timer = null;
	public int vremeTimera = 0;
	
	public TimerClassForWaitingStreamToStart(Mp3Stream_service sv) {
		super();
		this.servis = sv;
	}

	public void pokreniTimer(int vreme) {
		// vreme is in seconds: 30 becomes 30000 ms, with a tick every second.
		long vremeZaAlarm = vreme * 1000;
		if (timer == null) {
			timer = new CountDownTimer(vremeZaAlarm, 1000) {
				public void onTick(long millisUntilFinished) {
					Log.i("poruka",
							"seconds remaining: " + millisUntilFinished / 1000);
					// Whole seconds left, truncated: 4500 ms gives 4.
					vremeTimera = (int) (millisUntilFinished / 1000);

				}

				public void onFinish() {
					Log.i("poruka", "Vreme isteklo");
					if (Mp3Stream_service.currentStateOfPlayer != Mp3Stream_service.MP3ServicePlayerPlaying) {
						servis.zaustaviPlayer();
					}
					timer = null;
				}
			};
			timer.start();
		}
	}

	public void ugasiTimer()

	{
		Log.i("poruka", "Timer ugasen");
		if (timer != null) {
			timer.cancel();

		}
		timer = null;
	}


}
