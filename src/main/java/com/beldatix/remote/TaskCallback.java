package com.beldatix.remote;

import android.content.Context;

/**
 * Receives the outcome of an asynchronous request on the main thread.
 */
public interface TaskCallback {

    void setContext(Context context);

    /** The answer's body, as text. */
    void complete(String body);

    void error(RemoteAccessorException ex);
}
