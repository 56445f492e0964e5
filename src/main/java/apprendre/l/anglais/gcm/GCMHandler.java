package apprendre.l.anglais.gcm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.Callable;

/**
 * Registers the app with GCM under the saved sender id.
 */
public class GCMHandler {

	private final Context context;

	private GCMHandler(Context context) {
		this.context = context.getApplicationContext();
	}

	public static GCMHandler getInstance(Context context) {
		return new GCMHandler(context);
	}

	/**
	 * Registers off the main thread; the registration id reaches onSuccess, a failure's message
	 * onFail, both on the main thread.
	 */
	public void registerGCM(TaskListener listener) {
		runInBackground(new Callable<String>() {
			public String call() throws Exception {
				return GoogleCloudMessaging.getInstance(context).register(LocalSharedPrefManager.getSenderId(context));
			}
		}, listener);
	}

	static void runInBackground(final Callable<String> task, final TaskListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					final String result = task.call();
					mainHandler.post(new Runnable() {
						public void run() {
							listener.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						public void run() {
							listener.onFail(e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
