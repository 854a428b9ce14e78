/*
 * Wraps a Channel in a Transceiver, sends numeric command frames through it, and routes incoming
 * frames to registered listeners. Each request method stores its listener in a field first and
 * then sends the command whose reply will use it. onFrame handles codes 16642, 16643 and 16690
 * itself and posts every other code to a ClientHandler. That handler parses the payloads and reads
 * and clears the same package-private listener fields. featureFlags is written when a 16642 reply
 * is handled and later decides the record layout ClientHandler uses for 16658 frames.
 */
package com.actions.ibluz.client;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.actions.ibluz.device.Channel;

import java.util.ArrayList;

public final class BluzClient implements Link.Listener {
  /**
   * These listeners are package-private so that ClientHandler can call them and clear the one-shot
   * ones after a single reply; recordListListener and replyListener are used only inside onFrame.
   */
  BluzTypes.ValueListListener valueListener = null;
  BluzTypes.AlarmListCallback alarmListListener = null;
  BluzTypes.DeviceListener deviceListener = null;
  private BluzTypes.RecordListListener recordListListener = null;
  BluzTypes.PacketListener packetListener = null;
  BluzTypes.ExtendedInfoListener extendedInfoListener = null;
  BluzTypes.NotifyListener notifyListener = null;
  BluzTypes.FileListListener fileListListener = null;
  BluzTypes.RawDataListener rawDataListener = null;
  private BluzTypes.RawDataListener replyListener = null;
  private Transceiver commandThread = null;
  /**
   * Section mask taken from the last handled 16642 reply. The starting value -1 has every bit set,
   * so until that reply arrives, ClientHandler assumes every optional RecordEntry section is
   * present.
   */
  int featureFlags = -1;
  private Handler handler = null;

  /**
   * ClientHandler uses the no-argument Handler constructor, so this constructor must run on a
   * thread that has a Looper. While handler is still null, onFrame logs and drops the frames it
   * would post.
   */
  public BluzClient(Channel channel) {
    commandThread = new Transceiver(channel, (byte) 0);
    commandThread.start();
    commandThread.listener = this;
    handler = new ClientHandler(this);
  }

  /**
   * Passes Integer.MIN_VALUE for both arguments and no data.
   */
  private void sendCommand(int code) {
    sendRaw(code, Integer.MIN_VALUE, Integer.MIN_VALUE, null);
  }

  /**
   * Header 21248 carries a sub-code in arg1: 0 is used for date and time, 1 by setOption, 2 by
   * setFlag and 3 for alarm days.
   */
  private void sendPayload(int code, byte[] data) {
    sendRaw(21248, code, Integer.MIN_VALUE, data);
  }

  private void sendArgs(int header, int arg1, int arg2) {
    sendRaw(header, arg1, arg2, null);
  }

  private void sendRaw(int header, int arg1, int arg2, byte[] data) {
    commandThread.send(header, arg1, arg2, data);
  }

  public final void setPacketListener(BluzTypes.PacketListener listener) {
    packetListener = listener;
    sendCommand(20736);
  }

  public final void sendDateTime(BluzTypes.ClockData clock) {
    // The buffer has eight bytes but only seven are filled, so byte 7 is sent as zero.
    byte[] pack = new byte[8];
    pack[0] = clock.year;
    pack[1] = clock.month;
    pack[2] = clock.day;
    pack[3] = clock.hour;
    pack[4] = clock.minute;
    pack[5] = clock.second;
    pack[6] = clock.weekday;
    sendPayload(0, pack);
  }

  public final void setMode(int mode) {
    int cmd;
    switch (mode) {
      case 0:
        cmd = 20490;
        break;
      case 1:
        cmd = 20495;
        break;
      case 2:
        cmd = 20496;
        break;
      case 3:
        cmd = 20492;
        break;
      case 4:
        cmd = 20493;
        break;
      case 8:
        cmd = 20494;
        break;
      case 9:
        cmd = 20498;
        break;
      case 10:
        cmd = 20497;
        break;
      default:
        // Modes without their own case map to 20480 plus the low eight bits of mode, so 5 gives
        // 20485 and 261 also gives 20485.
        cmd = (mode & 0xff) + 20480;
        break;
    }
    sendCommand(cmd);
  }

  public final void setOption(int val) {
    sendArgs(21248, 1, val);
  }

  public final void reset() {
    sendCommand(17170);
  }

  public final void setFlag(int flags) {
    sendArgs(21248, 2, flags);
  }

  public final void sendAlarmDays(BluzTypes.AlarmDays alarmDays) {
    sendPayload(3, alarmDays.days);
  }

  public final void requestRecords(BluzTypes.RecordListListener listener) {
    recordListListener = listener;
    sendCommand(20739);
  }

  public final void setReplyListener(BluzTypes.RawDataListener listener) {
    replyListener = listener;
    sendCommand(20738);
  }

  public final void sendRawData(int cmd, byte[] data) {
    sendRaw(cmd, 0, 0, data);
  }

  public final void setDataListener(BluzTypes.RawDataListener listener) {
    rawDataListener = listener;
  }

  public final void setValueListener(BluzTypes.ValueListListener listener) {
    valueListener = listener;
    sendCommand(20768);
  }

  public final void requestStatus() {
    sendRaw(21249, 0, Integer.MIN_VALUE, null);
  }

  public final void setExtendedInfoListener(BluzTypes.ExtendedInfoListener listener) {
    extendedInfoListener = listener;
    sendCommand(20752);
  }

  public final void requestFileList(int flags, int offset, BluzTypes.FileListListener listener) {
    // This listener is not cleared after a reply, so it receives every later 16658 frame.
    fileListListener = listener;
    sendArgs(20754, flags, offset);
  }

  @Override
  public final void onFrame(int code, int arg1, int arg2, byte[] data) {
    // The three listed codes run on whatever thread calls onFrame. Every other frame becomes a
    // Message with code as what, the two args as arg1 and arg2, and data as obj.
    boolean otherCode = code == 16643 || code == 16690 || code == 16642;
    if (!otherCode) {
      if (handler != null) {
        Message msg = handler.obtainMessage(code, arg1, arg2, data);
        handler.sendMessage(msg);
      } else {
        Log.w("BluzClient", "Handler not ready yet");
      }
      return;
    }

    switch (code) {
      case 16642:
        if (replyListener != null) {
          // featureFlags is updated only while a reply listener is set.
          featureFlags = arg1;
          replyListener.onRawData(code, arg1, arg2, data);
        }
        break;

      case 16643:
      case 16690:
        if (recordListListener != null) {
          ArrayList<BluzTypes.RecordItem> records = new ArrayList<>();
          // arg1 gives the record count and each record takes 32 bytes. The loop stops at the
          // first record that would run past data, so arg1 of 3 with 80 bytes of data yields two
          // records.
          for (int i = 0; i < arg1; i++) {
            if (data == null || (i + 1) * 32 > data.length) {
              break;
            }
            records.add(new BluzTypes.RecordItem(data, i * 32));
          }
          recordListListener.onRecords(records);
          // The listener is one-shot, so requestRecords must be called again before the next list
          // can be delivered.
          recordListListener = null;
        }
        break;
      default:
        Log.w("BluzClient", "invalid command in non main thread:" + code);
    }
  }
}
