/*
 * Shows one author's profile in a collapsing header, with that author's news list below it. The
 * view model is created from the navigation arguments. The fragment observes the view model's
 * state and redraws from it, and observes its events to navigate. Tapping a news item passes only
 * its id to the view model, and the fragment navigates to the news details when the matching event
 * arrives. The toolbar title is switched by an app bar offset listener as the header collapses.
 */
package ru.zensabex.lk.presentation.news.author_details

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout

import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.setTextOrGone
import ru.zensabex.ui.utils.viewBinding

class AuthorDetailsFragment : BaseFragment(R.layout.fragment_news_author) {

    private val args: AuthorDetailsFragmentArgs by navArgs()

    /**
     * Built lazily from the navigation arguments, so it is first created when onViewCreated
     * touches it.
     */
    private val viewModel by alfaViewModel {
        AuthorDetailsViewModel(
            args = args.args
        )
    }

    private val binding by viewBinding { FragmentNewsAuthorBinding(it) }

    // Shows the "about" label as the toolbar title once the header is collapsed past the scrim trigger
    private val offsetChangeListener = AppBarLayout.OnOffsetChangedListener { _, offset ->
        if (view != null) {
            // For example, with a header height of 600 and a trigger of 200, an offset of -450
            // leaves 150 visible; 150 is below 200, so the label becomes the title.
            val collapsingToolbarLayout = binding.collapsingToolbarContainer
            // The offset is 0 when expanded and grows negative while collapsing, hence the
            // remaining visible height (height + offset) against the trigger height.
            binding.toolbar.title = if (collapsingToolbarLayout.height + offset < collapsingToolbarLayout.scrimVisibleHeightTrigger) {
                binding.authorAboutLabel.text
            } else {
                ""
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.addBottomInset()
        binding.toolbarContainer.addTopInset()
        binding.collapsingImageContainer.addTopInset()

        // Runs the container's own inset handling, then returns the incoming insets unchanged
        // rather than the result of that call.
        binding.collapsingToolbarContainer.setOnApplyWindowInsetsListener { v, insets ->
            v.onApplyWindowInsets(insets)
            insets
        }

        binding.toolbar.setNavigationOnClickListener {
            onBack()
        }

        binding.toolbar.setNavigationIcon(R.drawable.ic_up_arrow_gray)

        binding.appBarContainer.addOnOffsetChangedListener(offsetChangeListener)


        binding.newsListField.itemsOverScrollMode = View.OVER_SCROLL_NEVER
        // Only the news id leaves the list; the navigation that follows comes back through
        // viewEvents.
        binding.newsListField.onNewsClickedListener = { viewModel.onNewsClicked(it.id) }

        observeBase(viewModel)
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are attached again on the next onViewCreated.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { render(it) })
        viewModel.viewEvents.observe(viewLifecycleOwner, Observer { process(it) })

        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }


    /**
     * Each state emission rebinds every field and reloads the image, not just the parts that
     * changed.
     */
    private fun render(state: AuthorDetailViewState) {
        binding.newsListField.state = state.newsListState

        binding.authorName.setTextOrGone(state.author.name)
        binding.position.setTextOrGone(state.author.position)
        binding.authorContent.setTextOrGone(state.author.description)


        bind(state.author.image)
    }

    private fun process(event: AuthorDetailViewEvents) {
        when (event) {
            is AuthorDetailViewEvents.NavigateOnNewsDetails -> navigateOnNews(event)
        }
    }

    private fun navigateOnNews(event: AuthorDetailViewEvents.NavigateOnNewsDetails) {
        val directions = AuthorDetailsFragmentDirections.toNewsDetailsFragment(event.args)
        nav(directions)
    }

    /**
     * The placeholder and the error drawable are the same gray fill, so an image that is still
     * loading looks the same as one that failed.
     */
    private fun bind(imageUri: String?) {
        Glide.with(requireContext())
            .load(imageUri)
            .placeholder(ColorDrawable(Color.GRAY))
            .error(ColorDrawable(Color.GRAY))
            .into(binding.authorMainImage)
    }
}
