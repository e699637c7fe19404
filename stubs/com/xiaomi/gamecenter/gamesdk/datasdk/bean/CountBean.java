// Stand-in for the data SDK's daily counter record: keeps what it is given; its text is its JSON form.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import com.google.gson.Gson;

public class CountBean {
    private String date;
    private int dIndex;

    public String getDate() {
        return date;
    }

    public int getdIndex() {
        return dIndex;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
