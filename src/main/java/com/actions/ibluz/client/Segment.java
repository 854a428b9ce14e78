/*
 * Splits one payload into frames of at most 200 data bytes behind a 16-byte header, padded to a
 * multiple of four. A caller builds a frame with toFrame, sends it, then passes that frame's
 * length to advance before building the next.
 */
package com.actions.ibluz.client;

public final class Segment {

    private int key;
    private int arg1;
    private int arg2;
    private byte[] data;
    private int offset;
    private int index;


    public Segment(int key, int arg1, int arg2, byte[] data) {
        this.key = key;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.data = data;
        offset = 0;
        index = 0;
    }


    public final byte[] toFrame() {
        byte type = 0;
        int size = 0;
        int fill = 16;
        if (data != null) {
            // The last frame is the one whose remaining data fits in 200 bytes: for 450 bytes,
            // offsets 0, 200 and 400 give types 0x14, 0x18 and 0x1c with 200, 200 and 50 data
            // bytes, and 16 + 50 = 66 pads to 68.
            if (offset + 200 >= data.length) {
                type = 0x1c;
                size = data.length - offset;
            } else {
            	type = (offset == 0) ? (byte)0x14 : (byte)0x18;
            	size = 200;
            }
            fill += size;
            int mod = fill % 4;
            if (mod != 0) {
                fill += 4-mod;
            }
        }
        byte[] message = new byte[fill];
        message[0] = 0x01;
        message[1] = (byte) 0xfe;
        message[2] = type;
        // Only the low four bits of the index fit here; the full index goes in the first argument
        // of every frame after the first.
        message[3] = (byte) (index & 0x0f);
        message[4] = (byte) (key >> 8 & 0xff);
        message[5] = (byte) (key & 0xff);
        message[6] = (byte) (fill & 0xff);
        message[7] = (byte) (fill >> 8 & 0xff);
        IntCodec.LittleEndian.writeInt(message, 8, (offset == 0) ? arg1 : index);
        IntCodec.LittleEndian.writeInt(message, 12, (offset == 0) ? arg2 : 0);
        if (data!=null) {
        	System.arraycopy(data, offset, message, 16, size);
        }
        return message;
    }

    public final void advance(int frameSize) {
        this.offset += frameSize - 16;
        this.index++;
    }

    public final boolean isComplete() {
        return offset >= data.length;
    }
}
