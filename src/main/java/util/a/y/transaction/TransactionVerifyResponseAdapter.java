/*
 * Serializes an OobTransactionVerifyResponseValue for Gson as a JSON boolean instead of its
 * constant name.
 */
package util.a.y.transaction;

import com.welrotec.idp.mobile.oob.message.OobTransactionVerifyResponse;

import java.lang.reflect.Type;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

public class TransactionVerifyResponseAdapter implements JsonSerializer {
	@Override
	public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
		// The cast throws ClassCastException for a source of any other type; null passes the cast
		// and reaches convert.
		return this.convert((OobTransactionVerifyResponse.OobTransactionVerifyResponseValue) src, typeOfSrc, context);
	}
	
	public JsonElement convert(OobTransactionVerifyResponse.OobTransactionVerifyResponseValue src, Type typeOfSrc, JsonSerializationContext context) {
		Boolean accept = false;
		// Only constant JsonSerializer maps to true; every other value, and null, maps to false.
		if(src == OobTransactionVerifyResponse.OobTransactionVerifyResponseValue.q ) {
			accept = true;
		}
		// The result is always a JSON true or false, never a JSON null.
		return new JsonPrimitive(accept);
	}
}
