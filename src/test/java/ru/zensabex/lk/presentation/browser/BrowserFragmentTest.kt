package ru.zensabex.lk.presentation.browser

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.zensabex.lk.R
import ru.zensabex.presentation.common.FragmentContainerActivity

/** Opening a page in the in-app browser: its intent hosts the browser screen, which loads the page. */
@RunWith(RobolectricTestRunner::class)
class BrowserFragmentTest {

    @Test
    fun `the browser intent opens the page in a web view with scripts on`() {
        val url = "https://www.example.org/faq"
        val intent = BrowserFragment.getIntent(RuntimeEnvironment.getApplication(), url)

        val controller = Robolectric.buildActivity(FragmentContainerActivity::class.java, intent)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()

        val webView = activity.findViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
    }
}
