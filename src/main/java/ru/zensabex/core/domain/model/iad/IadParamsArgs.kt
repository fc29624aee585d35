/*
 * Maps lower-case parameter keys to enum constants and finds a constant by its key, ignoring case.
 */
package ru.zensabex.core.domain.model.iad

import java.io.Serializable
import java.util.Locale

enum class IadParamsArgs(val param: String) : Serializable {
    FACT_ADDRESS("factadress"),
    PHONE("phone"),
    PERSONAL_DATA("personaldata"),
    EMAIL("email"),
    RESIDENT("resident");

    companion object {
        fun of(param: String?) = values().find {
            // A null key or an unknown key yields null.
            it.param == param?.lowercase(Locale.ROOT)
        }
    }
}
