/*
 * Robolectric tests for the exam screen, which each reach that screen as a user does: MainActivity
 * is started, an exam card is tapped, and the intent it fires builds ExamActivity. They check that
 * answers survive reopening and that grading splits question numbers into correct, wrong and
 * unanswered lists with matching chart colours. They also check that sharing starts a chooser for
 * a PNG and that scaleDownBitmap sizes by height in dp. Native graphics mode lets views draw real
 * pixels for the colour checks.
 */
package apprendre.l.anglais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExamActivityTest {

  /**
   * Ids of the twenty radio groups, one per question in screen order; the tests index this array
   * by a question number counted from 0.
   */
  private static final int[] GROUPS = {R.id.r, R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6, R.id.r7,
      R.id.r8, R.id.r9, R.id.r10, R.id.r11, R.id.r12, R.id.r13, R.id.r14, R.id.r15, R.id.r16, R.id.r17, R.id.r18,
      R.id.r19};

  /**
   * The position counts from 0, so card 2 opens the exam titled EXAMEN 3.
   */
  private static Intent examCard(int position) {
    return TestApp.tapCard(TestApp.startMain(), R.id.recyclerViewExams, position);
  }

  private static ExamActivity open(Intent intent) {
    return Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
  }

  /**
   * choice counts from 1, hence the -1 to get the child index.
   */
  private static void answer(ExamActivity exam, int question, int choice) {
    ((RadioButton) ((RadioGroup) exam.findViewById(GROUPS[question])).getChildAt(choice - 1)).performClick();
  }

  private static String text(Window parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  @Test
  public void everyAnswerIsKeptAcrossReopening() {
    Intent intent = examCard(2);
    ExamActivity exam = open(intent);
    assertEquals("EXAMEN 3", text(exam.getWindow(), R.id.txtTitle));
    // q % 5 + 1 cycles through choices 1 to 5, e.g. question index 7 picks option 3, so every
    // option is stored and restored at least once.
    for (int q = 0; q < 20; q++) {
      answer(exam, q, q % 5 + 1);
    }
    // The back press is the step that must save the answers, and the same intent then builds a
    // fresh activity that must restore them.
    exam.onBackPressed();
    ExamActivity again = open(intent);
    for (int q = 0; q < 20; q++) {
      RadioGroup group = (RadioGroup) again.findViewById(GROUPS[q]);
      // The restored button must be the child at q % 5, the one clicked above.
      assertEquals("question " + (q + 1), group.getChildAt(q % 5).getId(), group.getCheckedRadioButtonId());
    }
  }

  private static Dialog grade(ExamActivity exam) {
    exam.findViewById(R.id.btnComplete).performClick();
    // Idling lets posted work finish so that the results dialog exists before it is fetched.
    TestApp.idle();
    return ShadowDialog.getLatestDialog();
  }

  /** The colours the results chart draws. */
  private static Set<Integer> chartColours(Dialog results) {
    View chart = results.findViewById(R.id.chart);
    Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
    chart.draw(new Canvas(bitmap));
    Set<Integer> colours = new HashSet<>();
    // Samples every second pixel in both directions, so only the set of colours seen is checked,
    // not how much area each one covers.
    for (int x = 0; x < bitmap.getWidth(); x += 2) {
      for (int y = 0; y < bitmap.getHeight(); y += 2) {
        colours.add(bitmap.getPixel(x, y));
      }
    }
    return colours;
  }

  @Test
  public void answersGradeToTheirListsAndChart() {
    ExamActivity exam = open(examCard(0));
    assertEquals("(15) - Traduisez la phrase :", text(exam.getWindow(), R.id.textView14));
    // Answers to questions 1, 2 and 15 (index 14) must grade as 1 and 15 correct, 2 wrong and 3 to
    // 14 unanswered.
    answer(exam, 0, 4);
    answer(exam, 1, 2);
    answer(exam, 14, 1);
    Dialog results = grade(exam);
    assertEquals("1, 15", text(results.getWindow(), R.id.txtCorrectas));
    assertEquals("2", text(results.getWindow(), R.id.txtIncorrectas));
    assertEquals("3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14", text(results.getWindow(), R.id.txtNC));
    // Only the format is checked, because the elapsed time depends on how long the test ran.
    assertTrue(text(results.getWindow(), R.id.txtTime).matches("\\d+ m, \\d+ s"));
    Set<Integer> colours = chartColours(results);
    assertTrue(colours.contains(Color.parseColor("#00b3ff")));
    assertTrue(colours.contains(Color.parseColor("#dfdbdb")));
    assertTrue(colours.contains(Color.parseColor("#c4c4c4")));
    results.findViewById(R.id.closeButton).performClick();
    assertFalse(results.isShowing());
  }

  @Test
  public void noAnswersGradeAllUnanswered() {
    // With no clicks, all fifteen questions must be unanswered, both other lists must be empty,
    // and the chart must show just one of the three colours.
    Dialog results = grade(open(examCard(1)));
    assertEquals("", text(results.getWindow(), R.id.txtCorrectas));
    assertEquals("", text(results.getWindow(), R.id.txtIncorrectas));
    assertEquals("1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15", text(results.getWindow(), R.id.txtNC));
    Set<Integer> colours = chartColours(results);
    assertTrue(colours.contains(Color.parseColor("#c4c4c4")));
    assertFalse(colours.contains(Color.parseColor("#00b3ff")));
    assertFalse(colours.contains(Color.parseColor("#dfdbdb")));
  }

  @Test
  public void shareOpensChooserWithResultsImage() {
    ExamActivity exam = open(examCard(0));
    Dialog results = grade(exam);
    results.findViewById(R.id.btnShare).performClick();
    // Advances the main looper a second so that delayed share work runs before the started intent
    // is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    Intent chooser = TestApp.lastStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/png", share.getType());
    assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    assertEquals(View.GONE, results.findViewById(R.id.prueb).getVisibility());
  }

  @Test
  public void scaleDownBitmapKeepsAspectRatioAtHeightInDp() {
    // The expected height is 100 dp in pixels, and because the 300 by 150 source has a ratio of 2
    // the width must be twice that height.
    float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
    Bitmap scaled = ExamActivity.scaleDownBitmap(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888), 100,
            RuntimeEnvironment.getApplication());
    assertEquals((int) (100 * density), scaled.getHeight());
    assertEquals(2 * scaled.getHeight(), scaled.getWidth());
  }
}
