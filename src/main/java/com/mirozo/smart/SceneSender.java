/*
 * Thread that sends the frames of one scene to the gateway. run() first builds Frames from
 * fragment.unusedSceneList, reading stored payloads from AppState.deviceGroup. It then sends them
 * in order, waiting before every frame after the first. Before sending, each payload's byte 1 is
 * rebuilt from the week mask and busy flag, and a 16-bit device value is put after its 3-byte
 * header. fragment.initialized is set true when run() ends.
 */
package com.mirozo.smart;

import java.util.ArrayList;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.Frame;

final class SceneSender extends Thread {
	final RightFragment fragment;
	
	/**
	 * Scene number used in the SCENE_DATA_ key, and it must be set before start().
	 */
	public int sceneId;

	private SceneSender(RightFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	SceneSender(RightFragment fragment, byte newWarp) {
		this(fragment);
	}

	@Override
	public final void run() {
	
		int mLockTouch;
		{
			Frame mfRecord;
			ArrayList<Frame> allFrames = new ArrayList<Frame>();
			for (int fIndex = 0; fIndex < fragment.unusedSceneList.size(); fIndex++) {
				// Each entry's top is the record index and left the frame id, which is also the
				// wait in seconds. Right selects the kind, and bottom becomes Frame.length, which
				// picks the device and send target.
				int TimeinS = fragment.unusedSceneList.get(fIndex).top;
				int l = fragment.unusedSceneList.get(fIndex).left;
				int r = fragment.unusedSceneList.get(fIndex).right;
				int b = fragment.unusedSceneList.get(fIndex).bottom;
				String sceneName= "SCENE_DATA_" +sceneId;
				
				// Kind 2 records hold a header naming a stored key, and other kinds send the
				// record itself as the payload.
				if (r == 2) {
					byte[] data = AppState.deviceGroup.getData(sceneName, TimeinS);
					// Bytes 0-1 and 2-3 are read as big-endian unsigned 16-bit numbers, so 0x01,
					// 0x02 gives 258. Byte 4 is read unsigned, 0 to 255.
					int scnId = data[1]& 0xff | (data[0]& 0xff) << 8;
					int lastEnd = data[3]& 0xff | (data[2] & 0xff) << 8;
					int at = data[4] & 0xff;
				
					String keyName = "KEY_" + scnId + "_" + lastEnd;
					// The state's type field is the count of records the else branch below reads.
					int length = AppState.deviceGroup.getSceneState(keyName, at).type;
					// A flag of 1 means a single stored record, with suffix "_1". Otherwise the
					// loop reads count records, and advancePos() moves the position (hour) forward before the
					// next name is built.
					if (AppState.deviceGroup.getStudy(keyName, at) == 1) {
						String name = "DATA_" + scnId + "_"+ lastEnd + "_" + at + "_1";
						byte[] byteData = AppState.deviceGroup.getFirstData(name);
						mfRecord = new Frame();
						mfRecord.length = fragment.unusedSceneList.get(fIndex).bottom;
						mfRecord.id = fragment.unusedSceneList.get(fIndex).left;
						mfRecord.payload = byteData;
						allFrames.add(mfRecord);
					} else {
						for (int c = 0; c < length; c++) {
						String name = "DATA_"+ scnId + "_" + lastEnd + "_" + at+ "_"+ AppState.deviceGroup.getSceneState(keyName, at).hour;
							byte[] byteData = AppState.deviceGroup.getFirstData(name);
							AppState.deviceGroup.advancePos(keyName, at);
							mfRecord = new Frame();
							mfRecord.length = fragment.unusedSceneList.get(fIndex).bottom;
							// Ids rise by one per record, so later records wait longer: with left
							// 2 and three records the ids are 2, 3 and 4.
							mfRecord.id = fragment.unusedSceneList.get(fIndex).left + c;
							mfRecord.payload = byteData;
							allFrames.add(mfRecord);
						}
					}
				} else {
					mfRecord = new Frame();
					mfRecord.length = fragment.unusedSceneList.get(fIndex).bottom;
					mfRecord.id = fragment.unusedSceneList.get(fIndex).left;
					mfRecord.payload = AppState.deviceGroup.getData(sceneName, TimeinS);
					allFrames.add(mfRecord);
				}
			}

			// Once AppState.isConfigured is true the loop stops before that frame, and
			// fragment.initialized is still set.
			for (int sIndex = 0; sIndex < allFrames.size(); sIndex++) {
				byte[] arrayOfFrame;
				final Frame f = allFrames.get(sIndex);
				if (AppState.isConfigured) {
					break;
				} else {
					// No wait before the first frame. A later frame with id 3 sleeps 3000 ms, and
					// id 0 sleeps 400 ms with a gateway connection or 1000 ms without. An
					// interrupt is only printed and sending goes on.
					if (sIndex > 0) {
						try {
							if (f.id == 0)
								if (AppState.mainActivity.gatewayService
										.isConnected())
									Thread.sleep(400);
								else
									Thread.sleep(1000);
							else
								Thread.sleep(f.id * 1000);
						} catch (InterruptedException ex) {
							ex.printStackTrace();
						}
					}
					AppState.weekMask = AppState.weekMaskD;
					arrayOfFrame = f.payload;
					byte weekD;
					// A payload starting with -47 takes its high nibble from weekMask, so weekMask
					// 5 gives 0x50, and others keep their own. The low nibble becomes 1 if isBusy,
					// else 0. This is written into f.payload's array.
					if (arrayOfFrame[0] == -47) {
						weekD = (byte) (AppState.weekMask << 4);
					} else {
						weekD = arrayOfFrame[1];
					}
					if (AppState.isBusy)
						arrayOfFrame[1] = (byte) ((byte) (weekD & 0xF0) | 0x01);
					else
						arrayOfFrame[1] = (byte) (weekD & 0xF0);
				}
				// insert a 16-bit value after the 3-byte header
				byte[] arrayOfData = new byte[arrayOfFrame.length + 2];
				// Length 0 takes the selected gateway's locked value, and any other length takes
				// the tag of the slave at that address. A value of 0x1234 becomes bytes 0x12 and
				// 0x34, so a 10-byte payload grows to 12.
				if (f.length == 0) {
					mLockTouch = AppState.deviceGroup.getSelectedDevice().locked;
					arrayOfData[3] = (byte) ((mLockTouch & 0xFF00) >> 8);
					arrayOfData[4] = (byte) (mLockTouch & 0xff);
					System.arraycopy(arrayOfFrame, 0, arrayOfData, 0, 3);
					System.arraycopy(arrayOfFrame, 3, arrayOfData, 5,arrayOfFrame.length - 3);
				} else {
					mLockTouch = AppState.deviceGroup.getSlave((byte) f.length).tag;
					arrayOfData[3] = (byte) ((mLockTouch & 0xFF00) >> 8);
					arrayOfData[4] = (byte) (mLockTouch & 0xff);
					System.arraycopy(arrayOfFrame, 0, arrayOfData, 0, 3);
					System.arraycopy(arrayOfFrame, 3, arrayOfData, 5,arrayOfFrame.length - 3);
				}
				// f.length is given to send along with the data.
				AppState.mainActivity.gatewayService.send(arrayOfData,f.length);
			}
		}
		fragment.initialized = true;
	}
}
