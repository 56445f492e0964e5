// Stand-in for Google Play services' analytics HitBuilders (not served here): builds an event hit.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {
  public static class EventBuilder {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public EventBuilder setCategory(String category) {
      params.put("category", category);
      return this;
    }

    public EventBuilder setAction(String action) {
      params.put("action", action);
      return this;
    }

    public Map<String, String> build() {
      return new LinkedHashMap<String, String>(params);
    }
  }
}
