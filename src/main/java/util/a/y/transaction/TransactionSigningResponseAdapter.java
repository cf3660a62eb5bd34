package util.a.y.transaction;

import com.welrotec.idp.mobile.oob.message.OobTransactionSigningResponse;

import java.lang.reflect.Type;

import util.a.y.dp.l;
import util.a.y.dp.q;
import util.a.y.dp.s;
import util.a.y.dp.t;

public class TransactionSigningResponseAdapter implements q {

	@Override
	public l ˋ(Object src, Type typeOfSrc, t context) {
		// Throws ClassCastException if src is not an OobTransactionSigningResponseValue.
		return this.convert((OobTransactionSigningResponse.OobTransactionSigningResponseValue) src, typeOfSrc, context);
	}
	
	public l convert(OobTransactionSigningResponse.OobTransactionSigningResponseValue src, Type typeOfSrc, t context) {
		Boolean accept = false;
		// Only constant q maps to true; every other value, and null, maps to false.
		if (src == OobTransactionSigningResponse.OobTransactionSigningResponseValue.q) {
			accept = true;
		}
		return new s(accept);
		
	}
}
