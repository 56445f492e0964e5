// Stand-in for Google Play services' GoogleCloudMessaging (not served here): each registration gets a
// fresh id, and a received intent's type is its "message_type" extra, a plain message when absent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
  public static final String MESSAGE_TYPE_MESSAGE = "gcm";
  public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
  public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

  public static GoogleCloudMessaging getInstance(Context context) {
    return new GoogleCloudMessaging();
  }

  public String register(String... senderIds) throws IOException {
    if (senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
      throw new IOException("INVALID_SENDER");
    }
    return senderIds[0] + ":" + UUID.randomUUID();
  }

  public String getMessageType(Intent intent) {
    String type = intent.getStringExtra("message_type");
    return type != null ? type : MESSAGE_TYPE_MESSAGE;
  }
}
