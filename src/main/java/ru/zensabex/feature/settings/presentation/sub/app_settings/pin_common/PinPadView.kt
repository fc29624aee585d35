/*
 * Builds the on-screen digit keypad used to create a PIN, to unlock with it, and to confirm it
 * inside settings. The three public views differ only in which side buttons they put beside the 0
 * key and what those buttons do, and all of them hand off to ThemedPinPadView inside PinpadTheme.
 * The keypad holds no PIN state of its own. Each press reports a whole new PIN string through
 * onPinChanged, built from the currentPin the caller passed in, so the caller must store that
 * value and pass it back for the next recomposition.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.pin_common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import ru.zensabex.feature.settings.R
import ru.zensabex.ui.compose.utils.AppText
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.appStr
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Keypad for creating a PIN: the left slot stays empty, and the right slot shows delete only once
 * at least one digit has been entered.
 */
@Composable
fun PinPadCreateView(
    currentPin: String,
    onPinChanged: (String) -> Unit,
) {
    val rightBtn =
        if (currentPin.isNotEmpty())
            CustomDesignButtons.DELETE_LAST
        else
            null
    PinpadTheme {
        ThemedPinPadView(
            currentPin = currentPin,
            onPinChanged = onPinChanged,
            leftBtn = null,
            rightBtn = rightBtn,
            onLeftClicked = { },
            onRightClicked = { onPinChanged(currentPin.removeLast()) },
        )
    }
}

/**
 * Keypad for unlocking: the left slot always offers the forgotten-PIN action, and the right slot
 * swaps between delete and fingerprint.
 */
@Composable
fun PinPadAuthView(
    currentPin: String,
    showFinger: Boolean,
    onPinChanged: (String) -> Unit,
    onFingerClicked: () -> Unit,
    onForgetClicked: () -> Unit,
) {
    val leftBtn = CustomDesignButtons.BACK_TO_LOGIN
    // Delete wins over fingerprint. For example, with showFinger true and currentPin "4", delete
    // is shown; with currentPin "" the fingerprint button is shown; with "" and showFinger false
    // the slot is an empty placeholder.
    val rightBtn =
        if (currentPin.isNotEmpty())
            CustomDesignButtons.DELETE_LAST
        else if (showFinger)
            CustomDesignButtons.FINGER
        else
            null
    // This follows the same test as rightBtn, so the callback matches the button shown. When
    // rightBtn is null, EmptyButton ignores this callback, so onFingerClicked is not reachable.
    val onRightClicked = if (currentPin.isNotEmpty()) {
        { onPinChanged(currentPin.removeLast()) }
    } else onFingerClicked

    PinpadTheme {
        ThemedPinPadView(
            currentPin = currentPin,
            onPinChanged = onPinChanged,
            leftBtn = leftBtn,
            rightBtn = rightBtn,
            onLeftClicked = onForgetClicked,
            onRightClicked = onRightClicked,
        )
    }
}

/**
 * Same right-slot rules as PinPadAuthView, but the left slot offers switching to password entry
 * and calls onPassClicked.
 */
@Composable
fun PinPadAuthSettingsView(
    currentPin: String,
    showFinger: Boolean,
    onPinChanged: (String) -> Unit,
    onFingerClicked: () -> Unit,
    onPassClicked: () -> Unit,
) {
    val leftBtn = CustomDesignButtons.ENTER_PASS
    val rightBtn =
        if (currentPin.isNotEmpty())
            CustomDesignButtons.DELETE_LAST
        else if (showFinger)
            CustomDesignButtons.FINGER
        else
            null

    val onRightClicked =
        if (currentPin.isNotEmpty()) {
            { onPinChanged(currentPin.removeLast()) }
        }
        else
            onFingerClicked

    PinpadTheme {
        ThemedPinPadView(
            currentPin = currentPin,
            onPinChanged = onPinChanged,
            leftBtn = leftBtn,
            rightBtn = rightBtn,
            onLeftClicked = onPassClicked,
            onRightClicked = onRightClicked,
        )
    }
}

/**
 * Shared layout: three rows of digits 1 to 9 and a bottom row of left slot, 0 and right slot, with
 * spacing and sizes taken from pinpadTheme.
 */
@Composable
private fun ThemedPinPadView(
    currentPin: String,
    onPinChanged: (String) -> Unit,
    leftBtn: CustomDesignButtons?,
    rightBtn: CustomDesignButtons?,
    onLeftClicked: () -> Unit = { },
    onRightClicked: () -> Unit = { },
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()) {

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(
                space = pinpadTheme.verticalArrangement,
            )
        ) {

            repeat(3) { row ->
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(
                        space = pinpadTheme.horizontalArrangement,
                    ),
                    verticalAlignment = Alignment.Top,
                ) {
                    repeat(3) { col ->
                        val number = row * 3 + 1 + col
                        NumberBnt(number.digitToChar()) {
                            // Appending the Int adds its decimal text, so "12" becomes "126". No
                            // length limit is applied here; any cap is up to the caller's
                            // onPinChanged.
                            onPinChanged(currentPin + number)
                        }
                    }
                }
            }

            // Empty side slots still take up a full button's size, so this row is as wide as the
            // digit rows and 0 lines up under 8.
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.spacedBy(
                    space = pinpadTheme.horizontalArrangement,
                ),
                verticalAlignment = Alignment.Top,
            ) {
                CustomButton(leftBtn, onLeftClicked)
                NumberBnt('0') {
                    onPinChanged(currentPin + '0')
                }
                CustomButton(rightBtn, onRightClicked)
            }

        }
    }
}

/**
 * Drops the final character and returns "" for an empty string instead of failing. For example,
 * "123" gives "12".
 */
private fun String.removeLast(): String {
    if (this.isEmpty())
        return ""
    else
        return this.substring(0, length - 1)
}

@Composable
private fun NumberBnt(c: Char, onClick: () -> Unit) {
    BaseBtn(
        onClick = onClick,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .testTag(c.toString())
                .background(CC.background.surface),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = c.toString(),
                color = CC.text.primary,
                fontSize = 28.sp,
            )
        }
    }

}

/**
 * Turns the optional slot kind into a concrete button, and null becomes a non-clickable
 * placeholder of the same size.
 */
@Composable
private fun CustomButton(
    btn: CustomDesignButtons?,
    onBtnClicked: () -> Unit,
) {
    when (btn) {
        null -> EmptyButton()
        CustomDesignButtons.ENTER_PASS -> GoToPassButton(onBtnClicked)
        CustomDesignButtons.BACK_TO_LOGIN -> ForgetButton(onBtnClicked)
        CustomDesignButtons.FINGER -> FingerButton(onBtnClicked)
        CustomDesignButtons.DELETE_LAST -> RemoveLastSymbolButton(onBtnClicked)
    }
}

@Composable
private fun FingerButton(onFingerClicked: () -> Unit) {
    BaseBtn(onClick = onFingerClicked) {
        Icon(
            modifier = Modifier.wrapContentSize(),
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_finger_template),
            contentDescription = null,
            tint = CC.text.accent
        )
    }
}

@Composable
private fun RemoveLastSymbolButton(onFingerClicked: () -> Unit) {
    // The parameter name says finger, but this is the delete key; it simply forwards whatever
    // callback the slot was given.
    BaseBtn(onClick = onFingerClicked) {
        // The glyph is written as a Unicode escape and drawn as plain text in the accent colour,
        // not as a drawable.
        Text(
            text = "\u232B",
            color = CC.text.accent,
            modifier = Modifier.wrapContentSize(),
            fontSize = 24.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun ForgetButton(onForgetClicked: () -> Unit) {
    BaseBtn(onClick = onForgetClicked) {
        Text(
            text =AppText(appStr.pinpad_forget_pass_action),
            color = CC.text.accent,
            modifier = Modifier.wrapContentSize(),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun GoToPassButton(onForgetClicked: () -> Unit) {
    BaseBtn(onClick = onForgetClicked) {
        Text(
            text =AppText(appStr.pinpad_enter_pass_action),
            color = CC.text.accent,
            modifier = Modifier.wrapContentSize(),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun BaseBtn(onClick: () -> Unit, content: @Composable () -> Unit) {
    // Every key shares this shape: a square of pinpadTheme.buttonSize clipped to a circle, so the
    // touch ripple and the hit area follow the round outline.
    Box(
        modifier = Modifier
            .size(pinpadTheme.buttonSize)
            .clip(CircleShape)
            .elementClickable(
                debounce = false,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
private fun EmptyButton() {
    Box(
        modifier = Modifier.size(pinpadTheme.buttonSize),
    )
}
