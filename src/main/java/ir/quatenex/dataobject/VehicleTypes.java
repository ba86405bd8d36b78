/*
 * Holds one vehicle-type record with a plain getter and setter for each field: identifiers and
 * type codes, loader link code and title, a weight range, speciallyFale, and descriptive names.
 */
package ir.quatenex.dataobject;

public class VehicleTypes {
    /**
     * Every field uses a wrapper type, so each starts as null and its getter returns null until
     * the setter runs. Unboxing such a result into int or float throws NullPointerException.
     */
    private Integer ID;
    private Integer Loader_Link_TypeCode;
    private String Loader_Link_TypeTitle;
    /**
     * maxWeight and minWeight are set independently. Nothing here requires minWeight to be at most
     * maxWeight, or either to be non-negative.
     */
    private Float maxWeight;
    private Float minWeight;
    private Integer speciallyFale;
    private Integer TYPECODE;
    private String TYPEDESC;
    private Integer vehicleTypeCode;
    private String vehicleTypeName;

    public Integer getID() {
        return this.ID;
    }

    public Integer getLoader_Link_TypeCode() {
        return this.Loader_Link_TypeCode;
    }

    public String getLoader_Link_TypeTitle() {
        return this.Loader_Link_TypeTitle;
    }

    public Float getMaxWeight() {
        return this.maxWeight;
    }

    public Float getMinWeight() {
        return this.minWeight;
    }

    public Integer getSpeciallyFale() {
        return this.speciallyFale;
    }

    public Integer getTYPECODE() {
        return this.TYPECODE;
    }

    public String getTYPEDESC() {
        return this.TYPEDESC;
    }

    public Integer getVehicleTypeCode() {
        return this.vehicleTypeCode;
    }

    public String getVehicleTypeName() {
        return this.vehicleTypeName;
    }

    public void setID(Integer iD) {
        this.ID = iD;
    }

    public void setLoader_Link_TypeCode(Integer loader_Link_TypeCode) {
        this.Loader_Link_TypeCode = loader_Link_TypeCode;
    }

    public void setLoader_Link_TypeTitle(String loader_Link_TypeTitle) {
        this.Loader_Link_TypeTitle = loader_Link_TypeTitle;
    }

    public void setMaxWeight(Float maxWeight) {
        this.maxWeight = maxWeight;
    }

    public void setMinWeight(Float minWeight) {
        this.minWeight = minWeight;
    }

    public void setSpeciallyFale(Integer speciallyFale) {
        this.speciallyFale = speciallyFale;
    }

    /**
     * Parameter names such as iD and tYPECODE differ from the fields only in letter case, so they
     * are separate variables and no shadowing occurs.
     */
    public void setTYPECODE(Integer tYPECODE) {
        this.TYPECODE = tYPECODE;
    }

    public void setTYPEDESC(String tYPEDESC) {
        this.TYPEDESC = tYPEDESC;
    }

    public void setVehicleTypeCode(Integer vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

}
