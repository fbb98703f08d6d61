package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanProductDetails extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    private Album album;
    private List<JsonBeanProductDetails.Data> data;

    public Album getAlbum() {
        return album;
    }

    public List<JsonBeanProductDetails.Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String picture;
        private String content;
        private String renderingID;

        public String getPicture() {
            return picture;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRenderingID() {
            return renderingID;
        }
    }

    public static class Album implements Serializable {
        private static final long serialVersionUID = 1L;

        private String albumTitle;
        private String siteName;
        private String districtName;
        private String square;
        private String price;
        private String albumDesc;
        private String styleName;
        private String styleID;
        private String albumID;

        public String getAlbumTitle() {
            return albumTitle;
        }

        public String getSiteName() {
            return siteName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public String getSquare() {
            return square;
        }

        public String getPrice() {
            return price;
        }

        public String getAlbumDesc() {
            return albumDesc;
        }

        public String getStyleName() {
            return styleName;
        }

        public String getStyleID() {
            return styleID;
        }

        public String getAlbumID() {
            return albumID;
        }
    }
}
