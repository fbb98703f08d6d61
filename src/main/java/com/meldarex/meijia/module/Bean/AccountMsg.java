/*
 * Serializable holder of three strings: payee, account and bank. Each has a plain getter and
 * setter with no checks, so any of them may be null.
 */
package com.meldarex.meijia.module.Bean;

import java.io.Serializable;

public class AccountMsg implements Serializable {
    private static final long serialVersionUID = 1L;

    private String payee;
    private String account;
    private String bank;

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }
}
