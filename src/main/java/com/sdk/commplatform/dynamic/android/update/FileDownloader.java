/*
 * Streams an HTTP resource into a file on a new background thread and reports start, percent
 * progress, completion or error to the listener, with the URL as the tag. Every listener call runs
 * on that download thread, not the caller's.
 */
package com.sdk.commplatform.dynamic.android.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on its own thread, telling the listener its start, progress, end or
 * error (tag = the URL). A failed download leaves no file behind.
 */
public class FileDownloader {
    /**
     * In milliseconds, used both for connecting and for each read.
     */
    private static final int TIMEOUT = 15000;

    public static void download(final String url, final File dest, final DownLoadListener listener) {
        new Thread("download") {
            @Override
            public void run() {
                listener.onStart();
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(TIMEOUT);
                    c.setReadTimeout(TIMEOUT);
                    int status = c.getResponseCode();
                    // Any status other than 200 is reported with that status as the code, before
                    // any file is opened.
                    if (status != HttpURLConnection.HTTP_OK) {
                        c.disconnect();
                        listener.onError(url, status, "HTTP " + status);
                        return;
                    }
                    // This is -1 when the server sends no length, and then no progress is
                    // reported.
                    long length = c.getContentLengthLong();
                    int total = 0;
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            total += n;
                            if (length > 0) {
                                // The 100L keeps total*100 in long arithmetic; for example, 4096
                                // of 16384 bytes gives 25.
                                listener.onProgress(url, (int) (total * 100L / length));
                            }
                        }
                    } finally {
                        c.disconnect();
                    }
                    // No data array is passed; n is the count of bytes written.
                    listener.onFinish(url, null, total);
                } catch (IOException e) {
                    // Any IOException, during connect, read or write, deletes the destination file
                    // and reports code -1 with the exception's message.
                    dest.delete();
                    listener.onError(url, -1, e.getMessage());
                }
            }
        }.start();
    }
}
