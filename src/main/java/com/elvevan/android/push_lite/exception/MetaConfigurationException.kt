package com.elvevan.android.push_lite.exception

/**
 * Thrown when the app's manifest meta-data misses or misstates a setting the library needs.
 */
public class MetaConfigurationException(message: String) : RuntimeException(message)
