/*
 * Fills a list with the stations of one genre, using the activity's StationsFromGenreArrayList for
 * both the row count and the row content. Each row shows the station name and a Picasso-loaded
 * thumbnail. A last-played station ID stored in preferences is compared with the player service's
 * static state to decide which row animates.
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

public class StationsFromGenreAdapter  extends BaseAdapter
{

	private Country_Genre_Stations_Favorites_activity activityInstance;
	SharedPreferences sp;

	public StationsFromGenreAdapter(Country_Genre_Stations_Favorites_activity actInstance)
	{
		activityInstance = actInstance;
		sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
	}

	public int getCount()
	{
		// The list is read as the activity holds it. After the activity changes
		// StationsFromGenreArrayList, the view must be told, or positions can go past the end of
		// the list.
		return activityInstance.StationsFromGenreArrayList.size();
	}

	public String getItem(int position)
	{
		// Rows take their data directly from the activity's list in getView, so nothing here is
		// read when drawing rows.
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{

		// inflate the layout for each list row
		if (convertView == null) {
			convertView = activityInstance.getLayoutInflater().inflate(R.layout.list_item_stations, parent, false);
		}

		TextView tvStations = (TextView) convertView.findViewById(R.id.station_text);
		tvStations.setText(activityInstance.StationsFromGenreArrayList.get(position).getRadioStationName());


		//set station icon
		ImageView slicicaStanice = (ImageView) convertView.findViewById(R.id.slikaStanice);
		ImageView next_ili_animacija = (ImageView) convertView.findViewById(R.id.imageView1);

		// Any exception thrown while starting the load falls back to the default station drawable,
		// so a row is never left without an icon.
		try{
			Picasso.with(MyApplication_application.getAppContext())
					.load(activityInstance.StationsFromGenreArrayList.get(position).getRadioStationImageUrl())
					.placeholder(R.drawable.default_radio_station) // optional
					.error(R.drawable.default_radio_station)// optional
					.resize(100, 100)// optional
					.centerInside()
					.into(slicicaStanice);
		}catch (Exception e)
		{
			slicicaStanice.setImageResource(R.drawable.default_radio_station);
		}


		int prethodnopustena = sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1);
		// Both conditions are needed. A station that matches but is paused or stopped shows the
		// arrow, and only the single row whose database ID equals the stored one animates while
		// playing.
		if ((Mp3Stream_service.currentStateOfPlayer == Mp3Stream_service.MP3ServicePlayerPlaying) && (prethodnopustena == activityInstance.StationsFromGenreArrayList.get(position).getRadioStationDatabaseID()))
		{
			activityInstance.pokreniAnimacijuZaListElement(next_ili_animacija);
		} else {
			// Resetting the animation and icon here undoes any animation left on a recycled row by
			// a previously playing station.
			next_ili_animacija.clearAnimation();
			next_ili_animacija.setAnimation(null);
			next_ili_animacija.setImageResource(R.drawable.nd_next_arrow);
		}

		return convertView;
	}

}
