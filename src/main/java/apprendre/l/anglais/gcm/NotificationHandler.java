/*
 * Builds and posts a notification with sound and expandable text from a title and description.
 * Tapping it opens the given link with ACTION_VIEW, or MainActivity when there is no link. If the
 * title or description is null, nothing is posted.
 */
package apprendre.l.anglais.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import apprendre.l.anglais.MainActivity;
import apprendre.l.anglais.R;

public class NotificationHandler {

	/**
	 * A single fixed id means each new notification replaces the one already shown instead of
	 * stacking.
	 */
	private static final int NOTIFICATION_ID = 112233;
	private static NotificationManager mNotificationManager;

	

	public static void sendNotification(Context context,String title,String desc,String link) {
		
		if(title!=null&&desc!=null){
		
			mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Intent activityToOpen=null;
			// Both null and an empty string count as no link and fall back to opening
			// MainActivity.
			if(link!=null&&!link.equals("")){
				Uri linkUri=Uri.parse(link);
				activityToOpen= new Intent(Intent.ACTION_VIEW, linkUri);
			}
			else
				activityToOpen=new Intent().setClass(
						context, MainActivity.class);

			activityToOpen.putExtra("extranptificationmsg", title);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces
			// its extras with the newest title.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					activityToOpen, PendingIntent.FLAG_UPDATE_CURRENT);

			Uri uri = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context)
					.setSmallIcon(R.mipmap.ic_launcher)
					.setAutoCancel(true)
					.setSound(uri)
					.setContentTitle(title)				
					.setStyle(
							new NotificationCompat.BigTextStyle().bigText(desc))
					.setContentText(desc);

			mBuilder.setContentIntent(contentIntent);			
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
		}
	}	
}
