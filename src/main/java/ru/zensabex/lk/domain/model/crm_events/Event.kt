/*
 * Base of the CRM analytics events. Subclasses pass a fixed name to the constructor and override
 * data to build their JSON payload. Protected extension helpers turn shared domain objects
 * (products, orders, collections, news) into small JSON objects, so subclasses serialize them with
 * the same keys and type codes. data is a getter, so every read builds a new object and a caller's
 * edits never carry over to the next read.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

import ru.zensabex.core.domain.model.AnalyticsProduct
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.OrderItem

/**
 * id is the event name. data is its payload, and the default payload is an empty object.
 */
abstract class Event(val id: String) {

    /**
     * Subclasses that override nothing send an empty object.
     */
    open val data: JSONObject get() = JSONObject()

    protected fun AnalyticsProduct.toJson() = JSONObject().apply {
        put("id", id.id)
        put("type", type.getId())
        put("title", name)
    }

    protected fun ShortAdsProduct.toJson() = JSONObject().apply {
        put("id", id.id)
        put("type", type.getId())
        put("title", displayName)
    }

    protected fun ShortClientProduct.toJson() = JSONObject().apply {
        put("id", productId.id)
        put("type", type.getId())
        put("title", displayName)
    }

    /**
     * Checks run in order, so a type that is both linked and IIS yields 6, not 4. A type with none
     * of the three flags yields 1.
     */
    protected fun EnlargedType.getId(): Int = when {
        isLinked -> 6
        isIis -> 4
        isDu -> 5
        else -> 1
    }

    /**
     * Writes the purchase request number and its date in day.month.year form; sum is left out
     * unless withSum is true.
     */
    protected fun OrderItem.toJson(withSum: Boolean = false) = JSONObject().apply {
        put("number", purchaseRequest.number)
        put("date", purchaseRequest.date.toString("dd.MM.yyyy"))
        put("type", type.getId())
        // Each identifier key is written only when its value is non-null, so an order with only a
        // fund id has no strategyId key.
        identifier.fundId?.let { put("fundId", it) }
        identifier.strategyId?.let { put("strategyId", it) }
        if (withSum) {
            put("sum", money.amount)
        }
    }

    /**
     * A null id writes purchaseType "product" and no selected key. A non-null id writes "selected"
     * plus a nested object holding that id.
     */
    protected fun JSONObject.addPurchaseType(id: NewsId?) {
        put("purchaseType", if (id == null) "product" else "selected")
        if (id != null) {
            val selectedJson = JSONObject().apply {
                put("id", id.id)
            }
            put("selected", selectedJson)
        }
    }

    protected fun ShortCollection.toJson() = JSONObject().apply {
        put("id", analyticsId)
        put("title", name)
    }

    protected fun News.toJson() = JSONObject().apply {
        put("id", id.id)
        put("title", name)
    }

}
