/*
 * Maps the IPO showcase DTO tree onto domain models, and the top-level toModel is the only public
 * entry point. Each optional section stays null when its DTO field is null, while the ipo block is
 * always converted. Company lists are mapped element by element in their original order.
 */
package ru.zensabex.ipo.data.converter

import ru.zensabex.data.dto.DeeplinkActionDto
import ru.zensabex.data.open_model.IPOButtonOpenDto
import ru.zensabex.data.open_model.IPOHelpOpenDto
import ru.zensabex.data.open_model.IPOInfoOpenDto
import ru.zensabex.data.open_model.IPOMostWantedOpenDto
import ru.zensabex.data.open_model.IPOOldOpenDto
import ru.zensabex.data.open_model.IPOOpenDto
import ru.zensabex.data.open_model.IPORequestOpenDto
import ru.zensabex.ipo.domain.model.IpoAboutInfo
import ru.zensabex.ipo.domain.model.IpoButton
import ru.zensabex.ipo.domain.model.IpoCommonInfo
import ru.zensabex.ipo.domain.model.IpoCompanies
import ru.zensabex.ipo.domain.model.IpoCompany
import ru.zensabex.ipo.domain.model.IpoHelp
import ru.zensabex.ipo.domain.model.IpoRequest
import ru.zensabex.ipo.domain.model.TextColor
import java.util.Locale

/**
 * A missing preview title becomes an empty string. Commission reuses the same info converter as
 * the main ipo block.
 */
fun IPOOpenDto.toModel(): IpoAboutInfo = IpoAboutInfo(
    previewTitle = previewTitle ?: "",
    previewImage = previewImage,
    ipo = ipo.toCommonInfo(),
    commission = commission?.toCommonInfo(),
    mostWanted = mostWanted?.toModel(),
    oldIpo = oldIpo?.toModel(),
    request = request?.toModel(),
    help = help?.toModel(),
    button = button?.toModel()
)

private fun IPOInfoOpenDto.toCommonInfo(): IpoCommonInfo = IpoCommonInfo(
    title = title,
    image = image,
    text = text
)

/**
 * A null yield becomes an empty string. A null color, or its null value, falls through to
 * TextColor.DEFAULT.
 */
private fun IPOInfoOpenDto.toCompany(): IpoCompany = IpoCompany(
    title = title,
    image = image,
    text = text,
    yieldText = `yield` ?: "",
    yieldColor = yieldColor?.value.convertTextColor()
)

/**
 * Matching ignores case under Locale.ROOT, so device locale rules cannot change the result. For
 * example, "Positive" maps to POSITIVE, while null or "neutral" maps to DEFAULT.
 */
private fun String?.convertTextColor(): TextColor {
    return when (this?.lowercase(Locale.ROOT)) {
        "positive" -> TextColor.POSITIVE
        "negative" -> TextColor.NEGATIVE
        else -> TextColor.DEFAULT
    }
}

private fun IPOMostWantedOpenDto.toModel(): IpoCompanies = IpoCompanies(
    title = title,
    companies = companies.map { oneCompany -> oneCompany.toCompany() }
)

/**
 * Old IPOs have the same shape as most wanted, so both produce IpoCompanies.
 */
private fun IPOOldOpenDto.toModel(): IpoCompanies = IpoCompanies(
    title = title,
    companies = companies.map { oneCompany -> oneCompany.toCompany() }
)

private fun IPOHelpOpenDto.toModel(): IpoHelp = IpoHelp(
    image = image,
    deeplink = DeeplinkActionDto(deeplink).convert(),
    text = text
)

private fun IPOButtonOpenDto.toModel(): IpoButton = IpoButton(
    text = text
)

private fun IPORequestOpenDto.toModel(): IpoRequest = IpoRequest(
    title = title,
    buttonText = buttonText,
    text = text
)
