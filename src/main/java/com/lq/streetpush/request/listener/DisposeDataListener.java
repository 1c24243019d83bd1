package com.lq.streetpush.request.listener;

/**
 * Receives the outcome of a RequestCenter call, always on the main thread.
 */
public interface DisposeDataListener {

    /**
     * The answer parsed into the bean class passed with the request, whatever its code.
     */
    void onSuccess(Object responseObj);

    /**
     * The request failed: no answer (network error), or an answer that could not be parsed.
     * reasonObj is the Exception describing why.
     */
    void onFailure(Object reasonObj);
}
