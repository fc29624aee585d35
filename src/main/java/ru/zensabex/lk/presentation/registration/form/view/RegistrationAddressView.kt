/*
 * Renders the registration address step inside a nav bar container, choosing between a multi-field
 * detailed form and a single free-text area by the form's isDetailedForm flag. Data comes in only
 * through ThirdStepState, and every edit goes back out through onFieldEditListener with the edited
 * Field. This code changes no state itself, so the caller must update the state for edits or mode
 * switches to show on recomposition. Back navigation and the one-line switch are likewise left to
 * caller callbacks.
 */
package ru.zensabex.lk.presentation.registration.form.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlin.Pair
import ru.zensabex.data.editable_form.Field
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.steeperToString
import ru.zensabex.lk.presentation.registration.form.viewmodel.ThirdStepState
import ru.zensabex.third_part_authorization.presentation.view.AlfaIdAddressBanner
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles

/**
 * Declared on ColumnScope so that Modifier.weight(1f) below is available; the container then takes
 * the parent column's remaining height instead of sizing to its content.
 */
@Composable
internal fun ColumnScope.RegistrationAddressView(
    state: ThirdStepState,
    onFieldEditListener: (Field) -> Unit,
    stepper: Pair<Int, Int>,
    onBackClick: () -> Unit,
    onRawAddressClick: () -> Unit,
) {
    NavBarContainer(
        modifier = Modifier.weight(1f),
        initialStateNavBar = InitialStateNavBar.INITIAL,
        scrollStateNavBar = ScrollStateNavBar.SCROLLED,
        title = stringResource(R.string.registration_address),
        subtitle = stepper.steeperToString(),
        onBackClick = onBackClick,
    ) {
        // The banner receives no state or callbacks, so it only appears or disappears as the flag
        // changes.
        if (state.showAlfaIdBanner) {
            AlfaIdAddressBanner()
        }

        // Only one mode is rendered at a time, so fields of the other mode stay in the state but
        // are not visible for editing.
        if (state.fieldState.form.isDetailedForm) {
            RenderDetailForm(
                state = state,
                onFieldEditListener = onFieldEditListener,
                onRawAddressClick = onRawAddressClick,
            )
        } else {
            // isValid is computed over the whole form, not just the raw field, so its result
            // reflects whatever the form's own validation checks.
            TextAreaReg(
                title = R.string.field_address_raw_title,
                field = state.fieldState.form.raw,
                onEditableFormEdit = onFieldEditListener,
                isValid = state.fieldState.form.isValid(),
                isShaked = state.isShaked,
                infoText = LL.reg_step_3_address_description_info,
            )
        }
    }
}

// Address split into separate fields, with a card to switch back to one-line input
@Composable
private fun RenderDetailForm(
    state: ThirdStepState,
    onFieldEditListener: (Field) -> Unit,
    onRawAddressClick: () -> Unit,
) {
    Paragraph(
        text = stringResource(id = R.string.iad_change_data_address_full_content),
        style = Styles.bodySecondary,
    )
    // Clicking only calls onRawAddressClick; switching isDetailedForm off is up to the caller,
    // otherwise the detailed form stays on screen.
    CellCard(
        middle = Middle.Title(title = LL.reg_step_3_address_to_one_line),
        right = Right.Action(
            iconRes = R.drawable.ic_chevron_right_24,
        ),
        onClick = onRawAddressClick,
    )

    // The with block lets region, area and the other names resolve as properties of the form. The
    // calls below set the on-screen order from region down to zip code. All inputs share one
    // listener, so the handler must tell fields apart by the Field it receives.
    with(state.fieldState.form) {
        TextInputReg(
            title = R.string.field_address_region_title,
            field = region,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
        TextInputReg(
            title = R.string.field_address_area_title,
            field = area,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
        TextInputReg(
            title = R.string.field_address_city_title,
            field = city,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
        TextInputReg(
            title = R.string.field_address_settlement_title,
            field = settlement,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
        TextInputReg(
            title = R.string.field_address_street_title,
            field = street,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
        TextInputReg(
            title = R.string.field_address_house_title,
            field = house,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
        TextInputReg(
            title = R.string.field_address_frame_title,
            field = frame,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
        TextInputReg(
            title = R.string.field_address_building_title,
            field = building,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
        TextInputReg(
            title = R.string.field_address_flat_title,
            field = flat,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
        // Like the other inputs, it gets the same isShaked flag, so every field reacts to it
        // together rather than one at a time.
        TextInputReg(
            title = R.string.field_address_zip_code_title,
            field = zipCode,
            isShaked = state.isShaked,
            onEditableFormEdit = onFieldEditListener,
        )
    }
}
