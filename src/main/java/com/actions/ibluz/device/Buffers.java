/*
 * Holds byte buffers for framed traffic. PacketQueue keeps up to ten outgoing messages and hands
 * out the head one as a two-byte length plus chunks of at most 80 bytes; StreamBuffer rebuilds
 * length-prefixed frames from incoming pieces and lets a reader block until enough bytes arrive.
 * Header2ser parses a two-byte length and a type byte.
 */
package com.actions.ibluz.device;

import java.util.ArrayList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

final public class Buffers {

    /**
     * Called by PacketQueue, under its lock, each time a packet becomes the current head.
     */
    public static abstract class Callback {
        abstract void onReady();
    }

    public static final class StreamBuffer {

        final Lock lock = new ReentrantLock();
        final Condition dataReady = lock.newCondition();
        /**
         * chunks holds complete frames, each still with its two length bytes; current is the one
         * being read, with remaining unread bytes starting at position.
         */
        ArrayList<byte[]> chunks = new ArrayList<>();
        byte[] current = null;
        int remaining = 0;
        int position = 0;
        byte[] fillBuffer = null;
        int fillCount = 0;


        public StreamBuffer() {
            chunks.clear();
        }

        /**
         * Blocks on dataReady until length bytes are copied, taking what is left of current and
         * then whole chunks in order, each from its third byte. Example: chunks of 10 and 6 bytes
         * hold 8 and 4 payload bytes, so reading 12 copies 8 and then 4.
         */
        public final int read(byte[] buffer, int length) throws Exception {
            this.lock.lock();
            int remaining = length;
            int skip = 0;
            int bufferPosition = 0;
            try {
                while (this.remaining < skip + remaining) {
                    int know = this.remaining - skip;
                    if (know > 0) {
                        System.arraycopy(current, skip + position, buffer, bufferPosition, know);
                        bufferPosition += know;
                        skip = 0;
                        remaining -= know;
                    } else if (this.remaining > 0) {
                        skip -= this.remaining;
                    }
                    // Wait until the next chunk is queued; its first two bytes are skipped.
                    boolean ok = false;
                    while (!ok) {
                        chunks.remove(current);
                        if (chunks.size() > 0) {
                            current = chunks.get(0);
                            this.remaining = current.length - 2;
                            this.position = 2;
                            ok = true;
                        }
                        if (!ok) {
                            this.dataReady.await();
                        }
                    }
                }
                System.arraycopy(current, skip + position, buffer, bufferPosition, remaining);
                position += remaining;
                this.remaining -= remaining;
                return length;
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Takes consecutive pieces of frames; the first piece of a frame fixes its size, and a
         * piece longer than what the frame still lacks makes arraycopy throw.
         */
        public final void write(byte[] buffer) {
            int skip = buffer.length;
            if (fillBuffer == null) {
                // A frame opens with its payload length, low byte first (see PacketQueue.lengthHeader);
                // the chunk keeps those two bytes, which read skips.
                fillBuffer = new byte[((buffer[0] & 255) | ((buffer[1] & 255) << 8)) + 2];
            }
            System.arraycopy(buffer, 0, fillBuffer, fillCount, skip);
            fillCount += skip;
            if (fillCount >= fillBuffer.length) {
                lock.lock();
                chunks.add(fillBuffer);
                dataReady.signal();
                lock.unlock();
                fillBuffer = null;
                fillCount = 0;
            }
        }

    }

    public static final class PacketQueue {

        final Lock lock;
        ArrayList<byte[]> packets;
        private byte[] current;
        private int remaining;
        private int offset;
        private Callback callback;


        public PacketQueue(Callback callbackClass) {
            lock = new ReentrantLock();
            packets = new ArrayList<>();
            current = null;
            remaining = 0;
            offset = 0;
            packets.clear();
            callback = callbackClass;
        }

        /**
         * Returns false without queuing when ten packets wait; adding to an empty queue makes the
         * new packet current at once.
         */
        public final boolean offer(byte[] message) {
            boolean result;
            lock.lock();
            int count = packets.size();
            if (count >= 10) {
                this.lock.unlock();
                result = false;
            } else {
                packets.add(message);
                if (count == 0) {
                    loadCurrent();
                }

                this.lock.unlock();
                result = true;
            }
            return result;
        }

        /**
         * Resets the read position to the packet's start and informs the callback while the caller
         * holds the lock.
         */
        private void loadCurrent() {
            this.current = this.packets.get(0);
            this.remaining = this.current.length;
            this.offset = 0;
            if (this.callback != null) {
                this.callback.onReady();
            }
        }

        /**
         * Needs a queued packet, else remove(0) throws; when the queue empties, current keeps the
         * old fully read packet, so isDrained stays true.
         */
        public final void poll() {
            this.lock.lock();
            this.packets.remove(0);
            if (this.packets.size() > 0) {
                loadCurrent();
            }
            this.lock.unlock();
        }

        /**
         * Length of the current packet alone, low byte first: 300 gives {0x2C, 0x01}.
         */
        public final byte[] lengthHeader() {
            byte[] header = new byte[2];
            int length = this.current.length;
            header[0] = (byte) (length & 255);
            header[1] = (byte) ((length >> 8) & 255);
            return header;
        }

        /**
         * Copies the next at most 80 bytes of current: a 200-byte packet comes out as 80, 80 and
         * 40.
         */
        public final byte[] readChunk() {
            int length = 80;
            if (this.remaining <= 80) {
                length = this.remaining;
            }
            byte[] buffer = new byte[length];
            System.arraycopy(this.current, this.offset, buffer, 0, length);
            this.remaining -= length;
            this.offset += length;
            return buffer;
        }

        /**
         * The packet plus the two length bytes from lengthHeader.
         */
        public final int frameSize() {
            return this.current.length + 2;
        }

        public final boolean isDrained() {
            return this.remaining == 0;
        }

        public final boolean isFresh() {
            if (this.remaining == this.current.length) {
                return true;
            }
            return false;
        }
    }

    public static final class Header2ser {
        int l;
        int t;

        public Header2ser(int type, int length) {
            t = type;
            l = length;
        }

        /**
         * Length from bytes 0 and 1, low byte first; the type byte is sign-extended.
         */
        public Header2ser(byte[] data) {
            l = (data[1] & 255) << 8 | (data[0] & 255);
            t = (int) data[2];
        }

        public final byte[] toBytes() {
            return new byte[]{};
        }
    }
}
