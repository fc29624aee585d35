package ru.zensabex.presentation.common

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.presentation.utils.getFragmentFactory
import ru.zensabex.presentation.utils.putFragmentFactory

/**
 * Hosts one screen outside the navigation graphs (OTP, update, tech alert, PDF, browser, promo,
 * scanner...). The screen is built by the [FragmentFactory] in the intent's "fragment_factory"
 * extra; it is built once, a recreated activity keeps the restored fragment.
 */
class FragmentContainerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val orientation = intent.getIntExtra(EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) requestedOrientation = orientation
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(CONTAINER_ID, intent.getFragmentFactory().createFragment())
                .commitNow()
        }
    }

    companion object {
        private const val EXTRA_SCREEN_ORIENTATION = "screen_orientation"

        /** The fragment fills the window's content view. */
        const val CONTAINER_ID: Int = android.R.id.content

        fun getIntent(
            context: Context,
            fragmentFactory: FragmentFactory,
            screenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
        ): Intent = Intent(context, FragmentContainerActivity::class.java)
            .putExtra(FragmentFactory.FRAGMENT_FACTORY, fragmentFactory)
            .putExtra(EXTRA_SCREEN_ORIENTATION, screenOrientation)

        fun getIntent(
            context: Context,
            createFragment: () -> Fragment,
            screenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
        ): Intent = Intent(context, FragmentContainerActivity::class.java)
            .apply { putFragmentFactory(createFragment) }
            .putExtra(EXTRA_SCREEN_ORIENTATION, screenOrientation)
    }
}
