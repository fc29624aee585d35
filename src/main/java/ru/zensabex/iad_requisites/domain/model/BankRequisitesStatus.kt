/*
 * The states that a set of bank requisites can be in.
 */
package ru.zensabex.iad_requisites.domain.model

enum class BankRequisitesStatus {
    VERIFICATION,
    CURRENT,
    ERROR,
    PROCESSING
}
