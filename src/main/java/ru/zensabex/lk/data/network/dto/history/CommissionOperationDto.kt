/*
 * Maps one serialized commission operation, whose fields are all nullable and default to null,
 * into the domain CommissionOperation. convert uses getNotNull to require the date, contract id,
 * type name and amount. It maps the raw fee code through convertFeeType and derives the optional
 * detail target through convertSpectreId.
 */
package ru.zensabex.lk.data.network.dto.history

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.SpectreId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.domain.model.main.CommissionOperation
import ru.zensabex.lk.domain.model.main.FeeType

/**
 * The null defaults let deserialization succeed when the payload omits a field, so presence is
 * checked in convert rather than at parse time.
 */
@Serializable
class CommissionOperationDto(
    private val date: String? = null,
    private val contractId: Long? = null,
    private val typeName: String? = null,
    private val type: String? = null,
    private val value: MoneyDto? = null,
    private val hasDetailInfo: Boolean? = null,
    /**
     * Уникальный идентификатор объекта перехода,
     * к которому будет переход по клику на операцию.
     * Может быть null если hasDetailInfo != true
     */
    private val spectreId: Long? = null
) : Dto<CommissionOperation> {

    override fun convert(): CommissionOperation {
        return CommissionOperation(
            date = date?.convertLocalDate().getNotNull("CommissionOperationDto", CommissionOperationDto::date.name),
            contractId = ContractId(contractId.getNotNull("CommissionOperationDto", "strategyName")),
            typeName = typeName.getNotNull("CommissionOperationDto", CommissionOperationDto::typeName.name),
            value = value?.convert().getNotNull("CommissionOperationDto", CommissionOperationDto::value.name),
            type = type.convertFeeType(),
            spectreId = convertSpectreId()
        )
    }

    /**
     * Codes match exactly and in lowercase, so a null, an uppercase code such as "UFEE" or any
     * code not listed goes to convertError.
     */
    private fun String?.convertFeeType(): FeeType = when (this) {
        "ufee" -> FeeType.UFEE
        "yfee" -> FeeType.YFEE
        "zfee" -> FeeType.ZFEE
        "rfee" -> FeeType.RFEE
        "sfee" -> FeeType.SFEE
        "mfee" -> FeeType.MFEE
        "tfee" -> FeeType.TFEE
        "afee" -> FeeType.AFEE
        "ofee" -> FeeType.OFEE
        "dfee" -> FeeType.DFEE
        else -> convertError("Неизвестный FeeType: $this")
    }

    /**
     * Returns a SpectreId only when hasDetailInfo is exactly true. For example, hasDetailInfo null
     * with spectreId 42 gives null, and so does hasDetailInfo true with spectreId null.
     */
    private fun convertSpectreId(): SpectreId? {
        return if (hasDetailInfo == true) spectreId?.let { SpectreId(it) } else null
    }
}
