/*
 * Declares getters that return a DataTs for each data area, covering IIS documents, motivation,
 * portfolio, product details and showcase. It also declares argument-free event callbacks that
 * callers invoke after the related actions.
 */
package ru.zensabex.core.domain.repository

interface DataActualityRepository {

    fun getIisDocumentsTs(): DataTs

    fun getMotivationTs(): DataTs

    fun getPortfolioTs(): DataTs

    fun getProductDetailsTs(): DataTs

    fun getShowcaseTs(): DataTs

    fun onABAccountsUpdated()

    fun onOperationSuccess()

    fun onOnlinePositionSwitched()

    fun onClientOfferViewed()

    /** Отправлены документы ИИС */
    fun onIisDocumentsSend()
}
