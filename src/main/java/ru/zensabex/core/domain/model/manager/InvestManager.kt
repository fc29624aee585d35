/*
 * Holds an investment manager's profile and builds display names once, at construction, from its
 * optional name parts.
 */
package ru.zensabex.core.domain.model.manager

import java.io.Serializable

import ru.zensabex.core.domain.value_object.MobilePhone

data class InvestManager(
    val id: InvestManagerId?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val city: String?,
    val email: String?,
    val phone: MobilePhone?,
    val certification: String?,
    val qualProdConsult: Boolean,
    val nonQualProdConsult: Boolean,
    val hasPhoto: Boolean,
    val hasPersonalManager: Boolean = true,
    val telegramName: String?,
    val avatarUrl: String?,
    val businessSegment: String?
) : Serializable {
    /**
     * Missing name parts become empty strings, so the names never read "null"; a missing middle
     * name leaves a trailing space in fullName.
     */
    private val fName = firstName.orEmpty()
    private val mName = middleName.orEmpty()
    private val lName = lastName.orEmpty()
    val fullName = "$lName $fName $mName"
    val lastFirstName = "$lName $fName"
    val firstLastName = "$fName $lName"

    /**
     * Returns qualProdConsult for qualified products and nonQualProdConsult otherwise.
     */
    fun isConsultCallAvailable(isQualProduct: Boolean) =
        if (isQualProduct) qualProdConsult else nonQualProdConsult
}
