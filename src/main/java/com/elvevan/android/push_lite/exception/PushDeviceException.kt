/*
 * Exception carrying a device-side message plus a required cause code string.
 */
package com.elvevan.android.push_lite.exception

public class PushDeviceException(message: String?, public val causeCode: String) : Exception(message)
