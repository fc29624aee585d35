@file:JvmName("OtpFragmentViewKt")

package ru.zensabex.presentation.base

import androidx.fragment.app.Fragment

/**
 * Активность фрагмента как [OtpFragmentView]
 *
 */
val Fragment.otpFragmentView: OtpFragmentView
    get() = activity as OtpFragmentView
