/*
 * Copies every byte of an input stream into a file at the destination path, creating the file or
 * truncating an existing one.
 */
package com.cybelix.screencapture;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileMover {
    InputStream inputStream;
    String destination;
    public FileMover(InputStream is,String destination){
        this.inputStream=is;
        this.destination=destination;
    }

    public void moveIt() throws IOException {
        File ffmpegFile = new File(destination);
        OutputStream os=new BufferedOutputStream(new FileOutputStream(ffmpegFile));
        byte[] buffer = new byte[1024];
        int fsize;
        // Reads chunks of up to 1024 bytes until read returns -1 at the end of the stream. The
        // input stream stays open for the caller to close.
        while ((fsize = inputStream.read(buffer)) >= 0) {
            os.write(buffer, 0, fsize);
        }
        os.flush();
        os.close();

    }
}
