/*
 * Hosts the two-tab home screen of lessons and exams, and sets up ads, analytics, social buttons
 * and push registration around it. onCreate reads saved flags from the myPreferences file and
 * builds the analytics tracker that the static sendEvent helper and every ad callback use. It then
 * starts AdMob banner and interstitial loads, with MobileCore as the interstitial shown when an
 * AdMob load fails, registers for GCM and asks the user to pick a Google account. onActivityResult
 * turns a finished Facebook like or +1 into saved flags that hide those buttons now and on later
 * launches. Static fields such as ctx, t and sendEvent let MyAdapter reach this activity's state
 * without a reference to it.
 */
package apprendre.l.anglais;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import apprendre.l.anglais.gcm.BackendHandler;
import apprendre.l.anglais.gcm.GCMHandler;
import apprendre.l.anglais.gcm.LocalSharedPrefManager;
import apprendre.l.anglais.gcm.TaskListener;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdView;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.widget.LikeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class MainActivity extends ActionBarActivity{

  /**
   * Request code of the account picker started at the end of onCreate; onActivityResult matches it
   * to store the chosen account name.
   */
  private static final int REQUEST_CODE_EMAIL = 11;
  /**
   * Request code of the +1 screen started by the click handler in onResume.
   */
  private static final int PLUS_ONE_REQUEST_CODE = 0;

  /**
   * Request code for Google Play Services errors.
   */
  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

  /**
   * Application context, set first in onCreate; MyFragment and MyAdapter use it to build layout
   * managers, write preferences and start activities, so it is null until an instance has been
   * created.
   */
  public static Context ctx;
  public static GoogleAnalytics analytics;
  /**
   * Analytics tracker created in onCreate; sendEvent uses it without a check, so no event may be
   * sent before onCreate has created it.
   */
  public static Tracker t;
  /**
   * Whether the +1 button is offered; read from preferences with true as the default, and set to
   * false for good once the +1 screen returns RESULT_OK.
   */
  public static boolean showGP;

  /**
   * Whether the like button is offered; read from preferences with true as the default, and set to
   * false for good once any Facebook request result arrives.
   */
  public static boolean showLike;

  public static MainActivity instance;
  /**
   * Store listing address built from the package name in onCreate; onResume initializes the +1
   * button with it.
   */
  public static String URL_PLUS;
  SharedPreferences sharedPreferences;

  Toolbar toolbar;

  LinearLayout wholeLayout;
  ViewPager mPager;
  SlidingTabLayout mTabs;

  com.google.android.gms.ads.AdView mAdView;
  int bannerCount = 0;
  int interstitialCount = 0;

  LinearLayout socialContainer;

  PlusOneButton mPlusOneButton;
  InterstitialAd mInterstitialAd;
  AdView fAdView;

  LikeView likeView;

  public static boolean intShowed = false;

  /**
   * Starts an AdMob interstitial load and attaches a listener that reports each ad lifecycle step
   * as an "AdMob" analytics event. A failed load falls back to a MobileCore interstitial unless
   * the activity has been destroyed. Closing a shown ad loads the next one right away with the
   * same request, so a later callInts call can show a fresh ad.
   */
  private void requestNewInterstitial() {
    AdRequest adRequest = new AdRequest.Builder().build();
    sendEvent("AdMob", "Asked");

    mInterstitialAd.loadAd(adRequest);
    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        sendEvent("AdMob", "Loaded");

        super.onAdLoaded();
      }

      @Override
      public void onAdOpened() {
        sendEvent("AdMob", "Open");
        super.onAdOpened();
      }

      @Override
      public void onAdLeftApplication() {
        sendEvent("AdMob", "Left App");
        super.onAdLeftApplication();
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        sendEvent("AdMob", "Failed");

        // itsOut becomes true in onDestroy, so a failure callback that arrives late does not show
        // an ad for a destroyed activity.
        if (!itsOut){
          MobileCore.showInterstitial(MainActivity.this, null, callbackResponse);
        }

        super.onAdFailedToLoad(errorCode);
      }

      @Override
      public void onAdClosed() {
        super.onAdClosed();
        mInterstitialAd.loadAd(adRequest);
        sendEvent("AdMob", "Closed");

      }
    });

  }

  /**
   * Receives MobileCore interstitial outcomes; assigned in onCreate after the first AdMob request
   * has already been made.
   */
  CallbackResponse callbackResponse;
  /**
   * Name of the account picked in the chooser; stays empty if none was chosen or the chooser could
   * not be started.
   */
  public static String accountName = "";
  /**
   * Built only when showGP is true in onCreate, so it stays null otherwise.
   */
  GoogleApiClient mPlusClient;

  /**
   * Returns true only when Google Play services report SUCCESS. A user-recoverable error shows the
   * library's resolution dialog with PLAY_SERVICES_RESOLUTION_REQUEST; any other error is logged
   * and finishes this activity. Both failure paths return false, so registerGCM skips
   * registration.
   */
  private boolean checkPlayServices() {
    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
    if (resultCode != ConnectionResult.SUCCESS) {
      if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
        GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                PLAY_SERVICES_RESOLUTION_REQUEST).show();
      } else {
        Log.i("GCM", "This device is not supported.");
        finish();
      }
      return false;
    }
    return true;
  }


  @Override
  protected void onStart() {
    super.onStart();
    // mPlusClient is built only when showGP was true in onCreate, so the same flag guards its use
    // here. onStop checks the client itself, since a +1 result may clear the flag after this
    // connect.
    if (showGP){
      mPlusClient.connect();
    }
  }

  /**
   * Sends one analytics event with the given category and action through the shared tracker t; it
   * is static so MyAdapter can call it without an activity reference.
   */
  public static void sendEvent(String category, String action) {
    t.send(new HitBuilders.EventBuilder()
            .setAction(action)
            .setCategory(category)
            .build());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ctx = getApplicationContext();

    instance = this;

    // MyAdapter writes lesson and exam numbers to this same "myPreferences" file.
    sharedPreferences = getSharedPreferences("myPreferences", MODE_PRIVATE);

    // Both social flags default to true on first launch; once onActivityResult writes one as
    // false, the matching view is hidden here on every later start.
    showGP = sharedPreferences.getBoolean("showGP", true);
    showLike = sharedPreferences.getBoolean("showLike", true);

    bannerCount = sharedPreferences.getInt("bannerCount", 0);
    interstitialCount = sharedPreferences.getInt("interstitialCount", 0);
    URL_PLUS = "https://market.android.com/details?id=" + getPackageName();

    FacebookSdk.sdkInitialize(this);



    likeView = (LikeView)findViewById(R.id.like_view);

    if (showLike) {
      likeView.setForegroundColor(Color.YELLOW);
      likeView.setLikeViewStyle(LikeView.Style.BOX_COUNT);
      likeView.setAuxiliaryViewPosition(LikeView.AuxiliaryViewPosition.INLINE);
      likeView.setHorizontalAlignment(LikeView.HorizontalAlignment.CENTER);
      // Points the like button at the page id held in the facebookPage string resource.
      likeView.setObjectIdAndType(
              getResources().getString(R.string.facebookPage),
              LikeView.ObjectType.PAGE);
    }
    else {
      likeView.setVisibility(View.GONE);
    }

    mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);

    mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

    if (showGP){
      mPlusClient = new GoogleApiClient.Builder(this)
              .addApi(Plus.API)
              .build();
    }
    else {
      mPlusOneButton.setVisibility(View.GONE);
    }

    socialContainer = (LinearLayout) findViewById(R.id.socialContainer);

    // The container row is hidden only when both buttons are hidden; onActivityResult repeats this
    // check when one of them goes away.
    if (!showLike && !showGP){
      socialContainer.setVisibility(View.GONE);
    }

    analytics = GoogleAnalytics.getInstance(this);

    // The tracker is created before requestNewInterstitial and the "Load" event below, because
    // both call sendEvent, which uses t unchecked.
    t = analytics.newTracker(getResources().getString(R.string.analyticsAccount));


    t.enableExceptionReporting(true);
    t.enableAdvertisingIdCollection(true);
    t.enableAutoActivityTracking(true);
    t.enableAdvertisingIdCollection(true);

    t.setScreenName("Main screen");
    sendEvent("CursoIngles", "Load");

    // The interstitial is created and its first load requested here; callInts shows it later.
    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId(getResources().getString(R.string.intersticial_ad_unit_id));

    requestNewInterstitial();

    AdRequest adRequest = new AdRequest.Builder()
            .build();
    mAdView.loadAd(adRequest);

    Appirater.appLaunched(this);

    // MobileCore is set up for interstitials only; the AdMob failure callback shows one of its
    // ads.
    MobileCore.init(this, getResources().getString(R.string.mobileCoreId), MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);

    // Each MobileCore outcome is only reported as a "MobileCore" analytics event; other types are
    // ignored.
    callbackResponse = new CallbackResponse(){
      public void onConfirmation(CallbackResponse.TYPE type)
      {
        switch(type)
        {
          case INTERSTITIAL_ALREADY_SHOWING:
            sendEvent("MobileCore", "Already Showing");
            break;
          case INTERSTITIAL_BACK:
            sendEvent("MobileCore", "Back");
            break;
          case INTERSTITIAL_NO_CONNECTION:
            sendEvent("MobileCore", "No Connection");
            break;
          case INTERSTITIAL_NOT_READY:
            sendEvent("MobileCore", "Not Ready");
            break;
          case INTERSTITIAL_QUIT:
            sendEvent("MobileCore", "Quit");
            break;
          case INTERSTITIAL_SHOW_ERROR:
            sendEvent("MobileCore", "Error");
            break;
          default:
        }
      };
    };

    wholeLayout = (LinearLayout)findViewById(R.id.wholeLayout);

    toolbar = (Toolbar) findViewById(R.id.tool_bar);

    setSupportActionBar(toolbar);

    mPager = (ViewPager) findViewById(R.id.pager);

    // The pager adapter creates the lesson list at position 0 and the exam list at position 1.
    mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

    mTabs = (SlidingTabLayout) findViewById(R.id.tabs);
    mTabs.setDistributeEvenly(true);

    // Every tab indicator uses the same white color, whatever its position.
    mTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
      @Override
      public int getIndicatorColor(int position) {
        return getResources().getColor(R.color.white);
      }
    });
    mTabs.setViewPager(mPager);

    // The sender id and server address from resources are saved through LocalSharedPrefManager
    // just before registerGCM starts registration.
    LocalSharedPrefManager.saveSenderId(this, this.getResources().getString(R.string.senderId));
    LocalSharedPrefManager.saveBaseUrl(this, this.getResources().getString(R.string.serverUrl));
    registerGCM();

    // When Play services are available, the user is asked for a Google account and the result
    // arrives in onActivityResult under REQUEST_CODE_EMAIL. A missing picker activity is ignored,
    // leaving accountName empty.
    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
    if(status == ConnectionResult.SUCCESS) {
      try {
        final Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                new String[] {GoogleAuthUtil.GOOGLE_ACCOUNT_TYPE}, false, null, null, null, null);

        startActivityForResult(intent, REQUEST_CODE_EMAIL);
      } catch (ActivityNotFoundException e){
      }
    } else {
      int requestCode = 10;
      Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
      // No dialog is given for an error the user cannot resolve.
      if (dialog != null)
        dialog.show();
    }

  }


  /**
   * Registers the device with GCM, then passes the returned id to the backend. It runs only when
   * Play services are available and the registerUser flag, true by default, is still set. The flag
   * is cleared only when the backend replies with text that parses to 1. An empty id, a failure,
   * or any other reply leaves it set, so the whole sequence runs again on the next onCreate.
   */
  public void registerGCM() {
    if (checkPlayServices()) {

      if (sharedPreferences.getBoolean("registerUser", true)){
        // Register this application with GCM, then with the backend.
        GCMHandler.getInstance(this).registerGCM(new TaskListener() {
          public void onSuccess(final String returnedRegId) {
            if (returnedRegId != null && !returnedRegId.isEmpty()) {
              BackendHandler.getInstance(getApplicationContext()).registerBackend(returnedRegId, new TaskListener() {
                public void onSuccess(String msg) {
                  try{
                    // A reply of "1" clears the flag. A null reply is skipped. A non-numeric reply
                    // throws NumberFormatException, which the empty catch swallows.
                    if (msg != null && Integer.parseInt(msg) == 1){
                      SharedPreferences.Editor editor = sharedPreferences.edit();
                      editor.putBoolean("registerUser", false);
                      editor.apply();


                    }
                  }
                  catch(Exception ex){
                  }
                }

                @Override
                public void onFail(String msg) {
                }

              });
            }
          }

          @Override
          public void onFail(String msg) {
          }
        });
      }
    } else {
      Log.i("GCM", "No valid Google Play Services APK found.");
    }
  }


  /**
   * Shows the AdMob interstitial unless the activity has been destroyed.
   */
  public void callInts(){
    if (!itsOut){

      mInterstitialAd.show();

    }
  }

  /**
   * A chosen account from the picker is stored in accountName. Any Facebook request code counts as
   * a like, whatever its resultCode: showLike is saved as false and the like view is hidden.
   * Otherwise, a +1 screen that returns RESULT_OK saves showGP as false and hides the +1 button.
   * In either social case the container is hidden once both buttons are gone.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == REQUEST_CODE_EMAIL && resultCode == RESULT_OK) {
      accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
    }
    if (FacebookSdk.isFacebookRequestCode(requestCode)) {

      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean("showLike", false);
      editor.apply();

      sendEvent("Social", "Facebook");

      showLike = false;
      likeView.setVisibility(View.GONE);

      if (!showGP){
        socialContainer.setVisibility(View.GONE);
      }
    }
    else if (requestCode == PLUS_ONE_REQUEST_CODE && resultCode == RESULT_OK) {

      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putBoolean("showGP", false);
      editor.apply();

      sendEvent("Social", "PlusOne");

      showGP = false;
      mPlusOneButton.setVisibility(View.GONE);

      if (!showLike){
        socialContainer.setVisibility(View.GONE);
      }
    }

    // A +1 RESULT_OK also stores plusOne as false; canceled and other results change nothing here.
    switch (requestCode) {
      case PLUS_ONE_REQUEST_CODE:
        switch (resultCode) {
          case Activity.RESULT_OK:

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("plusOne", false);
            editor.apply();

            break;
          case Activity.RESULT_CANCELED:
            break;
          default:
            break;
        }
    }
  }


  @Override
  protected void onResume() {
    super.onResume();
    // The +1 button is initialized on every resume while Play services are available. A click
    // while mPlusClient is disconnected only starts connecting and opens nothing; a later click
    // while connected opens the +1 screen.
    if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS){
      mPlusOneButton.initialize(URL_PLUS, new PlusOneButton.OnPlusOneClickListener() {
        public void onPlusOneClick(Intent intent) {
          if (!mPlusClient.isConnected()) {
            mPlusClient.connect();
          }
          else {
            // Its OK result hides the button.
            startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);
          }
        }
      });
    }

    // Facebook app events are activated only while the like button is shown; onPause deactivates
    // them under the same flag.
    if (showLike){
      AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_app_id));
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Null check, because mPlusClient exists only if showGP was true in onCreate.
    if (mPlusClient != null){
      mPlusClient.disconnect();
    }
    Log.d("jordan", "onastop");
  }

  /**
   * Set to true in onDestroy; callInts and the AdMob failure callback check it so no interstitial
   * is shown after this activity is destroyed.
   */
  public boolean itsOut = false;

  @Override
  protected void onDestroy() {
    super.onDestroy();
    itsOut = true;
  }

  /**
   * Back does not close the screen directly; it opens a three-button dialog. The positive button
   * dismisses it and finishes the activity. The neutral button opens the moreUrl address in a
   * viewer. The negative button cancels the dialog, so the user stays on this screen.
   */
  @Override
  public void onBackPressed() {
    new MaterialDialog.Builder(MainActivity.this)
            .title(R.string.prompt_title)
            .content(R.string.prompt_msg)
            .positiveText(R.string.rate)
            .positiveColorRes(R.color.colorPrimaryDark)
            .negativeText(R.string.rate_cancel)
            .negativeColorRes(R.color.colorPrimaryDark)
            .neutralText(R.string.prompt_middle_option)
            .neutralColorRes(R.color.colorPrimaryDark)
            .callback(new MaterialDialog.ButtonCallback() {
              @Override
              public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);

                dialog.dismiss();
                finish();
              }

              @Override
              public void onNeutral(MaterialDialog dialog) {
                super.onNeutral(dialog);

                String url = getResources().getString(R.string.moreUrl);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
              }

              @Override public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog); dialog.cancel();
              }
            }).show();
  }


  /**
   * One page of the pager; its layout depends on the position argument stored by getInstance.
   */
  public static class MyFragment extends Fragment {

    /**
     * The position goes into the arguments bundle, so the framework can recreate the fragment with
     * the same value.
     */
    public static MyFragment getInstance(int position) {
      MyFragment myFragment = new MyFragment();
      Bundle args = new Bundle();
      args.putInt("position", position);
      myFragment.setArguments(args);
      return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View layout = null;
      Bundle bundle = getArguments();
      // Without arguments the method returns null and the page shows no view.
      if (bundle != null) {
        int pos = bundle.getInt("position");

        // Position 0 lists lessons from lessonNames, and any other position lists exams from
        // examsNames; the boolean passed to MyAdapter selects the card layout and text arrays.
        switch (pos){
          case 0:
            layout = inflater.inflate(R.layout.tab_1, container, false);
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainActivity.ctx);

            recyclerView.setLayoutManager(linearLayoutManager);

            String[] myDataset = getResources().getStringArray(R.array.lessonNames);

            MyAdapter mAdapter = new MyAdapter(myDataset, MainActivity.ctx, true);
            recyclerView.setAdapter(mAdapter);
            break;
          default:
            layout = inflater.inflate(R.layout.tab_2, container, false);
            RecyclerView recyclerView2 = (RecyclerView) layout.findViewById(R.id.recyclerViewExams);
            recyclerView2.setHasFixedSize(true);

            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(MainActivity.ctx);
            recyclerView2.setLayoutManager(linearLayoutManager2);

            myDataset = getResources().getStringArray(R.array.examsNames);

            MyAdapter mAdapter2 = new MyAdapter(myDataset, MainActivity.ctx, false);
            recyclerView2.setAdapter(mAdapter2);

            break;
        }
      }
      return layout;
    }

  }

  /**
   * An inner rather than static class, because its _tabs field reads the activity's resources when
   * the adapter is built.
   */
  class MyPagerAdapter extends FragmentPagerAdapter {

    String _tabs[] = getResources().getStringArray(R.array.tabsTitles);

    public MyPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return MyFragment.getInstance(position);
    }

    @Override
    public int getCount() {
      // Fixed at two pages, so tabsTitles needs at least two entries for getPageTitle.
      return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return _tabs[position];
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Mirrors onResume: deactivation happens only while showLike is true.
    if (showLike){
      AppEventsLogger.deactivateApp(this, getResources().getString(R.string.facebook_app_id));
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The privacy item returns true right after starting its screen with a custom transition; the
    // other items break out and return the superclass result.
    int id = item.getItemId();


    switch (id){
      case R.id.menu_traductor:
        // Opens a fixed store listing, with referral tracking parameters in the query string.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=traductor.translator&referrer=utm_source%3Dcom.cursodeingles%26utm_medium%3Dmenu%26utm_campaign%3Dcrosspromotionanglais");
        Intent outIntent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(outIntent);
        break;
      case R.id.menu_masapps:
        String url = getResources().getString(R.string.moreUrl);
        Intent moreIntent = new Intent(Intent.ACTION_VIEW);
        moreIntent.setData(Uri.parse(url));
        startActivity(moreIntent);
        break;
      case R.id.menu_privacidad:
        sendEvent("OverflowMenu", "Privacidad");

        Intent privacyActivityIntent = new Intent(this, PrivacyActivity.class);
        startActivity(privacyActivityIntent);
        overridePendingTransition(R.anim.animation2, R.anim.animation1);

        return true;
      case R.id.menu_comentarios:
        sendEvent("OverflowMenu", "EnviarComentario");

        // Feedback goes to the address in the feedbackMail resource through a mailto SENDTO
        // intent, with a preset subject and an empty body.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Form from app");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        sendIntent.setData(Uri.parse("mailto:" + this.getResources().getString(R.string.feedbackMail)));
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(sendIntent);
        break;
    }

    return super.onOptionsItemSelected(item);
  }
}
