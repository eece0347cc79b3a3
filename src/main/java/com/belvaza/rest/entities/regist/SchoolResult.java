package com.belvaza.rest.entities.regist;

import java.io.Serializable;

/**
 * A school of the school list; handed back by the school picker as the "schoolInfo" extra.
 */
public class SchoolResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String schoolname;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }
}
