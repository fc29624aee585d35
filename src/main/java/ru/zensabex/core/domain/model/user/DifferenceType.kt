/*
 * Kinds of personal-data field that BadPersonalData reports when the client and server values
 * differ.
 */
package ru.zensabex.core.domain.model.user

import java.io.Serializable

enum class DifferenceType : Serializable {
    EMAIL,
    PHONE,
    SERIES_AND_NUMBER,
    BIRTHDAY,

    BIRTHPLACE,
    DEPARTMENT_CODE,
    GIVEN_BY,
    PRODUCE_DATE,
    INN,
    PERMANENT_ADDRESS,
}
