/*
 * Stand-in for Google Pay's WalletConstants (com.google.android.gms.wallet, play-services-wallet), which no public Maven
 * repository serves: the environment and theme codes that GooglePay passes to Wallet.WalletOptions.
 */
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;
    public static final int THEME_LIGHT = 1;

    private WalletConstants() {
    }
}
