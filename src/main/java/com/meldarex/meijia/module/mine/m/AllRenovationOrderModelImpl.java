/*
 * Implements AllRenovationOrderModel with no members, so it issues no requests.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.mine.contract.AllRenovationOrderContract;

public class AllRenovationOrderModelImpl implements AllRenovationOrderContract.AllRenovationOrderModel {
}
