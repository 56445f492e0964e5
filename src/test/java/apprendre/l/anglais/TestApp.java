package apprendre.l.anglais;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What a device gives the app that Robolectric lacks. */
public class TestApp {

  /** No Play services advertising-id service, as on a device without it; lesson audio of 6 s. */
  public static void setUpDevice() {
    shadowOf(RuntimeEnvironment.getApplication())
            .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6000, 0));
  }
}
