// Stand-in for Google Play services' Plus (not served here): the +1 API's name for a client.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;

public final class Plus {
  public static final Api API = new Api();
}
