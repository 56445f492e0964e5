package apprendre.l.anglais.gcm;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import apprendre.l.anglais.MainActivity;

/**
 * Registers a GCM registration id, with the account picked at start, with the app's backend at the
 * saved address.
 */
public class BackendHandler {

	private final Context context;

	private BackendHandler(Context context) {
		this.context = context.getApplicationContext();
	}

	public static BackendHandler getInstance(Context context) {
		return new BackendHandler(context);
	}

	/**
	 * Posts regId and email off the main thread; the reply's body reaches onSuccess, a failure's
	 * message onFail, both on the main thread.
	 */
	public void registerBackend(final String regId, TaskListener listener) {
		GCMHandler.runInBackground(new Callable<String>() {
			public String call() throws IOException {
				String email = MainActivity.accountName == null ? "" : MainActivity.accountName;
				byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")
						+ "&email=" + URLEncoder.encode(email, "UTF-8")).getBytes("UTF-8");
				HttpURLConnection connection = (HttpURLConnection) new URL(LocalSharedPrefManager.getBaseUrl(context)).openConnection();
				try {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(body);
					out.close();
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream reply = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					for (int n; (n = in.read(buffer)) != -1; ) {
						reply.write(buffer, 0, n);
					}
					in.close();
					return reply.toString("UTF-8").trim();
				} finally {
					connection.disconnect();
				}
			}
		}, listener);
	}
}
