package util.bits;

import java.util.Hashtable;
import util.charmix.TeaCharDecipher;
import util.error.MessageException;
import util.check.BitMixer;

/**
 * Base of a layout whose fields are read from a bit array and described by {@link Descriptor}s.
 *
 */
abstract class Router
{
	//public fields
	public int index;

	//public Routing instantiation
	public Router()
	{
		//default field is -1
		index=-1;
	}

	public abstract int indexOf(String key);
	public abstract BitArray fetch(BitArray bs) throws MessageException;
	public abstract void store(BitArray bs,boolean validate) throws MessageException;
	public abstract int count();
	public abstract void seek(int mode) throws MessageException;

	public int getIndex()
	{
		return index;
	}

	public class Descriptor
	{
		//private classwise fields
		private static char key1,key2,key3,key4;

		//private fields
		private int handle;

		//publicly accessible
		public String name;
		public	int start;
		public int end;
		public Hashtable<Integer,Integer> match;//used for matching
		private int size;

		static
		{
			initKeys();
		}

		//public Descriptor instantiation

		public Descriptor(int start,int end,String name,int size,int[] map)
		{
			//default handle is -1
			this.handle=-1;

			//initialize fields
			this.start=start;
			this.end=end;
			this.name=name;
			this.size=size;

			//instantiate and initialize map, keyed by position
			match=new Hashtable<Integer,Integer>();
			for (int i=0;map!=null&&i<map.length;i++) match.put(i,map[i]);
		}

		//public methods
		public int getHandle()
		{
			return handle;
		}

		public String getName()
		{
			return name;
		}

		public int getStart()
		{
			return start;
		}

		public int getSize()
		{
			return size;
		}

		public	void setHandle(int handle)
		{
			this.handle=handle;
		}

		//forgets the value read, so that the default size stands again
		public void release()
		{
			handle=-1;
		}

		public int mappedValue(int source)
		{
			return match.get(source).intValue();
		}

		public void validate(int source,boolean is_strict) throws MessageException
		{
			if (is_strict)
			{
				//strict: the value has to be one of the mapped values
				if (!match.contains(source))
					throw new MessageException(2,decodeString("").intern()+source+decodeString("").intern()+name);
				return;
			}

			//otherwise the value has to be a mapped key
			if (!match.containsKey(source))
				throw new MessageException(2,decodeString("").intern()+name);
		}

		public	void resolve(BitArray bit_array) throws MessageException
		{
			validate(this.handle=bit_array.getBit(start,end),false);
		}

		public void dump()
		{
			BitMixer.mixWithClass(false,getClass(),
					name+decodeString("").intern()+getStart()
					+decodeString("").intern()+end
					+decodeString("").intern()+handle);
		}

		//private methods

		private static String decodeString(String string)
		{
			char[] data=string!=null?string.toCharArray():null;
			char[] decoded_data=new char[data.length];
			char[] tea_data=new char[2];

			//decipher two chars at a time
			for (int i=0;i<data.length;i+=2)
			{
				tea_data[0]=data[i];
				tea_data[1]=data[i+1];

				TeaCharDecipher.decryptBlock(tea_data,key1,key2,key3,key4);

				decoded_data[i]=tea_data[0];
				decoded_data[i+1]=tea_data[1];
			}

			//the first decoded char holds the length
			return new String(decoded_data,1,decoded_data[0]);
		}

		public static void initKeys()
		{
			key4='\u308e';
			key1='\ub970';
			key3='\u6894';
			key2='\u597e';
		}

	}

}
