/*
 * Fills a RecyclerView with one card per entry of a name array, using lesson or exam layouts and
 * text arrays chosen by a flag fixed at construction. Tapping a card sends an analytics event
 * through MainActivity.sendEvent and writes the chosen item to the shared myPreferences file. It
 * then starts LessonActivity or ExamActivity from the application context in MainActivity.ctx, so
 * MainActivity.onCreate must have run first.
 */
package apprendre.l.anglais;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public View mView;

    public ViewHolder(View v) {
      super(v);
      mView = v;
    }
  }

  private String[] mDataset;

  /**
   * True selects the card layout, lesson titles and audio lengths; false selects exam_card and
   * exam titles.
   */
  boolean isLesson = true;
  Context context;

  public MyAdapter(String[] myDataset, Context ctx, boolean _isLesson) {
    mDataset = myDataset;
    isLesson = _isLesson;
    context = ctx;
  }

  @Override
  public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View v;

    if (isLesson){
      v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card, parent, false);
    }
    else {
      v = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_card, parent, false);
    }

    return new ViewHolder(v);
  }

  /**
   * Each side array is indexed by the same position as mDataset, so lessonTitles or examsTitles,
   * and audioLengths for lessons, need at least as many entries as the dataset, or binding throws
   * ArrayIndexOutOfBoundsException.
   */
  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    TextView txtLessonName = (TextView) holder.mView.findViewById(R.id.txtLessonNumber);
    TextView txtLessonTitle = (TextView) holder.mView.findViewById(R.id.txtDesc);

    String[] lessonNames = context.getResources().getStringArray(R.array.lessonNames);

    String lessonString;
    String[] titles;

    if (isLesson){
      lessonString = context.getResources().getString(R.string.lesson);
      titles = context.getResources().getStringArray(R.array.lessonTitles);
    }
    else {
      lessonString = context.getResources().getString(R.string.exam);
      titles = context.getResources().getStringArray(R.array.examsTitles);
    }

    // The first line is the lesson or exam word, a space, then the dataset entry.
    txtLessonName.setText(lessonString + " " + mDataset[position]);
    txtLessonTitle.setText(titles[position]);

    if (isLesson){
      TextView txtAudioLength = (TextView) holder.mView.findViewById(R.id.txtAudioLength);
      String[] audioLengths = context.getResources().getStringArray(R.array.audioLengths);
      txtAudioLength.setText(audioLengths[position]);
    }

    holder.mView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Exams store a one-based number: the card at position 2 saves and reports "3". Lessons
        // instead store the lessonNames entry at that position.
        if (!isLesson){
          MainActivity.sendEvent("Examen",Integer.toString(position + 1));

          SharedPreferences.Editor editor = MainActivity.ctx.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit();
          editor.putString("examNumber", Integer.toString(position + 1));
          editor.apply();


          Intent in = new Intent(MainActivity.ctx, ExamActivity.class);
          // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
          // application context rather than from an Activity.
          in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          MainActivity.ctx.startActivity(in);
        }
        else {
          MainActivity.sendEvent("Leccion",lessonNames[position]);

          SharedPreferences.Editor editor = MainActivity.ctx.getSharedPreferences("myPreferences", Context.MODE_PRIVATE).edit();
          editor.putString("lessonNumber", lessonNames[position]);
          editor.apply();

          Intent in = new Intent(MainActivity.ctx, LessonActivity.class);
          in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          MainActivity.ctx.startActivity(in);
        }
      }
    });
  }

  /**
   * One card per dataset entry.
   */
  @Override
  public int getItemCount() {
    return mDataset.length;
  }
}
