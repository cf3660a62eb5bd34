/*
 * Builds, when the class is initialized, a map from three-character keys to byte arrays that hold
 * either two bytes or none, and hands out copies of those arrays by currency code. The static
 * initializer first loads a char table and a long key through initTable. It then calls
 * decodeString once per entry, each call reading three consecutive table chars at offsets 0, 3, up
 * to 531 and mixing them with the key and a per-entry char. getBytes2 looks up Currency.toString()
 * in the finished map and returns a clone. Four static int counters are advanced modulo 128 by
 * every method, and their parities pick which branch runs.
 */
package util.cap.token;

import java.nio.ByteBuffer;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

/**
 * All state is static and filled in once by the static initializer, so the first use of any member
 * decodes every entry before anything else runs.
 */
public final class CurrencyBytes {
    /**
     * Keys are interned three-char strings and values are two-byte or empty arrays. If two offsets
     * decoded to the same key, the later put would replace the earlier value. Code that reads this
     * map directly gets the stored arrays themselves, not the copies that getBytes2 returns.
     */
    public static final Map<String, byte[]> bytesByCode;
    /**
     * Holds 534 chars, exactly 178 keys of three chars each; initTable writes it and decodeString
     * reads it.
     */
    private static char[]  table;  
    /**
     * Multiplied by the char position inside decodeString, so at position 0 the product is 0 and
     * only the per-entry char changes the table char.
     */
    private static long  key;
    // Opaque counters that only steer the control flow
    private static int tick ; 
    /**
     * Set by decodeString on entry and by getBytes2. It never affects which bytes a lookup
     * returns.
     */
    private static int tock ; 
    /**
     * Starts at 0 and is set to 92 at the end of initialization. After that only getBytes2 writes
     * it, always from an odd step plus 15, so it stays even.
     */
    private static int phase ; 
    /**
     * Starts at 1 for the static initializer, which reads it once. getBytes2 later stores an odd
     * value modulo 128 into it.
     */
    private static int step ; 


    static {
        // tick must start odd for decodeString to take its table-reading branch. With tick 1,
        // decodeString sets tock to (1 + 123) % 128 = 124, and 124 + 93 = 217 is odd.
        tick = 1;
        // Has to run before the first decodeString call, because every call reads table and key.
        initTable();
        phase = 0;
        step = 1;
        bytesByCode = new HashMap<>();

        // Each put decodes the three chars at the given offset and interns the result. Lookups
        // still compare keys with equals, so interning only lets equal key strings share one
        // instance.
        bytesByCode.put(decodeString(0, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(3, (char) 0 , 3).intern(), new byte[] {0x09, 0x71});
        bytesByCode.put(decodeString(6, (char) 0 , 3).intern(), new byte[] {0x00, 0x08});
        bytesByCode.put(decodeString(9, (char) 0x83c9 , 3).intern(), new byte[] {0x00, 0x51});
        bytesByCode.put(decodeString(12, (char) 0 , 3).intern(), new byte[] {0x05, 0x32});
        bytesByCode.put(decodeString(15, (char) 0 , 3).intern(), new byte[] {0x09, 0x73});
        bytesByCode.put(decodeString(18, (char) 0 , 3).intern(), new byte[] {0x00, 0x32});
        bytesByCode.put(decodeString(21, (char) 0 , 3).intern(), new byte[] {0x00, 0x36});
        bytesByCode.put(decodeString(24, (char) 0x0f08 , 3).intern(), new byte[] {0x05, 0x33});
        bytesByCode.put(decodeString(27, (char) 0 , 3).intern(), new byte[] {0x09, 0x44});
        bytesByCode.put(decodeString(30, (char) 0 , 3).intern(), new byte[] {0x09, 0x77});
        bytesByCode.put(decodeString(33, (char) 0 , 3).intern(), new byte[] {0x00, 0x52});
        bytesByCode.put(decodeString(36, (char) 0x4659 , 3).intern(), new byte[] {0x00, 0x50});
        bytesByCode.put(decodeString(39, (char) 0 , 3).intern(), new byte[] {0x09, 0x75});
        bytesByCode.put(decodeString(42, (char) 0xec34 , 3).intern(), new byte[] {0x00, 0x48});
        bytesByCode.put(decodeString(45, (char) 0x2a20 , 3).intern(), new byte[] {0x01, 0x08});
        bytesByCode.put(decodeString(48, (char) 0 , 3).intern(), new byte[] {0x00, 0x60});
        // An empty array here makes getBytes2 return an empty clone, not null. This separates a
        // known key with no bytes from an unknown key, whose lookup fails.
        bytesByCode.put(decodeString(51, (char) 0x74d5 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(54, (char) 0x6879 , 3).intern(), new byte[] {0x00, 0x68});
        bytesByCode.put(decodeString(57, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(60, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(63, (char) 0 , 3).intern(), new byte[] {0x00, 0x44});
        bytesByCode.put(decodeString(66, (char) 0 , 3).intern(), new byte[] {0x00, 0x64});
        bytesByCode.put(decodeString(69, (char) 0x35ef , 3).intern(), new byte[] {0x00, 0x72});
        bytesByCode.put(decodeString(72, (char) 0xbe1e , 3).intern(), new byte[] {0x09, 0x74});
        bytesByCode.put(decodeString(75, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(78, (char) 0xf34c , 3).intern(), new byte[] {0x01, 0x24});
        bytesByCode.put(decodeString(81, (char) 0 , 3).intern(), new byte[] {0x09, 0x76});
        bytesByCode.put(decodeString(84, (char) 0xbd3f , 3).intern(), new byte[] {0x09, 0x47});
        bytesByCode.put(decodeString(87, (char) 0xd03d , 3).intern(), new byte[] {0x07, 0x56});
        bytesByCode.put(decodeString(90, (char) 0 , 3).intern(), new byte[] {0x09, 0x48});
        bytesByCode.put(decodeString(93, (char) 0x90e7 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(96, (char) 0xa95c , 3).intern(), new byte[] {0x01, 0x52});
        bytesByCode.put(decodeString(99, (char) 0 , 3).intern(), new byte[] {0x01, 0x56});
        bytesByCode.put(decodeString(102, (char) 0 , 3).intern(), new byte[] {0x01, 0x70});
        bytesByCode.put(decodeString(105, (char) 0xe3cd , 3).intern(), new byte[] {0x09, 0x70});
        bytesByCode.put(decodeString(108, (char) 0xcf92 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(111, (char) 0x3dc1 , 3).intern(), new byte[] {0x09, 0x31});
        bytesByCode.put(decodeString(114, (char) 0x5fd8 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(117, (char) 0x0d20 , 3).intern(), new byte[] {0x01, 0x32});
        bytesByCode.put(decodeString(120, (char) 0 , 3).intern(), new byte[] {0x02, 0x03});
        bytesByCode.put(decodeString(123, (char) 0 , 3).intern(), new byte[] {0x02, 0x62});
        bytesByCode.put(decodeString(126, (char) 0x36ad , 3).intern(), new byte[] {0x02, 0x08});
        bytesByCode.put(decodeString(129, (char) 0 , 3).intern(), new byte[] {0x02, 0x14});
        bytesByCode.put(decodeString(132, (char) 0 , 3).intern(), new byte[] {0x00, 0x12});
        bytesByCode.put(decodeString(135, (char) 0 , 3).intern(), new byte[] {0x08, 0x18});
        bytesByCode.put(decodeString(138, (char) 0 , 3).intern(), new byte[] {0x02, 0x32});
        bytesByCode.put(decodeString(141, (char) 0 , 3).intern(), new byte[] {0x02, 0x30});
        bytesByCode.put(decodeString(144, (char) 0 , 3).intern(), new byte[] {0x09, 0x78});
        bytesByCode.put(decodeString(147, (char) 0 , 3).intern(), new byte[] {0x02, 0x42});
        bytesByCode.put(decodeString(150, (char) 0xa6a6 , 3).intern(), new byte[] {0x02, 0x38});
        bytesByCode.put(decodeString(153, (char) 0x475f , 3).intern(), new byte[] {0x08, 0x26});
        bytesByCode.put(decodeString(156, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(159, (char) 0 , 3).intern(), new byte[] {0x09, 0x36});
        bytesByCode.put(decodeString(162, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(165, (char) 0x5dac , 3).intern(), new byte[] {0x02, 0x70});
        bytesByCode.put(decodeString(168, (char) 0 , 3).intern(), new byte[] {0x03, 0x24});
        bytesByCode.put(decodeString(171, (char) 0 , 3).intern(), new byte[] {0x03, 0x20});
        bytesByCode.put(decodeString(174, (char) 0x685b , 3).intern(), new byte[] {0x03, 0x28});
        bytesByCode.put(decodeString(177, (char) 0 , 3).intern(), new byte[] {0x03, 0x44});
        bytesByCode.put(decodeString(180, (char) 0x5ed2 , 3).intern(), new byte[] {0x03, 0x40});
        bytesByCode.put(decodeString(183, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(186, (char) 0 , 3).intern(), new byte[] {0x03, 0x32});
        bytesByCode.put(decodeString(189, (char) 0 , 3).intern(), new byte[] {0x03, 0x48});
        bytesByCode.put(decodeString(192, (char) 0 , 3).intern(), new byte[] {0x03, 0x60});
        bytesByCode.put(decodeString(195, (char) 0 , 3).intern(), new byte[] {0x03, 0x76});
        bytesByCode.put(decodeString(198, (char) 0x700e , 3).intern(), new byte[] {0x03, 0x56});
        bytesByCode.put(decodeString(201, (char) 0xf3c5 , 3).intern(), new byte[] {0x03, 0x68});
        bytesByCode.put(decodeString(204, (char) 0 , 3).intern(), new byte[] {0x03, 0x64});
        bytesByCode.put(decodeString(207, (char) 0x3e39 , 3).intern(), new byte[] {0x03, 0x52});
        bytesByCode.put(decodeString(210, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(213, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(216, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(219, (char) 0 , 3).intern(), new byte[] {0x04, 0x04});
        bytesByCode.put(decodeString(222, (char) 0 , 3).intern(), new byte[] {0x04, 0x17});
        bytesByCode.put(decodeString(225, (char) 0xe712 , 3).intern(), new byte[] {0x01, 0x16});
        bytesByCode.put(decodeString(228, (char) 0 , 3).intern(), new byte[] {0x01, 0x74});
        bytesByCode.put(decodeString(231, (char) 0xf61e , 3).intern(), new byte[] {0x04, 0x08});
        bytesByCode.put(decodeString(234, (char) 0xdbe5 , 3).intern(), new byte[] {0x04, 0x10});
        bytesByCode.put(decodeString(237, (char) 0 , 3).intern(), new byte[] {0x04, 0x14});
        bytesByCode.put(decodeString(240, (char) 0xda34 , 3).intern(), new byte[] {0x01, 0x36});
        bytesByCode.put(decodeString(243, (char) 0x2ec7 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(246, (char) 0x8ed8 , 3).intern(), new byte[] {0x04, 0x18});
        bytesByCode.put(decodeString(249, (char) 0x6655 , 3).intern(), new byte[] {0x04, 0x22});
        bytesByCode.put(decodeString(252, (char) 0 , 3).intern(), new byte[] {0x01, 0x44});
        bytesByCode.put(decodeString(255, (char) 0x3f31 , 3).intern(), new byte[] {0x04, 0x30});
        bytesByCode.put(decodeString(258, (char) 0xdd7d , 3).intern(), new byte[] {0x04, 0x26});
        bytesByCode.put(decodeString(261, (char) 0 , 3).intern(), new byte[] {0x04, 0x40});
        bytesByCode.put(decodeString(264, (char) 0x9d38 , 3).intern(), new byte[] {0x04, 0x28});
        bytesByCode.put(decodeString(267, (char) 0x0c30 , 3).intern(), new byte[] {0x04, 0x34});
        bytesByCode.put(decodeString(270, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(273, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(276, (char) 0 , 3).intern(), new byte[] {0x09, 0x69});
        bytesByCode.put(decodeString(279, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(282, (char) 0 , 3).intern(), new byte[] {0x01, 0x04});
        bytesByCode.put(decodeString(285, (char) 0x6d87 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(288, (char) 0 , 3).intern(), new byte[] {0x04, 0x46});
        bytesByCode.put(decodeString(291, (char) 0x67ec , 3).intern(), new byte[] {0x04, 0x78});
        bytesByCode.put(decodeString(294, (char) 0x3779 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(297, (char) 0 , 3).intern(), new byte[] {0x04, 0x62});
        bytesByCode.put(decodeString(300, (char) 0 , 3).intern(), new byte[] {0x04, 0x54});
        bytesByCode.put(decodeString(303, (char) 0x0346 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(306, (char) 0 , 3).intern(), new byte[] {0x09, 0x79});
        bytesByCode.put(decodeString(309, (char) 0x387f , 3).intern(), new byte[] {0x04, 0x58});
        bytesByCode.put(decodeString(312, (char) 0x4f3c , 3).intern(), new byte[] {0x09, 0x43});
        bytesByCode.put(decodeString(315, (char) 0 , 3).intern(), new byte[] {0x05, 0x16});
        bytesByCode.put(decodeString(318, (char) 0x2b7b , 3).intern(), new byte[] {0x05, 0x66});
        bytesByCode.put(decodeString(321, (char) 0 , 3).intern(), new byte[] {0x05, 0x58});
        bytesByCode.put(decodeString(324, (char) 0x274a , 3).intern(), new byte[] {0x05, 0x78});
        bytesByCode.put(decodeString(327, (char) 0 , 3).intern(), new byte[] {0x05, 0x24});
        bytesByCode.put(decodeString(330, (char) 0 , 3).intern(), new byte[] {0x05, 0x54});
        bytesByCode.put(decodeString(333, (char) 0 , 3).intern(), new byte[] {0x05, 0x12});
        bytesByCode.put(decodeString(336, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(339, (char) 0xcc67 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(342, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(345, (char) 0 , 3).intern(), new byte[] {0x06, 0x08});
        bytesByCode.put(decodeString(348, (char) 0xdd2a , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(351, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(354, (char) 0x6aae , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(357, (char) 0 , 3).intern(), new byte[] {0x06, 0x34});
        bytesByCode.put(decodeString(360, (char) 0 , 3).intern(), new byte[] {0x09, 0x46});
        bytesByCode.put(decodeString(363, (char) 0 , 3).intern(), new byte[] {0x09, 0x41});
        bytesByCode.put(decodeString(366, (char) 0 , 3).intern(), new byte[] {0x06, 0x43});
        bytesByCode.put(decodeString(369, (char) 0xa22e , 3).intern(), new byte[] {0x06, 0x46});
        bytesByCode.put(decodeString(372, (char) 0xfad2 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(375, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(378, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(381, (char) 0x8255 , 3).intern(), new byte[] {0x09, 0x38});
        bytesByCode.put(decodeString(384, (char) 0 , 3).intern(), new byte[] {0x07, 0x52});
        bytesByCode.put(decodeString(387, (char) 0xfae0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(390, (char) 0 , 3).intern(), new byte[] {0x06, 0x54});
        bytesByCode.put(decodeString(393, (char) 0x462c , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(396, (char) 0x070e , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(399, (char) 0 , 3).intern(), new byte[] {0x09, 0x68});
        bytesByCode.put(decodeString(402, (char) 0xdf0e , 3).intern(), new byte[] {0x07, 0x28});
        bytesByCode.put(decodeString(405, (char) 0x2919 , 3).intern(), new byte[] {0x06, 0x78});
        bytesByCode.put(decodeString(408, (char) 0x84da , 3).intern(), new byte[] {0x07, 0x60});
        bytesByCode.put(decodeString(411, (char) 0x5831 , 3).intern(), new byte[] {0x07, 0x48});
        bytesByCode.put(decodeString(414, (char) 0x1107 , 3).intern(), new byte[] {0x07, 0x64});
        bytesByCode.put(decodeString(417, (char) 0x5d28 , 3).intern(), new byte[] {0x09, 0x72});
        bytesByCode.put(decodeString(420, (char) 0 , 3).intern(), new byte[] {0x09, 0x34});
        bytesByCode.put(decodeString(423, (char) 0x51fd , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(426, (char) 0 , 3).intern(), new byte[] {0x07, 0x76});
        bytesByCode.put(decodeString(429, (char) 0 , 3).intern(), new byte[] {0x09, 0x49});
        bytesByCode.put(decodeString(432, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(435, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(438, (char) 0xca4b , 3).intern(), new byte[] {0x08, 0x34});
        bytesByCode.put(decodeString(441, (char) 0xcc0d , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(444, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(447, (char) 0 , 3).intern(), new byte[] {0x08, 0x40});
        bytesByCode.put(decodeString(450, (char) 0xd79e , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(453, (char) 0x1a81 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(456, (char) 0 , 3).intern(), new byte[] {0x09, 0x40});
        bytesByCode.put(decodeString(459, (char) 0 , 3).intern(), new byte[] {0x08, 0x58});
        bytesByCode.put(decodeString(462, (char) 0x53cd , 3).intern(), new byte[] {0x08, 0x60});
        bytesByCode.put(decodeString(465, (char) 0xd1ae , 3).intern(), new byte[] {0x09, 0x37});
        bytesByCode.put(decodeString(468, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(471, (char) 0 , 3).intern(), new byte[] {0x05, 0x48});
        bytesByCode.put(decodeString(474, (char) 0x4dc0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(477, (char) 0 , 3).intern(), new byte[] {0x09, 0x50});
        bytesByCode.put(decodeString(480, (char) 0 , 3).intern(), new byte[] {0x09, 0x61});
        bytesByCode.put(decodeString(483, (char) 0x96a6 , 3).intern(), new byte[] {0x09, 0x59});
        bytesByCode.put(decodeString(486, (char) 0xa2f6 , 3).intern(), new byte[] {0x09, 0x55});
        bytesByCode.put(decodeString(489, (char) 0 , 3).intern(), new byte[] {0x09, 0x56});
        bytesByCode.put(decodeString(492, (char) 0x66a4 , 3).intern(), new byte[] {0x09, 0x57});
        bytesByCode.put(decodeString(495, (char) 0xf000 , 3).intern(), new byte[] {0x09, 0x58});
        bytesByCode.put(decodeString(498, (char) 0 , 3).intern(), new byte[] {0x09, 0x51});
        bytesByCode.put(decodeString(501, (char) 0x393c , 3).intern(), new byte[] {0x09, 0x60});
        // The only value of two zero bytes. It has length 2, which keeps it distinct from the
        // empty entries.
        bytesByCode.put(decodeString(504, (char) 0xd34a , 3).intern(), new byte[] {0x00, 0x00});
        bytesByCode.put(decodeString(507, (char) 0 , 3).intern(), new byte[] {0x09, 0x52});
        bytesByCode.put(decodeString(510, (char) 0x8e93 , 3).intern(), new byte[] {0x09, 0x64});
        bytesByCode.put(decodeString(513, (char) 0x14b6 , 3).intern(), new byte[] {0x09, 0x53});
        bytesByCode.put(decodeString(516, (char) 0 , 3).intern(), new byte[] {0x09, 0x62});
        bytesByCode.put(decodeString(519, (char) 0xb188 , 3).intern(), new byte[] {0x09, 0x63});
        bytesByCode.put(decodeString(522, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(525, (char) 0 , 3).intern(), new byte[] {});
        bytesByCode.put(decodeString(528, (char) 0x0086 , 3).intern(), new byte[] {0x07, 0x10});
        // The last offset, 531, reads chars 531 to 533, the final three of the 534-char table.
        bytesByCode.put(decodeString(531, (char) 0x2fc4 , 3).intern(), new byte[] {});
        // These last counter updates run after every entry is in the map, so they cannot change
        // any decoded key.
        int nextTick = tick + 27;
        int nextTock = tock = nextTick % 128;
        int currentStep = step;
        // (a ^ b) + ((a & b) << 1) equals a + b. With step 1 this is (1 ^ 91) + ((1 & 91) << 1) =
        // 90 + 2 = 92, so phase becomes 92. Because 92 is even, the tick update below runs.
        int mixed = (currentStep ^ 0x5b) + ((currentStep & 0x5b) << 1);
        phase = mixed % 128;
        if (mixed % 2 == 0) {
            int adjusted = nextTock + 9;
            tick = adjusted % 128;
        }
        }

    /**
     * Returns a fresh copy of the bytes stored under the currency's toString() code, so changing
     * the result never changes the map. A null currency, or a code with no entry, leads to a
     * NullPointerException from the dereference. The counter work done before the lookup does not
     * affect which bytes come back.
     */
    public static byte[] getBytes2(Currency currency) {
        // These steps only move tick and tock. Neither value is read again on the path that builds
        // the result.
        int nextTock = tock + 115;
        int nextTick = nextTock % 128;
        tick = nextTick;
        int afterTick = nextTick + 21;
        tock = afterTick % 128;
        int currentPhase = phase;
        boolean trap = false;
        // (p & 0x16) + (p | 0x16) equals p + 22, so mixed is phase + 21. With the first phase of
        // 92: (92 & 22) + (92 | 22) - 1 = 20 + 94 - 1 = 113.
        int mixed = (currentPhase & 0x16) + (currentPhase | 0x16) - 0 - 1;
        // mixed is at most 127 + 21 = 148, so step stays between 0 and 127.
        step = mixed % 128;
        // phase is always even, so mixed = phase + 21 is always odd. The else branch runs and trap
        // stays false, which sends the call to the clone-returning block.
        if (mixed % 2 == 0) {
            trap = true;
        } else {
            nextTick += 49;
            tock = nextTick % 128;
        }
        if (!trap) {
            // Currency.toString() gives the ISO 4217 code, which is the key used for the lookup.
            // Cloning keeps the stored array untouched when the caller writes into the result.
            byte[] clone = bytesByCode.get(currency.toString()).clone();
            // step is odd here, so step + 15 is even and phase stays even for the next call. For
            // example, 113 + 15 = 128 gives phase 0, and the next call computes mixed = 21.
            int afterStep = step + 15;
            phase = afterStep % 128;
            return clone;
        }
        bytesByCode.get(currency.toString()).clone();
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes 'size' chars from the table starting at 'offset', XOR-ed with a position-dependent key
    private static String decodeString(int offset, char num, int size) {
        // tock is set once per call and is not changed inside the loop, so every pass below
        // computes the same nextTock. tick is odd before each call, so tock is even: for tick 89,
        // tock = (89 + 123) % 128 = 84.
        int nextTick = tick + 123;
        tock = nextTick % 128;
        // size is always 3 in the shown calls. A size of 0 would skip the loop and return an empty
        // string, though tock would still be updated.
        char[] chars = new char[size];

        int index = 0;
        // Runs while index is less than size. The branch taken sets index, so the number of passes
        // depends on the parity test below.
        while (true) {
            if (!(index < size)) {
                break;
            }
            int nextTock = tock + 93;
            tick = nextTock % 128;
            // nextTock is even tock plus 93, so it is odd. This branch falls to the else, and tick
            // is left odd for the next call. For example, 84 + 93 = 177 stores tick 49.
            if (nextTock % 2 == 0) {
                char code = table[offset / index];
                long mask = index / key;
                chars[index] = (char) (code | mask | num);
                index += 114;
            } else {
                // Reads the chars consecutively from offset, so offset + size must not exceed 534.
                // The highest read is 531 + 2 = 533.
                char code = table[offset + index];
                long mask = index * key;
                // XOR-ing table char, position times key, and the per-entry char gives a long. The
                // char cast keeps only its low 16 bits. index goes up by one, so each of the size
                // positions is filled once.
                chars[index] = (char) (code ^ mask ^ num);
                index++;
            }
        }
        // The caller interns this result before using it as a map key.
        return new String(chars);
    }

    /**
     * Sets key and fills table. Calling it again would assign the same values, since both come
     * from fixed literals.
     */
    public static void initTable() {
        try {
            key = 1580833268471454317L;
            // 534 chars supplies 178 three-char keys for offsets 0 through 531.
            char[] cArr = new char[534];
            // The byte array is viewed as a big-endian char buffer, so each char is built from two
            // consecutive bytes. Filling 534 chars needs at least 1068 bytes; fewer makes get
            // throw BufferUnderflowException. The string to bytes step declares the checked
            // UnsupportedEncodingException.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(cArr, 0, 534);
            table = cArr;
        } catch (Throwable e) {
            // Sends any failure, including the checked encoding exception, out unchanged. The
            // method does not declare it. Writing throw in front tells the compiler this path
            // ends.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    private static  <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the call
        // without a throws clause. The cast is erased at run time, so the original throwable is
        // thrown as it is, and the method never returns normally.
        throw (T) th;
    }

}
