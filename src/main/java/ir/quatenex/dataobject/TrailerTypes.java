/*
 * Mutable description of a trailer type: an id, a vehicle type code and name, a weight range and
 * speciallyFale. Every field is boxed, so an unset value stays null.
 */
package ir.quatenex.dataobject;

public class TrailerTypes {
    /**
     * Nothing keeps minWeight at or below maxWeight. Unboxing either one into a float while it is
     * null throws NullPointerException.
     */
    private Float minWeight, maxWeight;
    /**
     * The Integer fields follow the same rule: each is null until set, so unboxing an unset one
     * throws.
     */
    private Integer ID, vehicleTypeCode, speciallyFale;
    private String vehicleTypeName;

    public TrailerTypes() {
    }

    public Integer getID() {
        return ID;
    }

    public Float getMaxWeight() {
        return maxWeight;
    }

    public Float getMinWeight() {
        return minWeight;
    }

    public Integer getSpeciallyFale() {
        return speciallyFale;
    }

    public Integer getVehicleTypeCode() {
        return vehicleTypeCode;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setID(Integer ID) {
        this.ID = ID;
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

    public void setVehicleTypeCode(Integer vehicleTypeCode) {
        this.vehicleTypeCode = vehicleTypeCode;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }
}
