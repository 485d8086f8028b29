/*
 * Sends the stored data records of one scene entry to the gateway, one command per record. The
 * record count comes from the scene state's type field and is also published to
 * AppState.timerView.offsetX. Each pass builds a DATA table name from the group, device, current
 * mode and the scene state's hour value. It then rewrites byte 1 and inserts a two-byte code after
 * byte 2. After sending, it advances the table position and waits before the next record.
 */
package com.mirozo.smart;

import com.mirozo.smart.util.DeviceInfo2;
import com.mirozo.smart.util.AppState;

/**
 * 读取场景记录,并依次发送数据命令
 * 
 */
final class CopyRecordsThread extends Thread {

    private final int deviceId;
    private final int index;
    private final int groupId;
    private final String tableName;
    final SmartHome home;

    CopyRecordsThread(SmartHome home, String tableName, int index, int groupId,
            int deviceId) {
        this.home=home;
        this.tableName = tableName;
        this.index = index;
        this.groupId = groupId;
        this.deviceId = deviceId;
    }

    public final void run() {
        byte temp;
        DeviceInfo2 tmpData = AppState.deviceGroup.getSceneState(
                tableName, index);
        AppState.timerView.offsetX = tmpData.type;
        // Each pass must run in order: send, then advancePos, then sleep. The next pass reads the
        // state again after that advance.
        for (int i = 0; i < tmpData.type; i++) {
            // This is read again on each pass rather than taken from tmpData, so it follows the
            // advancePos call at the end of the previous pass.
            int orderId = AppState.deviceGroup.getSceneState(
                    tableName, index).hour;
            // Example: groupId 3, deviceId 5, mode 2 and orderId 7 give "DATA_3_5_2_7".
            String tmp_tablename_for_datasend = "DATA_" + groupId + "_"
                    + deviceId + "_" + AppState.timerView.mode
                    + "_" + orderId;
            byte[] tmp_data = AppState.deviceGroup
                    .getFirstData(tmp_tablename_for_datasend);
            // 设置生效日期
            if(tmp_data[0]==(byte)0xd1) {
                // The week mask goes to the high nibble and is cut to 8 bits, so weekMask 0x05
                // gives 0x50.
                temp=(byte)(AppState.weekMask<<4);
            } else {
                temp=tmp_data[1];
            }
            // The low nibble is cleared and set to 1 only when AppState.isBusy is true, so 0x5A
            // becomes 0x51 when busy and 0x50 otherwise.
            temp = AppState.isBusy ? (byte) (temp & 0xf0 | 0x01) : (byte) (temp & 0xf0);
            tmp_data[1] = temp;
            // newData keeps bytes 0 to 2, puts a 16-bit code big-endian at 3 and 4, and shifts the
            // rest right by two. For example, code 0x1234 gives 0x12 then 0x34. tmp_data needs at
            // least 3 bytes.
            byte[] newData = new byte[tmp_data.length + 2];

            // With no slave, the code comes from the selected device's locked value. Otherwise it
            // comes from that slave's tag.
            if(AppState.settingsA.slave == 0) {
                int code = AppState.deviceGroup.getSelectedDevice().locked;
                newData[3] = (byte) ((code & 0xff00) >> 8);
                newData[4] = (byte) (code & 0x00ff);
                System.arraycopy(tmp_data, 0, newData, 0, 3);
                System.arraycopy(tmp_data, 3, newData, 5, tmp_data.length - 3);
            } else {
                int code = AppState.deviceGroup.getSlave(
                        AppState.settingsA.slave).tag;
                newData[3] = (byte) ((code & 0xff00) >> 8);
                newData[4] = (byte) (code & 0x00ff);
                System.arraycopy(tmp_data, 0, newData, 0, 3);
                System.arraycopy(tmp_data, 3, newData, 5, tmp_data.length - 3);
            }
            AppState.mainActivity.gatewayService.send(newData,
                    AppState.settingsA.slave);
            AppState.deviceGroup.advancePos(tableName,
                    AppState.timerView.mode);
            try {
                // The pause is 400 ms when connected and 800 ms otherwise. If interrupted, the
                // stack trace is printed and the loop goes on.
                if (AppState.mainActivity.gatewayService.isConnected())
                    Thread.sleep(400);
                else
                    Thread.sleep(800);
            } catch (InterruptedException e) { 
                
                e.printStackTrace();
            }
        }
    }
}
