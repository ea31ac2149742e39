/*
 * Handles a scheduled alarm for one radio station. It compares the alarm version in the intent
 * with the station's current version in the database. Only on a match does it start Alarm_service
 * for that station and mark the station's alarm as not set; a stale version does nothing.
 */
package com.helper.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.helper.database.DatabaseRadioStations;
import com.helper.services.Alarm_service;
import com.helper.services.WakeIntent_service;

public class OnAlarm_receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("alarm_test_procedure","usao u on alarm receiver");
        DatabaseRadioStations bazaStanica = new DatabaseRadioStations(context);
        int idOfStation = intent.getIntExtra("RECEIVER_INTENT_START_ALARM_STATION_ID",0);
        // Both extras default to 0, so an intent without them is checked as station 0, version 0.
        int versionNumberOfAlarm = intent.getIntExtra("RECEIVER_INTENT_START_ALARM_VERSION_NUMBER",0);
        int currentVersionNumberOfAlarm = bazaStanica.returnCurrentVersionOfAlarmForStationWithID(idOfStation);
        if(versionNumberOfAlarm == currentVersionNumberOfAlarm)
        {
            Log.i("alarm_test_procedure","poklapaju se verzije salji Alarm servisu");
            // Taken before starting the service, which releases it; an outdated alarm takes none.
            WakeIntent_service.acquireStaticLock(context);
            Intent alarmIntent = new Intent(context,Alarm_service.class);
            alarmIntent.putExtra("BR_ZVUKA",idOfStation);
            context.startService(alarmIntent);
            bazaStanica.setAlarmSetForRadioStation(idOfStation, false);
        }
    }
}
