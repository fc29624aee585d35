/*
 * Draws a full-width rounded card with a circular icon on the left and a title line over a body
 * line beside it. It keeps no state, so it is redrawn from the two strings and the drawable
 * resource id alone.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun Banner(title: String, body: String, @DrawableRes icon: Int) {
    // The background is applied before the padding, so the 16dp inset sits inside the rounded
    // surface rather than around it.
    Row(
        Modifier.fillMaxWidth()
            .background(cc.background.surface, RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping comes before the white background so that only the circle is filled, and the
        // 8dp padding then leaves the icon 24dp across inside the 40dp disc. The null description
        // makes screen readers skip the image.
        Image(
            modifier = Modifier.size(40.dp)
                .clip(CircleShape)
                .background(Color.White)
                .padding(8.dp),
            painter = painterResource(icon),
            contentDescription = null
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start,
        ){
            Text(
                text = title,
                color = cc.text.primary,
                style = Styles.cellsSmallTitle
            )
            Text(
                text = body,
                color = cc.text.primary,
                style = Styles.cellsPrimary
            )
        }
    }
}
