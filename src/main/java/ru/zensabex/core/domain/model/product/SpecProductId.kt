package ru.zensabex.core.domain.model.product

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.PurchaseRequest

/**
 * **ID фонда/стратегии**
 */
sealed class SpecProductId : Serializable {

    /**
     * Fund and Contract are not data classes, so they rely on the equals and hashCode overrides
     * below.
     */
    class Fund(val fundId: FundId) : SpecProductId()
    class Contract(val contractId: ContractId) : SpecProductId()

    /**
     * **ID продукта**
     */
    val id: Long get() = when (this) {
        is Contract -> contractId.value
        is Fund     -> fundId.value
    }

    /**
     * Если продукт - стратегия, вернет [ContractId],
     * иначе вернет `null`.
     *
     * Сейф каст
     */
    val safeContractId: ContractId? get() {
        return if (this is Contract) {
            contractId
        } else {
            null
        }
    }

    /**
     * Если продукт - фонд, вернет [FundId],
     * иначе вернет `null`.
     *
     * Сейф каст
     */
    val safeFundId: FundId? get() {
        return if (this is Fund) {
            fundId
        } else {
            null
        }
    }

    /**
     * Если продукта - фонд, вернет значение [Fund.fundId],
     * иначе бросает исключение.
     *
     * @throws ClassCastException Если продукт не фонд.
     */
    val requireFundId: FundId get() {
        // This is a cast, not a check, so a Contract fails here. Use safeFundId when the kind is
        // unknown.
        return (this as Fund).fundId
    }

    /**
     * Если продукта - стратегия, вернет значение [Contract.contractId],
     * иначе бросает исключение.
     *
     * @throws ClassCastException Если продукт не стратегия.
     */
    val requireContractId: ContractId get() {
        return (this as Contract).contractId
    }

    /**
     * Если продукт - фонд, вернет `true`
     */
    val isFund: Boolean get() = when (this) {
        is Contract -> false
        is Fund     -> true
    }

    /**
     * Если продукт - стратегия, вернет `true`
     */
    val isStrategy: Boolean get() = when (this) {
        is Contract -> true
        is Fund     -> false
    }


    /**
     * Equality depends on the numeric id and the kind, so a fund and a strategy with the same id
     * are never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecProductId) return false
        if (this.id != other.id) return false
        return this.isFund == other.isFund
    }

    /**
     * Uses the same two fields as equals, so equal products hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + isFund.hashCode()
        return result
    }

    /**
     * Prints the raw Long id, for example "Fund, id:=42".
     */
    override fun toString(): String {
        return when (this) {
            is Contract -> "Contract, id:=$id"
            is Fund     -> "Fund, id:=$id"
        }
    }


    companion object {
        fun fund(id: FundId): Fund {
            return Fund(id)
        }

        fun contract(id: ContractId): Contract {
            return Contract(id)
        }

        /**
         * Из [ProductId]
         */
        fun from(productId: ProductId, purchaseRequest: PurchaseRequest?): SpecProductId {
            return if (productId.isStrategy) {
                // A strategy takes its id from the purchase request, not from productId. A null
                // request or a missing contractId throws IllegalArgumentException that names the
                // product id.
                val contractId = requireNotNull(purchaseRequest?.id?.contractId) {
                    "PurchaseRequest is required for Contract, product id = ${productId.id}"
                }
                contract(contractId)
            } else {
                fund(productId.requireFundId)
            }
        }
    }
}
