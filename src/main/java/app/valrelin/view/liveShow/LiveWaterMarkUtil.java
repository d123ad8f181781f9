/*
 * Each call starts its own thread. That thread fetches the URL with 15-second connect and read
 * timeouts, streams the body into a fixed file in the cache directory, and posts the file to the
 * listener on the main looper. A non-200 response or any exception ends the thread without calling
 * the listener.
 */
package app.valrelin.view.liveShow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the live's watermark picture into the app's cache and hands the file on (on the main thread);
 * a failed download hands nothing on.
 */
public class LiveWaterMarkUtil {

    public interface FileSaveListener {
        void saveFile(File watermark);
    }

    private final Context context;
    private final FileSaveListener listener;

    public LiveWaterMarkUtil(Context context, FileSaveListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void downloadWatermark(final String url) {
        // The name is fixed, so every download overwrites the previous watermark. Two calls at
        // once would write the same file.
        final File file = new File(context.getCacheDir(), "live_watermark.png");
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Returning here still runs the outer finally, so the connection is
                    // disconnected and the listener is not called.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    try {
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buffer = new byte[8192];
                            // The loop ends when read returns 0 or less; -1 marks the end of the
                            // stream.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        } finally {
                            // The nested finally blocks close the output and then the input even
                            // when a write throws.
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                    // The listener runs on the main thread, so it may touch views directly.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.saveFile(file);
                        }
                    });
                } catch (Exception e) {
                    // Failures are only logged. The caller gets no callback and so cannot tell a
                    // failure from a download still in progress.
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
