/*
 * Events from the authorization view model. NavToForm carries the product whose registration form
 * opens.
 */
package ru.zensabex.lk.presentation.registrationV2.third_part

import ru.zensabex.core.domain.model.registration.PresignProduct

sealed class RegThirdPartAuthorizationViewEvent {

    class NavToForm(val product: PresignProduct) : RegThirdPartAuthorizationViewEvent()
}
