/*
 * Reads one line of bytes, ending at \n, \r, \r\n or the end of the stream, and returns it without
 * the terminator. It returns null only at the end of the stream with nothing read, and each byte
 * becomes the char of the same value.
 */
package com.mirozo.smart.util;

import java.io.IOException;
import java.io.PushbackInputStream;

/**
 * 行数据读取类
 *
 */
public final class LineReader {

	public final static String readLine(PushbackInputStream in) throws IOException {
		
		char buf[] = new char[128];
		int room = buf.length;
		int offset = 0;
		int c;
		
	    loop:	
		while (true) {
		    switch (c = in.read()) {
		      case -1:
		      case '\n':
			break loop;

		      case '\r':
		    	int c2 = in.read();
		    	if ((c2 != '\n') && (c2 != -1)) {
		    		in.unread(c2);
		    	}
			break loop;

		        default:
			// The buffer grows in steps of 128: at the 129th byte it becomes 256 long and room
			// becomes 127, counting the slot written below.
			if (--room < 0) {
			    char[] tmp = new char[offset + 128];
			    room = tmp.length - offset - 1;
			    System.arraycopy(buf, 0, tmp, 0, offset);
			    buf = tmp;
			}
			buf[offset++] = (char) c;
			break;
		    }
		}
		
		if ((c == -1) && (offset == 0)) {
		    return null;
		}
		
		return String.copyValueOf(buf, 0, offset);
	}

}
