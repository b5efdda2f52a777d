/*
 * Holds one payee of a batch payment as plain String fields with getters and setters that do no
 * checking. XmlUtil.b2e0078N takes a list of these objects and writes one detail element per
 * payee, in list order. XmlUtilTest checks that each detail carries its own toactn, toidtp and
 * toidet.
 */
package com.zalrano.system.util;

/**
 * One payee row of a batch payment (b2e0078N).
 */
public class BO_SKR {

    private String toibkn;
    private String tobank;
    private String toactn;
    private String pydcur;
    /**
     * The amount is kept as text and written as given, for example "15.00", so its format and any
     * check on it are up to the caller.
     */
    private String pydamt;
    private String toname;
    /**
     * toidtp and toidet are filled per payee and come back unchanged in the 0079 result row, for
     * example "2" and "ID-2".
     */
    private String toidtp;
    private String toidet;
    /**
     * The four reserve fields are never set by the example or the tests, so they stay null there.
     */
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String reserve4;

    public String getToibkn() {
        return toibkn;
    }

    public void setToibkn(String toibkn) {
        this.toibkn = toibkn;
    }

    public String getTobank() {
        return tobank;
    }

    public void setTobank(String tobank) {
        this.tobank = tobank;
    }

    public String getToactn() {
        return toactn;
    }

    public void setToactn(String toactn) {
        this.toactn = toactn;
    }

    public String getPydcur() {
        return pydcur;
    }

    public void setPydcur(String pydcur) {
        this.pydcur = pydcur;
    }

    public String getPydamt() {
        return pydamt;
    }

    public void setPydamt(String pydamt) {
        this.pydamt = pydamt;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getToidtp() {
        return toidtp;
    }

    public void setToidtp(String toidtp) {
        this.toidtp = toidtp;
    }

    public String getToidet() {
        return toidet;
    }

    public void setToidet(String toidet) {
        this.toidet = toidet;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public String getReserve4() {
        return reserve4;
    }

    public void setReserve4(String reserve4) {
        this.reserve4 = reserve4;
    }
}
