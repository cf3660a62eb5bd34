/*
 * Builds a three-byte token that ties a token policy to a device fingerprint, and checks a stored
 * token against the current device. Either constructor sets the policy and then calls
 * collectFingerprint, which fills the inherited data buffer once. toBytes packs the policy flags
 * with a two-byte tail of that data. The restoring constructor compares a stored tail with a
 * freshly computed one. Static mix keys, set when the class loads, feed the string helper that
 * builds exception messages.
 */
package util.a.y.fingerprint;

import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintSource;
import com.welrotec.idp.mobile.otp.devicefingerprint.DeviceFingerprintTokenPolicy;

import java.io.IOException;
import java.util.Arrays;

import util.crypto.ByteCipher;
import util.a.y.status.CodecHelper;
import util.fingerprint.DeviceFingerprint;
import util.fingerprint.DeviceInfoCollector;
import com.welrotec.idp.mobile.core.IdpCore;
import util.charmix.CharStateMixer;

public class DeviceFingerprintToken extends DeviceFingerprint
{
	/**
	 * Supplies the fingerprint source and decides whether the tail carries fingerprint bytes.
	 */
	private DeviceFingerprintTokenPolicy policy;
	private byte[] tailBytes = null;

	public DeviceFingerprintToken(DeviceFingerprintTokenPolicy policy) throws DeviceFingerprintException
	{
		if(policy == null)
			throw new IllegalArgumentException(decryptString("", "", '\0', -814277442, "\0\0\0\0").intern());
		
		this.policy = policy;
		
		try 
		{
			collectFingerprint();
		} 
		catch(IOException e) 
		{
			throw new DeviceFingerprintException(3100, e, decryptString("", "", '\0', 532906704, "\0\0\0\0").intern());
		}
	}

	/**
	 * Returns ByteCipher.truncate(data, 2) when the policy is enabled, otherwise two zero bytes.
	 * The result is cached, so collectFingerprint must have set data before the first call.
	 */
	private byte[] fingerprintTail() {
		if (tailBytes == null){
			if (policy.isEnabled()){
				tailBytes = ByteCipher.truncate(data, 2);
			} else {
				tailBytes = new byte[2];
			}
		}
		
		return tailBytes;
	}
		

    /**
     * Clones the key and state, XORs keyMask into key char 0 and adds offset to state char 2. Each
     * output char is the input char XORed with one mixed key char and the three static mix keys,
     * so the output length equals the data length.
     */
    private static String decryptString(String data, String key, char keyMask, int offset, String state)
    {
    	char[] stateChars = state != null? state.toCharArray(): (char[])null,
    			   keyChars = key != null? key.toCharArray(): (char[])null, 
    			   dataChars = data != null? data.toCharArray(): (char[])null,
    			   keyState = keyChars.clone(),
    			   mixState = stateChars.clone();
    	
    	keyState[0] = (char)(keyMask ^ keyState[0]);
    	mixState[2] += (char)offset;
    	
    	int l = dataChars.length;
    	char[] r = new char[l];
    	
    	for(int n = 0; n < l; n++)
    	{
    		CharStateMixer.mixChars(keyState,mixState,n);
    		r[n] = (char)(dataChars[n]^keyState[(n + 3) % 4]^mixLongKey^mixKeyA^mixCharKey);
    	}
     
        return new String(r);
    }

	public byte[] toBytes()
	{
		// Byte 0 holds the policy flags and bytes 1 and 2 hold the tail; the restoring constructor
		// reads this same layout.
		byte[] bs = new byte[3];
		bs[0] = PolicyFlags.toFlags(policy);
		System.arraycopy(fingerprintTail(), 0, bs, 1, 2);
		return bs;
	}

	/**
	 * Runs only while data is null, so later calls keep the first buffer. A
	 * CustomFingerprintSource adds device info only when isCustom returns true; any other source
	 * adds it only when device binding is on.
	 */
	public void collectFingerprint() throws IOException, DeviceFingerprintException
	{
		if (data == null)
        {
            DeviceInfoCollector coll = new DeviceInfoCollector();
            DeviceFingerprintSource source = policy.getSource();
            this.source = source;
            if (source instanceof CustomFingerprintSource)
            {
                if (((CustomFingerprintSource)source).isCustom()){
                    coll.appendDeviceInfo();
                }
            }
            else
            if(IdpCore.isDeviceBinding())
            	coll.appendDeviceInfo();

            writeFingerprint(coll);
            writeCustomData(coll);
            data = coll.getBuffer();
        }		
	}

	/**
	 * The first token byte and the fingerprint rebuild the policy, and the device is fingerprinted
	 * again before the tail check.
	 */
	public DeviceFingerprintToken(byte[] fingerprint, byte[] tokenBytes, boolean enableFingerprintCheck) throws DeviceFingerprintException
	{
		if(tokenBytes.length != 3)
			throw new IllegalArgumentException(decryptString("", "", '\uA5B3', 0, "\0\0\0\0").intern());
		
		policy = PolicyFlags.createPolicy(fingerprint, tokenBytes[0]);
		
		try 
		{
			collectFingerprint();
		}  
		catch(IOException e) 
		{
			throw new DeviceFingerprintException(3100, e, decryptString("", "", '\0', 532906704, "\0\0\0\0").intern());
		}
		
		// Accepts the token when the policy is disabled, when the check is turned off, or when the
		// stored tail matches; otherwise it throws error 3101.
		if(!policy.isEnabled() || !enableFingerprintCheck || Arrays.equals(CodecHelper.copyRange(tokenBytes, 1, 3), fingerprintTail()))
			return;
		else
			throw new DeviceFingerprintException(3101, decryptString("", "", '(', -2061344541, "\0\0\0\0").intern());
	}
	
	 /**
	  * Writes length*3+8 bytes. The first byte is 104 - 4*shift, and each later byte adds the next
	  * table entry plus 3. For example, shift 1 starts at 100.
	  */
	 private static String decodeString(int length, short shift, short startIndex){
		    int size = length * 3 + 8;
		    int k = 104 - shift * 4;
		    byte[] table = mixTable;
		    int j = startIndex + 4;
		    byte[] s = new byte[size];
		    int step = size - 1;
		    int i;
		    int last;
		    decode:
		    {
		        if(table == null) {
		            i = 0;
		            last = step;
		        } else {
		            i = 0;
		            s[i] = (byte)k;
		            j++;
		            if(i == step) break decode;
		            i++;
		            last = step;
		            step = table[j];
		        }
		        while(true) {
		            k = k + step + 3;
		            s[i] = (byte)k;
		            j++;
		            if(i == last) break;
		            i++;
		            step = table[j];
		        }
		    }
		    return new String(s, 0);
	}

	private static byte[] mixTable = null;
	private static int mixIndex;
	
    /**
     * These keys are XORed into every decryptString result, so changing them changes every
     * message.
     */
    public static void resetMixState()
    {
        mixCharKey = '\u8E6E';
        mixKeyA = 0;
        mixLongKey = 0L;
    }
    
    private static void initMixTable()
    {
    	mixTable = new byte[]{};
    	mixIndex = 49;
    }

    private static char mixCharKey;
    private static int mixKeyA;
    private static long mixLongKey;

	 static{
		 // Runs once when the class loads, before any static helper can read the keys or the
		 // table.
		 resetMixState();
		 initMixTable();
	 }
}
