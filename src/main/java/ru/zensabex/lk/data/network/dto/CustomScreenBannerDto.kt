/*
 * Maps a serialized banner payload into the domain CustomScreenBanner. The id, title and
 * imageSmall fields are checked through getNotNull, and description is copied as is. lightingColor
 * goes through getValidColor with a fixed default. url and urlType together become a
 * ProposalAction. convert is the entry point and calls parseAction once.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.safeConvertDeeplinkAction
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor
import ru.zensabex.lk.domain.model.main.CustomBannerId
import ru.zensabex.lk.domain.model.main.CustomScreenBanner

@Serializable
class CustomScreenBannerDto(
	private val id: Long? = null,
	private val title: String? = null,
	private val description: String? = null,
	private val lightingColor: String? = null,
	private val imageSmall: String? = null,
	private val urlType: String? = null,
	private val url: String? = null,
) : Dto<CustomScreenBanner> {
	override fun convert(): CustomScreenBanner {
		return CustomScreenBanner(
			id = CustomBannerId(getNotNull(id, CLASS_NAME, "id")),
			title = getNotNull(title, CLASS_NAME, "title"),
			description = description,
			imageSmall = getNotNull(imageSmall, CLASS_NAME, "imageSmall"),
			shiningColor = getValidColor(lightingColor, default = DEFAULT_LIGHTING_COLOR),
			action = parseAction(url, urlType)
		)
	}

	/**
	 * The action is chosen by type. A "deeplink" type only becomes a Deeplink when
	 * safeConvertDeeplinkAction returns non-null for the link. Otherwise it falls through to
	 * Close, as do null or unknown types. For poll, webview and externalLink a null link becomes
	 * an empty string.
	 */
	private fun parseAction(link: String?, type: String?): ProposalAction {
		val deeplink = safeConvertDeeplinkAction(link)
		return when {
			type == "deeplink" && deeplink != null -> ProposalAction.Deeplink(deeplink)
			type == "poll" -> ProposalAction.Poll(link.orEmpty())
			type == "webview" -> ProposalAction.WebView(link.orEmpty())
			type == "externalLink" -> ProposalAction.ExternalWebView(link.orEmpty())
			else -> ProposalAction.Close
		}
	}

	companion object {
		private const val CLASS_NAME = "CustomScreenBannerDto"

		/**
		 * Fallback color handed to getValidColor for lightingColor.
		 */
		private const val DEFAULT_LIGHTING_COLOR: String = "FF004C"
	}
}
