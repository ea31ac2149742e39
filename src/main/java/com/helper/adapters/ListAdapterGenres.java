/*
 * Fills a list with genre names taken from the activity's genre list. Each row shows a localized
 * name looked up in the default shared preferences under keys built by Utils from the genre id and
 * a language code.
 */
package com.helper.adapters;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.helper.staticmembers.Utils;
import com.alvivel.freeinternetradio.Country_Genre_Stations_Favorites_activity;
import com.alvivel.freeinternetradio.R;

public class ListAdapterGenres extends BaseAdapter {

    private Country_Genre_Stations_Favorites_activity activityInstance;
    private SharedPreferences sp;

    public ListAdapterGenres(Country_Genre_Stations_Favorites_activity actInstance) {
        activityInstance = actInstance;
        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
    }

    @Override
    public int getCount() {
        // Unlike the favorites adapter, this count reads the activity's list as it stands and does
        // not reload it.
        return activityInstance.listaSvihZanrova.size();
    }

    @Override
    public String getItem(int position) {
        return "bilosta";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // inflate the layout for each list row
        if (convertView == null) {
            convertView = activityInstance.getLayoutInflater().inflate(R.layout.list_item_genres, parent, false);
        }

        TextView genre_name_txt = (TextView) convertView.findViewById(R.id.hello_text);

        // localized genre name for the current language, falling back to English, then to the raw genre id
        String opstiGenreKeyVrednost = activityInstance.listaSvihZanrova.get(position);
        String keyGenreCurrentLanguage = Utils.generateKeyForLocalizedGenreName(opstiGenreKeyVrednost, Country_Genre_Stations_Favorites_activity.currentlanguageCode);
        String keyGenreEnglish = Utils.generateKeyForLocalizedGenreName(opstiGenreKeyVrednost, "en");

        String konacniNazivTagozanra;
        // contains is checked first because getString with a default would return the raw id for a
        // missing current-language key and never reach English. For example, with language "de"
        // and only the English key stored, the English name is shown. With neither key stored, the
        // raw id is shown.
        if (sp.contains(keyGenreCurrentLanguage))
            konacniNazivTagozanra = sp.getString(keyGenreCurrentLanguage, opstiGenreKeyVrednost);
        else
            konacniNazivTagozanra = sp.getString(keyGenreEnglish, opstiGenreKeyVrednost);


        genre_name_txt.setText(konacniNazivTagozanra);
        return convertView;
    }
}
