package com.belvaza.bbs.model;

import java.io.Serializable;

/**
 * The reward qualification as the server sent it (the answer's data as JSON text), kept as is in
 * AdmireDataStore.
 */
public class AdmireShareAuthorResult implements Serializable {

    public String data;
}
