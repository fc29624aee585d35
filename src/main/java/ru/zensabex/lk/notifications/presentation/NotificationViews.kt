/*
 * Renders notification messages as informer cards: an offer card with a countdown badge and a
 * call-to-action button, a plain info card with a clock icon, and a shimmer placeholder shown in
 * place of a card. Each card composable reads only the NotificationMessage it is given, and the
 * offer card reports clicks back through its callback.
 */
package ru.zensabex.lk.notifications.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDateTime
import org.joda.time.Days
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.notifications.R
import ru.zensabex.lk.notifications.domain.model.NotificationMessage
import ru.zensabex.ui.compose.components.informers.CtaInformer
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun NotificationOfferView(
    item: NotificationMessage,
    onClick: (NotificationMessage) -> Unit,
) {
    // Joda's daysBetween counts only whole days, so an end date 3 days and 5 hours ahead gives 3.
    // The badge stays null when there are no options or no end date.
    val badge = item.options?.endDate?.let { endDate ->
        val daysDiff = Days.daysBetween(LocalDateTime.now(), endDate).days

        // A zero or negative span (the offer ends within a day from now, or has already ended) gives no
        // badge.
        if (daysDiff > 0) {
            // A span of exactly one whole day (24 to under 48 hours ahead) uses the fixed "today"
            // string instead of a plural phrase.
            if (daysDiff == 1) {
                stringResource(R.string.notification_days_today)
            } else {
                // Both plural lookups use the same count, so the "remain" form and the "days" form
                // agree. For 3 they are joined with a single space.
                val days = LocalContext.current.getRuQuantityString(Plural.Days, daysDiff, daysDiff)
                "${
                    LocalContext.current.getRuQuantityString(
                        Plural.Remain,
                        daysDiff,
                        daysDiff,
                    )
                } $days"
            }
        } else {
            null
        }
    }

    // An explicit button name from the options wins even for read messages. Otherwise the label
    // depends on the read flag.
    val btnText = item.options?.buttonName ?: if (item.read) {
        stringResource(R.string.notification_offer_read_button_text)
    } else {
        stringResource(R.string.notification_offer_unread_button_text)
    }

    // The button is enabled only while the message is unread. A missing title becomes an empty
    // string rather than null.
    CtaInformer(
        message = item.text,
        buttonText = btnText,
        title = item.title ?: "",
        comment = badge,
        isEnabled = !item.read,
    ) {
        // The whole item is passed back, not just an id, so the caller gets the options and read
        // state too.
        onClick(item)
    }
}

@Composable
fun NotificationInfoView(item: NotificationMessage) {
    // Info notifications never show a badge comment and always use the same clock icon.
    Informer(
        message = item.text,
        title = item.title ?: "",
        comment = null,
        iconRes = R.drawable.ic_time_24,
    )
}

@Composable
fun ShimmerInfo() {
    // Padding comes before clip, so the outer margin stays outside the rounded 12dp shape. Clip
    // comes before shimmer and background, so both are cut to the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .shimmerAlfa()
            .background(CC.overlay.shimmer),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A 20dp circle takes the place of the card's icon.
        Box(
            modifier = Modifier
                .padding(start = 14.dp, top = 14.dp)
                .size(20.dp)
                .background(color = CC.static.white, shape = CircleShape),
        )
        Space(10.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp, end = 12.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The three bars narrow in height from 14dp to 10dp, hinting at the title, the
            // message, and a shorter trailing line.
            Box(
                modifier = Modifier
                    .padding(start = 4.dp, top = 5.dp)
                    .width(105.dp)
                    .height(14.dp)
                    .background(
                        color = CC.static.white,
                        shape = RoundedCornerShape(5.dp),
                    ),
            )
            Box(
                modifier = Modifier
                    .padding(start = 4.dp, top = 5.dp)
                    .width(246.dp)
                    .height(12.dp)
                    .background(
                        color = CC.static.white,
                        shape = RoundedCornerShape(5.dp),
                    ),
            )
            Box(
                modifier = Modifier
                    .padding(start = 4.dp, top = 5.dp)
                    .width(150.dp)
                    .height(10.dp)
                    .background(
                        color = CC.static.white,
                        shape = RoundedCornerShape(5.dp),
                    ),
            )
        }
    }
}
