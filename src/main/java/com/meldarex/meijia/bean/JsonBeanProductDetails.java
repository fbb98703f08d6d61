/*
 * Combines one Album header with a list of Data entries. The Album gives descriptive fields for
 * the whole set, such as title, site and district names, square, price, style and an albumID,
 * while each Data entry holds one picture with its content text and renderingID. The two parts are
 * set independently, so nothing ensures the list belongs to the album or that either is present.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanProductDetails extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until setAlbum is called; getAlbum hands back the same object, so edits to it change
     * this bean.
     */
    private Album album;
    /**
     * The entries carry no albumID of their own, so their link to album comes only from sitting in
     * the same bean.
     */
    private List<JsonBeanProductDetails.Data> data;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public List<JsonBeanProductDetails.Data> getData() {
        return data;
    }

    public void setData(List<JsonBeanProductDetails.Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String picture;
        private String content;
        /**
         * renderingID also appears, together with albumID, on JsonBeanHome.Data entries under the
         * same names.
         */
        private String renderingID;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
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

        public void setRenderingID(String renderingID) {
            this.renderingID = renderingID;
        }
    }

    public static class Album implements Serializable {
        private static final long serialVersionUID = 1L;

        private String albumTitle;
        private String siteName;
        private String districtName;
        /**
         * square and price are Strings, so sorting or summing them needs parsing, which throws
         * NumberFormatException for blank or non-numeric text.
         */
        private String square;
        private String price;
        private String albumDesc;
        private String styleName;
        /**
         * styleID and styleName are separate fields; nothing keeps them consistent with each
         * other.
         */
        private String styleID;
        private String albumID;

        public String getAlbumTitle() {
            return albumTitle;
        }

        public void setAlbumTitle(String albumTitle) {
            this.albumTitle = albumTitle;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getSquare() {
            return square;
        }

        public void setSquare(String square) {
            this.square = square;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAlbumDesc() {
            return albumDesc;
        }

        public void setAlbumDesc(String albumDesc) {
            this.albumDesc = albumDesc;
        }

        public String getStyleName() {
            return styleName;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        public String getStyleID() {
            return styleID;
        }

        public void setStyleID(String styleID) {
            this.styleID = styleID;
        }

        public String getAlbumID() {
            return albumID;
        }

        public void setAlbumID(String albumID) {
            this.albumID = albumID;
        }
    }
}
