package ru.zensabex.lk

import android.app.Activity
import android.content.Intent
import org.robolectric.Shadows.shadowOf

/**
 * Opens, as the system would, the first activity [from] starts (for a result or not) whose intent matches [match];
 * those started before it (a promo the screen shows meanwhile) are passed over.
 */
fun <T : Activity> AppTest.openStarted(from: Activity, type: Class<T>, match: (Intent) -> Boolean = { it.component?.className == type.name }): T {
    var found: Intent? = null
    waitUntil(30_000) {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { runCatching { match(it) }.getOrDefault(false) }?.also { found = it } != null
    }
    return open(type, found!!).apply { makeShown() }
}
