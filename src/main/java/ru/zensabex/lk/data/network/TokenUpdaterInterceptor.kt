/*
 * Adds a bearer access token to each outgoing request and retries once with a new token after a
 * 401. intercept first renews an expired stub account. It then sends the request through
 * getResponseWithToken, which moves any access-token query parameter into the Authorization
 * header. On a 401 whose body has no OTC markers, updateToken gets new account info by account
 * type, passes it to updateAccountInfoInteractor and resends the request. updateToken is
 * synchronized and skips the refresh when another call has already replaced the token; when the
 * refresh fails, the account is cleared and a GoToLogin event is dispatched.
 */
package ru.zensabex.lk.data.network

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccountInfo
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.auth.ExpiredStubAccountInfo
import ru.zensabex.core.auth.JwtAccountInfo
import ru.zensabex.core.auth.RefreshToken
import ru.zensabex.core.auth.UpdateAccountInfoInteractor
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.domain.repository.EventRepository
import ru.zensabex.lk.domain.repository.EventRepositoryImpl
import ru.zensabex.lk.domain.repository.NavigationEvent
import ru.zensabex.lk.util.AlfaTechLoggerImpl

/**
 * Defaults are resolved through Koin when the object is built, so Koin must already be started
 * unless every dependency is passed in.
 */
internal class TokenUpdaterInterceptor(
    private val repository: AuthRepository = KoinJavaComponent.get(AuthRepository::class.java),
    private val eventFactory: EventRepository = EventRepositoryImpl(),
    private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java),
    private val updateAccountInfoInteractor: UpdateAccountInfoInteractor =
        KoinJavaComponent.get(UpdateAccountInfoInteractor::class.java),
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val account = this.accountProvider.account
        // An expired stub account is renewed before the first attempt so the request does not go
        // out with a token known to be dead.
        if (account is ExpiredStubAccountInfo) {
            this.updateToken(account = account)
        }
        var response: Response = this.getResponseWithToken(chain)
        // A response with no body is returned as is, even when it failed.
        val body: ResponseBody = response.body ?: return response
        if (response.isSuccessful) {
            return response
        }
        // Reading the body consumes it, which is why the non-retry branch rebuilds the response
        // with the buffered content and original content type.
        val content = body.string()
        val contentType = body.contentType()
        // Retry with a refreshed token on 401, except for OTC errors
        if (response.code == 401 &&
            !content.contains("OTC_REQUIRED") &&
            !content.contains("OTC_REISSUE_DELAY")
        ) {
            // The account read on entry is passed on, so updateToken can see whether another call
            // refreshed the token in the meantime.
            this.updateToken(account)
            response = this.getResponseWithToken(chain)
        } else {
            val builder = response.newBuilder()
            builder.body(content.toResponseBody(contentType))
            response = builder.build()
        }
        return response
    }

    private fun getResponseWithToken(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        val request = requestBuilder.build()

        return try {
            // A token given as a query parameter takes priority over the stored one, and it is
            // stripped from the URL so it travels only in the header.
            val token =
                request.url.queryParameter(ACCESS_TOKEN_PARAM) ?: this.accountProvider.account.accessToken.value
            val url = request.url.newBuilder().removeAllQueryParameters(ACCESS_TOKEN_PARAM).build()
            requestBuilder.url(url).header("Authorization", "Bearer $token")
            chain.proceed(requestBuilder.build())
        } catch (throwable: Throwable) {
            AlfaTechLoggerImpl.logNonFatal(DebugException(request.url.encodedPath))
            AlfaTechLoggerImpl.log(
                "Request error",
                "path: ${request.url.encodedPath}, ${throwable.javaClass}"
            )
            throw throwable
        }
    }

    @Synchronized
    private fun updateToken(account: AccountInfo) {
        // If two requests both get a 401 with token A and the first refreshes it to B, the second
        // sees B differs from A and returns without refreshing again.
        if (this.accountProvider.account.accessToken != account.accessToken) {
            return
        }

        try {
            // This blocks the calling network thread until the repository call finishes: JWT
            // accounts exchange their JWT, authenticated accounts use their refresh token, and any
            // other account gets an unauthenticated token.
            val newAccountInfo = runBlocking {
                when (account) {
                    is JwtAccountInfo -> this@TokenUpdaterInterceptor.repository.getAccessTokenByJwt(
                        account.jwt
                    )

                    is AuthAccountInfo -> this@TokenUpdaterInterceptor.refreshToken(account.refreshToken)
                    else -> this@TokenUpdaterInterceptor.repository.getUnauthAccessToken()
                }
            }
            this.updateAccountInfoInteractor(newAccountInfo)
        } catch (error: Exception) {
            Log.e("TokenUpdaterInterceptor", "updateToken", error)
            this.onRefreshError()
        }
    }

    private fun onRefreshError() {
        this.accountProvider.clearAccount()
        this.eventFactory.dispatchEvent(NavigationEvent.GoToLogin)
    }

    private suspend fun refreshToken(refreshToken: RefreshToken): AuthAccountInfo {
        return try {
            this.repository.getAccountByRefreshToken(token = refreshToken.value)
        } catch (error: Throwable) {
            this.eventFactory.dispatchEvent(NavigationEvent.GoToLogin)
            throw error
        }
    }

    private class DebugException(
        encodedPath: String,
    ) : IOException("Interceptor error $encodedPath")
}
