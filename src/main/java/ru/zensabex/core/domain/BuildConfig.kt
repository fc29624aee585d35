/*
 * Server endpoints, feature flags, user block state and scopes read as configuration.
 */
package ru.zensabex.core.domain

interface BuildConfig {
  val serverName: String
  val serverUrl: String
  val cdnServerUrl: String
  val useLocalFeatures: Boolean
  val showAnalytics: Boolean
  val features: List<String>
  val isUserBlocked: Boolean
  val userScopes: String
}
