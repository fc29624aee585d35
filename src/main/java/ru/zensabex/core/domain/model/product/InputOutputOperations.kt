/*
 * Serializable money operation that is classified as input or output from its type string.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.payment.Money

data class InputOutputOperations(
    val type: String,
    val money: Money,
    val date: LocalDate,
    val typeName: String,
    val productName: String?
) : Serializable {
    /**
     * Any type string other than these five leaves both isInput and isOutput false.
     */
    val isInput: Boolean = type == "CASHFLOW_IN" || type == "MF_OPER" || type == "input"
    val isOutput: Boolean = type == "CASHFLOW_OUT" || type == "output"
}
