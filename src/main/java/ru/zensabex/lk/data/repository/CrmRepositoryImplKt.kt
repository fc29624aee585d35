package ru.zensabex.lk.data.repository

import java.text.SimpleDateFormat

/**
 * Formatted in the device default time zone, with the offset written as e.g. "+03:00".
 */
internal val ISO_8601_DATE_TIME = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")

internal fun CrmPosition.getCode(): String {
    return when (this) {
        CrmPosition.SHOWCASE -> "showcase"
        CrmPosition.MAIN -> "main"
    }
}

/**
 * E.g. id "42" at MAIN gives "crm_main_42".
 */
internal fun getKey(id: String, position: CrmPosition): String = "crm_"+position.getCode()+"_$id"
