/*
 * Plays a lesson's audio next to its HTML text and remembers where playback stopped for each
 * lesson. The lesson number stored in shared preferences picks both the page and the audio file
 * from the app's assets. onCreate reads the lesson number and the saved position. onStart builds
 * the web view, a new MediaPlayer and a one-thread scheduler whose 200 ms ticks post to a
 * main-thread handler that moves the seek bar and time label. While playing, those seek bar moves
 * keep lastProgress current through the change listener. Pausing, dragging while paused and
 * pressing back write that value under the lesson number key.
 */
package apprendre.l.anglais;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LessonActivity extends ActionBarActivity {
    Toolbar toolbar;
    ProgressBar progressBar;
    WebView webView;
    SeekBar seekBar;
    ImageButton btnPlay;
    MediaPlayer mediaPlayer;
    TextView txtTime;
    Handler monitorHandler;
    boolean isPlaying;
    /**
     * Playback position in milliseconds, and the value stored in preferences under the lesson
     * number key.
     */
    int lastProgress;
    SharedPreferences sharedPreferences;
    /**
     * The lowercased form names both the HTML page and the audio asset, while the unchanged form
     * keys the saved position.
     */
    String lessonNumber;
    ScheduledExecutorService myScheduledExecutorService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // MainActivity's static flag limits the callInts call to the first time this screen opens
        // while the flag is still false in this process.
        if (!MainActivity.intShowed) {
            MainActivity.instance.callInts();
            MainActivity.intShowed = true;
        }

        sharedPreferences = getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
        // With no stored lesson this defaults to "1", and with no stored position lastProgress is
        // 0, so a lesson not yet played starts at the beginning.
        lessonNumber = sharedPreferences.getString("lessonNumber", "1");
        lastProgress = sharedPreferences.getInt(lessonNumber, 0);

        Log.d("LessonActivity", "lastProgress al principio para " + lessonNumber + " => " + Integer.toString(lastProgress));

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtTime = (TextView) findViewById(R.id.txtTime);
        btnPlay = (ImageButton) findViewById(R.id.btnPlay);



        TextView lesTitle = (TextView) findViewById(R.id.txtLessonNumber);
        lesTitle.setText(getResources().getString(R.string.lesson) + " " + lessonNumber);
        isPlaying = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        progressBar.setVisibility(View.VISIBLE);
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/" + lessonNumber.toLowerCase() + ".html");

        webView.setWebViewClient(new WebViewClient() {
            // Returning false makes the WebView load followed links itself rather than handing
            // them to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        btnPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Pausing stores lastProgress, which the seek bar listener keeps current while
                // audio plays.
                if (isPlaying) {
                    mediaPlayer.pause();
                    btnPlay.setImageResource(R.drawable.play);
                    isPlaying = false;

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(lessonNumber, lastProgress);
                    editor.apply();
                    Log.d("LessonActivity", "Saved last progress for " + lessonNumber + " => " + Integer.toString(lastProgress));
                } else {
                    mediaPlayer.start();
                    btnPlay.setImageResource(R.drawable.pause);
                    isPlaying = true;
                }

            }
        });

        // A restart replaces the player, so the previous one is released first.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        loadMediaPlayer(lessonNumber);

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                int actualMinute;
                int actualSecond;
                int duration = mediaPlayer.getDuration();
                seekBar.setMax(duration);

                Log.d("LessonActivity", "OnPrepare last progress for " + lessonNumber + " => " + Integer.toString(lastProgress));

                // With a saved position the label shows that position, otherwise the total length.
                // For 125000 ms this gives 125 s, then 125 % 3600 / 60 = 2 minutes and 125 % 60 =
                // 5 seconds, so the label reads "02:05". Minutes wrap after an hour.
                if (lastProgress > 0) {
                    actualMinute = (lastProgress / 1000) % 3600 / 60;
                    actualSecond = (lastProgress / 1000) % 60;
                } else {
                    actualMinute = (duration / 1000) % 3600 / 60;
                    actualSecond = (duration / 1000) % 60;
                }

                String myTime = String.format("%02d:%02d", actualMinute, actualSecond);
                txtTime.setText(myTime);

                // Briefly start playback so the saved position can be restored, then pause. A lesson
                // that was playing when the screen restarted plays on in the new player.
                mp.start();
                mp.seekTo(lastProgress);
                seekBar.setProgress(lastProgress);
                Log.d("LessonActivity", "Seek to for " + lessonNumber + " => " + Integer.toString(lastProgress));
                mp.pause();
                if (isPlaying)
                    mp.start();
            }
        });

        // Resets the player and the UI to the start, and sets isPlaying to false so the next tap
        // plays from zero.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.pause();
                mediaPlayer.seekTo(0);
                seekBar.setProgress(0);
                txtTime.setText("00:00");
                btnPlay.setImageResource(R.drawable.play);
                isPlaying = false;
            }
        });

        // Periodically refreshes the seek bar and time label while playing. A restart replaces
        // the previous executor, which is shut down first.
        if (myScheduledExecutorService != null)
            myScheduledExecutorService.shutdown();
        myScheduledExecutorService = Executors.newScheduledThreadPool(1);

        // The task runs on the pool thread and only posts a message. mediaPlayerMonitor then runs
        // on the thread that built monitorHandler, which is the main thread here, so it may update
        // views.
        myScheduledExecutorService.scheduleWithFixedDelay(
                new Runnable() {
                    public void run() {
                        Message message = monitorHandler.obtainMessage();
                        monitorHandler.sendMessage(message);
                    }
                }, 200, 200, TimeUnit.MILLISECONDS);

        // The no-argument Handler binds to the looper of the thread running onStart.
        monitorHandler = new Handler() {
            public void handleMessage(Message msg) {
                mediaPlayerMonitor();
            }
        };

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // The monitor's setProgress calls arrive here with fromUser false, so each 200 ms tick
            // during playback copies the position into lastProgress. Only the user's own drags
            // seek the player.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser)
                    mediaPlayer.seekTo(progress);

                if (isPlaying)
                    lastProgress = progress;
            }

            // Pausing for the length of the drag keeps the audio from running ahead of the thumb.
            // onStopTrackingTouch resumes playback only when isPlaying is set.
            public void onStartTrackingTouch(SeekBar seekBar) {
                mediaPlayer.pause();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlaying) {
                    mediaPlayer.start();
                } else {
                    // The monitor updates the label only while playing, so a drag while paused
                    // must refresh it, and save the position, here.
                    int p = mediaPlayer.getCurrentPosition();
                    lastProgress = p;
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(lessonNumber, lastProgress);
                    editor.apply();
                    int t1 = (p / 1000) % 3600 / 60;
                    int t2 = (p / 1000) % 60;
                    String myTime = String.format("%02d:%02d", t1, t2);
                    txtTime.setText(myTime);
                }
            }
        });
    }

    /**
     * Called on every tick. It changes nothing while the player is paused, which is why a drag
     * while paused updates the label itself.
     */
    private void mediaPlayerMonitor() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                int p = mediaPlayer.getCurrentPosition();
                seekBar.setProgress(p);

                int t1 = (p / 1000) % 3600 / 60;
                int t2 = (p / 1000) % 60;

                String myTime = String.format("%02d:%02d", t1, t2);
                txtTime.setText(myTime);
            }
        }
    }

    private void loadMediaPlayer(String lessonNumber) {
        try {
            // openFd needs the asset stored uncompressed in the package. A missing or compressed
            // file throws an IOException that is only printed, which leaves the player without a
            // source.
            AssetFileDescriptor afd = getAssets().openFd("audios/" + lessonNumber.toLowerCase() + ".amr");
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                    afd.getLength());
            // Closing the descriptor right after setDataSource returns is permitted. prepare then
            // loads the file synchronously on the main thread.
            afd.close();
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean procesado = false;

        // The toolbar's up arrow goes through onBackPressed, so it saves the position the same way
        // the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            procesado = true;
        }

        if (!procesado)
            procesado = super.onOptionsItemSelected(item);

        return procesado;
    }

    @Override
    public void onBackPressed() {
        // When paused, the position was already saved by the pause tap or by a drag, so only a
        // playing lesson needs saving here.
        if (isPlaying) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(lessonNumber, lastProgress);
            editor.apply();
            // Stopping here keeps the audio from playing on after the screen closes.
            mediaPlayer.stop();
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // shutdown stops any further ticks from being scheduled.
        myScheduledExecutorService.shutdown();
        // Releasing the player frees its native resources, because onStart creates a new one on
        // each start.
        mediaPlayer.release();
        // The monitor checks for null, so a tick already posted does nothing.
        mediaPlayer = null;
        super.onDestroy();
    }
}
