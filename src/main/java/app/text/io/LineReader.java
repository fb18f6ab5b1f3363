package app.text.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Objects;

/**
 * <p> reads lines of text from a stream through its own byte buffer
 */
public class LineReader implements Closeable {
   /**
    * Bytes in buffer[pos, limit) have been read from the stream but not yet returned as a line.
    */
   public final InputStream in;
   public final Charset charset;
   public byte[] buffer;
   public int pos;
   public int limit;

   public LineReader(InputStream in, Charset charset) {
       // A null charset throws NullPointerException. After that, any charset other than
       // CharsetUtil.DEFAULT is rejected.
       Objects.requireNonNull(charset);

       if (!charset.equals(CharsetUtil.DEFAULT)) {  
           throw new IllegalArgumentException("Unsupported encoding");
       }
       this.in = in;
       this.charset = charset;
       this.buffer = new byte[8192];
   }

   /**
    * <p> refills the buffer from the stream
    * 
    * @throws IOException exceptions for any underlying IO errors, EOFException at the end of the stream
    */
   public final void fill() throws IOException {
       // Blocks until at least one byte arrives, so a successful read leaves limit above zero. At
       // end of stream, pos and limit stay unchanged.
       int len = in.read(buffer, 0, buffer.length);
       if (len == -1) {
           throw new EOFException();
       }
       pos = 0;
       limit = len;
   }

   /**
    * <p> closes the reader and the underlying stream
    * 
    * @throws IOException exceptions for any underlying IO errors   
    */   
   @Override
   public void close() throws IOException {
       // A null buffer marks the reader closed, so a second close does nothing.
       synchronized(in) {
           if (buffer != null) {
               buffer = null;
               in.close();
           }
       }
   }
  
   /**
    * <p> reads the next line, without its line terminator
    * 
    * @throws IOException if the reader is closed or the stream fails
    */   
   public String readLine() throws IOException {
       synchronized (in) {
           if (buffer == null) {
               throw new IOException("LineReader is closed");
           }

           // At end of stream fill throws EOFException, so an exhausted stream ends with an
           // exception, never a null line.
           if (pos >= limit) {
               fill();
           }

           for (int i = pos; i != limit; ++i) {
               if (buffer[i] == '\n') {
                   // Drops a '\r' just before the '\n'. The i != pos test keeps the lookback
                   // inside the current line.
                   int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                   String line = new String(buffer, pos, lineEnd - pos, charset.name());

                   pos = i + 1;
                   return line;
               }
           }

           final ByteArrayOutputStream byteArrayOutputStream =
               new ByteArrayOutputStream(limit - pos + 80) {
               @Override public String toString() {
                   // Strips a trailing '\r' so that a CRLF split across two refills is still
                   // removed.
                   int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                   try {
                       return new String(buf, 0, length, charset.name());
                   } catch (UnsupportedEncodingException e) {
                       throw new AssertionError(e); 
                   }
               }
           };

            while (true) {
               byteArrayOutputStream.write(buffer, pos, limit - pos);
               // If fill throws, pos >= limit still holds, so the next call refills rather than
               // returning bytes already copied. The partial line is lost.
               limit = -1; 
               fill(); 

               for (int i = pos; i != limit; ++i) {
                   if (buffer[i] == '\n') {
                       if (i != pos) {
                           byteArrayOutputStream.write(buffer, pos, i - pos);
                       }
                       pos = i + 1;
                       return byteArrayOutputStream.toString();
                   }
               }
           }
       }
   }
}
