/*
 * Implements ChangeRenovationOrderModel without adding any members, so it makes no network calls.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.mine.contract.ChangeRenovationOrderContract;

public class ChangeRenovationOrderModelImpl implements ChangeRenovationOrderContract.ChangeRenovationOrderModel {
}
