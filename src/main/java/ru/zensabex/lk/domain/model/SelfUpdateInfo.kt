/*
 * Holds an APK link, title and subtitle texts for before and after download, the latest version
 * and a list of content lines.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

data class SelfUpdateInfo(
    val apkLink: String,
    val title: String,
    val titleDownloaded: String,
    val subtitle: String,
    val subtitleDownloaded: String,
    val lastVersion: AppVersion,
    val content: List<String>
) : Serializable
