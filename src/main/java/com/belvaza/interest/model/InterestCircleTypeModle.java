/*
 * Wraps the list of circle types: the outer object holds TypeData, whose rows are CircleType
 * entries of id and name. InterestTypeResponseData parses straight into a TypeData, so that path
 * skips the outer wrapper.
 */
package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The circle types (answer of TXQ_XQQ030): data.rows lists each type's id and name.
 */
public class InterestCircleTypeModle implements Serializable {

    private TypeData data;

    public TypeData getData() {
        return data;
    }

    public void setData(TypeData data) {
        this.data = data;
    }

    public static class TypeData implements Serializable {

        /**
         * Starts as an empty list, so a fresh TypeData never returns null from getRows. setRows
         * can still put null.
         */
        private List<CircleType> rows = new ArrayList<CircleType>();

        public List<CircleType> getRows() {
            return rows;
        }

        public void setRows(List<CircleType> rows) {
            this.rows = rows;
        }
    }

    public static class CircleType implements Serializable {

        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
