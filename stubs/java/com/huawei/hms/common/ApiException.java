/*
 * Stand-in for Huawei HMS's ApiException (HMS Core is not served by Maven Central): an HMS call's
 * failure with its status code.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {
  private final int statusCode;

  public ApiException(int statusCode, String message) {
    super(message);
    this.statusCode = statusCode;
  }

  public int getStatusCode() {
    return statusCode;
  }
}
