/*
 * Plain value types that decode fixed-offset byte layouts from device payloads, together with the
 * listener interfaces BluzClient and ClientHandler call back with them. Each parsing constructor
 * reads straight from the array at fixed offsets and does no bounds checks of its own. The callers
 * in ClientHandler and BluzClient check the payload length before constructing, and their minimum
 * lengths and strides match the sizes these constructors read. Multi-byte integers are read with
 * IntCodec.LittleEndian.readInt in four-byte steps.
 */
package com.actions.ibluz.client;

import java.util.List;

public final class BluzTypes {

  /**
   * One file-list entry: a four-byte id and a flags byte, then up to five optional sections, each
   * a tag byte plus a fixed block. With all sections present the entry takes 322 bytes.
   */
  public static final class RecordEntry {
    public int id;
    public byte flags;
    public byte tagA;
    public byte[] dataA = null;
    public byte tagB;
    public byte[] dataB = null;
    public byte tagC;
    public byte[] dataC = null;
    public byte tagD;
    public byte[] dataD = null;
    public byte tagE;
    public byte[] dataE = null;

    /**
     * mask must be the same featureFlags value that ClientHandler used to compute the entry
     * stride. If they differed, the sections would be read at the wrong offsets.
     */
    public RecordEntry(byte[] data, int offset, int mask) {
      int off = offset;
      id = IntCodec.LittleEndian.readInt(data, off);
      off += 4;
      flags = data[off++];

      // Bits 0x1000000 through 0x10000000 enable sections A to E in that order. Each enabled
      // section advances off by its tag byte plus its block size, so a skipped section shifts the
      // later ones forward.
      if ((mask & 0x1000000) != 0) {
        tagA = data[off++];
        dataA = new byte[64];
        System.arraycopy(data, off, dataA, 0, 64);
        off += 64;
      }
      if ((mask & 0x2000000) != 0) {
        tagB = data[off++];
        dataB = new byte[92];
        System.arraycopy(data, off, dataB, 0, 92);
        off += 92;
      }
      if ((mask & 0x4000000) != 0) {
        tagC = data[off++];
        dataC = new byte[52];
        System.arraycopy(data, off, dataC, 0, 52);
        off += 52;
      }
      if ((mask & 0x8000000) != 0) {
        tagD = data[off++];
        dataD = new byte[52];
        System.arraycopy(data, off, dataD, 0, 52);
        off += 52;
      }
      if ((mask & 0x10000000) != 0) {
        tagE = data[off++];
        dataE = new byte[52];
        // Section E is the last one, so off is not advanced after it.
        System.arraycopy(data, off, dataE, 0, 52);
      }
    }
  }

  public static final class IntValue {
    public int value;

    public IntValue() {
    }

    /**
     * Reads one four-byte integer at offset; ClientHandler steps offset by 4 for each value.
     */
    public IntValue(byte[] data, int offset) {
      value = IntCodec.LittleEndian.readInt(data, offset);
    }
  }

  public static final class ExtendedInfo {
    public byte type;
    public byte subtype;
    public byte[] title = new byte[64];
    public byte flag1;
    public byte[] payloadA = new byte[92];
    public byte flag2;
    public byte[] payloadB = new byte[52];
    public byte flag3;
    public byte[] payloadC = new byte[52];
    public byte flag4;
    public byte[] payloadD = new byte[52];

    public ExtendedInfo() {
    }

    /**
     * Reads 2 + 64 + 1 + 92 + 1 + 52 + 1 + 52 + 1 + 52 = 318 bytes from offset 0. This is the
     * minimum length ClientHandler checks before constructing it.
     */
    public ExtendedInfo(byte[] data) {
      int idx = 0;
      type = data[idx++];
      subtype = data[idx++];
      System.arraycopy(data, idx, title, 0, 64);
      idx += 64;
      flag1 = data[idx++];
      System.arraycopy(data, idx, payloadA, 0, 92);
      idx += 92;
      flag2 = data[idx++];
      System.arraycopy(data, idx, payloadB, 0, 52);
      idx += 52;
      flag3 = data[idx++];
      System.arraycopy(data, idx, payloadC, 0, 52);
      idx += 52;
      flag4 = data[idx++];
      System.arraycopy(data, idx, payloadD, 0, 52);
    }
  }

  public static final class ChunkEntry {
    public byte index;
    public byte[] payloadWord = new byte[2];
    public byte checksum;
    public byte[] data = new byte[60];

    /**
     * Consumes 1 + 2 + 1 + 60 = 64 bytes, which matches the 64-byte stride ClientHandler uses for
     * 16689 frames.
     */
    public ChunkEntry(byte[] src, int offset) {
      int idx = offset;
      index = src[idx++];
      // two bytes are skipped
      idx += 2;
      checksum = src[idx++];
      System.arraycopy(src, idx, data, 0, 60);
    }
  }

  public static final class DeviceConfig {
    public byte channel;
    public byte mode;
    public byte volume;
    public byte brightness;
    public byte timeoutSeconds;
    public byte enabled;
    public byte rate;
    public int baseValue;
    public int timeout;
    public int minimum;
    public int maximum;

    /**
     * Fields not set here keep Java's zero defaults.
     */
    public DeviceConfig() {
      minimum = 0;
      maximum = 10;
      timeout = 300000;
      mode = 2;
      enabled = 1;
    }

    public DeviceConfig(byte[] data) {
      // The body starts at byte 24, after the packet header region; bytes 24 to 30 hold the seven
      // single-byte fields.
      int idx = 24;
      channel = data[idx++];
      mode = data[idx++];
      volume = data[idx++];
      brightness = data[idx++];
      timeoutSeconds = data[idx++];
      enabled = data[idx++];
      rate = data[idx++];
      // The pre-increment skips byte 31, so the four ints sit at 32, 36, 40 and 44 and the last
      // one ends at byte 47. That is why ClientHandler requires at least 48 bytes.
      baseValue = IntCodec.LittleEndian.readInt(data, ++idx);
      timeout = IntCodec.LittleEndian.readInt(data, idx + 4);
      minimum = IntCodec.LittleEndian.readInt(data, idx + 8);
      maximum = IntCodec.LittleEndian.readInt(data, idx + 12);
    }
  }

  public static final class PacketHeader {
    public byte[] padding = new byte[2];
    public byte opcode;
    public byte version = 31;
    public byte subVersion = 0;
    public byte flags;
    public byte reserved;
    public byte channel;
    public byte sequence;
    public byte status;
    public byte length;
    public byte address;
    public byte retryCount;
    public byte priority;
    public byte timeout;
    public byte dataType;
    public byte unit;
    public byte format;
    public byte checksum;
    public byte endFlag;
    public byte extraA;
    public byte extraB;
    public byte extraC;
    public byte extraD;

    public PacketHeader() {
    }

    /**
     * Reads the first 22 bytes, bytes 0 to 21, in field order and overwrites the version and
     * subVersion defaults. padding is not filled from data.
     */
    public PacketHeader(byte[] data) {
      int idx = 0;
      opcode = data[idx++];
      version = data[idx++];
      subVersion = data[idx++];
      flags = data[idx++];
      reserved = data[idx++];
      channel = data[idx++];
      sequence = data[idx++];
      status = data[idx++];
      length = data[idx++];
      address = data[idx++];
      retryCount = data[idx++];
      priority = data[idx++];
      timeout = data[idx++];
      dataType = data[idx++];
      unit = data[idx++];
      format = data[idx++];
      checksum = data[idx++];
      endFlag = data[idx++];
      extraA = data[idx++];
      extraB = data[idx++];
      extraC = data[idx++];
      extraD = data[idx++];
    }
  }

  public static final class ClockData {
    public byte year;
    public byte month;
    public byte day;
    public byte hour;
    public byte minute;
    public byte second;
    public byte weekday;
  }

  public static final class AlarmInfo {
    public byte[] name;
    public byte enabled;
    public byte repeatMask;
    public byte hour;
    public byte minute;
    public byte snoozeMinutes;
    public byte volume;
    public byte reserved;
    public byte tone;
    public int timestamp;

    public AlarmInfo() {
      // getBytes uses the platform default charset.
      name = new String("Alarm Stub").getBytes();
      enabled = 1;
      hour = 0;
      minute = 127;
      snoozeMinutes = 10;
      volume = 30;
      tone = 3;
      timestamp = 0;
    }

    /**
     * Reads a 32-byte name, eight single-byte fields and one four-byte int, 44 bytes in total.
     * This matches the stride ClientHandler uses for alarm lists.
     */
    public AlarmInfo(byte[] data, int offset) {
      name = new byte[32];
      System.arraycopy(data, offset, name, 0, 32);
      int idx = offset + 32;
      enabled = data[idx++];
      repeatMask = data[idx++];
      hour = data[idx++];
      minute = data[idx++];
      snoozeMinutes = data[idx++];
      volume = data[idx++];
      reserved = data[idx++];
      tone = data[idx++];
      timestamp = IntCodec.LittleEndian.readInt(data, idx);
    }
  }

  public static final class AlarmStatus {
    public byte status;
    public byte[] reserved = new byte[3];

    public AlarmStatus() {
    }

    public AlarmStatus(byte[] data) {
      // Only byte 24, the first byte after the header region, is read.
      status = data[24];
    }
  }

  public static final class DeviceInfo {
    public byte type;
    public byte status;
    public byte code;
    public int duration;

    public DeviceInfo() {
    }

    /**
     * Reads bytes 24, 25 and 27, skipping 26, then an int from bytes 28 to 31, so the payload
     * needs at least 32 bytes.
     */
    public DeviceInfo(byte[] data) {
      type = data[24];
      status = data[25];
      code = data[27];
      duration = IntCodec.LittleEndian.readInt(data, 28);
    }
  }

  public static final class RecordItem {
    public byte index;
    public byte kind;
    public byte[] payload = new byte[30];

    /**
     * Consumes 1 + 1 + 30 = 32 bytes, which matches the record stride in BluzClient.onFrame.
     */
    public RecordItem(byte[] data, int offset) {
      int idx = offset;
      index = data[idx++];
      kind = data[idx++];
      System.arraycopy(data, idx, payload, 0, 30);
    }
  }

  public interface AlarmListCallback {
  }

  public interface DeviceListener {
  }

  public interface ExtendedInfoListener {
    void onExtendedInfo(ExtendedInfo info);
  }

  public interface FileListListener {
    void onFileList(List<RecordEntry> records);
  }

  public interface NotifyListener {
  }

  public interface PacketListener {
    void onPacket(PacketHeader header, DeviceConfig config, DeviceInfo info, AlarmStatus alarmStatus);
  }

  public interface RawDataListener {
    void onRawData(int msgWhat, int arg1, int arg2, byte[] data);
  }

  public interface RecordListListener {
    void onRecords(List<RecordItem> records);
  }

  public interface ValueListListener {
    void onValues(List<IntValue> values);
  }

  public static final class AlarmDays {
    byte[] days = new byte[7];

    /**
     * values must hold at least seven entries. Each entry is cast to a byte, which keeps only its
     * low eight bits, so 300 becomes 44.
     */
    public AlarmDays(int[] values) {
      for (int i = 0; i < 7; i++) {
        days[i] = (byte) values[i];
      }
    }
  }
}
