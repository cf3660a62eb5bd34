/*
 * Swish screen of the app switch: it opens the wallet URL with an ACTION_VIEW intent and keeps a
 * weak reference to itself once created.
 */
package eu.quamera.pia.wallets

import android.content.Intent
import android.os.Bundle
import eu.quamera.pia.R
import java.lang.ref.WeakReference

/**
 * Activity performing the Swish app switch.
 */
internal class SwishActivity : AppSwitchActivity() {
    override val wallet: MobileWallet
        get() = MobileWallet.SWISH

    override fun openWallet(walletData: WalletIntentData) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Only the URL is used; the scheme in walletData plays no part here.
        intent.data = walletData.walletURL
        startActivity(intent)
    }

    override fun setupContent() {
        setContentView(R.layout.a)
    }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Set after super.onCreate has run.
        activityReference = WeakReference(this)
    }
}
