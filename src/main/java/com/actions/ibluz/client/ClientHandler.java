/*
 * Runs on the Looper of the thread that built its BluzClient and turns the frames that
 * BluzClient.onFrame posts into typed callbacks. Each message's what code selects a parser from
 * BluzTypes. The parsers size their loops from msg.arg1 and the payload length. Several listener
 * fields on the client are set to null after one reply, so the matching request must be sent
 * again. Codes without their own case go to rawDataListener unparsed.
 */
package com.actions.ibluz.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

final class ClientHandler extends Handler {
  final BluzClient client;

  ClientHandler(BluzClient c) {
    super();
    client = c;
  }

  @Override
  public final void handleMessage(Message msg) {
    byte[] payload = (byte[]) msg.obj;
    // Packet messages are left out of the verbose log; every other code is logged.
    if (msg.what != 16640) {
      Log.v("BluzClient", "msg what:" + msg.what);
    }

    switch (msg.what) {
      case 16640:
        // 22 bytes is the size PacketHeader reads. Shorter or null payloads produce no callback at
        // all.
        if (client.packetListener != null && payload != null && payload.length >= 22) {
          BluzTypes.PacketHeader header = new BluzTypes.PacketHeader(payload);
          BluzTypes.DeviceConfig deviceConfig = null;
          BluzTypes.DeviceInfo deviceInfo = null;
          BluzTypes.AlarmStatus alarmStatus = null;

          // A body exists only past byte 24. At most one of the three body objects is built; the
          // others reach onPacket as null.
          boolean hasBody = payload.length > 24;
          if (!hasBody) {
            // no extra body
          } else {
            switch (header.opcode) {
              case 3:
                alarmStatus = new BluzTypes.AlarmStatus(payload);
                break;
              case 4:
                // DeviceInfo reads up to byte 31, so an opcode 4 payload of 25 to 31 bytes yields
                // a null deviceInfo.
                if (payload.length >= 32) {
                  deviceInfo = new BluzTypes.DeviceInfo(payload);
                }
                break;
              default:
                // DeviceConfig reads up to byte 47, so shorter payloads with other opcodes pass a
                // null config.
                if (payload.length >= 48) {
                  deviceConfig = new BluzTypes.DeviceConfig(payload);
                }
                break;
            }
          }

          client.packetListener.onPacket(header, deviceConfig, deviceInfo, alarmStatus);
        }
        break;
      case 16656:
        // 318 is exactly the size ExtendedInfo reads. The listener is cleared after one delivery.
        if (client.extendedInfoListener != null && payload != null && payload.length >= 318) {
          BluzTypes.ExtendedInfo info = new BluzTypes.ExtendedInfo(payload);
          client.extendedInfoListener.onExtendedInfo(info);
          client.extendedInfoListener = null;
        }
        break;
      case 16657:
        if (client.notifyListener != null) {
          int flags = msg.arg1;
          client.notifyListener = null;
        }
        break;
      case 16658:
        if (client.fileListListener != null) {
          ArrayList<BluzTypes.RecordEntry> list = new ArrayList<>();
          for (int i = 0; i < msg.arg1; i++) {
            // entry size grows with each optional section enabled in the feature flags
            int recordSize = 5;
            if ((client.featureFlags & 0x1000000) != 0) {
              recordSize = 5 + 65;
            }
            if ((client.featureFlags & 0x2000000) != 0) {
              recordSize += 1 + 92;
            }
            if ((client.featureFlags & 0x4000000) != 0) {
              recordSize += 1 + 52;
            }
            if ((client.featureFlags & 0x8000000) != 0) {
              recordSize += 1 + 52;
            }
            if ((client.featureFlags & 0x10000000) != 0) {
              recordSize += 1 + 52;
            }
            // Stops at the first entry that would run past the payload, so fewer than arg1 entries
            // may be delivered.
            if (payload == null || recordSize * (i + 1) > payload.length) {
              break;
            }

            list.add(new BluzTypes.RecordEntry(payload, recordSize * i, client.featureFlags));
          }
          client.fileListListener.onFileList(list);
        }
        break;
      case 16672:
        if (client.valueListener != null) {
          ArrayList<BluzTypes.IntValue> values = new ArrayList<>();
          int i = 0;
          // Splits the payload into consecutive four-byte values and ignores a trailing remainder,
          // so 10 bytes give two values.
          while (payload != null && i + 4 <= payload.length) {
            values.add(new BluzTypes.IntValue(payload, i));
            i += 4;
          }
          client.valueListener.onValues(values);
          client.valueListener = null;
        }
        break;
      case 16688:
        if (client.alarmListListener != null) {
          ArrayList<BluzTypes.AlarmInfo> alarms = new ArrayList<>();
          // Alarms are 44 bytes each, matching the AlarmInfo parsing constructor.
          for (int i = 0; i + 44 <= payload.length; i += 44) {
            alarms.add(new BluzTypes.AlarmInfo(payload, i));
          }
          client.alarmListListener = null;
        }
        break;
      case 16689:
        if (client.deviceListener != null) {
          ArrayList<BluzTypes.ChunkEntry> entries = new ArrayList<>();
          // Chunks are 64 bytes each; the count is limited by both arg1 and the payload length.
          for (int i = 0; i < msg.arg1; i++) {
            if (payload == null || (i + 1) * 64 > payload.length) {
              break;
            }
            entries.add(new BluzTypes.ChunkEntry(payload, i * 64));
          }
          client.deviceListener = null;
        }
        break;
      default:
        // Passes msg.obj through unchanged, so the listener receives the original byte array that
        // onFrame posted.
        if (client.rawDataListener != null) {
          client.rawDataListener.onRawData(msg.what, msg.arg1, msg.arg2, (byte[]) msg.obj);
        }
        break;
    }
  }
}
