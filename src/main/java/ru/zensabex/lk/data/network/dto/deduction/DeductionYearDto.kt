/*
 * Holds a deduction year as the server sends it and converts it into the domain DeductionYear.
 * Year and deductionAmount must be present and pass through getNotNull, while the list of allowed
 * types is optional.
 */
package ru.zensabex.lk.data.network.dto.deduction

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.deduction.AllowedDeductionType
import ru.zensabex.core.domain.model.deduction.DeductionYear
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto

/**
 * Реализация [DeductionYear], полученная с сервера.
 *
 * @property year Учетный год.
 * @property allowedDeductionTypes Разрешенные для запроса социальные вычеты.
 * @property deductionAmount Сумма доступного вычета.
 */
@Serializable
@Suppress("MemberVisibilityCanBePrivate")
internal class DeductionYearDto(
    private val year: Int? = null,
    private val allowedDeductionTypes: List<String?>? = null,
    private val deductionAmount: MoneyDto? = null,
) : Dto<DeductionYear> {

    override fun convert(): DeductionYear {
        // A missing type list becomes an empty set; entries for which AllowedDeductionType.of
        // returns null are dropped, and toSet merges equal results.
        return DeductionYear(
            year = getNotNull(year, "DeductionYearDto", "year"),
            allowedDeductionTypes = allowedDeductionTypes?.mapNotNull { AllowedDeductionType.of(it) }?.toSet().orEmpty(),
            deductionAmount =
                getNotNull(
                    deductionAmount?.convert(),
                    "DeductionYearDto",
                    "deductionAmount",
                ),
        )
    }
}
