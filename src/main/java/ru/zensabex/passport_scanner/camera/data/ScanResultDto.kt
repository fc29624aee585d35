/*
 * Carries a passport scan result in serializable form, copying all eleven fields from a ScanResult
 * through the secondary constructor and back through convert, so a value can be encoded, decoded
 * and turned into the domain type again.
 */
package ru.zensabex.passport_scanner.camera.data

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.passport_scanner.camera.ScanResult

/**
 * Every field has a default, null or false, so decoding input that lacks a key still yields an
 * instance instead of failing.
 */
@Serializable
class ScanResultDto(
    private val series: String? = null,
    private val number: String? = null,
    private val birthplace: String? = null,
    private val authorityCode: String? = null,
    private val issueDate: String? = null,
    private val authority: String? = null,
    private val birthDate: String? = null,
    private val firstName: String? = null,
    private val lastName: String? = null,
    private val patronymic: String? = null,
    private val hasSignature: Boolean = false,
) : Dto<ScanResult> {

    constructor(result: ScanResult) : this(
        series = result.series,
        number = result.number,
        birthplace = result.birthplace,
        authorityCode = result.authorityCode,
        issueDate = result.issueDate,
        authority = result.authority,
        birthDate = result.birthDate,
        firstName = result.firstName,
        lastName = result.lastName,
        patronymic = result.patronymic,
        hasSignature = result.hasSignature,
    )

    /**
     * Maps fields by name, so ScanResultDto(result).convert() gives back the same eleven values
     * that result held.
     */
    override fun convert() = ScanResult(
        series = series,
        number = number,
        birthplace = birthplace,
        authorityCode = authorityCode,
        issueDate = issueDate,
        authority = authority,
        birthDate = birthDate,
        firstName = firstName,
        lastName = lastName,
        patronymic = patronymic,
        hasSignature = hasSignature,
    )

}
