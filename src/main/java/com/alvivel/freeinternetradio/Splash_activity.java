/*
 * Launch step with no layout of its own: it locks portrait, sets the static usaoUglavnuKrozSplash
 * flag, resets counters and flags in the default shared preferences, then starts
 * InitializeDatabaseStruct_activity and finishes itself. Each preference write uses its own editor
 * with apply(). onStart and onStop open and close a Flurry session.
 */
package com.alvivel.freeinternetradio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;
import com.helper.staticmembers.Consts;

public class Splash_activity extends Activity {
     /**
      * Static, so once onCreate sets it, it stays true for the rest of the process; nothing here
      * resets it.
      */
     public static boolean usaoUglavnuKrozSplash = false;
          
     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          
          super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
          Splash_activity.usaoUglavnuKrozSplash = true;
          
          // Alarm IDs (Sleep Timer i Radio Alarm) se vracaju na 1 kada predju 100000
          int activeSleepAlarmIdInt = sp.getInt("s_KEY_FOR_SLEEP_ALARM_INTENT_ID",1);
          // A missing key reads as 1, and only values above the limit are reset, so 100000 is kept
          // and 100001 becomes 1; the two counters below follow the same rule.
          if (activeSleepAlarmIdInt>100000) { sp.edit().putInt("s_KEY_FOR_SLEEP_ALARM_INTENT_ID", 1).apply(); }
          
          int activeSleepTimerVersion = sp.getInt("s_KEY_FOR_CURRENT_SLEEP_TIMER_ACTIVE_VERSION",1);
          if (activeSleepTimerVersion>100000) { sp.edit().putInt("s_KEY_FOR_CURRENT_SLEEP_TIMER_ACTIVE_VERSION", 1).apply(); }
          
          int activeAlarmIdInt = sp.getInt("s_KEY_FOR_RADIO_ALARM_INTENT_ID",1);
          if (activeAlarmIdInt>100000) { sp.edit().putInt("s_KEY_FOR_RADIO_ALARM_INTENT_ID", 1).apply(); }
          
          // Written on every launch, so car mode never starts active, whatever value the last run
          // stored.
          sp.edit().putInt("s_KEY_CAR_MODE_ACTIVE", Consts.CAR_MODE_INACTIVE).apply();
          sp.edit().putBoolean("s_KEY_CRA_MODE_ACT_INVOKED_FROM_NOW_PLAYING_ACT", false).apply(); // rezim nikad ne startujem pri startovanju program
          
          // The contains check writes the default true only when the key is absent, so a stored
          // false survives later launches.
          if (!sp.contains("s_KEY_LAST_PLAYED_STATION_FROM_GENERES")) {
               sp.edit().putBoolean("s_KEY_LAST_PLAYED_STATION_FROM_GENERES", true).apply(); // set the default value for the mentioned something in prefs
          }
          
          Intent intent = new Intent(Splash_activity.this, InitializeDatabaseStruct_activity.class);
          startActivity(intent);
          // finish() after startActivity takes the splash off the back stack, so back from the
          // next screen does not return here.
          finish();
     }
     
     // Flurry Analytics
     @Override
     protected void onStart() {
          super.onStart();
          // Start Flurry Agent
          String flurryAnalyticsID = "YOUR_FLURRY_API_KEY";
          FlurryAgent.init(this, flurryAnalyticsID);
          FlurryAgent.onStartSession(this);
     }
     
     @Override
     protected void onStop() {
          FlurryAgent.onEndSession(this);
          super.onStop();
     }
     
}
