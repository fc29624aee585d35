package ru.zensabex.core.domain.model.news

/**
 * Decimal text of the numeric code, e.g. COLLECTIONS gives "5".
 */
fun NewsTypeId.getStringCode() : String{
    return this.code.toString()
}
