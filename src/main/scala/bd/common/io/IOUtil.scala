/*
 * Provides helpers for opening buffered file streams, copying bytes between streams and files,
 * reading whole contents into a string, deleting trees, moving files, iterating over tab-separated
 * lines and saving a stream to disk while computing a digest. The copy loops read the input to its
 * end and then close the input. writeFile also closes its output, while writeContents and writeTee
 * leave their outputs open for the caller. saveToFileAndDigest wraps the input in a digest stream
 * and reads the digest only after saveToFile has drained it.
 */
package bd.common.io

import java.io._
import bd.common.util.StringUtil
import java.security.{DigestInputStream, MessageDigest}

object IOUtil {
  def file(baseFile: File, descendants: Seq[String]) = {
    // Each name is resolved under the previous result, so Seq("a", "b") under /x gives /x/a/b; an
    // empty sequence returns baseFile itself.
    descendants.foldLeft(baseFile)((f: File, s: String) => new File(f, s))
  }
  
  def openOutputStream(file: File) = new BufferedOutputStream(new FileOutputStream(file))
  def openInputStream (file: File) = new BufferedInputStream (new FileInputStream (file))
  def openReader(file: File)       = new BufferedReader      (new FileReader      (file))
  def openWriter(file: File)       = new BufferedWriter      (new FileWriter      (file))
  def openDataInput (file: File)   = new DataInputStream     (openInputStream (file))
  def openDataOutput(file: File)   = new PositionedDataOutputStream(openOutputStream(file))
  
  def contents(file: File): String = contents(openReader(file))

  def writeFile(in: String,       dest: File): Unit = writeFile(new ByteArrayInputStream(in.getBytes()), dest)
  def copyFile (from: File,       to: File)   = writeFile(openInputStream(from),                   to)
  def writeFile(in: InputStream,  dest: File) {
    val out = openOutputStream(dest)
    // writeContents closes only the input, so the output is closed here even when copying fails.
    try {writeContents(in, out)} finally {out.close}
  }

  def writeContents(in: InputStream, out: OutputStream) {
    try {
      var i = in.read
      while (i != -1) {
        out.write(i)
        i    = in.read
      }
    } finally {
      in.close
    }
  }

  /**
   * Both outputs receive every byte in the same order; neither is flushed or closed here.
   */
  def writeTee(in: InputStream, out1: OutputStream, out2: OutputStream) {
    try {
      var i = in.read
      while (i != -1) {
        out1.write(i)
        out2.write(i)
        i    = in.read
      }
    } finally {
      in.close
    }
  }

  def contents(in: InputStream): String = contents(new InputStreamReader(in))

  /**
   * Note: Reader is closed
   */
  def contents(in: Reader)   : String   = {
    try {
      val result = new StringBuffer
      var done = false
      while (!done) {
        val ch = in.read
        if (ch == -1) done = true
        else result.append(ch.asInstanceOf[Char])
      }
      result.toString
    } finally {
      in.close
    }
  }

  /**
   * Deletes all given files or directories. Directory contents are recursively deleted.
   */
  def deleteAll(files: File*) {
    files.foreach(deleteDir)
  }

  def deleteDir(f: File) {
    if (f.exists) {
      // Children are removed first because a directory must be empty before delete succeeds.
      if (f.isDirectory) for (child <- f.listFiles) deleteDir(child) 
      f.delete
    }
  }

  /**
   * Moves a file. First tries a rename, then copies
   */
  def move(from: File, to: File) {
    // When renameTo returns false, the bytes are copied instead and the source is removed
    // afterwards.
    if (! from.renameTo(to)) {
      copyFile(from, to)
      from.delete
    }
  }
  
  def createByteInputStream(in: InputStream, length: Int) = {
    val buffer: Array[Byte] = new Array[Byte](length) 
    // readFully blocks until exactly length bytes are read and throws EOFException if the stream
    // ends first; in is left open.
    new DataInputStream(in).readFully(buffer)
    new ByteArrayInputStream(buffer)
  }
  
  /**
   * Iterates over the lines of a reader, split at tabs. hasNext reads the next line once the last one is taken.
   */
  class ReaderToArrayIterator(reader: BufferedReader) extends Iterator[Array[String]] {
    private var currentLine : String = null;

    override def hasNext: Boolean = {
      // The line read here stays cached until next consumes it, so repeated hasNext calls do not
      // skip lines.
      if (currentLine == null) currentLine = reader.readLine()
      println("currentLine = " + currentLine)
      return currentLine != null
    }

    override def next(): Array[String] = {
      if (!hasNext) {
        throw new NoSuchElementException
      }
      // Java split drops trailing empty fields, so "a\t\t" yields Array("a").
      val result : Array[String] = currentLine.split("\t")
      currentLine = null
      return result;
    }
  }
  
  def processTabbedLines(file: File)(op: Iterator[Array[String]] => Option[String]) : Option[String] = {
    val reader = new FileReader(file)
    try {
      // The iterator is usable only inside op, since the reader is closed as soon as op returns.
      op(new ReaderToArrayIterator(new BufferedReader(reader)))
    } finally {
      reader.close
    }
  }
  
  @throws(classOf[IOException])
  def saveToFileAndDigest(input: InputStream, file: File, digestName: String) : String = {
    val messageDigest = MessageDigest.getInstance(digestName);
    val digestInputStream = new DigestInputStream(input, messageDigest)
    saveToFile(digestInputStream, file.getCanonicalPath())
    // This is valid only after saveToFile has read the stream to its end, because the digest
    // covers just the bytes that passed through digestInputStream.
    val digest = messageDigest.digest
    return StringUtil.bytesToHex(digest);
  }
  
  @throws(classOf[IOException])
  def saveToFile(input: InputStream, filename: String): Unit = {
    val buffer = new Array[Byte](8192)
    var bytesRead = 0
    def read = {
      bytesRead = input.read(buffer)
      bytesRead
    }
    val output = new FileOutputStream(filename)
    var success = false
    try {
      // read refills buffer and records the count, so the write uses exactly the bytes just read.
      while (read > 0) {
        output.write(buffer, 0, bytesRead)
      }
      output.flush
      success = true
    } finally {
      try {
        output.close
      }
      catch {
        case e: IOException =>
          // A close failure is thrown only when the copy succeeded; otherwise it is printed so
          // that the copy's own exception propagates.
          if (success) {
            throw e
          }
          else {
            e.printStackTrace
          }
      }
    }
  }
}
