package com.alipay.sdk.m.c0;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {

    public File a = null;
    public com.alipay.sdk.m.g0.a_2 b = null;

    public b_2(String logDir, com.alipay.sdk.m.g0.a_2 collector) {
        this.a = new File(logDir);
        this.b = collector;
    }

    public final void a() {
        new Thread(new c(this)).start();
    }

    public final synchronized void i1IIi1i1() throws JSONException {
        if (a == null) {
            return;
        }
        if (!a.exists() || !a.isDirectory() || a.list().length == 0) {
            return;
        }
        List list = new ArrayList();
        for (String item : a.list()) {
            list.add(item);
        }
        Collections.sort(list);
        String str = (String) list.get(list.size() - 1);
        int size = list.size();
        Date time = Calendar.getInstance().getTime();
        if (str.equals(new SimpleDateFormat("").format(time) + ".log")) {
            if (list.size() < 2) {
                return;
            } else {
                str = (String) list.get(list.size() - 2);
                size--;
            }
        }

        String errorJson = a(com.alipay.sdk.m.z.b_2.a(a.getAbsolutePath(), str));
        if (!b.logCollect(errorJson)) {
            size--;
        }

        for (int i = 0; i < size; i++) {
            String fileName = (String) list.get(i);
            File file = new File(a, fileName);
            file.delete();
        }
    }

    public static void a(b_2 uploader) throws JSONException {
        uploader.i1IIi1i1();
    }

    public static String a(String error) {
        JSONObject localObject = new JSONObject();
        try {
            localObject.put("type", "");
            localObject.put("error", error);
            return localObject.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
