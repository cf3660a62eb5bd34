/*
 * It declares no methods, so it serves only as a type.
 */
package com.welrotec.idp.mobile.core.util;

public interface SecureContainerFactory {
}
