/*
 * Signs in through a deep link to the cards settings and starts adding a card. The bank's page is
 * driven outside the WebView with OkHttp, and the bank's redirect is then fed back to the page's
 * own WebViewClient. page finds the AddCardWebView in the fragment's view tree. enterCard waits
 * for that view to load a URL, fetches that form, submits the card to it, and rebuilds the
 * absolute redirect from the form URL's origin and the Location header.
 */
package ru.zensabex.feature.add_card.presentation

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.zensabex.feature.add_card.presentation.views.AddCardWebView
import ru.zensabex.feature.settings.presentation.sub.cards.SettingsCardsFragment
import ru.zensabex.feature.settings.presentation.sub.cards.SettingsCardsViewModel
import ru.zensabex.lk.AppTest
import ru.zensabex.lk.presentation.containers.auth.AuthActivity
import ru.zensabex.lk.saveScreen
import ru.zensabex.lk.vm
import ru.zensabex.lk.waitUntil

/** A card added from the settings' cards: entered on the bank's page for a one-rouble order, it joins the client's cards. */
class AddCardTest : AppTest() {
    @Test
    fun theEnteredCardJoinsTheClientsCards() {
        val auth = signIn("ru.zensabex.lk://settings?groupId=cards")
        val cards = auth.showing<SettingsCardsFragment>().vm<SettingsCardsViewModel>()
        // The list must finish its first load before the two cards are counted.
        waitUntil(30_000) { !cards.cardsViewState.value!!.loading }
        assertEquals(2, cards.cardsViewState.value!!.bindings.size)
        cards.onAddCardClicked()
        enterCard(auth, "5536913800001238", "2031-05")

        auth.showing<SettingsCardsFragment>()
        waitUntil { cards.cardsViewState.value!!.bindings.size == 3 }
        // The new card is expected first in the list, recognised by its last four digits.
        assertTrue(cards.cardsViewState.value!!.bindings.first().pan.endsWith("1238"))
    }
}

/**
 * Returns the view itself if it is an AddCardWebView, else the first match among its children in
 * order, each searched fully before the next; a leaf of any other type gives null.
 */
private fun View.page(): AddCardWebView? = this as? AddCardWebView
    ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).page() } }

/** On the add-card screen, the bank's page for a one-rouble order: the card entered, the bank redirects it to the order's callback. */
fun AppTest.enterCard(auth: AuthActivity, pan: String, expiry: String) = with(auth) {
    val screen = showing<AddCardFragment>()
    var page: AddCardWebView? = null
    // Polls until the fragment's view holds the page and its Robolectric shadow has recorded a
    // loaded URL, keeping the found page for the later steps.
    waitUntil { screen.view?.page()?.also { page = it }?.let { shadowOf(it).lastLoadedUrl } != null }
    val formUrl = shadowOf(page!!).lastLoadedUrl
    saveScreen("add-card-bank-page")
    // Redirects are not followed, so the bank's Location header can be read from the response
    // itself.
    val bank = OkHttpClient.Builder().followRedirects(false).build()
    assertTrue(bank.newCall(Request.Builder().url(formUrl).build()).execute().body!!.string().contains("Оплата 1 RUB"))
    val back = bank.newCall(Request.Builder().url("$formUrl/card?pan=$pan&expiry=$expiry").build()).execute()
    val redirect = Uri.parse(formUrl).buildUpon().encodedPath(null).encodedQuery(null).build().toString().trimEnd('/') + back.header("Location")
    // Hands the redirect to the page's client as a main-frame GET redirect; a true result means
    // the client handled the URL itself instead of loading it.
    val consumed = shadowOf(page!!).webViewClient.shouldOverrideUrlLoading(page!!, object : WebResourceRequest {
        override fun getUrl() = Uri.parse(redirect)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })
    assertTrue(consumed)
}
