/*
 * Stand-in for Huawei HMS Push's RemoteMessage (HMS Core is not served by Maven Central):
 * a message id, a destination and its data map, with the data also readable as a JSON string.
 */
package com.huawei.hms.push;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public class RemoteMessage {
  private final String to;
  private final String messageId;
  private final Map<String, String> data;

  private RemoteMessage(String to, String messageId, Map<String, String> data) {
    this.to = to;
    this.messageId = messageId;
    this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
  }

  public String getTo() {
    return to;
  }

  public String getMessageId() {
    return messageId;
  }

  /** The data as a JSON object string. */
  public String getData() {
    return new JSONObject(data).toString();
  }

  public Map<String, String> getDataOfMap() {
    return data;
  }

  public static class Builder {
    private final String to;
    private String messageId;
    private final Map<String, String> data = new LinkedHashMap<>();

    public Builder(String to) {
      this.to = to;
    }

    public Builder setMessageId(String messageId) {
      this.messageId = messageId;
      return this;
    }

    public Builder addData(String key, String value) {
      data.put(key, value);
      return this;
    }

    public RemoteMessage build() {
      return new RemoteMessage(to, messageId, data);
    }
  }
}
