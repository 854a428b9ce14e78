/*
 * Runs a reader thread that scans the Channel for frames opening 0x01 0xFE, decodes key, length,
 * two little-endian arguments and payload, and hands them to the listener. send writes short
 * messages as one frame and passes payloads of 200 bytes or more to a Segment sent one frame at a
 * time. An incoming key with high byte 0x52 acknowledges the last segment frame and triggers the
 * next. segment, pending and retryCount are shared by the reader thread, send callers and the
 * handler, and change under the timeoutTask lock.
 */
package com.actions.ibluz.client;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.actions.ibluz.device.Channel;

public final class Transceiver extends Thread implements Link {

    Link.Listener listener = null;
    Channel channel = null;

    /**
     * Cleared by onError on any read or write failure, which ends the read loop and makes send do
     * nothing.
     */
    private boolean running = true;
    private boolean syncing = false;
    /**
     * segment is the message being sent in pieces; pending is the frame last written for it,
     * resent on timeout and measured by advance.
     */
    private Segment segment = null;
    private byte[] pending;
    private boolean busy = false;
    private Handler handler;
    Runnable timeoutTask;
    int retryCount = 0;


    public Transceiver(Channel channel, byte start) {
        this(channel);
    }
    
    private Transceiver(Channel channel) {
        // new Handler() binds to the constructing thread's Looper, so timeouts run on that thread,
        // not on this reader thread.
        handler = new Handler();
        timeoutTask = new SegmentTimeout(this);
    	this.channel = channel;
        this.syncing = false;
    }

    private void onError(Exception e) {
        e.printStackTrace();
        running = false;
    }

    // Only builds a scratch array; the value itself is not used.
    private static void consumeShort(short data) {
        byte[] result = new byte[]{};
    }

    private static void consumeByte(byte data) {
        byte[] result = new byte[1];
        result[0] = (byte) (data & 0xff);
    }

    /**
     * Returns true only when the next bytes are 0x01, 0xFE and then any two-byte value; a mismatch
     * returns false with those bytes consumed, so run retries on the bytes that follow.
     */
    private boolean syncHeader() {
        boolean ok = false;
        try {
            boolean syncing;
            int data = channel.readByte();
            consumeByte((byte) data);
            syncing = data == 1;
            if (syncing) {
                int data2 = channel.readByte();
                consumeByte((byte) data2);
                syncing = data2 == 254;
                if (syncing) {
                    short data3 = channel.readShort();
                    consumeShort(data3);
                    ok = true;
                }
            }
        } catch (Exception e) {
            onError(e);
        }
        return ok;
    }


    @Override
    public final void run() {
        // Gives this thread a Looper; loop() after the read loop then blocks, so the finish
        // message is logged only once the looper quits.
        Looper.prepare();
        while (running) {
            int argument2;
            int argument1;
            byte[] data2;
            byte[] header;
            try {
                if (syncHeader()) {
                    short key = channel.readShort();
                    {
                        // With syncing false, as the constructor leaves it, only keys whose high
                        // byte is 0x41 or 0x52 are accepted; a rejected frame's remaining bytes
                        // stay in the stream for the next header scan.
                        boolean valid = syncing;
                        if (!valid) {
                            consumeShort(key);
                            int type = key & 0xff00;
                            valid = (type == 0x4100) || (type == 0x5200);
                            if (!valid) {
                                Log.e("BluzTransceiver", "key:"+key);
                            }
                        }
                        if (valid) {
                            header = new byte[4];
                            data2 = new byte[]{};
                            channel.read(header, 2);
                            // The length, low byte first, counts the 16 header bytes: 24 means 8
                            // payload bytes follow the two arguments.
                            short length = (short) ((((int) header[1] & 0xff) << 8) + (((int) header[0] & 0xff) << 0));
                            {
                                channel.read(header, 4);
                                argument1 = IntCodec.LittleEndian.readInt(header, 0);
                                channel.read(header, 4);
                                argument2 = IntCodec.LittleEndian.readInt(header, 0);
                            }
                            // High byte 0x52 marks a segment acknowledgement; it never reaches the
                            // listener and any payload it carries is not read.
                            if ((key & 0xff00) == 0x5200) {
                                advanceSegment();
                            } else {
                                if (key != 0x5100 && key != 0x4100) {
                                    Log.v("BluzTransceiver", "key:"+key);
                                    Log.v("BluzTransceiver", "length:"+length);
                                    Log.v("BluzTransceiver", "arg1:"+argument1);
                                    Log.v("BluzTransceiver", "arg2:"+argument2);
                                }
                                short lengthData = (short) (length - 16);
                                // With no payload the listener gets an empty array, not null.
                                if (lengthData > 0) {
                                    data2 = new byte[lengthData];
                                    readInto(data2);
                                }
                                if (listener != null) {
                                    listener.onFrame(key, argument1, argument2, data2);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                onError(e);
            }
        }
        Looper.loop();
        Log.w("BluzTransceiver", "thread finish");
    }

    private void readInto(byte[] buffer) throws Exception {
        for (int i = 0; i < buffer.length; i++) {
            int data = channel.readByte();
            buffer[i] = (byte) data;
        }
    }

    public final void send(int key, int argument1, int argument2, byte[] data) {
        if (running) {
	        try {
	            if (key != 0x5100 && key != 0x4100) {
	                Log.i("BluzTransceiver", "send key:" + key);
	            }
	            // A new segment replaces any segment still in progress, and clearing pending makes
	            // advanceSegment send its first frame without advancing.
	            if (busy || data!=null&&data.length>=200){
	                synchronized (timeoutTask) {
	                    segment = new Segment(key, argument1, argument2, data);
	                    pending = null;
	                    advanceSegment();
	                }
	            } else {
	                // Header plus data, padded to a multiple of four: 10 data bytes give 26,
	                // rounded to 28. Bytes 2 and 3 stay zero here.
	                int fill = 16;
	                if (data != null) {
	                    fill += data.length;
	                    int mod = fill % 4;
	                    if (mod != 0) {
	                        fill += 4-mod;
	                    }
	                }
	                byte[] message = new byte[fill];
	
	                message[0] = 0x01;
	                message[1] = (byte) 0xfe;
	                message[4] = (byte) (key >> 8 & 0xff);
	                message[5] = (byte) (key & 0xff);
	                message[6] = (byte) (fill & 0xff);
	                message[7] = (byte) (fill >> 8 & 0xff);
	                IntCodec.LittleEndian.writeInt(message, 8, argument1);
	                IntCodec.LittleEndian.writeInt(message, 12, argument2);
	                if (data!=null) {
	                	System.arraycopy(data, 0, message, 16, data.length);
	                }
	
	                writeFrame(message);
	            }
	        } catch (Exception e) {
	            onError(e);
	        }
        }
    }

    /**
     * Called after a segment starts and on each acknowledgement: cancels the pending timeout,
     * drops the segment once its offset has reached the data length, otherwise moves past the
     * frame last sent, if any, and writes the next with a fresh 500 ms timeout.
     */
    private void advanceSegment() throws Exception {
    	synchronized (timeoutTask) {
	        retryCount = 0;
	        handler.removeCallbacks(timeoutTask);
	        if (segment == null || segment.isComplete()) {
	            pending = null;
	            segment = null;
	        } else {
		        if (pending != null) {
		            segment.advance(pending.length);
		        }
		        pending = segment.toFrame();
		        resendPending();
	        }
    	}
    }
    
    final void resendPending() throws Exception {
        writeFrame(pending);
        handler.postDelayed(timeoutTask, 500);
    }

    private void writeFrame(byte[] buffer) throws Exception {
        channel.flush();
        channel.write(buffer);
        channel.flush();
    }

}
