package com.meldarex.meijia.api;

import com.meldarex.meijia.ApiClient;

/**
 * 设计师作品、图集、发布邀请等旧版接口的完整地址
 */
public class ApiUrls {

    /** 发布作品(标题、说明和多张图片) */
    public static final String ADD_WORK = ApiClient.BASE_URL + "/api/production/create";
    /** 我的作品 */
    public static final String MY_PRODUCTIONS = ApiClient.BASE_URL + "/api/production/my-list";
    /** 作品详情 */
    public static final String PRODUCTION_DETAIL = ApiClient.BASE_URL + "/api/production/detail";
    /** 把图集发布为作品 */
    public static final String PUBLISH_PRODUCTION = ApiClient.BASE_URL + "/api/production/publish";

    /** 我的图集 */
    public static final String MY_ALBUMS = ApiClient.BASE_URL + "/api/album/my-list";
    /** 图集详情 */
    public static final String ALBUM_DETAIL = ApiClient.BASE_URL + "/api/album/detail";
    /** 新建/保存图集 */
    public static final String SAVE_ALBUM = ApiClient.BASE_URL + "/api/album/save";
    /** 修改图集 */
    public static final String UPDATE_ALBUM = ApiClient.BASE_URL + "/api/album/update";
    /** 把效果图收入图集 */
    public static final String COLLECT_RENDERING = ApiClient.BASE_URL + "/api/album/collect";
    /** 向图集上传照片 */
    public static final String UPLOAD_PHOTOS = ApiClient.BASE_URL + "/api/album/upload-photos";

    /** 发布新房装修邀请 */
    public static final String NEW_HOUSE_URL = ApiClient.BASE_URL + "/api/invite/create";
}
