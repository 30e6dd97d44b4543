package com.onesignal;

/** Stand-in for a OneSignal type that the interface com.onesignal.l3.j.a_2 names. */
public class x1 {
}
