/*
 * Runs a web-based third-party sign-in screen. On creation it asks the action's driver for a start
 * URL and publishes it through webViewUrl. After that it checks each redirect the web view
 * reports, in order: external links, token-bearing URLs, then any pending additional web
 * verification. Token exchange and URL loading run on IO coroutines, and their outcomes are posted
 * as events on the main thread, with Close carrying an EsiaResult. The additionalWebVerification
 * field is filled only after an exchange fails with AdditionalWebVerificationRequired, and later
 * redirects read it.
 */
package ru.zensabex.third_part_authorization.presentation.auth

import android.net.Uri
import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.SessionId
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.third_part_authorization.analytics.ThirdPartAuthorizationAnalytics
import ru.zensabex.third_part_authorization.di.ThirdPartAuthorizationModule
import ru.zensabex.third_part_authorization.domain.EsiaInput
import ru.zensabex.third_part_authorization.domain.EsiaResult
import ru.zensabex.third_part_authorization.domain.action.AdditionalWebVerificationRequired
import ru.zensabex.third_part_authorization.domain.action.ThirdPartVerificationAction
import ru.zensabex.third_part_authorization.domain.driver.ThirdPartAuthorizationDriverError
import ru.zensabex.third_part_authorization.domain.driver.ThirdPartAuthorizationRefresh

class ThirdPartAuthorizationViewModel(
    private val input: EsiaInput,
    idsProvider: AnalyticIdsProvider,
    actionBuilder: (EsiaInput) -> ThirdPartVerificationAction,
    private val analytics: ThirdPartAuthorizationAnalytics,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val sessionIdProvider: () -> SessionId,
) : BaseViewModel<ThirdPartAuthorizationEvent>() {

    constructor(input: EsiaInput, module: ThirdPartAuthorizationModule) : this(
        input = input,
        idsProvider = module.idsProvider,
        actionBuilder = module.actionBuilder,
        analytics = module.analytics,
        errorLoggerBuilder = module.errorLoggerBuilder,
        sessionIdProvider = module.sessionIdProvider
    )

    /**
     * Built once from input. Its driver supplies the start URL, recognises external links and
     * extracts tokens from redirects.
     */
    private val action: ThirdPartVerificationAction = actionBuilder(input)

    private val appsflyerId: String = idsProvider.appsflyerId

    private val _webViewUrl = MutableLiveData<String>()
    /**
     * distinctUntilChanged drops a value equal to the current one, so load clears the value before
     * setting it.
     */
    val webViewUrl: LiveData<String> = _webViewUrl.distinctUntilChanged()

    private var additionalWebVerification: ThirdPartVerificationAction.AdditionalWebVerification? = null

    init {
        load()
    }

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    fun onCloseClicked() {
        analytics.onEsiaCloseClick()
        post(ThirdPartAuthorizationEvent.Return)
    }

    /**
     * Returns true when the redirect is handled here and the web view should not follow it, and
     * false to let it load. External links are checked before token parsing, and the pending
     * verification is consulted only when getTokens returns null.
     */
    fun onRedirect(url: Uri): Boolean {
        Log.d("ThirdPartAuthorization", "redirect ${url.scheme}://${url.host}${url.path}")

        if (action.driver.isExternalLink(url)) {
            post(ThirdPartAuthorizationEvent.OpenBrowser(url.toString()))
            return true
        }

        try {
            val result = action.driver.getTokens(url)
            if (result != null) {
                onTokenReceived(result.code, result.state)
                return true
            }
        } catch (e: ThirdPartAuthorizationRefresh) {
            load()
            return true
        } catch (e: ThirdPartAuthorizationDriverError) {
            post(ThirdPartAuthorizationEvent.Close(EsiaResult.Failure))
            return true
        }

        // Stays null until an exchange asks for extra verification, so ordinary redirects fall
        // through to false.
        val result = additionalWebVerification?.onRedirect(url)
        if (result != null) {
            post(ThirdPartAuthorizationEvent.Close(result))
            return true
        }

        return false
    }

    fun onLoadError() {
        post(ThirdPartAuthorizationEvent.Close(EsiaResult.Failure))
    }

    private fun load() {
        launchIO(showProgress = true) {
            // runCatching keeps the failure as a value, so the success and failure branches below
            // can be handled separately.
            val url = runCatching { action.driver.getUrl(sessionIdProvider().value, appsflyerId) }
            // LiveData.value may only be set on the main thread, hence the switch to
            // Dispatchers.Main.
            viewModelScope.launch(Dispatchers.Main) {
                url.onSuccess {
                    // Reset first so the same URL is delivered again despite distinctUntilChanged
                    _webViewUrl.value = null
                    _webViewUrl.value = it
                }
            }

            url
                .onFailure {
                    // Cancellation, such as from the view model's scope ending, is neither logged
                    // nor reported as a failed sign-in.
                    if (it !is CancellationException) {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) {
                            post(ThirdPartAuthorizationEvent.Close(EsiaResult.Failure))
                        }
                    }
                }
        }
    }

    /**
     * Exchanges the code and state taken from a redirect. A successful result closes the screen
     * with that result.
     */
    private fun onTokenReceived(code: String, state: String) = launchIO(showProgress = true) {
        val result = runCatching { action.action(code, state) }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { post(ThirdPartAuthorizationEvent.Close(it)) }
        }

        result
            .onFailure {
                if (it !is CancellationException) {
                    logError(it)
                    viewModelScope.launch(Dispatchers.Main) {
                        // This error keeps the screen open and sends the web view to the
                        // verificator's URL. It has already been logged by the line above.
                        if (it is AdditionalWebVerificationRequired) {
                            onAdditionalWebVerification(it.verificator)
                        } else {
                            post(ThirdPartAuthorizationEvent.Close(EsiaResult.Failure))
                        }
                    }
                }
            }
    }

    /**
     * Called from the main-thread launch above because it writes LiveData directly. The stored
     * verificator then handles matching redirects in onRedirect.
     */
    @MainThread
    private fun onAdditionalWebVerification(verificator: ThirdPartVerificationAction.AdditionalWebVerification) {
        additionalWebVerification = verificator
        _webViewUrl.value = verificator.url
    }
}
