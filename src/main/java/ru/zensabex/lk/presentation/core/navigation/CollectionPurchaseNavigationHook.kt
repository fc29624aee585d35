/*
 * Before entering a nav graph, reads the Serializable stored under "args" and picks the start
 * destination from its type. Confirmation args lead to the confirmation fragment, and sum picker
 * args lead to the showcase purchase fragment. The original Bundle is passed on unchanged.
 */
package ru.zensabex.lk.presentation.core.navigation

import android.os.Bundle

import androidx.navigation.NavGraph
import androidx.navigation.TrickyNavGraphNavigator

import java.io.Serializable

import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentArgs

class CollectionPurchaseNavigationHook : TrickyNavGraphNavigator.BeforeNavigateHook {

    override fun onBeforeNavigate(destination: NavGraph, args: Bundle?): Pair<Int, Bundle?>? {
        // With a null Bundle the value is null, so the else branch also returns null for missing
        // args.
        return when (val data: Serializable? = args?.getSerializable("args")) {
            is ClientCollectionPaymentArgs -> {
                R.id.clientCollectionPaymentConfirmationFragment to args
            }

            is CollectionSumPickerArgs -> {
                R.id.showcaseCollectionPurchaseFragment to args
            }

            else -> null
        }
    }
}
