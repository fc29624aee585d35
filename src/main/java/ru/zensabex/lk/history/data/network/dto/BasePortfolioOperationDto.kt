/*
 * Holds every field a portfolio history operation can carry, as decoded from JSON, and maps them
 * into either a contract operation or a fund operation of the domain PortfolioHistory model.
 * Subclasses choose which mapper to call: parseAsDu is protected, while parseAsFund is public.
 * Both mappers read the same shared fields and pass required ones through getNotNull with a DTO
 * label and the field name. Both unwrap ids into their value classes and parse date strings with
 * convertLocalDate. Nested subOperations are converted with the same DTO machinery and then cast
 * to the matching kind.
 */
package ru.zensabex.lk.history.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.main.FundRequestStatus
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.data.convertList
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.history.domain.model.FundDocumentId
import ru.zensabex.lk.history.domain.model.HistoryProperties
import ru.zensabex.lk.history.domain.model.OperationId
import ru.zensabex.lk.history.domain.model.OperationStatus
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.model.PortfolioProductFilterType

/**
 * Every constructor parameter has a default, so kotlinx.serialization can decode a payload that
 * omits any key: missing objects become null, and isGift and pending become false. Fields marked
 * [Fund] are read only by parseAsFund. Fields such as fundShortName are stored but not read by
 * either mapper shown here.
 */
@Serializable
abstract class BasePortfolioOperationDto(
    protected val date: String? = null,
    protected val value: MoneyDto? = null,
    protected val type: String? = null,
    protected val typeName: String? = null,
    protected val filterOperationType: String? = null,
    protected val filterOperationTypeName: String? = null,
    protected val id: Long? = null,
    protected val contractId: Long? = null,
    protected val contractNumber: String? = null,
    protected val strategyName: String? = null,
    protected val assetName: String? = null,
    protected val assetIsin: String? = null,
    protected val assetAci: MoneyDto? = null,
    protected val couponRate: Double? = null,
    protected val couponAmount: MoneyDto? = null,
    protected val unitAmount: Double? = null,
    protected val unitCost: MoneyDto? = null,
    protected val indicative: Boolean? = null,
    protected val repoRate: Double? = null,
    protected val stockExchangeFeeAmount: MoneyDto? = null,
    protected val stockExchangeFeeDate: String? = null,
    protected val rate: Double? = null,
    protected val sourceValue: MoneyDto? = null,
    protected val status: String? = null,
    protected val statusName: String? = null,
    protected val subOperations: List<GeneralOperationDto>? = null,
    protected val properties: List<HistoryPropertyDto>? = null,
    protected val fundId: Long? = null, // [Fund]
    protected val fundShortName: String? = null,
    protected val fundMobileName: String? = null, // [Fund]
    protected val requestId: Long? = null, // [Fund]
    protected val requestNumber: String? = null, // [Fund]
    protected val requestDate: String? = null, // [Fund]
    protected val requestStatus: String? = null, // [Fund]
    protected val requestStatusName: String? = null, // [Fund]
    protected val sharesQuantity: Double? = null, // [Fund]
    protected val shareCost: MoneyDto? = null, // [Fund]
    protected val updown: MoneyDto? = null, // [Fund]
    protected val discount: MoneyDto? = null, // [Fund]
    protected val tax: MoneyDto? = null, // [Fund]
    protected val exchange: Boolean? = null,
    protected val expectedDate: String? = null,
    protected val sourceFundMobileName: String? = null,
    protected val operationDate: String? = null,
    protected val documents: List<FundDocumentsDto>? = null,
    protected val hasGroupedOperation: Boolean? = null,
    protected val typeRepo: String? = null,
    protected val isGift: Boolean = false,
    protected val pending: Boolean = false,
    protected val gain: MoneyDto? = null,
    protected val yieldValue: Double? = null,
    protected val recommendation: String? = null,
) {
    // Required fields go through getNotNull with the label "PortfolioContractOperationDto": date,
    // type, typeName, filterOperationType, filterOperationTypeName, contractId and contractNumber.
    // For filterOperationType, the string is first resolved by
    // PortfolioProductFilterType.fromString, and the check applies to that result. Nullable flags
    // fall back to fixed values, so a missing hasGroupedOperation or indicative becomes false and
    // a missing typeRepo becomes an empty string. Every converted subOperation must be a
    // ContractOperation, because a fund operation nested here would make the cast throw
    // ClassCastException. Properties collapse to null when absent or empty: for example, []
    // converts to [], takeUnless drops it, and historyProperties is null rather than an empty
    // HistoryProperties.
    protected fun parseAsDu() = PortfolioHistory.ContractOperation(
        date = date?.convertLocalDate().getNotNull("PortfolioContractOperationDto", "date"),
        subOperations = subOperations.safeConvertList().map { it as PortfolioHistory.ContractOperation },
        hasGroupedOperation = hasGroupedOperation ?: false,
        value = value?.convert(),
        type = type.getNotNull("PortfolioContractOperationDto", "type"),
        typeName = typeName.getNotNull("PortfolioContractOperationDto", "typeName"),
        filterOperationType = PortfolioProductFilterType.fromString(filterOperationType)
            .getNotNull("PortfolioContractOperationDto", "filterOperationType"),
        filterOperationTypeName = filterOperationTypeName
            .getNotNull("PortfolioContractOperationDto", "filterOperationTypeName"),
        typeRepo = typeRepo ?: "",
        id = id?.let(::OperationId),
        indicative = indicative ?: false,
        contractId = contractId?.let(::ContractId).getNotNull("PortfolioContractOperationDto", "contractId"),
        contractNumber = contractNumber.getNotNull("PortfolioContractOperationDto", "contractNumber"),
        strategyName = strategyName,
        assetName = assetName,
        assetIsin = assetIsin,
        assetAci = assetAci?.convert(),
        couponRate = couponRate,
        couponAmount = couponAmount?.convert(),
        unitAmount = unitAmount,
        unitCost = unitCost?.convert(),
        repoRate = repoRate,
        stockExchangeFeeAmount = stockExchangeFeeAmount?.convert(),
        stockExchangeFeeDate = stockExchangeFeeDate?.convertLocalDate(),
        rate = rate,
        sourceValue = sourceValue?.convert(),
        status = status?.let { OperationStatus.of(it) },
        statusName = statusName,
        isGift = isGift,
        pending = pending,
        yieldValue = yieldValue,
        gain = gain?.convert(),
        historyProperties = properties?.convertList()
            ?.takeUnless { it.isEmpty() }
            ?.let(::HistoryProperties),
        recommendation = recommendation,
    )

    // Only date, type, typeName, filterOperationType and filterOperationTypeName are checked with
    // getNotNull here, under the label "PortfolioFundOperationDto". contractId and contractNumber
    // are ignored. The raw requestStatus string, possibly null, is handed directly to
    // FundRequestStatus.from. A missing exchange or hasGroupedOperation defaults to false.
    // Documents and subOperations go through safeConvertList, and every sub-operation must convert
    // to a FundOperation or the cast throws. Properties follow the same rule as the contract
    // mapper: a null or empty list gives a null historyProperties.
    fun parseAsFund() = PortfolioHistory.FundOperation(
        date = date?.convertLocalDate().getNotNull("PortfolioFundOperationDto", "date"),
        value = value?.convert(),
        type = type.getNotNull("PortfolioFundOperationDto", "type"),
        typeName = typeName.getNotNull("PortfolioFundOperationDto", "typeName"),
        filterOperationType = PortfolioProductFilterType.fromString(filterOperationType)
            .getNotNull("PortfolioFundOperationDto", "filterOperationType"),
        filterOperationTypeName = filterOperationTypeName
            .getNotNull("PortfolioFundOperationDto", "filterOperationTypeName"),
        id = id?.let(::OperationId),
        requestId = requestId?.let(::FundDocumentId),
        requestStatus = FundRequestStatus.from(requestStatus),
        requestStatusName = requestStatusName,
        fundId = fundId?.let(::FundId),
        fundMobileName = fundMobileName,
        requestNumber = requestNumber,
        requestDate = requestDate?.convertLocalDate(),
        expectedDate = expectedDate?.convertLocalDate(),
        sharesQuantity = sharesQuantity,
        shareCost = shareCost?.convert(),
        updown = updown?.convert(),
        discount = discount?.convert(),
        tax = tax?.convert(),
        exchange = exchange ?: false,
        sourceFundMobileName = sourceFundMobileName,
        historyProperties =
            properties?.convertList()?.takeUnless { it.isEmpty() }?.let(::HistoryProperties),
        documents = documents.safeConvertList(),
        subOperations = subOperations.safeConvertList().map { it as PortfolioHistory.FundOperation },
        hasGroupedOperation = hasGroupedOperation ?: false,
        recommendation = recommendation,
    )
}
