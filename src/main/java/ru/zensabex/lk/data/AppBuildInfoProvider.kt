/*
 * Single read-only source of the app and device build details.
 */
package ru.zensabex.lk.data

interface AppBuildInfoProvider {
    val appBuildInfo: AppBuildInfo
}
