/*
 * Commit result callbacks: success gets a NetWorkResult, failure gets nothing.
 */
package com.meldarex.meijia.interfaces;

import com.meldarex.meijia.module.Bean.NetWorkResult;

public interface FreeReservationListener {
    public void commitSuccess(NetWorkResult bean);
    public void commitFail();
}
