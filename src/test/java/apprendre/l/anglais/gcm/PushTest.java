/*
 * Checks the app's push messaging end to end on Robolectric: launching MainActivity registers with
 * the backend, and a GCM message becomes a notification. Registration tests start MainActivity
 * through launch(), which polls the "registerUser" preference until it clears or about 2 s pass.
 * Message tests go through receive(), which delivers the broadcast, runs GcmIntentService by hand
 * and returns the posted notifications.
 */
package apprendre.l.anglais.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;

import apprendre.l.anglais.MainActivity;
import apprendre.l.anglais.TestApp;
import backend.PushBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

  /** Starts MainActivity and waits for its push registration to settle. */
  private static SharedPreferences launch() throws InterruptedException {
    SharedPreferences prefs = TestApp.startMain().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
    // Waits up to 40 × 50 ms = 2 s, idling the main looper each round so results posted back to it
    // arrive. A missing key reads as true, meaning still unregistered.
    for (int i = 0; i < 40 && prefs.getBoolean("registerUser", true); i++) {
      Thread.sleep(50);
      TestApp.idle();
    }
    return prefs;
  }

  @Test
  public void launchRegistersWithBackendOnce() throws Exception {
    // 8765 is the port the backend stub listens on by default.
    PushBackend backend = new PushBackend(8765);
    try {
      // Set before launch so registration sends this name, which the backend stores as the email
      // form field.
      MainActivity.accountName = "anna@example.com";
      assertFalse(launch().getBoolean("registerUser", true));
      assertEquals(1, backend.registrations.size());
      assertEquals("anna@example.com", backend.registrations.values().iterator().next());
    } finally {
      // Stopping in finally frees the port even on failure, so tests expecting no backend really
      // find none.
      backend.stop();
    }
  }

  @Test
  public void registrationIsTriedAgainWhileBackendIsDown() throws Exception {
    // No backend is started here, so registration fails and the flag stays true after the 2 s
    // wait.
    assertTrue(launch().getBoolean("registerUser", true));
  }

  /** Sends a GCM message broadcast and runs the service it reaches; returns what is posted. */
  private static List<Notification> receive(Intent message) {
    Application app = RuntimeEnvironment.getApplication();
    app.sendOrderedBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE"), null);
    TestApp.idle();
    // The receiver should hand the message on to GcmIntentService while holding a wake lock.
    Intent handedOn = shadowOf(app).getNextStartedService();
    assertEquals(GcmIntentService.class.getName(), handedOn.getComponent().getClassName());
    PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
    assertTrue(wakeLock.isHeld());
    // The service is built and its handler called directly, so the work runs synchronously on this
    // thread.
    Robolectric.buildService(GcmIntentService.class, handedOn).create().get().onHandleIntent(handedOn);
    assertFalse(wakeLock.isHeld());
    // Holds every notification posted so far in the test, not only this message's.
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  @Test
  public void messageBecomesNotificationOpeningItsLinkOrTheApp() {
    Intent message = new Intent().putExtra("Title", "Nouvelle leçon").putExtra("Description", "La famille");
    Notification plain = receive(message).get(0);
    assertEquals("La famille", plain.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
    assertEquals(MainActivity.class.getName(),
            shadowOf(plain.contentIntent).getSavedIntent().getComponent().getClassName());
    // putExtra changes the same intent, so this message still carries Title and Description.
    Notification linked = receive(message.putExtra("Link", "https://example.com/lecon")).get(0);
    Intent tap = shadowOf(linked.contentIntent).getSavedIntent();
    assertEquals(Intent.ACTION_VIEW, tap.getAction());
    assertEquals("https://example.com/lecon", tap.getDataString());
  }

  @Test
  public void messageWithoutTitlePostsNothingButDeletedMessagesAreReported() {
    assertTrue(receive(new Intent().putExtra("Description", "La famille")).isEmpty());
    // The "message_type" extra is what the GCM stub reports as the type.
    Notification deleted = receive(new Intent().putExtra("message_type", "deleted_messages")).get(0);
    assertEquals("Deleted messages on server", deleted.extras.getString(Notification.EXTRA_TITLE));
  }
}
