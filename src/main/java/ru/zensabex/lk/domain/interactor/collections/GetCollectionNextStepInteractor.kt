/*
 * Chooses the next screen in a collection purchase. When an order exists, only the currency flag
 * matters. Without one, the unsigned product ids, the document requirement, the attached passport
 * files and the bank-account needs choose between documents, requisites and OTP confirmation.
 */
package ru.zensabex.lk.domain.interactor.collections

import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.PassportFiles
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.PurchaseSource
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.ClientOrder

class GetCollectionNextStepInteractor {

    operator fun invoke(
        collection: ShortCollection,
        unsignedProductsId: Set<ProductId>,
        isMultiCurrency: Boolean,
        order: ClientOrder.Collection?,
        source: PurchaseSource?,
        docsRequired: Boolean,
        files: PassportFiles?
    ): NextStep {
        // True when at least one collection product that needs a bank account is still unsigned;
        // the intersect and type mapping that follow keep that emptiness unchanged.
        val needRequisite = collection.products.filter { it.needBankAccount && it.identifier in unsignedProductsId }.map { it.identifier }
            .intersect(unsignedProductsId)
            .map { it.type }
            .isNotEmpty()
        // An existing order wins: document, file and requisite inputs are ignored, and
        // isMultiCurrency alone picks the payment step.
        return if (order == null) {
            getNoOrderStep(
                collection = collection,
                unsigned = unsignedProductsId,
                source = source,
                docsRequired = docsRequired,
                files = files,
                requisiteRequired = needRequisite
            )
        } else if (isMultiCurrency) {
            NextStep.MultiCurrencyPayment(order)
        } else {
            NextStep.ShowPayment(order)
        }
    }

    private fun getNoOrderStep(
        collection: ShortCollection,
        unsigned: Set<ProductId>,
        source: PurchaseSource?,
        docsRequired: Boolean,
        files: PassportFiles?,
        requisiteRequired: Boolean,
    ): NextStep {
        // Only unsigned products that need a bank account and whose type reports isDu count here;
        // funds are checked across the whole unsigned set, even ids outside the collection.
        val hasIisUnsigned = collection.products.filter { it.needBankAccount && it.type.isDu }.any { it.identifier in unsigned }
        val hasFundsUnsigned = unsigned.any { it.isFund }
        val needRequest = hasIisUnsigned || hasFundsUnsigned
        return when {
            // Branches are tried in order. Example: request needed, docs required, files present,
            // requisites required gives ShowRequisitesInput with those files. With no request
            // needed, OTP follows even when requisiteRequired is true.
            needRequest && docsRequired && files == null -> NextStep.ShowAttachDocuments(DocumentsType.Collection)
            needRequest && requisiteRequired -> NextStep.ShowRequisitesInput(collection, files)
            else -> NextStep.ShowOtp(SecureAction.CollectionPurchase(collection, source, files))
        }
    }

    sealed class NextStep {
        class ShowOtp(val secureAction: SecureAction.CollectionPurchase) : NextStep()
        class ShowAttachDocuments(val type: DocumentsType) : NextStep()
        class ShowRequisitesInput(val type: ShortCollection, val files: PassportFiles?) : NextStep()
        class ShowPayment(val order: ClientOrder.Collection) : NextStep()
        class MultiCurrencyPayment(val order: ClientOrder.Collection) : NextStep()
    }
}
