/*
 * Wraps a config id string; Serializable, so it can be passed where serialization is required.
 */
package ru.zensabex.lk.domain.model.showcase

import java.io.Serializable

@JvmInline
value class ShowcaseBlocksConfigId(val value: String) : Serializable
