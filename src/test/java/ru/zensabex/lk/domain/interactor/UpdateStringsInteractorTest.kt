/*
 * Checks that UpdateStringsInteractor writes the strings a LexemRepository returns into the global
 * LL object, and that it retries a failed load. The first test feeds it the stub server's texts,
 * fetched with an anonymous token from the server's token endpoint. The second counts calls to a
 * repository that fails once. LL is shared by the whole JVM, so values set here stay for later
 * tests.
 */
package ru.zensabex.lk.domain.interactor

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.zensabex.lk.LL
import ru.zensabex.lk.domain.repository.LexemRepository
import stubs.server.StubServer
import stubs.server.auth.AuthPart
import stubs.server.texts.TextsPart

/** Texts from the server's news platform replace LL's defaults, key by key. */
class UpdateStringsInteractorTest {
    private val auth = AuthPart()
    private val server = StubServer(listOf(auth, TextsPart(auth)), port = 0).start()
    private val http = OkHttpClient()

    @After
    fun tearDown() = server.shutdown()

    /** The texts as the server hands them to a holder of an anonymous token. */
    private fun serverTexts(): Map<String, String> {
        // A client-credentials grant yields the anonymous token that the texts endpoint needs as a
        // bearer header.
        val tokenBody = http.newCall(
            Request.Builder().url(server.url + "security/oauth/token")
                .post(okhttp3.FormBody.Builder().add("grant_type", "client_credentials").build()).build()
        ).execute().body!!.string()
        val token = Json.parseToJsonElement(tokenBody).jsonObject.getValue("accessToken").jsonPrimitive.content
        val texts = http.newCall(
            Request.Builder().url(server.url + "news-platform/texts").header("Authorization", "Bearer $token").build()
        ).execute().body!!.string()
        // The texts body is a flat JSON object; each value is read as its string content.
        return Json.parseToJsonElement(texts).jsonObject.mapValues { it.value.jsonPrimitive.content }
    }

    @Test
    fun serverTextsReplaceTheirLexemsAndOnlyThose() = runBlocking {
        // Read before the update so that the untouched lexem can be compared with its default.
        val defaultTitle = LL.rebalancing_hide_offer_title
        UpdateStringsInteractor(object : LexemRepository {
            override suspend fun getLatestStrings() = serverTexts()
        })()

        assertEquals("Инвест-игра окончена", LL.promo_finished)
        assertEquals("Выполняйте задания и получайте призы", LL.promo_banner_text)
        // a lexem addLexems has no branch for comes in through the key/lexem pair path (addLexem)
        assertEquals("Главная", LL.tab_bar_main)
        // a lexem the server doesn't send keeps its text
        assertEquals(defaultTitle, LL.rebalancing_hide_offer_title)
    }

    @Test
    fun aFailedLoadIsRetried() = runBlocking {
        var calls = 0
        UpdateStringsInteractor(object : LexemRepository {
            override suspend fun getLatestStrings(): Map<String, String> {
                calls++
                if (calls == 1) error("no network")
                return mapOf("rebalancing_advice_title" to "Совет дня")
            }
        })()

        assertEquals(2, calls)
        assertEquals("Совет дня", LL.rebalancing_advice_title)
    }
}
