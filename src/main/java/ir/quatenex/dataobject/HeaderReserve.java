/*
 * Collects the values of a reservation request for one free good: the reserving person's details,
 * the reserved count and weight, the loader type and time, the wage and the session token, each
 * exposed through a plain getter and setter. No field is checked or derived from another.
 */
package ir.quatenex.dataobject;

public class HeaderReserve {

    /**
     * freegoodid and reservedWeight are primitives that default to 0, while the Integer fields
     * default to null, so an unset count or type reads as null rather than 0.
     */
    private long freegoodid;
    private Integer isanother;
    private Integer loadertime;
    private String loadertype;
    private String mellicode;
    /**
     * reservedCountTemp and reservedcount are separate values; setting one never changes the
     * other, and nothing here keeps them equal or in any order.
     */
    private Integer reservedCountTemp;
    private float reservedWeight;
    private Integer reservedcount;
    /**
     * The reserved identity, mobile and name fields are independent of mellicode and username;
     * this class never compares them.
     */
    private String reservedmellicode;
    private String reservedmobile;
    private String reservedname;
    private String token;
    private Integer type;
    private String username;
    /**
     * wage is text, so no numeric check or formatting happens here.
     */
    private String wage;
    /**
     * This spelling carries into getFreegooddescripion and setFreegooddescripion, so callers must
     * match it exactly.
     */
    private String freegooddescripion;

    public String getFreegooddescripion() {
        return freegooddescripion;
    }

    public long getFreegoodid() {
        return freegoodid;
    }

    public Integer getIsanother() {
        return isanother;
    }

    public Integer getLoadertime() {
        return loadertime;
    }

    public String getLoadertype() {
        return loadertype;
    }

    public String getMellicode() {
        return mellicode;
    }

    public Integer getReservedCountTemp() {
        return reservedCountTemp;
    }

    public float getReservedWeight() {
        return reservedWeight;
    }

    public Integer getReservedcount() {
        return reservedcount;
    }

    public String getReservedmellicode() {
        return reservedmellicode;
    }

    public String getReservedmobile() {
        return reservedmobile;
    }

    public String getReservedname() {
        return reservedname;
    }

    public String getToken() {
        return token;
    }

    public Integer getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getWage() {
        return wage;
    }

    public void setFreegooddescripion(String freegooddescripion) {
        this.freegooddescripion = freegooddescripion;
    }

    public void setFreegoodid(long freegoodid) {
        this.freegoodid = freegoodid;
    }

    public void setIsanother(Integer isanother) {
        this.isanother = isanother;
    }

    public void setLoadertime(Integer loadertime) {
        this.loadertime = loadertime;
    }

    public void setLoadertype(String loadertype) {
        this.loadertype = loadertype;
    }

    public void setMellicode(String mellicode) {
        this.mellicode = mellicode;
    }

    public void setReservedCountTemp(Integer reservedCountTemp) {
        this.reservedCountTemp = reservedCountTemp;
    }

    public void setReservedWeight(float reservedWeight) {
        this.reservedWeight = reservedWeight;
    }

    public void setReservedcount(Integer reservedcount) {
        this.reservedcount = reservedcount;
    }

    public void setReservedmellicode(String reservedmellicode) {
        this.reservedmellicode = reservedmellicode;
    }

    public void setReservedmobile(String reservedmobile) {
        this.reservedmobile = reservedmobile;
    }

    public void setReservedname(String reservedname) {
        this.reservedname = reservedname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }
}
