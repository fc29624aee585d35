package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.abaccount.ABAccount

/**
 * Serializable wrapper around a list of ABAccount values.
 */
class ABSuccessArgs(
    val accounts: List<ABAccount>,
) : Serializable
