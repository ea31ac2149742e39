package com.helper.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.helper.services.Mp3Stream_service;

/**
 * Fired by the sleep timer's alarm. Only the most recent timer (its version equals the stored
 * one) stops the player; a timer made outdated by a newer one or by a cancel does nothing.
 */
public class Sleeptimer_receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int versionOfTimer = intent.getIntExtra("RECEIVER_INTENT_START_SLEEP_VERSION_NUMBER", 0);
        int currentVersion = sp.getInt("s_KEY_FOR_CURRENT_SLEEP_TIMER_ACTIVE_VERSION", 1);
        if (versionOfTimer == currentVersion) {
            Intent br_intent = new Intent(Mp3Stream_service.RADIO_COMMANDS_SEND_TO_SERVICE_FILTER);
            br_intent.setAction(Mp3Stream_service.ACT_STOP_PLAYER);
            context.sendBroadcast(br_intent);
            sp.edit().putBoolean("s_KEY_FOR_TIMER_SLEP_ON", false).apply();
        }
    }
}
