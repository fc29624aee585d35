/*
 * Holds the set of spec product ids used to filter history.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable
import ru.zensabex.core.domain.model.product.SpecProductId

class HistoryMainArgs(val filterIds: Set<SpecProductId>) : Serializable
