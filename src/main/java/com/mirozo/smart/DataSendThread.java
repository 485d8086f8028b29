/*
 * Background thread that turns each of the fragment's extraItems into frames and sends them to the
 * gateway one after another. Each item's top field is a row key in the SCENE_DATA_<sceneId> table,
 * left is a delay in seconds, right is a type and bottom is a channel or target number. sceneId
 * must be set before the thread starts. The run ends by setting fragment.initialized to true in
 * every case: after the send loop, after stopping on AppState.isConfigured, or early after posting
 * message 28 when a needed table is missing.
 */
package com.mirozo.smart;

import java.util.ArrayList;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.Frame;

final class DataSendThread extends Thread{
	/**
	 * run() builds the data table name from this value, so it has to be assigned before start().
	 */
	public int sceneId;
	final MenuFragment fragment;
	private DataSendThread(final MenuFragment fragment){
		this.fragment = fragment;
	}

	DataSendThread(final MenuFragment fragment, final byte marker){
		this(fragment);
	}
	
	@Override
	public final void run(){
		final ArrayList<Frame> frames = new ArrayList<Frame>();
		
		for(int i = 0; i < fragment.extraItems.size(); i++){
			//decode data and send
			final int cTop = fragment.extraItems.get(i).top;
			final int cLeft = fragment.extraItems.get(i).left;
			final int cType = fragment.extraItems.get(i).right;
			final int cChannel = fragment.extraItems.get(i).bottom;
			final String dataTable = "SCENE_DATA_" + sceneId;
			System.out.println("table : " + dataTable);
			//type 3 rebuilds the command from the stored channel flags
			if(cType == 3){
				if(AppState.deviceGroup.tableExists(dataTable) == false){
					System.out.println("table : " + dataTable + " is not exist!!!!");
					AppState.mainActivity.uiHandler.sendEmptyMessage(28);
					fragment.initialized = true;
					return;
				}
				//restore commands
				final byte[] encodedBytes = AppState.deviceGroup.getData(dataTable, cTop);
				byte channel;
				byte size = encodedBytes[0];

				// Byte 2 chooses the two flags passed to encodeBitFlag around byte 1: 0 gives
				// (false, false), 1 gives (true, false), 2 gives (false, true) and 3 gives (true,
				// true). Any other value leaves the channel byte at 0.
				if(encodedBytes[2] == 0)
					channel = MenuFragment.encodeBitFlag(false, encodedBytes[1], false);
				else if(encodedBytes[2] == 1)
					channel = MenuFragment.encodeBitFlag(true, encodedBytes[1], false);
				else if(encodedBytes[2] == 2)
					channel = MenuFragment.encodeBitFlag(false, encodedBytes[1], true);
				else if(encodedBytes[2] == 3)
					channel = MenuFragment.encodeBitFlag(true, encodedBytes[1], true);
				else
					channel = 0;

				final byte[] payload = MenuFragment.buildCommand((byte)cChannel, channel);
				final Frame cFrame = new Frame();
				// For type 3, the frame's length field, which later picks the target, comes from
				// byte 0 of the stored row. ready is true, so the copy made before masking is what
				// gets sent.
				cFrame.length = size;
				cFrame.id = fragment.extraItems.get(i).left;//it's delay
				cFrame.payload = payload;
				cFrame.ready = true;
				frames.add(cFrame);
				continue;
			}
			else if(cType == 2){
				//means it is from carrier lists
				final byte[] encodedBytes = AppState.deviceGroup.getData(dataTable, cTop);
				//16bit: groupId | 16bit: carrierId | 8bit: sceneId
				System.out.println("type=2 , -->" + encodedBytes.length);
				// These are big-endian decodes: bytes 0x01 and 0x2C give group 300. The carrier
				// uses bytes 2 and 3 the same way, and the scene index is byte 4 read as unsigned.
				final int groupId = ((encodedBytes[0] & 0xFF) << 8) | (encodedBytes[1] & 0xFF);
				final int carrierId = ((encodedBytes[2] & 0xFF) << 8) | (encodedBytes[3] & 0xFF);
				final int scenceId = (encodedBytes[4] & 0xFF);
				
				// For example, group 300 and carrier 7 read table KEY_300_7.
				final String dataTableName = "KEY_" + groupId + "_" + carrierId;
				if(AppState.deviceGroup.tableExists(dataTableName) == false){
					System.out.println("wtf?????????????" + dataTableName);
					AppState.mainActivity.uiHandler.sendEmptyMessage(28);
					fragment.initialized = true;
					return;
				}
				// The count is read once before the loop, because advancePos below changes the
				// entry on each pass.
				final int length = AppState.deviceGroup.getSceneState(dataTableName, scenceId).type;
				// When getStudy returns 1, a single frame is built from segment table ..._1.
				// Otherwise one frame per step is built, up to the count read above.
				if(AppState.deviceGroup.getStudy(dataTableName, scenceId) == 1){
					//single data segment
					final String segmentTable = "DATA_" + groupId + "_" + carrierId + "_" + scenceId + "_1";
					final byte[] payload = AppState.deviceGroup.getFirstData(segmentTable);
					final Frame cFrame = new Frame();
					cFrame.length = fragment.extraItems.get(i).bottom;
					cFrame.id = fragment.extraItems.get(i).left;//it's delay
					cFrame.payload = payload;
					cFrame.ready = false;
					frames.add(cFrame);
				}
				else{
					for(int j = 0; j < length; j++){
						// Each pass reads the segment named by the entry's current hour value, and
						// advancePos then moves the entry on. Adding j to the delay means a left
						// of 2 gives delays of 2, 3, 4 seconds and so on.
						final String segmentTable = "DATA_" + groupId + "_" + carrierId + "_" + scenceId + "_" + AppState.deviceGroup.getSceneState(dataTableName, scenceId).hour;
						final byte[] payload = AppState.deviceGroup.getFirstData(segmentTable);
						AppState.deviceGroup.advancePos(dataTableName, scenceId);
						
						final Frame cFrame = new Frame();
						cFrame.length = fragment.extraItems.get(i).bottom;
						cFrame.id = fragment.extraItems.get(i).left + j;//it's delay
						cFrame.payload = payload;
						cFrame.ready = false;
						frames.add(cFrame);
					}
				}
			}
			else{
				//read data from db
				final Frame cFrame = new Frame();
				cFrame.length = fragment.extraItems.get(i).bottom;
				// Any other type sends the stored row unchanged, with bottom as the target and
				// left as the delay.
				cFrame.id = fragment.extraItems.get(i).left;
				cFrame.payload = AppState.deviceGroup.getData(dataTable, cTop);
				cFrame.ready = false;
				frames.add(cFrame);
			}
		}
		
		int dLength = frames.size();
		
		// The first frame goes out without waiting, and the loop stops as soon as
		// AppState.isConfigured is set.
		for(int i = 0; i < dLength; i++){
			final Frame cF = frames.get(i);
			if(AppState.isConfigured)
				break;
			//wait between frames before sending the next payload
			if(i > 0){
				try {
					// A delay of 0 still waits 400 ms while the gateway service is connected and
					// 1000 ms otherwise. Any other value waits that many seconds, so 3 gives 3000
					// ms.
					if(cF.id == 0){
						if(AppState.mainActivity.gatewayService.isConnected())
							Thread.sleep(400);
						else
							Thread.sleep(1000);
					}
					else
						Thread.sleep(cF.id * 1000);
				} catch (final InterruptedException e) {
					e.printStackTrace();
				}
			}
			final byte week = AppState.weekMaskD;
			// This copy is taken before byte 1 is rewritten, and it is what ready frames send.
			final byte[] payload = new byte[cF.payload.length];
			System.arraycopy(cF.payload, 0, payload, 0, cF.payload.length);
			byte cMask = 0;
			// For a first byte of 0xD1, the mask starts as weekMaskD moved to the high nibble
			// (0x05 gives 0x50); otherwise it starts from byte 1 of the copy. The low nibble is
			// then cleared and set to 1 only while AppState.isBusy, so 0x53 becomes 0x51 when busy
			// and 0x50 otherwise. The result is written back into the frame's own payload.
			if(cF.payload[0] == (byte)0xD1)
				cMask = (byte)(week << 4);
			else{
				cMask = payload[1];
				System.out.println(cMask + " -> " + cF.payload[1]);
			}
			//fix busy mode
			if(AppState.isBusy)
				cMask = (byte)((cMask & 0xF0) | 0x01);
			else
				cMask &= 0xF0;
			//set week mask
			cF.payload[1] = cMask;
			
			// The buffer is two bytes longer than the payload. Payload bytes 0 to 2 are copied to
			// 0 to 2, a 16-bit address is inserted big-endian at 3 and 4, and payload bytes from
			// index 3 onward shift to index 5. Address 0x1234 puts 0x12 and 0x34 at bytes 3 and 4.
			// The payload must hold at least three bytes.
			final byte[] buffer = new byte[cF.payload.length + 2];
			// A length of 0 means the gateway's address is used; otherwise length is a
			// sub-device address.
			if(cF.length == 0){
				//query the gateway's address
				final int address = AppState.deviceGroup.getSelectedDevice().locked;
				buffer[3] = (byte)((0xFF00 & address) >> 8);
				buffer[4] = (byte)(address & 0xFF);
				System.arraycopy(cF.payload, 0, buffer, 0, 3);//first three bytes
				System.arraycopy(cF.payload, 3, buffer, 5, cF.payload.length - 3);//remaining bytes after the address
			}
			else{
				//look up the sub-device's address
				final int address = AppState.deviceGroup.getSlave((byte)cF.length).tag;
				buffer[3] = (byte)((0xFF00 & address) >> 8);
				buffer[4] = (byte)(address & 0xFF);
				System.arraycopy(cF.payload, 0, buffer, 0, 3);//first three bytes
				System.arraycopy(cF.payload, 3, buffer, 5, cF.payload.length - 3);//remaining bytes after the address
			}
			
			//ready frames are sent as copied before the mask change
			if(cF.ready){
				// Both branches pass the frame's length, its target number, along with the bytes.
				AppState.mainActivity.gatewayService.send(payload, cF.length);
			}
			else{
				AppState.mainActivity.gatewayService.send(buffer, cF.length);
			}
		}
		// This is reached after the loop finishes or breaks on isConfigured, and marks the run as
		// finished for the fragment.
		fragment.initialized = true;
	}
}
