package com.elvevan.android.push_lite.repo.push.remote.model.legacy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One key and value pair of a dictionary sent to the server (e.g. a granted permission).
 */
public final class DictEntry implements JsonModel {
  public final String key;
  public final String value;

  public DictEntry(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    final JSONObject result = new JSONObject();
    result.put("key", key);
    result.put("value", value);
    return result;
  }
}
