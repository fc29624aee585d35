/*
 * Wraps the accounts list, which unlike each account's fields is non-nullable.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class UserFundAccountsOpenDto(
    val accounts: List<UserFundAccountOpenDto>
)
