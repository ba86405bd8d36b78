/*
 * Pairs an int modelXID with a modelXName. The only constructor takes both, so an instance is
 * never created empty, though either value can be replaced later through its setter.
 */
package ir.quatenex.dataobject;

public class VehicleModel {
    private int modelXID;
    private String modelXName;

    public VehicleModel(int modelXID, String modelXName) {
        this.modelXID = modelXID;
        this.modelXName = modelXName;
    }

    public int getModelXID() {
        return modelXID;
    }

    public String getModelXName() {
        return modelXName;
    }

    public void setModelXID(int modelXID) {
        this.modelXID = modelXID;
    }

    public void setModelXName(String modelXName) {
        this.modelXName = modelXName;
    }

}
