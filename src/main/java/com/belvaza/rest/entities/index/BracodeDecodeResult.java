package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * SY011's answer to a scanned code (BracodeDecodeResponseData); no caller reads a field of it.
 */
public class BracodeDecodeResult implements Serializable {
}
