/*
 * Describes one vehicle whose tag, capacity, loader type, size, VIN, selection state and six
 * height flags are fixed once built. Only VehicleID, DriverSmartNumber and DriverMelliCode are
 * non-final, yet neither the constructor nor any setter assigns them.
 */
package ir.quatenex.dataobject;

public class MyVehicle {
    /**
     * Not set by the constructor, so for objects it builds getVehicleID returns 0 and the two
     * driver getters below return null.
     */
    private long VehicleID;
    private String DriverSmartNumber;
    private String VehicleSmartNumber;
    private String DriverMelliCode;
    /**
     * Final fields: each must be assigned exactly once in the constructor, so changing any value
     * means building a new MyVehicle.
     */
    private final String CarTag;
    private final int VehicleCapacityID;
    private final int VehicleLoaderTypeID;
    private final int CarTagSeries;
    private final String VehicleCapacityName;
    private final String VehicleLoaderTypeName;
    /**
     * Stored as float, so decimal sizes and capacities lose precision past about seven significant
     * digits.
     */
    private final float Capacity;
    private final float Width;

    private final float Height;
    private final String Vin;

    /**
     * Final, so toggling the selection in a list means replacing this object with one built with
     * the opposite flag.
     */
    private final boolean Selected;



    /**
     * Six independent flags with no rule linking them, so any mix of true and false is accepted.
     */
    private final boolean chk_height_136 ;
    private final boolean chk_height_6   ;
    private final boolean chk_height_collapse   ;
    private final boolean chk_height_roll    ;
    private final boolean chk_height_glass   ;
    private final boolean chk_height_tube  ;


    /**
     * Arguments come in a different order from the fields: width and height precede capacity, and
     * VIN follows them. A call such as (sn, tag, 12, 3, name, 5, loader, 2.5f, 3.0f, 10f, vin,
     * ...) gives width 2.5, height 3.0, capacity 10. Swapping two float arguments still compiles,
     * so order must be checked by hand.
     */
    public MyVehicle(String vehicleSmartNumber, String carTag, int carTagSeries, int vehicleCapacityID, String vehicleCapacityName, int vehicleLoaderTypeID, String vehicleLoaderTypeName, float width, float height, float capacity, String vin, boolean chk_height_136, boolean chk_height_6, boolean chk_height_collapse, boolean chk_height_roll, boolean chk_height_glass, boolean chk_height_tube, boolean selected) {
        VehicleSmartNumber = vehicleSmartNumber;
        CarTag = carTag;
        CarTagSeries = carTagSeries;
        VehicleCapacityID = vehicleCapacityID;
        VehicleCapacityName = vehicleCapacityName;
        VehicleLoaderTypeID = vehicleLoaderTypeID;
        VehicleLoaderTypeName = vehicleLoaderTypeName;
        Width = width;
        Height = height;
        this.Capacity = capacity;
        Vin = vin;

        Selected = selected;


        this.chk_height_136=chk_height_136;
        this.chk_height_6=chk_height_6;
        this.chk_height_collapse=chk_height_collapse;
        this.chk_height_roll=chk_height_roll;
        this.chk_height_glass=chk_height_glass;
        this.chk_height_tube=chk_height_tube;

    }

    public float getCapacity() {
        return Capacity;
    }

    public String getCarTag() {
        return CarTag;
    }

    public int getCarTagSeries() {
        return CarTagSeries;
    }

    public String getDriverMelliCode() {
        return DriverMelliCode;
    }

    public String getDriverSmartNumber() {
        return DriverSmartNumber;
    }

    public float getHeight() {
        return Height;
    }

    public int getVehicleCapacityID() {
        return VehicleCapacityID;
    }

    public String getVehicleCapacityName() {
        return VehicleCapacityName;
    }

    public long getVehicleID() {
        return VehicleID;
    }

    public int getVehicleLoaderTypeID() {
        return VehicleLoaderTypeID;
    }

    public String getVehicleLoaderTypeName() {
        return VehicleLoaderTypeName;
    }

    public String getVehicleSmartNumber() {
        return VehicleSmartNumber;
    }

    public String getVin() {
        return Vin;
    }

    public float getWidth() {
        return Width;
    }

    public boolean isChk_height_136() {
        return chk_height_136;
    }

    public boolean isChk_height_6() {
        return chk_height_6;
    }

    public boolean isChk_height_collapse() {
        return chk_height_collapse;
    }

    public boolean isChk_height_glass() {
        return chk_height_glass;
    }

    public boolean isChk_height_roll() {
        return chk_height_roll;
    }

    public boolean isChk_height_tube() {
        return chk_height_tube;
    }

    public boolean isSelected() {
        return Selected;
    }
}
