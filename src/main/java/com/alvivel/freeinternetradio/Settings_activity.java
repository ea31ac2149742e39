/*
 * Settings screen that switches between an options panel and an about panel with paired slide
 * animations, and launches share, store-rating and privacy-policy intents. Tapping sAboutBtn
 * slides the options panel out to the left and the about panel in; the back key and Nazad reverse
 * this while the about panel is visible, and otherwise finish the activity with a rightward
 * transition. onCreate stores the activity in the application's sa field and onDestroy sets it
 * back to null. Each onStart opens a Flurry session that the matching onStop closes.
 */
package com.alvivel.freeinternetradio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.helper.staticmembers.Utils;

public class Settings_activity extends Activity {
    TextView title;
    Typeface typeface;
    
    TextView aboutText;
         TextView supportText;
         TextView shareText;
         TextView rateText;
         TextView versionText;
         RelativeLayout aboutLayout;
         RelativeLayout settingsOpcijeLayout;
    Typeface typefaceOne;
    Typeface typefaceTwo;
    RelativeLayout sAboutBtn;
    TextView appVersionNumber;
    
    
     @Override
     protected void onResume() {
          super.onResume();

     }

     @Override
     protected void onPause() {
          super.onPause();
     }
     
     
     
     @Override
     protected void onDestroy() {
          ((MyApplication_application) this.getApplication()).sa = null;
          super.onDestroy();
     }

     @Override
     protected void onCreate(Bundle savedInstanceState) {

          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_settings);
          
          ((MyApplication_application) this.getApplication()).sa = this;

          // Postavimo fontove
          typeface = Typeface.createFromAsset(getAssets(),
                 "fonts/Titillium-Regular.otf");
          
          title = (TextView) findViewById(R.id.title);
          aboutText = (TextView) findViewById(R.id.aboutTextID);
          supportText = (TextView) findViewById(R.id.supportText);
          shareText = (TextView) findViewById(R.id.shareText);
          rateText = (TextView) findViewById(R.id.rateText);
          versionText = (TextView) findViewById(R.id.versionText);
          appVersionNumber = (TextView) findViewById(R.id.appVersionNumber);
          // The version label is the app name plus a fixed suffix, so it does not follow the
          // version of the installed package.
          appVersionNumber.setText(getResources().getString(R.string.app_name)+" 3.0.0");
          
          aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
          
          settingsOpcijeLayout = (RelativeLayout) findViewById(R.id.settingsOpcijeLayout);
          
          LinearLayout dugacakTekst = (LinearLayout) findViewById(R.id.dugacaktekst);
          changeFonts(dugacakTekst);
          
          sAboutBtn = (RelativeLayout) findViewById(R.id.sAboutBtn);
          
          sAboutBtn.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                    // Both animations start together; once both have ended, aboutLayout is VISIBLE
                    // and settingsOpcijeLayout INVISIBLE, whichever finishes first.
                    pokreniAnimacijuLevo(settingsOpcijeLayout);
                    pokreniAnimacijuLevo2(aboutLayout);
               }
          });
          
          Utils.PatchAppName(this,R.id.textView6, getString(R.string.widget_title_text_guide));
          
     }
     
     @Override
     public void onBackPressed() {
          // Routes the hardware back key through the same logic as the Nazad click handler; its
          // View argument is never read, so null is accepted.
          Nazad(null);
     }
     public void Nazad(View v) {
          // Visibility decides the step: while the about panel shows, back only slides it away and
          // brings the options panel back, and from the options panel it closes the screen. For
          // example, opening About and then pressing back twice first returns to the options and
          // then finishes.
          if (aboutLayout.getVisibility()==View.VISIBLE) {
               pokreniAnimacijuDesno(aboutLayout);
               pokreniAnimacijuDesno2(settingsOpcijeLayout);
          } else {
               finish();
               // Called right after finish() so the exit uses the right-side animations instead of
               // the default transition.
               overridePendingTransition(R.anim.right_anim_2,
                    R.anim.right_anim);
          }
          
     }
     
     protected void changeFonts(ViewGroup root) {

     }
     
     
     
     /**
      * Slides pom out with left_anim1 and, when it ends, hides pom and shows aboutLayout; the
      * about panel is the one revealed whatever view is passed in.
      */
     public void pokreniAnimacijuLevo(RelativeLayout pom) {
          
          final RelativeLayout target = pom;
          final RelativeLayout target2 = aboutLayout;
          
          Animation animationULevo = AnimationUtils.loadAnimation(Settings_activity.this,
                 R.anim.left_anim1);
          animationULevo.setAnimationListener(new Animation.AnimationListener() {
               
               @Override
               public void onAnimationStart(Animation animation) {
               }
               
               @Override
               public void onAnimationRepeat(Animation animation) {
               }
               
               @Override
               public void onAnimationEnd(Animation animation) {
                    target.setVisibility(View.INVISIBLE);
                    target2.setVisibility(View.VISIBLE);
               }});
          // clearAnimation cancels any animation still running on the view, so the new one starts
          // from its first frame.
          pom.clearAnimation();
          pom.startAnimation(animationULevo);

     }
     
     /**
      * Animates pom with left_anim2; at the end it hides pom, then shows aboutLayout and hides
      * settingsOpcijeLayout. With pom set to aboutLayout, as in onCreate, the INVISIBLE is
      * overridden at once and the about panel ends visible.
      */
     public void pokreniAnimacijuLevo2(RelativeLayout pom) {
          
          final RelativeLayout target = pom;
          
          Animation animationULevo = AnimationUtils.loadAnimation(Settings_activity.this,
                 R.anim.left_anim2);
          animationULevo.setAnimationListener(new Animation.AnimationListener() {
               
               @Override
               public void onAnimationStart(Animation animation) {
               }
               
               @Override
               public void onAnimationRepeat(Animation animation) {
               }
               
               @Override
               public void onAnimationEnd(Animation animation) {
                    target.setVisibility(View.INVISIBLE);
                    aboutLayout.setVisibility(View.VISIBLE);
                    settingsOpcijeLayout.setVisibility(View.INVISIBLE);
                    
               }});
               
          pom.clearAnimation();
          pom.startAnimation(animationULevo);

     }
     
     /**
      * Slides pom out with right_anim and hides it only when the animation ends; until then it
      * keeps its visibility, so Nazad still sees aboutLayout as VISIBLE during the slide.
      */
     public void pokreniAnimacijuDesno(RelativeLayout pom) {
          
          final RelativeLayout target = pom;
          
          Animation animationUDesno = AnimationUtils.loadAnimation(Settings_activity.this,
                 R.anim.right_anim);
          animationUDesno.setAnimationListener(new Animation.AnimationListener() {
               
               @Override
               public void onAnimationStart(Animation animation) {
               }
               
               @Override
               public void onAnimationRepeat(Animation animation) {
               }
               
               @Override
               public void onAnimationEnd(Animation animation) {
                    target.setVisibility(View.INVISIBLE);
                    
               }});
          pom.clearAnimation();
          pom.startAnimation(animationUDesno);

     }
     
     /**
      * Plays right_anim_2 on pom and marks it VISIBLE at the end; Nazad pairs it with
      * pokreniAnimacijuDesno to bring settingsOpcijeLayout back.
      */
     public void pokreniAnimacijuDesno2(RelativeLayout pom) {
          
          final RelativeLayout target = pom;
          
          Animation animationUDesno = AnimationUtils.loadAnimation(Settings_activity.this,
                 R.anim.right_anim_2);
          animationUDesno.setAnimationListener(new Animation.AnimationListener() {
               
               @Override
               public void onAnimationStart(Animation animation) {
               }
               
               @Override
               public void onAnimationRepeat(Animation animation) {
               }
               
               @Override
               public void onAnimationEnd(Animation animation) {
                    target.setVisibility(View.VISIBLE);
                    
               }});
          pom.clearAnimation();
          pom.startAnimation(animationUDesno);

     }
     
     
     /**
      * The subject is the app name followed by " android app"; the body is the store page link.
      */
     public void ShareClick(View view) {
          String imeAplikacije = getResources().getString(R.string.app_name);
          // The link is built from the runtime package name, e.g.
          // ...details?id=com.alvivel.freeinternetradio, so it follows any package
          // rename.
          share(imeAplikacije+ " android app",
                 "https://play.google.com/store/apps/details?id="+ getPackageName());
     }
     
     /**
      * Sends plain text through ACTION_SEND wrapped in a chooser titled with R.string.share, so
      * the user picks the target app each time rather than a remembered default.
      */
     public void share(String subject, String text) {
          final Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("text/plain");
          intent.putExtra(Intent.EXTRA_SUBJECT, subject);
          intent.putExtra(Intent.EXTRA_TEXT, text);
          startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
     }
     
     public void RateClick(View view) {
          final String appPackageName = getApplication().getPackageName(); // getPackageName() from Context or Activity object
          
          // The market: scheme is tried first so that an installed store app opens the listing
          // directly.
          Uri uri = Uri.parse("market://details?id=" + appPackageName);
          Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
  
          // Fall back to the web store page when no market app is installed
          try {
              startActivity(goToMarket);
          } catch (ActivityNotFoundException e) {
              // Only ActivityNotFoundException leads here, and it opens the web listing for the
              // same package id.
              Uri uri2 = Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName);
              Intent goToMarket2 = new Intent(Intent.ACTION_VIEW, uri2);
              startActivity(goToMarket2);
          }
     }
     
     
     // Flurry Analytics
     @Override
     protected void onStart() {
          // init is called before onStartSession on every start, and onStop ends the session
          // before super.onStop, so each visible period gets one session.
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
     
     // Privacy policy
     public void GoToPrivacyPolicy(View view) {
          // Opens the fixed policy page in whatever app handles ACTION_VIEW for a web address.
          Uri uri2 = Uri.parse("https://privacy.example/policy");
          Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
          startActivity(intent2);
     }
     
}
