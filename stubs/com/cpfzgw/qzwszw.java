// Stand-in for the ad JNI bridge, whose native library is not in the sources: it keeps what the ad manager hands
// it (tracked slots, ad events, shown ads) and answers from that; it builds no request key and reports no slot ready.
package com.cpfzgw;

import java.util.ArrayList;
import java.util.List;

public class qzwszw {
    public static final List<String> tracked = new ArrayList<>();
    public static final List<String> events = new ArrayList<>();
    public static final List<String> shown = new ArrayList<>();
    public static boolean hidden;

    public static boolean ZQSvos() {
        return false;
    }

    public static void crZgSkDiaEAjCSGDU(String slot) {
        tracked.add(slot);
    }

    public static void jMCa(String adId, int event) {
        events.add(adId + ":" + event);
    }

    public static void qbEOpz() {
        hidden = true;
    }

    public static void tgti() {
    }

    public static String pCwdCXVxILmpgQ(String slot) {
        return "";
    }

    public static String GbPiNhlhG(String slot, int x, int y, int width, int height, int flag) {
        return "";
    }

    public static void PdxIMVRyq(String adId) {
        shown.add(adId);
    }

    public static boolean GgLHOLZsuswHTbLw(String slot) {
        return false;
    }

    public static void tUur() {
    }
}
