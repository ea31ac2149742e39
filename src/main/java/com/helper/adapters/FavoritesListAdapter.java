/*
 * Fills a list with the user's favorite radio stations, reading rows from the activity's favorites
 * list. Each row shows the station name and a thumbnail. Its trailing icon shows the activity's
 * playing animation only when the player service is playing and the row is the last-played
 * station. Otherwise it shows a plain next arrow.
 */
package com.helper.adapters;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.helper.services.Mp3Stream_service;
import com.alvivel.freeinternetradio.Country_Genre_Stations_Favorites_activity;
import com.alvivel.freeinternetradio.MyApplication_application;
import com.alvivel.freeinternetradio.R;
import com.squareup.picasso.Picasso;

public class FavoritesListAdapter extends BaseAdapter {
    private Country_Genre_Stations_Favorites_activity activityInstance;
    SharedPreferences sp;

    public FavoritesListAdapter(Country_Genre_Stations_Favorites_activity actInstance) {
        activityInstance = actInstance;
        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
    }

    public int getCount() {
        // Reloads the favorites from the activity's station database on every count request and
        // replaces the activity's list, so getView, which reads that same list by position, sees
        // the set that was just counted.
        activityInstance.listaSvihFavorita = activityInstance.bazaStanica.returnAllFavs();
        return activityInstance.listaSvihFavorita.size();
    }

    public String getItem(int position) {
        return "bilosta";
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // inflate the layout for each list row
        if (convertView == null) {
            // A recycled row is reused without inflating, so every view in it must be reset below,
            // because it still holds the previous row's content.
            convertView = activityInstance.getLayoutInflater().inflate(R.layout.list_item_stations, parent, false);
        }

        TextView tvStations = (TextView) convertView.findViewById(R.id.station_text);
        tvStations.setText(activityInstance.listaSvihFavorita.get(position).getRadioStationName());

        ImageView slicicaStanice = (ImageView) convertView.findViewById(R.id.slikaStanice);
        ImageView next_ili_animacija = (ImageView) convertView.findViewById(R.id.imageView1);

        // Any exception thrown while starting the image load leaves the default station drawable
        // in place. Picasso's placeholder and error drawables cover the slow and failed download
        // cases.
        try {
            Picasso.with(MyApplication_application.getAppContext())
                    .load(activityInstance.listaSvihFavorita.get(position).getRadioStationImageUrl())
                    .placeholder(R.drawable.default_radio_station) // optional
                    .error(R.drawable.default_radio_station)         // optional
                    .resize(100, 100)                        // optional
                    .centerInside()
                    .into(slicicaStanice);
        } catch (Exception e) {
            slicicaStanice.setImageResource(R.drawable.default_radio_station);
        }

        // -1 is returned when no station has been stored as last played, and it is expected to
        // match no database ID.
        int prethodnopustena = sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1);
        if (Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying && prethodnopustena == activityInstance.listaSvihFavorita.get(position).getRadioStationDatabaseID()) {
            activityInstance.pokreniAnimacijuZaListElement(next_ili_animacija);
        } else {
            // A recycled row may still carry the animation from the playing station. It is cleared
            // and the arrow restored, or two rows could appear to be playing.
            next_ili_animacija.clearAnimation();
            next_ili_animacija.setAnimation(null);
            next_ili_animacija.setImageResource(R.drawable.nd_next_arrow);
        }

        return convertView;
    }

}
