/*
 * Exposes the build configuration, build information and an optional event Uri.
 */
package ru.zensabex.core.domain

import android.net.Uri

interface BuildConfigProvider {
  val config: BuildConfig
  val info: BuildInformation
  val eventUri: Uri?
}
