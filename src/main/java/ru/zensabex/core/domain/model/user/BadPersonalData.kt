/*
 * Compares the server and client copies of a ShortInvestor field by field and keeps the fields
 * whose values differ. Each field is reduced to an optional string before it is compared. The
 * private checkAndAdd helper appends a FieldsDifference for each mismatch. The whole list is built
 * once, while the object is constructed.
 */
package ru.zensabex.core.domain.model.user

import java.io.Serializable

import ru.zensabex.core.domain.model.user.DifferenceType.*

class BadPersonalData(
    private val clientInfo: ShortInvestor,
    private val serverInfo: ShortInvestor,
) : Serializable {
    // Built in the initializer, after both constructor properties are set, so every later read
    // returns the same precomputed list.
    val fieldsDifference: List<FieldsDifference> = count()

    // Entries come out in the order of the calls below, with SERIES_AND_NUMBER before PHONE, which
    // does not match the enum's declaration order.
    private fun count(): List<FieldsDifference> {
        val list = mutableListOf<FieldsDifference>()

        list.checkAndAdd(EMAIL, serverInfo.email, clientInfo.email)
        list.checkAndAdd(
            SERIES_AND_NUMBER,
            serverInfo.document?.passportId?.id,
            clientInfo.document?.passportId?.id
        )
        list.checkAndAdd(
            PHONE,
            serverInfo.phone?.canonical,
            clientInfo.phone?.canonical
        )
        // Dates are compared as dd.MM.yyyy text, so two values match exactly when their formatted
        // day, month and year match.
        list.checkAndAdd(
            BIRTHDAY,
            serverInfo.birthday?.toString("dd.MM.yyyy"),
            clientInfo.birthday?.toString("dd.MM.yyyy"),
        )
        list.checkAndAdd(
            BIRTHPLACE,
            serverInfo.birthPlace,
            clientInfo.birthPlace,
        )
        list.checkAndAdd(
            DEPARTMENT_CODE,
            serverInfo.document?.departmentCode,
            clientInfo.document?.departmentCode,
        )
        list.checkAndAdd(
            GIVEN_BY,
            serverInfo.document?.givenBy,
            clientInfo.document?.givenBy,
        )
        list.checkAndAdd(
            PRODUCE_DATE,
            serverInfo.document?.produceDate?.toString("dd.MM.yyyy"),
            clientInfo.document?.produceDate?.toString("dd.MM.yyyy"),
        )
        list.checkAndAdd(
            INN,
            serverInfo.inn?.toString(),
            clientInfo.inn?.toString(),
        )
        list.checkAndAdd(
            PERMANENT_ADDRESS,
            serverInfo.permanentAddress,
            clientInfo.permanentAddress,
        )

        return list
    }

    private fun MutableList<FieldsDifference>.checkAndAdd(
        type: DifferenceType,
        serverValue: String?,
        clientValue: String?,
    ) {
        if (serverValue == null || serverValue == clientValue) return
        add(FieldsDifference(type, clientValue ?: "", serverValue))
    }
}
