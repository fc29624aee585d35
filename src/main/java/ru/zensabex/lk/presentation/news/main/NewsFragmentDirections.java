/*
 * Supplies the news screen's single navigation action: an argument-free direction to the
 * certificates destination, chosen by resource id.
 */
package ru.zensabex.lk.presentation.news.main;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.R;

public class NewsFragmentDirections {

    private NewsFragmentDirections() {
    }

    public static NavDirections toCertificatesFragment() {
        return new ActionOnlyNavDirections(R.id.toCertificatesFragment);
    }
}
