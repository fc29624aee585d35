package ru.zensabex.core.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.value_object.BannerBgColor

/**
 * title and buttonText may be null.
 */
data class BannerInfo(val title: String?,
                                          val bgColor: BannerBgColor,
                                          val textColor: Int,
                                          val buttonText: String?,
                                          val buttonActionType: NewsBannerAction,
                                          val orderNumber: Int): Serializable
