/*
 * Shows, in a fragment hosted by FragmentContainerActivity, the text read from the application's
 * event URI. getIntent puts a FragmentFactory into the intent as an extra, and its createFragment
 * returns a new LogsFragment. When the view is created, the fragment lightens the status and
 * navigation bars, reads the whole stream as text and puts it in the logs TextView.
 */
package ru.zensabex.presentation.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.zensabex.core.domain.BuildConfigProvider
import ru.zensabex.presentation.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class LogsFragment : BaseFragment(R.layout.fragment_logs) {

    companion object {

        fun getIntent(context: Context): Intent {
            return Intent(context, FragmentContainerActivity::class.java).apply {
                putExtra(
                    FragmentFactory.FRAGMENT_FACTORY,
                    object : FragmentFactory {
                        override fun createFragment(): Fragment {
                            return LogsFragment()
                        }
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            it.setLightStatusBar()
        }
        activity?.let {
            it.setLightNavigationBar()
        }

        // The application is cast to BuildConfigProvider. A null eventUri leaves the logs empty
        // and also skips addVerticalInsets.
        val eventUri = (activity?.application as BuildConfigProvider).eventUri

        eventUri ?: return

        val logsView = view.findViewById<TextView>(R.id.logs)

        // A null stream or any failure while opening or reading gives an empty string, and use
        // closes the reader.
        val logs = kotlin.runCatching {
            requireContext().contentResolver.openInputStream(eventUri)?.reader()?.use { it.readText() }
        }.getOrNull().orEmpty()

        logsView.setText(logs)

        view.addVerticalInsets()
    }
}
