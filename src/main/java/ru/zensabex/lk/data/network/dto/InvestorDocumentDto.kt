/*
 * Carries an investor's identity document in serialized form and maps it both ways: the secondary
 * constructor flattens a domain InvestorDocument into these string fields, and convert rebuilds
 * the domain object from them.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.user.InvestorDocument
import ru.zensabex.core.domain.value_object.PassportId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate

@Serializable
class InvestorDocumentDto(
    private val type: String? = null,
    private val series: String? = null,
    private val number: String? = null,
    private val issuer: String? = null,
    private val issuerCode: String? = null,
    private val issuedAt: String? = null,
) : Dto<InvestorDocument> {

    /**
     * Nothing in this class assigns it, so it stays null unless decoding sets it; convert turns
     * null into false.
     */
    private var russianValidPassport: Boolean? = null

    /**
     * A missing passportId leaves both series and number null, and a missing produceDate leaves
     * issuedAt null.
     */
    constructor(document: InvestorDocument) : this(
        document.type,
        document.passportId?.series,
        document.passportId?.number,
        document.givenBy,
        document.departmentCode,
        document.produceDate?.toString()
    )

    /**
     * A null issuedAt skips date parsing and yields a null produceDate.
     */
    override fun convert(): InvestorDocument {
        return InvestorDocument(
            type = type,
            passportId = PassportId.create(
                series = series,
                number = number,
            ),
            givenBy = issuer,
            departmentCode = issuerCode,
            produceDate = issuedAt?.convertLocalDate(),
            russianValidPassport = russianValidPassport ?: false,
        )
    }
}
