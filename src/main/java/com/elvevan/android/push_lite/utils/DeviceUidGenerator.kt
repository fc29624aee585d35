/*
 * Derives a device identifier by SHA-1 hashing a device id together with the app's package name.
 * The value is computed once in the constructor and exposed as deviceUid. The device id is
 * ANDROID_ID joined with build properties. When ANDROID_ID equals the listed constant, the code
 * falls back to IMEI or the telephony device id, on Android 9 and below with READ_PHONE_STATE
 * granted, and otherwise to a random UUID. A hash that lands in the collision set is replaced by a
 * hash over a random UUID and build properties.
 */
package com.elvevan.android.push_lite.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.elvevan.android.push_lite.logger.Logger
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.UUID
import kotlin.text.Charsets.UTF_8

class DeviceUidGenerator(context: Context) {

    companion object {
        private const val COLLISION_ANDROID_ID = "9774d56d682e549c"

        /**
         * Feeds each part's UTF-8 bytes into one digest in order, so hash("a", "b") equals
         * hash("ab"). BigInteger reads the digest as signed. The hex text therefore drops leading
         * zeros, gains a leading '-' when the top bit is set, and can be shorter than 40
         * characters.
         */
        fun hash(vararg parts: String): String =
            try {
                MessageDigest
                    .getInstance("SHA1")
                    .let { messageDigest ->
                        parts.forEach { messageDigest.update(it.toByteArray(UTF_8)) }
                        messageDigest.digest()
                    }.let { BigInteger(it).toString(16) }
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }

        /**
         * Hashes a fresh random UUID, so each call returns a new value unrelated to the device.
         */
        fun generateNewDeviceUuid(): String {

            val elements: Array<String> = arrayOf(UUID.randomUUID().toString())
            return hash(*elements).also {
                Logger.d("DeviceId: %s", it)
            }
        }

        /**
         * Hash values deviceUid must not take; init replaces a matching hash with a randomized
         * one.
         */
        fun getCollisionsSet(): Set<String> {
            return setOf(
                "1d553b096821f0cc774abe4f918e06a2646c22a5",
                "5dd148fb8cfb016236f9daa920c5f4a8147dc9e4"
            )
        }
    }

    val deviceUid: String

    init {
        Logger.d("Generating deviceUid")
        // When the first hash matches the collision set, the result mixes in a random UUID, so
        // deviceUid differs on every construction.
        deviceUid =
            hash(getDeviceId(context), CommonUtils.getPackageName(context)).let {
                when (it) {
                    in getCollisionsSet() -> {
                        Logger.d("DeviceUid has collision.")
                        Logger.d("Getting deviceId as randomUUID")
                        hash(UUID.randomUUID().toString() + Build.BRAND + Arrays.toString(Build.SUPPORTED_ABIS) + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT)
                    }
                    else -> {
                        it
                    }
                }
            }

        Logger.d("Generated deviceUid: %s", deviceUid)
    }

    @SuppressLint("HardwareIds")
    private fun getDeviceId(context: Context): String {
        var deviceId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).also {
            Logger.d("AndroidId: %s", it)
        }
        // Only the exact listed ANDROID_ID takes the fallback. Any other value, null included, is
        // kept and handled by the empty check below.
        if (COLLISION_ANDROID_ID == deviceId) {
            Logger.d("Not allowed androidId")
            // The telephony route is taken only up to Android 9 and only with READ_PHONE_STATE
            // granted. Otherwise deviceId becomes null.
            deviceId = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).let { telephonyManager ->
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Logger.d("Getting  IMEI")
                        // The imei property needs API 26, so older releases read deviceId instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            telephonyManager.imei
                        } else {
                            telephonyManager.deviceId
                        }
                    } else {
                        null
                    }
                }
            } else {
                // Return null in case of Android 10 or above
                null
            }
        } else {
            Logger.d("Allowed android androidId")
        }
        // Catches both null from Settings and the null set above. The random UUID used here makes
        // the result differ on each run.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.d("Getting deviceId as randomUUID")
            deviceId = UUID.randomUUID().toString()
        }

        // Appending build fields gives different input for the same id on different models.
        // SUPPORTED_ABIS is added in its bracketed list form.
        return (deviceId + Build.BRAND + Arrays.toString(Build.SUPPORTED_ABIS) + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT).also {
            Logger.d("DeviceId: %s", it)
        }
    }
}
