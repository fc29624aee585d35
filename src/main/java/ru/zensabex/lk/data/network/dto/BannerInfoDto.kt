/*
 * Converts a serialized banner description into the domain BannerInfo. convert reads the
 * background colour as an integer string, falling back to 1 when it is absent, and passes the text
 * colour through getValidColor before toColor. The button action comes from parseAction, which
 * combines url and buttonActionType. A missing orderNumber becomes 999.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.BannerInfo
import ru.zensabex.core.domain.model.NewsBannerAction
import ru.zensabex.core.domain.value_object.BannerBgColor
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.toColor
import ru.zensabex.data.dto.safeConvertDeeplinkAction
import ru.zensabex.data.getValidColor

@Serializable
class BannerInfoDto(
	@SerialName("backgroundColor")
	val bgColor: String? = null,
	val textColor: String? = null,
	val buttonText: String? = null,
	val buttonActionType: String? = null,
	val orderNumber: Int = 999,
	val url: String? = null,
	val title: String? = null
) : Dto<BannerInfo> {

	@Suppress("MagicNumber")
	override fun convert(): BannerInfo {
		return BannerInfo(
			title = title,
			bgColor = BannerBgColor(bgColor?.toInt() ?: 1),
			textColor = getValidColor(textColor).toColor(),
			buttonText = buttonText,
			buttonActionType = parseAction(url, buttonActionType),
			orderNumber = orderNumber
		)
	}

	private fun parseAction(link: String?, type: String?): NewsBannerAction {
		val deeplinkAction = safeConvertDeeplinkAction(link)

		// A deeplink type yields a deeplink action only when the link converts. A deeplink type
		// with an unconvertible link, or any unrecognised type, falls through to close.
		return when {
			type == "deeplink" && deeplinkAction != null -> {
				NewsBannerAction.ActionTypeDeeplink(deeplinkAction)
			}
			type == "webview" -> {
				NewsBannerAction.ActionTypeWebView(link ?: "")
			}
			else -> {
				NewsBannerAction.ActionTypeClose
			}
		}
	}
}
