package com.beldatix.remote;

/**
 * A request that did not reach the server or got no readable answer.
 */
public class RemoteAccessorException extends RuntimeException {

    public RemoteAccessorException(String message) {
        super(message);
    }

    public RemoteAccessorException(String message, Throwable cause) {
        super(message, cause);
    }
}
