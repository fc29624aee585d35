/*
 * Events from third-party authorization: open a URI in a browser, close with an EsiaResult, or
 * return.
 */
package ru.zensabex.third_part_authorization.presentation.auth

import ru.zensabex.third_part_authorization.domain.EsiaResult

sealed class ThirdPartAuthorizationEvent {

    class OpenBrowser(val uri: String) : ThirdPartAuthorizationEvent()

    class Close(val result: EsiaResult) : ThirdPartAuthorizationEvent()

    /**
     * Return carries no data, so a single object serves every use.
     */
    object Return : ThirdPartAuthorizationEvent()
}
