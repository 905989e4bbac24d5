/*
 * Plain data holder for one store's account summary, made of eight string fields. Each getter only
 * returns its field and each setter only assigns it, with no validation, conversion or link
 * between fields, so values pass through exactly as they were set.
 */
package com.lanritix.ywd.Entity;

/**
 * Every field is a String and starts null, so amounts and flags such as isbangding must be parsed
 * and null-checked by callers. Accessor names mirror the underscored field names, which are the
 * JSON keys.
 */
public class HomeStore {

    private String yuedian_account;
    private String totalbrokerage;
    private String yuedian_cash_payed;
    private String yuedian_cash_unpayed;
    private String yuedian_name;
    private String isbangding;
    private String yuedian_account_rest;
    /**
     * Independent of the other amount fields: setting yuedian_cash_payed or yuedian_cash_unpayed
     * does not update sum, so callers must keep them consistent themselves.
     */
    private String sum;

    public String getSum() {
        return sum;
    }

    /**
     * Accepts any string, including null or empty, and nothing checks that it is numeric.
     */
    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getYuedian_account_rest() {
        return yuedian_account_rest;
    }

    public void setYuedian_account_rest(String yuedian_account_rest) {
        this.yuedian_account_rest = yuedian_account_rest;
    }

    /**
     * Returns null when never set, so comparisons should start from a string literal to avoid a
     * NullPointerException.
     */
    public String getIsbangding() {
        return isbangding;
    }

    public void setIsbangding(String isbangding) {
        this.isbangding = isbangding;
    }

    public String getYuedian_cash_unpayed() {
        return yuedian_cash_unpayed;
    }

    public void setYuedian_cash_unpayed(String yuedian_cash_unpayed) {
        this.yuedian_cash_unpayed = yuedian_cash_unpayed;
    }

    public String getYuedian_cash_payed() {
        return yuedian_cash_payed;
    }

    public void setYuedian_cash_payed(String yuedian_cash_payed) {
        this.yuedian_cash_payed = yuedian_cash_payed;
    }

    public String getYuedian_account() {
        return yuedian_account;
    }

    public void setYuedian_account(String yuedian_account) {
        this.yuedian_account = yuedian_account;
    }

    public String getTotalbrokerage() {
        return totalbrokerage;
    }

    /**
     * Stores the text unchanged, so any formatting, such as decimal places, is whatever the caller
     * supplied.
     */
    public void setTotalbrokerage(String totalbrokerage) {
        this.totalbrokerage = totalbrokerage;
    }

    public String getYuedian_name() {
        return yuedian_name;
    }

    public void setYuedian_name(String yuedian_name) {
        this.yuedian_name = yuedian_name;
    }
}
