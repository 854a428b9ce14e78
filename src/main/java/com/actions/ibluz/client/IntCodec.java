/*
 * Converts between a 32-bit int and four bytes stored least significant first at a start index of
 * a byte array; Segment and Transceiver use it for frame arguments.
 */
package com.actions.ibluz.client;

public final class IntCodec {

    public static final class LittleEndian {

        /**
         * Bytes {0x78, 0x56, 0x34, 0x12} at start give 0x12345678; the shifted bytes never
         * overlap, so adding them equals OR-ing them.
         */
        public static int readInt(byte[] buffer, int start) {
            int i = (int) buffer[start] & 0xff;
            int j = (int) buffer[start + 1] & 0xff;
            int k = (int) buffer[start + 2] & 0xff;
            int result = k << 16;
            return result
                    + ((j << 8) + (i << 0))
                    + (((int) buffer[start + 3] & 0xff) << 24);
        }

        public static void writeInt(byte[] buffer, int start, int data) {
            buffer[start] = (byte) (data >> 0 & 0xff);
            buffer[start + 1] = (byte) (data >> 8 & 0xff);
            buffer[start + 2] = (byte) (data >> 16 & 0xff);
            buffer[start + 3] = (byte) (data >> 24 & 0xff);
        }
    }
}
