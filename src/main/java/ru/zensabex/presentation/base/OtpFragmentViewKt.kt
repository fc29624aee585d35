@file:JvmName("OtpFragmentViewKt")

package ru.zensabex.presentation.base

import androidx.fragment.app.Fragment

/**
 * Активность фрагмента как [OtpFragmentView]
 *
 */
fun Fragment.getOtpFragmentView(): OtpFragmentView = activity as OtpFragmentView

@JvmName("otpFragmentViewOf")
fun getOtpFragmentView(fragment: Fragment): OtpFragmentView = fragment.getOtpFragmentView()
