package com.onesignal.m3;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface a_2 {

    /**
     * May throw b_2 instead of returning, so every caller must handle that checked exception.
     */
    void a(Context context, ComponentName launcherComponentName, int badgeCount) throws b_2;

    List<String> b();
}
