/*
 * Lists public-official categories, each carrying a string code equal to its constant's name; of
 * maps a code back to its constant.
 */
package ru.zensabex.core.domain.model.user

/**
 * Признак публичного должностного лица
 */
enum class PublicOfficial(val type: String) {
    OTHER("OTHER"),
    FOREIGN("FOREIGN"),

    /** ДЛРП */
    FOREIGN_RELATIVE("FOREIGN_RELATIVE"),

    PUBLIC_FACE("PUBLIC_FACE"),

    /** ПДЛ ИНОСТРАННОЕ */
    FOREIGN_PUBLIC_FACE("FOREIGN_PUBLIC_FACE"),

    /** ПДЛ РОССИЙСКОЕ */
    OFFICIAL("OFFICIAL"),

    /** ПДЛРП РОССИЙСКАЯ */
    OFFICIAL_RELATIVE("OFFICIAL_RELATIVE"),
    ;

    companion object {
        /**
         * Matching is exact and case-sensitive, so null or any unknown code yields null.
         */
        fun of(type: String?): PublicOfficial? {
            return values().find { it.type == type }
        }
    }
}
