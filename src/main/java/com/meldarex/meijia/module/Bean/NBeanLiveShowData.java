/*
 * Holds the state of one live-show order: current step, order and template ids, address, status,
 * owner and designer ids, the photo segment id, nickname, avatar and cover ids, the current
 * segment and its progress.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanLiveShowData implements Serializable{
    private static final long serialVersionUID = 1L;

    public String new_step; //进行阶段
    public String order_id; //订单号
    public int template_id;   //活动模版ID
    public String address;    //地址
    public String status;     //状态
    public int member_id;     //业主ID
    public int teamer_designer_id; //设计师ID
    public int my_segment_id; //拍照阶段ID
    public String nickname;   //昵称
    public String avatar_id;
    public String cover_id;
    public String on_segment;
    /**
     * A float with no range enforced here. toString prints it via Float.toString, so 0.25f shows
     * as segment_progress=0.25 and an unset value as 0.0.
     */
    public float segment_progress;

    @Override
    public String toString() {
        return "NBeanLiveShowData{" +
                "new_step='" + new_step + '\'' +
                ", order_id='" + order_id + '\'' +
                ", template_id=" + template_id +
                ", address='" + address + '\'' +
                ", status='" + status + '\'' +
                ", member_id=" + member_id +
                ", teamer_designer_id=" + teamer_designer_id +
                ", my_segment_id=" + my_segment_id +
                ", nickname='" + nickname + '\'' +
                ", avatar_id='" + avatar_id + '\'' +
                ", cover_id='" + cover_id + '\'' +
                ", on_segment='" + on_segment + '\'' +
                ", segment_progress=" + segment_progress +
                '}';
    }
}
