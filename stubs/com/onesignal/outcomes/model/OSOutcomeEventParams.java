package com.onesignal.outcomes.model;

/** Stand-in for a OneSignal type that the interface com.onesignal.outcomes.domain.OSOutcomeEventsRepository names. */
public class OSOutcomeEventParams {
}
