/*
 * Identifier strings for showcase screen parts (filters, sorting, risk, industries, news, premium,
 * IDU, banners and sections), plus a nested AlfaWealth card group. Several values repeat those of
 * other tag objects, so those constants locate the same elements.
 */
package ru.zensabex.ui.compose.test

object ShowcasesTags {

    const val FundManagementOperationsView = "FundManagementOperationsView"

    /**
     * Plain Filter text, unlike FILTERS, which reuses ComponentTags.Filter.FilterItem's value.
     */
    const val Filter = "Filter"

    const val FILTERS = "Component_Filter_FilterItem"

    const val SortBy = "Sort_By"

    /**
     * Reuses ComponentTags.Cells.Container's value.
     */
    const val ALL_PRODUCT = "Component_Cells_Container"

    const val riskTitle = "risk_title"

    const val riskSubtitle = "risk_subtitle"

    const val INDUSTRY_ITEM = "industry_item"

    /**
     * Same value as ProductCardTags.industryItemTitle.
     */
    const val INDUSTRY_ITEM_TITLE = "industry_item_title"

    const val INDUSTRY_ITEM_COUNT = "industry_item_count"

    const val NEWS_ITEM_COUNT = "news_item_count"

    const val NEWS_ITEM_DESC = "news_item_desc"

    const val NEWS_ITEM_TITLE = "news_item_title"

    const val premiumTitle = "premium_title"

    const val premiumAllBtn = "premium_all_btn"

    const val TitleIDU = "Title_IDU"

    const val DescriptionIDU = "Description_IDU"

    const val MoreIDU = "More_IDU"

    /**
     * Same value as IDUTags.ImageIDU.
     */
    const val ImageIDU = "Image_IDU"

    const val BannerTitle = "Banner_Title"

    const val BannerDescription = "Banner_Description"

    const val BannerImage = "Banner_Image"

    const val SECTION_VIEW_TITLE = "section_view_title"

    const val SECTION_VIEW_DESC = "section_view_desc"

    const val SECTION_VIEW_YIELD = "section_view_yield"

    const val SECTION_ALL_BUTTON = "section_all_button"

    object AlfaWealth {
        const val TitleCardAlfaWealth = "Title_Card_Alfa_Wealth"

        const val TextCardAlfaWealth = "Text_Card_Alfa_Wealth"
    }
}
