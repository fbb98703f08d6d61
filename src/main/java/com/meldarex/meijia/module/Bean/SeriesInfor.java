/*
 * Detail of one work series: title, picture and voice URLs, description and a list of labels,
 * exposed through plain getters and setters. Values are stored as given, and the label list is
 * kept by reference, not copied.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * 作品详情系列
 */

public class SeriesInfor implements Serializable{
    private String id;
    private String title;
    private String pic_url;
    /**
     * Each label is a SeriesLabelBean, printed in toString through List.toString.
     */
    private List<SeriesLabelBean> label_list;
    private String desc;
    private String voice_url;

    @Override
    public String toString() {
        // String fields print in quotes, while the label list prints without them.
        return "SeriesInfor{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", label_list=" + label_list +
                ", desc='" + desc + '\'' +
                ", voice_url='" + voice_url + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<SeriesLabelBean> getLabel_list() {
        return label_list;
    }

    public void setLabel_list(List<SeriesLabelBean> label_list) {
        this.label_list = label_list;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }
}
