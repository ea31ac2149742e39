/*
 * Plays internet radio streams through the shared static MultiPlayer and is driven by the
 * broadcasts ACT_PLAY_URL and ACT_STOP_PLAYER. A play request looks up the station's stream
 * address in the database and checks the network. PlayStart then stops the current stream,
 * announces the loading state and starts the new stream 3 seconds later in StartToPlay. Player
 * callbacks move the static currentStateOfPlayer between loading, playing and stopped, broadcast
 * RADIO_CHANGED_STATE_FILTER, refresh widgets and post the notification once metadata arrives. A
 * per-second play-time broadcast runs alongside, and a call listener mutes the music while the
 * phone rings and raises it again afterwards.
 */
package com.helper.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.helper.database.DatabaseRadioStations;
import com.helper.player.StaticPlayer;
import com.helper.staticmembers.Utils;
import com.helper.timer.TimerClassForWaitingStreamToStart;
import com.alvivel.freeinternetradio.Dialog_activity;
import com.alvivel.freeinternetradio.NowPlayingActivity_Regular_CarMode_activity;
import com.alvivel.freeinternetradio.R;
import com.spoledge.aacdecoder.IcyURLStreamHandler;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class Mp3Stream_service extends Service implements PlayerCallback {

	

	@Override
	public void onCreate() {
		sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		AudioMojManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Sets the level the volume ramp returns to until the first ringing call replaces it.
		curVolume =AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		servis=this;
		ime_stanice=getResources().getString(R.string.app_name);
		tk=new TimerClassForWaitingStreamToStart(servis);
		mNM =(NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		mojBuilder = new NotificationCompat.Builder (this)
		.setContentTitle("") 
		.setContentText("") 
		.setSmallIcon(R.mipmap.ic_launcher)
		.setOngoing(true); 
		// The notification uses a custom RemoteViews layout, and a tap opens the now-playing
		// activity; the metadata callback fills its two text views.
		notifikacija = mojBuilder.build(); 
		Intent notificationIntent = new Intent(getApplicationContext(), NowPlayingActivity_Regular_CarMode_activity.class);
		
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
				notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		notifikacija.contentIntent = contentIntent;

		RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notifikacija_za_radio);

		notifikacija.contentView=contentView;
		currentStateOfPlayer=MP3ServicePlayerStoped;


		try {
			// A JVM accepts this factory only once, and a second call throws an Error, so
			// Throwable is caught. Returning null for any protocol other than icy leaves the
			// built-in handlers in charge of http and the rest.
			URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {

				public URLStreamHandler createURLStreamHandler( String protocol ) {
					Log.d( "test",  "Asking for stream handler for protocol: '" + protocol + "'" );
					if( "icy".equals( protocol )) return new IcyURLStreamHandler();

					return null;
				}
			});
		}
		catch( Throwable t ) {
			Log.w( "test",  "Cannot set the ICY URLStreamHandler - maybe already set ? - " + t );
		}

	
		// The player is static and shared; each new service instance makes a new one, so the
		// player's callbacks reach the live service and not one that was destroyed.
		StaticPlayer.uniPlayer = new MultiPlayer( this,1000,500 );
		Log.i(TAG, "++OnCreate++");
		mContext=getApplicationContext();
		// The receiver's filter also matches the filter-name action itself, but onReceive acts
		// only on the play and stop actions.
		IntentFilter filter = new IntentFilter(RADIO_COMMANDS_SEND_TO_SERVICE_FILTER);
		// ---Začetek- dodajanje vrednsti v Filter	
		filter.addAction(ACT_PLAY_URL);
		filter.addAction(ACT_STOP_PLAYER);
		// ---Konec---dodajanje vrednsti v Filter	
		registerReceiver(receiver, filter);
		callStateListener = new CallStateListener();
		tm=(TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The listener stays registered for the life of the service and is removed in onDestroy.
		tm.listen( callStateListener, PhoneStateListener.LISTEN_CALL_STATE );
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
 
	    Log.i("LocalService", "Received start id " + startId + ": " + intent);
	    // START_STICKY asks the system to recreate the service after it is killed; commands still
	    // arrive only through the broadcast receiver.
	    return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		showing = false;
		mNM.cancel(ID_NOTIFIKACIJE); 
		unregisterReceiver(receiver);
		tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		// A delayed start that is still pending must not play after the service is gone.
		OtkaziCekanjeNaPlay();
		zaustaviPlayer();
	}

	/*
    Remove notification bar icon
	 */
	public void hideNotification() {
		showing = false;
		stopForeground(true);
		mNotification = null;
		Log.i("Svc-rec","Mnotif=null");
	}

	public static final String RADIO_COMMANDS_SEND_TO_SERVICE_FILTER="com.alvivel.freeinternetradioRADIO_COMMANDS_SEND_TO_SERVICE_FILTER";
	public static final String RADIO_CHANGED_STATE_FILTER="com.alvivel.freeinternetradioRADIO_CHANGED_STATE_FILTER";
	public static final String RADIO_METADATA_FILTER="com.alvivel.freeinternetradioRADIO_METADATA_FILTER";
	public static final String RADIO_PLAY_TIME_FILTER="com.alvivel.freeinternetradioRADIO_PLAY_TIME_FILTER";
	private static final String TAG = "MusicService";  
	public static final boolean DEBUG = false; 
	private static final int ID_NOTIFIKACIJE=37;
	private Notification mNotification = null;
	String stream_title="";
	String stream_url="";
	String stream_zanr="";

	// static [][] niz za cuvanje informacija o izabranoj radio stanici
	public static String[][] stationInfo;
	Mp3Stream_service servis;
	public static final String ACT_STOP_PLAYER="com.alvivel.freeinternetradioACT_STOP_PLAYER";
	public static final String ACT_PLAY_URL="com.alvivel.freeinternetradioACT_PLAY_URL";
	/**
	 * These state codes are shared with other classes, such as Alarm_service, which reads
	 * currentStateOfPlayer before it sends a stop.
	 */
	public static int MP3ServicePlayerPlaying=10000;
	public static int MP3ServicePlayerLoading=10001;
	public static int MP3ServicePlayerStoped=10002;
	public static int currentStateOfPlayer=MP3ServicePlayerStoped;



	// static zvuk
	public static Ringtone ringtone=null;
	public static boolean showing=false;
	String ime_stanice;
	// za prikaz informacija expanded view Mp3 klase
	public static String vrednostZaPrikaz="-----";
	public static NotificationCompat.Builder mojBuilder;
	public Notification notifikacija; 
	private NotificationManager mNM;
	private Context mContext;
	public String lastUrl="";
	/**
	 * Start time of the current listening session, used by the per-second play-time broadcast.
	 */
	public static  long sistemskeMilisekundeKadaJePoceo;
	public static  boolean pokrenutBrojacVremena=false;
	private static TimerClassForWaitingStreamToStart tk;
	// Client class
	public class LocalBinder extends Binder {
		Mp3Stream_service getService() {
			// Return this instance of LocalService so clients can call public methods
			return Mp3Stream_service.this;
		}
	}



	public IBinder onBind(Intent arg0) {

		return mBinder;
	}
	private final IBinder mBinder = new LocalBinder();
	public boolean prekoAlarma=false;
	public boolean trebaPrikazati=false;
	//za fokus
	private AudioManager AudioMojManager;
	SharedPreferences sp;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals(ACT_PLAY_URL) ){

				//---za alarm---
				int id=intent.getIntExtra("idStaniceZaPlay", 0);
				prekoAlarma=false;
				if(intent.getIntExtra("pusten_iz_alarma", 0)==5) { 
					prekoAlarma=true;
					Log.i("testiranje","----------> Pozvan preko alarma play");
				}
				DatabaseRadioStations dbrs=new DatabaseRadioStations(getApplicationContext());
				String tUrl=dbrs.mReturnStationWithID(id).getRadioStationStream();

				dbrs.close();
				sp.edit().putInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", id).apply();
				if(tUrl!=null && !tUrl.isEmpty()){
					try {
						// Online plays the stream. Offline, an alarm play falls back to the local
						// alarm sound; any other play shows a toast, stops the player and resets
						// the state and widgets 500 ms later.
						if(isOnline()){
							Log.i("test_filter_name","RADIO_CHANGED_STATE_FILTER position 3");
							PlayStart(tUrl);}
									else{
										if(prekoAlarma){
											PlayALarmLocal();
											prekoAlarma=false;
										}
										else{
											Handler hn=new Handler();
											Runnable r=new Runnable() {
												public void run() {
													posaljiBroadcast();
												}
											};
											hn.postDelayed(r, 500);


											Toast.makeText(getApplicationContext(), getResources().getString(R.string.nema_interneta), Toast.LENGTH_SHORT).show();
											zaustaviPlayer();
										}
									}
						
						// Recorded whether or not playback actually began.
						lastUrl=tUrl;
					} catch( Exception ex ) { ex.printStackTrace(); }
				}
			}
			else if(action.equals(ACT_STOP_PLAYER)){
				zaustaviPlayer();
			}
		}
	};

	Handler hnZaCekanjeNaPlay=null;
	Runnable runnableZaCekanjeNaPlay=null;
	/**
	 * The delay, in milliseconds, between PlayStart and StartToPlay.
	 */
	long timeInMSForWaitingPlayerToInitialize=3000;
	/**
	 * True from PlayStart until the delayed start runs. While it is set, zaustaviPlayer and
	 * playerStopped keep the loading state, and playerPCMFeedBuffer does not switch to playing, so
	 * the stop of the old stream does not read as stopped.
	 */
	boolean loadingProcessinProgress=false;
	private void PlayALarmLocal(){
		// Falls back from the alarm sound to the notification sound and then to the ringtone,
		// taking the first default that exists.
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
		if (alert == null) {
			// alert is null, using backup
			alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			if (alert == null) {
				// alert backup is null, using 2nd backup
				alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);               

			}
		}
		// Stops any earlier ringtone so that only one sounds at a time.
		if(ringtone!=null)ringtone.stop();
		ringtone = RingtoneManager.getRingtone(getApplicationContext(), alert);        	
		if(ringtone!=null){
			ringtone.play();
			// The dialog opens only when a ringtone was found. A service is not an activity, so
			// FLAG_ACTIVITY_NEW_TASK is needed to start one.
			Intent intent=new Intent(getApplicationContext(),Dialog_activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 startActivity(intent);
			}		
		
	}
	private void OtkaziCekanjeNaPlay(){
		 loadingProcessinProgress=false;
		 if(hnZaCekanjeNaPlay!=null){
		if(runnableZaCekanjeNaPlay!=null){
			hnZaCekanjeNaPlay.removeCallbacks(runnableZaCekanjeNaPlay);
			hnZaCekanjeNaPlay=null;
			runnableZaCekanjeNaPlay=null;
		}
		 }
	}
	private void PlayStart(String url){
		 
		
		// Drops any start still pending, so several quick requests end with only the last address
		// playing.
		OtkaziCekanjeNaPlay();
	
		final String urlF=url;
			vrednostZaPrikaz="-----";
			stream_title="";
			stream_url="";
			stream_zanr="";
			currentStateOfPlayer=MP3ServicePlayerLoading;
			loadingProcessinProgress=true;
			// The state is set to loading first and the flag is raised first, so this stop leaves
			// the state at loading rather than stopped.
			zaustaviPlayer();
			// pozvao zustavi player
			// salje broadcast da je zaustavljen
			Intent i = new Intent(RADIO_CHANGED_STATE_FILTER);	
			// Tells listeners and widgets that a station is loading.
			servis.sendBroadcast(i);
			Log.i("widget_test",RADIO_CHANGED_STATE_FILTER+Mp3Stream_service.RADIO_CHANGED_STATE_FILTER);
			Utils.updateMyWidgets(mContext,true);
		// salje broadcast da se uradi update widgeta (i neke dugmice podesi)
		
			
  		// daje playeru vremena da se inicijalizuje pre pustanja
			  hnZaCekanjeNaPlay=new Handler();
	  		  runnableZaCekanjeNaPlay= new Runnable() {
				  	public void run() {
					  	loadingProcessinProgress=false;
					  	StartToPlay(urlF);
				  	}
			  	};
			  	hnZaCekanjeNaPlay.postDelayed(runnableZaCekanjeNaPlay, timeInMSForWaitingPlayerToInitialize);
	 		
		
	 }
	private void StartToPlay(String url){
		// Recreates the shared player if it has been cleared.
		if(StaticPlayer.uniPlayer==null) StaticPlayer.uniPlayer = new MultiPlayer( this,1000,500 );
		Log.i("sta_treba_da_pusti",url);
		// Only the http scheme becomes icy; https and the rest of the address stay as they are.
		if(url.startsWith("http://")){
			url=url.replaceFirst("http","icy");
			Log.i("sta_treba_da_pusti","menja");
		}
		Log.i("sta_treba_da_pusti",url);
		StaticPlayer.uniPlayer.playAsync(url);

		// The start timer runs only for normal plays. Any exception it throws is ignored so that
		// playback still proceeds.
		try{
			if(!prekoAlarma) tk.pokreniTimer(6);
		}catch(Exception ex){}
		
		//u narednih 6 sekundi mora pocet da svira radio
		
		// Priprema i okida timer za ugasiti

if(prekoAlarma) {
	// For alarm plays, if the stream is not playing 4 seconds after the start, the local alarm
	// sound is played instead.
	Handler hn=new Handler();
	Runnable r1=new Runnable() {
		public void run() {

			if(currentStateOfPlayer!=MP3ServicePlayerPlaying){
				Log.i("testiranje","---------->Poziva play alarm local");
				 PlayALarmLocal();
				 prekoAlarma=false;
			}
		}
	};
	hn.postDelayed(r1, 4000);
	
}
		
	}
	@Override
	public void playerMetadata(String key, String value) {
		// dodat prikaz naslov informacija
		// hvata informacije o tekstu samo ako je to neki od bitnih informacija koje zelimo
		if ("StreamTitle".equals(key) ||"icy-name".equals(key)||"icy-description".equals(key)) {

			// StreamTitle, icy-name and icy-description share this field, so the last of them to
			// arrive wins.
			stream_title= value;

		}
		else if ("StreamUrl".equals(key) ||"icy-url".equals(key)) {

			stream_url= value;

		}
		else if ("icy-genre".equals(key) ) {

			stream_zanr= value;

		}

		else {
			Log.i("informacije","nema informacija");
		}
		// Priority is title, then URL, then genre, then the untitled text. The fields keep the
		// values of the current stream; PlayStart clears them for a new one.
		if(!stream_title.equals("")) vrednostZaPrikaz=stream_title;
		else if(!stream_url.equals("")) vrednostZaPrikaz=stream_url;
		else if(!stream_zanr.equals("")) vrednostZaPrikaz=stream_zanr;
		else vrednostZaPrikaz=this.getResources().getString(R.string.untitled);
		// This only changes the RemoteViews. The notification is posted later, in
		// playerPCMFeedBuffer, once trebaPrikazati is seen.
		notifikacija.contentView.setTextViewText(R.id.info_stanice,vrednostZaPrikaz);
		notifikacija.contentView.setTextViewText(R.id.ime_stanice,ime_stanice);

		trebaPrikazati=true;

	}

	 

	@Override
	public void playerStarted() {
		Log.e("PLAYER","started");
	}
	
	@Override
	public void playerPCMFeedBuffer(boolean arg0, int arg1, int arg2) {

		Log.i("provera","playerPCMFeedBuffer");
		   // The first buffer fed after the loading window closes marks the stream as playing,
		   // stops the start timer and tells listeners.
		   if(currentStateOfPlayer==MP3ServicePlayerLoading && !loadingProcessinProgress){
			   Log.i("poruka","poruka je poslata da je player pusten");
			   currentStateOfPlayer=MP3ServicePlayerPlaying;
			   tk.ugasiTimer();
			// salje broadcast da prikaze da je pustabuff
				Intent i2 = new Intent(RADIO_CHANGED_STATE_FILTER);	
				servis.sendBroadcast(i2);
				Utils.updateMyWidgets(mContext,true);
		
			}
		   // Runs once per metadata update. It reads the station name by the saved id (-1 when
		   // none is saved), posts the notification, starts the play-time counter if it is not
		   // already running, and broadcasts that metadata changed.
		   if(trebaPrikazati){
			   trebaPrikazati=false;
			   // dohvata ime iz baze 
				
				DatabaseRadioStations dbrs=new DatabaseRadioStations(getApplicationContext());
				ime_stanice=dbrs.mReturnStationWithID(sp.getInt("s_KEY_LAST_PLAYED_STATION_DATABASE_ID", -1)).getRadioStationName();
				
				dbrs.close();
				notifikacija.tickerText = this.getResources().getString(R.string.app_name);
				notifikacija.contentView.setTextViewText(R.id.ime_stanice,ime_stanice);
				Log.i("testiranje","updateuje tekst");
				mNM.notify(ID_NOTIFIKACIJE, notifikacija);
	        	startujBrojacVremenaKoriscenja();
	        	
			   
				Intent br_intent = new Intent(RADIO_METADATA_FILTER);
				
				mContext.sendBroadcast(br_intent);
				Log.i("testiranje","prosao je ovde---------> zove prikaziNotifikaciju");
			}

	} 

	


	@Override
	public void playerAudioTrackCreated(AudioTrack arg0) {

	}

	@Override
	public void playerException(Throwable arg0) {
		// A player error resets the display text and the state, stops the timer, removes the
		// notification and stops the player.
		vrednostZaPrikaz="-----";
		currentStateOfPlayer=MP3ServicePlayerStoped;
		Intent i = new Intent(RADIO_CHANGED_STATE_FILTER);	
		sendBroadcast(i);
		Utils.updateMyWidgets(mContext,false);
		tk.ugasiTimer();
		trebaPrikazati=false;
		
		skloniNotifikaciju();
		
		zaustaviPlayer();
		Log.i("poruka","poruka je poslata da je player bacio izuzetak");

	}

	@Override
	public void playerStopped(int arg0) {
	 

		// Also runs when PlayStart stops the old stream. In that case only the state update is
		// held back by loadingProcessinProgress; the notification is still removed and the
		// broadcast is still sent.
		tk.ugasiTimer();
		trebaPrikazati=false;
		
		skloniNotifikaciju();
		
		
		Log.i("poruka","iz callback-a salje da je zaustavljen");
		vrednostZaPrikaz="-----";

			//sema za isProcessInProgress
			if(!loadingProcessinProgress) currentStateOfPlayer=MP3ServicePlayerStoped;
			Intent i1 = new Intent(RADIO_CHANGED_STATE_FILTER);	
			sendBroadcast(i1);
			Utils.updateMyWidgets(mContext,true);
	}



	public void zaustaviPlayer(){
		// During a pending start the state stays at loading. The shared player is stopped only
		// when it exists.
		if(!loadingProcessinProgress) currentStateOfPlayer=MP3ServicePlayerStoped;
		vrednostZaPrikaz="-----";
		if(StaticPlayer.uniPlayer!=null){
		    StaticPlayer.uniPlayer.stop();
		    }
		Log.i("poruka","ZoveFunkciju zaustavi player" );
	}

	 
	
	/**
	 * Walks every network and returns true if any WIFI or MOBILE network is both connected and
	 * available; with no connectivity service it returns false.
	 */
	public boolean isOnline() {
		boolean found = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
     
	            for (NetworkInfo ni : netInfo) {
	           
	            	if ( ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE") )
	                    if ( ni.isConnected() && ni.isAvailable())
	                          found = true;
	            }
	        
	      }
		    return found;
		    }

	
	/**
	 * Puts everything into the stopped state without touching the player; it is used after the
	 * offline message.
	 */
	public void posaljiBroadcast(){
		vrednostZaPrikaz="-----";
		currentStateOfPlayer=MP3ServicePlayerStoped;
		Intent i = new Intent(RADIO_CHANGED_STATE_FILTER);	
		sendBroadcast(i);
		Utils.updateMyWidgets(mContext,true);
		trebaPrikazati=false;
		Log.i("poruka","poruka je poslata da je player zaustavljen");
//	zbog prikaza za play
		 tk.ugasiTimer();

	}
	
	 
	/**
	 * Stopping the play-time counter sends a final 0 reading before the notification is cancelled;
	 * a failure to cancel is ignored.
	 */
	public void skloniNotifikaciju() {
			zaustaviBrojacVremenaKoriscenja();
			 	try {
			 	 mNM.cancel(ID_NOTIFIKACIJE); }catch(Exception ex){}
			
			
		}
	/**
	 * Holds the music volume saved when a call starts ringing, and the target of the ramp
	 * afterwards.
	 */
	public int curVolume;
	boolean volumeMuted=false;
	/**
	 * Raises the music stream one step every 500 ms until it reaches curVolume, blocking the
	 * calling thread (the call listener runs it on a thread of its own). For example, going from
	 * 0 to 10 takes about 5 seconds. On any exception the volume jumps straight to curVolume.
	 */
	public void postepenoPojacavaj(){
		int stepUp=1;
	int trenutnaVrednostZvuka=	AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	while(trenutnaVrednostZvuka<curVolume)
	  {
	    try 
	    {
	    // The level is read back after each step, so the loop follows the level the system
	    // actually applied.
	    AudioMojManager.setStreamVolume (AudioManager.STREAM_MUSIC, trenutnaVrednostZvuka += stepUp, 0);
		trenutnaVrednostZvuka=	AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	     	Thread.sleep(500);
	      Log.i("poziv","pojacava zvuk na: " + Integer.toString(trenutnaVrednostZvuka));
	    } 
	    catch (Exception e) 
	    {
	      AudioMojManager.setStreamVolume (AudioManager.STREAM_MUSIC, curVolume,0);
	      break;
	    }
	  }
	}
	

	 public void  startujBrojacVremenaKoriscenja(){
		 // The guard keeps a second call from restarting the clock or scheduling a second
		 // repeating broadcast.
		 if(!pokrenutBrojacVremena){
		 pokrenutBrojacVremena=true;
		  sistemskeMilisekundeKadaJePoceo=System.currentTimeMillis();
		 pokreniBrojacMilisekundi();
		 }
	 }
	 public void zaustaviBrojacVremenaKoriscenja(){
		 if(pokrenutBrojacVremena){
			 pokrenutBrojacVremena=false;
			 
	 // Sends 0 as the elapsed time, so receivers can reset their display.
	 Intent i = new Intent(RADIO_PLAY_TIME_FILTER).putExtra("some_msg", 0);	
		servis.sendBroadcast(i);
		 }
	 }
	 /**
	  * Each run reschedules itself 1000 ms later and sends the milliseconds elapsed since the
	  * session began; for example, about 3000 after three runs. It stops once
	  * pokrenutBrojacVremena is false.
	  */
	 public void pokreniBrojacMilisekundi(){
			Handler hn=new Handler();
			Runnable r=new Runnable() {
				public void run() {
					if(pokrenutBrojacVremena){
								
			 Intent i = new Intent(RADIO_PLAY_TIME_FILTER).putExtra("some_msg",System.currentTimeMillis()-sistemskeMilisekundeKadaJePoceo);	
							servis.sendBroadcast(i);

							pokreniBrojacMilisekundi();
					}
					}
			};
			hn.postDelayed(r, 1000);	
		 
	 }
	 public CallStateListener callStateListener;
		 public TelephonyManager tm;
		private class CallStateListener extends PhoneStateListener {

		    @Override
		    public void onCallStateChanged(int state, String incomingNumber) {

		    	switch (state) {
	            // When the call ends, the music is unmuted and ramped back up on a separate
	            // thread, but only if this listener muted it.
	            case TelephonyManager.CALL_STATE_IDLE:

	                // Phone going idle
	              try{ 
	            	  if(volumeMuted){
	                	 AudioMojManager.setStreamMute(AudioManager.STREAM_MUSIC, false); 
		                	new Thread(new Runnable() {
		                		public void run() {
		                			postepenoPojacavaj();
		                		}
		                	}).start();
	                 }
	              }
	                catch(Exception ex){	    
	                }
	              volumeMuted=false;
	                break;
	            case TelephonyManager.CALL_STATE_RINGING:

	                // Phone ringing
	                try {
			
			            // The music is silenced only while a stream is loading or playing. The
			            // current level is saved first so that the ramp can restore it.
			            if(currentStateOfPlayer==MP3ServicePlayerLoading || currentStateOfPlayer==MP3ServicePlayerPlaying){
			                	 volumeMuted=true;
			                	 curVolume=AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			                		 	AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			                	 AudioMojManager.setStreamMute(AudioManager.STREAM_MUSIC, true);                		 
			                	 }
				                 } catch(Exception ex){}
	                	break;
		    	}
		    	
		    	}

		}
}
