package com.belvaza.interest.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Red dot state of my circles: one item per circle, redDot true when it has posts the user has
 * not seen.
 */
public class MyInterestRedDotResult implements Serializable {

    private List<MyInterestRedDotItem> data = new ArrayList<MyInterestRedDotItem>();

    public List<MyInterestRedDotItem> getData() {
        return data;
    }

    public void setData(List<MyInterestRedDotItem> data) {
        this.data = data;
    }

    public static class MyInterestRedDotItem implements Serializable {

        private long circleId;
        private boolean redDot;

        public long getCircleId() {
            return circleId;
        }

        public void setCircleId(long circleId) {
            this.circleId = circleId;
        }

        public boolean isRedDot() {
            return redDot;
        }

        public void setRedDot(boolean redDot) {
            this.redDot = redDot;
        }
    }
}
