package util.nativebridge;

import com.sun.jna.Memory;
import com.sun.jna.Native;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

// Keeps JNA-backed native blocks and moves strings and bytes through them.
public class NativeBuffer4 {
   // The rolling counters below only pick branches; an odd or even value may lead to a deliberate failure.
   private static int  callCounter    = 1;
   private static char[] charTable;
   private static long xorKey;
   private static int stateA;
   private static int stateB;
   private static int stateC;
   public static String libName;
   private static int offsetA;
   private static int      offsetB;
   private static int offsetC;
   private static int      offsetD;
   private static int offsetE;
   private static int      offsetF;
   private static int offsetG;
   private static int offsetH;
   private int        sizeHint  = 0;
   private NativeBlock       primary   = null;
   private NativeBlock       secondary = null;
   private NativeBlock       tertiary  = null;
   private int        length   = 0;
   private NativeBlock       buffer            = null;
   private NativeBlock       tempBuffer        = null;
   private NativeBlock       auxBuffer         = null;
   private int        count              = 0;
   private NativeBlock       outBuffer         = null;
   private NativeBlock       outTemp           = null;
   private NativeBlock       outAux            = null;
   private NativeBlock       scratch           = null;
   private NativeBlock       scratchAux        = null;
   private NativeBlock       scratchTwo        = null;

   static {
      initTables();
      int mix = callCounter + 3;
      stateA = mix % 128;
      int mix1 = mix % 2;
      int trap = 0;
      stateB = 0;
      stateC = 1;
      libName = new String(decodeString(159, '\uf687', 45).intern());
      offsetA = 123;
      offsetB = 92;
      offsetC = 123;
      offsetD = 100;
      offsetE = 109;
      offsetF = 78;
      offsetG = 133;
      offsetH = 98;
      int mix3 = stateC + 124 - 1;
      stateB = mix3 % 128;
      if (mix3 % 2 != 0) {
         int mix4 = callCounter + 91;
         stateA = mix4 % 128;
         int mix5 = mix4 % 2;
         trap = 1;
      } else {
         int mix4 = callCounter + 67;
         stateA = mix4 % 128;
         int mix5 = mix4 % 2;
      }
      if (trap != 0) {
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      }
   }

   // Packs the seed into a long-sized block after scrambling its bytes with a rolling mask.
   private NativeBlock allocLongA(long seed) {
      try {
         int mix = stateA + 89;
         callCounter = mix % 128;
         int mix1 = mix % 2;
         int mask = 530201681;
         Class<Long> longType;
         NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
         byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
         int mix3 = stateB;
         int mix4 = mix3 & 7;
         int mix5 = ((mix3 | 7) & ~mix4) - ~-(-(mix4 << 1)) - 1;
         stateC = mix5 % 128;
         int mix6 = mix5 % 2;
         int trap = 0;
         int index = 0;
         while (true) {
            if ((index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 0 : 1) != 0) {
               int mix9 = stateB;
               int mix10 = ((mix9 | 0x1b) << 1) - (mix9 ^ 0x1b);
               stateC = mix10 % 128;
               int mix11 = mix10 % 2;
               int scrambleIndex = 0;
               while (true) {
                  int mix13;
                  if (scrambleIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                     mix13 = 0;
                  } else {
                     int mix14 = stateA + 1;
                     int mix15 = callCounter = mix14 % 128;
                     int mix16 = mix14 % 2;
                     int mix17 = mix15 + 117;
                     stateA = mix17 % 128;
                     int mix18 = mix17 % 2;
                     mix13 = 1;
                  }
                  if (mix13 != 1) {
                     int mix14 = stateC;
                     int mix15 = mix14 & 0x55;
                     int mix16 = -(-(mix14 ^ 0x55 | mix15));
                     int mix17 = (mix15 ^ mix16) + ((mix16 & mix15) << 1);
                     stateB = mix17 % 128;
                     int mix18 = mix17 % 2;
                     int mix19 = bytes[scrambleIndex] & 0xff;
                     int mix20 = mix19 & 0;
                     int mix21 = ~mix19 & ~0;
                     byte current = bytes[scrambleIndex];
                     byte maskByte = (byte) (mask & 0xff);
                     bytes[scrambleIndex] = (byte) (~current & maskByte | ~maskByte & current);
                     Class<Integer> intType = int.class;
                     int mix22 = mask << scrambleIndex % (Native.getNativeSize(intType) * 8);
                     int mix23 = Native.getNativeSize(intType) * 8 - 0;
                     int mix24 = (mix23 & ~0) + (mix23 | 0xffffffff);
                     int mix25 = -(scrambleIndex % (Native.getNativeSize(intType) * 8));
                     int mix26 = mask >>> ((mix24 | mix25) << 1) - (mix25 ^ mix24);
                     int mix27 = mix22 & mix26;
                     mask = ((mix26 | mix22) & ~mix27 | mix27) * (mix21 & mix20 | mix20 ^ mix21);
                     scrambleIndex = (scrambleIndex & 1) - ~(scrambleIndex | 1) - 1;
                     int mix28 = stateA + 19;
                     callCounter = mix28 % 128;
                     int mix29 = mix28 % 2;
                     int mix30 = stateC;
                     int mix31 = (mix30 | 0x41) << 1;
                     int mix32 = -(mix30 ^ 0x41);
                     int mix33 = ((mix31 | mix32) << 1) - (mix32 ^ mix31);
                     stateB = mix33 % 128;
                     int mix34 = mix33 % 2;
                     continue;
                  }
                  int mix14 = stateB;
                  int mix15 = (mix14 ^ 0x23) + ((mix14 & 0x23) << 1);
                  stateC = mix15 % 128;
                  int mix16 = mix15 % 2;
                  int packIndex = 0;
                  long packed = 0L;
                  while (true) {
                     Class<Long> longClass = long.class;
                     if ((packIndex < Native.getNativeSize(longClass) / Native.getNativeSize(byte.class) ? 35 : 43) != 43) {
                        int mix18 = stateB;
                        int mix19 = (mix18 & 0x30) + (mix18 | 0x30);
                        int mix20 = ~mix19 + ((mix19 & ~0) << 1);
                        stateC = mix20 % 128;
                        int mix21 = mix20 % 2;
                        packed |= (long) (bytes[packIndex] & 0xff) << packIndex * 8;
                        int mix22 = packIndex & 1;
                        int mix23 = packIndex ^ 1 | mix22;
                        packIndex = ((mix22 | mix23) << 1) - (mix23 ^ mix22);
                        int mix24 = ((mix18 | 0x1e) << 1) - (mix18 ^ 0x1e) - 1;
                        stateC = mix24 % 128;
                        if (mix24 % 2 == 0) {
                           int mix25 = stateA + 27;
                           callCounter = mix25 % 128;
                           int mix26 = mix25 % 2;
                        }
                        continue;
                     }
                     int mix18 = stateA + 49;
                     callCounter = mix18 % 128;
                     int mix19 = mix18 % 2;
                     try {
                        Object[] args = new Object[2];
                        args[1] = packed;
                        args[0] = 0L;
                        NativeBlock.class.getMethod(decodeString(0, '\u0000', 7).intern(), longClass, longClass).invoke(block, args);
                     } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw ex;
                     }
                     int mix20 = stateB + 79;
                     stateC = mix20 % 128;
                     if (mix20 % 2 != 0) {
                        int mix21 = callCounter + 115;
                        stateA = mix21 % 128;
                        if ((mix21 % 2 != 0 ? 14 : 92) != 92) {
                           trap = 1;
                        }
                     } else {
                        trap = 1;
                     }
                     if (trap != 1) {
                        return block;
                     }
                     try {
                        throw null;
                     } catch (Throwable ex) {
                        throw ex;
                     }
                  }
               }
            }
            int mix9 = stateB;
            int mix10 = mix9 & 0xf;
            int mix11 = (mix9 ^ 0xf | mix10) << 1;
            int mix12 = -(~mix10 & (mix9 | 0xf));
            int mix13 = ((mix11 | mix12) << 1) - (mix11 ^ mix12);
            stateC = mix13 % 128;
            if ((mix13 % 2 == 0 ? 10 : 95) != 95) {
               bytes[index] = (byte) (int) ((seed | 255L >> index / 30) << (index << 27));
               int mix14 = index & 0xa;
               int mix15 = mix14 + (index ^ 0xa | mix14);
               int mix16 = mix15 & ~0x52 | ~mix15 & 0x52;
               int mix17 = (0x52 & mix15) << 1;
               index = ((mix16 | mix17) << 1) - (mix17 ^ mix16);
            } else {
               int mix14 = index * 8;
               bytes[index] = (byte) (int) ((seed & 255L << mix14) >> mix14);
               int mix15 = index & 1;
               index = mix15 - ~(index ^ 1 | mix15) - 1;
            }
            mix9 += 65;
            int mix14 = mix9 - 1;
            int mix15 = ((mix14 | 0xffffffff) << 1) - ~mix14;
            stateC = mix15 % 128;
            int mix16 = mix15 % 2;
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private NativeBlock allocLongB(long seed) {
      try {
         int mix = callCounter + 5;
         stateA = mix % 128;
         int mix1 = mix % 2;
         int mask = 2097268233;
         Class<Long> longType;
         NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
         byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
         int mix3 = stateC;
         int mix4 = mix3 & 0x3f;
         int mix5 = mix3 ^ 0x3f | mix4;
         int mix6 = (mix4 ^ mix5) + ((mix5 & mix4) << 1);
         stateB = mix6 % 128;
         int mix7 = mix6 % 2;
         int index = 0;
         while (true) {
            int mix9;
            if (index < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
               int mix10 = stateA + 115;
               callCounter = mix10 % 128;
               mix9 = mix10 % 2 == 0 ? 114 : 2;
            } else {
               mix9 = 67;
            }
            if (mix9 != 67) {
               int mix10 = stateC;
               int mix11 = ((mix10 | 0x2d) << 1) - (mix10 ^ 0x2d);
               int mix12 = mix11 % 128;
               stateB = mix12;
               int mix13 = mix11 % 2;
               int mix14 = index * 8;
               bytes[index] = (byte) (int) ((seed & 255L << mix14) >> mix14);
               int mix15 = index & ~0x17;
               int mix16 = mix15 - ~-(-(index ^ 0xffffffe8 | mix15)) - 1;
               int mix17 = mix16 & ~0x19 | ~mix16 & 0x19;
               int mix18 = (mix16 & 0x19) << 1;
               index = ((mix17 & mix18) << 1) + (mix17 ^ mix18);
               int mix19 = stateA;
               int mix20 = mix19 + 61;
               callCounter = mix20 % 128;
               if ((mix20 % 2 == 0 ? 1 : 0) != 0) {
                  int mix21 = (mix12 | 0xffffff8f) % (mix12 & ~0x70) - 0;
                  stateC = mix21 - 6198;
                  if (mix21 << 3 == 0) {
                     continue;
                  }
               } else {
                  int mix21 = (mix12 & 0x5c) + (mix12 | 0x5c) - 1;
                  stateC = mix21 % 128;
                  if (mix21 % 2 == 0) {
                     continue;
                  }
               }
               mix19 += 123;
               callCounter = mix19 % 128;
               int mix21 = mix19 % 2;
               continue;
            }
            int mix10 = stateA;
            int mix11 = mix10 + 41;
            callCounter = mix11 % 128;
            int mix12 = mix11 % 2;
            int mix13 = stateB;
            int mix14 = mix13 & 5;
            int mix15 = (mix13 ^ 5 | mix14) << 1;
            int mix16 = -((mix13 | 5) & ~mix14);
            int mix17 = (mix15 & mix16) + (mix16 | mix15);
            stateC = mix17 % 128;
            if (mix17 % 2 == 0) {
               mix10 += 31;
               callCounter = mix10 % 128;
               int mix18 = mix10 % 2;
            }
            int scrambleIndex = 0;
            while (true) {
               int mix19;
               if (scrambleIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
                  mix19 = 61;
               } else {
                  int mix20 = stateA + 93;
                  callCounter = mix20 % 128;
                  int mix21 = mix20 % 2;
                  mix19 = 86;
               }
               if (mix19 != 86) {
                  int mix20 = stateB;
                  int mix21 = (mix20 ^ 0xd) + ((mix20 & 0xd) << 1);
                  stateC = mix21 % 128;
                  int mix22 = mix21 % 2;
                  int mix23 = ~(bytes[scrambleIndex] & 0xff);
                  bytes[scrambleIndex] ^= (byte) (mask & 0xff);
                  Class<Integer> intType = int.class;
                  int mix24 = mask << scrambleIndex % (Native.getNativeSize(intType) * 8);
                  int mix25 = Native.getNativeSize(intType) * 8;
                  int mix26 = mix25 & ~0;
                  int mix27 = (mix25 | 0xffffffff) & ~mix26;
                  int mix28 = -(-(mix26 << 1));
                  int mix29 = (mix27 & mix28) + (mix27 | mix28);
                  int mix30 = -(scrambleIndex % (Native.getNativeSize(intType) * 8));
                  int mix31 = mask >>> ((mix29 | mix30) << 1) - (mix30 ^ mix29);
                  int mix32 = ~mix31 & mix24 | ~mix24 & mix31;
                  int mix33 = mix31 & mix24;
                  mask = (mix33 & mix32 | mix32 ^ mix33) * mix23;
                  scrambleIndex++;
                  int mix34 = stateC + 10;
                  int mix35 = (mix34 & ~0) + (mix34 | 0xffffffff);
                  stateB = mix35 % 128;
                  int mix36 = mix35 % 2;
                  continue;
               }
               int mix20 = stateB + 71;
               stateC = mix20 % 128;
               int mix21 = mix20 % 2;
               int packIndex = 0;
               long packed = 0L;
               while (true) {
                  Class<Long> longClass = long.class;
                  int mix23;
                  if (packIndex < Native.getNativeSize(longClass) / Native.getNativeSize(byte.class)) {
                     mix23 = 1;
                  } else {
                     int mix24 = callCounter + 71;
                     stateA = mix24 % 128;
                     int mix25 = mix24 % 2;
                     mix23 = 0;
                  }
                  if (mix23 != 1) {
                     try {
                        Object[] args = new Object[2];
                        args[1] = packed;
                        args[0] = 0L;
                        NativeBlock.class.getMethod(decodeString(0, '\u0000', 7).intern(), longClass, longClass).invoke(block, args);
                     } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw ex;
                     }
                     int mix24 = stateC + 25;
                     stateB = mix24 % 128;
                     int mix25 = mix24 % 2;
                     return block;
                  }
                  int mix24 = stateC;
                  int mix25 = (mix24 & ~3 | ~mix24 & 3) - ~-(-((mix24 & 3) << 1)) - 1;
                  stateB = mix25 % 128;
                  if (mix25 % 2 != 0) {
                     int mix26 = stateA + 121;
                     callCounter = mix26 % 128;
                     int mix27 = mix26 % 2;
                  }
                  packed |= (long) (bytes[packIndex] & 0xff) << packIndex * 8;
                  int mix26 = packIndex & ~0x55;
                  int mix27 = -(-(packIndex ^ 0xffffffaa | mix26));
                  int mix28 = (mix26 & mix27) + (mix27 | mix26);
                  int mix29 = mix28 & 0x57;
                  int mix30 = -(-(mix28 ^ 0x57 | mix29));
                  packIndex = ((mix29 | mix30) << 1) - (mix29 ^ mix30);
                  int mix31 = callCounter + 95;
                  stateA = mix31 % 128;
                  int mix32 = mix31 % 2;
                  int mix33 = mix24 & 0x65;
                  int mix34 = (mix24 ^ 0x65 | mix33) << 1;
                  int mix35 = -((mix24 | 0x65) & ~mix33);
                  int mix36 = ((mix34 | mix35) << 1) - (mix35 ^ mix34);
                  stateB = mix36 % 128;
                  int mix37 = mix36 % 2;
               }
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public int readInt() throws IOException {
      try {
         String typeName = decodeString(7, '\u0000', 19).intern();
         int mix = stateA;
         int mix1 = mix + 95;
         int mix2 = mix1 % 128;
         callCounter = mix2;
         int mix3 = mix1 % 2;
         int mix4 = stateB;
         int mix5 = mix4 & 0xf;
         int mix6 = ~mix5 & (mix4 | 0xf);
         int mix7 = -(-(mix5 << 1));
         int mix8 = (mix6 ^ mix7) + ((mix7 & mix6) << 1);
         stateC = mix8 % 128;
         int mix9 = mix8 % 2;
         int mix10 = 54;
         if ((mix9 == 0 ? 54 : 72) == 72) {
            NativeBlock current = tertiary;
            int mix11 = 21;
            if (current != null) {
               mix2 += 45;
               stateA = mix2 % 128;
               int mix12 = mix2 % 2;
               mix10 = 21;
            } else {
               mix += 75;
               callCounter = mix % 128;
               int mix12 = mix % 2;
            }
            if (mix10 == 21) {
               int mix12 = mix4 ^ 0x7b;
               int mix13 = -(-((mix4 & 0x7b) << 1));
               int mix14 = (mix12 ^ mix13) + ((mix12 & mix13) << 1);
               stateC = mix14 % 128;
               if ((mix14 % 2 == 0 ? 0 : 1) == 0) {
                  try {
                     throw null;
                  } catch (Throwable ex) {
                     throw ex;
                  }
               }
               if ((auxBuffer != null ? 16 : 17) != 17) {
                  int mix15 = (mix4 & ~0x7b | ~mix4 & 0x7b) + ((0x7b & mix4) << 1);
                  int mix16 = mix15 % 128;
                  stateC = mix16;
                  int mix17 = mix15 % 2;
                  if (outAux != null) {
                     int mix18 = mix16 & 7;
                     int mix19 = ((mix16 ^ 7 | mix18) << 1) - ~-(~mix18 & (mix16 | 7)) - 1;
                     stateB = mix19 % 128;
                     int mix20 = mix19 % 2;
                     int mix21 = mix16 & 0x17;
                     int mix22 = mix21 + (mix16 ^ 0x17 | mix21);
                     stateB = mix22 % 128;
                     int mix23 = mix22 % 2;
                     NativeBlock oldScratch = scratch;
                     if ((oldScratch != null ? 97 : 28) == 97) {
                        int mix24 = (mix16 ^ 0x1b) + ((mix16 & 0x1b) << 1);
                        stateB = mix24 % 128;
                        Throwable failure;
                        if ((mix24 % 2 != 0 ? 98 : mix11) == 98) {
                           try {
                              oldScratch.dispose();
                           } catch (Throwable ex) {
                              failure = ex;
                              scratch = null;
                              throw failure;
                           }
                           scratch = null;
                           try {
                              throw null;
                           } catch (Throwable ex) {
                              throw ex;
                           }
                        }
                        try {
                           oldScratch.dispose();
                        } catch (Throwable ex) {
                           failure = ex;
                           scratch = null;
                           throw failure;
                        }
                        scratch = null;
                        int mix25 = stateB;
                        int mix26 = (mix25 ^ 9 | mix25 & 9) << 1;
                        int mix27 = -(~mix25 & 9 | mix25 & ~9);
                        int mix28 = (mix26 ^ mix27) + ((mix27 & mix26) << 1);
                        stateC = mix28 % 128;
                        int mix29 = mix28 % 2;
                     }
                     int mix24;
                     int mix25;
                     scratch = new NativeBlock((((mix24 = Native.getNativeSize(int.class) * 1) | (mix25 = -(-offsetG))) << 1)
                           - (mix24 ^ mix25));
                     NativeBlock oldScratchAux = scratchAux;
                     if ((oldScratchAux != null ? 95 : 99) != 99) {
                        int mix26 = stateC;
                        int mix27 = (mix26 & 0x37) - ~(mix26 | 0x37) - 1;
                        stateB = mix27 % 128;
                        int mix28 = mix27 % 2;
                        try {
                           oldScratchAux.dispose();
                        } finally {
                           scratchAux = null;
                        }
                        int mix29 = stateC;
                        int mix30 = ((mix29 ^ 0x43 | mix29 & 0x43) << 1) - (~mix29 & 0x43 | mix29 & ~0x43);
                        stateB = mix30 % 128;
                        int mix31 = mix30 % 2;
                     }
                     Class longClass;
                     NativeBlock newScratchAux = scratchAux = new NativeBlock(Native.getNativeSize(longClass = long.class) * 1);
                     NativeBlock sizeBlock = scratch;
                     long longValue;
                     try {
                        Object[] args = {sizeBlock};
                        longValue = (Long) Class.forName(typeName)
                              .getMethod(decodeString(26, '\u0000', 11).intern(), Class.forName(typeName)).invoke(null, args);
                     } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw ex;
                     }
                     long address = longValue + offsetH;
                     Object pointer;
                     try {
                        Object[] args = {address};
                        pointer = Class.forName(typeName).getDeclaredConstructor(longClass).newInstance(args);
                     } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw ex;
                     }
                     try {
                        Object[] args = new Object[2];
                        args[1] = pointer;
                        args[0] = 0L;
                        NativeBlock.class.getMethod(decodeString(37, '\u0000', 10).intern(), longClass, Class.forName(typeName)).invoke(newScratchAux, args);
                     } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw ex;
                     }
                     NativeBlock oldScratchTwo = scratchTwo;
                     if ((oldScratchTwo != null ? 19 : 33) != 33) {
                        int mix26 = stateC;
                        int mix27 = mix26 & 0x5f;
                        int mix28 = ((0x5f | mix26) & ~mix27) + (mix27 << 1);
                        stateB = mix28 % 128;
                        int mix29;
                        if (mix28 % 2 != 0) {
                           int mix30 = stateA + 33;
                           callCounter = mix30 % 128;
                           int mix31 = mix30 % 2;
                           mix29 = 3;
                        } else {
                           int mix30 = stateA + 83;
                           callCounter = mix30 % 128;
                           int mix31 = mix30 % 2;
                           mix29 = 6;
                        }
                        Throwable failure;
                        if (mix29 == 3) {
                           try {
                              oldScratchTwo.dispose();
                           } catch (Throwable ex) {
                              failure = ex;
                              scratchTwo = null;
                              throw failure;
                           }
                           scratchTwo = null;
                           try {
                              throw null;
                           } catch (Throwable ex) {
                              throw ex;
                           }
                        }
                        try {
                           oldScratchTwo.dispose();
                        } catch (Throwable ex) {
                           failure = ex;
                           scratchTwo = null;
                           throw failure;
                        }
                        scratchTwo = null;
                     }
                     NativeBlock sizeHolder = scratchAux;
                     long longValue1;
                     try {
                        Object[] args = {sizeHolder};
                        longValue1 = (Long) Class.forName(typeName)
                              .getMethod(decodeString(26, '\u0000', 11).intern(), Class.forName(typeName)).invoke(null, args);
                     } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw ex;
                     }
                     NativeBlock header = scratchTwo = allocLongC(longValue1);
                     NativeCalls.call(header, tertiary, auxBuffer, outAux);
                     NativeBlock result = scratch;
                     long offset = offsetH;
                     int intValue;
                     try {
                        Object[] args = {offset};
                        intValue = (Integer) NativeBlock.class.getMethod(decodeString(153, '\u405c', 6).intern(), longClass)
                              .invoke(result, args);
                     } catch (Throwable ex) {
                        Throwable cause = ex.getCause();
                        if (cause != null) {
                           throw cause;
                        }
                        throw ex;
                     }
                     int mix27 = stateA + 91;
                     callCounter = mix27 % 128;
                     int mix28 = mix27 % 2;
                     int mix29 = stateC + 65;
                     stateB = mix29 % 128;
                     if ((mix29 % 2 != 0 ? 27 : 20) != 27) {
                        return intValue;
                     }
                     try {
                        throw null;
                     } catch (Throwable ex) {
                        throw ex;
                     }
                  }
               }
            }
            throw new IOException(decodeString(103, '\u65a9', 50).intern());
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void disposeFields() {
      int mix = stateC;
      int mix1 = ((mix | 0x3b) << 1) - ~-(mix ^ 0x3b) - 1;
      stateB = mix1 % 128;
      int mix2 = mix1 % 2 != 0 ? 0 : 1;
      primaryReleased: {
         try {
            if (mix2 == 1) {
               if (primary != null) {
                  primary.dispose();
               }
               break primaryReleased;
            }
            if (primary != null) {
               primary.dispose();
            }
         } finally {
            primary = null;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      }
      int mix3 = stateC;
      int mix4 = (mix3 ^ 0x57) - ~((mix3 & 0x57) << 1) - 1;
      stateB = mix4 % 128;
      if (mix4 % 2 == 0) {
         int mix5 = callCounter + 113;
         stateA = mix5 % 128;
         int mix6 = mix5 % 2;
      }
      try {
         if (secondary != null) {
            secondary.dispose();
         }
      } finally {
         secondary = null;
      }
      int mix5 = stateA;
      int mix6 = mix5 + 11;
      callCounter = mix6 % 128;
      int mix7 = mix6 % 2;
      int mix8 = stateC;
      int mix9 = mix8 & 0x61;
      int mix10 = -(-(mix8 | 0x61));
      int mix11 = (mix9 ^ mix10) + ((mix10 & mix9) << 1);
      int mix12 = mix11 % 128;
      stateB = mix12;
      if (mix11 % 2 != 0) {
         mix5 += 115;
         callCounter = mix5 % 128;
         int mix13 = mix5 % 2;
      }
      int mix13 = mix12 ^ 0x13;
      int mix14 = (mix12 & 0x13 | mix13) << 1;
      int mix15 = -mix13;
      int mix16 = ((mix14 | mix15) << 1) - (mix15 ^ mix14);
      stateC = mix16 % 128;
      int mix17 = mix16 % 2;
      try {
         if (tertiary != null) {
            tertiary.dispose();
         }
      } finally {
         tertiary = null;
      }
      int mix18 = stateA;
      int mix19 = mix18 + 73;
      callCounter = mix19 % 128;
      int mix20 = mix19 % 2;
      int mix21 = stateB;
      int mix22 = mix21 & 0x3d;
      int mix23 = mix21 ^ 0x3d | mix22;
      int mix24 = (mix22 ^ mix23) + ((mix22 & mix23) << 1);
      stateC = mix24 % 128;
      if (mix24 % 2 != 0) {
         mix18 += 37;
         callCounter = mix18 % 128;
         int mix25 = mix18 % 2;
      }
      int mix25 = mix21 & ~0x4f | ~mix21 & 0x4f;
      int mix26 = -(-((mix21 & 0x4f) << 1));
      int mix27 = (mix25 ^ mix26) + ((mix25 & mix26) << 1);
      stateC = mix27 % 128;
      if ((mix27 % 2 == 0 ? 0 : 1) != 1) {
         try {
            int mix28 = 7 / 0;
            return;
         } catch (Throwable ex) {
            throw ex;
         }
      }
   }

   public void writeString(String body) throws IOException {
      int mix = callCounter + 59;
      int mix1 = mix % 128;
      stateA = mix1;
      int mix2 = mix % 2;
      int mix3 = mix1 + 49;
      callCounter = mix3 % 128;
      int mix4 = mix3 % 2;
      int mix5 = stateC;
      int mix6 = (mix5 | 0x65) << 1;
      int mix7 = -(~mix5 & 0x65 | mix5 & ~0x65);
      int mix8 = (mix6 & mix7) + (mix7 | mix6);
      stateB = mix8 % 128;
      if (mix8 % 2 != 0) {
         mix1 += 123;
         callCounter = mix1 % 128;
         int mix9 = mix1 % 2;
      }
      this.writeEncoded(body, Charset.defaultCharset());
      int mix9 = stateC;
      int mix10 = (mix9 ^ 3 | mix9 & 3) << 1;
      int mix11 = -(~mix9 & 3 | mix9 & ~3);
      int mix12 = ((mix10 | mix11) << 1) - (mix11 ^ mix10);
      stateB = mix12 % 128;
      int mix13 = mix12 % 2;
   }

   public void allocateBuffers(int size) {
      try {
         int mix1 = callCounter + 37;
         stateA = mix1 % 128;
         String typeName;
         if ((mix1 % 2 != 0 ? 79 : 13) != 79) {
            typeName = decodeString(7, '\u0000', 19).intern();
         } else {
            typeName = decodeString(54, '\u0000', 3).intern();
         }
         int mix2 = callCounter + 79;
         stateA = mix2 % 128;
         int mix3 = mix2 % 2;
         int mix4 = stateC;
         int mix5 = (mix4 & ~5 | ~mix4 & 5) + ((mix4 & 5) << 1);
         stateB = mix5 % 128;
         int mix6 = mix5 % 2;
         this.length = size;
         NativeBlock oldBuffer = buffer;
         if ((oldBuffer != null ? 50 : 41) == 50) {
            mix4 += 18;
            int mix7 = mix4 - 1;
            stateB = mix7 % 128;
            int mix8 = mix7 % 2;
            try {
               oldBuffer.dispose();
            } finally {
               buffer = null;
            }
            int mix9 = callCounter + 91;
            int mix10 = mix9 % 128;
            stateA = mix10;
            int mix11 = mix9 % 2;
            int mix12 = stateC;
            int mix13 = (mix12 & 0x2b) + (mix12 | 0x2b);
            stateB = mix13 % 128;
            if (mix13 % 2 != 0) {
               mix10 += 29;
               callCounter = mix10 % 128;
               int mix14 = mix10 % 2;
            }
         }
         int mix7;
         int mix8;
         int mix9;
         buffer = new NativeBlock(((mix7 = Native.getNativeSize(byte.class) * size) ^ (mix9 = -(~(mix8 = -(-offsetC)) & ~0 | mix8 & 0)))
               + ((mix9 & mix7) << 1) - 0 - 1);
         NativeBlock oldTemp = tempBuffer;
         int mix10;
         if (oldTemp != null) {
            int mix11 = stateA + 65;
            callCounter = mix11 % 128;
            int mix12 = mix11 % 2;
            mix10 = 37;
         } else {
            mix10 = 10;
         }
         if (mix10 == 37) {
            int mix11 = stateB;
            int mix12 = mix11 & 0x51;
            int mix13 = mix12 - ~-(-(mix11 ^ 0x51 | mix12)) - 1;
            stateC = mix13 % 128;
            int mix14 = mix13 % 2;
            try {
               oldTemp.dispose();
            } finally {
               tempBuffer = null;
            }
            int mix15 = stateA;
            int mix16 = mix15 + 69;
            callCounter = mix16 % 128;
            if (mix16 % 2 == 0) {
               int mix17 = stateC >>> 42;
               stateB = mix17 * 2116;
               if (mix17 + 5 != 0) {
                  mix15 += 69;
                  callCounter = mix15 % 128;
                  int mix18 = mix15 % 2;
               }
            } else {
               int mix17 = stateC + 25;
               stateB = mix17 % 128;
               if (mix17 % 2 != 0) {
                  mix15 += 69;
                  callCounter = mix15 % 128;
                  int mix18 = mix15 % 2;
               }
            }
         }
         Class<Long> longClass;
         NativeBlock newTemp = tempBuffer = new NativeBlock(Native.getNativeSize(longClass = long.class) * 1);
         NativeBlock source = buffer;
         int mix11 = stateA + 49;
         callCounter = mix11 % 128;
         int mix12 = mix11 % 2;
         long longValue;
         try {
            Object[] args = {source};
            longValue = (Long) Class.forName(typeName).getMethod(decodeString(26, '\u0000', 11).intern(), Class.forName(typeName))
                  .invoke(null, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         long address = longValue + offsetD;
         Object pointer;
         try {
            Object[] args = {address};
            pointer = Class.forName(typeName).getDeclaredConstructor(longClass).newInstance(args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         try {
            Object[] args = new Object[2];
            args[1] = pointer;
            args[0] = 0L;
            NativeBlock.class.getMethod(decodeString(37, '\u0000', 10).intern(), longClass, Class.forName(typeName)).invoke(newTemp, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         NativeBlock oldAux = auxBuffer;
         int mix13;
         if (oldAux != null) {
            int mix14 = callCounter + 125;
            stateA = mix14 % 128;
            if (mix14 % 2 == 0) {
               mix13 = 1;
            } else {
               mix13 = 0;
            }
         } else {
            mix13 = 0;
         }
         if (mix13 == 1) {
            int mix14 = stateC;
            int mix15 = mix14 & ~0x1d | ~mix14 & 0x1d;
            int mix16 = -(-((mix14 & 0x1d) << 1));
            int mix17 = (mix15 ^ mix16) + ((mix16 & mix15) << 1);
            stateB = mix17 % 128;
            int mix18 = mix17 % 2;
            try {
               oldAux.dispose();
            } finally {
               auxBuffer = null;
            }
            int mix19 = stateB;
            int mix20 = (mix19 & 0xe) + (mix19 | 0xe) - 1;
            stateC = mix20 % 128;
            if (mix20 % 2 != 0) {
               int mix21 = callCounter + 59;
               stateA = mix21 % 128;
               int mix22 = mix21 % 2;
            }
         }
         NativeBlock holder = tempBuffer;
         long longValue1;
         try {
            Object[] args = {holder};
            longValue1 = (Long) Class.forName(typeName).getMethod(decodeString(26, '\u0000', 11).intern(), Class.forName(typeName))
                  .invoke(null, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         auxBuffer = this.allocLongB(longValue1);
         int mix14 = stateC;
         int mix15 = (mix14 ^ 0x73) + ((mix14 & 0x73) << 1);
         stateB = mix15 % 128;
         if ((mix15 % 2 != 0 ? 65 : 9) == 9) {
            return;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void disposeScratch() {
      int mix = stateB + 32 - 1;
      stateC = mix % 128;
      int mix1 = mix % 2 == 0 ? 0 : 1;
      scratchReleased: {
         try {
            if (mix1 == 1) {
               if (scratch != null) {
                  scratch.dispose();
               }
               break scratchReleased;
            }
            if (scratch != null) {
               scratch.dispose();
            }
         } finally {
            scratch = null;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      }
      int mix2 = callCounter;
      int mix3 = mix2 + 89;
      stateA = mix3 % 128;
      int mix4 = mix3 % 2;
      int mix5 = stateB;
      int mix6 = mix5 & 0x55;
      int mix7 = mix6 + (mix5 ^ 0x55 | mix6);
      stateC = mix7 % 128;
      int mix8;
      if (mix7 % 2 == 0) {
         mix2 += 93;
         stateA = mix2 % 128;
         mix8 = (mix2 % 2 != 0 ? 28 : 69) != 69 ? 32 : 68;
      } else {
         mix8 = 45;
      }
      auxReleased: {
         try {
            if (mix8 == 45) {
               if (scratchAux != null) {
                  scratchAux.dispose();
               }
               break auxReleased;
            }
            if (scratchAux != null) {
               scratchAux.dispose();
            }
         } finally {
            scratchAux = null;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      }
      int mix9 = stateA + 79;
      callCounter = mix9 % 128;
      int mix10 = mix9 % 2;
      int mix11 = stateB;
      int mix12 = (mix11 ^ 0x55) + ((mix11 & 0x55) << 1);
      stateC = mix12 % 128;
      int mix13 = mix12 % 2 == 0 ? 2 : 74;
      lastReleased: {
         trapped: {
            try {
               if (mix13 != 74) {
                  if (scratchTwo != null) {
                     scratchTwo.dispose();
                  }
                  break trapped;
               }
               if (scratchTwo != null) {
                  scratchTwo.dispose();
               }
            } finally {
               scratchTwo = null;
            }
            break lastReleased;
         }
         try {
            int mix14 = 16 / 0;
         } catch (Throwable ex) {
            throw ex;
         }
      }
      int mix14 = callCounter + 115;
      stateA = mix14 % 128;
      int mix15 = mix14 % 2;
      int mix16 = stateB + 60 - 0 - 1;
      stateC = mix16 % 128;
      int mix17 = mix16 % 2;
   }

   // Writes the encoded text into the primary block and ends it with a zero byte.
   public void writeEncoded(String body, Charset charset) throws IOException {
      try {
         int mix = callCounter;
         int mix1 = mix + 23;
         stateA = mix1 % 128;
         int mix2 = mix1 % 2;
         int mix3 = stateB;
         int mix4 = (mix3 & 0x6d) + (mix3 | 0x6d);
         stateC = mix4 % 128;
         if (mix4 % 2 == 0) {
            mix += 119;
            stateA = mix % 128;
            int mix5 = mix % 2;
         }
         byte[] bytes = body.getBytes(charset);
         int byteCount = bytes.length;
         this.resize((byteCount & 1) + (byteCount | 1));
         NativeBlock target = primary;
         int mix5 = offsetB;
         int mix6 = mix5 & 0;
         int mix7 = mix5 ^ 0 | mix6;
         long offset = (mix6 & mix7) + (mix7 | mix6);
         int byteCount1 = bytes.length;
         Class longClass;
         try {
            Object[] args = new Object[4];
            args[3] = byteCount1;
            args[2] = 0;
            args[1] = bytes;
            args[0] = offset;
            Class<NativeBlock> blockClass = NativeBlock.class;
            String methodName = decodeString(47, '\u8484', 5).intern();
            Class[] types = new Class[4];
            longClass = types[0] = long.class;
            types[1] = byte[].class;
            types[3] = types[2] = int.class;
            blockClass.getMethod(methodName, types).invoke(target, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         NativeBlock terminatorTarget = primary;
         int byteCount2 = bytes.length;
         int mix8 = -(-offsetB);
         int mix9 = (byteCount2 ^ mix8 | byteCount2 & mix8) << 1;
         int mix10 = -(~byteCount2 & mix8 | ~mix8 & byteCount2);
         long end = ((mix9 | mix10) << 1) - (mix10 ^ mix9);
         try {
            Object[] args = new Object[2];
            args[1] = (byte) 0;
            args[0] = end;
            NativeBlock.class.getMethod(decodeString(52, '\u0cf7', 7).intern(), longClass, byte.class).invoke(terminatorTarget, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         int mix11 = stateB;
         int mix12 = ((mix11 | 0x2d) << 1) - (mix11 ^ 0x2d);
         stateC = mix12 % 128;
         int mix13 = mix12 % 2;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private NativeBlock allocLongC(long seed) {
      try {
         int trap = 1;
         Class<Long> longType;
         NativeBlock temp = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
         long value = seed ^ 0x58ef50cL;
         int mix1 = callCounter + 87;
         stateA = mix1 % 128;
         int mix2 = mix1 % 2;
         try {
            Object[] args = new Object[2];
            args[1] = value;
            args[0] = 0L;
            NativeBlock.class.getMethod(decodeString(0, '\u0000', 7).intern(), longType, longType).invoke(temp, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         int mix3 = callCounter + 83;
         int mix4 = mix3 % 128;
         stateA = mix4;
         int mix5 = mix3 % 2;
         int mix6 = stateC;
         int mix7 = mix6 | 0x11;
         int mix8 = mix7 << 1;
         int mix9 = -(~(mix6 & 0x11) & mix7);
         int mix10 = (mix8 ^ mix9) + ((mix9 & mix8) << 1);
         stateB = mix10 % 128;
         if (mix10 % 2 == 0) {
            mix4 += 89;
            callCounter = mix4 % 128;
            int mix11 = mix4 % 2;
            trap = 0;
         }
         if (trap == 0) {
            return temp;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void writeUtf8(String body) throws IOException {
      int mix = stateA + 105;
      int mix1 = mix % 128;
      callCounter = mix1;
      int mix2 = mix % 2;
      int mix3 = mix1 + 43;
      int mix4 = mix3 % 128;
      stateA = mix4;
      int mix5;
      chosen: {
         fallback: {
            if ((mix3 % 2 != 0 ? 0 : 1) != 0) {
               int mix6 = stateB + 18 - 0 - 1;
               stateC = mix6 % 128;
               if (mix6 % 2 != 0) {
                  break fallback;
               }
            } else {
               int mix6 = (stateB / -1 - 0) % 1;
               stateC = mix6 - 14298;
               if (mix6 - 2 != 0) {
                  break fallback;
               }
            }
            int mix6 = mix1 + 1;
            stateA = mix6 % 128;
            int mix7 = mix6 % 2;
            mix5 = 69;
            break chosen;
         }
         mix4 += 113;
         callCounter = mix4 % 128;
         int mix6 = mix4 % 2;
         mix5 = 23;
      }
      if (mix5 != 69) {
         this.writeEncodedAlt(body, StandardCharsets.UTF_8);
         return;
      }
      this.writeEncodedAlt(body, StandardCharsets.UTF_8);
      try {
         throw null;
      } catch (Throwable ex) {
         throw ex;
      }
   }

   public void allocateTemp(int size) {
      try {
         int mix1 = stateA + 65;
         callCounter = mix1 % 128;
         int marker = 2;
         int mix3 = mix1 % 2;
         String typeName = decodeString(7, '\u0000', 19).intern();
         int mix4 = stateC + 44 - 1;
         stateB = mix4 % 128;
         if ((mix4 % 2 != 0 ? 88 : 71) == 71) {
            count = size;
            NativeBlock oldOut = outBuffer;
            if ((oldOut != null ? 1 : 0) == 1) {
               try {
                  oldOut.dispose();
               } finally {
                  outBuffer = null;
               }
               int mix5 = stateC + 65;
               stateB = mix5 % 128;
               int mix6 = mix5 % 2;
            }
            int mix5 = Native.getNativeSize(byte.class) * size;
            int mix6 = -(-offsetE);
            int mix7 = mix5 & mix6;
            outBuffer = new NativeBlock(((mix6 | mix5) & ~mix7) - ~(mix7 << 1) - 1);
            NativeBlock oldOutTemp = outTemp;
            if ((oldOutTemp != null ? 0 : 1) == 0) {
               int mix8 = stateC;
               int mix9 = mix8 ^ 0x47;
               int mix10 = (mix8 & 0x47 | mix9) << 1;
               int mix11 = -mix9;
               int mix12 = (mix10 ^ mix11) + ((mix10 & mix11) << 1);
               stateB = mix12 % 128;
               int mix13;
               if (mix12 % 2 != 0) {
                  mix13 = 0;
               } else {
                  int mix14 = callCounter + 93;
                  stateA = mix14 % 128;
                  int mix15 = mix14 % 2;
                  mix13 = 1;
               }
               outTempReleased: {
                  try {
                     if (mix13 != 0) {
                        oldOutTemp.dispose();
                        break outTempReleased;
                     }
                     oldOutTemp.dispose();
                  } finally {
                     outTemp = null;
                  }
                  try {
                     throw null;
                  } catch (Throwable ex) {
                     throw ex;
                  }
               }
               int mix14 = stateC;
               int mix15 = (mix14 & 0x37) + (mix14 | 0x37);
               stateB = mix15 % 128;
               int mix16 = mix15 % 2;
               int mix17 = stateA + 53;
               callCounter = mix17 % 128;
               int mix18 = mix17 % 2;
            }
            Class<Long> longClass = long.class;
            long blockSize = Native.getNativeSize(longClass) * 1;
            NativeBlock newOutTemp = outTemp = new NativeBlock(blockSize);
            NativeBlock source = outBuffer;
            long longValue;
            try {
               Object[] args = {source};
               longValue = (Long) Class.forName(typeName).getMethod(decodeString(26, '\u0000', 11).intern(), Class.forName(typeName))
                     .invoke(null, args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
            long address = longValue + offsetF;
            Object pointer;
            try {
               Object[] args = {address};
               pointer = Class.forName(typeName).getDeclaredConstructor(longClass).newInstance(args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
            try {
               Object[] args = new Object[2];
               args[1] = pointer;
               args[0] = 0L;
               NativeBlock.class.getMethod(decodeString(37, '\u0000', 10).intern(), longClass, Class.forName(typeName)).invoke(newOutTemp, args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
            NativeBlock oldOutAux = outAux;
            if ((oldOutAux != null ? 67 : 51) != 51) {
               int mix8 = stateC;
               int mix9 = mix8 & 0x53;
               int mix10 = mix8 ^ 0x53 | mix9;
               int mix11 = ((mix9 | mix10) << 1) - (mix10 ^ mix9);
               stateB = mix11 % 128;
               int mix12;
               if (mix11 % 2 != 0) {
                  int mix13 = callCounter + 121;
                  stateA = mix13 % 128;
                  int mix14 = mix13 % 2;
                  mix12 = 0;
               } else {
                  mix12 = 1;
               }
               outAuxReleased: {
                  try {
                     if (mix12 == 1) {
                        oldOutAux.dispose();
                        break outAuxReleased;
                     }
                     oldOutAux.dispose();
                  } finally {
                     outAux = null;
                  }
                  try {
                     throw null;
                  } catch (Throwable ex) {
                     throw ex;
                  }
               }
               int mix13 = stateC;
               int mix14 = mix13 & 0x69;
               int mix15 = -(-(mix13 ^ 0x69 | mix14));
               int mix16 = (mix14 ^ mix15) + ((mix15 & mix14) << 1);
               stateB = mix16 % 128;
               int mix17 = mix16 % 2;
            }
            NativeBlock holder = outTemp;
            int mix8 = stateA + 9;
            callCounter = mix8 % 128;
            int mix9 = mix8 % 2;
            long longValue1;
            try {
               Object[] args = {holder};
               longValue1 = (Long) Class.forName(typeName).getMethod(decodeString(26, '\u0000', 11).intern(), Class.forName(typeName))
                     .invoke(null, args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
            outAux = this.allocLongD(longValue1);
            int mix10 = stateB;
            int mix11 = mix10 & 0x67;
            int mix12 = (mix10 | 0x67) & ~mix11;
            int mix13 = mix11 << 1;
            int mix14 = ((mix12 | mix13) << 1) - (mix12 ^ mix13);
            stateC = mix14 % 128;
            if ((mix14 % 2 == 0 ? 20 : marker) != 20) {
               return;
            }
            try {
               throw null;
            } catch (Throwable ex) {
               throw ex;
            }
         }
         count = size;
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void writeEncodedAlt(String body, Charset charset) throws IOException {
      try {
         Class arrayDecl = byte[].class;
         int mix = stateA + 59;
         callCounter = mix % 128;
         int mix1 = mix % 2;
         int mix2 = stateC;
         int mix3 = mix2 ^ 0x15;
         int mix4 = ((mix2 & 0x15 | mix3) << 1) - ~-mix3 - 1;
         stateB = mix4 % 128;
         if ((mix4 % 2 != 0 ? 0 : 1) != 0) {
            byte[] bytes = body.getBytes(charset);
            int byteCount = bytes.length;
            this.allocateBuffers((byteCount & 1) + (byteCount | 1));
            NativeBlock target = buffer;
            int mix5 = offsetD;
            int mix6 = -(mix5 & 0 | ~mix5 & ~0);
            long offset = (mix6 & 0) + (mix6 | 0) - 1;
            int byteCount1 = bytes.length;
            Class longClass;
            try {
               Object[] args = new Object[4];
               args[3] = byteCount1;
               args[2] = 0;
               args[1] = bytes;
               args[0] = offset;
               Class<NativeBlock> blockClass = NativeBlock.class;
               String methodName = decodeString(47, '\u8484', 5).intern();
               Class[] types = new Class[4];
               longClass = types[0] = long.class;
               types[1] = arrayDecl;
               types[3] = types[2] = int.class;
               blockClass.getMethod(methodName, types).invoke(target, args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
            NativeBlock terminatorTarget = buffer;
            int byteCount2 = bytes.length;
            int mix7 = -(-offsetD);
            long end = ((byteCount2 | mix7) << 1) - (byteCount2 ^ mix7);
            try {
               Object[] args = new Object[2];
               args[1] = (byte) 0;
               args[0] = end;
               NativeBlock.class.getMethod(decodeString(52, '\u0cf7', 7).intern(), longClass, byte.class).invoke(terminatorTarget, args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
            int mix8 = stateA + 21;
            callCounter = mix8 % 128;
            int mix9 = mix8 % 2;
         } else {
            byte[] bytes = body.getBytes(charset);
            this.allocateBuffers(bytes.length >>> 0);
            NativeBlock target = buffer;
            int mix5 = -(-offsetD);
            int mix6 = mix5 & 1;
            int mix7 = (mix5 ^ 1 | mix6) << 1;
            int mix8 = -((mix5 | 1) & ~mix6);
            long offset = (mix7 ^ mix8) + ((mix8 & mix7) << 1);
            int byteCount = bytes.length;
            int mix9 = callCounter + 85;
            stateA = mix9 % 128;
            int mix10 = mix9 % 2;
            Class longClass;
            try {
               Object[] args = new Object[4];
               args[3] = byteCount;
               args[2] = 1;
               args[1] = bytes;
               args[0] = offset;
               Class<NativeBlock> blockClass = NativeBlock.class;
               String methodName = decodeString(47, '\u8484', 5).intern();
               Class[] types = new Class[4];
               longClass = types[0] = long.class;
               types[1] = arrayDecl;
               types[3] = types[2] = int.class;
               blockClass.getMethod(methodName, types).invoke(target, args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
            NativeBlock terminatorTarget = buffer;
            long end = bytes.length * offsetD;
            try {
               Object[] args = new Object[2];
               args[1] = (byte) 0;
               args[0] = end;
               NativeBlock.class.getMethod(decodeString(52, '\u0cf7', 7).intern(), longClass, byte.class).invoke(terminatorTarget, args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private NativeBlock allocLongD(long seed) {
      try {
         int mix = stateA + 3;
         callCounter = mix % 128;
         int mix1 = mix % 2;
         int valid = 1;
         Class<Long> longType;
         NativeBlock temp = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
         long value = seed ^ 0x170d0d4fL;
         int mix3 = callCounter + 51;
         stateA = mix3 % 128;
         int mix4 = mix3 % 2;
         try {
            Object[] args = new Object[2];
            args[1] = value;
            args[0] = 0L;
            NativeBlock.class.getMethod(decodeString(0, '\u0000', 7).intern(), longType, longType).invoke(temp, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         int mix5 = callCounter + 117;
         stateA = mix5 % 128;
         if ((mix5 % 2 != 0 ? 0 : 1) != 0) {
            int mix6 = stateB + 4 - 1;
            stateC = mix6 % 128;
            if (mix6 % 2 == 0) {
               valid = 0;
            }
         } else {
            int mix6 = stateB % -1 * 0;
            stateC = mix6 + 30242;
            if (mix6 * 3 == 0) {
               valid = 0;
            }
         }
         if (valid != 0) {
            return temp;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void resize(int size) {
      try {
         String typeName = decodeString(7, '\u0000', 19).intern();
         int mix1 = callCounter + 95;
         int mix2 = mix1 % 128;
         stateA = mix2;
         int mix3 = mix1 % 2;
         int mix4 = stateB;
         int mix5 = (mix4 ^ 0x37 | mix4 & 0x37) << 1;
         int mix6 = -(~mix4 & 0x37 | mix4 & ~0x37);
         int mix7 = (mix5 & mix6) + (mix6 | mix5);
         int mix8 = mix7 % 128;
         stateC = mix8;
         int mix9 = mix7 % 2;
         this.sizeHint = size;
         NativeBlock oldPrimary = primary;
         int mix10;
         if (oldPrimary != null) {
            mix10 = 1;
         } else {
            mix2 += 107;
            callCounter = mix2 % 128;
            int mix11 = mix2 % 2;
            mix10 = 0;
         }
         if (mix10 != 0) {
            int mix11 = mix8 & 0x75;
            int mix12 = mix8 | 0x75;
            int mix13 = (mix11 & mix12) + (mix12 | mix11);
            stateB = mix13 % 128;
            int mix14 = mix13 % 2;
            try {
               oldPrimary.dispose();
            } finally {
               primary = null;
            }
            int mix15 = stateB;
            int mix16 = (mix15 ^ 0x61) - ~((mix15 & 0x61) << 1) - 1;
            stateC = mix16 % 128;
            int mix17 = mix16 % 2;
         }
         int mix11;
         int mix12;
         int mix13;
         int mix14;
         primary = new NativeBlock(~(mix14 = (((mix11 = Native.getNativeSize(byte.class) * size)
               | (mix13 = -(((mix12 = offsetA) | 0xffffffff) & ~(mix12 & ~0)))) << 1) - (mix13 ^ mix11)) + ((mix14 & ~0) << 1));
         NativeBlock oldSecondary = secondary;
         if ((oldSecondary != null ? 80 : 1) != 1) {
            int mix15 = stateB + 114;
            int mix16 = (mix15 & ~0) + (mix15 | 0xffffffff);
            stateC = mix16 % 128;
            int mix17 = mix16 % 2 == 0 ? 0 : 1;
            secondaryReleased: {
               try {
                  if (mix17 != 0) {
                     oldSecondary.dispose();
                     break secondaryReleased;
                  }
                  oldSecondary.dispose();
               } finally {
                  secondary = null;
               }
               try {
                  throw null;
               } catch (Throwable ex) {
                  throw ex;
               }
            }
         }
         Class<Long> longClass;
         NativeBlock newSecondary = secondary = new NativeBlock(Native.getNativeSize(longClass = long.class) * 1);
         NativeBlock source = primary;
         int mix15 = callCounter + 71;
         stateA = mix15 % 128;
         int mix16 = mix15 % 2;
         long longValue;
         try {
            Object[] args = {source};
            longValue = (Long) Class.forName(typeName).getMethod(decodeString(26, '\u0000', 11).intern(), Class.forName(typeName))
                  .invoke(null, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         long address = longValue + offsetB;
         Object pointer;
         try {
            Object[] args = {address};
            pointer = Class.forName(typeName).getDeclaredConstructor(longClass).newInstance(args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         int mix17 = stateA + 97;
         callCounter = mix17 % 128;
         int mix18 = mix17 % 2;
         try {
            Object[] args = new Object[2];
            args[1] = pointer;
            args[0] = 0L;
            NativeBlock.class.getMethod(decodeString(37, '\u0000', 10).intern(), longClass, Class.forName(typeName)).invoke(newSecondary, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         NativeBlock oldTertiary = tertiary;
         int mix19;
         if (oldTertiary != null) {
            int mix20 = callCounter + 117;
            stateA = mix20 % 128;
            int mix21 = mix20 % 2;
            mix19 = 1;
         } else {
            int mix20 = stateA + 33;
            callCounter = mix20 % 128;
            int mix21 = mix20 % 2;
            mix19 = 0;
         }
         if (mix19 != 0) {
            int mix20 = stateC;
            int mix21 = (mix20 & ~0x11 | ~mix20 & 0x11) + ((mix20 & 0x11) << 1);
            stateB = mix21 % 128;
            int mix22 = mix21 % 2;
            try {
               oldTertiary.dispose();
            } finally {
               tertiary = null;
            }
            int mix23 = stateB;
            int mix24 = mix23 & 0x2d;
            int mix25 = mix24 + (mix23 ^ 0x2d | mix24);
            stateC = mix25 % 128;
            if (mix25 % 2 != 0) {
               int mix26 = stateA + 53;
               callCounter = mix26 % 128;
               int mix27 = mix26 % 2;
            }
         }
         NativeBlock holder = secondary;
         int mix20 = callCounter + 11;
         stateA = mix20 % 128;
         int mix21 = mix20 % 2;
         long longValue1;
         try {
            Object[] args = {holder};
            longValue1 = (Long) Class.forName(typeName).getMethod(decodeString(26, '\u0000', 11).intern(), Class.forName(typeName))
                  .invoke(null, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         tertiary = this.allocLongA(longValue1);
         int mix22 = stateB;
         int mix23 = ((mix22 | 0x5a) << 1) - (mix22 ^ 0x5a) - 0 - 1;
         stateC = mix23 % 128;
         int mix24 = mix23 % 2;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public byte[] toByteArray() throws IOException {
      try {
         int mix = stateA;
         int mix1 = mix + 99;
         callCounter = mix1 % 128;
         if ((mix1 % 2 == 0 ? 32 : 55) != 55) {
            int mix2 = stateB;
            int mix3 = (mix2 & 1) % ~-(-(mix2 | 1)) >> 0;
            stateC = mix3 * 32729;
            int mix4 = mix3 >> 5;
         } else {
            int mix2 = stateB;
            int mix3 = (mix2 & 1) - ~-(-(mix2 | 1)) - 1;
            stateC = mix3 % 128;
            int mix4 = mix3 % 2;
         }
         NativeBlock source = outBuffer;
         if (source == null) {
            throw new IOException(decodeString(59, '\u0000', 40).intern());
         }
         int mix2 = mix + 81;
         callCounter = mix2 % 128;
         int mix3 = mix2 % 2;
         int size = count;
         byte[] bytes = new byte[size];
         int mix5 = -(-offsetF);
         int mix6 = ~mix5 & 0 | mix5 & ~0;
         int mix7 = (mix5 & 0) << 1;
         long offset = (mix6 & mix7) + (mix7 | mix6);
         mix += 5;
         callCounter = mix % 128;
         int mix8 = mix % 2;
         try {
            Object[] args = new Object[4];
            args[3] = size;
            args[2] = 0;
            args[1] = bytes;
            args[0] = offset;
            Class<NativeBlock> blockClass = NativeBlock.class;
            String methodName = decodeString(99, '\u0000', 4).intern();
            Class[] types = new Class[4];
            types[0] = long.class;
            types[1] = byte[].class;
            types[3] = types[2] = int.class;
            blockClass.getMethod(methodName, types).invoke(source, args);
         } catch (Throwable ex) {
            Throwable cause = ex.getCause();
            if (cause != null) {
               throw cause;
            }
            throw ex;
         }
         int mix9 = stateB;
         int mix10 = mix9 & 0x53;
         int mix11 = mix10 - ~(mix9 ^ 0x53 | mix10) - 1;
         stateC = mix11 % 128;
         int mix12 = mix11 % 2;
         return bytes;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void closeTemps() {
      int mix = callCounter;
      int mix1 = mix + 93;
      stateA = mix1 % 128;
      int mix2 = mix1 % 2;
      int mix3 = mix + 91;
      stateA = mix3 % 128;
      int mix4 = mix3 % 2;
      int mix5 = stateB;
      int mix6 = mix5 & 0x4f;
      int mix7 = ((mix5 | 0x4f) & ~mix6) - ~(mix6 << 1) - 1;
      stateC = mix7 % 128;
      int mix8 = mix7 % 2;
      try {
         if (outBuffer != null) {
            outBuffer.dispose();
         }
      } finally {
         outBuffer = null;
      }
      int mix9 = stateC;
      int mix10 = 0x67 & ~mix9 | mix9 & ~0x67;
      int mix11 = (mix9 & 0x67) << 1;
      int mix12 = ((mix10 | mix11) << 1) - (mix10 ^ mix11);
      stateB = mix12 % 128;
      int mix13 = mix12 % 2;
      int zero = 0;
      if (mix13 != 0) {
         int mix15 = stateA + 89;
         callCounter = mix15 % 128;
         int mix16 = mix15 % 2;
      }
      int mix15 = mix9 & 0x3f;
      int mix16 = ((mix9 ^ 0x3f | mix15) << 1) - ~-((mix9 | 0x3f) & ~mix15) - 1;
      stateB = mix16 % 128;
      int mix17 = mix16 % 2 != 0 ? 1 : zero;
      outTempReleased: {
         try {
            if (mix17 == 0) {
               if (outTemp != null) {
                  outTemp.dispose();
               }
               break outTempReleased;
            }
            if (outTemp != null) {
               outTemp.dispose();
            }
         } finally {
            outTemp = null;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      }
      int mix18 = stateC;
      int mix19 = mix18 + 11;
      stateB = mix19 % 128;
      int mix20 = mix19 % 2;
      int mix21 = stateA + 45;
      callCounter = mix21 % 128;
      int mix22 = mix21 % 2;
      int mix23 = mix18 & ~0x3f | ~mix18 & 0x3f;
      int mix24 = (mix18 & 0x3f) << 1;
      int mix25 = ((mix23 | mix24) << 1) - (mix24 ^ mix23);
      stateB = mix25 % 128;
      int mix26 = mix25 % 2;
      try {
         if (outAux != null) {
            outAux.dispose();
         }
      } finally {
         outAux = null;
      }
      int mix27 = stateB;
      int mix28 = (mix27 & 0x23) + (mix27 | 0x23);
      int mix29 = mix28 % 128;
      stateC = mix29;
      int mix30 = mix28 % 2;
      int mix31 = stateA + 3;
      callCounter = mix31 % 128;
      int mix32 = mix31 % 2;
      int mix33 = mix29 & 7;
      int mix34 = ((mix29 | 7) & ~mix33) - ~-(-(mix33 << 1)) - 1;
      stateB = mix34 % 128;
      if ((mix34 % 2 != 0 ? 29 : 81) != 29) {
         return;
      }
      try {
         throw null;
      } catch (Throwable ex) {
         throw ex;
      }
   }

   public void writeBuffer(byte[] data) throws IOException {
      try {
         Class arrayDecl = byte[].class;
         int mix = callCounter;
         int mix1 = mix + 31;
         stateA = mix1 % 128;
         int mix2 = mix1 % 2;
         int mix3 = mix + 57;
         int mix4 = mix3 % 128;
         stateA = mix4;
         int mix5;
         chosen: {
            if ((mix3 % 2 != 0 ? 46 : 39) != 46) {
               int mix6 = stateC + 96;
               int mix7 = ~mix6 + ((mix6 & ~0) << 1);
               stateB = mix7 % 128;
               if (mix7 % 2 != 0) {
                  mix5 = 38;
                  break chosen;
               }
            } else {
               int mix6 = stateC + 1;
               int mix7 = (mix6 & ~0) + (~mix6 + 0);
               stateB = mix7 >> 10373;
               if (mix7 * 2 != 0) {
                  mix5 = 38;
                  break chosen;
               }
            }
            mix4 += 125;
            callCounter = mix4 % 128;
            int mix6 = mix4 % 2;
            mix5 = 61;
         }
         if (mix5 != 38) {
            this.allocateTemp(data.length);
            NativeBlock target = outBuffer;
            int mix6 = -(-offsetF);
            long offset = (mix6 & 0) - ~(mix6 | 0) - 1;
            int byteCount = data.length;
            try {
               Object[] args = new Object[4];
               args[3] = byteCount;
               args[2] = 0;
               args[1] = data;
               args[0] = offset;
               Class<NativeBlock> blockClass = NativeBlock.class;
               String methodName = decodeString(47, '\u8484', 5).intern();
               Class[] types = new Class[4];
               types[0] = long.class;
               types[1] = arrayDecl;
               types[3] = types[2] = int.class;
               blockClass.getMethod(methodName, types).invoke(target, args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
         } else {
            this.allocateTemp(data.length);
            NativeBlock target = outBuffer;
            long offset = 1 >> offsetF;
            int byteCount = data.length;
            int mix6 = stateA + 69;
            callCounter = mix6 % 128;
            int mix7 = mix6 % 2;
            try {
               Object[] args = new Object[4];
               args[3] = byteCount;
               args[2] = 1;
               args[1] = data;
               args[0] = offset;
               Class<NativeBlock> blockClass = NativeBlock.class;
               String methodName = decodeString(47, '\u8484', 5).intern();
               Class[] types = new Class[4];
               types[0] = long.class;
               types[1] = arrayDecl;
               types[3] = types[2] = int.class;
               blockClass.getMethod(methodName, types).invoke(target, args);
            } catch (Throwable ex) {
               Throwable cause = ex.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw ex;
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   public void releaseHandles() {
      int mix = callCounter + 49;
      stateA = mix % 128;
      int mix1 = mix % 2;
      int mix2 = stateC;
      int mix3 = (mix2 & ~0x5d | ~mix2 & 0x5d) + ((mix2 & 0x5d) << 1);
      stateB = mix3 % 128;
      int mix4 = mix3 % 2 != 0 ? 22 : 71;
      bufferReleased: {
         try {
            if (mix4 != 22) {
               if (buffer != null) {
                  buffer.dispose();
               }
               break bufferReleased;
            }
            if (buffer != null) {
               buffer.dispose();
            }
         } finally {
            buffer = null;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      }
      int mix5 = stateC;
      int mix6 = (mix5 ^ 0x21) - ~-(-((mix5 & 0x21) << 1)) - 1;
      stateB = mix6 % 128;
      int mix7;
      if (mix6 % 2 != 0) {
         mix7 = stateA + 9;
      } else {
         mix7 = stateA + 37;
      }
      callCounter = mix7 % 128;
      int mix8 = mix7 % 2;
      int mix9 = (mix5 ^ 0x29) + ((mix5 & 0x29) << 1);
      stateB = mix9 % 128;
      int mix10 = mix9 % 2;
      int valid = 0;
      int mix12 = mix10 != 0 ? 1 : 0;
      tempReleased: {
         try {
            if (mix12 != 1) {
               if (tempBuffer != null) {
                  tempBuffer.dispose();
               }
               break tempReleased;
            }
            if (tempBuffer != null) {
               tempBuffer.dispose();
            }
         } finally {
            tempBuffer = null;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      }
      int mix13 = callCounter;
      int mix14 = mix13 + 63;
      stateA = mix14 % 128;
      int mix15 = mix14 % 2;
      int mix16 = mix13 + 31;
      int mix17 = stateA = mix16 % 128;
      picked: {
         if (mix16 % 2 != 0) {
            int mix18 = stateC & 0x17;
            int mix19 = mix18 >> mix18;
            stateB = mix19 % 25643;
            if (mix19 + 3 == 0) {
               mix13 += 65;
               stateA = mix13 % 128;
               int mix20 = mix13 % 2;
               valid = 1;
               break picked;
            }
         } else {
            int mix18 = stateC;
            int mix19 = (mix18 & 0x5d) + (0x5d | mix18);
            stateB = mix19 % 128;
            if (mix19 % 2 == 0) {
               mix13 += 65;
               stateA = mix13 % 128;
               int mix20 = mix13 % 2;
               valid = 1;
               break picked;
            }
         }
         int mix18 = mix17 + 1;
         callCounter = mix18 % 128;
         if (mix18 % 2 == 0) {
            valid = 1;
         }
      }
      auxReleased: {
         try {
            if (valid == 1) {
               if (auxBuffer != null) {
                  auxBuffer.dispose();
               }
               break auxReleased;
            }
            if (auxBuffer != null) {
               auxBuffer.dispose();
            }
         } finally {
            auxBuffer = null;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      }
      int mix18 = stateC + 82 - 1;
      stateB = mix18 % 128;
      int mix19 = mix18 % 2;
   }

   // Reads charCount characters from the table, starting at offset, undoing the position-based xor.
   private static String decodeString(int offset, char key, int charCount) {
      int mix = stateA + 3;
      int mix1 = callCounter = mix % 128;
      int mix2 = mix % 2;
      char[] chars = new char[charCount];
      int index = 0;
      int mix3 = mix1 + 19;
      stateA = mix3 % 128;
      int mix4 = mix3 % 2;
      for (; (index < charCount ? 81 : 16) == 81; index++) {
         chars[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
      }
      return new String(chars);
   }

   public static void initTables() {
      xorKey = -2082827481369708346L;
      charTable = new char[]{};
   }

   @Override
   public void finalize() {
      int mix = stateA + 123;
      callCounter = mix % 128;
      int mix1 = mix % 2;
      int mix2 = stateB;
      int zero = 0;
      int mix4 = (mix2 & 0x42) + (mix2 | 0x42) - 0 - 1;
      stateC = mix4 % 128;
      int mix5 = mix4 % 2;
      this.disposeAll();
      int mix6 = callCounter;
      int mix7 = mix6 + 31;
      stateA = mix7 % 128;
      int mix8;
      if ((mix7 % 2 != 0 ? 89 : 83) != 83) {
         int mix9 = stateC;
         int mix10 = (mix9 ^ 0x4b) << 1;
         int mix11 = -(mix9 & ~0 & 0x4b | mix9 & ~0x4b);
         int mix12 = (mix10 & mix11) >> (mix11 ^ mix10);
         stateB = mix12 * 5774;
         if (mix12 % 5 == 0) {
            mix8 = 74;
         } else {
            mix6 += 67;
            stateA = mix6 % 128;
            mix8 = mix6 % 2 != 0 ? 39 : 76;
         }
      } else {
         int mix9 = stateC;
         int mix10 = (mix9 | 0x2f) << 1;
         int mix11 = -(~mix9 & 0x2f | mix9 & ~0x2f);
         int mix12 = (mix10 & mix11) + (mix11 | mix10);
         stateB = mix12 % 128;
         if (mix12 % 2 == 0) {
            mix8 = 74;
         } else {
            mix6 += 67;
            stateA = mix6 % 128;
            mix8 = mix6 % 2 != 0 ? 39 : 76;
         }
      }
      if (mix8 != 76) {
         int mix9 = stateA + 17;
         callCounter = mix9 % 128;
         if ((mix9 % 2 != 0 ? 1 : zero) == 1) {
            return;
         }
         try {
            throw null;
         } catch (Throwable ex) {
            throw ex;
         }
      }
      try {
         int mix9 = 25 / 0;
      } catch (Throwable ex) {
         throw ex;
      }
      int mix9 = stateA + 107;
      callCounter = mix9 % 128;
      if (mix9 % 2 != 0) {
         return;
      }
      try {
         throw null;
      } catch (Throwable ex) {
         throw ex;
      }
   }

   public void disposeAll() {
      int mix = callCounter;
      int mix1 = mix + 113;
      stateA = mix1 % 128;
      int mix2 = mix1 % 2;
      int mix3 = stateC;
      int mix4 = mix3 ^ 0x1d;
      int mix5 = ((mix3 & 0x1d | mix4) << 1) - mix4;
      stateB = mix5 % 128;
      int mix6;
      if (mix5 % 2 != 0) {
         mix += 119;
         int mix7 = stateA = mix % 128;
         int mix8 = mix % 2;
         int mix9 = mix7 + 95;
         callCounter = mix9 % 128;
         int mix10 = mix9 % 2;
         mix6 = 70;
      } else {
         mix += 121;
         stateA = mix % 128;
         int mix7 = mix % 2;
         mix6 = 4;
      }
      this.disposeFields();
      this.releaseHandles();
      this.closeTemps();
      this.disposeScratch();
      if (mix6 != 70) {
         return;
      }
      try {
         throw null;
      } catch (Throwable ex) {
         throw ex;
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public class NativeBlock extends Memory {
      private static byte[] decodeTable = null;
      private static int tableSize;
      private static int tableIndex;
      private static int tableStep;

      static {
         initTable();
         tableIndex = 0;
         tableStep = 1;
      }

      public NativeBlock(long size) {
         super(size);
      }

      // Builds a string whose bytes follow running sums over the decode table.
      private static String decodeChars(short start, short halfLength, byte seed) {
         int position = start + 4;
         byte[] table = decodeTable;
         int size = halfLength * 2 + 8;
         int value = seed * 4 + 104;
         byte[] out = new byte[size];
         int outIndex;
         if (table == null) {
            outIndex = 0;
            value = size + position + 3;
         } else {
            outIndex = 0;
         }
         while (true) {
            position++;
            int nextIndex = outIndex + 1;
            out[outIndex] = (byte) value;
            if (nextIndex == size) {
               return new String(out, 0);
            }
            byte delta = table[position];
            outIndex = nextIndex;
            value = value + delta + 3;
         }
      }

      private static void initTable() {
         decodeTable = new byte[]{};
         tableSize = 125;
      }

      @Override
      public void dispose() {
         try {
            int mix = tableStep;
            int mix1 = mix & 0x63;
            int mix2 = mix ^ 0x63 | mix1;
            int mix3 = (mix1 & mix2) + (mix2 | mix1);
            tableIndex = mix3 % 128;
            int mix4 = mix3 % 2;
            super.dispose();
            int mix5 = tableStep;
            int mix6 = mix5 | 0x5b;
            int mix7 = mix6 << 1;
            int mix8 = -(~(mix5 & 0x5b) & mix6);
            int mix9 = (mix7 & mix8) + (mix8 | mix7);
            tableIndex = mix9 % 128;
            if ((mix9 % 2 != 0 ? 51 : 92) != 51) {
               return;
            }
            try {
               Class<Object> objectClass = Object.class;
               byte first = (byte) (decodeTable[10] + 1);
               byte second = (byte) (first + 1);
               ((Integer) objectClass.getMethod(decodeChars(first, second, (byte) second), (Class[]) null).invoke(null, (Object[]) null)).intValue();
               return;
            } catch (Throwable ex) {
               try {
                  Throwable cause = ex.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw ex;
               } catch (Throwable rethrown) {
                  throw rethrown;
               }
            }
         } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
         }
      }

      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
