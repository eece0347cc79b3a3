/*
 * Holds the circle-list answer in nested serializable beans. The outer object wraps ListData,
 * whose rows field stays an unparsed JSON array string. The circle item and its latest post are
 * separate static classes, and the string is parsed into them by other code. Nothing here links
 * rows to InterestCircleModle, so parsing that string is a separate step for the caller once the
 * outer object is filled.
 */
package com.belvaza.interest.model;

import java.io.Serializable;

/**
 * The circles of one type (answer of TXQ_XQQ031): data.rows holds the circle array as JSON text,
 * which FragmentInterestList turns into {@link InterestCircleModle} items.
 */
public class InterestCircleListInfo implements Serializable {

    /**
     * Null until set, so a reader must check it before asking for rows.
     */
    private ListData data;

    public ListData getData() {
        return data;
    }

    public void setData(ListData data) {
        this.data = data;
    }

    /**
     * Only holds the raw string: it does no parsing and does not check that rows is valid JSON.
     */
    public static class ListData implements Serializable {
        /** The circles as a JSON array text. */
        private String rows;

        public String getRows() {
            return rows;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }
    }

    /** One circle of the list. userType -1 means the user is not a member. */
    public static class InterestCircleModle implements Serializable {
        private long id;
        private String name;
        private String headImage;
        private String path;
        /**
         * Counts are int here, while InterestDetail and InterestInfo hold the same counts as long.
         */
        private int shareCount;
        private int userCount;
        private String shareTitle;
        private String userTitle;
        /**
         * Other values follow the scheme InterestDetail documents: 0 member, 1 admin.
         */
        private int userType;
        /**
         * These fields are primitives, so a key missing from the JSON leaves open false and the
         * counts 0. A reader cannot tell that apart from an explicit false or 0.
         */
        private boolean open;
        /**
         * Null unless the JSON carries a share object, so read it with a null check.
         */
        private InterestCircleModleShare share;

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

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getShareCount() {
            return shareCount;
        }

        public void setShareCount(int shareCount) {
            this.shareCount = shareCount;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public InterestCircleModleShare getShare() {
            return share;
        }

        public void setShare(InterestCircleModleShare share) {
            this.share = share;
        }
    }

    /** The circle's latest post, shown under it. */
    public static class InterestCircleModleShare implements Serializable {
        private long id;
        private String content;
        private boolean isadmin;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isadmin() {
            return isadmin;
        }

        public void setIsadmin(boolean isadmin) {
            this.isadmin = isadmin;
        }
    }
}
