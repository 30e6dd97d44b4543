package com.onesignal.m3;

/** Stand-in for the checked exception that the OneSignal interface com.onesignal.m3.a_2 throws. */
public class b_2 extends Exception {
}
