/*
 * Contract for types that build a Response, possibly failing on text encoding or with an
 * OobException.
 */
package util.message;

import com.welrotec.idp.mobile.oob.OobException;
import util.sdk.res.model.Response;

import java.io.UnsupportedEncodingException;

public interface IpmsContentBuilder {

	public Response buildIpmsContent()
			throws UnsupportedEncodingException, OobException;
}
