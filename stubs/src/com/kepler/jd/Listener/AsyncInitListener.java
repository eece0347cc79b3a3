/* Stand-in for the JD Kepler SDK: result of the asynchronous SDK initialisation. */
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
