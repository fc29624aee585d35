/*
 * Shows a scrollable list of short news cards taken from this fragment's navigation arguments,
 * beneath a navigation bar with a back button. The list comes from the fragment arguments and is
 * drawn once per composition by FragmentContent, which hands it to RenderShortNewsList, which
 * draws one card per item with RenderShortNews. Tapping a card passes that item's id to
 * onNewsClicked, which opens the news details screen. The back button calls goBack, which passes
 * the client detail and main fragment ids to the shared navigator's backTo.
 */
package ru.zensabex.lk.presentation.iis_documents.other

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs

import ru.zensabex.lk.R
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.lk.domain.model.ShortNews
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.LegacyStyles
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class IisNewsFragment : BaseComposeFragment() {

    /**
     * The news list sits one level down, in args.args.news.
     */
    private val args: IisNewsFragmentArgs by navArgs()

    /**
     * Runs on every start, so the light status and navigation bar styling comes back whenever the
     * fragment returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() {

        val news = args.args.news

        // The system bar paddings keep the nav bar and the list out from under the status and
        // navigation bars.
        Column(Modifier.fillMaxSize()
            .background(CC.background.primary)
            .systemBarsPadding()
            .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            NavBar(
                title = stringResource(R.string.iis_news_title),
                iconLeftBack = true,
                onBackClick = ::goBack
            )

            // weight(1f) gives this column the height left below NavBar. That bounded height lets
            // verticalScroll scroll the list inside it rather than pushing it off screen.
            Column(Modifier.fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                RenderShortNewsList(news)
            }
        }
    }



    @Composable
    private fun RenderShortNewsList(list: List<ShortNews>) {
        Column(Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // An empty list draws nothing but the outer 16dp padding. The 10dp spacer follows
            // every card, including the last.
            list.forEach {
                RenderShortNews(it)
                Space(10.dp)
            }
        }
    }



    @Composable
    private fun RenderShortNews(news: ShortNews) {
        Card(
            elevation = CardDefaults.cardElevation(4.dp),
            shape = RoundedCornerShape(6.dp),
            colors = CardDefaults.cardColors(CC.static.white)
        ) {
            // The click modifier comes before the padding, so the whole 20dp-padded area of the
            // card responds to a tap, not just the text.
            Column(Modifier.elementClickable { onNewsClicked(news.id) }
                .padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This badge shows the same "useful" label on every card, whatever the item. Only
                // three corners are rounded, so the top-start corner stays square.
                Text(
                    modifier = Modifier.clip(RoundedCornerShape(bottomEnd = 6.dp, topEnd = 6.dp, bottomStart = 6.dp))
                        .background(Color(0xFF56C2A2))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    text = stringResource(R.string.useful),
                    color = CC.static.white,
                    style = LegacyStyles.headline
                )
                Text(
                    modifier = Modifier.padding(top = 10.dp),
                    text = news.name,
                    color = CC.static.black,
                    style = LegacyStyles.title1
                )
            }
        }
    }




    /**
     * Left public so FragmentContent can pass it as the ::goBack function reference.
     */
    fun goBack() {
        getJoinNavigator().backTo(R.id.clientDetailFragment, R.id.mainFragment)
    }

    private fun onNewsClicked(newsId: NewsId) {
        // Unwraps the NewsId into its raw id for NewsDetailsArgs, then navigates to the details
        // screen with jNav().
        NavigationScreen.NewsDetails(NewsDetailsArgs(newsId.id)).jNav()
    }

}
