/*
 * Builds secret strings from encoded text constants and opens a session that checks a string
 * argument and yields a cipher object. The public methods and the decoder share four static
 * counters (seed, cursor, index, offset). Each call advances them and reduces them modulo 128, so
 * which branch a call takes depends on the calls made before it. The static initializer sets key
 * before any decoding happens.
 */
package util.codec;

import com.welrotec.idp.mobile.core.util.SecureString;
import util.a.y.status.SecureStringImpl;
import util.error.MessageException;

public class SecretFactory {
  /**
   * Mixed into every decoded character; only its low 16 bits survive the char cast.
   */
  private static long key;
  private static int seed=1;
  private static int index;
  private static int offset;
  private static int cursor;

    public static SecureString createSecret() {
        SecureStringImpl f1=new SecureStringImpl(decode("").intern());
        int current=seed;
        int advanced=current+61;
        int wrapped=advanced%128;
        cursor=wrapped;
        int branch;
        l1: {
            if((advanced%2!=0?1:0)==1) {
                int step=(offset%26>>0)*1;
                index=step+23881;
                if(step%2==0) {
                    wrapped+=15;
                    seed=wrapped%128;
                    branch=wrapped%2==0?116:54;
                    break l1;
                }
            }else{
                int step=offset+30-0-1;
                index=step%128;
                if(step%2==0){ wrapped+=15;seed=wrapped%128;branch=wrapped%2==0?116:54;break l1;}
            }
            current+=25;
            cursor=current%128;
            int step=current%2;
            branch=41;
        }
        // Only the 54 outcome returns the secret; it occurs when wrapped plus 15 is odd.
        if(branch==54) {
            return f1;
        } else {
            throw null;
        }
    }

    public static ByteTransform2 openSession(SecureString secureString)throws MessageException {
        int current=seed+49;
        cursor=current%128;
        int parity=current%2;
        int value=index;
        // Uses the identity a+b = (a^b)+((a&b)<<1) to add 0x3c; the next line subtracts one, so
        // offset becomes (index+59)%128, e.g. index 0 gives 59.
        int mixed=(value^0x3c)+((value&0x3c)<<1);
        int inverted=((mixed|0xffffffff)<<1)-~mixed;
        offset=inverted%128;

        int parity2=inverted%2;

        // Compares the argument's text, ignoring case, with a decoded constant; a mismatch throws
        // code 2.
        if(!secureString.toString().equalsIgnoreCase(SecretFactory.decode("").intern())) {
            throw new MessageException(2,secureString+SecretFactory.decode("").intern());
        } else {
            ReflectiveCipher t1=new ReflectiveCipher();
            int next=cursor+11;
            seed=next%128;
            int parity3=next%2;
            int value2=offset;
            int masked=value2&0x4d;
            // Equals (v&0x4d)+(v|0x4d), which is v+77, so offset 59 gives index 8.
            int sum=masked-~-(-(value2^0x4d|masked))-1;
            index=sum%128;
            int parity4=sum%2;
            return t1;
        }
    }
    private static String decode(String s) {
        Object value=s;
        int current=seed+13;
        int wrapped=current%128;
        cursor=wrapped;
        if((current%2!=0?4:62)==62) {
            if((s!=null?0:1)==0) {
                wrapped+=105;
                seed=wrapped%128;
                if(wrapped%2==0) {
                    s.toCharArray();
                    throw null;
                }
                value=s.toCharArray();
            }
            char[] chars=(char[])value;
            // The first character seeds the mask and is dropped, so the result is one character
            // shorter than the input.
            char first=chars[0];
            char[] result=new char[chars.length-1];
            int j=1;
            while(j<chars.length) {
                // Each later character is XORed with its position times the first character and
                // with key.
                result[j-1]=(char)(int)(chars[j]^j*first^key);
                j++;
                int temp=cursor+119;
                seed=temp%128;
                int parity=temp%2;
            }
            return new String(result);
        }
        throw null;
    }

    public static SecureString[] createSecretArray() {
        SecureString[] strings = new SecureString[] { new SecureStringImpl(decode("").intern()) };
        int current=cursor;
        int advanced=current+67;
        int wrapped=advanced%128;
        seed=wrapped;
        int parity=advanced%2;
        int value=offset;
        int masked=value&0x7b;
        // (v&0x7b)+(v|0x7b) equals v+123, so index becomes (offset+123)%128.
        int sum=masked+(value^0x7b|masked);
        index=sum%128;
        if(sum%2!=0) {
            int temp=wrapped+13;
            cursor=temp%128;
            int parity2=temp%2;
            wrapped+=97;
            cursor=wrapped%128;
          if(wrapped%2!=0) {return strings;}
        } else {
            current+=23;
            seed=current%128;
            int temp=current%2;
            return strings;
        }
        throw null;
    }

    public static void initKey() {
        key = 8048717067269229982L;
    }

    static {
        // Runs before any decode call, which depends on key; cursor then becomes (1+123)%128 =
        // 124.
        initKey();


        index = 0;
        offset = 1;
        int temp=seed+123;
        cursor=temp%128;
        int parity=temp%2;
    }
}
