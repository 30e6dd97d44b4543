package b.m;

import android.content.Context;

/** Stand-in for a library call that AppClass makes at start and this project does not hold: it does nothing. */
public class a_2 {
    public static void k(Context context) {
    }
}
