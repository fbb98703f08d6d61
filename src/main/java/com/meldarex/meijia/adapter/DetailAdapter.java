package com.meldarex.meijia.adapter;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BeanCasePhoto;
import com.meldarex.meijia.module.Bean.NBeanDesignPic;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例详情的图片列表(旧界面用的名字), 与 CasedetailAdapter 相同
 */
public class DetailAdapter extends CasedetailAdapter {

    public DetailAdapter(Context context, List<NBeanDesignPic> list, ArrayList<BeanCasePhoto> casePhotoList) {
        super(context, list, casePhotoList);
    }
}
