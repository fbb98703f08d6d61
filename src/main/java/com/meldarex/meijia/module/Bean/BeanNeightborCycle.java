/*
 * Groups the data for one entry into a serializable bean: location and house details as text, a
 * supervisor and a stage description as nested objects, pictures, and lists of praise and
 * comments. Every accessor stores or returns the reference it is given, so lists and nested
 * objects are shared with the caller rather than copied. The two nested classes are static, so
 * each can be built and serialized without an enclosing BeanNeightborCycle instance.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class BeanNeightborCycle implements Serializable {
    /**
     * Fixed at 1, so adding or removing fields keeps old serialized forms readable; fields missing
     * from a stream come back as null or 0.
     */
    private static final long serialVersionUID = 1L;

    private String village;
    private String house_type_detail;
    private String acreage_property;
    private String live_url;
    private TeamerSupervisor teamer_supervisor;
    /**
     * Holds the stage as a nested object, while stage_standard_id keeps an identifier as separate
     * text; nothing here keeps the two in step.
     */
    private StageStandard stage_standard;
    private NBeanUserFile pictures;
    private String created_at;
    private String order_id;
    /**
     * Null until set; getPraise_list returns this same list, so adding to the result changes this
     * bean.
     */
    private List<NBeanPraiseList> praise_list;
    private String stage_standard_id;
    /**
     * An int, so an unset segment reads as 0.
     */
    private int segment_id;
    private List<NBeanCommentList> comment_list;

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getHouse_type_detail() {
        return house_type_detail;
    }

    public void setHouse_type_detail(String house_type_detail) {
        this.house_type_detail = house_type_detail;
    }

    public String getAcreage_property() {
        return acreage_property;
    }

    public void setAcreage_property(String acreage_property) {
        this.acreage_property = acreage_property;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public TeamerSupervisor getTeamer_supervisor() {
        return teamer_supervisor;
    }

    public void setTeamer_supervisor(TeamerSupervisor teamer_supervisor) {
        this.teamer_supervisor = teamer_supervisor;
    }

    public StageStandard getStage_standard() {
        return stage_standard;
    }

    public void setStage_standard(StageStandard stage_standard) {
        this.stage_standard = stage_standard;
    }

    public NBeanUserFile getPictures() {
        return pictures;
    }

    public void setPictures(NBeanUserFile pictures) {
        this.pictures = pictures;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public List<NBeanPraiseList> getPraise_list() {
        return praise_list;
    }

    public void setPraise_list(List<NBeanPraiseList> praise_list) {
        this.praise_list = praise_list;
    }

    public String getStage_standard_id() {
        return stage_standard_id;
    }

    public void setStage_standard_id(String stage_standard_id) {
        this.stage_standard_id = stage_standard_id;
    }

    public int getSegment_id() {
        return segment_id;
    }

    public void setSegment_id(int segment_id) {
        this.segment_id = segment_id;
    }

    public List<NBeanCommentList> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<NBeanCommentList> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Static so that serializing a supervisor does not pull in an outer BeanNeightborCycle. Its id
     * is an Integer, so an absent id stays null and can be told apart from 0.
     */
    public static class TeamerSupervisor implements Serializable {
        private static final long serialVersionUID = 1L;

        private Integer id;
        private String nickname;
        private NBeanAvatar avatar;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public NBeanAvatar getAvatar() {
            return avatar;
        }

        public void setAvatar(NBeanAvatar avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * Wraps a single text field, so callers reach the stage text through
     * getStage_standard().getContent() and must handle a null stage first.
     */
    public static class StageStandard implements Serializable {
        private static final long serialVersionUID = 1L;

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
