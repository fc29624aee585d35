package ru.zensabex.core.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.value_object.BannerBgColor

/**
 * The constructor is private, so only code inside this class can create instances; title and
 * buttonText may be null.
 */
data class BannerInfo private constructor(val title: String?,
                                          val bgColor: BannerBgColor,
                                          val textColor: Int,
                                          val buttonText: String?,
                                          val buttonActionType: NewsBannerAction,
                                          val orderNumber: Int): Serializable
