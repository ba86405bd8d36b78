/*
 * Holds one goods entry as a plain bean: a name plus several numeric codes and flags, each read
 * and written through its own getter and setter with no checks.
 */
package ir.quatenex.dataobject;

public class Goods {

    /**
     * Every numeric field is a boxed Integer, so each starts null, and unboxing one into an int
     * while unset throws NullPointerException.
     */
    private Integer Active;
    private String GoodName;
    private Integer HaabAnbCode;
    private Integer ID;
    private Integer InsuranceGroup;
    private Integer xID;

    public Integer getActive() {
        return Active;
    }

    public String getGoodName() {
        return GoodName;
    }

    public Integer getHaabAnbCode() {
        return HaabAnbCode;
    }

    public Integer getID() {
        return ID;
    }

    public Integer getInsuranceGroup() {
        return InsuranceGroup;
    }

    public Integer getxID() {
        return xID;
    }

    public void setActive(Integer active) {
        Active = active;
    }

    public void setGoodName(String goodName) {
        GoodName = goodName;
    }

    public void setHaabAnbCode(Integer haabAnbCode) {
        HaabAnbCode = haabAnbCode;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public void setInsuranceGroup(Integer insuranceGroup) {
        InsuranceGroup = insuranceGroup;
    }

    public void setxID(Integer xID) {
        this.xID = xID;
    }
}
