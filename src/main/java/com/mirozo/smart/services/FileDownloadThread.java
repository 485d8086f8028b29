/*
 * Downloads two database files over one TCP connection to the given address on the service's file
 * server port, in the format FileServeThread writes. Each file is preceded by a text line of the
 * form name=byteCount, read with LineReader. The first count bounds the copy into smart_copy.db
 * and the second bounds the copy into smart_img_copy.db. A broadcast on the service's localAction
 * follows only when both headers were read with nonzero counts. Failures are printed, and all
 * streams and the socket are closed in finally.
 */
package com.mirozo.smart.services;

import android.content.Intent;
import android.os.Bundle;

import com.mirozo.smart.util.AppState;
import com.mirozo.smart.util.LineReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PushbackInputStream;
import java.net.Socket;
import java.net.UnknownHostException;

final class FileDownloadThread extends Thread {
	final HeartBeatService service;
	private final String address;
	FileDownloadThread(HeartBeatService bs, String address_) {
		this.service = bs;
		address = address_;
	}
	public final void run () {
		Socket sock = null;
		FileOutputStream outs = null;
		FileOutputStream outsImg = null;
		try {
			sock = new Socket(address, this.service.fileServerPort);
			sock.getOutputStream();
			PushbackInputStream in = new PushbackInputStream(sock.getInputStream());
			int count  = 0;
			long length = 0;
			long received = 0;
			File file = AppState.mainActivity.getApplicationContext().getDatabasePath("smart_copy.db");
			// Opening both outputs here creates or truncates the copies before any header arrives,
			// so a failed transfer leaves them empty or partial.
			outs = new FileOutputStream(file);
			File imgFile = AppState.mainActivity.getApplicationContext().getDatabasePath("smart_img_copy.db");
			outsImg = new FileOutputStream(imgFile);
			byte buf[] = new byte[1024];
			String line = null;
			String[] segs = null;
			line = LineReader.readLine(in);
			if (line != null) {
			  segs = line.split("=");
			  if (((segs[0] != null) && (segs[0].equals("Socket-DbFile"))) &&
				  (segs[1] != null))
				length = Integer.parseInt(segs[1]);
			}
			// A zero count, from a missing or unrecognised header, skips both files and the
			// broadcast.
			if (length != 0) {
				// Each read asks for no more than the bytes still owed, so the image header that
				// follows stays in the stream; for 2500 bytes the reads are at most 1024, 1024 and
				// 452.
				while((count = in.read(buf, 0, (int)Math.min(buf.length, length - received))) != -1) {
					outs.write(buf, 0, count);
					received += count;
					if (received >= length) 
						break;
				}
				length = 0;
				received = 0;
				line = LineReader.readLine(in);
			    if (line != null) {
				      segs = line.split("=");
				      if (((segs[0] != null) && (segs[0].equals("Socket-ImgFile"))) &&
				          (segs[1] != null))
				    	  length = Integer.parseInt(segs[1]);
			    }
			    if (length != 0) {
			    	while ((count = in.read(buf)) != -1) {
						outsImg.write(buf, 0, count);
						received += count;
						if (received >= length) 
							break;
					}
			    	Intent ev = new Intent(this.service.localAction);
					Bundle b = new Bundle();
					b.putByte("BROADCAST_ACK", (byte)0x1E);
					ev.putExtras(b);
					this.service.sendBroadcast(ev);
			    }
			}
		} catch (UnknownHostException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try { if (outs != null) outs.close(); } catch (IOException e) { e.printStackTrace(); }
			try { if (outsImg != null) outsImg.close(); } catch (IOException e) { e.printStackTrace(); }
			try { if (sock != null) sock.close(); } catch (IOException e) { e.printStackTrace(); }
		}
	}
}
