/*
 * Robolectric tests for the main screen and for the rating prompt driven from it. They cover the
 * two tabs over the lesson and exam lists, card taps that store the chosen number and open the
 * matching activity, the overflow menu's targets, and the three answers of the exit dialog. They
 * also cover the social buttons hiding for good, the interstitial fallback and its shown-once
 * logging, the kept account name, and the Appirater launch counts. Most tests begin with
 * TestApp.startMain, which also counts as the first launch for Appirater.
 */
package apprendre.l.anglais;

import static apprendre.l.anglais.TestApp.idle;
import static apprendre.l.anglais.TestApp.lastStarted;
import static apprendre.l.anglais.TestApp.sent;
import static apprendre.l.anglais.TestApp.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

  private static String text(View card, int id) {
    return ((TextView) card.findViewById(id)).getText().toString();
  }

  @Test
  public void mainScreenShowsTabsOverBothLists() {
    MainActivity main = startMain();
    assertTrue(sent("CursoIngles", "Load"));
    SlidingTabLayout tabs = (SlidingTabLayout) main.findViewById(R.id.tabs);
    // Child 0 of SlidingTabLayout is its TabStrip, whose children are the tab TextViews in page
    // order.
    ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
    assertEquals("Leçons", ((TextView) strip.getChildAt(0)).getText().toString());
    assertEquals("Examens", ((TextView) strip.getChildAt(1)).getText().toString());
    // Equal widths are what SlidingTabLayout gives when even distribution is set before
    // setViewPager.
    assertEquals(strip.getChildAt(0).getWidth(), strip.getChildAt(1).getWidth());
    // White at the bottom centre of tab 0 means the colorizer returns white for the current page.
    assertEquals(Color.WHITE, indicatorUnder(tabs, 0));

    View lesson = ((ViewGroup) main.findViewById(R.id.recyclerView)).getChildAt(0);
    assertEquals("Leçon 1", text(lesson, R.id.txtLessonNumber));
    assertEquals("Se présenter", text(lesson, R.id.txtDesc));
    assertEquals("00:06", text(lesson, R.id.txtAudioLength));

    strip.getChildAt(1).performClick();
    // Idling a second and calling computeScroll let the pager's smooth scroll settle, so
    // currentItem and the bar have both moved.
    shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
    ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
    pager.computeScroll();
    assertEquals(1, pager.getCurrentItem());
    assertEquals(Color.WHITE, indicatorUnder(tabs, 1));
    // The bar has left tab 0, so the pixel there must no longer be white.
    assertTrue(indicatorUnder(tabs, 0) != Color.WHITE);
    View exam = ((ViewGroup) main.findViewById(R.id.recyclerViewExams)).getChildAt(0);
    assertEquals("Examen 1", text(exam, R.id.txtLessonNumber));
    assertEquals("Vocabulaire et grammaire de base", text(exam, R.id.txtDesc));
  }

  /**
   * Draws the whole tab row and reads the pixel at the tab's horizontal centre on the bottom row,
   * which is where TabStrip paints its bar.
   */
  private static int indicatorUnder(SlidingTabLayout tabs, int tab) {
    Bitmap bitmap = Bitmap.createBitmap(tabs.getWidth(), tabs.getHeight(), Bitmap.Config.ARGB_8888);
    tabs.draw(new Canvas(bitmap));
    View view = ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab);
    return bitmap.getPixel((view.getLeft() + view.getRight()) / 2, tabs.getHeight() - 1);
  }

  @Test
  public void lessonCardOpensLesson() {
    MainActivity main = startMain();
    Intent open = TestApp.tapCard(main, R.id.recyclerView, 1);
    // Card position 1 is lesson 2, and its number is saved as the string "2" under lessonNumber in
    // myPreferences.
    assertTrue(sent("Leccion", "2"));
    assertEquals("2", main.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getString("lessonNumber", null));
    assertEquals(LessonActivity.class.getName(), open.getComponent().getClassName());
  }

  @Test
  public void examCardOpensExam() {
    MainActivity main = startMain();
    Intent open = TestApp.tapCard(main, R.id.recyclerViewExams, 2);
    // Card position 2 is exam 3, saved under examNumber.
    assertTrue(sent("Examen", "3"));
    assertEquals("3", main.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getString("examNumber", null));
    assertEquals(ExamActivity.class.getName(), open.getComponent().getClassName());
  }

  @Test
  public void privacyPageOpensAndLeavesWithItsAnimations() {
    MainActivity main = startMain();
    shadowOf(main).clickMenuItem(R.id.menu_privacidad);
    assertTrue(sent("OverflowMenu", "Privacidad"));
    // Opening the privacy page must queue animation2 as the enter transition, and leaving by the
    // home button must finish with the two _back animations.
    assertEquals(R.anim.animation2, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
    Intent open = lastStarted();
    assertEquals(PrivacyActivity.class.getName(), open.getComponent().getClassName());

    PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, open).setup().get();
    assertEquals(main.getString(R.string.app_policy), privacy.getTitle().toString());
    assertTrue(((TextView) privacy.findViewById(R.id.privacy_text)).getText().toString()
            .contains("Third Party Disclosure"));
    shadowOf(privacy).clickMenuItem(android.R.id.home);
    assertTrue(privacy.isFinishing());
    assertEquals(R.anim.animation1_back, shadowOf(privacy).getPendingTransitionEnterAnimationResourceId());
    assertEquals(R.anim.animation2_back, shadowOf(privacy).getPendingTransitionExitAnimationResourceId());
  }

  @Test
  public void overflowOpensTranslatorMoreAppsAndFeedbackMail() {
    MainActivity main = startMain();
    shadowOf(main).clickMenuItem(R.id.menu_traductor);
    // Each menu item starts a view intent, and only the most recent one is checked after each
    // click.
    assertTrue(lastStarted().getData().toString().contains("id=traductor.translator"));
    shadowOf(main).clickMenuItem(R.id.menu_masapps);
    assertEquals(main.getString(R.string.moreUrl), lastStarted().getData().toString());
    shadowOf(main).clickMenuItem(R.id.menu_comentarios);
    Intent mail = lastStarted();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:" + main.getString(R.string.feedbackMail), mail.getData().toString());
  }

  private static void answerExitDialog(MainActivity main, DialogAction action) {
    // On the main screen a back press opens the exit dialog instead of finishing, and the clicked
    // button decides what happens.
    main.onBackPressed();
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
    idle();
  }

  @Test
  public void exitDialogLeavesStaysOrOpensMoreApps() {
    MainActivity main = startMain();
    // The order matters: negative and neutral both leave the activity running, so positive, which
    // finishes it, has to come last.
    answerExitDialog(main, DialogAction.NEGATIVE);
    assertFalse(main.isFinishing());
    answerExitDialog(main, DialogAction.NEUTRAL);
    assertEquals(main.getString(R.string.moreUrl), lastStarted().getData().toString());
    assertFalse(main.isFinishing());
    answerExitDialog(main, DialogAction.POSITIVE);
    assertTrue(main.isFinishing());
  }

  @Test
  public void socialButtonsHideForGoodOnceUsed() {
    MainActivity main = startMain();
    View row = main.findViewById(R.id.socialContainer);
    // A cancelled result at the SDK's callback request code hides like_view, but the row stays
    // while the other button is still there.
    main.onActivityResult(FacebookSdk.getCallbackRequestCodeOffset(), Activity.RESULT_CANCELED, null);
    assertEquals(View.GONE, main.findViewById(R.id.like_view).getVisibility());
    assertEquals(View.VISIBLE, row.getVisibility());

    main.findViewById(R.id.plus_one_button).performClick();
    Intent plusOne = lastStarted();
    // An OK result for the plus-one intent hides that button and, with both buttons gone, the
    // whole row, and all three flags are saved false.
    shadowOf(main).receiveResult(plusOne, Activity.RESULT_OK, null);
    assertEquals(View.GONE, main.findViewById(R.id.plus_one_button).getVisibility());
    assertEquals(View.GONE, row.getVisibility());
    SharedPreferences prefs = main.getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
    assertFalse(prefs.getBoolean("showLike", true));
    assertFalse(prefs.getBoolean("showGP", true));
    assertFalse(prefs.getBoolean("plusOne", true));

    // A new activity reads those flags and starts with the row hidden.
    MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertEquals(View.GONE, again.findViewById(R.id.socialContainer).getVisibility());
  }

  @Test
  public void failedInterstitialFallsBackToMobileCoreWhileActivityLives() {
    startMain();
    assertTrue(sent("AdMob", "Asked"));
    assertTrue(sent("AdMob", "Failed"));
    assertTrue(sent("MobileCore", "No Connection"));
  }

  @Test
  public void interstitialIsShownOnlyWhileActivityLives() {
    TestApp.setUpDevice();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    // callInts logs one shown message while the activity lives; after destroy a second call must
    // add none, so the count stays 1.
    controller.get().callInts();
    assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.contains("shown")).count());
    controller.destroy();
    controller.get().callInts();
    assertEquals(1, ShadowLog.getLogsForTag("Ads").stream().filter(item -> item.msg.contains("shown")).count());
  }

  @Test
  public void chosenAccountIsKept() {
    MainActivity main = startMain();
    ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
    // Startup asks for an account with request code 11, and the name returned in the result
    // becomes MainActivity.accountName, which BackendHandler sends as email.
    assertEquals(11, picker.requestCode);
    shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
            new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "anna@example.com"));
    assertEquals("anna@example.com", MainActivity.accountName);
  }

  @Test
  public void ratePromptShowsWhenDueAndNeverAfterNoThanks() {
    MainActivity main = startMain();
    // startMain counted launch 1, so these calls are launches 2 to 4 and no prompt is due yet; the
    // next call is launch 5.
    for (int launch = 2; launch < 5; launch++) {
      Appirater.appLaunched(main);
    }
    assertNull(ShadowDialog.getLatestDialog());
    Appirater.appLaunched(main);
    MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
    assertEquals(main.getString(R.string.appirater_title), prompt.getTitleView().getText().toString());
    // No thanks sets the stop flag, so ten more launches add no dialog.
    prompt.getActionButton(DialogAction.NEGATIVE).performClick();
    for (int launch = 0; launch < 10; launch++) {
      Appirater.appLaunched(main);
    }
    assertEquals(1, ShadowDialog.getShownDialogs().size());
  }

  @Test
  public void rateLaterAsksAgainAfterTheCountAndRateOpensStore() {
    MainActivity main = startMain();
    // Launches 2 to 5 bring up the prompt, and Later then resets the count to 0.
    for (int launch = 2; launch <= 5; launch++) {
      Appirater.appLaunched(main);
    }
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
    // Four launches after the reset reach count 4, still below the threshold, so the next launch
    // shows the second prompt.
    for (int launch = 1; launch < 5; launch++) {
      Appirater.appLaunched(main);
    }
    assertEquals(1, ShadowDialog.getShownDialogs().size());
    Appirater.appLaunched(main);
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    assertEquals(MainActivity.URL_PLUS, lastStarted().getData().toString());
    Appirater.appLaunched(main);
    assertEquals(2, ShadowDialog.getShownDialogs().size());
  }
}
