/*
 * Robolectric tests for the lesson player. The first opens lesson 1 from its card, plays, pauses,
 * checks the saved position is restored on reopening, then plays to the end. The second takes the
 * activity through restart and destroy and checks that the old player and its tick executor are
 * released and replaced. The tests read the activity's mediaPlayer, webView and
 * myScheduledExecutorService fields directly, so those fields must stay visible to this package.
 */
package apprendre.l.anglais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.concurrent.ScheduledExecutorService;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

  private LessonActivity open(Intent intent) {
    ActivityController<LessonActivity> controller = Robolectric.buildActivity(LessonActivity.class, intent).setup();
    TestApp.idle();
    return controller.get();
  }

  /** Lets playback run for millis, then lets the activity's monitor tick as on a device. */
  private static void play(long millis) throws InterruptedException {
    // Advancing the fake clock moves the shadow player's position. The real sleep gives the
    // activity's scheduled executor, which runs on wall time, a chance to post its tick, and the
    // final idle runs that post.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    Thread.sleep(450);
    TestApp.idle();
  }

  private static String time(LessonActivity lesson) {
    return ((TextView) lesson.findViewById(R.id.txtTime)).getText().toString();
  }

  private static int image(LessonActivity lesson) {
    return shadowOf(((ImageButton) lesson.findViewById(R.id.btnPlay)).getDrawable()).getCreatedFromResId();
  }

  @Test
  public void lessonPlaysPausesAndResumesWhereItStopped() throws Exception {
    MainActivity main = TestApp.startMain();
    Intent intent = TestApp.tapCard(main, R.id.recyclerView, 0);
    LessonActivity lesson = open(intent);
    assertTrue(MainActivity.intShowed);
    assertEquals("Leçon 1", ((TextView) lesson.findViewById(R.id.txtLessonNumber)).getText().toString());
    assertEquals("file:///android_asset/1.html", shadowOf(lesson.webView).getLastLoadedUrl());
    // Before playback the label shows the whole track length, 6 s, which matches a seek bar
    // maximum of 6000 ms.
    assertEquals("00:06", time(lesson));
    SeekBar seekBar = (SeekBar) lesson.findViewById(R.id.seekBar);
    assertEquals(6000, seekBar.getMax());

    lesson.findViewById(R.id.btnPlay).performClick();
    assertEquals(R.drawable.pause, image(lesson));
    play(2000);
    // After 2000 ms of play the label shows elapsed time. Progress is checked only as at least
    // 1800 because ticks can lag.
    assertEquals("00:02", time(lesson));
    assertTrue(seekBar.getProgress() >= 1800);
    lesson.findViewById(R.id.btnPlay).performClick();
    assertEquals(R.drawable.play, image(lesson));
    // Pausing must store the position in myPreferences under the lesson number "1".
    int saved = main.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).getInt("1", 0);
    assertTrue(saved >= 1800);

    lesson.onBackPressed();
    LessonActivity again = open(intent);
    // Reopening with the same intent must restore both the seek bar and the player to the saved
    // position.
    assertEquals("00:02", time(again));
    assertEquals(saved, ((SeekBar) again.findViewById(R.id.seekBar)).getProgress());
    assertEquals(saved, again.mediaPlayer.getCurrentPosition());

    again.findViewById(R.id.btnPlay).performClick();
    // 5000 ms more runs past the 6 s end, so completion must reset the label, the seek bar and the
    // button to the start state.
    play(5000);
    assertEquals("00:00", time(again));
    assertEquals(0, ((SeekBar) again.findViewById(R.id.seekBar)).getProgress());
    assertEquals(R.drawable.play, image(again));
  }

  @Test
  public void restartAndLeavingReleaseThePlayerAndItsTicks() {
    TestApp.startMain();
    ActivityController<LessonActivity> controller = Robolectric.buildActivity(LessonActivity.class).setup();
    LessonActivity lesson = controller.get();
    MediaPlayer first = lesson.mediaPlayer;
    ScheduledExecutorService firstTicks = lesson.myScheduledExecutorService;
    lesson.findViewById(R.id.btnPlay).performClick();
    // Restart must move the first player to END, shut down its executor, and carry on playing with
    // a new player because play had been pressed.
    controller.pause().stop().restart().resume();
    TestApp.idle();
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    assertTrue(firstTicks.isShutdown());
    assertTrue(lesson.mediaPlayer.isPlaying());

    lesson.onBackPressed();
    // After destroy, the player field must be null and the replacement executor must also be shut
    // down.
    controller.pause().stop().destroy();
    assertNull(lesson.mediaPlayer);
    assertTrue(lesson.myScheduledExecutorService.isShutdown());
  }
}
