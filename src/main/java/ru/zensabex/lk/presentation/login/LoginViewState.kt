/*
 * Holds the login form's typed values and error message ids, and derives from them what the screen
 * shows and what is submitted. inputType decides password-only mode and which extra button
 * appears. isActivePhone decides whether the phone or the login text becomes the credentials.
 */
package ru.zensabex.lk.presentation.login

import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.domain.model.product.AdsId
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhoneOrThrow
import ru.zensabex.lk.domain.model.auth.LoginScreenInputType

data class LoginViewState(
    val loginError: Int? = null,
    val phone: String,
    val inputType: LoginScreenInputType,
    val newClientProduct: AdsId? = null,
    val login: String,
    val passwordError: Int? = null,
    val isActivePhone: Boolean,
    val password: String = "",
    val presignProduct: PresignProduct? = null
) {
    val onlyPassword: Boolean = inputType == LoginScreenInputType.HIDDEN_PHONE

    /** Возвращает тип кнопки */
    val additionalButton: AdditionalButton = when {
        // Registration is shown only outside ALL_TYPES and only when a new-client product is set.
        // For example, HIDDEN_PHONE with a product gives REGISTRATION, and ALL_TYPES gives the
        // switcher even with a product.
        inputType != LoginScreenInputType.ALL_TYPES && newClientProduct != null -> {
            AdditionalButton.REGISTRATION
        }

        inputType == LoginScreenInputType.ALL_TYPES -> {
            AdditionalButton.AUTH_TYPE_SWITCHER
        }

        else -> AdditionalButton.NONE
    }

    /** Дополнительная кнопка экрана входа */
    enum class AdditionalButton { REGISTRATION, AUTH_TYPE_SWITCHER, NONE }

    fun getMobilePhone() = createMobilePhone(phone)

    fun getCredentials(): Credentials {
        // Only the field matching isActivePhone is read and the other input's text is ignored,
        // while the password goes into either variant unchanged.
        return if (isActivePhone) {
            Credentials.ByPhone(
                phone = createMobilePhoneOrThrow(phone),
                password = password
            )
        } else {
            Credentials.ByLogin(
                login = Login(login),
                password = password
            )
        }
    }
}
