/*
 * Builds three groups of rows for an app settings screen: main toggles, push notifications with a
 * promo notice, and security options. Each function reads its values from a SettingsAppViewState
 * or from plain arguments and reports taps through callbacks. None of them changes settings
 * itself; the caller updates the state and recomposes. The only local state is the shake flag in
 * RenderPushSettings, which a counter from the caller switches on and the animation's finish
 * callback switches off.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.feature.settings.R
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.informers.PromoInformer
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation

/**
 * Every row sends a tap on the row and a tap on its switch to the same callback, so both gestures
 * act the same. Each switch shows a value from the state and is enabled only while
 * settingsEditable is true.
 */
@Composable
fun RenderMainSettings(
    tumblers: SettingsAppViewState,
    onChartClicked: () -> Unit,
    onShowClosedProducts: () -> Unit,
    onCfaClicked: () -> Unit
) {
    SectionTitle(
        stringResource(R.string.settings_app_main_title),
    )

    // onRightIconClick takes a lambda that calls the callback rather than the callback itself, so
    // the switch tap ends up in the same handler as the row tap.
    Cell(
        left = Left.CircleIllustration(
            source = ImageSource.Res(R.drawable.ic_candle_chart_24)
        ),
        middle = Middle.Title(stringResource(R.string.settings_app_main_chart_lbl)),
        right = Right.Switch(
            checked = tumblers.chart,
            enabled = tumblers.settingsEditable,
        ),
        onClick = onChartClicked,
        onRightIconClick = { onChartClicked() },
    )

    Cell(
        left = Left.CircleIllustration(
            source = ImageSource.Res(R.drawable.ic_eye_open_24)
        ),
        middle = Middle.Title(stringResource(R.string.settings_app_main_products_lbl)),
        right = Right.Switch(
            checked = tumblers.showClosedProducts,
            enabled = tumblers.settingsEditable,
        ),
        onClick = onShowClosedProducts,
        onRightIconClick = { onShowClosedProducts() },
    )

    // A null cfaAvailable hides the row entirely. When it is non-null, the smart cast lets it be
    // passed as the switch's checked value below.
    if (tumblers.cfaAvailable != null) {
        Cell(
            left = Left.CircleIllustration(
                source = ImageSource.Res(R.drawable.ic_structure_24)
            ),
            middle = Middle.Title(stringResource(R.string.settings_app_main_cfa_lbl)),
            right = Right.Switch(
                checked = tumblers.cfaAvailable,
                enabled = tumblers.settingsEditable,
            ),
            onClick = onCfaClicked,
            onRightIconClick = { onCfaClicked() },
        )
    }
}

/**
 * The ColumnScope receiver is needed because RenderProNotice uses the ColumnScope form of
 * AnimatedVisibility. shakePushes is a trigger counter rather than an amount: null means no shake,
 * and each new non-null value shakes the push row once.
 */
@Composable
fun ColumnScope.RenderPushSettings(
    showPushes: Boolean,
    shakePushes: Int?,
    settingsEditable: Boolean,
    proNoticeBanner: Boolean?,
    onPushClicked: () -> Unit,
    onProNoticeClicked: (Boolean) -> Unit,
) {
    SectionTitle(
        stringResource(R.string.settings_app_push_title),
    )

    // The flag is remembered, so it survives recomposition. The finish callback resets it to
    // false; without that, a later counter change would set it to true while it is already true,
    // which is no state change, so no new shake would start.
    var shake by remember { mutableStateOf(false) }
    val shakeAnimation = getShakeAnimation(shake) { shake = false }

    // translationX moves only the drawn row and not its layout, so neighbouring rows stay in place
    // during the shake. The animated Dp value is converted to pixels inside the layer block.
    Box(
        modifier = Modifier.graphicsLayer { translationX = shakeAnimation.value.toPx() }
    ) {
        Cell(
            left = Left.CircleIllustration(
                source = ImageSource.Res(R.drawable.ic_bell_24)
            ),
            middle = Middle.Title(stringResource(R.string.settings_app_push_lbl)),
            right = Right.Switch(
                checked = showPushes,
                enabled = settingsEditable,
            ),
            onClick = onPushClicked,
            onRightIconClick = { onPushClicked() },
        )
    }

    if (shakePushes != null) {
        // The key is the counter, so the shake fires when this branch enters composition and
        // again each time the counter changes to another non-null value.
        LaunchedEffect(key1 = shakePushes) {
            // This only starts the animation; the reset comes from the callback passed to
            // getShakeAnimation.
            shake = true
        }
    }

    RenderProNotice(proNoticeBanner, onProNoticeClicked)
}

/**
 * proNoticeBanner has three states: null hides the block, true shows a navigation cell, and false
 * shows a promo informer. For example, going from null to false expands the block vertically with
 * the promo in it.
 */
@Composable
private fun ColumnScope.RenderProNotice(
    proNoticeBanner: Boolean?,
    onProNoticeClicked: (Boolean) -> Unit,
) {
    // The null case maps to false here, but a null value also sets visible to false, so this
    // default never picks a branch that is shown on screen.
    val hasActiveSubscription = proNoticeBanner ?: false
    AnimatedVisibility(
        visible = proNoticeBanner != null,
        enter = expandVertically(),
        exit = shrinkVertically()
    ) {
        // The spacer sits inside the animated content, so the 16 dp gap appears and collapses
        // together with the notice.
        Space(size = 16.dp)
        if (hasActiveSubscription) {
            Cell(
                left = Left.CircleIllustration(
                    source = ImageSource.Res(R.drawable.ic_pro_notice_24),
                ),
                middle = Middle.MultilineTitle(
                    title = LL.pro_notification_setting_button_title,
                    subtitle = LL.pro_notification_setting_button_text,
                ),
                right = Right.Action(
                    iconRes = R.drawable.ic_chevron_right_24
                ),
                onClick = {
                    onProNoticeClicked(hasActiveSubscription)
                },
                onRightIconClick = {
                    onProNoticeClicked(hasActiveSubscription)
                },
                divider = true,
            )
        } else {
            PromoInformer(
                title = LL.pro_notification_banner_title,
                message = LL.pro_notification_banner_text,
                buttonText = LL.pro_notification_banner_button_text,
                image = ImageSource.Remote(LL.pro_notification_banner_image),
                onClick = {
                    onProNoticeClicked(hasActiveSubscription)
                },
            )
        }
    }
}

/**
 * Rows with a chevron Action open other screens, and rows with a Switch toggle a value. The
 * password row depends on a separate argument, while the fingerprint row depends on a nullable
 * field of the state.
 */
@Composable
fun RenderSecuritySettings(
    tumblers: SettingsAppViewState,
    changePasswordAvailable: Boolean,
    onAdditionalLoginClicked: () -> Unit,
    onPassClicked: () -> Unit,
    onEnterByFingerClicked: () -> Unit,
    onPinClicked: () -> Unit,
    onScreenshotsClicked: () -> Unit
) {
    SectionTitle(
        stringResource(R.string.settings_app_security_title),
    )

    // The subtitle is taken straight from additionalLoginHint in the state, so the hint text is
    // set by whoever builds that state.
    Cell(
        left = Left.CircleIllustration(
            source = ImageSource.Res(R.drawable.ic_user_24)
        ),
        middle = Middle.MultilineTitle(
            title = stringResource(R.string.settings_app_security_additional_login_lbl),
            subtitle = tumblers.additionalLoginHint
        ),
        right = Right.Action(
            iconRes = R.drawable.ic_chevron_right_24
        ),
        onClick = onAdditionalLoginClicked,
        onRightIconClick = { onAdditionalLoginClicked() },
    )

    if (changePasswordAvailable) {
        Cell(
            left = Left.CircleIllustration(
                source = ImageSource.Res(R.drawable.ic_lock_password_24)
            ),
            middle = Middle.Title(stringResource(R.string.settings_app_security_pass_lbl)),
            right = Right.Action(
                iconRes = R.drawable.ic_chevron_right_24
            ),
            onClick = onPassClicked,
            onRightIconClick = { onPassClicked() },
        )
    }

    // As with cfaAvailable, null hides the row, and a non-null value is smart-cast for checked.
    if (tumblers.enterByFingerprint != null) {
        Cell(
            left = Left.CircleIllustration(
                source = ImageSource.Res(R.drawable.ic_fingerprint_24)
            ),
            middle = Middle.Title(stringResource(R.string.settings_app_security_fingerprint_lbl)),
            right = Right.Switch(
                checked = tumblers.enterByFingerprint,
                enabled = tumblers.settingsEditable,
            ),
            onClick = onEnterByFingerClicked,
            onRightIconClick = { onEnterByFingerClicked() },
        )
    }

    Cell(
        left = Left.CircleIllustration(
            source = ImageSource.Res(R.drawable.ic_smartphone_locked_24)
        ),
        middle = Middle.Title(stringResource(R.string.settings_app_security_pin_lbl)),
        right = Right.Action(
            iconRes = R.drawable.ic_chevron_right_24
        ),
        onClick = onPinClicked,
        onRightIconClick = { onPinClicked() },
    )

    // Like the other switches, this one is disabled when settingsEditable is false, although the
    // row still sends taps to onScreenshotsClicked.
    Cell(
        left = Left.CircleIllustration(
            source = ImageSource.Res(R.drawable.ic_image_24)
        ),
        middle = Middle.Title(stringResource(R.string.settings_app_security_screenshots_lbl)),
        right = Right.Switch(
            checked = tumblers.allowScreenshots,
            enabled = tumblers.settingsEditable,
        ),
        onClick = onScreenshotsClicked,
        onRightIconClick = { onScreenshotsClicked() },
    )
}
