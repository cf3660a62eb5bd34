/*
 * Supplies the SessionManager, and getting it may throw OobException.
 */
package util.oob.registration;

import com.welrotec.idp.mobile.oob.OobException;

import util.session2.SessionManager;

public interface ConfigProvider {
    SessionManager getSessionManager() throws OobException;

}
