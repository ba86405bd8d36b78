package ir.quatenex.dataobject;

/**
 * A row of VehicleCapacity or VehicleLoaderType: ID, the Persian Type and the EnglishType code
 * the server takes.
 */
public class VehicleType {
    private int id;
    private String type;
    private String englishType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnglishType() {
        return englishType;
    }

    public void setEnglishType(String englishType) {
        this.englishType = englishType;
    }
}
