/*
 * Renders the passport step of registration: a column holding a navigation bar container, whose
 * body shows a banner picked by the form's input source and then the personal and passport fields.
 * Every field reports edits through the one shared callback. Every field reads the same isShaked
 * flag from the field state to decide whether it flags validation errors. A field is hidden only
 * when its source is external-only and its value already validates, so values still needing input
 * stay visible.
 */
package ru.zensabex.lk.presentation.registration.form.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.data.editable_form.Field
import ru.zensabex.data.editable_form.RegInputMethod
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.steeperToString
import ru.zensabex.lk.presentation.registration.form.fields.RegistrationFieldState
import ru.zensabex.lk.presentation.registration.form.viewmodel.SecondStepState
import ru.zensabex.third_part_authorization.presentation.view.AlfaIdPassportBanner
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.common.Mask
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.core.ImageSource

/**
 * Declared on ColumnScope so the inner Column can take the remaining height with weight(1f). The
 * nav bar container inside it also takes weight(1F) of that column. The subtitle comes from the
 * stepper pair through steeperToString.
 */
@Composable
fun ColumnScope.RegistrationPersonalView(
    state: SecondStepState,
    stepper: Pair<Int, Int>,
    onFieldEditListener: (Field) -> Unit,
    onScanClickListener: () -> Unit,
    onBackClick: () -> Unit
) {
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NavBarContainer(
            modifier = Modifier.weight(1F),
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = stringResource(R.string.registration_passport),
            subtitle = stepper.steeperToString(),
            onBackClick = onBackClick
        ) {
            RenderPassportStep(
                state.registrationFieldState,
                state,
                onScanClickListener,
                onFieldEditListener
            )
        }
    }
}

/**
 * The caller passes state.registrationFieldState as the first argument, so registrationFieldState
 * and state.registrationFieldState are the same object here. The banner choice and the isShaked
 * flags read it through state, while the fields read it through the first parameter.
 */
@Composable
private fun RenderPassportStep(
    registrationFieldState: RegistrationFieldState,
    state: SecondStepState,
    onScanClickListener: () -> Unit,
    onFieldEditListener: (Field) -> Unit
) {
    // ESIA and DIGITAL_PROFILE share one banner that has no click action, and ALFA_ID gets its own
    // banner. Every other source falls to the clickable scan banner, including the scan methods
    // and any source not listed.
    when (state.registrationFieldState.form.source) {
        RegInputMethod.ESIA -> EsiaBanner()
        RegInputMethod.DIGITAL_PROFILE -> EsiaBanner()
        RegInputMethod.ALFA_ID -> AlfaIdPassportBanner()
        else -> RenderScanBanner(state, onScanClickListener)
    }

    // run brings the form's fields into scope, so lastName, birthDate, id_2 and the rest below are
    // properties of form.
    registrationFieldState.form.run {
        TextInputReg(
            title = R.string.field_lastname_title,
            field = lastName,
            onEditableFormEdit = onFieldEditListener,
            isVisible = lastName.visible(),
            isShaked = state.registrationFieldState.isShaked
        )

        TextInputReg(
            title = R.string.field_name_title,
            field = firstName,
            onEditableFormEdit = onFieldEditListener,
            isVisible = firstName.visible(),
            isShaked = state.registrationFieldState.isShaked
        )

        TextInputReg(
            title = R.string.field_middlename_title,
            field = middleName,
            onEditableFormEdit = onFieldEditListener,
            isVisible = middleName.visible(),
            isShaked = state.registrationFieldState.isShaked
        )

        // Short fields are paired in rows, with SpaceBetween pushing the two to opposite edges.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The birth date and the issue date use the same mask pattern. The third row, the
            // department code, uses its own pattern.
            SequenceInputReg(
                titleRes = R.string.field_birth_date_title,
                inputField = birthDate,
                mask = Mask("00.00.0000", "0"),
                onEdited = onFieldEditListener,
                visible = birthDate.visible(),
                shouldShowValidationError = state.registrationFieldState.isShaked
            )

            SequenceInputReg(
                titleRes = R.string.field_passport_id_title,
                inputField = id_2,
                mask = Mask("0000 000000", "0"),
                onEdited = onFieldEditListener,
                visible = id_2.visible(),
                shouldShowValidationError = state.registrationFieldState.isShaked
            )
        }

        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            SequenceInputReg(
                titleRes = R.string.field_passport_produce_date_title,
                inputField = produceDate,
                mask = Mask("00.00.0000", "0"),
                onEdited = onFieldEditListener,
                visible = produceDate.visible(),
                shouldShowValidationError = state.registrationFieldState.isShaked
            )

            SequenceInputReg(
                titleRes = R.string.field_passport_department_code_title,
                inputField = departmentCode,
                mask = Mask("000-000", "0"),
                onEdited = onFieldEditListener,
                visible = departmentCode.visible(),
                shouldShowValidationError = state.registrationFieldState.isShaked
            )
        }

        // Only this text area receives validity as an explicit argument; the other inputs get the
        // field alone and the shake flag.
        TextAreaReg(
            title = R.string.field_passport_given_by_title,
            field = givenBy,
            onEditableFormEdit = onFieldEditListener,
            isValid = givenBy.isValid(),
            isShaked = state.registrationFieldState.isShaked,
            isVisible = givenBy.visible()
        )

        TextInputReg(
            title = R.string.field_birth_place_short_title,
            field = birthPlace,
            onEditableFormEdit = onFieldEditListener,
            isVisible = birthPlace.visible(),
            isShaked = state.registrationFieldState.isShaked
        )
    }
}

@Composable
private fun RenderScanBanner(
    state: SecondStepState,
    onScanClickListener: () -> Unit,
    ) {
    // The banner changes with the source. For SCAN or INSTANT_SCAN it offers to change already
    // scanned data, with a reload icon and the passport illustration. For any other source it
    // offers automatic filling, with a chevron and the scan illustration. The same callback fires
    // in both cases. The non-scan title comes from LL, not from string resources.
    state.registrationFieldState.form.source.let { method ->
        val isScan = method == RegInputMethod.SCAN || method == RegInputMethod.INSTANT_SCAN
        val icon = if (isScan) R.drawable.ic_arrows_arrow_reload_24 else R.drawable.ic_chevron_right_24
        val title = if (isScan) stringResource(R.string.iad_change_data_passport_banner_title) else LL.reg_step_2_scan_banner_title
        val description = if (isScan) stringResource(R.string.iad_change_data_passport_banner_subtitle) else stringResource(R.string.field_fill_auto)
        val illustration = if (isScan) R.drawable.ic_illustrarion_passport else R.drawable.illustration_scan_40

        CellCard(
            left = Left.Illustration(source = ImageSource.Res(illustration)),
            middle = Middle.LabeledValueInverse(
                label = title,
                value = description
            ),
            right = Right.Action(icon),
            onClick = onScanClickListener
        )
    }
}

@Composable
private fun EsiaBanner() {
    // No right action and no onClick are set, so this banner only informs and cannot be tapped.
    CellCard(
        left = Left.Illustration(source = ImageSource.Res(R.drawable.ic_esia_24)),
        middle = Middle.LabeledValueInverse(
            label = stringResource(R.string.passport_currect_confirm),
            value = stringResource(R.string.fill_missing_field)
        )
    )
}

/**
 * A field is hidden only if both conditions hold. For example, externalSourceOnly true with an
 * invalid value gives visible true, so the user can correct it. externalSourceOnly false gives
 * visible true whatever the validity.
 */
private fun Field.visible(): Boolean {
    return !(this.source.externalSourceOnly && this.isValid())
}
