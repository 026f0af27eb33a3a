/*
 * Polls a condition, moving the main looper's clock on by 100 ms and sleeping 10 ms between checks
 * so background threads can progress, and fails with "timed out" after 60 seconds of wall time.
 */
package com.telvoria.multiplevideocutter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, its clock included, while background threads (AsyncTask, ffmpeg) work.
 */
public class Await {
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }
}
