package com.alipay.sdk.m.c0;

/** Runs a log uploader's upload-and-prune on its own thread. */
public final class c implements Runnable {
    public final b_2 a;

    public c(b_2 uploader) {
        this.a = uploader;
    }

    @Override
    public void run() {
        try {
            b_2.a(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
