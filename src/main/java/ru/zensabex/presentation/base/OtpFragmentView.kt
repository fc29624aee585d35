package ru.zensabex.presentation.base

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import ru.zensabex.core.domain.model.otp.SecureAction

/**
 * Интерфейс для экрана реализующего использование OTP во фрагментах
 *
 */
interface OtpFragmentView {

    /**
     * The launcher takes a SecureAction as input; onResult receives an untyped result.
     */
    fun registerOtpContract(fragment: Fragment, onResult: (Any?) -> Unit): ActivityResultLauncher<SecureAction>
}

/**
 * Активность фрагмента как [OtpFragmentView]
 *
 */
val Fragment.otpFragmentView: OtpFragmentView
    get() = activity as OtpFragmentView
