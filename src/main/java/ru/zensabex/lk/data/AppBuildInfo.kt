/*
 * Serializable bundle of app version, build code, OS release and device model.
 */
package ru.zensabex.lk.data

import java.io.Serializable

class AppBuildInfo(
     val appVersion: String,
     val appVersionCode: Int,
     val osVersion: String,
     val deviceModel: String
) : Serializable
