package apprendre.l.anglais.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Handles intents passed on by GCMBroadcastReceiver one at a time on a worker thread, and turns
 * GCM messages into notifications.
 */
public class GcmIntentService extends IntentService {
	
	public GcmIntentService() {
	    super("GcmIntentService");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
	    Bundle extras = intent.getExtras();
	    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
	    // The getMessageType() intent parameter must be the intent you received
	    // in your BroadcastReceiver.
	    String messageType = gcm.getMessageType(intent);
	    
	    // An empty bundle skips all handling, and message types that match no branch are dropped.
	    // The wake lock is still released below on every path.
	    if (!extras.isEmpty()) { // has effect of unparcelling Bundle
	        /*
	         * Filter messages based on message type. Since it is likely that GCM
	         * will be extended in the future with new message types, just ignore
	         * any message types you're not interested in, or that you don't
	         * recognize.
	         */
	        if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
	                .equals(messageType)) {
	        	
	        	NotificationHandler.sendNotification(this,"Send error",extras.toString(), null);
	        	
	        } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
	                .equals(messageType)) {
	        	
	        	NotificationHandler.sendNotification(this, "Deleted messages on server",extras.toString(),null);
	        	
	            // If it's a regular GCM message, do some work.
	        } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
	                .equals(messageType)) {
	     	   	// NotificationHandler also treats an empty link as absent, so a missing or empty
	     	   	// Link opens MainActivity. A null Title or Description posts nothing.
	     	   	if(extras.getString("Link")!=null&&!extras.getString("Link").equals(""))
	     	   		NotificationHandler.sendNotification(this, extras.getString("Title"),extras.getString("Description"),extras.getString("Link"));
	     	   	else
	     	   		NotificationHandler.sendNotification(this, extras.getString("Title"),extras.getString("Description"),null);

	     	   	
	            Log.i("GCM", "Received: " + extras.toString());	            
	        }
	    }
	    // Release the wake lock provided by the WakefulBroadcastReceiver.
	    GCMBroadcastReceiver.completeWakefulIntent(intent);
	}
}
