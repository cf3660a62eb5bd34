/*
 * Base result type that both serialization frameworks can handle.
 */
package eu.quamera.pia.wallets

import kotlinx.serialization.Serializable

@Serializable
abstract class RedirectResult : java.io.Serializable
