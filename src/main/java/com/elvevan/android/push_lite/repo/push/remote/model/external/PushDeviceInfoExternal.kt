package com.elvevan.android.push_lite.repo.push.remote.model.external

/**
 * Every text field may be null; only notificationAlertAllowed always carries a value.
 */
data class PushDeviceInfoExternal (
  val deviceAddress:            String?,
  val deviceUID:                String?,
  val deviceName:               String?,
  val systemName:               String?,
  val appPackage:               String?,
  val locale:                   String?,
  val timezone:                 String?,
  val notificationAlertAllowed: Boolean
)
