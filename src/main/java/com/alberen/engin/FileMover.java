/*
 * Copies everything from a given input stream into a file at a destination path, creating or
 * overwriting that file.
 */
package com.alberen.engin;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileMover {
    InputStream inputStream;
    String destination;

    public FileMover(InputStream inputStream, String destination) {
        this.inputStream = inputStream;
        this.destination = destination;
    }

    /**
     * Reads in chunks of 1024 bytes; read returns -1 at the end of the stream, which ends the
     * loop.
     */
    public void moveIt()throws IOException{
        File file = new File(this.destination);
        OutputStream output = new BufferedOutputStream(new FileOutputStream(file));

        byte[] buffer = new byte[1024];
        int length;

        try {
            while ((length = inputStream.read(buffer)) >= 0) {
                output.write(buffer, 0 , length);
            }

            output.flush();
        } finally {
            // The output is closed even when a read or write throws, but the input stream stays
            // open for the caller to close.
            output.close();
        }
    }
}
