/*
 * Reads a file through a RandomAccessFile with its own byte buffer, so single-byte and small reads
 * do not each reach the file, while getFilePointer and seek still work in file positions. The
 * buffer holds the bytes just before the underlying file pointer, bufferFill of them, and
 * bufferPos is the next one to hand out. fillBuffer refills it, invalidate empties it, and seek
 * reuses it when the target lies inside it.
 */
package bd.common.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class BufferedRandomAccessInputStream extends InputStream {
	
	private RandomAccessFile underlying;
	private byte[] buffer;	
	/**
	 * Invariant 0 <= bufferPos <= bufferFill; when they are equal the buffer is used up and the
	 * next read refills it.
	 */
	private int bufferFill = 0;
	private int bufferPos = 0;
	
	/**
	 * Scratch array for read(); it is overwritten on every call and holds no state between calls.
	 */
	private byte[] single = new byte[1];
	
	public BufferedRandomAccessInputStream(File file, int bufferSize) throws IOException {
		underlying = new RandomAccessFile(file, "r");
		invalidate();
		buffer = new byte[bufferSize];
	}
	
	public BufferedRandomAccessInputStream(File file) throws IOException {
		this(file, 4096);
	}
	
	@Override
	public final int read() throws IOException {
		int result = read(single, 0, 1);
		if (result < 0) return result;
		
		// Masking turns byte 0xFF into 255 rather than -1, so -1 keeps meaning end of stream.
		return 0xff & single[0];
	}

	private int fillBuffer() throws IOException {
		int n = underlying.read(buffer, 0, buffer.length);
		// At end of file n is -1 and the buffer is emptied, so bufferFill equals bufferPos and the
		// next read tries the file again.
		if (n >= 0) {
			bufferFill = n;
			bufferPos = 0;
		} else {
			bufferFill = 0;
			bufferPos = 0;
		}
		return n;
	}
	
	private void invalidate() throws IOException {
		bufferFill = 0;
		bufferPos = 0;
	}
	
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int i = 0;
		
		for (i = 0; i < len; ++i) {
			if (bufferFill == bufferPos)
				if (fillBuffer() < 0) {
					// A request cut short by end of file returns the bytes copied so far; -1 comes
					// back only when nothing was copied, and len 0 returns 0.
					if (i > 0) return i;
					return -1; 
				}
			
			b[off + i] = buffer[bufferPos++];
		}		
		
		return len;
	}

	public long getFilePointer() throws IOException {
		long l = underlying.getFilePointer();
		// The underlying pointer is past the whole buffer, so unread bytes are subtracted: pointer
		// 8192, bufferFill 4096, bufferPos 100 gives 4196.
		return l - bufferFill + bufferPos; 
	}
	
	public void seek(long pos) throws IOException {
		// n is how far the target lies behind the underlying pointer; pointer 8192, bufferFill
		// 4096, seek(5000) gives n 3192 and bufferPos 904, which is byte 5000, with no file
		// access.
		int n = (int) (underlying.getFilePointer() - pos);
		if ((n >= 0) && (n <= bufferFill)) {
			bufferPos = bufferFill - n;
		} else {
			underlying.seek(pos);
			invalidate();
		}
	}

	public void close() throws IOException {
		underlying.close();
	}

}
