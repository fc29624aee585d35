/*
 * Holds an optional timestamp in milliseconds and converts it to and from a JSON object under the
 * key "millis"; a missing key reads back as null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.legacy;

import org.json.JSONException;
import org.json.JSONObject;

public final class DateTime implements JsonModel {
  public final Long millis;

  public DateTime(Long millis) {
    this.millis = millis;
  }

  public DateTime(JSONObject source) throws JSONException {
    this(source.has("millis") ? source.getLong("millis") : null);
  }

  @Override
  public JSONObject toJson() throws JSONException {
    final JSONObject result = new JSONObject();
    result.put("millis", millis);
    return result;
  }
}
