/*
 * Advances a three-word state by one byte per update call, using a CRC-32 table filled once when
 * the class loads.
 */
package app.hash;

public final class ByteHasher {
    public static final int[] CRC_TABLE = new int[256];
    public final int[] state = new int[3];

    static {
        for (int i = 0; i < 256; ++i) {
            int n = i;

            for (int j = 0; j < 8; ++j) {
                int odd = n & 1;
                n >>>= 1;
                if (odd == 1)
                    n ^= 0xEDB88320;
            }

            CRC_TABLE[i] = n;
        }
    }

    // Mixes one byte into the three state words.
    public final void update(byte b) {
        state[0] = (state[0] >>> 8) ^ CRC_TABLE[(b ^ state[0]) & 0xFF];
        // Each word feeds the next, so the three steps must run in this order: the low byte of
        // state[0] enters state[1], and the top byte of state[1] enters state[2].
        state[1] = state[1] + (state[0] & 0xFF);
        state[1] = state[1] * 134775813 + 1;
        state[2] = (state[2] >>> 8) ^ CRC_TABLE[(((byte) (state[1] >> 24)) ^ state[2]) & 0xFF];
    }
}
