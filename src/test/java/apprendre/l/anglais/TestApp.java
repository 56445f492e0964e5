package apprendre.l.anglais;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app's screens as a device would, and reads what they send. */
public class TestApp {

  /** No Play services advertising-id service, as on a device without it; lesson audio of 6 s. */
  public static void setUpDevice() {
    shadowOf(RuntimeEnvironment.getApplication())
            .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6000, 0));
  }

  public static MainActivity startMain() {
    setUpDevice();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    return main;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Whether the analytics tracker was sent this event. */
  public static boolean sent(String category, String action) {
    return ShadowLog.getLogsForTag("GAv4").stream()
            .anyMatch(item -> item.msg.endsWith("{action=" + action + ", category=" + category + "}"));
  }

  /** The last activity started so far. */
  public static Intent lastStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Taps the card at position in the list recyclerId and returns the activity it starts. */
  public static Intent tapCard(MainActivity main, int recyclerId, int position) {
    ((RecyclerView) main.findViewById(recyclerId)).getChildAt(position).performClick();
    return lastStarted();
  }
}
