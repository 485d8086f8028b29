/*
 * Serves one client per thread: it blocks on the service's fileServerSocket, then streams
 * SmartHome.db and SmartHomeIMAGE.db. Each file follows a header line giving its byte length,
 * which FileDownloadThread uses to split the stream. The finally block closes the socket and
 * broadcasts on localAction even when the transfer failed.
 */
package com.mirozo.smart.services;

import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;

final class FileServeThread extends Thread {
	final HeartBeatService service;
	FileServeThread(HeartBeatService bs) {
		this.service = bs;
	}
	public final void run () {
		Socket sock = null;
		try {
			sock = this.service.fileServerSocket.accept();
			OutputStream os = sock.getOutputStream();
			File dbf = this.service.getApplicationContext().getDatabasePath("SmartHome.db");
			File imgdb = this.service.getApplicationContext().getDatabasePath("SmartHomeIMAGE.db");
			
			if (dbf != null) {
				RandomAccessFile raf = new RandomAccessFile(dbf, "r");
			    raf.seek(0);
			    int len;
			    byte buf[] = new byte[1024];
			    // The header carries the file length measured at this moment and ends in CRLF, so
			    // the reader knows where the first file ends.
			    os.write(("Socket-DbFile="+dbf.length()+"\r\n").getBytes());
			    Thread.sleep(300);
			    while((len = raf.read(buf)) != -1) {
			      os.write(buf, 0, len);
			    }
			}
			
			Thread.sleep(500);
			
			if (imgdb != null) {
				RandomAccessFile raf = new RandomAccessFile(imgdb, "r");
			    raf.seek(0);
			    int len;
			    byte buf[] = new byte[1024];
			    os.write(("Socket-ImgFile="+imgdb.length()+"\r\n").getBytes());
			    while ((len = raf.read(buf)) != -1) {
			      os.write(buf, 0, len);
			    }
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			try {
				sock.close();
			} catch (Exception ex) {
			ex.printStackTrace();	
			}
			// This broadcast is in finally, so listeners hear that the transfer ended on success
			// and on failure alike.
			Intent i = new Intent(this.service.localAction);
			Bundle b = new Bundle();
			b.putByte("BROADCAST_ACK", (byte) 0x17);
			i.putExtras(b);
			this.service.sendBroadcast(i);
		}
	}
}
