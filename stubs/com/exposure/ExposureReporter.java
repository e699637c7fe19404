// Stand-in for the game server's exposure reports (the server is not rebuilt): it logs each report.
package com.exposure;

import android.util.Log;

public class ExposureReporter {
    public static void report(String json, String realTiming) {
        Log.i("ExposureReporter", json + " " + realTiming);
    }
}
