/*
 * Appends timestamped lines to a fixed text file under external storage, each optionally followed
 * by a stack trace. If the directory cannot be made or the file cannot be written, the entry goes
 * to logcat instead. Both println forms go through the static synchronized write, so within the
 * process, entries from different threads and instances are not interleaved.
 */
package com.garlenor.util.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines, each with its time, to diary/log/log.txt on the SD card.
 */
public class PrintToFileLogger {

    private static final String TAG = "PrintToFileLogger";

    static File getLogFile() {
        return new File(Environment.getExternalStorageDirectory(), "diary/log/log.txt");
    }

    public void println(String msg) {
        write(msg, null);
    }

    /**
     * Writes the message (or the exception's) and the exception's stack trace.
     */
    public void println(Throwable ex, String msg) {
        write(msg == null ? String.valueOf(ex) : msg, ex);
    }

    private static synchronized void write(String msg, Throwable ex) {
        File file = getLogFile();
        File dir = file.getParentFile();
        // mkdirs is tried only when the directory is missing; if it fails, the entry goes to
        // logcat instead.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, String.valueOf(msg), ex);
            return;
        }
        PrintWriter writer = null;
        try {
            // The second FileWriter argument opens the file in append mode, so earlier entries are
            // kept; the file is created on the first write.
            writer = new PrintWriter(new FileWriter(file, true));
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + msg);
            if (ex != null) {
                ex.printStackTrace(writer);
            }
        } catch (IOException e) {
            Log.e(TAG, String.valueOf(msg), ex);
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
