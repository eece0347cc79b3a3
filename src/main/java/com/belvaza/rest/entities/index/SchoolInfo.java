/*
 * A serializable bean for a school's badge icon URL, motto and name. It is embedded in
 * IndexInfoResult as its schoolInfo field. The class only holds the three strings, as set, with no
 * checks.
 */
package com.belvaza.rest.entities.index;

import java.io.Serializable;

public class SchoolInfo implements Serializable{
	private static final long serialVersionUID = -1050296700405654049L;
	private String icon;       //校徽的Url
    private String motto;      //校徽标语
    private String name;       //学校名称
    
    public String getIcon() {
        return icon;
    }
    
    public String getMotto() {
        return motto;
    }
    
    public String getName() {
        return name;
    }
    
    public void setIcon(String icon) {
        this.icon = icon;
    }
    
    public void setMotto(String motto) {
        this.motto = motto;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    
}
