/*
 * Stores and reads two strings in a private preferences file: the GCM sender id used by GCMHandler
 * and the backend address used by BackendHandler. Each getter returns null until the matching save
 * has run. The saves use apply, so the new value is readable at once while the disk write finishes
 * later.
 */
package apprendre.l.anglais.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the GCM sender id and the backend's address for GCMHandler and BackendHandler.
 */
public class LocalSharedPrefManager {

	private static final String PREFS = "gcmPreferences";
	private static final String SENDER_ID = "senderId";
	private static final String BASE_URL = "baseUrl";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveSenderId(Context context, String senderId) {
		prefs(context).edit().putString(SENDER_ID, senderId).apply();
	}

	public static void saveBaseUrl(Context context, String baseUrl) {
		prefs(context).edit().putString(BASE_URL, baseUrl).apply();
	}

	public static String getSenderId(Context context) {
		return prefs(context).getString(SENDER_ID, null);
	}

	public static String getBaseUrl(Context context) {
		return prefs(context).getString(BASE_URL, null);
	}
}
