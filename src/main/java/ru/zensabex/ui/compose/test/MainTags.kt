/*
 * Nests identifier strings by screen area (header, product and motivation) under MainTags.Main, so
 * a caller writes, for example, MainTags.Main.Motivation.PersonalOfferChips.
 */
package ru.zensabex.ui.compose.test

object MainTags {

    object Main {

        object Header {
            const val MainHeaderPersonRow = "Main_Header_PersonRow"
        }

        object Product {
            const val ProductsHeaderTitleRight = "Products_Header_Title_Right"
        }

        /**
         * Covers the small common banner and the personal offer banner. The offer values share the
         * Personal_Offer_ prefix.
         */
        object Motivation {
            const val CommonBannerSmallImage = "Common_Banner_Small_Image"
            const val CommonBannerSmallName = "Common_Banner_Small_Name"
            const val PersonalOfferChips = "Personal_Offer_Chips"
            const val PersonalOfferImageBanner = "Personal_Offer_Image_Banner"
            const val PersonalOfferNameBanner = "Personal_Offer_Name_Banner"
            const val PersonalOfferDescBanner = "Personal_Offer_Desc_Banner"
        }
    }
}
