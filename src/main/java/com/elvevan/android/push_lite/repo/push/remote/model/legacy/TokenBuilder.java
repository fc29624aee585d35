/*
 * Collects device and app details from Android APIs: the Wi-Fi IP address as text, available
 * memory in megabytes, the device model and user name with double quotes removed, the app version
 * string and the current locale. Each method stands alone and takes the Context or WifiInfo it
 * needs. Memory, version and locale fall back to null or "0" instead of throwing when a system
 * lookup fails or returns null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.legacy;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.os.Build;

import com.elvevan.android.push_lite.logger.Logger;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

public class TokenBuilder {

  enum TokenFailCause {
    NO_PUSH_TOKEN,
    NO_CONTEXT,
    NO_DEVICE_ID,
    BAD_ENCODING;
  }

  String getRouterIpAddress(WifiInfo wifiInfo) throws UnknownHostException {
    // getIpAddress returns the address as an int with the first octet in the lowest byte, while
    // BigInteger.toByteArray gives big-endian bytes, so reversing puts the octets in dotted order.
    // For example, 0x0100A8C0 gives bytes 01 00 A8 C0, which reverse to C0 A8 00 01, i.e.
    // 192.168.0.1.
    byte[] ipAddressByte = BigInteger.valueOf(wifiInfo.getIpAddress()).toByteArray();

    //reverse byte array to obtain correct IP;
    for (int i = 0; i < ipAddressByte.length / 2; i++) {
      byte temp = ipAddressByte[i];
      ipAddressByte[i] = ipAddressByte[ipAddressByte.length - i - 1];
      ipAddressByte[ipAddressByte.length - i - 1] = temp;
    }

    // InetAddress.getByAddress accepts only 4- or 16-byte arrays and throws UnknownHostException
    // for any other length.
    InetAddress address = InetAddress.getByAddress(ipAddressByte);
    return address.getHostAddress();
  }

  Long getAvailableMemory(Context context) {
    try {
      final ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
      final ActivityManager activityManager =
          (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      activityManager.getMemoryInfo(info);
      // 1048576 is 1024 × 1024, so integer division yields whole megabytes, rounded down; for
      // example, 3,221,225,472 bytes gives 3072.
      return info.availMem / 1048576L; // mb conversion;
    } catch (Throwable e) {
      Logger.e("Unable to get free memory size %s", e.getMessage());
      return null;
    }
  }

  protected String getDeviceModel() {
    final String manufacturer = Build.MANUFACTURER;
    final String model = Build.MODEL;
    // Quotes are stripped; for example, manufacturer Acme and model "X1" give Acme X1.
    return (manufacturer + " " + model).replace("\"","");
  }

  protected String getDeviceName() {
    return String.valueOf(Build.USER).replace("\"","");
  }

  protected String getAppVersion(Context context, String packageName) {
    String version;
    try {
      PackageManager manager = context.getPackageManager();
      if (manager != null) {
        PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
        if (packageInfo != null) {
          // The result is the name followed by the code in parentheses, e.g. "2.3 (45)"; a null
          // versionName appears as the text null.
          version = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        } else {
          // "0" is the fallback on every failure path, including a missing package manager and an
          // unknown package name.
          version = "0";
        }
      } else {
        version = "0";
      }
    } catch (PackageManager.NameNotFoundException e) {
      Logger.e("Unable to get app version %s", e.getMessage());
      version = "0";
    }
    return version;
  }

  Locale getCurrentLocale(Context context) {
    Resources resources = context.getResources();
    if (resources != null) {
      Configuration configuration = resources.getConfiguration();
      if (configuration != null) {
        // configuration.locale is the primary locale field. The method returns null when resources
        // or configuration are absent.
        return configuration.locale;
      }
    }
    return null;
  }
}
