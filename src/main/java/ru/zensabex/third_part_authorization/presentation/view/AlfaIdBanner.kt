/*
 * Four stateless composables each render a CellCard with an illustration on the left and text in
 * the middle, resolving drawable and string resources during composition. The passport and address
 * banners pair a title with body text through LabeledValueInverse. The two confirmed-passport
 * banners use TitleParagraph with one shared title string.
 */
package ru.zensabex.third_part_authorization.presentation.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.third_part_authorization.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource

/**
 * Title and body come from separate string resources; AlfaIdAddressBanner below repeats this
 * layout with address strings.
 */
@Composable
internal fun AlfaIdPassportBanner() {
    CellCard(
        Left.Illustration(
            ImageSource.Res(R.drawable.ic_alfa_bank_24)
        ),
        Middle.LabeledValueInverse(
            stringResource(R.string.alfa_id_banner_passport_title),
            stringResource(R.string.alfa_id_banner_passport_text),
        ),
    )
}

@Composable
internal fun GosConfirmedPassportBanner() {
    CellCard(
        Left.Illustration(
            ImageSource.Res(R.drawable.ic_gosuslugi_40)
        ),
        Middle.TitleParagraph(
            stringResource(R.string.banner_passport_confirmed_title)
        ),
    )
}

/**
 * Identical to GosConfirmedPassportBanner except for the icon, ic_alfa_bank_24 instead of
 * ic_gosuslugi_40.
 */
@Composable
internal fun AlfaConfirmedPassportBanner() {
    CellCard(
        Left.Illustration(
            ImageSource.Res(R.drawable.ic_alfa_bank_24)
        ),
        Middle.TitleParagraph(
            stringResource(R.string.banner_passport_confirmed_title)
        ),
    )
}

@Composable
internal fun AlfaIdAddressBanner() {
    CellCard(
        Left.Illustration(
            ImageSource.Res(R.drawable.ic_alfa_bank_24)
        ),
        Middle.LabeledValueInverse(
            stringResource(R.string.alfa_id_banner_address_title),
            stringResource(R.string.alfa_id_banner_address_text),
        ),
    )
}
