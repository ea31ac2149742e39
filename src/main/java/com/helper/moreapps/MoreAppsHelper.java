package com.helper.moreapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.fenredex.EntryValues;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 
 * Fetches the search term for the more apps section from a remote JSON
 * and stores it, together with the time of the last successful check, in shared preferences.
 *
 */
public class MoreAppsHelper extends AsyncTask<String, String, String> {

	private Context con;

	public MoreAppsHelper(Context con)
	{
		this.con = con;
		
	}
	
	
	/**
	 * @return - the search term saved in shared preferences, or "BestRingtonesApps" if none is saved yet
	 */
	public String VratiTerminZaPretragu()
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
		String terminZaPretragu = sp.getString(StaticMembersMoreApps.KLJUC_TERMIN_ZA_PRETRAGU_MORE_APPS, "BestRingtonesApps");
		return terminZaPretragu;
	}
	
	/**
	 * Starts this task to load the remote JSON if the time limit from StaticMembersMoreApps
	 * has passed since the last successful check (3 days).
	 */
	public void ProveriTerminZaMoreAppsPoPotrebi()
	{
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
		// The default -1 makes the gap huge when nothing is saved, so the very first call always
		// starts the download.
		long vremeZadnjeUspesneProvere = sp.getLong(StaticMembersMoreApps.KLJUC_VREME_ZADNJE_USPESNE_PROVERE_MORE_APPS, -1);
		
		long trenutnoVreme = System.currentTimeMillis();
		
		
		// With a 3 day limit (259200000 ms), a check saved at time T runs again only after T +
		// 259200000.
		if(trenutnoVreme - vremeZadnjeUspesneProvere > StaticMembersMoreApps.VREME_ZA_PROVERU_JSON)
		{	
			Log.i("testmoreapps", "Pokrece task za more apps");
			execute(System.getProperty("radio.more.apps.json", EntryValues.LINK_ON_MORE_APPS_JSON));
		}
		else{
			Log.i("testmoreapps", " Ne pokrece task za more apps ceka da prodje vreme");
		}
	}

	/**
	 * Downloads the remote JSON
	 * @param uri location of the JSON
	 * @return response body from the server, or null on error or a status other than 200
	 */
	@Override
	protected String doInBackground(String... uri) {


		// Only the first URI is used. Any failure, including a status other than 200, ends with a
		// null result.
		HttpClient httpclient = new DefaultHttpClient();
		HttpResponse response;
		String responseString = null;
		try {
			response = httpclient.execute(new HttpGet(uri[0]));
			StatusLine statusLine = response.getStatusLine();
			if(statusLine.getStatusCode() == HttpStatus.SC_OK){
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				responseString = out.toString();
				out.close();
			} else {
				//Closes the connection.
				response.getEntity().getContent().close();
				// Turns a non-200 status into the same silent path as a network error, so
				// responseString stays null.
				throw new IOException(statusLine.getReasonPhrase());
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		httpclient.getConnectionManager().shutdown();
		return responseString;
	}

	/**
	 * Reads the search term from the response. If it is found, the term and the time of this check are saved.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);


		// ERROR is the sentinel for "nothing found". A null result or a missing key throws below
		// and leaves it in place.
		String terminZaPretragu = StaticMembersMoreApps.ERROR;
		try
		{
			JSONObject jobj = new JSONObject(result);
			terminZaPretragu = jobj.getString(StaticMembersMoreApps.TAG_TERMIN_ZA_PRETRAGU);

		}
		catch(Exception e)
		{
		}

		// The time is saved only on success, so failed checks are retried on the next call. A
		// remote term equal to ERROR counts as a failure.
		if(!terminZaPretragu.equals(StaticMembersMoreApps.ERROR))
		{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
			long trVreme = System.currentTimeMillis();
			sp.edit().putLong(StaticMembersMoreApps.KLJUC_VREME_ZADNJE_USPESNE_PROVERE_MORE_APPS, trVreme).apply();
			sp.edit().putString(StaticMembersMoreApps.KLJUC_TERMIN_ZA_PRETRAGU_MORE_APPS, terminZaPretragu).apply();
			Log.i("testmoreapps", "Pronasao termin = " + terminZaPretragu);
		}

	}
}
