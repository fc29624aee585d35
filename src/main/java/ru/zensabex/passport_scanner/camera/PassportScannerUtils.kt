/*
 * Builds a ScanResult from recognized field values keyed by engine field name, at three levels of
 * strictness. parseWithNullableResult keeps every field optional, parseNotNullableResult needs all
 * ten text fields, and parseWithNotNullableSign needs only the signature key. Only an absent key
 * counts as missing, so empty strings pass.
 */
package ru.zensabex.passport_scanner.camera

private const val series = "series"
private const val number = "number"
private const val birthplace = "birthplace"
private const val authorityCode = "authority_code"
private const val issueDate = "issue_date"
private const val authority = "authority"
private const val birthDate = "birthdate"
private const val firstname = "name"
private const val patronymic = "patronymic"
private const val lastname = "surname"
/**
 * Public, unlike the other keys, so code outside this file can use it.
 */
const val signature = "signature"

/**
 * hasSignature is true only for a non-empty signature value; a signature that is absent or ""
 * gives false.
 */
internal fun parseWithNullableResult(fields: Map<String, String>) = ScanResult(
    series = fields[series],
    number = fields[number],
    birthplace = fields[birthplace],
    authorityCode = fields[authorityCode],
    issueDate = fields[issueDate],
    authority = fields[authority],
    birthDate = fields[birthDate],
    firstName = fields[firstname],
    lastName = fields[lastname],
    patronymic = fields[patronymic],
    hasSignature = fields[signature]?.isNotEmpty() ?: false
)

/**
 * Each ?: return null exits the whole function, so one absent key, such as patronymic, gives null.
 * The signature stays optional.
 */
internal fun parseNotNullableResult(fields: Map<String, String>): ScanResult? {
    return ScanResult(
            series = fields[series] ?: return null,
            number = fields[number] ?: return null,
            birthplace = fields[birthplace] ?: return null,
            authorityCode = fields[authorityCode] ?: return null,
            issueDate = fields[issueDate] ?: return null,
            authority = fields[authority] ?: return null,
            birthDate = fields[birthDate] ?: return null,
            firstName = fields[firstname] ?: return null,
            lastName = fields[lastname] ?: return null,
            patronymic = fields[patronymic] ?: return null,
            hasSignature = fields[signature]?.isNotEmpty() ?: false
        )
}

/**
 * Null when the signature key is absent. When it is present, hasSignature is true even for an
 * empty value, unlike the other two parsers.
 */
internal fun parseWithNotNullableSign(fields: Map<String, String>) = fields[signature]?.run {
    ScanResult(
        series = fields[series],
        number = fields[number],
        birthplace = fields[birthplace],
        authorityCode = fields[authorityCode],
        issueDate = fields[issueDate],
        authority = fields[authority],
        birthDate = fields[birthDate],
        firstName = fields[firstname],
        lastName = fields[lastname],
        patronymic = fields[patronymic],
        hasSignature = true
    )
}
