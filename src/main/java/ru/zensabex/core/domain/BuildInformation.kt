/*
 * App version plus flags for prod, UI-test and release builds.
 */
package ru.zensabex.core.domain

interface BuildInformation {
    val appVersion: String
    val isProd: Boolean
    val isUITest: Boolean
    val isRelease: Boolean
}
