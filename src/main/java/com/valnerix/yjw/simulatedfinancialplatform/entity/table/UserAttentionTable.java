/*
 * Holds one follow relation: the account's own user id, the followed user's id and an attention
 * id, plus a nullable Long key. The constants hold the table and column names.
 */
package com.valnerix.yjw.simulatedfinancialplatform.entity.table;

/** 用户关注表 */
public class UserAttentionTable {

    public static final String TABLE = "UserAttention";
    public static final String USER_ID = "userId";
    public static final String ATTENTION_ID = "attentionId";
    public static final String ATTENTION_USER_ID = "attentionUserId";

    public Long id;
    /**
     * 本账号的id
     */
    public String userId;
    /**
     * Kept separately from attentionUserId; nothing here derives one from the other.
     */
    public String attentionId;

    /**
     * 被关注的用户id
     */
    public String attentionUserId;

    /**
     * The argument order differs from the three-argument constructor: attentionId comes before
     * userId here and after it there, so switching between the two calls needs care.
     */
    public UserAttentionTable(Long id, String attentionId, String userId,
            String attentionUserId) {
        this.id = id;
        this.attentionId = attentionId;
        this.userId = userId;
        this.attentionUserId = attentionUserId;
    }

    /**
     * Leaves id null.
     */
    public UserAttentionTable(String userId, String attentionId,
            String attentionUserId) {
        this.userId = userId;
        this.attentionId = attentionId;
        this.attentionUserId = attentionUserId;
    }

    public UserAttentionTable() {
    }

    public String getAttentionId() {
        return attentionId;
    }

    public String getAttentionUserId() {
        return attentionUserId;
    }

    public Long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setAttentionId(String attentionId) {
        this.attentionId = attentionId;
    }

    public void setAttentionUserId(String attentionUserId) {
        this.attentionUserId = attentionUserId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
