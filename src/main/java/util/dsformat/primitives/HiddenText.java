/*
 * Builds a hidden text primitive that reports the SecureString type and the TextFormat.r format,
 * and checks input length before handing the input to BaseTextPrimitive. assertInputData copies
 * the secure input into bytes, checks those bytes against the minimum and maximum lengths, and
 * passes a new SecureStringImpl built from the same bytes to the superclass check. decryptString
 * supplies the messages for length failures, and buildKeyString supplies the method name for a
 * reflective call. resetKeys and initKeyBytes set the static key fields during class
 * initialization, and the parity of static counters kept modulo 128 selects branches.
 */
package util.dsformat.primitives;

import com.welrotec.idp.mobile.core.util.SecureString;
import com.welrotec.idp.mobile.otp.dsformatting.DsDataFormatException;
import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.TextPrimitive;
import com.welrotec.idp.mobile.otp.dsformatting.primitive.HiddenTextPrimitive;
import util.charmix.CharStateMixer;
import util.dsformatting.BaseTextPrimitive;
import util.a.y.status.SecureStringImpl;

public class HiddenText
    extends BaseTextPrimitive
    implements HiddenTextPrimitive
{

    /**
     * Subtracted from or XORed into each decoded character in decryptString; set by resetKeys.
     */
    private static char xorKeyChar;

    /**
     * Combined by XOR with each character in both decryptString formulas; set by resetKeys.
     */
    private static int xorKeyInt;

    /**
     * Source of the per-step deltas that buildKeyString reads; replaced with a new array by
     * initKeyBytes.
     */
    private static byte keyBytes[];

    private static int keyOffset;

    /**
     * Added to or XORed into each decoded character in decryptString; set by resetKeys.
     */
    private static long keyLong;

    // Rolling state counters; some parities deliberately end in an exception
    private static int stateSeed;

    private static int stateIndex;

    private static int stateCounter;

    private static int stateNext;

    static
    {
        stateNext = 1;
        keyBytes = null;
        // resetKeys runs before initKeyBytes, so the character keys are already fixed when
        // keyBytes is assigned.
        resetKeys();
        initKeyBytes();
        stateIndex = 0;
        stateCounter = 1;
        int next = stateSeed + 73;
        stateNext = next % 128;
    }

    public HiddenText( String label, int minLength, int maxLength )
    {
        super( 225, label, minLength, maxLength );
    }

    /**
     * Returns the type of this primitive.
     *
     * @return a primitive type
     */
    @Override
    public Primitive.PrimitiveType getType()
    {
        // stateSeed and stateCounter both advance here; SecureString is returned when stateIndex
        // plus 109 is odd.
        int next = stateSeed + 119;
        int seed = next % 128;
        stateNext = seed;
        int step = stateIndex + 109;
        stateCounter = step % 128;

        if ( step % 2 == 0 )
        {
            stateSeed = ( seed + 93 ) % 128;
            int trap = 70 / 0;
        }

        return Primitive.PrimitiveType.SecureString;
    }

    /**
     * Returns the format of this text, which is r.
     */
    @Override
    public TextPrimitive.TextFormat getTextFormat()
    {
        // On the direct path TextFormat.r is returned when stateNext plus 11 is even; the other
        // path returns it only after a reflective call on Object, using a method name from
        // buildKeyString.
        stateIndex = ( stateCounter + 9 ) % 128;
        TextPrimitive.TextFormat format = TextPrimitive.TextFormat.r;
        int step = stateCounter + 19;
        stateIndex = step % 128;
        boolean direct = true;

        if ( step % 2 != 0 )
        {
            int next = stateSeed + 63;
            stateNext = next % 128;

            if ( next % 2 != 0 )
            {
                direct = false;
            }
        }
        else
        {
            int next = stateNext + 39;
            stateSeed = next % 128;
        }

        if ( direct )
        {
            int next = stateNext + 11;
            stateSeed = next % 128;

            if ( next % 2 == 0 )
            {
                return format;
            }

            throw new NullPointerException();
        }

        int next = stateNext + 43;
        stateSeed = next % 128;

        // Reflective call through a decoded method name; its result is unused
        try
        {
            ((Integer) Object.class.getMethod( buildKeyString( -1, (byte) 0, (byte) 0 ), (Class<?>[]) null )
                .invoke( null, (Object[]) null )).intValue();
        }
        catch ( Throwable e )
        {
            // Method.invoke wraps failures of the invoked method in InvocationTargetException, so
            // its cause is rethrown unwrapped when present; any other throwable, such as
            // NoSuchMethodException, is rethrown as it is.
            Throwable cause = e.getCause();
            throw HiddenText.<RuntimeException>rethrowUnchecked( cause != null ? cause : e );
        }

        return format;
    }

    @Override
    public void assertInputData( SecureString data )
    {
        int next = stateSeed + 75;
        stateNext = next % 128;
        // The input is copied to bytes once, and both the length check and the superclass check
        // work on that copy rather than on data.
        byte bytes[] = data.toByteArray();
        checkInputLength( bytes );
        super.assertInputData( new SecureStringImpl( bytes, false ) );
        int step = stateNext + 45;
        stateSeed = step % 128;
        int sum = stateIndex + 0x49;
        stateCounter = sum % 128;
    }

    /**
     *  Verify the input length
     *
     */
    private void checkInputLength( byte input[] )
    {
        int step = stateCounter + 73;
        stateIndex = step % 128;

        if ( step % 2 != 0 )
        {
            int length = input.length;
            getMinimumInputLength();
            throw new NullPointerException();
        }

        // Both bounds are inclusive. With a minimum of 4 and a maximum of 8, lengths 4 through 8
        // pass, 3 fails this check and 9 the next, and each message ends with the limit that was
        // broken.
        if ( input.length < getMinimumInputLength() )
        {
            throw new DsDataFormatException( decryptString( "", "", '\0', 901711320, "\0\0\0\0" ).intern()
                + getMinimumInputLength() );
        }

        if ( input.length > getMaximumInputLength() )
        {
            throw new DsDataFormatException( decryptString( "", "", '\u6370', 0, "\0\0\0\0" ).intern()
                + getMaximumInputLength() );
        }

        int next = stateNext + 7;
        int seed = next % 128;
        stateSeed = seed;

        if ( next % 2 != 0 )
        {
            stateIndex = 0;
            return;
        }

        int sum = stateCounter + 0x79;
        stateIndex = sum % 128;

        if ( sum % 2 == 0 )
        {
            return;
        }

        stateNext = ( seed + 115 ) % 128;
        int trap = 41 / 0;
    }

    // Decodes an obfuscated string
    private static String decryptString( String text, String mask, char xorChar, int addend, String keySource )
    {
        int next = stateSeed + 99;
        stateNext = next % 128;

        if ( next % 2 == 0 )
        {
            throw new NullPointerException();
        }

        char key[] = null;

        if ( keySource != null )
        {
            key = keySource.toCharArray();
        }

        char data[] = null;

        if ( mask != null )
        {
            int step = stateNext + 1;
            stateSeed = step % 128;

            if ( step % 2 != 0 )
            {
                throw new NullPointerException();
            }

            data = mask.toCharArray();
        }

        char source[] = null;
        if ( text != null )
        {
            source = text.toCharArray();
            int step = stateSeed + 63;
            stateNext = step % 128;
        }

        // The mask and key characters are copied, then the mask's first character is XORed with
        // xorChar and the key's third character is raised by addend before any character is
        // decoded.
        char d1[] = data.clone();
        char k1[] = key.clone();
        d1[0] ^= xorChar;
        k1[2] += addend;
        char result[] = new char[source.length];

        // CharStateMixer.mixChars gets both copies and the position before each step. An odd
        // stateNext plus 119 uses the masked additive formula and jumps 55 positions; an even one
        // uses the XOR formula and moves on by one.
        for ( int i = 0; i < result.length; )
        {
            int step = stateNext + 119;
            stateSeed = step % 128;
            CharStateMixer.mixChars( d1, k1, i );

            if ( step % 2 != 0 )
            {
                result[i] = (char)(int)( ( ( ( source[i] & d1[( i >> 4 ) / 3] ) + keyLong ) ^ xorKeyInt ) - xorKeyChar );
                i += 55;
            }
            else
            {
                result[i] = (char)(int)( source[i] ^ d1[( i + 3 ) % 4] ^ keyLong ^ xorKeyInt ^ xorKeyChar );
                i++;
            }
        }

        return new String( result );
    }

    public static void resetKeys()
    {
        xorKeyChar = '\0';
        xorKeyInt = -449743035;
        keyLong = 0L;
    }

    private static void initKeyBytes()
    {
        // The parity of stateNext plus 11 chooses keyOffset, 112 when odd and 94 when even;
        // keyBytes gets a new array in both cases.
        int seed = stateNext;
        int next = seed + 11;
        stateSeed = next % 128;

        if ( next % 2 != 0 )
        {
            keyBytes = new byte[]{};
            keyOffset = 112;
        }
        else
        {
            keyBytes = new byte[]{};
            keyOffset = 94;
        }

        seed += 23;
        stateSeed = seed % 128;

        if ( seed % 2 == 0 )
        {
            return;
        }

        throw new NullPointerException();
    }

    /**
     * Emits one byte per position. The first byte is derived from start, each later byte is the
     * previous value minus the next keyBytes entry plus 3, and the loop stops once position equals
     * last.
     */
    private static String buildKeyString( int offset, byte start, byte size )
    {
        int next = stateSeed + 15;
        int seed = next % 128;
        stateNext = seed;
        int value;
        int index;
        byte source[];
        byte output[];
        int last;

        if ( next % 2 != 0 )
        {
            // On this path the buffer holds 4 times size plus 8 bytes and last is its final index,
            // so size 2 gives 16 bytes at positions 0 to 15. Index starts at offset plus 4 and is
            // incremented before each read, so the first delta comes from keyBytes at offset plus
            // 5.
            int length = size * 4 + 8;
            value = start * 2 + 104;
            index = offset + 4;
            source = keyBytes;
            output = new byte[length];
            last = length - 1;
        }
        else
        {
            int length = 2 % size + 28;
            value = ( 2 << start ) + 122;
            index = offset + 123;
            source = keyBytes;
            output = new byte[length];
            last = length + 111;
        }

        if ( source == null )
        {
            seed += 5;
            stateSeed = seed % 128;

            if ( seed % 2 != 0 )
            {
                int trap = 51 / 0;
            }

            value = last - index + 3;
        }

        for ( int position = 0; ; position++ )
        {
            output[position] = (byte) value;

            if ( position == last )
            {
                // The hibyte constructor with 0 makes each char equal its byte read as unsigned,
                // from 0 to 255.
                String result = new String( output, 0 );
                int step = stateSeed + 119;
                stateNext = step % 128;

                if ( step % 2 != 0 )
                {
                    return result;
                }

                throw new NullPointerException();
            }

            index++;
            byte delta = source[index];
            int step = stateNext + 5;
            stateSeed = step % 128;
            value = value - delta + 3;
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts the throw
     * without a throws clause, and the unchecked cast lets any Throwable, checked or not, leave
     * unwrapped. The RuntimeException return type lets callers write throw in front of the call.
     */
    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException rethrowUnchecked( Throwable thrown ) throws T
    {
        throw (T) thrown;
    }
}
