/*
 * Supported wallets; each scheme is the preferences key HostApp looks up.
 */
package eu.quamera.pia.wallets

enum class MobileWallet(val scheme: String) {
	MOBILEPAY("mobilepayonline"),
	SWISH("se.bankgirot.swish"),
	VIPPS("no.dnb.vipps"),
	VIPPS_TEST("no.dnb.vipps.mt")
}
