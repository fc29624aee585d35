/*
 * Stand-in for Huawei HMS's HmsInstanceId (HMS Core is not served by Maven Central). There is no
 * HMS Core on this machine, so token calls fail with an ApiException as on a device without it.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
  /** HMS Core's status code for "HMS Core not installed". */
  private static final int SERVICE_MISSING = 907135000;

  private HmsInstanceId() {
  }

  public static HmsInstanceId getInstance(Context context) {
    return new HmsInstanceId();
  }

  public String getToken(String appId, String scope) throws ApiException {
    throw new ApiException(SERVICE_MISSING, "HMS Core is not available");
  }

  public void deleteToken(String appId, String scope) throws ApiException {
    throw new ApiException(SERVICE_MISSING, "HMS Core is not available");
  }
}
