/*
 * Tracks when each kind of screen data was last treated as fresh, keeping one persisted DataTs per
 * kind in the shared SimpleStore. Each getter returns the stored stamp or, if there is none,
 * stamps the clock's current seconds, saves that and returns it. The on… event methods set chosen
 * stamps to null, so the next read of those kinds stamps a new time.
 */
package ru.zensabex.lk.data.repository

import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.domain.repository.DataActualityRepository
import ru.zensabex.core.domain.repository.DataTs
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.data.store.StoreFactory

class DataActualityRepositoryImpl(
    store: SimpleStore = StoreFactory.simpleStore,
    private val clock: Clock = RealtimeClock(),
) : DataActualityRepository {

    /**
     * The read lambda accepts the stored value only when it is a DataTs. Anything else reads as
     * null, which the getters treat as no stamp.
     */
    private var motivationTs by StoreReadWriteProperty(store, KEY_MOTIVATION_TS, -1L) {
        get(KEY_MOTIVATION_TS) as? DataTs
    }
    private var storeShowcaseTs by StoreReadWriteProperty(store, KEY_DATA_ACTUALITY_SHOWCASE_TS, -1L) {
        get(KEY_DATA_ACTUALITY_SHOWCASE_TS) as? DataTs
    }
    private var storePortfolioTs by StoreReadWriteProperty(store, KEY_DATA_ACTUALITY_PORTFOLIO_TS, -1L) {
        get(KEY_DATA_ACTUALITY_PORTFOLIO_TS) as? DataTs
    }
    private var productDetailsTs by StoreReadWriteProperty(store, KEY_PRODUCT_DETAILS_TS, -1L) {
        get(KEY_PRODUCT_DETAILS_TS) as? DataTs
    }
    private var iisDocumentsTs by StoreReadWriteProperty(store, KEY_DATA_ACTUALITY_IIS_DOCUMENTS_TS, -1L) {
        get(KEY_DATA_ACTUALITY_IIS_DOCUMENTS_TS) as? DataTs
    }

    /**
     * For example, if the first call comes at second 1000, it saves DataTs(1000) and every later
     * call returns that same value. This lasts until onClientOfferViewed or another reset clears
     * it, and the next call then stamps the current second.
     */
    override fun getMotivationTs(): DataTs = motivationTs ?: DataTs(clock.nowSeconds()).also { motivationTs = it }

    override fun getShowcaseTs(): DataTs =
        storeShowcaseTs ?: DataTs(clock.nowSeconds()).also { storeShowcaseTs = it }

    override fun getPortfolioTs(): DataTs =
        storePortfolioTs ?: DataTs(clock.nowSeconds()).also { storePortfolioTs = it }

    override fun getProductDetailsTs(): DataTs =
        productDetailsTs ?: DataTs(clock.nowSeconds()).also { productDetailsTs = it }

    override fun onClientOfferViewed() {
        motivationTs = null
    }

    override fun onABAccountsUpdated() {
        storePortfolioTs = null
    }

    /**
     * This clears every stamp except the IIS documents one, which only onIisDocumentsSend resets.
     */
    override fun onOnlinePositionSwitched() {
        storePortfolioTs = null
        storeShowcaseTs = null
        productDetailsTs = null
        motivationTs = null
    }

    override fun getIisDocumentsTs(): DataTs =
        iisDocumentsTs ?: DataTs(clock.nowSeconds()).also { iisDocumentsTs = it }

    override fun onIisDocumentsSend() {
        iisDocumentsTs = null
    }

    /**
     * This clears the same four stamps as onOnlinePositionSwitched and leaves the IIS documents
     * stamp in place.
     */
    override fun onOperationSuccess() {
        storePortfolioTs = null
        storeShowcaseTs = null
        productDetailsTs = null
        motivationTs = null
    }
}

private const val KEY_MOTIVATION_TS = "motivationKey"
private const val KEY_DATA_ACTUALITY_SHOWCASE_TS = "data_actuality_showcase_ts"
private const val KEY_DATA_ACTUALITY_PORTFOLIO_TS = "data_actuality_portfolio_ts"
private const val KEY_PRODUCT_DETAILS_TS = "productDetailsKey"
private const val KEY_DATA_ACTUALITY_IIS_DOCUMENTS_TS = "data_actuality_iis_documents_ts"
