/*
 * Analytics callbacks for the final operations screen; only the screen-shown event suspends and
 * also receives the client-offer flag.
 */
package ru.zensabex.lk.presentation.operations_final.analytics

import ru.zensabex.lk.navigation.args.OperationsFinalArgs

interface OperationFinalFlow {
    suspend fun screenShowed(args: OperationsFinalArgs, isClientOfferPurchase: Boolean)

    fun disclaimerClicked(args: OperationsFinalArgs)

    fun doneClicked(args: OperationsFinalArgs)
}
