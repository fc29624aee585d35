package ru.zensabex.lk.history.domain.model

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.main.FundRequestStatus
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Money

sealed class PortfolioHistory(
    val date: LocalDate,
    open val subOperations: List<PortfolioHistory>,
    val hasGroupedOperation: Boolean
) : Serializable {

    /**
     * Recomputed on every read. A contract operation always yields an id, while a fund operation
     * yields null when fundId is null. Because the class is sealed, the when needs no else branch,
     * and a new subclass will not compile until it is handled here.
     */
    val specProductId: SpecProductId?
        get() =
            when (this) {
                is ContractOperation -> {
                    SpecProductId.contract(contractId)
                }
                is FundOperation -> {
                    fundId?.let { SpecProductId.fund(it) }
                }
            }

    abstract val id: OperationId?
    abstract val historyProperties: HistoryProperties?
    abstract val recommendation: String?

    class ContractOperation(
        date: LocalDate,
        override val subOperations: List<ContractOperation>,
        hasGroupedOperation: Boolean,
        /** Сумма операции */
        val value: Money? = null,
        /** Тип операции*/
        val type: String,
        /** Название типа операции*/
        val typeName: String,
        /** Repo или Reverse Repo*/
        typeRepo: String,
        override val id: OperationId? = null,
        /** Флаг, что это представление операции на день, то есть без фактической операции*/
        val indicative: Boolean,
        /** ID договора*/
        val contractId: ContractId,
        /** Номер договора*/
        val contractNumber: String,
        /** Основной тип операции в приложении*/
        val filterOperationType: PortfolioProductFilterType,
        /** Название основного типа операции в приложении*/
        val filterOperationTypeName: String,
        /** Имя стратегии*/
        val strategyName: String? = null,
        /** Имя ценной бумаги*/
        val assetName: String? = null,
        /** ISIN*/
        val assetIsin: String? = null,
        /** Сумма НКД сделки*/
        val assetAci: Money? = null,
        /** Купонная ставка*/
        val couponRate: Double? = null,
        /** Сумма купонных выплат*/
        val couponAmount: Money? = null,
        /** Количество бумаг в позиции*/
        val unitAmount: Double? = null,
        /** Цена одной бумаги*/
        val unitCost: Money? = null,
        /** Ставка РЕПО*/
        val repoRate: Double? = null,
        /** Сумма комиссии биржи*/
        val stockExchangeFeeAmount: Money? = null,
        /** Дата расчета комиссии*/
        val stockExchangeFeeDate: LocalDate? = null,
        /** Коэффициент пересчета*/
        val rate: Double? = null,
        /** Сумма в валюте актива*/
        val sourceValue: Money? = null,
        /** Статус операции*/
        val status: OperationStatus? = null,
        /** Название статуса операции*/
        val statusName: String? = null,
        /** Операция является дарственной*/
        val isGift: Boolean,
        /** % доходности сделки*/
        val yieldValue: Double?,
        /** Прибыль от операции*/
        val gain: Money?,
        /** Операция ожидает исполнения*/
        val pending: Boolean,
        override val historyProperties: HistoryProperties? = null,
        /** Описание рекомендации*/
        override val recommendation: String?
    ) : PortfolioHistory(date, subOperations, hasGroupedOperation) {

        // These flags are fixed once in init from constructor values and never change afterwards.
        val typeRepoUsual: Boolean
        val typeReverseRepo: Boolean
        val isAssetType: Boolean
        val isRepoGeneral: Boolean
        val isFinished: Boolean
        val isCancelled: Boolean
        val isInProcess: Boolean
        val showIndicators: Boolean

        init {
            // A null status sets all three status flags to false, so the operation is neither
            // finished, cancelled nor in process.
            isFinished = status == OperationStatus.FINISHED
            isCancelled = status == OperationStatus.CANCELLED
            isInProcess = status == OperationStatus.IN_PROCESS
            // This is true only for AM_OPERATION, and it is compared by identity.
            showIndicators = this.filterOperationType === PortfolioProductFilterType.AM_OPERATION
            // Only the operation type is upper-cased before comparing, so "asset_buy" also counts
            // as an asset purchase. typeRepo below is matched case-sensitively, so "repo" sets
            // neither REPO flag.
            isAssetType = type.uppercase() == "ASSET_BUY"
            // typeRepo is a plain constructor parameter, not a property, so only these derived
            // flags survive construction.
            typeRepoUsual = typeRepo == "REPO"
            typeReverseRepo = typeRepo == "REVERSE_REPO"
            // At most one of the two flags can be true. Any other typeRepo value, including an
            // empty one, leaves all three false.
            isRepoGeneral = typeRepoUsual or typeReverseRepo
        }
    }

    class FundOperation(
        date: LocalDate,
        /** Сумма операции*/
        val value: Money? = null,
        override val subOperations: List<FundOperation>,
        hasGroupedOperation: Boolean,
        /** Тип операции*/
        val type: String,
        /** Название типа операции*/
        val typeName: String,
        /** Идентификатор операции*/
        override val id: OperationId? = null,
        /** Номер заявки (только для фондовых операций)*/
        val requestId: FundDocumentId? = null,
        /** Основной тип операции в приложении*/
        val filterOperationType: PortfolioProductFilterType,
        /** Название основного типа операции в приложении*/
        val filterOperationTypeName: String,
        /** Статус заявки (только для фондовых операций)*/
        val requestStatus: FundRequestStatus? = null,
        /** Название статуса заявки (только для фондовых операций)*/
        val requestStatusName: String? = null,
        /** Идентификатор фонда (только для фондовых операций)*/
        val fundId: FundId? = null,
        /** Публичное название фонда (только для фондовых операций)*/
        val fundMobileName: String? = null,
        /** Номер заявки*/
        val requestNumber: String? = null,
        /** Дата подачи заявки (только для фондовых операций)*/
        val requestDate: LocalDate? = null,
        /** Дата расчета заявки (только для фондовых операций)*/
        val expectedDate: LocalDate? = null,
        /** Количество паев (только для фондовых операций)*/
        val sharesQuantity: Double? = null,
        /** Стоимость пая (только для фондовых операций)*/
        val shareCost: Money? = null,
        /** Сумма update/down (только для фондовых операций)*/
        val updown: Money? = null,
        /** Сумма скидки/надбавки (только для фондовых операций)*/
        val discount: Money? = null,
        /** Сумма НДФЛ (только для фондовых операций)*/
        val tax: Money? = null,
        /** Признак операции обмена (только для фондовых операций)*/
        val exchange: Boolean,
        /** Фонд получения (только для фондовых операций)*/
        val sourceFundMobileName: String? = null,
        override val historyProperties: HistoryProperties? = null,
        val documents: List<HistoryFundDocument>? = null,
        /** Описание рекомендации*/
        override val recommendation: String?
    ) : PortfolioHistory(date, subOperations, hasGroupedOperation) {


        val isProcessing: Boolean
        val isRejected: Boolean
        val isCompleted: Boolean

        init {
            // A null requestStatus leaves all three flags false, and at most one of them can be
            // true.
            isProcessing = requestStatus === FundRequestStatus.PROCESSING
            isRejected = requestStatus === FundRequestStatus.REJECTED
            isCompleted = requestStatus === FundRequestStatus.COMPLETED
        }
    }
}
