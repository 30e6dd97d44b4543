/*
 * Declares the storage and request operations for outcome events, with no body here: the set of
 * unattributed unique outcome ids already sent can be saved and read back, influences not yet
 * cached for an outcome id are filtered out, saved events are listed, and a measure request for an
 * app id and device type reports through a response handler.
 */
package com.onesignal.outcomes.domain;

import com.onesignal.OneSignalApiResponseHandler;
import com.onesignal.influence.model.OSInfluence;
import com.onesignal.outcomes.model.OSOutcomeEventParams;

import java.util.List;
import java.util.Set;

public interface OSOutcomeEventsRepository {

    void saveUnattributedUniqueOutcomeEventsSent(Set<String> outcomeIds);

    void b(OSOutcomeEventParams event);

    /**
     * Implementations receive the full event object; the same signature is shared with b and f.
     */
    void c(OSOutcomeEventParams event);

    List<OSInfluence> getNotCachedUniqueOutcome(String outcomeId, List<OSInfluence> influences);

    void requestMeasureOutcomeEvent(String appId, int deviceType, OSOutcomeEventParams event, OneSignalApiResponseHandler responseHandler);

    void f(OSOutcomeEventParams event);

    Set<String> getUnattributedUniqueOutcomeEventsSent();

    List<OSOutcomeEventParams> getSavedOutcomeEvents();
}
