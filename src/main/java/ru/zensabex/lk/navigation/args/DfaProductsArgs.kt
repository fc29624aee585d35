/*
 * Opens a DFA product either by a string id or by a full DfaProduct object.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.dfa.DfaProduct

sealed class DfaProductsArgs : Serializable {
    class ById(val id: String) : DfaProductsArgs()
    class ByFull(val product: DfaProduct) : DfaProductsArgs()
}
