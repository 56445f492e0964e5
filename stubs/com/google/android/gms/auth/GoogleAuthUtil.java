// Stand-in for Google Play services' GoogleAuthUtil (not served here): the Google account type.
package com.google.android.gms.auth;

public class GoogleAuthUtil {
  public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
}
