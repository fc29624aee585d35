/*
 * toRequisites wraps the action id R.id.toRequisites in directions that carry no arguments, and
 * the private constructor prevents instantiation.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.exchange.R;

public class FundExchangeConfirmFragmentDirections {
    private FundExchangeConfirmFragmentDirections() {
    }

    @NonNull
    public static NavDirections toRequisites() {
        return new ActionOnlyNavDirections(R.id.toRequisites);
    }
}
