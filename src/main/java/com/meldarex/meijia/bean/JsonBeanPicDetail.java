/*
 * Holds an album-level header (status flag, share URL, album title, description and ID) and a list
 * of Data entries. Each Data entry can itself hold a list of further Data entries in huabaoitem,
 * so the payload forms a tree whose depth the type does not limit. All fields are set and read
 * through plain accessors with no checking.
 */
package com.meldarex.meijia.bean;

import java.io.Serializable;
import java.util.List;

public class JsonBeanPicDetail extends JsonBeanBase implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A boolean here, so it reads false both when false was set and when setStatus was never
     * called.
     */
    private boolean status;
    /**
     * Qualified as JsonBeanPicDetail.Data, which names the same nested class that plain Data names
     * inside this file.
     */
    private List<JsonBeanPicDetail.Data> data;
    private String shareUrl;
    private String albumtitle;
    private String albumDesc;
    private String albumID;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<JsonBeanPicDetail.Data> getData() {
        return data;
    }

    public void setData(List<JsonBeanPicDetail.Data> data) {
        this.data = data;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAlbumtitle() {
        return albumtitle;
    }

    public void setAlbumtitle(String albumtitle) {
        this.albumtitle = albumtitle;
    }

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String face;
        /**
         * Self-referencing list: code walking the tree must stop at null or empty lists, and a
         * list that contained an ancestor entry would make naive recursion loop without end.
         */
        private List<Data> huabaoitem;
        private String title;
        private String picture;
        private String content;
        /**
         * Each entry, at any depth, carries its own id; nothing here ties a child's id to its
         * parent's.
         */
        private String id;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public List<Data> getHuabaoitem() {
            return huabaoitem;
        }

        public void setHuabaoitem(List<Data> huabaoitem) {
            this.huabaoitem = huabaoitem;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
