/*
 * Picks a Russian plural string for a count. Each Plural entry holds six string resource ids, one
 * per plural category, and getStringRes chooses among them. A count of exactly 0 takes the zero
 * resource. Any other count is classified by ICU PluralRules for Russian, built once on first use
 * and shared by every call. The getRuQuantityString overloads resolve the chosen id through
 * Resources and may format it, and the Context overload delegates to its resources. Because
 * classification always uses Russian rules, the chosen category does not follow the device locale.
 */
package ru.zensabex.core.utils

import androidx.annotation.StringRes

import ru.zensabex.core.R
import android.content.Context
import android.content.res.Resources
import android.icu.text.PluralRules
import java.util.Locale

/**
 * Ids are returned exactly as stored. Where an entry repeats an id across categories, those counts
 * share one string.
 */
enum class Plural(
        @StringRes val zero: Int,
        @StringRes val one: Int,
        @StringRes val two: Int,
        @StringRes val few: Int,
        @StringRes val many: Int,
        @StringRes val other: Int
) {
    /**
     * Regular layout with a separate resource per category, e.g. 0 → zero, 1 → one, 3 → few, 5 →
     * many.
     */
    ProductsInCollectionShort(
            zero = R.string.products_in_collection_short_zero,
            one = R.string.products_in_collection_short_one,
            two = R.string.products_in_collection_short_two,
            few = R.string.products_in_collection_short_few,
            many = R.string.products_in_collection_short_many,
            other = R.string.products_in_collection_short_other
    ),
    Fund(
            zero = R.string.fund_zero,
            one = R.string.fund_one,
            two = R.string.fund_two,
            few = R.string.fund_few,
            many = R.string.fund_many,
            other = R.string.fund_other
    ),
    /**
     * YearsFrom and YearsOn below reuse these year resources in other combinations.
     */
    Years(
            zero = R.string.years_zero,
            one = R.string.years_one,
            two = R.string.years_two,
            few = R.string.years_few,
            many = R.string.years_many,
            other = R.string.years_other
    ),
    /**
     * Shifted mapping: few (e.g. 3) takes months_two, while many and other (e.g. 5) take
     * months_few. No months_many resource is used.
     */
    Months(
            zero = R.string.months_zero,
            one = R.string.months_one,
            two = R.string.months_two,
            few = R.string.months_two,
            many = R.string.months_few,
            other = R.string.months_few
    ),
    /**
     * One (e.g. 1 or 21) takes years_two, and both few (e.g. 3) and many (e.g. 5) take years_many.
     */
    YearsFrom(
            zero = R.string.years_zero,
            one = R.string.years_two,
            two = R.string.years_two,
            few = R.string.years_many,
            many = R.string.years_many,
            other = R.string.years_other
    ),
    /**
     * Same as Years except few, which takes years_two, so 3 and 22 get that string.
     */
    YearsOn(
            zero = R.string.years_zero,
            one = R.string.years_one,
            two = R.string.years_two,
            few = R.string.years_two,
            many = R.string.years_many,
            other = R.string.years_other
    ),
    /**
     * Same sharing as YearsOn over the empty_years resources: few takes empty_years_two.
     */
    EmptyYearsOn(
            zero = R.string.empty_years_zero,
            one = R.string.empty_years_one,
            two = R.string.empty_years_two,
            few = R.string.empty_years_two,
            many = R.string.empty_years_many,
            other = R.string.empty_years_other
    ),
    Issuer(
            zero = R.string.issuer_zero,
            one = R.string.issuer_one,
            two = R.string.issuer_two,
            few = R.string.issuer_few,
            many = R.string.issuer_many,
            other = R.string.issuer_other
    ),
    Categories(
            zero = R.string.categories_zero,
            one = R.string.categories_one,
            two = R.string.categories_two,
            few = R.string.categories_few,
            many = R.string.categories_many,
            other = R.string.categories_other
    ),
    Industry(
            zero = R.string.industry_zero,
            one = R.string.industry_one,
            two = R.string.industry_two,
            few = R.string.industry_few,
            many = R.string.industry_many,
            other = R.string.industry_other
    ),
    Country(
            zero = R.string.country_zero,
            one = R.string.country_one,
            two = R.string.country_two,
            few = R.string.country_few,
            many = R.string.country_many,
            other = R.string.country_other
    ),
    Currency(
            zero = R.string.currency_zero,
            one = R.string.currency_one,
            two = R.string.currency_two,
            few = R.string.currency_few,
            many = R.string.currency_many,
            other = R.string.currency_other
    ),
    FundsOf(
            zero = R.string.funds_of_zero,
            one = R.string.funds_of_one,
            two = R.string.funds_of_two,
            few = R.string.funds_of_few,
            many = R.string.funds_of_many,
            other = R.string.funds_of_other
    ),
    StrategiesOf(
            zero = R.string.strategies_of_zero,
            one = R.string.strategies_of_one,
            two = R.string.strategies_of_two,
            few = R.string.strategies_of_few,
            many = R.string.strategies_of_many,
            other = R.string.strategies_of_other
    ),
    ManagerStrategiesIds(
            zero = R.string.manager_strategies_ids_zero,
            one = R.string.manager_strategies_ids_one,
            two = R.string.manager_strategies_ids_two,
            few = R.string.manager_strategies_ids_few,
            many = R.string.manager_strategies_ids_many,
            other = R.string.manager_strategies_ids_other
    ),
    Funds(
            zero = R.string.funds_zero,
            one = R.string.funds_one,
            two = R.string.funds_two,
            few = R.string.funds_few,
            many = R.string.funds_many,
            other = R.string.funds_other
    ),
    Strategies(
            zero = R.string.strategies_zero,
            one = R.string.strategies_one,
            two = R.string.strategies_two,
            few = R.string.strategies_few,
            many = R.string.strategies_many,
            other = R.string.strategies_other
    ),
    Contracts(
            zero = R.string.contracts_zero,
            one = R.string.contracts_one,
            two = R.string.contracts_two,
            few = R.string.contracts_few,
            many = R.string.contracts_many,
            other = R.string.contracts_other
    ),
    Lessons(
            zero = R.string.lessons_zero,
            one = R.string.lessons_one,
            two = R.string.lessons_two,
            few = R.string.lessons_few,
            many = R.string.lessons_many,
            other = R.string.lessons_other
    ),
    Remain(
            zero = R.string.remain_zero,
            one = R.string.remain_one,
            two = R.string.remain_two,
            few = R.string.remain_few,
            many = R.string.remain_many,
            other = R.string.remain_other
    ),
    Days(
            zero = R.string.days_zero,
            one = R.string.days_one,
            two = R.string.days_two,
            few = R.string.days_few,
            many = R.string.days_many,
            other = R.string.days_other
    ),
    /**
     * Only zero and one have their own strings. Every other category, e.g. 2, 5 or 11, resolves to
     * days_many_of.
     */
    DaysOf(
            zero = R.string.days_zero_of,
            one = R.string.days_one_of,
            two = R.string.days_many_of,
            few = R.string.days_many_of,
            many = R.string.days_many_of,
            other = R.string.days_many_of
    ),
    Hours(
            zero = R.string.hours_zero,
            one = R.string.hours_one,
            two = R.string.hours_two,
            few = R.string.hours_few,
            many = R.string.hours_many,
            other = R.string.hours_other
    ),
    Minutes(
            zero = R.string.minutes_zero,
            one = R.string.minutes_one,
            two = R.string.minutes_two,
            few = R.string.minutes_few,
            many = R.string.minutes_many,
            other = R.string.minutes_other
    ),
    /**
     * After zero, only one (e.g. 1 or 21) has its own string; 3, 5 and 11 all take pies_other.
     */
    Pies(
            zero = R.string.pies_zero,
            one = R.string.pies_one,
            two = R.string.pies_other,
            few = R.string.pies_other,
            many = R.string.pies_other,
            other = R.string.pies_other
    ),
    /**
     * Same zero/one/other split as Pies, over the common_expiration_of resources.
     */
    CommonExpiration(
            zero = R.string.common_expiration_of_zero,
            one = R.string.common_expiration_of_one,
            two = R.string.common_expiration_of_other,
            few = R.string.common_expiration_of_other,
            many = R.string.common_expiration_of_other,
            other = R.string.common_expiration_of_other
    ),
    Tasks(
            zero = R.string.tasks_zero,
            one = R.string.tasks_one,
            two = R.string.tasks_two,
            few = R.string.tasks_few,
            many = R.string.tasks_many,
            other = R.string.tasks_other
    ),
    TasksNew(
            zero = R.string.tasks_new_zero,
            one = R.string.tasks_new_one,
            two = R.string.tasks_new_two,
            few = R.string.tasks_new_few,
            many = R.string.tasks_new_many,
            other = R.string.tasks_new_other
    ),
    Percents(
            zero = R.string.percents_zero,
            one = R.string.percents_one,
            two = R.string.percents_two,
            few = R.string.percents_few,
            many = R.string.percents_many,
            other = R.string.percents_other
    ),
    Scores(
            zero = R.string.scores_zero,
            one = R.string.scores_one,
            two = R.string.scores_two,
            few = R.string.scores_few,
            many = R.string.scores_many,
            other = R.string.scores_other
    ),
    /**
     * Few shares modules_of_two and other shares modules_of_many, so 3 gets the two string and 5
     * gets the many string.
     */
    Modules(
            zero = R.string.modules_of_zero,
            one = R.string.modules_of_one,
            two = R.string.modules_of_two,
            few = R.string.modules_of_two,
            many = R.string.modules_of_many,
            other = R.string.modules_of_many
    ),
    /**
     * Same sharing as Modules, over the friends_of resources.
     */
    Friends(
            zero = R.string.friends_of_zero,
            one = R.string.friends_of_one,
            two = R.string.friends_of_two,
            few = R.string.friends_of_two,
            many = R.string.friends_of_many,
            other = R.string.friends_of_many
    )
}

/**
 * Returns the chosen string unformatted, so any placeholders stay literal. The quantity only
 * selects the form and is not inserted.
 */
fun Resources.getRuQuantityString(plural: Plural, quantity: Int): String =
    getString(plural.getStringRes(quantity))

/**
 * Formats with String.format in the default locale. The quantity is not passed automatically, so
 * include it in formatArgs if the text shows it.
 */
fun Resources.getRuQuantityString(plural: Plural, quantity: Int, vararg formatArgs: Any): String =
    String.format(getString(plural.getStringRes(quantity)), *formatArgs)

/**
 * Spreads formatArgs again so they reach the Resources overload as separate arguments, not as one
 * array.
 */
fun Context.getRuQuantityString(plural: Plural, quantity: Int, vararg formatArgs: Any): String =
    resources.getRuQuantityString(plural, quantity, *formatArgs)

/**
 * Created on the first lookup and then reused. Kotlin's default lazy is synchronized, so
 * concurrent first calls share one instance.
 */
private val rule by lazy {
    PluralRules.forLocale(Locale("ru"))
}

private fun Plural.getStringRes(quantity: Int): Int {
    // Russian rules put 0 in many, so without this check 0 would get the many resource instead of
    // zero.
    if (quantity == 0) return zero
    // ICU returns a category keyword, e.g. 1, 21, 101 → one; 2–4, 22–24 → few; 5–20, 25, 111 →
    // many. Any other keyword falls back to other.
    return when(rule.select(quantity.toDouble())) {
        "one" -> one
        "two" -> two
        "few" -> few
        "many" -> many
        else -> other
    }
}
