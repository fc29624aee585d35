/*
 * Serializable passport fields passed back in the result intent; any text field may be null.
 */
package ru.zensabex.passport_scanner.camera

import java.io.Serializable

data class ScanResult(
    val series: String?,
    val number: String?,
    val birthplace: String?,
    val authorityCode: String?,
    val issueDate: String?,
    val authority: String?,
    val birthDate: String?,
    val firstName: String?,
    val lastName: String?,
    val patronymic: String?,
    val hasSignature: Boolean = false
) : Serializable {
    /**
     * Counts non-null text fields, including empty strings but not hasSignature; for example, a
     * result with only series and number set gives 2.
     */
    fun getValidFieldCount(): Int {
        val fields = mutableListOf<String>()
        listOf(
            series,
            number,
            birthplace,
            authorityCode,
            issueDate,
            authority,
            birthDate,
            firstName,
            lastName,
            patronymic
        ).forEach {
            it?.let { fields.add(it) }
        }
        return fields.size
    }
}
