@file:JvmName("PnsPushAddressDtoKt")

package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.domain.PnsPushAddress

/**
 * Arguments are passed by position, so pns must stay first and pnsPushAddress second.
 */
internal fun PnsPushAddress.toDto() = PnsPushAddressDto(pns, pnsPushAddress)
