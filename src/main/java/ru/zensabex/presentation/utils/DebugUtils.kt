/*
 * Adds debug overlays to an activity's FrameLayout in builds that are neither release nor prod.
 * The overlays are a small label with the server name and, when showAnalytics is on, an Events
 * button that opens the logs screen. showDebugInfo is the entry point and decides which views
 * appear. Each private helper builds one view, attaches it to the given layout and requests a new
 * layout pass.
 */
package ru.zensabex.presentation.utils

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.core.domain.BuildConfigProvider
import ru.zensabex.presentation.R
import ru.zensabex.presentation.common.LogsFragment
import ru.zensabex.ui.utils.asDpToPx
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.getColor
import ru.zensabex.ui.utils.dp16
import ru.zensabex.ui.utils.onClickWithDebounce

fun Activity.showDebugInfo(layout: FrameLayout) {
    // Throws ClassCastException if the application does not implement BuildConfigProvider.
    val config = (application as BuildConfigProvider).config
    val info = (application as BuildConfigProvider).info
    // Both flags must be false, so a build that is either release or prod gets no overlay.
    if (!info.isRelease && !info.isProd) {
        if (config.showAnalytics) {
            showDebugAnalyticsButton(layout)
        }
        showDebugServerName(layout, config)
    }
}

private fun Activity.showDebugServerName(layout: FrameLayout, buildConfig: BuildConfig) {
    val tv = TextView(this)
    tv.background = AppCompatResources.getDrawable(
        applicationContext, R.drawable.bg_white_rounded_btn
    )
    tv.text = buildConfig.serverName
    tv.setTextColor(tv.getColor(R.color.black))
    val lp = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT,
        Gravity.CENTER_HORIZONTAL
    )
    // The label sits 9dp below the top of the layout, centered horizontally.
    lp.setMargins(0, 9.asDpToPxi(applicationContext), 0, 0)
    tv.layoutParams = lp
    tv.setPadding(5.asDpToPxi(this), tv.paddingTop, 5.asDpToPxi(this), tv.paddingBottom)
    tv.textSize = 10f
    layout.addView(tv)
    layout.requestLayout()
}

private fun Activity.showDebugAnalyticsButton(layout: FrameLayout) {
    val btn = TextView(this)
    btn.setBackgroundResource(R.drawable.bg_red_rounded_btn)
    btn.setTextAppearance(R.style.Text_Button1_Black)
    btn.gravity = Gravity.CENTER
    btn.setTextColor(Color.WHITE)
    btn.alpha = 0.7f
    btn.text = "Events"
    btn.elevation = 4.asDpToPx(btn.context)
    val lp = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        50.asDpToPxi(btn.context),
        Gravity.CENTER_HORIZONTAL
    )
    // The button is 50dp tall and sits 30dp from the top, below the server label's 9dp offset.
    lp.topMargin = 30.asDpToPxi(btn.context)
    lp.gravity = Gravity.CENTER_HORIZONTAL
    btn.layoutParams = lp
    btn.onClickWithDebounce {
        startActivity(LogsFragment.getIntent(btn.context))
    }
    btn.setPadding(btn.dp16, btn.paddingTop, btn.dp16, btn.paddingBottom)
    layout.addView(btn)
    layout.requestLayout()
}
