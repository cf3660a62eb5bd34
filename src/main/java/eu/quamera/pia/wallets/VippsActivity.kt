package eu.quamera.pia.wallets

/**
 * Activity performing the Vipps app switch.
 */
internal class VippsActivity : VippsTestActivity() {
    /**
     * Reuses layout, interruption handling and launch from VippsTestActivity; only the wallet
     * differs.
     */
    override val wallet: MobileWallet
        get() = MobileWallet.VIPPS
}
