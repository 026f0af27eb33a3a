// Stand-in for the ffmpeg library, whose binary runs only on an Android device: it runs this
// machine's ffmpeg (Debian's) with the same arguments, on a background thread, and tells the
// handler on the main thread.
package cz;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import da.a_2;

public class FFmpeg {
    private boolean running;

    /**
     * Runs ffmpeg with the command's arguments. Throws a_2 while an earlier command runs.
     */
    public void a(final String[] command, final d_2 handler) throws a_2 {
        if (this.running) {
            throw new a_2("ffmpeg is already running");
        }
        this.running = true;
        final Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                handler.a();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> args = new ArrayList<>();
                args.add("ffmpeg");
                args.addAll(Arrays.asList(command));
                final StringBuilder output = new StringBuilder();
                int exitCode;
                try {
                    Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String printed = line;
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.c(printed);
                            }
                        });
                    }
                    exitCode = process.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                    exitCode = -1;
                }
                final boolean success = exitCode == 0;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        FFmpeg.this.running = false;
                        if (success) {
                            handler.b(output.toString());
                        } else {
                            handler.a(output.toString());
                        }
                        handler.d();
                    }
                });
            }
        }).start();
    }
}
