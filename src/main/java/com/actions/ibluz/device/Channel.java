/*
 * Byte-level reads, writes and flushes over a connection, which Transceiver uses to exchange
 * frames.
 */
package com.actions.ibluz.device;

public interface Channel {

    public int read(byte[] buffer, int length) throws Exception;

    public void write(byte[] buffer) throws Exception;

    public void flush() throws Exception;

    public short readShort() throws Exception;

    public int readByte() throws Exception;
    
}
