/*
 * Builds a dialog primitive whose reported type is GroupedString and whose description is a
 * decoded prefix joined to the parent description. Static counters are advanced modulo 128 on most
 * calls, and their parity chooses the branch taken in getType, getDescription and rotateString.
 * The static initializer sets shiftKey through initShiftKey before rotateString can use it.
 */
package util.dsformat.primitives;

import com.welrotec.idp.mobile.otp.dsformatting.Primitive;
import com.welrotec.idp.mobile.otp.dsformatting.primitive.GroupedInputDialogPrimitive;
import util.dsformatting.FormatOptions;

public class GroupedInputDialog
    extends DialogPrimitiveBase
    implements GroupedInputDialogPrimitive
{

    // Rolling state counters; some parities deliberately end in an exception
    private static int stateSeed;

    /**
     * Subtracted from every decoded character in rotateString; set once by initShiftKey during
     * class initialization.
     */
    private static int shiftKey;

    private static int flags;

    private static int stateIndex;

    private static int stateNext;

    static
    {
        stateNext = 1;
        initShiftKey();
        flags = 0;
        stateIndex = 1;
        // stateSeed is still at its default 0 here, so next is 63 and stateNext becomes 63; the
        // odd value skips the branch below.
        int next = stateSeed + 63;
        stateNext = next % 128;

        if ( next % 2 == 0 )
        {
            int trap = 73 / 0;
        }
    }

    public GroupedInputDialog( final int min_length, final String dialog_id,
        final int flags, final int group_id, final FormatOptions format_options )
    {
        super( min_length, dialog_id, 0x00, flags, group_id, format_options );
    }

    public static void initShiftKey()
    {
        shiftKey = 0x6A;
    }

    /**
     * Returns the type of this primitive.
     * 
     * @return a primitive type
     */
    @Override
    public Primitive.PrimitiveType getType()
    {
        // The parity of stateSeed plus 125 picks how stateIndex and found are computed;
        // GroupedString comes back only when found is true and stateSeed plus 7 is odd.
        int next = stateSeed + 125;
        int index = next % 128;
        stateNext = index;
        boolean found;

        if ( next % 2 != 0 )
        {
            int sum = flags + 0x59;
            stateIndex = sum % 128;
            found = sum % 2 != 0;
        }
        else
        {
            // While flags keeps the 0 set in the static initializer, the shift count is 0x49 minus
            // 1, or 72, which Java masks to 8; shifted is 0x4900 and stateIndex becomes 0x2480.
            int shifted = ( flags | 0x49 ) << ( ( flags ^ 0x49 ) - 1 );
            stateIndex = shifted >> 1;
            found = shifted * 4 != 0;
        }

        if ( !found )
        {
            stateSeed = ( index + 123 ) % 128;
            throw new NullPointerException();
        }

        int check = stateSeed + 7;
        stateNext = check % 128;

        if ( check % 2 == 0 )
        {
            throw new NullPointerException();
        }

        return Primitive.PrimitiveType.GroupedString;
    }

    /**
     * Returns the parent description preceded by a decoded prefix.
     * 
     * @return the description string
     */
    @Override
    public String getDescription()
    {
        int start = stateSeed + 105;
        stateNext = start % 128;
        // The octal literal 016 gives a rotation of 14 over a 30-character buffer; the decoded
        // prefix is interned before the parent description is appended.
        String description = rotateString( 016, "", 0xCA, 0x1E, true ).intern()
                + super.getDescription();
        int next = stateSeed + 23;
        int index = next % 128;
        stateNext = index;

        if ( next % 2 == 0 )
        {
            int trap = 0 % 0;
        }

        int sum = flags + 0x1d;
        stateIndex = sum % 128;

        if ( sum % 2 != 0 )
        {
            stateSeed = ( index + 29 ) % 128;
        }

        return description;
    }

    // Decodes a shifted, optionally rotated and reversed string
    private static String rotateString( int rotation, String text, int addend, int length, boolean reverse )
    {
        char s[] = null;

        if ( text != null )
        {
            int ss = stateSeed;
            stateNext = ( ss + 43 ) % 128;
            s = text.toCharArray();
        }

        // The output length comes from the length argument, not from text; each output character
        // is the source character plus addend minus shiftKey.
        char s1[] = new char[length];

        for ( int iterator = 0; iterator < length; iterator++ )
        {
            s1[iterator] = s[iterator];
            s1[iterator] += (char)addend;
            s1[iterator] -= (char)shiftKey;
            int ss = stateNext;
            stateSeed = ( ss + 27 ) % 128;
        }

        if ( rotation <= 0 )
        {
        }
        else
        {
            int ss = stateNext;
            stateSeed = ( ss + 119 ) % 128;

            // A positive rotation shifts the buffer left and wraps the first rotation characters
            // to the end, so for length 5 and rotation 2, abcde becomes cdeab.
            char s1Tmp[] = new char[length];
            System.arraycopy( s1, 0, s1Tmp, 0, length );
            System.arraycopy( s1Tmp, 0, s1, length - rotation, rotation );
            System.arraycopy( s1Tmp, rotation, s1, 0, length - rotation );
        }

        // Reversal runs after rotation, so with reverse set the example cdeab ends as baedc.
        if ( reverse )
        {
            int ss = stateNext;
            stateSeed = ( ss + 51 ) % 128;

            char s1Tmp[] = new char[length];

            for ( int i1 = 0; i1 < length; i1++ )
            {
                s1Tmp[i1] = s1[( length - i1 ) - 1];
                int ss1 = stateSeed;
                stateNext = ( ss1 + 57 ) % 128;
            }

            s1 = s1Tmp;
        }

        String s1String = new String( s1 );
        int ss = stateNext;
        stateSeed = ( ss + 97 ) % 128;
        return s1String;
    }
}
