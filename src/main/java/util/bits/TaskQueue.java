/*
 * Receives a bit array, checks its size against counts from the parent class, and records how far
 * the last registered descriptor resolved. Every message and name is stored as packed integers and
 * turned back into text at run time by decode or decodeBytes, using the static key tables filled
 * in the static block. store is the main path: it hands the data to the parent, calls a reflected
 * no-argument method for a Class, passes a log string to BitMixer, and then either runs buildChain
 * or throws. count then reports the offset that buildChain has added up.
 */
package util.bits;

import java.util.ArrayList;
import util.charmix.BlockCipher64;
import util.error.MessageException;
import util.check.BitMixer;

class TaskQueue extends KeyProvider {

	private static final int[] delays = new int[] {2, 10, 30, 60};

	/**
	 * Sum of the end values of each resolved descriptor; count returns it instead of the parent's
	 * count.
	 */
	private int position4 = 0;

	private Router.Descriptor defaultEntry =
		new Router.Descriptor(
			-1, 2, decode(
					new int[] {
						695589276,
						1558487650,
						1582802518,
						-557968634,
						1834372247,
						-1253485049,
						-538531895,
						-628938023,
						1715869518,
						513142053,
						-580031725,
						-1352507121,
						2983615,
						-181099644
					}, 26).intern(), -1, delays);

	private ArrayList<Router.Descriptor> entries3 =
		new ArrayList<>();

	public TaskQueue() {
		index = 6;
		// The list is never empty, so buildChain's get(size()-1) has an entry to read.
		entries3.add(defaultEntry);
	}

	// Decodes a string packed as pairs of ints, four chars per block
	private static String decode(int encoded[], int seed){
		char data[] = new char[4];
		char out[] = new char[encoded.length<<1];
		// The cipher works on a copy, so keyTable stays the same between calls.
		int keys[] = keyTable.clone();
		// Each pair of ints gives one block of four 16-bit chars, so 14 ints give 28 chars;
		// encoded must have an even length.
		for(int i = 0;i<encoded.length;i+=2){
			data[0] = (char)((encoded[i]&0xffff0000)>>16);
			data[1] = (char)((encoded[i]&0xffff));
			data[2] = (char)((encoded[i+1]&0xffff0000)>>16);
			data[3] = (char)((encoded[i+1]&0xffff));
			BlockCipher64.encryptBlock(data,keys,false);
			out[(i<<1)+0] = data[0];
			out[(i<<1)+1] = data[1];
			out[(i<<1)+2] = data[2];
			out[(i<<1)+3] = data[3];
		}
		// seed is the real text length inside the padded last block, for example 26 of 28 chars;
		// it must not be more than twice encoded.length.
		return new String(out,0,seed);
	}

	private void buildChain(int size,BitArray data)
		throws MessageException{
		Router.Descriptor scan =
			entries3.get(entries3.size()-1);
		// Only the most recently added descriptor is resolved.
		scan.start = size;
		scan.resolve(data);
		position4 += scan.end;
	}

	public int initPool()
		throws MessageException{
		final int state = decodeString(
				decode(
						new int[] {
							695589276,
							1558487650,
							1582802518,
							-557968634,
							1834372247,
							-1253485049,
							-538531895,
							-628938023,
							1715869518,
							513142053,
							-580031725,
							-1352507121,
							2983615,
							-181099644
						}, 26).intern());

		// Any handle outside 0 to 3 would be past the end of delays, so it is turned into a
		// MessageException instead.
		if(state >= 0 && state <= 3){
			return delays[state];
		}

		throw new MessageException(1,
			decode(new int[] {
				-1860817698,
				996214426,
				-569564597,
				-221717568,
				1642935258,
				727085733,
				-1311269071,
				786029853,
				1446595842,
				-503091301,
				-1098990264,
				489422281,
				269957012,
				1046838197,
				-1920127640,
				532853913
			}, 32).intern());
	}

	@Override
	public void store(BitArray data,boolean e)
		throws MessageException{

		setMode(2);

		try{
			super.store(data,e);
		}catch(MessageException error){
			// The parent's exception is replaced by one with code 1 and this class's own message.
			throw new MessageException(1,
				decode(new int[] {
					-974031576,
					812350308,
					1496885159,
					1404258981,
					807929663,
					462805046,
					-1830563822,
					349271149,
					-744319550,
					-136526278,
					-1866817876,
					1401207634,
					-303726979,
					2010711669
				}, 25).intern());
		}

		setPhase(2);

		// Reflective call on this object; its Class result is the log owner
		Class<?> tempObject;
		try {
			byte b1 = keyBytes[4];
			tempObject = (Class<?>) Object.class.getMethod(
					decodeBytes(b1, (byte) (b1 + 1), keyBytes[4]), (Class<?>[]) null)
					.invoke(this, (Object[]) null);
		} catch(Throwable failure) {
			// Invoke wraps errors thrown by the target method, so the cause is rethrown when there
			// is one.
			Throwable cause = failure.getCause();
			throw sneakyThrow(cause != null ? cause : failure);
		}

		BitMixer.mixWithClass(false,tempObject,decode(
									new int[] {
										1900322174,
										123893108,
										1496885159,
										1404258981,
										-561387044,
										-655745215
									}, 12).intern() + data.toString());

		// Calls super.count() directly, so the position4 override does not affect this sum.
		final int ridx = computeCount() + super.count();

		int rsize = data.getSize() - paddingSize();

		// Accepted only if ridx is less than the full size and equals size minus padding; for
		// example 100 bits with 4 of padding needs ridx 96. With zero padding nothing passes.
		if(ridx != data.getSize())
		{
			if(ridx==rsize){
				buildChain(ridx,data);
				return;
			}
		}

		throw new MessageException(1,
		decode(new int[] {
			1332956433,
			-2028697867,
			-490622917,
			781136685
		}, 5).intern()+data.getSize()+
		decode(new int[] {
			165477680,
			-1285272825,
			872787569,
			-1762115205
		}, 7).intern()
			+ridx
		+ decode(new int[] {
			-394931284,
			1265283812,
			-722270852,
			-1002476622,
			718429542,
			1924959799,
			872787569,
			-1762115205
		}, 15).intern()
		+rsize
		);
	}

	private int decodeString(String str){
		if(str.equalsIgnoreCase(
			decode(
					new int[] {
						695589276,
						1558487650,
						1582802518,
						-557968634,
						1834372247,
						-1253485049,
						-538531895,
						-628938023,
						1715869518,
						513142053,
						-580031725,
						-1352507121,
						2983615,
						-181099644
					}, 26).intern()))
		{
			return defaultEntry.getHandle();
		}
		return -1;
	}

	public static void initKeys4(){
		keyTable  = new int[]
			{791570999, 1914665501, -1030216865, -1936338935, 2075265402, 150440442, -694783341,
			872203651, -1359125333, 506875257, 284398494, 255908884, 238038012, 1932031547, -1820172589,
			-194457491, -1068516206, 911269741} ;
	}

	static {
		// keyBytes and keyTable are declared without initializers, so the values set here stay in
		// place even though the declarations come later.
		initKeys4();
		initTables();
	}

	private static byte[] keyBytes;
	private static int [] keyTable;
	private static void initTables(){
		keyBytes =
			new byte[]
				{
					37, 10, 116,
					115, 0, 17,
					-47, 43, -9, 20,
					2, -5, 20, -9, -35,
					46, -9, 3
				};
	}

	// Builds a string by walking the byte table as running deltas
	private static String decodeBytes(short h,int seed,short l){
		// The output holds l*2+8 bytes, so l of 3 gives 14.
		int size = l*2+8;
		byte[] table = keyBytes;
		int value = h+103;
		int index = 11-seed*7;
		byte b[] = new byte[size];
		int last = size-1;
		int pos = 0;
		if(table == null) {
			value = value + index++ - 2;
		}
		while(true) {
			b[pos] = (byte)(value);
			if(pos == last) {
				// This String constructor uses each byte as the low byte of a char with a zero
				// high byte.
				return new String(b,0);
			}
			pos++;
			byte next = table[index];
			index++;
			// Each table entry, minus 2, is added to the previous value to make the next byte.
			value = value + next - 2;
		}
	}

	@Override
	public int count(){
		return position4;
	}

	/**
	 * The unchecked cast lets any Throwable leave without a throws clause, and the
	 * RuntimeException return type lets callers write throw sneakyThrow(x).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
