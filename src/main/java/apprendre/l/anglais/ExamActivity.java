/*
 * Runs one multiple-choice exam, chosen by the "examNumber" preference, and scores it when the
 * tick button is pressed. onCreate inflates the exam's layout, picks its answer key and finds one
 * RadioGroup per question. Each change of answer is saved to the preferences, and saved answers
 * are checked again when the screen opens. The first change after the screen opens or after a
 * submit records the start time. On submit the code sorts each question as correct, wrong or
 * unanswered and shows the counts in a pie chart, with the time taken, in a dialog that can share
 * a picture of itself.
 */
package apprendre.l.anglais;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class ExamActivity extends ActionBarActivity {
    Toolbar toolbar;
    TextView txtTitle;
    LinearLayout contentLayout;
    SharedPreferences sharedPreferences;
    ImageButton btnTick;

    /**
     * Answer key in use, set in onCreate from one of the three arrays below. Its length sets how
     * many question groups are read: 15 for exams 1 and 2, 20 for exam 3.
     */
    int[] correct_answers;
    /**
     * Each entry is the 1-based position of the correct option among the children of that
     * question's RadioGroup. For example, 4 means the fourth child, which is child index 3.
     */
    int[] correct_answers_1 = new int[] {4, 1, 1, 3, 2, 2, 4, 3, 4, 2, 1, 1, 3, 5, 1};
    int[] correct_answers_2 = new int[] {5, 3, 1, 2, 5, 3, 2, 4, 5, 4, 1, 4, 2, 4, 2};
    int[] correct_answers_3 = new int[] {1, 4, 3, 3, 3, 1, 2, 4, 4, 4, 4, 4, 5, 1, 3, 3, 3, 2, 5, 2};

    Calendar calendar;
    /**
     * True until an answer changes, so only the first change after opening or submitting sets
     * startingTime.
     */
    boolean firstTime = true;
    /**
     * Stays 0 until the first answer change, and the submit handler uses 0 to report no time
     * spent.
     */
    long startingTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);


        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.exam));

        sharedPreferences             = getSharedPreferences("myPreferences", MODE_PRIVATE);

        // The exam number is kept as a string because it is also the prefix of every saved-answer
        // key. With no stored value, exam 3 is opened.
        final String examNumber = sharedPreferences.getString("examNumber", "3");


        txtTitle                      = (TextView) findViewById(R.id.txtTitle);
        contentLayout                 = (LinearLayout) findViewById(R.id.content);
        btnTick                       = (ImageButton) findViewById(R.id.btnComplete);


        String capitalizedTitle = getResources().getString(R.string.exam).toUpperCase();
        txtTitle.setText(capitalizedTitle + " " + examNumber);
        View view = new View(this);
        // Exam 1 or 2 gets the 15-question layout and key, and exam 3 gets the 20-question one.
        switch (Integer.valueOf(examNumber)){
            case 1: view = getLayoutInflater().inflate(R.layout.exam1, contentLayout , false);  correct_answers= correct_answers_1; break;

            case 2: view = getLayoutInflater().inflate(R.layout.exam2, contentLayout , false);  correct_answers= correct_answers_2; break;


            case 3: view = getLayoutInflater().inflate(R.layout.exam3, contentLayout , false);  correct_answers= correct_answers_3; break;

            default: break;
        }
        // The exam view is added to the layout before setTitles and the findViewById calls below,
        // because those look the question views up through the activity.
        contentLayout.addView(view);
        setTitles(examNumber);

        TextView finalText = (TextView) view.findViewById(R.id.finalText);
        finalText.setText(Html.fromHtml("Si vous avez fini, appuyez le <font color='#f54337'>bouton rouge</font> ci-dessus pour voir les résultats de votre examen."));



        // Groups r to r14 exist in every exam layout. Groups r15 to r19 are looked up only for
        // exam 3, whose key has 20 entries.
        final RadioGroup rg[] = new RadioGroup[correct_answers.length];
        rg[0]   = (RadioGroup) findViewById(R.id.r);
        rg[1]   = (RadioGroup) findViewById(R.id.r1);
        rg[2]   = (RadioGroup) findViewById(R.id.r2);
        rg[3]   = (RadioGroup) findViewById(R.id.r3);
        rg[4]   = (RadioGroup) findViewById(R.id.r4);
        rg[5]   = (RadioGroup) findViewById(R.id.r5);
        rg[6]   = (RadioGroup) findViewById(R.id.r6);
        rg[7]   = (RadioGroup) findViewById(R.id.r7);
        rg[8]   = (RadioGroup) findViewById(R.id.r8);
        rg[9]   = (RadioGroup) findViewById(R.id.r9);
        rg[10]  = (RadioGroup) findViewById(R.id.r10);
        rg[11]  = (RadioGroup) findViewById(R.id.r11);
        rg[12]  = (RadioGroup) findViewById(R.id.r12);
        rg[13]  = (RadioGroup) findViewById(R.id.r13);
        rg[14]  = (RadioGroup) findViewById(R.id.r14);

        if(Integer.valueOf(examNumber) == 3) {
            rg[15]  = (RadioGroup) findViewById(R.id.r15);
            rg[16]  = (RadioGroup) findViewById(R.id.r16);
            rg[17]  = (RadioGroup) findViewById(R.id.r17);
            rg[18]  = (RadioGroup) findViewById(R.id.r18);
            rg[19]  = (RadioGroup) findViewById(R.id.r19);
        }


        // One listener per question, each keeping its own index in finalJ for the preference key.
        for (int j = 0; j < rg.length; j++) {
            final int finalJ = j;
            rg[j].setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup radioGroup, int i) {

                    if (firstTime){
                        // Only the first change after opening or after a submit sets the start
                        // time.
                        calendar = Calendar.getInstance();
                        startingTime = calendar.getTimeInMillis();
                        firstTime = false;
                    }

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The key is the exam number followed by the question index, for example "3" +
                    // "12" = "312". The value is the id of the checked radio button, not its
                    // position.
                    editor.putInt(examNumber + Integer.toString(finalJ), i);
                    editor.apply();


                }
            });
        }

        // The listeners are already attached here, so each restored check fires them. If any
        // answer was saved, the timer starts at this point and the same id is written back.
        for (int j = 0; j < rg.length; j++) {
            // A missing key gives -1. No button matches that id, so the null check leaves the
            // group unchecked.
            int val = sharedPreferences.getInt(examNumber + Integer.toString(j), -1);
            RadioButton checkedRadioButton = (RadioButton) rg[j].findViewById(val);
            if (checkedRadioButton != null) {
                checkedRadioButton.setChecked(true);
            }

        }


    btnTick.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            MainActivity.instance.callInts();

            calendar = Calendar.getInstance();
            // With no answer changed yet, no time has been counted.
            long timeSpentInMillis = startingTime == 0 ? 0 : calendar.getTimeInMillis() - startingTime;

            String timeSpent = String.format("%d m, %d s",
                    TimeUnit.MILLISECONDS.toMinutes(timeSpentInMillis),
                    TimeUnit.MILLISECONDS.toSeconds(timeSpentInMillis) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeSpentInMillis))
            );
            // Resetting this flag makes the next answer change restart the timer for another
            // attempt.
            firstTime = true;





            // The three slots count correct, wrong and unanswered questions, and the strings below
            // list their question numbers.
            int[] resultados = new int[3];               // 0 - CORRECTAS , 1 - INCORRECTAS , 2 - SIN CONTESTAR
            for (int i = 0 ;  i < resultados.length - 1 ; i++){
                resultados[i] = 0;
            }
            String correctas = "";
            String incorrectas = "";
            String sincon = "";


            // Questions are numbered from 1 in the lists, so index 0 appears as "1". Each list is
            // joined with ", " after its first item, for example "1, 4, 7".
            for (int i = 0 ;  i < rg.length ; i++){
                // With nothing checked, getCheckedRadioButtonId gives -1, findViewById returns
                // null, and indexOfChild gives -1, which counts as unanswered. Otherwise this is
                // the checked button's position among the group's children.
                int selectedId = rg[i].indexOfChild(findViewById(rg[i].getCheckedRadioButtonId()));

                // The child index is compared with the 1-based key minus one. For example, key 3
                // matches child index 2.
                if ( selectedId == correct_answers[i] - 1){                                 //Correctas
                    if(resultados[0] == 0){
                        correctas = correctas + Integer.toString(i + 1);
                    }
                    else {
                        correctas = correctas + ", " +  Integer.toString(i + 1);
                    }
                    resultados[0]++;
                }
                else if(selectedId > -1 && selectedId != correct_answers[i] - 1){                                                                      //Incorrectas
                    if(resultados[1] == 0){
                        incorrectas = incorrectas + Integer.toString(i + 1);
                    }
                    else {
                        incorrectas = incorrectas + ", " +  Integer.toString(i + 1);
                    }
                    resultados[1]++;
                }
                else if(selectedId == -1 ){
                    if(resultados[2] == 0){
                        sincon = sincon + Integer.toString(i + 1);
                    }
                    else {
                        sincon = sincon +  ", " + Integer.toString(i + 1);
                    }
                    resultados[2]++;
                }
            }

            //CUSTOM ALERT
            final Dialog dialog = new Dialog(ExamActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.exam_result);

            final LinearLayout prueb = (LinearLayout) dialog.findViewById(R.id.prueb);
            // The block hidden here is shown only while the share picture is captured.
            prueb.setVisibility(View.GONE);




            /////////                          PIE CHART STARTS HERE                        ////////
            PieChart chart = (PieChart) dialog.findViewById(R.id.chart);

            ArrayList<Entry> valsComp1 = new ArrayList<Entry>();
            ArrayList<String> xVals = new ArrayList<String>();
            ArrayList<Integer> _colors = new ArrayList<Integer>();

            // A category with a count of zero adds no entry, label or colour, so the chart has no
            // empty slices. Each entry's x index is the position its label takes in xVals, and
            // colours are added in the same order as the entries so each slice keeps its own colour.
            if (resultados[0] != 0){
                Entry c1e1 = new Entry(resultados[0], 0);
                valsComp1.add(c1e1);
                xVals.add(getResources().getString(R.string.chartCorrectas));
                _colors.add(Color.parseColor("#00b3ff"));
            }
            if (resultados[1] != 0){
                // The x index is the number of labels already added. For example, with 0 correct,
                // 5 wrong and 10 unanswered, the wrong slice gets index 0 and the unanswered slice
                // gets index 1.
                Entry c1e2 = new Entry(resultados[1], xVals.size());
                valsComp1.add(c1e2);
                xVals.add(getResources().getString(R.string.chartIncorrectas));
                _colors.add(Color.parseColor("#dfdbdb"));

            }
            if (resultados[2] != 0){
                Entry c1e3 = new Entry(resultados[2], xVals.size());
                valsComp1.add(c1e3);
                xVals.add(getResources().getString(R.string.chartNC));
                _colors.add(Color.parseColor("#c4c4c4"));
            }

            PieDataSet setComp1 = new PieDataSet(valsComp1, null);
            setComp1.setColors(_colors);
            setComp1.setAxisDependency(YAxis.AxisDependency.LEFT);

            // Labels, entries and colours are built in the same order, so the nth label names the
            // nth slice.
            PieData data = new PieData(xVals, setComp1);

            chart.setDescription(null);
            chart.setData(data);
            chart.invalidate();

            /////////                       PIE CHART FINISHES HERE                              ////////


            Button closeButton = (Button) dialog.findViewById(R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            /////                              SHARE BUTTON                                    ////////
            ImageButton shareButton = (ImageButton) dialog.findViewById(R.id.btnShare);
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.screenLayout);
                    final LinearLayout lal = (LinearLayout) dialog.findViewById(R.id.prueb);
                    // The hidden block is made visible before capture so that it appears in the
                    // shared picture.
                    lal.setVisibility(View.VISIBLE);

                    // The capture runs 1000 ms later on this thread, which gives the layout time
                    // to redraw with the block visible.
                    Handler myHandler = new Handler();        // Optional delay
                    Runnable mMyRunnable = new Runnable() {
                        @Override
                        public void run() {

                            ll.setDrawingCacheEnabled(true);
                            Bitmap bm = ll.getDrawingCache();

                            // The drawing cache of the dialog's screen layout is saved to the
                            // media store, which returns a content URI string. That URI is then
                            // sent as an image/png stream.
                            String pathofBmp =
                                    MediaStore.Images.Media.insertImage(getContentResolver(), bm,
                                            "title", null);
                            Uri bmpUri = Uri.parse(pathofBmp);
                            final Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                            emailIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            emailIntent1.putExtra(Intent.EXTRA_STREAM, bmpUri);
                            emailIntent1.setType("image/png");

                            startActivity(Intent.createChooser(emailIntent1, "Share image using"));

                            // The block is hidden again after the share chooser is started, so the
                            // dialog looks the same as before.
                            lal.setVisibility(View.GONE);
                        }
                    };

                    myHandler.postDelayed(mMyRunnable, 1000);
                }
            });

            TextView txtCorrectas = (TextView) dialog.findViewById(R.id.txtCorrectas);
            TextView txtIncorrectas = (TextView) dialog.findViewById(R.id.txtIncorrectas);
            TextView txtNC = (TextView) dialog.findViewById(R.id.txtNC);
            TextView txtTime = (TextView) dialog.findViewById(R.id.txtTime);
            txtCorrectas.setText(correctas);
            txtIncorrectas.setText(incorrectas);
            txtNC.setText(sincon);
            txtTime.setText(timeSpent);


            dialog.show();


        }
    });



    }


    /**
     * Scales a bitmap to a height given in density-independent pixels and keeps its aspect ratio.
     * For example, with density 2 and newHeight 100, h is 200. A 400×800 photo then gives w = 200
     * × 400 / 800 = 100.
     */
    public static Bitmap scaleDownBitmap(Bitmap photo, int newHeight, Context context) {

        final float densityMultiplier = context.getResources().getDisplayMetrics().density;

        int h = (int) (newHeight * densityMultiplier);
        int w = (int) (h * photo.getWidth() / ((double) photo.getHeight()));

        photo = Bitmap.createScaledBitmap(photo, w, h, true);

        return photo;
    }


    /**
     * Prefixes question labels with their number and a title from the examTitles array. Several
     * questions can share one title entry. Exam 3 skips this whole block and keeps the labels from
     * its layout.
     */
    void setTitles(String examNumber) {

        if(Integer.valueOf(examNumber) != 3) {

            String titles[] = getResources().getStringArray(R.array.examTitles);
            TextView txtP1   = (TextView) findViewById(R.id.textView);
            TextView txtP2   = (TextView) findViewById(R.id.textView1);
            TextView txtP3   = (TextView) findViewById(R.id.textView2);
            TextView txtP4   = (TextView) findViewById(R.id.textView3);
            TextView txtP5   = (TextView) findViewById(R.id.textView4);
            TextView txtP6   = (TextView) findViewById(R.id.textView5);
            TextView txtP7   = (TextView) findViewById(R.id.textView6);
            TextView txtP8   = (TextView) findViewById(R.id.textView7);
            TextView txtP9   = (TextView) findViewById(R.id.textView8);
            TextView txtP10  = (TextView) findViewById(R.id.textView9);
            TextView txtP11  = (TextView) findViewById(R.id.textView10);
            TextView txtP12  = (TextView) findViewById(R.id.textView11);
            TextView txtP13  = (TextView) findViewById(R.id.textView12);
            TextView txtP14   = (TextView) findViewById(R.id.textView13);
            TextView txtP15   = (TextView) findViewById(R.id.textView14);


            switch (Integer.valueOf(examNumber)) {
                case 1:
                    txtP1.setText("(1) - " + titles[0]);
                    txtP2.setText("(2) - " + titles[0]);
                    txtP3.setText("(3) - " + titles[0]);
                    txtP4.setText("(4) - " + titles[1]);
                    txtP5.setText("(5) - " + titles[2]);
                    txtP6.setText("(6) - " + titles[2]);
                    txtP7.setText("(7) - " + titles[2]);
                    txtP8.setText("(8) - " + titles[2]);
                    txtP9.setText("(9) - " + titles[2]);
                    txtP10.setText("(10) - " + titles[3]);
                    txtP11.setText("(11) - " + titles[2]);
                    txtP12.setText("(12) - " + titles[2]);
                    txtP13.setText("(13) - " + titles[4]);
                    txtP14.setText("(14) - " + titles[2]);
                    txtP15.setText("(15) - " + titles[5]);
                    break;
                case 2:




                    // For exam 2, labels 1, 10 and 11 are not set, so they keep their text from
                    // the layout.
                    txtP2.setText("(2) - " + titles[6]);
                    txtP3.setText("(3) - " + titles[7]);
                    txtP4.setText("(4) - " + titles[2]);
                    txtP5.setText("(5) - " + titles[8]);
                    txtP6.setText("(6) - " + titles[2]);
                    txtP7.setText("(7) - " + titles[2]);
                    txtP8.setText("(8) - " + titles[4]);
                    txtP9.setText("(9) - " + titles[9]);
                    txtP12.setText("(12) - " + titles[10]);
                    txtP13.setText("(13) - " + titles[2]);
                    txtP14.setText("(14) - " + titles[2]);
                    txtP15.setText("(15) - " + titles[2]);


                    break;
                default:
                    break;
            }
        }


    }






    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true shows the options menu without adding any items to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow, enabled in onCreate, leaves the screen the same way as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }


    }

    @Override
    public void onBackPressed() {
        // The timing flag is reset before leaving, so the next answer change records a new start
        // time.
        firstTime = true;
        super.onBackPressed();
    }










}
