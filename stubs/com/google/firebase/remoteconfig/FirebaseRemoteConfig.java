/*
 * Stand-in for Firebase Remote Config (firebase-config needs the maker's Firebase project, and
 * there is no server here), with only the members that this app calls: it answers the in-app
 * defaults.
 */
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;

  private final Map<String, Object> defaults = new HashMap<>();

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  public synchronized void setDefaultsAsync(Map<String, Object> values) {
    defaults.clear();
    defaults.putAll(values);
  }

  public synchronized String getString(String key) {
    Object value = defaults.get(key);
    return value == null ? "" : value.toString();
  }
}
