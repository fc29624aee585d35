/*
 * Maps an investor identity document between its serializable form and the domain
 * InvestorDocument. The secondary constructor splits the passport id into series and number and
 * writes the date as text; convert rebuilds the domain object and parses the date back.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.user.InvestorDocument
import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate

@Serializable
class ChangeInvestorDocumentDto(
    private val type: String? = null,
    private val series: String? = null,
    private val number: String? = null,
    private val issuer: String? = null,
    private val issuerCode: String? = null,
    private val issuedAt: String? = null,
) : Dto<InvestorDocument> {
    /**
     * No constructor sets this, so it gets a value only through deserialization; convert treats
     * null as false.
     */
    private var russianValidPassport: Boolean? = null

    constructor(document: InvestorDocument) : this(
        type = document.type,
        series = document.passportId?.series,
        number = document.passportId?.number,
        issuer = document.givenBy,
        issuerCode = document.departmentCode,
        issuedAt = document.produceDate?.toString()
    )

    /**
     * A null issuedAt leaves produceDate null.
     */
    override fun convert() = InvestorDocument(
        type = this.type,
        passportId = PassportId.create(
            series = series,
            number = number
        ),
        givenBy = issuer,
        departmentCode = issuerCode,
        produceDate = issuedAt?.convertLocalDate(),
        russianValidPassport = russianValidPassport ?: false
    )
}
