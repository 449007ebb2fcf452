/*
 * Writes a file through a RandomAccessFile opened "rw", gathering bytes in a buffer that flush
 * writes at the underlying file pointer. seek flushes first so pending bytes land where they were
 * written, and getPosition counts pending bytes on top of the file pointer.
 */
package bd.common.io;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class BufferedRandomAccessOutputStream extends OutputStream {
	
	private RandomAccessFile underlying;
	private byte[] buffer;	
	/**
	 * Number of bytes buffered but not yet written to the file.
	 */
	private int bufferPos = 0;
	private byte[] single = new byte[1];
	
	public BufferedRandomAccessOutputStream(File file, int bufferSize) throws IOException {
		underlying = new RandomAccessFile(file, "rw");
		buffer = new byte[bufferSize];
	}
	
	public BufferedRandomAccessOutputStream(File file) throws IOException {
		this(file, 4096);
	}
	
	@Override
	public void write(int i) throws IOException {
		single[0] = (byte)i;
		write(single, 0, 1);
	}

	@Override
	public void write(byte[] buf, int off, int len) throws IOException {
		for (int i = 0; i < len; ++i) {
			// The flush happens only when the next byte does not fit, so the buffer can stay full
			// until a later write, flush, seek or close.
			if (bufferPos == buffer.length)
				flush();
			
			buffer[bufferPos++] = buf[off + i];
		}		
	}

	public void seek(long position) throws IOException {
		// Without this flush the pending bytes would be written at the new position instead of the
		// old one.
		flush();
		underlying.seek(position);
	}

	public void flush() throws IOException {
		if (bufferPos > 0) {
			underlying.write(buffer, 0, bufferPos);
			bufferPos = 0;
		}
	}

	public void close() throws IOException {
		try {
			flush();
		} finally {
			underlying.close();
		}
	}

	public long getPosition() throws IOException {
		// Pointer 1000 with 20 bytes pending gives 1020, where the next byte will land.
		return underlying.getFilePointer() + bufferPos;
	}
}
