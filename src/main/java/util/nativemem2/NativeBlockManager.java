package util.nativemem2;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

public class NativeBlockManager {
	private static char[] keyChars;
	private static long keySeed;
	// Rolling counters mixed on every call; some parities deliberately raise exceptions.
	private static int stateWord;
	private static int stateWordAlt;
	public static String classPrefix;
	private static int keyOffsetA;
	private static int keyOffsetB;
	private static int keyOffsetC;
	private static int keyOffsetD;
	private static int keyOffsetE;
	private static int keyOffsetF;
	private static int blockSize;
	private static int keyOffsetG;
	private static int keyOffsetH;
	private static int keyOffsetI;
	private static int sizeMultiplier;
	private static int keyOffsetJ;
	private static int intSizeMask;
	private static int longOffset;
	private static int cursorB;
	private static int cursorA;
	private NativeBlock primaryBuffer = null;
	private NativeBlock secondaryBuffer = null;
	private NativeBlock tertiaryBuffer = null;
	private int pageCount = 0;
	private NativeBlock footerBuffer = null;
	private NativeBlock keyBuffer = null;
	private NativeBlock mainBuffer = null;
	private NativeBlock scratchBuffer = null;
	private NativeBlock headerBuffer = null;
	private int pageIndex = 0;
	private NativeBlock tempBuffer = null;
	private NativeBlock dataBuffer = null;
	private NativeBlock lengthBuffer = null;
	private NativeBlock cacheBuffer = null;
	private NativeBlock ivBuffer = null;
	private NativeBlock outBuffer = null;
	private NativeBlock pendingBuffer = null;
	private NativeBlock handleBuffer = null;
	private NativeBlock sizeBuffer = null;
	private NativeBlock resultBuffer = null;

	static {
		cursorA = 1;
		initKeyTables();
		int zero = 0;
		stateWord = 0;
		stateWordAlt = 1;
		classPrefix = new String(decodeString(124, '\ua44b', 23).intern());
		keyOffsetA = 81;
		keyOffsetB = 66;
		keyOffsetC = 107;
		keyOffsetD = 88;
		keyOffsetE = 113;
		keyOffsetF = 94;
		blockSize = 101;
		keyOffsetG = 84;
		keyOffsetH = 121;
		keyOffsetI = 104;
		sizeMultiplier = 105;
		keyOffsetJ = 86;
		intSizeMask = 141;
		longOffset = 92;
		int step = cursorA + 9;
		int next = step % 128;
		cursorB = next;
		int parity = step % 2;
		int state = stateWord;
		int mixAnd = state & 0x59;
		int mixOr = state | 0x59;
		int mixed = ((mixAnd | mixOr) << 1) - (mixOr ^ mixAnd);
		stateWordAlt = mixed % 128;
		if (mixed % 2 == 0) {
			int innerStep = next + 113;
			cursorA = innerStep % 128;
			int innerParity = innerStep % 2;
		}
		next += 99;
		cursorA = next % 128;
		if ((next % 2 == 0 ? 1 : zero) != 0) {
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		}
	}

	private NativeBlock newLongBlock(long value) {
		try {
			int step = cursorA + 31;
			cursorB = step % 128;
			int parity = step % 2;
			Class<Long> longType;
			NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
			long encoded = value ^ 0x417fa87L;
			try {
				Object[] args = new Object[2];
				args[1] = encoded;
				args[0] = 0L;
				NativeBlock.class.getMethod(decodeString(0, '\0', 7).intern(), longType, longType).invoke(block, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			int step2 = cursorB + 45;
			int next = cursorA = step2 % 128;
			int parity2 = step2 % 2;
			int state = stateWord;
			int low = state & 0x51;
			int high = -(-(state ^ 0x51 | low));
			int sum = (low & high) + (high | low);
			stateWordAlt = sum % 128;
			int parity3 = sum % 2;
			int step3 = next + 81;
			cursorB = step3 % 128;
			if ((step3 % 2 != 0 ? 4 : 62) == 62) {
				return block;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public void disposeMainBuffer() {
		int step = cursorB + 59;
		cursorA = step % 128;
		int parity = step % 2;
		int state = stateWordAlt;
		int sum = (state & 0xe) + (state | 0xe);
		int mixed = (sum & ~0) + (sum | 0xffffffff);
		stateWord = mixed % 128;
		int parity2 = mixed % 2;
		try {
			if (outBuffer != null) {
				outBuffer.dispose();
			}
		} finally {
			outBuffer = null;
		}
		int state2 = stateWordAlt;
		int sum2 = (state2 & 0x47) + (state2 | 0x47);
		stateWord = sum2 % 128;
		int parity3 = sum2 % 2;
		int zero = 0;
		int flag;
		if (parity3 != 0) {
			int step2 = cursorA + 107;
			cursorB = step2 % 128;
			int parity4 = step2 % 2;
			flag = 0;
		} else {
			flag = 1;
		}
		if (flag != 1) {
			int step2 = cursorA + 39;
			cursorB = step2 % 128;
			int parity4 = step2 % 2;
		}
		int doubled = (state2 ^ 0x4f | state2 & 0x4f) << 1;
		int negated = -(~state2 & 0x4f | state2 & ~0x4f);
		int mixed2 = ((doubled | negated) << 1) - (negated ^ doubled);
		stateWord = mixed2 % 128;
		int flag2 = mixed2 % 2 != 0 ? 1 : zero;
		released: {
			try {
				if (flag2 != 1) {
					if (pendingBuffer != null) {
						pendingBuffer.dispose();
					}
					break released;
				}
				if (pendingBuffer != null) {
					pendingBuffer.dispose();
				}
			} finally {
				pendingBuffer = null;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		}
		int step3 = stateWord + 102 - 1;
		int next = step3 % 128;
		stateWordAlt = next;
		int parity5 = step3 % 2;
		int low = next & 0x21;
		int mixed3 = ((next | 0x21) & ~low) + (low << 1);
		stateWord = mixed3 % 128;
		int parity6 = mixed3 % 2;
	}

	// Calls the native routine with all prepared blocks and reads back its int result.
	public int readNativeInt() throws IOException {
		try {
			int step = cursorA + 79;
			cursorB = step % 128;
			int choice = step % 2 != 0 ? 14 : 42;
			int marker = 90;
			String className;
			if (choice != 14) {
				className = decodeString(7, '\u3409', 19).intern();
			} else {
				className = decodeString(124, '\u3409', 90).intern();
			}
			int state = stateWordAlt;
			int xored = state & ~0xd | ~state & 0xd;
			int carry = (state & 0xd) << 1;
			int sum = (xored ^ carry) + ((carry & xored) << 1);
			int next = sum % 128;
			stateWord = next;
			int parity = sum % 2;
			int zero = 0;
			int flag;
			if (parity == 0) {
				int step2 = cursorB + 75;
				cursorA = step2 % 128;
				if ((step2 % 2 == 0 ? 1 : 0) == 0) {
					flag = 0;
				} else {
					flag = 1;
				}
			} else {
				flag = 1;
			}
			if (flag != 1) {
				int branch;
				if (tertiaryBuffer != null) {
					int step2 = cursorA + 29;
					cursorB = step2 % 128;
					int parity2 = step2 % 2;
					branch = 53;
				} else {
					int step2 = cursorB + 37;
					cursorA = step2 % 128;
					int parity2 = step2 % 2;
					branch = 56;
				}
				if (branch == 53) {
					int mixed = (next & 0x12) + (next | 0x12) - 1;
					stateWordAlt = mixed % 128;
					int parity2 = mixed % 2;
					if ((mainBuffer != null ? 0 : 1) == 0) {
						int low = next & 0x4b;
						int doubled = (next ^ 0x4b | low) << 1;
						int negated = -(~low & (next | 0x4b));
						int mixed2 = (doubled ^ negated) + ((doubled & negated) << 1);
						stateWordAlt = mixed2 % 128;
						int parity3 = mixed2 % 2;
						if ((headerBuffer != null ? 76 : 9) == 76) {
							int mixed3 = next + 50 - 1;
							stateWordAlt = mixed3 % 128;
							int parity4 = mixed3 % 2;
							int flag2;
							if (lengthBuffer != null) {
								int step3 = cursorA + 63;
								cursorB = step3 % 128;
								int parity5 = step3 % 2;
								flag2 = 0;
							} else {
								flag2 = 1;
							}
							if (flag2 != 1) {
								next += 77;
								int next2 = next % 128;
								stateWordAlt = next2;
								int parity5 = next % 2;
								if ((ivBuffer != null ? 34 : 45) != 45) {
									int mixed4 = next2 + 122 - 1;
									stateWord = mixed4 % 128;
									if ((mixed4 % 2 != 0 ? 1 : 0) != 0) {
										try {
											throw null;
										} catch (Throwable ex) {
											throw ex;
										}
									}
									if (pendingBuffer != null) {
										int xored2 = next2 & ~0x1f | ~next2 & 0x1f;
										int carry2 = (next2 & 0x1f) << 1;
										int sum2 = (xored2 & carry2) + (xored2 | carry2);
										int next3 = sum2 % 128;
										stateWord = next3;
										int parity6 = sum2 % 2;
										int cursor = cursorB;
										int step3 = cursor + 17;
										cursorA = step3 % 128;
										if ((step3 % 2 == 0 ? 73 : 5) != 73) {
											int mixed5 = ((next3 ^ 0x69 | next3 & 0x69) << 1)
													- (next3 & ~0x69 | ~next3 & 0x69);
											stateWordAlt = mixed5 % 128;
											int parity7 = mixed5 % 2;
										} else {
											int mixed5 = (next3 ^ 0x25 | next3 & 0x25) + 1
													- ((next3 | 0xffffffda) & (~next3 & 0x25));
											stateWordAlt = mixed5 / 11198;
											int parity7 = mixed5 % 3;
										}
										NativeBlock handle = handleBuffer;
										if (handle != null) {
											marker = 44;
										} else {
											cursor += 77;
											cursorA = cursor % 128;
											if (cursor % 2 == 0) {
												marker = 35;
											}
										}
										if (marker == 44) {
											int xored3 = next3 ^ 0x75;
											int doubled2 = (next3 & 0x75 | xored3) << 1;
											int negated2 = -xored3;
											int mixed6 = ((doubled2 | negated2) << 1) - (doubled2 ^ negated2);
											stateWordAlt = mixed6 % 128;
											int parity8 = mixed6 % 2;
											try {
												handle.dispose();
											} finally {
												handleBuffer = null;
											}
											int state2 = stateWordAlt;
											int mixed7 = (state2 ^ 0xb) + ((state2 & 0xb) << 1);
											stateWord = mixed7 % 128;
											int parity9 = mixed7 % 2;
										}
										int intSize;
										int extra;
										int overlap;
										handleBuffer = new NativeBlock((((intSize = Native.getNativeSize(int.class) * 1)
												| (extra = -(-intSizeMask))) & ~(overlap = intSize & extra))
												- ~-(-(overlap << 1)) - 1);
										NativeBlock size = sizeBuffer;
										if ((size != null ? 36 : 20) == 36) {
											int mixed8 = stateWordAlt + 88 - 0 - 1;
											stateWord = mixed8 % 128;
											int parity10 = mixed8 % 2;
											try {
												size.dispose();
											} finally {
												sizeBuffer = null;
											}
											int state3 = stateWord;
											int low2 = state3 & 1;
											int high2 = state3 ^ 1 | low2;
											int sum3 = (low2 & high2) + (high2 | low2);
											stateWordAlt = sum3 % 128;
											int parity11 = sum3 % 2;
										}
										Class longType;
										NativeBlock sizeBlock = sizeBuffer = new NativeBlock(
												Native.getNativeSize(longType = long.class) * 1);
										NativeBlock handleBlock = handleBuffer;
										int step4 = cursorA + 63;
										cursorB = step4 % 128;
										int parity12 = step4 % 2;
										long address;
										try {
											Object[] args = {handleBlock};
											address = (Long) Class.forName(className)
													.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(className))
													.invoke(null, args);
										} catch (Throwable ex) {
											Throwable cause = ex.getCause();
											if (cause != null) {
												throw cause;
											}
											throw ex;
										}
										long target = address + longOffset;
										Object pointer;
										try {
											Object[] args = {target};
											pointer = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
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
											NativeBlock.class.getMethod(decodeString(37, '\u7a9b', 10).intern(), longType,
													Class.forName(className)).invoke(sizeBlock, args);
										} catch (Throwable ex) {
											Throwable cause = ex.getCause();
											if (cause != null) {
												throw cause;
											}
											throw ex;
										}
										NativeBlock result = resultBuffer;
										if ((result != null ? 76 : 54) != 54) {
											int state4 = stateWord;
											int sum4 = (state4 ^ 0x11) + ((state4 & 0x11) << 1);
											stateWordAlt = sum4 % 128;
											int flag3 = sum4 % 2 == 0 ? 1 : 0;
											released: {
												try {
													if (flag3 != 1) {
														result.dispose();
														break released;
													}
													result.dispose();
												} finally {
													resultBuffer = null;
												}
												try {
													throw null;
												} catch (Throwable ex) {
													throw ex;
												}
											}
											int step5 = cursorA + 17;
											cursorB = step5 % 128;
											int parity13 = step5 % 2;
											int state5 = stateWordAlt;
											int low3 = state5 & 0x3d;
											int high3 = state5 ^ 0x3d | low3;
											int sum5 = (low3 ^ high3) + ((high3 & low3) << 1);
											stateWord = sum5 % 128;
											int parity14 = sum5 % 2;
										}
										NativeBlock sizeBlock2 = sizeBuffer;
										long sizeAddress;
										try {
											Object[] args = {sizeBlock2};
											sizeAddress = (Long) Class.forName(className)
													.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(className))
													.invoke(null, args);
										} catch (Throwable ex) {
											Throwable cause = ex.getCause();
											if (cause != null) {
												throw cause;
											}
											throw ex;
										}
										NativeBlock resultBlock = resultBuffer = newByteBlockB(sizeAddress);
										IdpSharedBinding11.INSTANCE._4EsQEyLGwVSEE8teEMMV1b(resultBlock, tertiaryBuffer, mainBuffer,
												headerBuffer, lengthBuffer, ivBuffer, pendingBuffer);
										NativeBlock handleBlock2 = handleBuffer;
										long intOffset = longOffset;
										int value;
										try {
											Object[] args = {intOffset};
											value = (Integer) NativeBlock.class
													.getMethod(decodeString(118, '\u5516', 6).intern(), longType)
													.invoke(handleBlock2, args);
										} catch (Throwable ex) {
											Throwable cause = ex.getCause();
											if (cause != null) {
												throw cause;
											}
											throw ex;
										}
										int state6 = stateWord;
										int mixed9 = (state6 ^ 0x28) + ((state6 & 0x28) << 1) - 1;
										stateWordAlt = mixed9 % 128;
										if ((mixed9 % 2 != 0 ? 1 : zero) == 1) {
											return value;
										}
										try {
											throw null;
										} catch (Throwable ex) {
											throw ex;
										}
									}
								}
							}
						}
					}
				}
				throw new IOException(decodeString(68, '\u3010', 50).intern());
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public void disposeCacheBuffer() {
		int step = cursorB + 117;
		int next = step % 128;
		cursorA = next;
		int flag;
		chosen: {
			if ((step % 2 == 0 ? 78 : 82) != 78) {
				int state = stateWord;
				int low = state & 0x45;
				int high = -(-(state | 0x45));
				int sum = (low & high) + (high | low);
				stateWordAlt = sum % 128;
				if (sum % 2 == 0) {
					flag = 0;
					break chosen;
				}
			} else {
				int state = stateWord;
				int high = -(-(state & 0x7f)) | state ^ 0x7f;
				int diff = high - high;
				stateWordAlt = diff - 25229;
				if (diff - 4 == 0) {
					flag = 0;
					break chosen;
				}
			}
			next += 79;
			cursorB = next % 128;
			if ((next % 2 != 0 ? 31 : 16) != 31) {
				flag = 1;
			} else {
				flag = 0;
			}
		}
		released: {
			try {
				if (flag != 0) {
					if (cacheBuffer != null) {
						cacheBuffer.dispose();
					}
					break released;
				}
				if (cacheBuffer != null) {
					cacheBuffer.dispose();
				}
			} finally {
				cacheBuffer = null;
			}
			try {
				int trap = 33 / 0;
			} catch (Throwable ex) {
				throw ex;
			}
		}
		int state = stateWord;
		int low = state & 9;
		int high = -(-(state ^ 9 | low));
		int sum = (low ^ high) + ((high & low) << 1);
		stateWordAlt = sum % 128;
		int flag2 = sum % 2 == 0 ? 1 : 0;
		released2: {
			try {
				if (flag2 != 1) {
					if (ivBuffer != null) {
						ivBuffer.dispose();
					}
					break released2;
				}
				if (ivBuffer != null) {
					ivBuffer.dispose();
				}
			} finally {
				ivBuffer = null;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		}
		int state2 = stateWord;
		int doubled = ((state2 | 0x70) << 1) - (state2 ^ 0x70);
		int mixed = ((doubled | 0xffffffff) << 1) - ~doubled;
		stateWordAlt = mixed % 128;
		int parity = mixed % 2;
		int cursor = cursorB;
		int step2 = cursor + 113;
		cursorA = step2 % 128;
		int marker;
		chosen2: {
			if (step2 % 2 == 0) {
				int mixed2 = state2 % 85 / 0 - 1 << 0;
				stateWordAlt = mixed2 % 10269;
				if (mixed2 - 5 == 0) {
					marker = 18;
					break chosen2;
				}
			} else {
				state2 += 51;
				int mixed2 = state2 - 1 - 0 - 1;
				stateWordAlt = mixed2 % 128;
				if (mixed2 % 2 == 0) {
					marker = 18;
					break chosen2;
				}
			}
			cursor += 13;
			cursorA = cursor % 128;
			int parity2 = cursor % 2;
			marker = 47;
		}
		if (marker != 18) {
			return;
		}
		try {
			int trap = 15 / 0;
			return;
		} catch (Throwable ex) {
			throw ex;
		}
	}

	public void disposeDataBuffers() {
		int step = stateWordAlt + 44 - 0 - 1;
		stateWord = step % 128;
		int choice = step % 2 != 0 ? 91 : 22;
		released: {
			try {
				if (choice != 91) {
					if (tempBuffer != null) {
						tempBuffer.dispose();
					}
					break released;
				}
				if (tempBuffer != null) {
					tempBuffer.dispose();
				}
			} finally {
				tempBuffer = null;
			}
			try {
				int trap = 72 / 0;
			} catch (Throwable ex) {
				throw ex;
			}
		}
		int state = stateWord;
		int mixed = ((state | 0x2c) << 1) - (state ^ 0x2c) - 0 - 1;
		stateWordAlt = mixed % 128;
		if (mixed % 2 != 0) {
			int step2 = cursorB + 113;
			cursorA = step2 % 128;
			int parity = step2 % 2;
		}
		try {
			if (dataBuffer != null) {
				dataBuffer.dispose();
			}
		} finally {
			dataBuffer = null;
		}
		int state2 = stateWord;
		int sum = (state2 & 0x77) + (state2 | 0x77);
		int next = sum % 128;
		stateWordAlt = next;
		if (sum % 2 == 0) {
			int step2 = cursorA + 47;
			cursorB = step2 % 128;
			int parity = step2 % 2;
		}
		next += 49;
		stateWord = next % 128;
		int parity = next % 2;
		try {
			if (lengthBuffer != null) {
				lengthBuffer.dispose();
			}
		} finally {
			lengthBuffer = null;
		}
		int step3 = cursorB + 5;
		int cursor = cursorA = step3 % 128;
		int parity2 = step3 % 2;
		int state3 = stateWordAlt;
		int doubled = ((state3 | 0x14) << 1) - (state3 ^ 0x14);
		int mixed2 = ((doubled | 0xffffffff) << 1) - ~doubled;
		int next2 = mixed2 % 128;
		stateWord = next2;
		int parity3 = mixed2 % 2;
		int step4 = cursor + 61;
		cursorB = step4 % 128;
		int parity4 = step4 % 2;
		int high = next2 | 9;
		int doubled2 = high << 1;
		int negated = -(high & ~(next2 & 9));
		int mixed3 = ((doubled2 | negated) << 1) - (negated ^ doubled2);
		stateWordAlt = mixed3 % 128;
		int parity5 = mixed3 % 2;
	}

	public void allocateBuffers() {
		try {
			String className = decodeString(7, '\u3409', 19).intern();
			int cursor = cursorA;
			int step = cursor + 19;
			cursorB = step % 128;
			int parity = step % 2;
			int step2 = cursor + 95;
			int next = step2 % 128;
			cursorB = next;
			int parity2 = step2 % 2;
			int state = stateWord;
			int mixed = (state & 2) + (state | 2) - 1;
			stateWordAlt = mixed % 128;
			int parity3 = mixed % 2;
			NativeBlock primary = primaryBuffer;
			int marker;
			if (primary != null) {
				int step3 = next + 57;
				cursorA = step3 % 128;
				int parity4 = step3 % 2;
				marker = 8;
			} else {
				marker = 67;
			}
			if (marker != 67) {
				int low = state & 0x3f;
				int rest = (state | 0x3f) & ~low;
				int carry = -(-(low << 1));
				int mixed2 = ((rest | carry) << 1) - (rest ^ carry);
				stateWordAlt = mixed2 % 128;
				int flag;
				if (mixed2 % 2 == 0) {
					flag = 0;
				} else {
					next += 55;
					cursorA = next % 128;
					int parity4 = next % 2;
					flag = 1;
				}
				released: {
					try {
						if (flag == 1) {
							primary.dispose();
							break released;
						}
						primary.dispose();
					} finally {
						primaryBuffer = null;
					}
					try {
						throw null;
					} catch (Throwable ex) {
						throw ex;
					}
				}
			}
			int pointerSize;
			int extra;
			int overlap;
			int combined;
			primaryBuffer = new NativeBlock(((overlap = (pointerSize = Native.POINTER_SIZE * 1) & (extra = -(-keyOffsetA)))
					& (combined = -(-(pointerSize ^ extra | overlap)))) + (combined | overlap));
			NativeBlock secondary = secondaryBuffer;
			int flag2;
			if (secondary != null) {
				flag2 = 0;
			} else {
				int step3 = cursorB + 9;
				cursorA = step3 % 128;
				int parity4 = step3 % 2;
				flag2 = 1;
			}
			if (flag2 != 1) {
				int state2 = stateWord;
				int xored = state2 ^ 0x6f;
				int mixed2 = ((state2 & 0x6f | xored) << 1) - ~-xored - 1;
				stateWordAlt = mixed2 % 128;
				int parity4 = mixed2 % 2;
				try {
					secondary.dispose();
				} finally {
					secondaryBuffer = null;
				}
				int step3 = cursorA + 1;
				int next2 = step3 % 128;
				cursorB = next2;
				if (step3 % 2 != 0) {
					int state3 = stateWord;
					int sum = (state3 ^ 0x61) + (state3 | 0x61);
					stateWordAlt = sum * 28429;
					if (sum >>> 4 == 0) {
						next2 += 89;
						cursorA = next2 % 128;
						int parity5 = next2 % 2;
					}
				} else {
					int state3 = stateWord;
					int sum = (state3 & 0x5f) + (state3 | 0x5f);
					stateWordAlt = sum % 128;
					if (sum % 2 == 0) {
						next2 += 89;
						cursorA = next2 % 128;
						int parity5 = next2 % 2;
					}
				}
			}
			Class<Long> longType;
			NativeBlock secondaryBlock = secondaryBuffer = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
			NativeBlock primaryBlock = primaryBuffer;
			long address;
			try {
				Object[] args = {primaryBlock};
				address = (Long) Class.forName(className)
						.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(className))
						.invoke(null, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			long target = address + keyOffsetB;
			Object pointer;
			try {
				Object[] args = {target};
				pointer = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			int step3 = cursorB + 65;
			cursorA = step3 % 128;
			int parity4 = step3 % 2;
			try {
				Object[] args = new Object[2];
				args[1] = pointer;
				args[0] = 0L;
				NativeBlock.class.getMethod(decodeString(37, '\u7a9b', 10).intern(), longType, Class.forName(className))
						.invoke(secondaryBlock, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			NativeBlock tertiary = tertiaryBuffer;
			int marker2;
			if (tertiary != null) {
				marker2 = 15;
			} else {
				int step4 = cursorA + 115;
				cursorB = step4 % 128;
				marker2 = (step4 % 2 != 0 ? 1 : 0) != 1 ? 83 : 38;
			}
			if (marker2 == 15) {
				int state2 = stateWordAlt;
				int doubled = ((state2 | 0x58) << 1) - (state2 ^ 0x58);
				int mixed2 = ~doubled + ((doubled & ~0) << 1);
				stateWord = mixed2 % 128;
				int parity5 = mixed2 % 2;
				try {
					tertiary.dispose();
				} finally {
					tertiaryBuffer = null;
				}
				int state3 = stateWord;
				int xored = state3 & ~0xd | ~state3 & 0xd;
				int carry = -(-((state3 & 0xd) << 1));
				int sum = (xored & carry) + (carry | xored);
				stateWordAlt = sum % 128;
				int parity6 = sum % 2;
			}
			NativeBlock secondaryBlock2 = secondaryBuffer;
			int step4 = cursorA + 99;
			cursorB = step4 % 128;
			int parity5 = step4 % 2;
			long secondaryAddress;
			try {
				Object[] args = {secondaryBlock2};
				secondaryAddress = (Long) Class.forName(className)
						.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(className))
						.invoke(null, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			tertiaryBuffer = newLongBlock(secondaryAddress);
			int state2 = stateWordAlt;
			int xored = state2 ^ 0x57;
			int doubled = (state2 & 0x57 | xored) << 1;
			int negated = -xored;
			int sum = (doubled ^ negated) + ((doubled & negated) << 1);
			stateWord = sum % 128;
			int parity6 = sum % 2;
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public Pointer getPointer() {
		try {
			int cursor = cursorB;
			int step = cursor + 25;
			cursorA = step % 128;
			int parity = step % 2;
			int step2 = cursor + 43;
			int next = step2 % 128;
			cursorA = next;
			int parity2 = step2 % 2;
			int state = stateWord;
			int low = state & 0x37;
			int marker = 55;
			int mixed = ((state | 0x37) & ~low) - ~(low << 1) - 1;
			stateWordAlt = mixed % 128;
			if ((mixed % 2 == 0 ? 0 : 1) == 1) {
				if (primaryBuffer == null) {
					next += 107;
					cursorB = next % 128;
					int parity3 = next % 2;
				} else {
					marker = 54;
				}
				if (marker != 54) {
					allocateBuffers();
					int cursor2 = cursorA;
					int step3 = cursor2 + 21;
					cursorB = step3 % 128;
					int parity3 = step3 % 2;
					int mixed2 = stateWordAlt + 108 - 1;
					stateWord = mixed2 % 128;
					if (mixed2 % 2 != 0) {
						cursor2 += 3;
						cursorB = cursor2 % 128;
						int parity4 = cursor2 % 2;
					}
				}
				NativeBlock primary = primaryBuffer;
				int offset = -(-keyOffsetB);
				int overlap = offset & 0;
				int rest = (offset | 0) & ~overlap;
				int carry = overlap << 1;
				long pointerOffset = ((rest | carry) << 1) - (rest ^ carry);
				int step3 = cursorB + 49;
				cursorA = step3 % 128;
				int parity3 = step3 % 2;
				Pointer pointer;
				try {
					Object[] args = {pointerOffset};
					pointer = (Pointer) NativeBlock.class.getMethod(decodeString(47, '\u4702', 10).intern(), long.class)
							.invoke(primary, args);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
				int cursor3 = cursorA;
				int step4 = cursor3 + 41;
				cursorB = step4 % 128;
				int parity4 = step4 % 2;
				int step5 = cursor3 + 71;
				int next2 = step5 % 128;
				cursorB = next2;
				int marker2;
				chosen: {
					if (step5 % 2 != 0) {
						int shifted = stateWordAlt >>> 18;
						stateWord = shifted * 32536;
						if (shifted + 3 != 0) {
							next2 += 33;
							cursorA = next2 % 128;
							marker2 = next2 % 2 == 0 ? 16 : 65;
							break chosen;
						}
					} else {
						int sum = stateWordAlt + 33;
						stateWord = sum % 128;
						if (sum % 2 != 0) {
							next2 += 33;
							cursorA = next2 % 128;
							marker2 = next2 % 2 == 0 ? 16 : 65;
							break chosen;
						}
					}
					cursor3 += 107;
					cursorB = cursor3 % 128;
					int parity5 = cursor3 % 2;
					marker2 = 71;
				}
				if (marker2 == 71) {
					return pointer;
				}
				try {
					throw null;
				} catch (Throwable ex) {
					throw ex;
				}
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public void disposeTemporaries() {
		int state = stateWordAlt;
		int low = state & 7;
		int high = -(-(state | 7));
		int flag = 1;
		int sum = (low ^ high) + ((high & low) << 1);
		stateWord = sum % 128;
		int choice;
		if (sum % 2 != 0) {
			int step = cursorA + 123;
			cursorB = step % 128;
			int parity = step % 2;
			choice = 0;
		} else {
			int step = cursorB + 19;
			cursorA = step % 128;
			int parity = step % 2;
			choice = 1;
		}
		released: {
			try {
				if (choice == 1) {
					if (primaryBuffer != null) {
						primaryBuffer.dispose();
					}
					break released;
				}
				if (primaryBuffer != null) {
					primaryBuffer.dispose();
				}
			} finally {
				primaryBuffer = null;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		}
		int state2 = stateWordAlt;
		int mixed = ((state2 | 0x47) << 1) - (state2 ^ 0x47);
		int next = mixed % 128;
		stateWord = next;
		int step;
		if (mixed % 2 != 0) {
			step = cursorA + 69;
			cursorB = step % 128;
		} else {
			step = cursorB + 7;
			cursorA = step % 128;
		}
		int parity = step % 2;
		int low2 = next & 0x43;
		int mixed2 = ((next ^ 0x43 | low2) << 1) - ((next | 0x43) & ~low2);
		stateWordAlt = mixed2 % 128;
		int parity2 = mixed2 % 2;
		try {
			if (secondaryBuffer != null) {
				secondaryBuffer.dispose();
			}
		} finally {
			secondaryBuffer = null;
		}
		int state3 = stateWordAlt;
		int sum2 = (state3 & 0x60) + (state3 | 0x60);
		int mixed3 = ((sum2 | 0xffffffff) << 1) - ~sum2;
		stateWord = mixed3 % 128;
		int parity3 = mixed3 % 2;
		int step2 = cursorA + 87;
		cursorB = step2 % 128;
		if ((step2 % 2 != 0 ? 11 : 28) != 11) {
			int low3 = state3 & 0x29;
			int doubled = (state3 ^ 0x29 | low3) << 1;
			int negated = -((state3 | 0x29) & ~low3);
			int sum3 = (doubled ^ negated) + ((negated & doubled) << 1);
			stateWord = sum3 % 128;
			if (sum3 % 2 == 0) {
				flag = 0;
			}
		} else {
			int low3 = state3 & 0x60;
			int doubled = (low3 | low3) << 0;
			int negated = -((state3 ^ 0x60) & ~(state3 | 0x60));
			int sum3 = (doubled & negated) >>> (negated | doubled) / 1;
			stateWord = sum3 >> 20983;
			if (sum3 + 3 == 0) {
				flag = 0;
			}
		}
		released2: {
			try {
				if (flag == 0) {
					if (tertiaryBuffer != null) {
						tertiaryBuffer.dispose();
					}
					break released2;
				}
				if (tertiaryBuffer != null) {
					tertiaryBuffer.dispose();
				}
			} finally {
				tertiaryBuffer = null;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		}
		int step3 = cursorB + 3;
		int next2 = cursorA = step3 % 128;
		int parity4 = step3 % 2;
		int step4 = next2 + 89;
		cursorB = step4 % 128;
		if (step4 % 2 != 0) {
			int shifted = stateWordAlt >>> 33;
			stateWord = shifted * 28104;
			int quotient = shifted / 4;
		} else {
			int sum3 = stateWordAlt + 79;
			stateWord = sum3 % 128;
			int parity5 = sum3 % 2;
		}
	}

	public void disposeScratch() {
		int cursor = cursorB;
		int step = cursor + 19;
		cursorA = step % 128;
		int parity = step % 2;
		int state = stateWord;
		int low = state & 0x77;
		int doubled = (state ^ 0x77 | low) << 1;
		int negated = -((state | 0x77) & ~low);
		int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
		stateWordAlt = mixed % 128;
		int parity2 = mixed % 2;
		int zero = 0;
		int flag;
		if (parity2 == 0) {
			cursor += 11;
			cursorA = cursor % 128;
			int parity3 = cursor % 2;
			flag = 0;
		} else {
			flag = 1;
		}
		released: {
			try {
				if (flag == 1) {
					if (scratchBuffer != null) {
						scratchBuffer.dispose();
					}
					break released;
				}
				if (scratchBuffer != null) {
					scratchBuffer.dispose();
				}
			} finally {
				scratchBuffer = null;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		}
		int state2 = stateWord;
		int low2 = state2 & 0x6b;
		int high2 = state2 ^ 0x6b | low2;
		int sum = ((low2 | high2) << 1) - (high2 ^ low2);
		int next = sum % 128;
		stateWordAlt = next;
		int parity3 = sum % 2;
		int low3 = next & 0x25;
		int high3 = -(-(next ^ 0x25 | low3));
		int sum2 = (low3 & high3) + (high3 | low3);
		stateWord = sum2 % 128;
		int flag2 = sum2 % 2 != 0 ? 1 : 0;
		released2: {
			try {
				if (flag2 != 1) {
					if (headerBuffer != null) {
						headerBuffer.dispose();
					}
					break released2;
				}
				if (headerBuffer != null) {
					headerBuffer.dispose();
				}
			} finally {
				headerBuffer = null;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		}
		int state3 = stateWord;
		int mixed2 = (state3 ^ 0x3c) + ((state3 & 0x3c) << 1) - 1;
		stateWordAlt = mixed2 % 128;
		if ((mixed2 % 2 != 0 ? 1 : zero) == 1) {
			return;
		}
		try {
			throw null;
		} catch (Throwable ex) {
			throw ex;
		}
	}

	public void disposeHandles() {
		int step = cursorB + 99;
		cursorA = step % 128;
		int parity = step % 2;
		int state = stateWordAlt;
		int xored = state & ~0xf | ~state & 0xf;
		int carry = (state & 0xf) << 1;
		int sum = (xored ^ carry) + ((carry & xored) << 1);
		stateWord = sum % 128;
		int parity2 = sum % 2;
		try {
			if (handleBuffer != null) {
				handleBuffer.dispose();
			}
		} finally {
			handleBuffer = null;
		}
		int mixed = stateWordAlt + 44 - 1;
		stateWord = mixed % 128;
		int step2;
		if (mixed % 2 != 0) {
			step2 = cursorA + 125;
		} else {
			step2 = cursorA + 43;
		}
		cursorB = step2 % 128;
		int parity3 = step2 % 2;
		try {
			if (sizeBuffer != null) {
				sizeBuffer.dispose();
			}
		} finally {
			sizeBuffer = null;
		}
		int step3 = cursorA + 53;
		cursorB = step3 % 128;
		if ((step3 % 2 != 0 ? 97 : 18) != 97) {
			int state2 = stateWordAlt;
			int sum2 = (state2 & 0x1f) + (state2 | 0x1f);
			stateWord = sum2 % 128;
			int parity4 = sum2 % 2;
		} else {
			int state2 = stateWordAlt;
			int shifted = (state2 ^ 0x2f) >>> (state2 | 0x2f);
			stateWord = shifted >>> 28947;
			int diff = shifted - 2;
		}
		int state2 = stateWord;
		int low = state2 & 5;
		int high = -(-(state2 ^ 5 | low));
		int sum2 = (low ^ high) + ((high & low) << 1);
		stateWordAlt = sum2 % 128;
		int choice = sum2 % 2 == 0 ? 89 : 91;
		released: {
			try {
				if (choice == 91) {
					if (resultBuffer != null) {
						resultBuffer.dispose();
					}
					break released;
				}
				if (resultBuffer != null) {
					resultBuffer.dispose();
				}
			} finally {
				resultBuffer = null;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		}
		int state3 = stateWordAlt;
		int low2 = state3 & 0x69;
		int rest = (state3 | 0x69) & ~low2;
		int carry2 = low2 << 1;
		int sum3 = (rest ^ carry2) + ((rest & carry2) << 1);
		stateWord = sum3 % 128;
		int marker;
		if (sum3 % 2 != 0) {
			marker = 33;
		} else {
			int step4 = cursorB + 103;
			cursorA = step4 % 128;
			int parity4 = step4 % 2;
			marker = 71;
		}
		if (marker != 33) {
			return;
		}
		try {
			int trap = 81 / 0;
			return;
		} catch (Throwable ex) {
			throw ex;
		}
	}

	public void disposeAuxiliary() {
		int state = stateWord;
		int doubled = ((state | 0x58) << 1) - (state ^ 0x58);
		int mixed = ~doubled + ((doubled & ~0) << 1);
		stateWordAlt = mixed % 128;
		int parity = mixed % 2;
		try {
			if (footerBuffer != null) {
				footerBuffer.dispose();
			}
		} finally {
			footerBuffer = null;
		}
		int state2 = stateWord;
		int low = state2 & 0x23;
		int sum = low + (state2 ^ 0x23 | low);
		int next = sum % 128;
		stateWordAlt = next;
		int parity2 = sum % 2;
		int trapFlag = 0;
		if (parity2 != 0) {
			int step = cursorB + 19;
			cursorA = step % 128;
			int parity3 = step % 2;
		}
		int sum2 = (next & 0x2b) + (next | 0x2b);
		stateWord = sum2 % 128;
		int parity3 = sum2 % 2;
		try {
			if (keyBuffer != null) {
				keyBuffer.dispose();
			}
		} finally {
			keyBuffer = null;
		}
		int cursor = cursorB;
		int step = cursor + 47;
		cursorA = step % 128;
		int parity4 = step % 2;
		int state3 = stateWordAlt;
		int low2 = state3 & 0x3d;
		int high2 = state3 ^ 0x3d | low2;
		int sum3 = ((low2 | high2) << 1) - (high2 ^ low2);
		int next2 = sum3 % 128;
		stateWord = next2;
		if (sum3 % 2 == 0) {
			cursor += 31;
			cursorA = cursor % 128;
			int parity5 = cursor % 2;
		}
		int sum4 = (next2 & 0x5d) + (next2 | 0x5d);
		stateWordAlt = sum4 % 128;
		int parity5 = sum4 % 2;
		try {
			if (mainBuffer != null) {
				mainBuffer.dispose();
			}
		} finally {
			mainBuffer = null;
		}
		int state4 = stateWordAlt;
		int sum5 = (state4 & 0x64) + (state4 | 0x64);
		int mixed2 = (sum5 & ~0) + (sum5 | 0xffffffff);
		int next3 = mixed2 % 128;
		stateWord = next3;
		int parity6 = mixed2 % 2;
		int low3 = next3 & 0x1b;
		int mixed3 = ((next3 | 0x1b) & ~low3) - ~-(-(low3 << 1)) - 1;
		stateWordAlt = mixed3 % 128;
		if (mixed3 % 2 == 0) {
			int step2 = cursorB + 89;
			cursorA = step2 % 128;
			int parity7 = step2 % 2;
			trapFlag = 1;
		}
		if (trapFlag != 1) {
			return;
		}
		try {
			throw null;
		} catch (Throwable ex) {
			throw ex;
		}
	}

	private NativeBlock newLongBlockB(long value) {
		try {
			Class<Long> longType;
			NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
			long encoded = value ^ 0x1cca45e1L;
			int step = cursorA + 45;
			cursorB = step % 128;
			int parity = step % 2;
			try {
				Object[] args = new Object[2];
				args[1] = encoded;
				args[0] = 0L;
				NativeBlock.class.getMethod(decodeString(0, '\0', 7).intern(), longType, longType).invoke(block, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			int state = stateWord;
			int low = state & 0x75;
			int rest = (state | 0x75) & ~low;
			int carry = -(-(low << 1));
			int mixed = ((rest | carry) << 1) - (rest ^ carry);
			stateWordAlt = mixed % 128;
			int marker;
			if (mixed % 2 == 0) {
				int step2 = cursorA + 9;
				cursorB = step2 % 128;
				int parity2 = step2 % 2;
				marker = 24;
			} else {
				int step2 = cursorB + 89;
				cursorA = step2 % 128;
				int parity2 = step2 % 2;
				marker = 78;
			}
			if (marker != 24) {
				return block;
			}
			try {
				int trap = 99 / 0;
				return block;
			} catch (Throwable ex) {
				throw ex;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	// Splits the value into bytes, scrambles them with a rolling seed and stores the packed result.
	private NativeBlock newByteBlock(long value) {
		try {
			int seed = 1028670150;
			Class<Long> longType;
			NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
			byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
			int state = stateWordAlt;
			int low = state & 0x69;
			int rest = (state | 0x69) & ~low;
			int carry = low << 1;
			int sum = (rest ^ carry) + ((rest & carry) << 1);
			stateWord = sum % 128;
			if (sum % 2 != 0) {
				int step = cursorA + 11;
				cursorB = step % 128;
				int parity = step % 2;
			}
			int trapFlag = 0;
			int splitIndex = 0;
			while (true) {
				if ((splitIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 1 : 0) != 1) {
					int state2 = stateWord;
					int sum2 = (state2 & 0x29) + (state2 | 0x29);
					stateWordAlt = sum2 % 128;
					int parity = sum2 % 2;
					int scrambleIndex = 0;
					while (true) {
						int marker;
						if (scrambleIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
							int step = cursorB + 97;
							cursorA = step % 128;
							marker = (step % 2 == 0 ? 1 : 0) != 1 ? 14 : 115;
						} else {
							int step = cursorB + 87;
							cursorA = step % 128;
							int parity2 = step % 2;
							marker = 66;
						}
						if (marker != 66) {
							int state3 = stateWord;
							int sum3 = (state3 ^ 0x4e) + ((state3 & 0x4e) << 1);
							int mixed = ~sum3 + ((sum3 & ~0) << 1);
							stateWordAlt = mixed % 128;
							int parity2 = mixed % 2;
							int unsigned = bytes[scrambleIndex] & 0xff;
							int none = unsigned & 0;
							int inverted = ~unsigned & ~0;
							int factor = inverted & none | none ^ inverted;
							byte current = bytes[scrambleIndex];
							byte keyByte = (byte) (seed & 0xff);
							int common = current & keyByte;
							bytes[scrambleIndex] = (byte) ((current | keyByte) & (~common & ~0 | common & 0));
							Class<Integer> intType = int.class;
							int shiftedLeft = seed << scrambleIndex % (Native.getNativeSize(intType) * 8);
							int bits = Native.getNativeSize(intType) * 8;
							int bitsMinusOne = (bits & ~0) + (bits | 0xffffffff);
							int negShift = -(scrambleIndex % (Native.getNativeSize(intType) * 8));
							int shiftedRight = seed >>> (~negShift & bitsMinusOne | ~bitsMinusOne & negShift)
									+ ((negShift & bitsMinusOne) << 1);
							int rotatedXor = ~shiftedRight & shiftedLeft | ~shiftedLeft & shiftedRight;
							int rotatedAnd = shiftedRight & shiftedLeft;
							seed = (rotatedAnd & rotatedXor | rotatedXor ^ rotatedAnd) * factor;
							int lowBit = scrambleIndex & 1;
							int doubled = (scrambleIndex ^ 1 | lowBit) << 1;
							int negated = -((scrambleIndex | 1) & ~lowBit);
							scrambleIndex = ((doubled | negated) << 1) - (negated ^ doubled);
							int state4 = stateWord;
							int sum4 = (state4 ^ 0x7d) + ((state4 & 0x7d) << 1);
							stateWordAlt = sum4 % 128;
							if (sum4 % 2 == 0) {
								continue;
							}
							int step = cursorB + 73;
							cursorA = step % 128;
							if ((step % 2 == 0 ? 67 : 34) != 34) {}
							continue;
						}
						int state3 = stateWord;
						int sum3 = (state3 ^ 0x24) + ((state3 & 0x24) << 1);
						int mixed = (sum3 & ~0) + (sum3 | 0xffffffff);
						stateWordAlt = mixed % 128;
						int parity2 = mixed % 2;
						long packed = 0L;
						int packIndex = 0;
						while (true) {
							Class<Long> longType2 = long.class;
							if ((packIndex < Native.getNativeSize(longType2) / Native.getNativeSize(byte.class) ? 1 : 0) != 0) {
								int state4 = stateWord;
								int sum4 = (state4 ^ 0x2d) + ((state4 & 0x2d) << 1);
								stateWordAlt = sum4 % 128;
								int parity3 = sum4 % 2;
								packed |= (long) (bytes[packIndex] & 0xff) << packIndex * 8;
								packIndex = ((packIndex | 1) << 1) - (packIndex ^ 1);
								int sum5 = (state4 ^ 0x23) + ((state4 & 0x23) << 1);
								stateWordAlt = sum5 % 128;
								int parity4 = sum5 % 2;
								continue;
							}
							int step = cursorB + 37;
							cursorA = step % 128;
							int parity3 = step % 2;
							try {
								Object[] args = new Object[2];
								args[1] = packed;
								args[0] = 0L;
								NativeBlock.class.getMethod(decodeString(0, '\0', 7).intern(), longType2, longType2)
										.invoke(block, args);
							} catch (Throwable ex) {
								Throwable cause = ex.getCause();
								if (cause != null) {
									throw cause;
								}
								throw ex;
							}
							int state4 = stateWordAlt;
							int sum4 = (state4 & 0x3f) + (state4 | 0x3f);
							stateWord = sum4 % 128;
							if (sum4 % 2 != 0) {
								int step2 = cursorA + 113;
								cursorB = step2 % 128;
								int parity4 = step2 % 2;
								trapFlag = 1;
							}
							if (trapFlag != 1) {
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
				int state2 = stateWord;
				int step = state2 + 17;
				stateWordAlt = step % 128;
				int parity = step % 2;
				int shift = splitIndex * 8;
				bytes[splitIndex] = (byte) (int) ((255L << shift & value) >> shift);
				int lowBit = splitIndex & 1;
				splitIndex = ((splitIndex | 1) & ~lowBit) + (lowBit << 1);
				int doubled = ((state2 | 0x60) << 1) - (state2 ^ 0x60);
				int mixed = ~doubled + ((doubled & ~0) << 1);
				stateWordAlt = mixed % 128;
				int parity2 = mixed % 2;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	private NativeBlock newByteBlockB(long value) {
		try {
			int step = cursorA + 83;
			cursorB = step % 128;
			int parity = step % 2;
			int seed = 365553783;
			Class<Long> longType;
			NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
			byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
			int step2 = cursorB + 125;
			cursorA = step2 % 128;
			int parity2 = step2 % 2;
			int state = stateWord;
			int low = state & 0x27;
			int high = state ^ 0x27 | low;
			int sum = (low & high) + (high | low);
			stateWordAlt = sum % 128;
			int parity3 = sum % 2;
			int splitIndex = 0;
			while (true) {
				int marker;
				if (splitIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
					int step3 = cursorB + 49;
					cursorA = step3 % 128;
					marker = step3 % 2 == 0 ? 58 : 53;
				} else {
					marker = 79;
				}
				if (marker != 53) {
					int state2 = stateWordAlt;
					int low2 = state2 & 0x7b;
					int rest = (state2 | 0x7b) & ~low2;
					int carry = -(-(low2 << 1));
					int mixed = ((rest | carry) << 1) - (rest ^ carry);
					stateWord = mixed % 128;
					if (mixed % 2 == 0) {
						int step3 = cursorB + 59;
						cursorA = step3 % 128;
						int parity4 = step3 % 2;
					}
					int scrambleIndex = 0;
					while (true) {
						if ((scrambleIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 1 : 0) != 1) {
							int state3 = stateWord;
							int doubled = (state3 ^ 0x79 | state3 & 0x79) << 1;
							int negated = -(~state3 & 0x79 | state3 & ~0x79);
							int sum2 = (doubled & negated) + (negated | doubled);
							stateWordAlt = sum2 % 128;
							int parity4 = sum2 % 2;
							int packIndex = 0;
							long packed = 0L;
							while (true) {
								Class<Long> longType2 = long.class;
								if ((packIndex < Native.getNativeSize(longType2) / Native.getNativeSize(byte.class) ? 77 : 54) != 77) {
									int step3 = cursorB + 121;
									cursorA = step3 % 128;
									int parity5 = step3 % 2;
									try {
										Object[] args = new Object[2];
										args[1] = packed;
										args[0] = 0L;
										NativeBlock.class.getMethod(decodeString(0, '\0', 7).intern(), longType2, longType2)
												.invoke(block, args);
									} catch (Throwable ex) {
										Throwable cause = ex.getCause();
										if (cause != null) {
											throw cause;
										}
										throw ex;
									}
									int mixed2 = stateWord + 76 - 1;
									stateWordAlt = mixed2 % 128;
									int parity6 = mixed2 % 2;
									return block;
								}
								int state4 = stateWordAlt;
								int doubled2 = (state4 ^ 0x43 | state4 & 0x43) << 1;
								int negated2 = -(~state4 & 0x43 | state4 & ~0x43);
								int sum3 = (doubled2 & negated2) + (negated2 | doubled2);
								stateWord = sum3 % 128;
								int parity5 = sum3 % 2;
								packed |= (long) (bytes[packIndex] & 0xff) << packIndex * 8;
								int xored = packIndex & ~1 | ~packIndex & 1;
								int carry2 = -(-((packIndex & 1) << 1));
								packIndex = ((carry2 & xored) << 1) + (xored ^ carry2);
								int step3 = cursorB + 81;
								cursorA = step3 % 128;
								if (step3 % 2 == 0) {
									stateWord = (state4 | 0x1e) * (state4 ^ 0x1e) * 20620;
									continue;
								}
								int sum4 = (state4 & 0xb) + (state4 | 0xb);
								stateWord = sum4 % 128;
								int parity6 = sum4 % 2;
							}
						}
						int state3 = stateWord;
						int doubled = ((state3 | 0x72) << 1) - (state3 ^ 0x72);
						int mixed2 = ~doubled + ((doubled & ~0) << 1);
						stateWordAlt = mixed2 % 128;
						int parity4 = mixed2 % 2;
						int unsigned = bytes[scrambleIndex] & 0xff;
						int kept = unsigned & ~0;
						int factor = (unsigned | 0xffffffff) & (~kept & ~0 | kept & 0);
						byte current = bytes[scrambleIndex];
						byte keyByte = (byte) (seed & 0xff);
						int common = current & keyByte;
						bytes[scrambleIndex] = (byte) ((current ^ keyByte | common) & (common & 0 | ~common & ~0));
						Class<Integer> intType = int.class;
						int shiftedLeft = seed << scrambleIndex % (Native.getNativeSize(intType) * 8);
						int bits = Native.getNativeSize(intType) * 8;
						int bitsMinusOne = (bits & 0 | ~bits & ~0) + ((bits & ~0) << 1);
						int negShift = -(scrambleIndex % (Native.getNativeSize(intType) * 8));
						int shiftedRight = seed >>> (bitsMinusOne ^ negShift) + ((negShift & bitsMinusOne) << 1);
						int rotatedAnd = shiftedLeft & shiftedRight;
						int rotatedXor = (shiftedRight | shiftedLeft) & ~rotatedAnd;
						seed = (rotatedXor & rotatedAnd | rotatedXor ^ rotatedAnd) * factor;
						int sum2 = (scrambleIndex & 2) + (scrambleIndex | 2);
						scrambleIndex = ~sum2 + ((sum2 & ~0) << 1);
						int cursor = cursorA;
						int step3 = cursor + 73;
						cursorB = step3 % 128;
						if (step3 % 2 != 0) {
							int state4 = stateWord;
							int xored = state4 ^ 0xffffffe3 ^ state4 & ~0 & 0x1c;
							int halved = -(-((state4 | 0x1c) >> 1));
							int quotient = (xored | halved) / ((halved ^ xored) >>> 0);
							stateWordAlt = quotient * 26275;
							if (quotient / 3 == 0) {
								continue;
							}
						} else {
							int state4 = stateWord;
							int xored = state4 & ~0x7d | ~state4 & 0x7d;
							int carry2 = -(-((state4 & 0x7d) << 1));
							int sum3 = (xored ^ carry2) + ((carry2 & xored) << 1);
							stateWordAlt = sum3 % 128;
							if (sum3 % 2 == 0) {
								continue;
							}
						}
						cursor += 109;
						cursorB = cursor % 128;
						int parity5 = cursor % 2;
					}
				}
				int state2 = stateWordAlt;
				int step3 = state2 + 29;
				stateWord = step3 % 128;
				if ((step3 % 2 != 0 ? 1 : 0) != 1) {
					int shift = splitIndex * 8;
					bytes[splitIndex] = (byte) (int) ((value & 255L << shift) >> shift);
					int xored = splitIndex & ~1 | ~splitIndex & 1;
					int carry = (splitIndex & 1) << 1;
					splitIndex = ((xored | carry) << 1) - (carry ^ xored);
				} else {
					bytes[splitIndex] = (byte) (int) (value % (255L >>> (splitIndex >>> 116)) >>> splitIndex % 88);
					splitIndex += 121;
					int reduced = splitIndex - 1;
					splitIndex = ((reduced | 0xffffffff) << 1) - ~reduced;
				}
				int low2 = state2 & 0x2d;
				int sum2 = ((state2 | 0x2d) & ~low2) + (low2 << 1);
				stateWord = sum2 % 128;
				if (sum2 % 2 != 0) {
					continue;
				}
				int step4 = cursorB + 81;
				cursorA = step4 % 128;
				int parity4 = step4 % 2;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public void allocateDataPage(int pageIndex) {
		try {
			String className = decodeString(7, '\u3409', 19).intern();
			int step = cursorB + 123;
			int next = step % 128;
			cursorA = next;
			int parity = step % 2;
			int step2 = stateWord + 29;
			stateWordAlt = step2 % 128;
			int marker;
			if (step2 % 2 == 0) {
				marker = 57;
			} else {
				next += 13;
				cursorB = next % 128;
				marker = (next % 2 != 0 ? 24 : 97) != 24 ? 90 : 82;
			}
			prepared: {
				if (marker != 90) {
					this.pageIndex = pageIndex;
					NativeBlock temp = tempBuffer;
					int marker2;
					try {
						int trap = 76 / 0;
						marker2 = temp != null ? 54 : 96;
					} catch (Throwable ex) {
						throw ex;
					}
					if (marker2 == 96) {
						break prepared;
					}
				} else {
					this.pageIndex = pageIndex;
					int marker2;
					if (tempBuffer != null) {
						int step3 = cursorB + 63;
						cursorA = step3 % 128;
						marker2 = (step3 % 2 == 0 ? 0 : 1) != 0 ? 35 : 61;
					} else {
						int step3 = cursorB + 111;
						cursorA = step3 % 128;
						marker2 = step3 % 2 == 0 ? 48 : 36;
					}
					if (marker2 != 35) {
						break prepared;
					}
				}
				try {
					tempBuffer.dispose();
				} finally {
					tempBuffer = null;
				}
				int state = stateWordAlt;
				int sum = (state & ~0x49 | ~state & 0x49) + ((state & 0x49) << 1);
				stateWord = sum % 128;
				int parity2 = sum % 2;
			}
			int byteCount;
			int extra;
			tempBuffer = new NativeBlock((((byteCount = Native.getNativeSize(byte.class) * pageIndex) | (extra = blockSize)) << 1)
					- ~-(extra ^ byteCount) - 1);
			NativeBlock data = dataBuffer;
			if ((data != null ? 0 : 1) == 0) {
				int state = stateWordAlt;
				int low = state & 0x3d;
				int high = state | 0x3d;
				int sum = (low ^ high) + ((high & low) << 1);
				stateWord = sum % 128;
				int parity2 = sum % 2;
				try {
					data.dispose();
				} finally {
					dataBuffer = null;
				}
				int state2 = stateWord;
				int xored = state2 ^ 0x53;
				int mixed = ((state2 & 0x53 | xored) << 1) - xored;
				stateWordAlt = mixed % 128;
				if (mixed % 2 == 0) {
					int step3 = cursorB + 53;
					cursorA = step3 % 128;
					int parity3 = step3 % 2;
				}
			}
			Class<Long> longType;
			NativeBlock dataBlock = dataBuffer = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
			NativeBlock tempBlock = tempBuffer;
			int step3 = cursorA + 87;
			cursorB = step3 % 128;
			int parity2 = step3 % 2;
			long address;
			try {
				Object[] args = {tempBlock};
				address = (Long) Class.forName(className)
						.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(className))
						.invoke(null, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			long target = address + keyOffsetG;
			Object pointer;
			try {
				Object[] args = {target};
				pointer = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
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
				NativeBlock.class.getMethod(decodeString(37, '\u7a9b', 10).intern(), longType, Class.forName(className))
						.invoke(dataBlock, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			NativeBlock length = lengthBuffer;
			if ((length != null ? 12 : 70) != 70) {
				int state = stateWord;
				int doubled = (state ^ 0x31 | state & 0x31) << 1;
				int negated = -(~state & 0x31 | state & ~0x31);
				int sum = (doubled & negated) + (negated | doubled);
				stateWordAlt = sum % 128;
				int parity3 = sum % 2;
				try {
					length.dispose();
				} finally {
					lengthBuffer = null;
				}
				int state2 = stateWordAlt;
				int low = state2 & 0x1d;
				int rest = (state2 | 0x1d) & ~low;
				int carry = low << 1;
				int sum2 = (rest & carry) + (rest | carry);
				stateWord = sum2 % 128;
				int parity4 = sum2 % 2;
			}
			NativeBlock dataBlock2 = dataBuffer;
			int step4 = cursorB + 111;
			cursorA = step4 % 128;
			int parity3 = step4 % 2;
			long dataAddress;
			try {
				Object[] args = {dataBlock2};
				dataAddress = (Long) Class.forName(className)
						.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(className))
						.invoke(null, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			lengthBuffer = newByteBlockD(dataAddress);
			int step5 = cursorA + 65;
			cursorB = step5 % 128;
			int parity4 = step5 % 2;
			int state = stateWord;
			int xored = state ^ 0x6d;
			int carry = -(-((state & 0x6d) << 1));
			int sum = (xored ^ carry) + ((carry & xored) << 1);
			stateWordAlt = sum % 128;
			int parity5 = sum % 2;
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	private NativeBlock newByteBlockC(long value) {
		try {
			int seed = 1670512033;
			Class<Long> longType;
			NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
			byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
			int mixed = stateWord + 24 - 0 - 1;
			stateWordAlt = mixed % 128;
			int parity = mixed % 2;
			int splitIndex = 0;
			while (true) {
				int marker;
				if (splitIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
					marker = 39;
				} else {
					int step = cursorA + 25;
					cursorB = step % 128;
					int parity2 = step % 2;
					marker = 43;
				}
				if (marker != 43) {
					int state = stateWordAlt;
					int low = state & 0x13;
					int doubled = (state ^ 0x13 | low) << 1;
					int negated = -((state | 0x13) & ~low);
					int sum = ((doubled | negated) << 1) - (negated ^ doubled);
					int next = stateWord = sum % 128;
					int parity2 = sum % 2;
					int shift = splitIndex * 8;
					bytes[splitIndex] = (byte) (int) ((255L << shift & value) >> shift);
					int lowBit = splitIndex & 1;
					splitIndex = ((splitIndex ^ 1 | lowBit) << 1) - ((splitIndex | 1) & ~lowBit);
					int step = cursorA + 77;
					cursorB = step % 128;
					int parity3 = step % 2;
					int mixed2 = next + 80 - 1;
					stateWordAlt = mixed2 % 128;
					int parity4 = mixed2 % 2;
					continue;
				}
				int mixed2 = stateWord + 93 - 1 - 1;
				stateWordAlt = mixed2 % 128;
				int parity2 = mixed2 % 2;
				int scrambleIndex = 0;
				while (true) {
					if ((scrambleIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 32 : 52) != 32) {
						int state = stateWord;
						int xored = state & ~0x5d | ~state & 0x5d;
						int carry = -(-((state & 0x5d) << 1));
						int sum = (xored & carry) + (carry | xored);
						stateWordAlt = sum % 128;
						int parity3 = sum % 2;
						long packed = 0L;
						int packIndex = 0;
						while (true) {
							Class<Long> longType2 = long.class;
							if ((packIndex < Native.getNativeSize(longType2) / Native.getNativeSize(byte.class) ? 45 : 19) != 19) {
								int state2 = stateWord;
								int sum2 = (state2 ^ 0x49) + ((state2 & 0x49) << 1);
								stateWordAlt = sum2 % 128;
								int marker2;
								if (sum2 % 2 == 0) {
									int step = cursorA + 99;
									cursorB = step % 128;
									int parity4 = step % 2;
									marker2 = 40;
								} else {
									marker2 = 2;
								}
								if (marker2 != 40) {
									packed |= (long) (bytes[packIndex] & 0xff) << packIndex * 8;
									packIndex += 3;
									packIndex = packIndex - 1 - 0 - 1;
									continue;
								}
								packed /= (long) (bytes[packIndex] & 0x45e7) >>> packIndex * 119;
								int xored2 = packIndex ^ 0x37;
								int doubled = (packIndex & 0x37 | xored2) << 1;
								int negated = -xored2;
								int sum3 = (doubled & negated) + (doubled | negated);
								int reduced = (sum3 & ~9) + (sum3 | 0xfffffff6);
								packIndex = ~reduced + ((reduced & ~0) << 1);
								continue;
							}
							try {
								Object[] args = new Object[2];
								args[1] = packed;
								args[0] = 0L;
								NativeBlock.class.getMethod(decodeString(0, '\0', 7).intern(), longType2, longType2)
										.invoke(block, args);
							} catch (Throwable ex) {
								Throwable cause = ex.getCause();
								if (cause != null) {
									throw cause;
								}
								throw ex;
							}
							int state2 = stateWordAlt;
							int sum2 = (state2 ^ 0x27) + ((state2 & 0x27) << 1);
							stateWord = sum2 % 128;
							if ((sum2 % 2 != 0 ? 9 : 69) != 9) {
								return block;
							}
							try {
								throw null;
							} catch (Throwable ex) {
								throw ex;
							}
						}
					}
					int state = stateWord;
					int sum = (state & 0x34) + (state | 0x34);
					int mixed3 = ((sum | 0xffffffff) << 1) - ~sum;
					stateWordAlt = mixed3 % 128;
					int parity3 = mixed3 % 2;
					int unsigned = bytes[scrambleIndex] & 0xff;
					int none = unsigned & 0;
					int inverted = (unsigned | 0xffffffff) & ~(unsigned & ~0) & ~0;
					byte current = bytes[scrambleIndex];
					byte keyByte = (byte) (seed & 0xff);
					int common = current & keyByte;
					bytes[scrambleIndex] = (byte) ((current ^ keyByte | common) & (~(common & ~0) & (common | 0xffffffff)));
					Class<Integer> intType = int.class;
					int shiftedLeft = seed << scrambleIndex % (Native.getNativeSize(intType) * 8);
					int shiftedRight = seed >>> Native.getNativeSize(intType) * 8 - 0 - 1
							- ~-~-(scrambleIndex % (Native.getNativeSize(intType) * 8)) - 1 - 0 - 1;
					int rotatedXor = ~shiftedRight & shiftedLeft | ~shiftedLeft & shiftedRight;
					int rotatedAnd = shiftedRight & shiftedLeft;
					seed = (rotatedAnd & rotatedXor | rotatedXor ^ rotatedAnd) * (inverted & none | none ^ inverted);
					int lowBit = scrambleIndex & 1;
					scrambleIndex = ((scrambleIndex ^ 1 | lowBit) << 1) - ~-((scrambleIndex | 1) & ~lowBit) - 1;
					int step = cursorA + 37;
					cursorB = step % 128;
					if ((step % 2 != 0 ? 0 : 1) != 1) {
						int mixed4 = stateWord | 0x71;
						int quotient = mixed4 % (mixed4 / 0);
						stateWordAlt = quotient >>> 12043;
						int doubled = quotient * 2;
						continue;
					}
					int state2 = stateWord;
					int sum2 = (state2 ^ 0x7d) + ((state2 & 0x7d) << 1);
					stateWordAlt = sum2 % 128;
					int parity4 = sum2 % 2;
				}
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public void allocatePage(int pageCount) {
		try {
			String className = decodeString(7, '\u3409', 19).intern();
			int step = cursorB + 67;
			int next = step % 128;
			cursorA = next;
			if (step % 2 == 0) {
				int state = stateWord;
				int high = state & 5 | (state & ~0 | 5);
				int remainder = -(-((state & 5) % 1));
				int quotient = (high ^ remainder) / ((remainder | high) * 0);
				stateWordAlt = quotient / 11640;
				int shifted = quotient + 2;
			} else {
				int state = stateWord;
				int xored = state & ~0x21 | ~state & 0x21;
				int carry = -(-((state & 0x21) << 1));
				int sum = (xored ^ carry) + ((carry & xored) << 1);
				stateWordAlt = sum % 128;
				int parity = sum % 2;
			}
			this.pageCount = pageCount;
			NativeBlock footer = footerBuffer;
			int marker;
			if (footer != null) {
				next += 15;
				cursorB = next % 128;
				int parity = next % 2;
				marker = 88;
			} else {
				next += 3;
				cursorB = next % 128;
				int parity = next % 2;
				marker = 19;
			}
			if (marker != 19) {
				int state = stateWordAlt;
				int doubled = (state ^ 0x55 | state & 0x55) << 1;
				int negated = -(~state & 0x55 | state & ~0x55);
				int sum = (doubled & negated) + (negated | doubled);
				stateWord = sum % 128;
				int choice = sum % 2 != 0 ? 94 : 24;
				released: {
					try {
						if (choice != 94) {
							footer.dispose();
							break released;
						}
						footer.dispose();
					} finally {
						footerBuffer = null;
					}
					try {
						throw null;
					} catch (Throwable ex) {
						throw ex;
					}
				}
			}
			int byteCount = Native.getNativeSize(byte.class) * pageCount;
			int extra = -(-keyOffsetC);
			int xored = ~extra & byteCount | ~byteCount & extra;
			int carry = -(-((extra & byteCount) << 1));
			footerBuffer = new NativeBlock((xored & carry) + (carry | xored));
			NativeBlock key = keyBuffer;
			if ((key != null ? 65 : 67) != 67) {
				int state = stateWordAlt;
				int low = state & 0x11;
				int high = state | 0x11;
				int sum = (low & high) + (high | low);
				stateWord = sum % 128;
				int flag;
				if (sum % 2 == 0) {
					int step2 = cursorB + 115;
					cursorA = step2 % 128;
					if ((step2 % 2 == 0 ? 1 : 0) != 1) {
						flag = 1;
					} else {
						flag = 0;
					}
				} else {
					flag = 0;
				}
				released: {
					try {
						if (flag != 0) {
							key.dispose();
							break released;
						}
						key.dispose();
					} finally {
						keyBuffer = null;
					}
					try {
						throw null;
					} catch (Throwable ex) {
						throw ex;
					}
				}
				int state2 = stateWordAlt;
				int low2 = state2 & 0x75;
				int sum2 = low2 + (state2 ^ 0x75 | low2);
				stateWord = sum2 % 128;
				int parity = sum2 % 2;
			}
			Class<Long> longType = long.class;
			long size = Native.getNativeSize(longType) * 1;
			NativeBlock keyBlock = keyBuffer = new NativeBlock(size);
			NativeBlock footerBlock = footerBuffer;
			int step2 = cursorB + 33;
			cursorA = step2 % 128;
			int parity = step2 % 2;
			long address;
			try {
				Object[] args = {footerBlock};
				address = (Long) Class.forName(className)
						.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(className))
						.invoke(null, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			long target = address + keyOffsetD;
			int step3 = cursorA + 39;
			cursorB = step3 % 128;
			int parity2 = step3 % 2;
			Object pointer;
			try {
				Object[] args = {target};
				pointer = Class.forName(className).getDeclaredConstructor(longType).newInstance(args);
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
				NativeBlock.class.getMethod(decodeString(37, '\u7a9b', 10).intern(), longType, Class.forName(className))
						.invoke(keyBlock, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			NativeBlock main = mainBuffer;
			int flag;
			if (main != null) {
				int step4 = cursorB + 97;
				cursorA = step4 % 128;
				int parity3 = step4 % 2;
				flag = 0;
			} else {
				int step4 = cursorA + 59;
				cursorB = step4 % 128;
				int parity3 = step4 % 2;
				flag = 1;
			}
			if (flag != 1) {
				int state = stateWordAlt;
				int mixed = ((state | 0x6e) << 1) - (state ^ 0x6e) - 1;
				stateWord = mixed % 128;
				int choice;
				if (mixed % 2 != 0) {
					int step4 = cursorB + 83;
					cursorA = step4 % 128;
					int parity3 = step4 % 2;
					choice = 1;
				} else {
					choice = 0;
				}
				released: {
					try {
						if (choice == 0) {
							main.dispose();
							break released;
						}
						main.dispose();
					} finally {
						mainBuffer = null;
					}
					try {
						throw null;
					} catch (Throwable ex) {
						throw ex;
					}
				}
			}
			NativeBlock keyBlock2 = keyBuffer;
			long keyAddress;
			try {
				Object[] args = {keyBlock2};
				keyAddress = (Long) Class.forName(className)
						.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(className))
						.invoke(null, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			mainBuffer = newByteBlockC(keyAddress);
			int step4 = cursorB + 59;
			cursorA = step4 % 128;
			int parity3 = step4 % 2;
			int step5 = stateWordAlt + 73;
			stateWord = step5 % 128;
			int parity4 = step5 % 2;
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public void writeBytes(byte[] bytes) throws IOException {
		try {
			int step = cursorA + 123;
			cursorB = step % 128;
			int parity = step % 2;
			int state = stateWordAlt;
			int high = state | 0x29;
			int doubled = high << 1;
			int negated = -(~(state & 0x29) & high);
			int mixed = ((doubled | negated) << 1) - (negated ^ doubled);
			stateWord = mixed % 128;
			int parity2 = mixed % 2;
			allocatePage(bytes.length);
			NativeBlock footer = footerBuffer;
			int offset = -(-keyOffsetD);
			long target = ((offset ^ 0 | offset & 0) << 1) - (offset & ~0 | ~offset & 0);
			int length = bytes.length;
			try {
				Object[] args = new Object[4];
				args[3] = length;
				args[2] = 0;
				args[1] = bytes;
				args[0] = target;
				Class<NativeBlock> blockType = NativeBlock.class;
				String methodName = decodeString(57, '\u1294', 5).intern();
				Class[] types = new Class[4];
				types[0] = long.class;
				types[1] = byte[].class;
				types[3] = types[2] = int.class;
				blockType.getMethod(methodName, types).invoke(footer, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			int step2 = cursorB + 55;
			int next = step2 % 128;
			cursorA = next;
			int parity3 = step2 % 2;
			int state2 = stateWordAlt;
			int mixed2 = ((state2 | 0x3f) << 1) - (state2 ^ 0x3f);
			stateWord = mixed2 % 128;
			if (mixed2 % 2 != 0) {
				next += 97;
				cursorB = next % 128;
				int parity4 = next % 2;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	private NativeBlock newByteBlockD(long value) {
		try {
			int step = cursorA + 57;
			cursorB = step % 128;
			int parity = step % 2;
			int seed = 1325543606;
			int one = 1;
			Class<Long> longType;
			NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
			byte[] bytes = new byte[Native.getNativeSize(longType) / Native.getNativeSize(byte.class)];
			int step2 = cursorB + 21;
			cursorA = step2 % 128;
			int parity2 = step2 % 2;
			int state = stateWordAlt;
			int mixed = ((state | 0x37) << 1) - (state ^ 0x37);
			stateWord = mixed % 128;
			int parity3 = mixed % 2;
			int splitIndex = 0;
			while (true) {
				int marker;
				if (splitIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
					int step3 = cursorA + 35;
					cursorB = step3 % 128;
					int parity4 = step3 % 2;
					marker = 23;
				} else {
					marker = 46;
				}
				if (marker != 23) {
					int state2 = stateWord;
					int low = state2 & 0x45;
					int rest = (state2 | 0x45) & ~low;
					int carry = low << 1;
					int sum = (rest ^ carry) + ((rest & carry) << 1);
					stateWordAlt = sum % 128;
					int parity4 = sum % 2;
					int scrambleIndex = 0;
					while (true) {
						int marker2;
						if (scrambleIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
							marker2 = 1;
						} else {
							int step3 = cursorB + 17;
							cursorA = step3 % 128;
							int parity5 = step3 % 2;
							marker2 = 0;
						}
						if (marker2 != 1) {
							int state3 = stateWordAlt;
							int low2 = state3 & 0x5b;
							int sum2 = ((state3 | 0x5b) & ~low2) + (low2 << 1);
							stateWord = sum2 % 128;
							int parity5 = sum2 % 2;
							long packed = 0L;
							int packIndex = 0;
							while (true) {
								Class<Long> longType2 = long.class;
								int marker3;
								if (packIndex < Native.getNativeSize(longType2) / Native.getNativeSize(byte.class)) {
									marker3 = 0;
								} else {
									int step3 = cursorB + 73;
									cursorA = step3 % 128;
									int parity6 = step3 % 2;
									marker3 = 1;
								}
								if (marker3 != 1) {
									int state4 = stateWord;
									int low3 = state4 & 0x5d;
									int high3 = -(-(state4 ^ 0x5d | low3));
									int sum3 = ((low3 | high3) << 1) - (high3 ^ low3);
									int next = sum3 % 128;
									stateWordAlt = next;
									int marker4;
									if (sum3 % 2 == 0) {
										marker4 = 96;
									} else {
										int step3 = cursorA + 117;
										cursorB = step3 % 128;
										int parity6 = step3 % 2;
										marker4 = 52;
									}
									if (marker4 != 96) {
										packed |= (long) (bytes[packIndex] & 0xff) << packIndex * 8;
										int adjusted = ((packIndex | 0xffffffd8) << 1) - (packIndex ^ 0xffffffd8);
										int reduced = ~adjusted + ((adjusted & ~0) << 1);
										int doubled = (reduced ^ 0x2a | reduced & 0x2a) << 1;
										int negated = -(~reduced & 0x2a | reduced & ~0x2a);
										packIndex = (doubled & negated) + (negated | doubled);
									} else {
										byte current = bytes[packIndex];
										int xored = ~current & 0xcc0 | current & ~0xcc0;
										int common = current & 0xcc0;
										packed -= (long) (common & xored | xored ^ common) >> (packIndex >>> 71);
										int low4 = packIndex & 0x34;
										int doubled = (packIndex ^ 0x34 | low4) << 1;
										int negated = -((packIndex | 0x34) & ~low4);
										int mixed2 = ((doubled | negated) << 1) - (negated ^ doubled);
										packIndex = ((mixed2 | 0x41) << 1) - (mixed2 ^ 0x41) - 1;
									}
									int xored = next ^ 0x4d;
									int carry2 = (next & 0x4d) << 1;
									int sum4 = (xored ^ carry2) + ((carry2 & xored) << 1);
									stateWord = sum4 % 128;
									if (sum4 % 2 != 0) {
										int step3 = cursorA + 53;
										cursorB = step3 % 128;
										int parity6 = step3 % 2;
									}
									continue;
								}
								int step3 = cursorB + 65;
								cursorA = step3 % 128;
								int parity6 = step3 % 2;
								try {
									Object[] args = new Object[2];
									args[1] = packed;
									args[0] = 0L;
									NativeBlock.class.getMethod(decodeString(0, '\0', 7).intern(), longType2, longType2)
											.invoke(block, args);
								} catch (Throwable ex) {
									Throwable cause = ex.getCause();
									if (cause != null) {
										throw cause;
									}
									throw ex;
								}
								int step4 = cursorB + 13;
								cursorA = step4 % 128;
								int parity7 = step4 % 2;
								int state4 = stateWord;
								int sum3 = (state4 & 0x14) + (state4 | 0x14);
								int mixed2 = ((sum3 | 0xffffffff) << 1) - ~sum3;
								stateWordAlt = mixed2 % 128;
								if ((mixed2 % 2 == 0 ? 0 : one) != 0) {
									return block;
								}
								try {
									throw null;
								} catch (Throwable ex) {
									throw ex;
								}
							}
						}
						int state3 = stateWord;
						int mixed2 = (state3 ^ 0x3d) - ~((state3 & 0x3d) << 1) - 1;
						stateWordAlt = mixed2 % 128;
						int parity5 = mixed2 % 2;
						int unsigned = bytes[scrambleIndex] & 0xff;
						int factor = (unsigned | 0xffffffff) & ~(unsigned & ~0);
						byte current = bytes[scrambleIndex];
						byte keyByte = (byte) (seed & 0xff);
						bytes[scrambleIndex] = (byte) ((current | 0xffffffff) & ~(current & ~0) & keyByte
								| ~(keyByte & ~0) & (keyByte | 0xffffffff) & current);
						Class<Integer> intType = int.class;
						int shiftedLeft = seed << scrambleIndex % (Native.getNativeSize(intType) * 8);
						int bits = Native.getNativeSize(intType) * 8;
						int bitsMinusOne = (bits & ~0) + (bits | 0xffffffff);
						int negShift = -(scrambleIndex % (Native.getNativeSize(intType) * 8));
						int overlap = bitsMinusOne & negShift;
						int doubled = (bitsMinusOne ^ negShift | overlap) << 1;
						int negated = -((negShift | bitsMinusOne) & ~overlap);
						int shiftedRight = seed >>> (doubled & negated) + (negated | doubled);
						int rotatedXor = ~shiftedRight & shiftedLeft | ~shiftedLeft & shiftedRight;
						int rotatedAnd = shiftedRight & shiftedLeft;
						seed = (rotatedAnd & rotatedXor | rotatedXor ^ rotatedAnd) * factor;
						scrambleIndex += 2;
						scrambleIndex--;
						int state4 = stateWordAlt;
						int mixed3 = ((state4 ^ 0x6d | state4 & 0x6d) << 1) - ~-(~state4 & 0x6d | state4 & ~0x6d) - 1;
						stateWord = mixed3 % 128;
						int parity6 = mixed3 % 2;
					}
				}
				int mixed2 = stateWordAlt + 6 - 1;
				int next = mixed2 % 128;
				stateWord = next;
				int parity4 = mixed2 % 2;
				int shift = splitIndex * 8;
				bytes[splitIndex] = (byte) (int) ((255L << shift & value) >> shift);
				splitIndex = (splitIndex & ~1 | ~splitIndex & 1) - ~((splitIndex & 1) << 1) - 1;
				int xored = next ^ 0x3d;
				int carry = (next & 0x3d) << 1;
				int sum = (xored ^ carry) + ((xored & carry) << 1);
				stateWordAlt = sum % 128;
				if (sum % 2 == 0) {
					continue;
				}
				int step3 = cursorA + 31;
				cursorB = step3 % 128;
				int parity5 = step3 % 2;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public void writeOutInt(int value) {
		try {
			int cursor = cursorA;
			int step = cursor + 53;
			cursorB = step % 128;
			int parity = step % 2;
			int step2 = cursor + 73;
			cursorB = step2 % 128;
			int flag;
			if ((step2 % 2 != 0 ? 1 : 0) != 0) {
				int state = stateWord;
				int xored = state ^ 0x61;
				int remainder = -(-((state & 0x61) % 1));
				int sum = (xored & remainder) + (remainder | xored);
				stateWordAlt = sum >>> 13319;
				if (sum % 4 != 0) {
					flag = 0;
				} else {
					flag = 1;
				}
			} else {
				int state = stateWord;
				int xored = state ^ 0x2d;
				int carry = -(-((state & 0x2d) << 1));
				int sum = (xored & carry) + (carry | xored);
				stateWordAlt = sum % 128;
				if (sum % 2 != 0) {
					flag = 0;
				} else {
					flag = 1;
				}
			}
			if (flag != 1) {
				NativeBlock out = outBuffer;
				if ((out != null ? 1 : 0) == 1) {
					int state = stateWordAlt;
					int mixed = (state ^ 0xd) - ~((state & 0xd) << 1) - 1;
					stateWord = mixed % 128;
					int parity2 = mixed % 2;
					try {
						out.dispose();
					} finally {
						outBuffer = null;
					}
					int state2 = stateWord;
					int sum = (state2 & 0x35) + (state2 | 0x35);
					stateWordAlt = sum % 128;
					int step3;
					if (sum % 2 == 0) {
						step3 = cursorB + 77;
					} else {
						step3 = cursorB + 81;
					}
					cursorA = step3 % 128;
					int parity3 = step3 % 2;
				}
				Class<Integer> intType;
				int intSize;
				int extra;
				int total;
				NativeBlock outBlock = outBuffer = new NativeBlock(((total = (((intSize = Native.getNativeSize(intType = int.class) * 1)
						| (extra = -~-(-sizeMultiplier))) << 1) - (intSize ^ extra)) & ~0) + (total | 0xffffffff));
				int offset = -(-keyOffsetJ);
				long target = 0 - ~-(~offset & ~0 | offset & 0) - 1 - 1;
				try {
					Object[] args = new Object[2];
					args[1] = value;
					args[0] = target;
					NativeBlock.class.getMethod(decodeString(62, '\0', 6).intern(), long.class, intType).invoke(outBlock, args);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
				NativeBlock pending = pendingBuffer;
				int flag2;
				if (pending != null) {
					flag2 = 0;
				} else {
					int step3 = cursorA + 33;
					cursorB = step3 % 128;
					int parity2 = step3 % 2;
					flag2 = 1;
				}
				disposed: {
					if (flag2 != 1) {
						int state = stateWordAlt;
						int sum = (state ^ 0x2f) + ((state & 0x2f) << 1);
						stateWord = sum % 128;
						int choice;
						if (sum % 2 != 0) {
							int step3 = cursorA + 65;
							cursorB = step3 % 128;
							choice = (step3 % 2 != 0 ? 0 : 1) != 1 ? 103 : 82;
						} else {
							int step3 = cursorB + 5;
							cursorA = step3 % 128;
							int parity2 = step3 % 2;
							choice = 1;
						}
						released: {
							try {
								if (choice != 1) {
									pending.dispose();
									break released;
								}
								pending.dispose();
							} finally {
								pendingBuffer = null;
							}
							break disposed;
						}
						try {
							int trap = 37 / 0;
						} catch (Throwable ex) {
							throw ex;
						}
					}
				}
				NativeBlock outBlock2 = outBuffer;
				int step3 = cursorA + 95;
				cursorB = step3 % 128;
				int parity2 = step3 % 2;
				long address;
				try {
					Object[] args = {outBlock2};
					address = (Long) Class.forName(decodeString(7, '\u3409', 19).intern())
							.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(decodeString(7, '\u3409', 19).intern()))
							.invoke(null, args);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
				pendingBuffer = newLongBlockB(address + keyOffsetJ);
				int state = stateWordAlt;
				int mixed = (state & ~0x3b | ~state & 0x3b) - ~-(-((state & 0x3b) << 1)) - 1;
				stateWord = mixed % 128;
				int parity3 = mixed % 2;
				return;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public void writeScratchInt(int value) {
		try {
			int step = cursorB + 71;
			int next = step % 128;
			cursorA = next;
			int parity = step % 2;
			int step2 = stateWordAlt + 117;
			stateWord = step2 % 128;
			if ((step2 % 2 != 0 ? 0 : 1) == 1) {
				NativeBlock scratch = scratchBuffer;
				int flag;
				if (scratch != null) {
					flag = 0;
				} else {
					next += 125;
					cursorB = next % 128;
					int parity2 = next % 2;
					flag = 1;
				}
				if (flag != 1) {
					try {
						scratch.dispose();
					} finally {
						scratchBuffer = null;
					}
					int state = stateWord;
					int low = state & 0x45;
					int high = state ^ 0x45 | low;
					int sum = (low ^ high) + ((high & low) << 1);
					stateWordAlt = sum % 128;
					int parity2 = sum % 2;
				}
				Class<Integer> intType;
				int intSize;
				int extra;
				int xored;
				int carry;
				NativeBlock scratchBlock = scratchBuffer = new NativeBlock((((xored = (intSize = Native.getNativeSize(intType = int.class) * 1)
						^ (extra = -(-keyOffsetE))) | (carry = -(-((intSize & extra) << 1)))) << 1) - (carry ^ xored));
				int intOffset = NativeBlockManager.keyOffsetF;
				long target = (intOffset ^ 0) + ((intOffset & 0) << 1);
				try {
					Object[] args = new Object[2];
					args[1] = value;
					args[0] = target;
					NativeBlock.class.getMethod(decodeString(62, '\0', 6).intern(), long.class, intType).invoke(scratchBlock, args);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
				NativeBlock header = headerBuffer;
				if ((header != null ? 0 : 1) != 1) {
					int state = stateWord;
					int low = state & 0x71;
					int mixed = low - ~-(-(state ^ 0x71 | low)) - 1;
					stateWordAlt = mixed % 128;
					int choice;
					if (mixed % 2 == 0) {
						int step3 = cursorA + 99;
						cursorB = step3 % 128;
						int parity2 = step3 % 2;
						choice = 5;
					} else {
						choice = 25;
					}
					disposed: {
						released: {
							try {
								if (choice != 25) {
									header.dispose();
									break released;
								}
								header.dispose();
							} finally {
								headerBuffer = null;
							}
							break disposed;
						}
						try {
							int trap = 70 / 0;
						} catch (Throwable ex) {
							throw ex;
						}
					}
					int state2 = stateWord;
					int sum = (state2 & 0x75) + (state2 | 0x75);
					stateWordAlt = sum % 128;
					if (sum % 2 != 0) {
						int step3 = cursorB + 81;
						cursorA = step3 % 128;
						int parity2 = step3 % 2;
					}
				}
				NativeBlock scratchBlock2 = scratchBuffer;
				long address;
				try {
					Object[] args = {scratchBlock2};
					address = (Long) Class.forName(decodeString(7, '\u3409', 19).intern())
							.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(decodeString(7, '\u3409', 19).intern()))
							.invoke(null, args);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
				headerBuffer = newLongBlockC(address + NativeBlockManager.keyOffsetF);
				int state = stateWord;
				int xored2 = state ^ 0x31;
				int doubled = (state & 0x31 | xored2) << 1;
				int negated = -xored2;
				int sum = (doubled ^ negated) + ((doubled & negated) << 1);
				stateWordAlt = sum % 128;
				int parity2 = sum % 2;
				return;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	private NativeBlock newLongBlockC(long value) {
		try {
			int cursor = cursorB;
			int step = cursor + 89;
			cursorA = step % 128;
			int parity = step % 2;
			int step2 = cursor + 3;
			cursorA = step2 % 128;
			int parity2 = step2 % 2;
			Class<Long> longType;
			NativeBlock block = new NativeBlock(Native.getNativeSize(longType = long.class) * 1);
			long encoded = value ^ 0x51e00fb1L;
			try {
				Object[] args = new Object[2];
				args[1] = encoded;
				args[0] = 0L;
				NativeBlock.class.getMethod(decodeString(0, '\0', 7).intern(), longType, longType).invoke(block, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			int step3 = cursorB + 59;
			int next = step3 % 128;
			cursorA = next;
			if (step3 % 2 == 0) {
				int state = stateWord;
				int low = state & 5;
				int diff = (state ^ 5) - (low ^ low);
				stateWordAlt = diff + 15186;
				if (diff - 3 != 0) {
					return block;
				}
			} else {
				int state = stateWord;
				int low = state & 0x4f;
				int sum = low + (state ^ 0x4f | low);
				stateWordAlt = sum % 128;
				if (sum % 2 != 0) {
					return block;
				}
			}
			next += 33;
			cursorB = next % 128;
			int parity3 = next % 2;
			return block;
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public void writeDataBytes(byte[] bytes) throws IOException {
		try {
			int cursor = cursorB;
			int step = cursor + 107;
			cursorA = step % 128;
			int parity = step % 2;
			int step2 = cursor + 55;
			cursorA = step2 % 128;
			int parity2 = step2 % 2;
			int state = stateWordAlt;
			int xored = state ^ 0x1d;
			int carry = -(-((state & 0x1d) << 1));
			int mixed = ((xored | carry) << 1) - (carry ^ xored);
			stateWord = mixed % 128;
			int parity3 = mixed % 2;
			allocateDataPage(bytes.length);
			NativeBlock temp = tempBuffer;
			int offset = -~-(-keyOffsetG);
			int adjusted = (offset ^ 0) + ((offset & 0) << 1);
			long target = ~adjusted + ((adjusted & ~0) << 1);
			int length = bytes.length;
			int step3 = cursorB + 69;
			cursorA = step3 % 128;
			int parity4 = step3 % 2;
			try {
				Object[] args = new Object[4];
				args[3] = length;
				args[2] = 0;
				args[1] = bytes;
				args[0] = target;
				Class<NativeBlock> blockType = NativeBlock.class;
				String methodName = decodeString(57, '\u1294', 5).intern();
				Class[] types = new Class[4];
				types[0] = long.class;
				types[1] = byte[].class;
				types[3] = types[2] = int.class;
				blockType.getMethod(methodName, types).invoke(temp, args);
			} catch (Throwable ex) {
				Throwable cause = ex.getCause();
				if (cause != null) {
					throw cause;
				}
				throw ex;
			}
			int state2 = stateWordAlt;
			int doubled = (state2 | 0x71) << 1;
			int negated = -(~state2 & 0x71 | state2 & ~0x71);
			int sum = (doubled & negated) + (negated | doubled);
			stateWord = sum % 128;
			int marker;
			if (sum % 2 != 0) {
				int cursor2 = cursorA;
				int step4 = cursor2 + 121;
				cursorB = step4 % 128;
				int parity5 = step4 % 2;
				int step5 = cursor2 + 45;
				cursorB = step5 % 128;
				int parity6 = step5 % 2;
				marker = 95;
			} else {
				marker = 40;
			}
			if (marker != 95) {
				return;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	// Decodes a string from the key table with the given offset, key and length.
	private static String decodeString(int offset, char key, int length) {
		int step = cursorA + 25;
		int next = cursorB = step % 128;
		int parity = step % 2;
		char[] chars = new char[length];
		int step2 = next + 13;
		cursorA = step2 % 128;
		int parity2 = step2 % 2;
		for (int index = 0; (index < length ? 1 : 0) != 0; index++) {
			chars[index] = (char) (int) (keyChars[offset + index] ^ index * keySeed ^ key);
		}
		return new String(chars);
	}

	public void writeInt(int value) {
		try {
			int step = cursorA + 21;
			int next = step % 128;
			cursorB = next;
			int parity = step % 2;
			int step2 = stateWord + 5;
			int next2 = step2 % 128;
			stateWordAlt = next2;
			int flag;
			if (step2 % 2 == 0) {
				next += 27;
				cursorA = next % 128;
				if ((next % 2 == 0 ? 0 : 1) == 1) {
					flag = 1;
				} else {
					flag = 0;
				}
			} else {
				flag = 0;
			}
			if (flag != 1) {
				NativeBlock cache = cacheBuffer;
				int marker;
				if (cache != null) {
					int step3 = cursorA + 9;
					cursorB = step3 % 128;
					marker = (step3 % 2 != 0 ? 1 : 0) != 0 ? 61 : 12;
				} else {
					marker = 23;
				}
				if (marker != 23) {
					int low = next2 & 0xb;
					int rest = (next2 | 0xb) & ~low;
					int carry = low << 1;
					int sum = (rest ^ carry) + ((rest & carry) << 1);
					stateWord = sum % 128;
					int choice;
					if (sum % 2 == 0) {
						int step3 = cursorB + 61;
						cursorA = step3 % 128;
						if ((step3 % 2 == 0 ? 1 : 0) == 0) {
							choice = 1;
						} else {
							choice = 0;
						}
					} else {
						choice = 0;
					}
					released: {
						try {
							if (choice != 0) {
								cache.dispose();
								break released;
							}
							cache.dispose();
						} finally {
							cacheBuffer = null;
						}
						try {
							throw null;
						} catch (Throwable ex) {
							throw ex;
						}
					}
					int mixed = stateWord + 104 - 1;
					stateWordAlt = mixed % 128;
					if (mixed % 2 == 0) {
						int step3 = cursorA + 37;
						cursorB = step3 % 128;
						int parity2 = step3 % 2;
					}
				}
				Class<Integer> intType;
				int intSize;
				int extra;
				int overlap;
				NativeBlock cacheBlock = cacheBuffer = new NativeBlock((overlap = (intSize = Native.getNativeSize(intType = int.class) * 1)
						& (extra = -(-keyOffsetH))) + (intSize ^ extra | overlap));
				int intOffset = keyOffsetI;
				long target = (~intOffset & 0 | intOffset & ~0) + ((intOffset & 0) << 1);
				try {
					Object[] args = new Object[2];
					args[1] = value;
					args[0] = target;
					NativeBlock.class.getMethod(decodeString(62, '\0', 6).intern(), long.class, intType).invoke(cacheBlock, args);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
				NativeBlock iv = ivBuffer;
				int marker2;
				if (iv != null) {
					marker2 = 76;
				} else {
					int step3 = cursorA + 113;
					cursorB = step3 % 128;
					int parity2 = step3 % 2;
					marker2 = 75;
				}
				if (marker2 != 75) {
					int state = stateWord;
					int mixed = ((state | 0xf) << 1) - ~-(~state & 0xf | state & ~0xf) - 1;
					stateWordAlt = mixed % 128;
					if (mixed % 2 != 0) {
						int step3 = cursorA + 3;
						cursorB = step3 % 128;
						int parity2 = step3 % 2;
					}
					try {
						iv.dispose();
					} finally {
						ivBuffer = null;
					}
					int step3 = cursorB + 123;
					cursorA = step3 % 128;
					if (step3 % 2 == 0) {
						int state2 = stateWordAlt;
						int shifted = (state2 & 0x35) << 1 >> (state2 ^ 0x35);
						stateWord = shifted % 32301;
						int remainder = shifted % 3;
					} else {
						int state2 = stateWordAlt;
						int mixed2 = ((state2 | 0x6d) << 1) - (state2 ^ 0x6d);
						stateWord = mixed2 % 128;
						int parity2 = mixed2 % 2;
					}
				}
				NativeBlock cacheBlock2 = cacheBuffer;
				long address;
				try {
					Object[] args = {cacheBlock2};
					address = (Long) Class.forName(decodeString(7, '\u3409', 19).intern())
							.getMethod(decodeString(26, '\u008c', 11).intern(), Class.forName(decodeString(7, '\u3409', 19).intern()))
							.invoke(null, args);
				} catch (Throwable ex) {
					Throwable cause = ex.getCause();
					if (cause != null) {
						throw cause;
					}
					throw ex;
				}
				ivBuffer = newByteBlock(address + keyOffsetI);
				int step3 = cursorB + 75;
				int next3 = step3 % 128;
				cursorA = next3;
				int marker3;
				if ((step3 % 2 == 0 ? 1 : 0) != 0) {
					int state = stateWord;
					int mixed = (state ^ 0xffffffab) + (state | 0xffffffab) % 1 >>> 1;
					stateWordAlt = mixed + 15038;
					if (mixed * 3 != 0) {
						marker3 = 96;
					} else {
						next3 += 37;
						cursorB = next3 % 128;
						marker3 = (next3 % 2 != 0 ? 1 : 0) != 1 ? 43 : 108;
					}
				} else {
					int state = stateWord;
					int mixed = (state ^ 0x62) + ((state & 0x62) << 1) - 1;
					stateWordAlt = mixed % 128;
					if (mixed % 2 != 0) {
						marker3 = 96;
					} else {
						next3 += 37;
						cursorB = next3 % 128;
						marker3 = (next3 % 2 != 0 ? 1 : 0) != 1 ? 43 : 108;
					}
				}
				if (marker3 != 96) {
					try {
						int trap = 38 / 0;
						return;
					} catch (Throwable ex) {
						throw ex;
					}
				}
				return;
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	public static void initKeyTables() {
		keySeed = -7726018778595733853L;
		keyChars = new char[]{};
	}

	@Override
	public void finalize() {
		int step = cursorA + 105;
		int next = step % 128;
		cursorB = next;
		int parity = step % 2;
		int state = stateWord;
		int low = state & 0x61;
		int sum = ((state | 0x61) & ~low) + (low << 1);
		stateWordAlt = sum % 128;
		int marker;
		if (sum % 2 == 0) {
			marker = 6;
		} else {
			next += 111;
			cursorA = next % 128;
			int parity2 = next % 2;
			marker = 41;
		}
		releaseAll();
		if (marker == 6) {
			try {
				int trap = 32 / 0;
			} catch (Throwable ex) {
				throw ex;
			}
		}
	}

	public void releaseAll() {
		int cursor = cursorA;
		int step = cursor + 79;
		cursorB = step % 128;
		int parity = step % 2;
		int state = stateWordAlt;
		int xored = state & ~0x4f | ~state & 0x4f;
		int carry = (state & 0x4f) << 1;
		int mixed = ((xored | carry) << 1) - (carry ^ xored);
		stateWord = mixed % 128;
		if (mixed % 2 != 0) {
			cursor += 41;
			cursorB = cursor % 128;
			int parity2 = cursor % 2;
		}
		disposeTemporaries();
		disposeAuxiliary();
		disposeScratch();
		disposeDataBuffers();
		disposeCacheBuffer();
		disposeMainBuffer();
		disposeHandles();
		int state2 = stateWord;
		int mixed2 = ((state2 ^ 0x31 | state2 & 0x31) << 1) - (~state2 & 0x31 | state2 & ~0x31);
		stateWordAlt = mixed2 % 128;
		int parity2 = mixed2 % 2;
		int trapFlag = 0;
		if (parity2 == 0) {
			int step2 = cursorA + 115;
			int next = cursorB = step2 % 128;
			int parity3 = step2 % 2;
			int step3 = next + 59;
			cursorA = step3 % 128;
			int parity4 = step3 % 2;
			trapFlag = 1;
		} else {
			int step2 = cursorB + 3;
			cursorA = step2 % 128;
			int parity3 = step2 % 2;
		}
		if (trapFlag != 1) {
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
		private static int disposeCursorA = 1;
		private static int disposeCursorB;

		public NativeBlock(long size) {
			super(size);
		}

		@Override
		public void dispose() {
			int cursor = disposeCursorB;
			int one = 1;
			int mixed = ((cursor ^ 0x4f | cursor & 0x4f) << 1) - ~-(~cursor & 0x4f | cursor & ~0x4f) - 1;
			disposeCursorA = mixed % 128;
			int marker = mixed % 2 == 0 ? 26 : 64;
			super.dispose();
			if (marker != 26) {
				int cursor2 = disposeCursorA;
				int mixed2 = ((cursor2 | 3) << 1) - (cursor2 ^ 3);
				disposeCursorB = mixed2 % 128;
				if ((mixed2 % 2 != 0 ? 0 : one) != 0) {
					return;
				}
				try {
					int trap = 99 / 0;
					return;
				} catch (Throwable ex) {
					throw ex;
				}
			}
			try {
				throw null;
			} catch (Throwable ex) {
				throw ex;
			}
		}
	}
}
