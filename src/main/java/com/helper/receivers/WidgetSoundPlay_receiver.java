/*
 * Turns widget button broadcasts into player commands. Each broadcast first starts
 * Mp3Stream_service, then reads the last country, genre, database state and last played station id
 * from shared preferences, and opens the splash screen if any of them is unset. Otherwise it
 * builds the prev/next station list from either country and genre or favourites, and finds the
 * last played station in it. It then sends a play or stop command broadcast, steps one station
 * through the list, or opens the now playing screen. The fields hold this per-broadcast state, and
 * onReceive fills them before any helper reads them.
 */
package com.helper.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.helper.database.DatabaseRadioStations;
import com.helper.database.RadioStationObject;
import com.helper.services.Mp3Stream_service;
import com.alvivel.freeinternetradio.NowPlayingActivity_Regular_CarMode_activity;
import com.alvivel.freeinternetradio.Splash_activity;

import java.util.ArrayList;

public class WidgetSoundPlay_receiver extends BroadcastReceiver {

    DatabaseRadioStations bazaStanica;
    Context mContext;
    SharedPreferences sp;
    /**
     * Stations the prev and next buttons walk through, replaced on every accepted broadcast; it is
     * not set when onReceive takes the splash branch.
     */
    ArrayList<RadioStationObject> prevNextActiveArrayList;
    /**
     * Position of the last played station in the list above, or -1 when that station is not in it.
     */
    int currentIndexForPrevNextArray = 0;
    /**
     * Database id of the last played station, or -1 when none is saved.
     */
    int prethodnopustena;

    @Override
    public void onReceive(Context context, Intent intent) {

        sp = PreferenceManager.getDefaultSharedPreferences(context);
        bazaStanica = new DatabaseRadioStations(context);
        mContext = context;
        // Runs on every broadcast, also when the code below ends up opening the splash screen.
        context.startService(new Intent(context, Mp3Stream_service.class));
        String actionToBee = intent.getAction();
        String currentCountry = sp.getString("s_KEY_CURRENT_COUNTRY_USER_LAST_SELECTION","not_defined");
        String currentGenre = sp.getString("s_KEY_CURRENT_GENRE_USER_LAST_SELECTION","not_defined");
        Boolean databaseEmpty = sp.getBoolean("s_KEY_DATABASE_OF_RADIO_STATIONS_EMPTY",true);
        Log.i("test_widget_receiver","current country is " + currentCountry);
        Log.i("test_widget_receiver","current genre is " + currentGenre);
        prethodnopustena = sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1);
        // The defaults count as unset, so every button opens the splash screen before the first
        // selection, while the database is marked empty, or when no station has been played.
        if(!currentCountry.equals("not_defined") && !currentGenre.equals("not_defined") && !databaseEmpty && prethodnopustena != -1) {
            SetActiveListForPrevNext(currentCountry, currentGenre);
            // Computed for all actions, though only next and prev use it.
            currentIndexForPrevNextArray = ReturnIndexOfCurrentlyActivestation();




            if (actionToBee != null) {
                if (actionToBee.equals("RECEIVER_WIDGET_PLAY_CLICKED_ACTION")) {
                    Log.i("test_widget_receiver", "RECEIVER_WIDGET_PLAY_CLICKED_ACTION" + "current id in database is " + prethodnopustena);
                    // Any state other than playing, not only stopped, leads to the play branch
                    // with the last played id.
                    if (Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying) {
                        //Stop playing

                        Intent br_intent = new Intent("com.alvivel.freeinternetradioRADIO_COMMANDS_SEND_TO_SERVICE_FILTER");
                        // setAction replaces the action passed to the constructor, so the
                        // broadcast carries only this action.
                        br_intent.setAction("com.alvivel.freeinternetradioACT_STOP_PLAYER");
                        mContext.sendBroadcast(br_intent);
                    } else {
                        //start play if there is saved station id

                        Intent br_intent = new Intent("com.alvivel.freeinternetradioRADIO_COMMANDS_SEND_TO_SERVICE_FILTER");
                        br_intent.setAction("com.alvivel.freeinternetradioACT_PLAY_URL");
                        br_intent.putExtra("idStaniceZaPlay", prethodnopustena);
                        context.sendBroadcast(br_intent);
                    }
                } else if (actionToBee.equals("RECEIVER_WIDGET_NEXT_CLICKED_ACTION")) {
                    Log.i("test_widget_receiver", "RECEIVER_WIDGET_NEXT_CLICKED_ACTION" + " current id in database is " + prethodnopustena);
                    // With one station, or when the last played station is not in the list, next
                    // opens the app instead.
                    if (prevNextActiveArrayList.size() > 1 && currentIndexForPrevNextArray != -1)
                    {
                        // Wraps around: with 5 stations and index 4, (4 + 1) % 5 gives 0, the
                        // first station.
                        currentIndexForPrevNextArray = (currentIndexForPrevNextArray + 1) % prevNextActiveArrayList.size();
                        Log.i("test_widget_receiver", "current index iz next funkcije je " + currentIndexForPrevNextArray);
                        int nextIdForPlay = prevNextActiveArrayList.get(currentIndexForPrevNextArray).getRadioStationDatabaseID();
                        Intent br_intent = new Intent("com.alvivel.freeinternetradioRADIO_COMMANDS_SEND_TO_SERVICE_FILTER");
                        br_intent.setAction("com.alvivel.freeinternetradioACT_PLAY_URL");
                        br_intent.putExtra("idStaniceZaPlay", nextIdForPlay);
                        context.sendBroadcast(br_intent);
                    }
                    else
                    {
                        //Go to app
                        GoToApp();
                    }
                } else if (actionToBee.equals("RECEIVER_WIDGET_PREV_CLICKED_ACTION")) {
                    Log.i("test_widget_receiver", "RECEIVER_WIDGET_PREV_CLICKED_ACTION" + " current id in database is " + prethodnopustena);
                    if (prevNextActiveArrayList.size() > 1 && currentIndexForPrevNextArray != -1)
                    {
                        // Steps back and wraps by hand: index 0 becomes -1, which the check below
                        // turns into size - 1, e.g. 4 for 5 stations.
                        currentIndexForPrevNextArray = currentIndexForPrevNextArray - 1;
                        if (currentIndexForPrevNextArray < 0)
                            currentIndexForPrevNextArray = prevNextActiveArrayList.size() - 1;
                        Log.i("test_widget_receiver", "current index iz prev funkcije je " + currentIndexForPrevNextArray);
                        int nextIdForPlay = prevNextActiveArrayList.get(currentIndexForPrevNextArray).getRadioStationDatabaseID();
                        Intent br_intent = new Intent("com.alvivel.freeinternetradioRADIO_COMMANDS_SEND_TO_SERVICE_FILTER");
                        br_intent.setAction("com.alvivel.freeinternetradioACT_PLAY_URL");
                        br_intent.putExtra("idStaniceZaPlay", nextIdForPlay);
                        context.sendBroadcast(br_intent);
                    }
                    else
                    {
                        //Go to app
                        GoToApp();
                    }
                }
                else if(actionToBee.equals("RECEIVER_WIDGET_ICON_OR_TITLE_CLICKED_ACTION")) {

                    //pokrece glavi app sacuvana stanica je iz now palying poslednja kojoj smo slusali

                    GoToAppStationPage();
                }
            }
        }
        else
        {
            //Go to application splash screen
            GoToApp();
        }

    }

    /**
     * Chooses the prev/next list; it must run before ReturnIndexOfCurrentlyActivestation, which
     * reads prevNextActiveArrayList.
     */
    private void SetActiveListForPrevNext(String currentCountry,String currentGenre) {

        // The preference defaults to true, so the country and genre list is used unless the
        // preference is saved as false, in which case favourites are used.
        if(sp.getBoolean("s_KEY_LAST_PLAYED_STATION_FROM_GENERES",true))
        {
            Log.i("test_widget_receiver","prolaz genres kod setovanja");
            prevNextActiveArrayList = bazaStanica.ReturnAllStationsFromCountryAndGenre(currentCountry, currentGenre);
        }
        else {
            Log.i("test_widget_receiver","prolaz favs kod setovanja");
            prevNextActiveArrayList = bazaStanica.returnAllFavs();

        }
        Log.i("test_widget_receiver","prevNextActiveArrayList size " + prevNextActiveArrayList.size());
        Log.i("test_widget_receiver","current index iz funkcije je  " + currentIndexForPrevNextArray);

    }

    /**
     * Finds the position of prethodnopustena in prevNextActiveArrayList by linear search,
     * returning -1 when it is absent.
     */
    private int ReturnIndexOfCurrentlyActivestation() {
        int rez = -1;
        Log.i("test_widget_receiver","ReturnIndexOfCurrentlyActivestation" + " current id in database is " + prethodnopustena);
        // The loop does not stop at a match, so if an id appears twice the last index wins.
        for(int i=0;i<prevNextActiveArrayList.size();i++)
        {
            if (prevNextActiveArrayList.get(i).getRadioStationDatabaseID() == prethodnopustena)
            {
                rez = i;
            }

        }
        Log.i("test_widget_receiver","prevNextActiveArrayList index is " + rez);
        return rez;

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set because a receiver's context is not an Activity, and Android
     * requires the flag to start an activity from outside one.
     */
    public void GoToApp()
    {
        Intent actIntent = new Intent(mContext,Splash_activity.class);
        actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(actIntent);
    }

    /**
     * Opens the now playing screen. It first sends a play command for the last played station, but
     * only when the player state is stopped; in other states the screen opens without a command.
     */
    public void GoToAppStationPage()
    {
       if(Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerStoped)
       {
           Intent br_intent = new Intent("com.alvivel.freeinternetradioRADIO_COMMANDS_SEND_TO_SERVICE_FILTER");
           br_intent.setAction("com.alvivel.freeinternetradioACT_PLAY_URL");
           br_intent.putExtra("idStaniceZaPlay", prethodnopustena);
           mContext.sendBroadcast(br_intent);
       }
        Intent actIntent = new Intent(mContext, NowPlayingActivity_Regular_CarMode_activity.class);
        actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(actIntent);
    }
}
