/*
 * Splits invitation entries into a list of phone contacts and a list of WeiXin contacts, each
 * entry with its own status.
 */
package com.meldarex.meijia.newbean;

import com.meldarex.meijia.module.Bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class NBeanInvited extends BaseBean<NBeanInvited> implements Serializable {
    private static final long serialVersionUID = 1L;
    public List<NBeanInvitedContact> dx;
    public List<NBeanInvitedWeiXin> wx;
}
