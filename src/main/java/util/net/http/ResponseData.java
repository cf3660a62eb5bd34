package util.net.http;

import java.util.HashMap;
import java.util.Map;

public final class ResponseData {
	private final Map<String, String> headers;
	private final int statusCode;
	private final String url;
	private byte[] body = null;
	
	public ResponseData(Map<String, String> m, byte[] responseBody, int s, String url)
	{
		headers = new HashMap<>(m);	// prevent tampering w/the caller's map by making a copy of it.
		statusCode = s;
		this.url = url;
		if(responseBody != null) {
			body = new byte[responseBody.length];
			System.arraycopy(responseBody, 0, body, 0, responseBody.length);		// make a copy
		}
	}

	
	public String getHeader(String name)
	{
		return headers.get(name);
	}
	
	public byte[] getBody() {
		byte[] retvalue = null;
		
		if(body != null) {
			retvalue = new byte[body.length];
			System.arraycopy(body, 0, retvalue, 0, body.length);
		}
		return retvalue;
	}
	
	public Map<String, String> getHeaders()
	{
		// prevent tampering w/our map by the caller, so return a copy of the map
		return new HashMap<>(headers);
	}
	
	public String getUrl() {
		return url;
	}
	
	public int getStatusCode()
	{
		return statusCode;
	}
}
