package ru.zensabex.ui.compose.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.utils.CC

/**
 * Блок с кнопками, поддерживающий как основную, так и вторичную кнопки.
 *
 * Если переданы [ButtonParams], отображает вертикальный ряд кнопок. Также поддерживает
 * опциональный текст-сноску (Disclaimer) для пояснений или юридической информации.
 *
 * @param button Параметры основной кнопки (содержит тип, текст, состояние).
 * @param onButtonClick Callback, вызываемый при клике по основной кнопке.
 * @param secondaryButton Параметры вторичной кнопки (опционально). Если `null` — не отображается.
 * @param onSecondaryButtonClick Callback, вызываемый при клике по вторичной кнопке (опционально).
 * @param disclaimerText Текст сноски под кнопками. Если `null` — не отображается.
 * @param onDisclaimerClick Callback, передаваемый в сноску `disclaimerText`.
 * @param backgroundColor Цвет фона блока. По умолчанию `CC.background.primary`.
 */
@Composable
fun VerticalButtonBlock(
    button: ButtonParams,
    onButtonClick: () -> Unit,
    secondaryButton: ButtonParams? = null,
    onSecondaryButtonClick: (() -> Unit)? = null,
    disclaimerText: String? = null,
    onDisclaimerClick: ((String) -> Unit)? = null,
    backgroundColor: Color = CC.background.primary,
) {
    // The background comes before any padding, so the colour also covers the padding and the
    // disclaimer area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Buttons stack with 4dp between them, and the padding here applies only to the buttons,
        // not to the disclaimer.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            BaseButton(
                type = button.type,
                text = button.text,
                enabled = button.enabled,
                onClick = onButtonClick,
            )

            // The secondary button is shown whenever its params are given, even if
            // onSecondaryButtonClick is null. In that case it stays clickable and enabled as
            // configured, but a click does nothing.
            secondaryButton?.let {
                BaseButton(
                    type = it.type,
                    text = it.text,
                    enabled = it.enabled,
                    onClick = { onSecondaryButtonClick?.invoke() },
                )
            }
        }

        // Only null hides the disclaimer; an empty string still adds the Box.
        disclaimerText?.let {
            // The Box fills the full block width without horizontal padding, so the disclaimer is
            // centred on the whole block rather than on the 16dp-inset button area.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Disclaimer(
                    text = disclaimerText,
                    textAlign = TextAlign.Center,
                    onClick = onDisclaimerClick?.let { click -> { url: String? -> url?.let(click) } },
                )
            }
        }

        // Closes the block with bottom spacing. Without a disclaimer the gap below the buttons is
        // 12dp padding plus this 12dp, so 24dp in total.
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Блок с кнопками, поддерживающий как основную, так и вторичную кнопки.
 *
 * Если переданы [ButtonParams], отображает горизонтальный ряд кнопок. Также поддерживает
 * опциональный текст-сноску (Disclaimer) для пояснений или юридической информации.
 *
 * @param button Параметры основной кнопки (содержит тип, текст, состояние).
 * @param onButtonClick Callback, вызываемый при клике по основной кнопке.
 * @param secondaryButton Параметры вторичной кнопки (опционально). Если `null` — не отображается.
 * @param onSecondaryButtonClick Callback, вызываемый при клике по вторичной кнопке (опционально).
 * @param disclaimerText Текст сноски под кнопками. Если `null` — не отображается.
 * @param onDisclaimerClick Callback, передаваемый в сноску `disclaimerText`.
 * @param backgroundColor Цвет фона блока. По умолчанию `CC.background.primary`.
 */
@Composable
fun HorizontalButtonBlock(
    button: ButtonParams,
    onButtonClick: () -> Unit,
    secondaryButton: ButtonParams? = null,
    onSecondaryButtonClick: (() -> Unit)? = null,
    disclaimerText: String? = null,
    onDisclaimerClick: ((String) -> Unit)? = null,
    backgroundColor: Color = CC.background.primary,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            BaseButton(
                modifier = Modifier.weight(1f),
                type = button.type,
                text = button.text,
                enabled = button.enabled,
                onClick = onButtonClick,
            )

            // With both buttons weighted 1f they split the row equally, so on a 360dp width each
            // gets (360 - 32 padding - 8 spacing) / 2 = 160dp. Without a secondary button the
            // primary takes the whole row.
            secondaryButton?.let {
                BaseButton(
                    modifier = Modifier.weight(1f),
                    type = it.type,
                    text = it.text,
                    enabled = it.enabled,
                    onClick = { onSecondaryButtonClick?.invoke() },
                )
            }
        }

        disclaimerText?.let {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Disclaimer(
                    text = disclaimerText,
                    textAlign = TextAlign.Center,
                    onClick = onDisclaimerClick?.let { click -> { url: String? -> url?.let(click) } }
                )
            }
        }

        Spacer(modifier = Modifier.height(12.dp))
    }
}
