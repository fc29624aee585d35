/*
 * Immutable location record built through its nested Builder. The Builder takes latitude and
 * longitude up front and lets dateTime and accuracy be set optionally. toJson writes the values as
 * JSON keys.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.legacy;

import org.json.JSONException;
import org.json.JSONObject;

public final class Location implements JsonModel {

  public final double latitude;
  public final double longitude;
  public final DateTime dateTime;
  public final double accuracy;

  private Location(Builder builder) {
    longitude = builder.longitude;
    latitude = builder.latitude;
    dateTime = builder.dateTime;
    accuracy = builder.accuracy;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    final JSONObject result = new JSONObject();
    result.put("latitude", latitude);
    result.put("longitude", longitude);
    // dateTime is left out of the JSON when unset. accuracy is always written and is 0.0 if the
    // builder never set it.
    if (dateTime != null) result.put("dateTime", dateTime.toJson());
    result.put("accuracy", accuracy);
    return result;
  }

  public static final class Builder {

    /**
     * The coordinates are final and required by the constructor, so a Builder cannot exist without
     * them.
     */
    private final double latitude;
    private final double longitude;
    private DateTime dateTime;
    private double accuracy;

    public Builder(double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
    }

    public Builder dateTime(DateTime dateTime) {
      this.dateTime = dateTime;
      return this;
    }

    public Builder accuracy(double accuracy) {
      this.accuracy = accuracy;
      return this;
    }

    /**
     * Each build call makes a new Location from the builder's current values; the builder can be
     * changed and reused afterwards.
     */
    public Location build() {
      return new Location(this);
    }
  }
}
