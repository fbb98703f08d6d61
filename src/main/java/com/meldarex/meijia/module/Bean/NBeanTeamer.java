/*
 * Records one team member's share of a reward: the reward and member ids, money and percent as
 * text, a note, timestamps and the member's full NBeanTeamerInfo.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class NBeanTeamer implements Serializable{
    private static final long serialVersionUID = 1L;
    public int id;
    public int reward_id;
    public int teamer_id;
    /**
     * money and percent are Strings, so any sum or split needs them parsed first.
     */
    public String money;
    public String percent;
    public String content;
    public String created_at;
    public String updated_at;
    public NBeanTeamerInfo teamer;

    /**
     * toString prints every field and nests the teamer's own toString.
     */
    @Override
    public String toString() {
        return "NBeanTeamer{" +
                "id=" + id +
                ", reward_id=" + reward_id +
                ", teamer_id=" + teamer_id +
                ", money='" + money + '\'' +
                ", percent='" + percent + '\'' +
                ", content='" + content + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", teamer=" + teamer +
                '}';
    }
}
