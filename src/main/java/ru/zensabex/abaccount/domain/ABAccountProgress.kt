/*
 * Models a status load as loading, unavailable, or loaded with its ABAccountStatus.
 */
package ru.zensabex.abaccount.domain

import ru.zensabex.abaccount.domain.model.ABAccountStatus

sealed class ABAccountProgress {

    object Loading : ABAccountProgress()

    object Unavailable : ABAccountProgress()

    class Loaded(val status: ABAccountStatus) : ABAccountProgress()
}
