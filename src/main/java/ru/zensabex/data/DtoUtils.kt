package ru.zensabex.data

import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.StrategyId

private const val DEFAULT_COLOR = "FFFFFF"

/** Server dates come as ISO-8601, with or without a time part and offset. */
private val SERVER_DATE_PARSER = ISODateTimeFormat.dateOptionalTimeParser()

/**
 * A required field: null fails the conversion with a message naming the field, e.g.
 * number.getNotNull("AccountDto", "number") or number.getNotNull("AccountDto/number").
 */
fun <T> T?.getNotNull(tag: String?, field: String? = null): T =
    this ?: convertError("${listOfNotNull(tag, field).joinToString("/")} is null")

/** The same check written as getNotNull(value, "AccountDto", "number"). */
@JvmName("getNotNullValue")
fun <T> getNotNull(value: T?, tag: String?, field: String? = null): T = value.getNotNull(tag, field)

/** Fails the conversion of the current DTO. */
fun convertError(message: String): Nothing = throw ConvertDtoException(message)

/** The same failure written as "message".convertError(). */
@JvmName("convertErrorWithMessage")
fun String.convertError(): Nothing = convertError(this)

/** Converts the DTO, or gives null when its conversion fails. */
fun <Model> Dto<Model>.safeConvert(): Model? = try {
    convert()
} catch (e: Exception) {
    null
}

/** The same conversion written as safeConvert(dto). */
@JvmName("safeConvertOf")
fun <Model> safeConvert(dto: Dto<Model>): Model? = dto.safeConvert()

/** Every item must convert; a missing list gives an empty one. */
fun <Model> List<Dto<Model>>?.convertList(): List<Model> = orEmpty().map { it.convert() }

/** The same conversion written as convertList(list). */
@JvmName("convertListOf")
fun <Model> convertList(list: List<Dto<Model>>?): List<Model> = list.convertList()

/** Items whose conversion fails are left out; a missing list gives an empty one. */
fun <Model> List<Dto<Model>>?.safeConvertList(): List<Model> = orEmpty().mapNotNull { it.safeConvert() }

/** The same conversion written as safeConvertList(list). */
@JvmName("safeConvertListOf")
fun <Model> safeConvertList(list: List<Dto<Model>>?): List<Model> = list.safeConvertList()

fun String.convertLocalDate(): LocalDate = try {
    SERVER_DATE_PARSER.parseLocalDate(this)
} catch (e: IllegalArgumentException) {
    convertError("invalid date: $this")
}

/** The same parsing written as convertLocalDate(date). */
@JvmName("convertLocalDateOf")
fun convertLocalDate(date: String): LocalDate = date.convertLocalDate()

fun String.convertLocalDateTime(): LocalDateTime = try {
    SERVER_DATE_PARSER.parseLocalDateTime(this)
} catch (e: IllegalArgumentException) {
    convertError("invalid date time: $this")
}

/** The same parsing written as convertLocalDateTime(dateTime). */
@JvmName("convertLocalDateTimeOf")
fun convertLocalDateTime(dateTime: String): LocalDateTime = dateTime.convertLocalDateTime()

/** A fund id wins over a strategy id; with neither there is no product id. */
fun convertId(fundId: Long?, strategyId: Long?): ProductId? = when {
    fundId != null -> ProductId.fund(FundId(fundId))
    strategyId != null -> ProductId.strategy(StrategyId(strategyId))
    else -> null
}

/**
 * A colour as "#RRGGBB" or "#AARRGGBB", with or without the leading '#' in the DTO. A missing or
 * malformed value gives [default] (written without '#').
 */
fun String?.getValidColor(default: String = DEFAULT_COLOR): String {
    val hex = this?.trim()?.removePrefix("#")
    val valid = hex != null && (hex.length == 6 || hex.length == 8) && hex.all { it.isHexDigit() }
    return "#" + if (valid) hex else default.removePrefix("#")
}

/** The same check written as getValidColor(color, default). */
@JvmName("getValidColorOf")
fun getValidColor(color: String?, default: String = DEFAULT_COLOR): String = color.getValidColor(default)

private fun Char.isHexDigit() = this in '0'..'9' || this in 'a'..'f' || this in 'A'..'F'
