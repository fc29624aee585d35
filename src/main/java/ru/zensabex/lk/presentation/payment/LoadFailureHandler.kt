/*
 * Routes a failed load result by its exception type. A sign-required error goes to signRequest,
 * FullIisException shows the Iis-full bottom sheet, and anything else becomes a load error.
 */
package ru.zensabex.lk.presentation.payment

import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.lk.domain.exeption.FullIisException
import ru.zensabex.lk.domain.interactor.RequestSignRequired

internal class LoadFailureHandler(
    private val viewModel: PaymentScreenViewModel,
    private val result: Result<*>,
    private val purchaseRequest: PurchaseRequest?,
) {
    fun run() {
        // A success has no exception, so nothing runs.
        result.exceptionOrNull()?.let { ex ->
            when (ex) {
                is RequestSignRequired -> viewModel.signRequest(error = ex)
                is FullIisException -> {
                    viewModel.showIisFullBottom()
                }
                else -> viewModel.addErrorAction(PaymentScreenViewModel.LoadError(purchaseRequest))

            }
        }
    }
}
