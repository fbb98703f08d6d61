package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanPicDetail extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean status;
    private List<JsonBeanPicDetail.Data> data;
    private String shareUrl;
    private String albumtitle;
    private String albumDesc;
    private String albumID;

    public boolean getStatus() {
        return status;
    }

    public List<JsonBeanPicDetail.Data> getData() {
        return data;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAlbumtitle() {
        return albumtitle;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public String getAlbumID() {
        return albumID;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String face;
        private List<Data> huabaoitem;
        private String title;
        private String picture;
        private String content;
        private String id;

        public String getNickname() {
            return nickname;
        }

        public String getFace() {
            return face;
        }

        public List<Data> getHuabaoitem() {
            return huabaoitem;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }
    }
}
