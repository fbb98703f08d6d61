package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class BeanNeightborCycle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String village;
    private String house_type_detail;
    private String acreage_property;
    private String live_url;
    private TeamerSupervisor teamer_supervisor;
    private StageStandard stage_standard;
    private NBeanUserFile pictures;
    private String created_at;
    private String order_id;
    private List<NBeanPraiseList> praise_list;
    private String stage_standard_id;
    private int segment_id;
    private List<NBeanCommentList> comment_list;

    public String getVillage() {
        return village;
    }

    public String getHouse_type_detail() {
        return house_type_detail;
    }

    public String getAcreage_property() {
        return acreage_property;
    }

    public String getLive_url() {
        return live_url;
    }

    public TeamerSupervisor getTeamer_supervisor() {
        return teamer_supervisor;
    }

    public StageStandard getStage_standard() {
        return stage_standard;
    }

    public NBeanUserFile getPictures() {
        return pictures;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOrder_id() {
        return order_id;
    }

    public List<NBeanPraiseList> getPraise_list() {
        return praise_list;
    }

    public String getStage_standard_id() {
        return stage_standard_id;
    }

    public int getSegment_id() {
        return segment_id;
    }

    public List<NBeanCommentList> getComment_list() {
        return comment_list;
    }

    public static class TeamerSupervisor implements Serializable {
        private static final long serialVersionUID = 1L;

        private Integer id;
        private String nickname;
        private NBeanAvatar avatar;

        public Integer getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public NBeanAvatar getAvatar() {
            return avatar;
        }
    }

    public static class StageStandard implements Serializable {
        private static final long serialVersionUID = 1L;

        private String content;

        public String getContent() {
            return content;
        }
    }
}
