package ru.zensabex.feature.settings

import android.app.Activity
import androidx.fragment.app.Fragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.waitUntil
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.getFragmentFactory

/** A screen started for a result: its fragment, and [returnResult], which waits for it to finish and hands its result back. */
class Started<T : Fragment>(val fragment: T, val returnResult: () -> Unit)

/** The [T] screen (in a FragmentContainerActivity) that [caller] started for a result, opened as the system opens it. */
inline fun <reified T : Fragment> AppTest.startedForResult(caller: Activity): Started<T> {
    var request: ShadowActivity.IntentForResult? = null
    waitUntil {
        request = shadowOf(caller).nextStartedActivityForResult
        runCatching { request?.intent?.getFragmentFactory()?.createFragment() }.getOrNull() is T
    }
    val screen = open(FragmentContainerActivity::class.java, request!!.intent)
    return Started(screen.supportFragmentManager.findFragmentById(android.R.id.content) as T) {
        waitUntil { screen.isFinishing }
        shadowOf(caller).receiveResult(request!!.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }
}
