/*
 * Handles an alarm by switching the radio to the station whose id came with the intent (extra
 * "BR_ZVUKA", 0 when absent). If the stream service reports that it is playing, it first
 * broadcasts a stop command. It then broadcasts a play request that carries the station id.
 */
package com.helper.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Alarm_service extends WakeIntent_service {

	Context mContext;
	int idStanice = 0;
	public Alarm_service() {
		super("Alarm_service");
	}

	@Override
	void doReminderWork(Intent i) {
		mContext=getApplicationContext();

		//---------> Ovde treba dobiti broj zvuka koji cuva u sebi
		idStanice = i.getIntExtra("BR_ZVUKA", 0);
		Log.i("alarm_test_procedure","U AlarmServisu-u broj zvuka: "+Integer.toString(idStanice));


		if(Mp3Stream_service.currentStateOfPlayer==Mp3Stream_service.MP3ServicePlayerPlaying){

		Intent br_intent = new Intent(Mp3Stream_service.RADIO_COMMANDS_SEND_TO_SERVICE_FILTER);
		// ---Začetek- dodajanje vrednsti v broadcast	
		br_intent.setAction(Mp3Stream_service.ACT_STOP_PLAYER);
		
		mContext.sendBroadcast(br_intent);

		}
        Log.i("alarm_test_procedure","pozvao play servisa iz alarm Service");
		Intent br_intent = new Intent();
		br_intent.setAction(Mp3Stream_service.ACT_PLAY_URL);
		br_intent.putExtra("idStaniceZaPlay", idStanice);
		
		// The value 5 is the marker that Mp3Stream_service's receiver checks to treat this play as
		// started by an alarm.
		br_intent.putExtra("pusten_iz_alarma", 5);
		getApplicationContext().sendBroadcast(br_intent);
	}
}
