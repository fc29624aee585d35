/*
 * Passes a ClientOrder.Collection between fragments through the fragment result API under one
 * fixed key. Both sides use the parent fragment manager, so sender and listener must share it.
 */
package ru.zensabex.lk.presentation.common

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import ru.zensabex.core.domain.model.registration.ClientOrder

private const val REQUEST_KEY = "request_order"
private const val BUNDLE_KEY_RESULT = "key_order"

fun Fragment.setClientOrderResult(order: ClientOrder.Collection) {
    setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY_RESULT to order))
}

fun Fragment.onOrderResult(listener: (ClientOrder.Collection) -> Unit) {
    setFragmentResultListener(REQUEST_KEY) { _, bundle ->
        bundle.getSerializable(BUNDLE_KEY_RESULT)
            .let { it as? ClientOrder.Collection }
            ?.let(listener)
    }
}
