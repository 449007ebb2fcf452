/*
 * Outputable is anything that can push its bytes into an OutputStream, and Streamable also lets
 * callers pull them as an InputStream. toStreamable bridges the two: PipedStreamable runs writeTo
 * on a shared cached thread pool that feeds a pipe. File, file-segment and stream-backed
 * Streamables can wrap their input in ProgressedInputStream to report percentages. A dataLength of
 * -1 means the length is unknown.
 */
package bd.common.io

import java.io._
import java.util.concurrent._

object Outputable {
  implicit def toOutputable (f: File) = new FileStreamable(f)

  def toPipedStreamable(op: Outputable): PipedStreamable = {
    new PipedStreamable(op)
  }
}

trait Outputable {
  def writeTo(file: File) {
    val out = new BufferedOutputStream(new FileOutputStream(file))
    // The file is closed even when writing throws.
    try writeTo (out)
    finally out.close
  }
  
  def writeTo(out: OutputStream) : Unit
  def toStreamable(): Streamable = this match {
    case s: Streamable => s
    case _ => Outputable.toPipedStreamable(this)
  }
  
  def release {}
  
  def dataLength = -1L
  
}

trait Streamable extends Outputable {
  def inputStream: InputStream

  def toDataInputStream = new DataInputStream(inputStream)
  
  def reader = new BufferedReader(new InputStreamReader(inputStream))

  override def writeTo(out: OutputStream) = IOUtil.writeContents(inputStream, out)

  def attachProgress(progr: (Int) => Unit) {}
}

class  PipedStreamable(underlying: Outputable) extends Streamable {
  /**
   * The value is a val, so the pipe and its writer task start once, at construction; the writer
   * runs on the pool while the caller reads, and it closes its end so the reader sees end of
   * stream.
   */
  override val inputStream: InputStream = {
    val in = new PipedInputStream
    val outputStream = new PipedOutputStream(in)
    
    PipedStreamable.executor.submit(new Runnable {
        def run = 
          try underlying.writeTo(outputStream) finally outputStream.close
    })
    in
  }
}

private object PipedStreamable {
  val executor = Executors.newCachedThreadPool
}

class FileStreamable(f: File, progressed: (Int)=>Unit = null, closeListener: () => Boolean = null) extends Streamable {
  def this(f: File) = this(f, null, null)
  def this(f: File, closeListener: () => Boolean) = this(f, null, closeListener)
  
  override def inputStream: InputStream = if (closeListener == null) {
    new ProgressedInputStream(new java.io.FileInputStream(f), dataLength, progressed)
  } else {
    // Once the file closes, closeListener runs; its Boolean result is ignored.
    new ProgressedInputStream(new java.io.FileInputStream(f), dataLength, progressed) {
      override def close: Unit = {
        super.close
        closeListener()
      }
    }
  }
  override def dataLength = f.length
}

class FileSegmentStreamable(f: File, start: Long, length: Long, progressed: (Int) => Unit)
  extends Streamable {
  
  def this(f: File, start: Long, length: Long) = 
    this(f, start, length, null)
  
  override def dataLength  = {
    // For a 100-byte file with start 30, a length of 50 gives 50 and a length of 200 gives 70; a
    // start past the end or a negative length gives -1.
    val result = math.min(length, f.length - start)
    if (result < 0) -1 else result
  }

  /**
   * A negative length means reading to end of file; any nonzero start seeks first.
   */
  private def inpStream = if (start == 0 && length < 0) {
    IOUtil.openInputStream(f)
  } else {
    val bin = new BufferedRandomAccessInputStream(f)
    bin.seek(start)
    
    if (length < 0) bin else {
      new LengthLimitedInputStream(bin, length)
    }
  } 
  
  override def inputStream: InputStream = 
    new ProgressedInputStream(inpStream, dataLength, progressed)
}

class InputStreamStreamable(in: InputStream, len: Long) extends Streamable {
  var progress: (Int) => Unit = _ 
  
  /**
   * Without a callback or a positive length, the raw stream is returned unwrapped.
   */
  override def inputStream = if (progress == null || dataLength <= 0) 
    in else new ProgressedInputStream(in, dataLength, progress)
  
  override def dataLength = len
  
  override def attachProgress(progr: (Int) => Unit) {progress = progr}

  override def release(): Unit = in.close
}

class ProgressedInputStream(inputStream: InputStream, length: Long, progressed: (Int) => Unit) extends BufferedInputStream(inputStream) {

  var readBytesCount = 0L
  var currentProgress = 0

  override def read(buff: Array[Byte], offset: Int, len: Int) = {
    val cnt = super.read(buff, offset, len)
    if (length > 0 && progressed != null) {
      if (cnt > 0) {
        readBytesCount += cnt
        if (readBytesCount <= length) {
          // For length 1000 after 250 bytes, this gives 25; the callback fires only when the
          // integer percentage changes, and it gets 100 at end of stream or when more than length
          // bytes arrive.
          val updatedProgress = (100 * readBytesCount / length).asInstanceOf[Int]
          if (currentProgress != updatedProgress) {
            currentProgress = updatedProgress
            progressed( currentProgress)
          }
        } else progressed(100)
      } else progressed( 100)
    }

    cnt
  }
}
