package com.beldatix.remote.support;

/**
 * A TextTaskCallback used where a screen shows progress while the request runs.
 */
public abstract class TextProgressTaskCallback extends TextTaskCallback {
}
