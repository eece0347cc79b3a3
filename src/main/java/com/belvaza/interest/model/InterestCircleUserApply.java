/*
 * Bean for one entry of the application list, filled through its setters.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * A pending join application: its id, the applicant and the note.
 */
public class InterestCircleUserApply implements Serializable {

    /**
     * The application's own id, separate from userId, which names the applicant; the two must not
     * be swapped.
     */
    private long id;
    private long userId;
    private String name;
    private String icon;
    /**
     * Null unless the JSON carries a note.
     */
    private String applyNote;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getApplyNote() {
        return this.applyNote;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

}
