/*
 * Carries one load unit record as plain fields: an ID, a name, a description and a second id, xID.
 */
package ir.quatenex.dataobject;

public class LoadUnits {
    private String description;
    /**
     * Integer rather than int, so getID and getxID return null, not 0, until a setter assigns
     * them.
     */
    private Integer ID;
    private String unitName;
    private Integer xID;

    public String getDescription() {
        return description;
    }

    public Integer getID() {
        return ID;
    }

    public String getUnitName() {
        return unitName;
    }

    public Integer getxID() {
        return xID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setxID(Integer xID) {
        this.xID = xID;
    }
}
