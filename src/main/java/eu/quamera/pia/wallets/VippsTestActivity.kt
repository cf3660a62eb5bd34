/*
 * Vipps test screen of the app switch and base of VippsActivity, which changes only the wallet; it
 * opens the wallet URL via ACTION_VIEW.
 */
package eu.quamera.pia.wallets

import android.content.Intent
import eu.quamera.pia.R

/**
 * Activity performing the Vipps Test app switch.
 */
internal open class VippsTestActivity : AppSwitchActivity() {
    override val wallet: MobileWallet
        get() = MobileWallet.VIPPS_TEST

    override fun setupContent() {
        setContentView(R.layout.a)
    }

    /**
     * Here an interruption ends the switch with MobileWalletSuccess; VippsActivity inherits this.
     */
    override fun finishWithInterruption() {
        val result = MobileWalletSuccess
        finishWithResult(result)
    }

    override fun openWallet(walletData: WalletIntentData) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = walletData.walletURL
        startActivity(intent)
    }
}
