/*
 * A serializable bean of plain getters and setters for one chat group. It holds the group's name,
 * a pinyin form for search, its admin, owner user, status, member count and creation time. Only
 * getPinyin adds logic, turning a missing value into an empty string.
 */
package com.drarara.fjykt.im.entities;

import java.io.Serializable;

/**
 * A chat group the user belongs to (table im_chat_group). The group id is kept as "index".
 */
public class ChatGroupInfo implements Serializable {

    /**
     * Held as a String, unlike the long admin and user ids beside it.
     */
    private String index;
    private String name;
    private String pinyin;
    private long admin_id;
    private String admin_name;
    private long userId;
    private int status;
    /**
     * Nothing here keeps this count in step with an actual member list; it is whatever the setter
     * last stored.
     */
    private int itemCount;
    private long createTime;

    /** The group id. */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name in pinyin, for search; never null. */
    public String getPinyin() {
        // Null becomes an empty string so callers can compare or search without a null check.
        return pinyin == null ? "" : pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public long getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(long admin_id) {
        this.admin_id = admin_id;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Number of members. */
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
