/*
 * Represents one comment tied to an order, a segment, a supervisor log and a stage standard. It
 * records the author's id, type, nickname and avatar, and for a reply the target's id, name,
 * avatar and reply type. The fields are public yet also have setters and getters, so code may use
 * either. Setters come first, then getters in field order, and none validates its input. Unlike
 * most of its neighbours, the class is not Serializable. toString prints every field, quoting the
 * strings.
 */
package com.meldarex.meijia.module.Bean;

public class NBeanCommentList {

    /**
     * id, segment_id, supervisor_log_id and stage_standard_id are ints that default to 0, so an
     * absent value and an explicit 0 look the same.
     */
    public int id;
    /**
     * order_id and user_id are strings even though id is an int. Comparing them with numeric ids
     * needs a conversion, for example String.valueOf(5).equals(order_id).
     */
    public String order_id;
    public String content;
    public int segment_id;
    public String user_id;
    public String user_type;
    public String nickname;
    public String avatar_id;
    /**
     * reply_id, r_name and r_avatar_id describe the replied-to party and stay null unless set.
     */
    public String reply_id;
    public String r_name;
    public String r_avatar_id;
    public String reply_type;
    /**
     * type, status, user_type and reply_type are strings, so compare them with equals rather than
     * ==.
     */
    public String type;
    public String status;
    /**
     * created_at and updated_at are raw strings. Sorting by them compares text, which matches time
     * order only when every value has the same fixed-width format.
     */
    public String created_at;
    public String updated_at;
    public int supervisor_log_id;
    public int stage_standard_id;



    /**
     * Each setter assigns its argument directly, so null or empty strings are stored as given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSegment_id(int segment_id) {
        this.segment_id = segment_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar_id(String avatar_id) {
        this.avatar_id = avatar_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public void setR_avatar_id(String r_avatar_id) {
        this.r_avatar_id = r_avatar_id;
    }

    public void setReply_type(String reply_type) {
        this.reply_type = reply_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setSupervisor_log_id(int supervisor_log_id) {
        this.supervisor_log_id = supervisor_log_id;
    }

    public void setStage_standard_id(int stage_standard_id) {
        this.stage_standard_id = stage_standard_id;
    }

    /**
     * The getters return the stored values unchanged; a string field never set returns null.
     */
    public int getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getContent() {
        return content;
    }

    public int getSegment_id() {
        return segment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_id() {
        return avatar_id;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getR_name() {
        return r_name;
    }

    public String getR_avatar_id() {
        return r_avatar_id;
    }

    public String getReply_type() {
        return reply_type;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getSupervisor_log_id() {
        return supervisor_log_id;
    }

    public int getStage_standard_id() {
        return stage_standard_id;
    }

    @Override
    public String toString() {
        // A string field that was never set prints as 'null' inside quotes, and an int that was
        // never set prints as 0.
        return "NBeanCommentList{" +
                "id=" + id +
                ", order_id='" + order_id + '\'' +
                ", content='" + content + '\'' +
                ", segment_id=" + segment_id +
                ", user_id='" + user_id + '\'' +
                ", user_type='" + user_type + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar_id='" + avatar_id + '\'' +
                ", reply_id='" + reply_id + '\'' +
                ", r_name='" + r_name + '\'' +
                ", r_avatar_id='" + r_avatar_id + '\'' +
                ", reply_type='" + reply_type + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", supervisor_log_id=" + supervisor_log_id +
                ", stage_standard_id=" + stage_standard_id +
                '}';
    }
}
