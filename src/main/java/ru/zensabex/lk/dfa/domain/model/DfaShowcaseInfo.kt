/*
 * Holds a list of short showcase entries together with one link.
 */
package ru.zensabex.lk.dfa.domain.model

import java.io.Serializable

data class DfaShowcaseInfo(
    val list: List<DfaShowcaseShort>,
    val link: String
) : Serializable
