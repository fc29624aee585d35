package ru.zensabex.rebalance.presentation.banner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.rebalance.domain.model.RebalancingRecommendationMain
import ru.zensabex.ui.compose.components.informers.CtaInformer

@Composable
fun RebalanceField(
    main: RebalancingRecommendationMain?,
    onBannerHide: () -> Unit,
    onBannerClicked: () -> Unit
) {
     val lastMain = remember { mutableStateOf(main) }
     if (main != null) lastMain.value = main
     // Visibility depends only on whether main is present. The banner expands in when it appears
     // and shrinks away when it goes.
     AnimatedVisibility(
         visible = main != null,
         modifier = Modifier.padding(bottom = 8.dp),
         enter = expandVertically(),
         exit = shrinkVertically()
    ) {
        // Content still composes while the exit animation runs, after main has become null. The
        // last shown model is kept so the banner keeps its content while it shrinks away.
        (main ?: lastMain.value)?.let {
            CtaInformer(
                message = it.text,
                buttonText = it.buttonText,
                title = it.title,
                onClose = onBannerHide,
                onClick = onBannerClicked
            )
        }
    }
}
