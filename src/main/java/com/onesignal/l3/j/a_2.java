package com.onesignal.l3.j;

import com.onesignal.x1;

import java.util.List;
import java.util.Set;

public interface a_2 {

    void a(Set<String> outcomeIds);

    void b(com.onesignal.l3.k.b_2 event);

    /**
     * Implementations receive the full event object; the same signature is shared with b and f.
     */
    void c(com.onesignal.l3.k.b_2 event);

    List<com.onesignal.j3.f.a_2> d(String outcomeId, List<com.onesignal.j3.f.a_2> influences);

    void e(String name, int totalSessionCount, com.onesignal.l3.k.b_2 source, x1 influenceType);

    void f(com.onesignal.l3.k.b_2 event);

    Set<String> g();

    List<com.onesignal.l3.k.b_2> h();
}
