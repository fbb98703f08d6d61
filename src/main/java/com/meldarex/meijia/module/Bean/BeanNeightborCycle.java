package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

public class BeanNeightborCycle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String village;
    private String house_type_detail;
    private String acreage_property;
    private String live_url;
    private String teamer_supervisor;
    private String stage_standard;
    private String pictures;
    private String created_at;
    private String order_id;
    private List<String> praise_list;
    private String stage_standard_id;
    private String segment_id;
    private List<String> comment_list;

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

    public String getTeamer_supervisor() {
        return teamer_supervisor;
    }

    public String getStage_standard() {
        return stage_standard;
    }

    public String getPictures() {
        return pictures;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getOrder_id() {
        return order_id;
    }

    public List<String> getPraise_list() {
        return praise_list;
    }

    public String getStage_standard_id() {
        return stage_standard_id;
    }

    public String getSegment_id() {
        return segment_id;
    }

    public List<String> getComment_list() {
        return comment_list;
    }
}
