/*
 * Shows a full-screen warning to a blocked user, and every exit from it closes the host activity.
 * The view fills a PromoView with localized title, text, image and button label. The nested
 * Contract lets callers launch the screen through the Activity Result API inside
 * FragmentContainerActivity.
 */
package ru.zensabex.lk.presentation.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.views.PromoView

class BlockedWarningFragment : BaseFragment(R.layout.fragment_blocked_user) {

    override val customBackPress = true
    /**
     * System back finishes the whole activity, so the user cannot return to the previous screen.
     */
    override val onBackPressed: () -> Unit = {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()

        // The call throws if the layout has no view with id promo.
        view.findViewById<PromoView>(R.id.promo)!!.apply {
            addVerticalInsets()
            title = LL.blocked_warning_title
            text = LL.blocked_warning_text
            setImage(PromoView.Image(LL.blocked_warning_image))
            okText = LL.blocked_warning_action
            onClick = { activity?.finish() }
            onBackIconClick = { activity?.finish() }
        }
    }

    /**
     * The intent carries a factory that the container activity uses to build this fragment.
     */
    class Contract : ActivityResultContract<Unit, Unit>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            intent.putExtra(
                FragmentFactory.FRAGMENT_FACTORY,
                object : FragmentFactory {
                    override fun createFragment(): Fragment {
                        return BlockedWarningFragment()
                    }
                }
            )
            return intent
        }

        /**
         * The screen returns no result, so callers get Unit whatever the result code.
         */
        override fun parseResult(resultCode: Int, intent: Intent?) = Unit
    }
}
