/*
 * Declares file-private action strings, one for deep links and one for web views.
 */
package ru.zensabex.data.survey.data.dto

private const val ACTION_DL = "deeplink"

private const val ACTION_WV = "web_view"
