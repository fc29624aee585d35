/*
 * Agreement kinds, each carrying a fixed lowercase string code.
 */
package ru.zensabex.agreement

enum class AgreementType(val code: String) {
    ACCAB("accab"), PDAB("pdab"), EDF("edf"), DFA("dfa"), PDABDFA("pdabdfa")
}
