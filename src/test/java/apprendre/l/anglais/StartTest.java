/*
 * Starts the app the way the launcher does, resolving the launcher activity from the manifest and
 * waiting for that splash to finish and open MainActivity. It then draws the main window into
 * target/screen.png and prints every visible text. The wait polls with real sleeps and never
 * advances the looper, so the splash must finish on its own, and the test fails if that takes less
 * than 1.5 s.
 */
package apprendre.l.anglais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does: the manifest's launcher activity, then the activity it opens. Writes
 * target/screen.png and prints the texts on screen (the README's run command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

  @Test
  public void splashOpensMainScreen() throws Exception {
    TestApp.setUpDevice();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // Takes the first activity that the launcher intent resolves to.
    ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
    // The class name comes from the manifest, so renaming the splash activity needs no change
    // here.
    Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
    long start = System.currentTimeMillis();
    Activity splash = Robolectric.buildActivity(cls, launch).setup().get();
    assertEquals("APPRENDRE L'ANGLAIS", ((TextView) splash.findViewById(R.id.appName)).getText().toString());

    while (!splash.isFinishing()) {
      Thread.sleep(10);
    }
    // At least 1500 ms of wall time must pass before the splash finishes.
    assertTrue(System.currentTimeMillis() - start >= 1500);
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

    Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
    // Runs pending main-looper work so the screen is laid out and the lists are filled before
    // drawing.
    shadowOf(Looper.getMainLooper()).idle();
    View root = main.getWindow().getDecorView();
    Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(screen));
    File png = new File("target/screen.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    StringBuilder texts = new StringBuilder();
    collectTexts(root, texts);
    System.out.println("Screen: " + main.getClass().getSimpleName() + " (" + png.getAbsolutePath() + ")\n" + texts);
    // "Leçon 1" shows that the lesson list was rendered on the visible screen.
    assertTrue(texts.toString().contains("Leçon 1"));
  }

  /**
   * Walks the views depth first in child order. A view that is not VISIBLE hides its whole
   * subtree, and empty TextViews are skipped.
   */
  private static void collectTexts(View view, StringBuilder texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.append("  ").append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collectTexts(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
