/*
 * Holds one JSON record laid out for Gson. Fields with @SerializedName read the exact key in that
 * annotation. The unannotated fields rely on Gson matching their own names, which under the
 * default naming policy means the capitalized spelling as written. Only @Expose fields are kept if
 * the caller's Gson skips fields without it, so whether the unannotated block gets filled depends
 * on that setup. Every method reads or writes one field, with no shared state, call order or
 * validation. Numeric-looking values such as price, weight and wage stay strings.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Gson and callers use the implicit no-argument one, and every
 * field starts null except ResourceType, which starts at 0.
 */
public class Datum{

    /**
     * Kept as the raw AcceptedStatus string; no set of allowed values is checked here, so a
     * comparison must use the JSON's exact spelling and case.
     */
    @Expose
    @SerializedName("AcceptedStatus")
    private String acceptedStatus;
    /**
     * First of the unannotated String fields with capitalized names; under default Gson naming
     * each name is also its JSON key, so renaming such a field changes which key it reads. Each
     * capitalized String field of FilterFreeGoods has a same-named field here.
     */
    private String BaghalDar;
    /**
     * Typed Object, so Gson by default stores whatever JSON type arrives: a string stays a String,
     * a number becomes a Double, an object becomes a map and JSON null leaves the field null.
     * Example: 12345 in the JSON comes back as the Double 12345.0.
     */
    @Expose
    @SerializedName("BarnamehNumber")
    private Object barnamehNumber;
    @Expose
    @SerializedName("BarnamehSeri")
    private Object barnamehSeri;
    /**
     * Held as text like price and wage; any arithmetic needs parsing first, and parsing a blank or
     * non-numeric string throws NumberFormatException.
     */
    @Expose
    @SerializedName("BlockedPrice")
    private String blockedPrice;
    private String Bonker;
    private String Buzhi;
    /**
     * The four cancel fields share barnamehNumber's Object typing, so each may be null, a String,
     * a Double or a map, depending on the JSON.
     */
    @Expose
    @SerializedName("CancelDate")
    private Object cancelDate;
    @Expose
    @SerializedName("CancelDescription")
    private Object cancelDescription;
    @Expose
    @SerializedName("CancelOperator")
    private Object cancelOperator;
    @Expose
    @SerializedName("CancelTime")
    private Object cancelTime;
    /**
     * Boxed Integer with no annotation: it stays null when the key is missing, and a JSON number
     * with a fractional part, such as 2.5, makes Gson fail the whole parse.
     */
    private Integer CarCount;
    @Expose
    @SerializedName("City")
    private String city;
    private String Compressi;
    /**
     * Date and Time arrive as two separate strings and are never combined or parsed here;
     * LoadingDateTime further down is another independent string, not built from LoadingDate and
     * LoaderTime.
     */
    @Expose
    @SerializedName("Date")
    private String date;
    private String FogheSangin;
    @Expose
    @SerializedName("ForAnother")
    private String forAnother;
    /**
     * Unannotated and separate from freeGoodID below, which reads the FreeGoodID key; nothing
     * links the two values.
     */
    private String FreeGoodCode;
    @Expose
    @SerializedName("FreeGoodID")
    private String freeGoodID;
    /**
     * Gson matches keys exactly, so this annotation's spelling must equal the incoming key
     * character for character; the field and its accessors use the same spelling.
     */
    @Expose
    @SerializedName("FreeGoodReservedDescripion")
    private String freeGoodReservedDescripion;
    @Expose
    @SerializedName("FreeGoodReservedStatus")
    private String freeGoodReservedStatus;
    @Expose
    @SerializedName("Good")
    private String good;
    @Expose
    @SerializedName("GoodDescription")
    private String goodDescription;
    /**
     * Reads the uppercase ID key into the lowercase id field; without the annotation, Gson would
     * look for a key named id.
     */
    @Expose
    @SerializedName("ID")
    private String id;
    private String Jambo;
    private String Joft;
    private String Kafi;
    private String KafiKeshoee;
    private String KamarShekan;
    private String Kamyoonet;
    private String Khavar;
    @Expose
    @SerializedName("LoaderTime")
    private String loaderTime;
    @Expose
    @SerializedName("LoaderType")
    private String loaderType;
    @Expose
    @SerializedName("LoadingDate")
    private String loadingDate;
    @Expose
    @SerializedName("LoadingDateTime")
    private String loadingDateTime;
    private String MazdaKafi;
    private String MazdaVanet;
    private String MosaghafChadori;
    private String MosaghafFelezi;
    private String MotorSikletBar;
    private String NeysanVanet;
    private String NeysanYakhchali;
    private String NohsadoYazdah;
    private String OtaghDar;
    private String PackingName;
    private String PeykanKafi;
    private String PeykanPraidArisan;
    /**
     * Stored as a string, so comparing two prices with compareTo is lexicographic: "900" sorts
     * after "1200" even though it is the smaller amount.
     */
    @Expose
    @SerializedName("Price")
    private String price;
    @Expose
    @SerializedName("ReferenceID")
    private String referenceID;
    @Expose
    @SerializedName("ReferenceMelliCode")
    private String referenceMelliCode;
    @Expose
    @SerializedName("ReferenceName")
    private String referenceName;
    /**
     * A count held as a String, unlike CarCount, which is an Integer; both must be brought to one
     * numeric form before they can be compared.
     */
    @Expose
    @SerializedName("ReservedCount")
    private String reservedCount;
    @Expose
    @SerializedName("ReservedMelliCode")
    private String reservedMelliCode;
    @Expose
    @SerializedName("ReservedMobile")
    private String reservedMobile;
    @Expose
    @SerializedName("ReservedName")
    private String reservedName;
    /**
     * The annotation, not the capitalized field name, fixes the key. As a primitive int it reads 0
     * both when the key is absent and when the JSON value is null, so 0 cannot be told apart from
     * a missing value.
     */
    @Expose
    @SerializedName("ResourceType")
    private int ResourceType;
    private String SavariKesh;
    @Expose
    @SerializedName("ShipmentType")
    private String shipmentType;
    @Expose
    @SerializedName("State")
    private String state;
    @Expose
    @SerializedName("SubmitDateTime")
    private String submitDateTime;
    private String Tak;
    @Expose
    @SerializedName("TargetCity")
    private String targetCity;
    @Expose
    @SerializedName("TargetState")
    private String targetState;
    private String Tereily;
    @Expose
    @SerializedName("Time")
    private String time;
    @Expose
    @SerializedName("TransactionID")
    private String transactionID;
    private String Tunker;
    @Expose
    @SerializedName("Type")
    private String type;
    private String Vanet;
    @Expose
    @SerializedName("Wage")
    private String wage;
    /**
     * Held as text, as are minWeight and maxWeight in FilterFreeGoods, so a weight comparison
     * needs every side parsed to a number first.
     */
    @Expose
    @SerializedName("Weight")
    private String weight;
    private String YakhchalDar;

    public String getAcceptedStatus() {
        return acceptedStatus;
    }

    public String getBaghalDar() {
        return BaghalDar;
    }

    /**
     * Returns the stored Object as Gson left it, so test its type with instanceof before casting;
     * a number comes back as a Double, not an Integer or Long.
     */
    public Object getBarnamehNumber() {
        return barnamehNumber;
    }

    public Object getBarnamehSeri() {
        return barnamehSeri;
    }

    public String getBlockedPrice() {
        return blockedPrice;
    }

    public String getBonker() {
        return Bonker;
    }

    public String getBuzhi() {
        return Buzhi;
    }

    public Object getCancelDate() {
        return cancelDate;
    }

    public Object getCancelDescription() {
        return cancelDescription;
    }

    public Object getCancelOperator() {
        return cancelOperator;
    }

    public Object getCancelTime() {
        return cancelTime;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * when the key was absent.
     */
    public Integer getCarCount() {
        return CarCount;
    }

    public String getCity() {
        return city;
    }

    public String getCompressi() {
        return Compressi;
    }

    public String getDate() {
        return date;
    }

    public String getFogheSangin() {
        return FogheSangin;
    }

    public String getForAnother() {
        return forAnother;
    }

    public String getFreeGoodCode() {
        return FreeGoodCode;
    }

    public String getFreeGoodID() {
        return freeGoodID;
    }

    public String getFreeGoodReservedDescripion() {
        return freeGoodReservedDescripion;
    }

    public String getFreeGoodReservedStatus() {
        return freeGoodReservedStatus;
    }

    public String getGood() {
        return good;
    }

    public String getGoodDescription() {
        return goodDescription;
    }

    /**
     * Returned as a String, so an id like "007" keeps its leading zeros, which a numeric type
     * would drop.
     */
    public String getId() {
        return id;
    }

    public String getJambo() {
        return Jambo;
    }

    public String getJoft() {
        return Joft;
    }

    public String getKafi() {
        return Kafi;
    }

    public String getKafiKeshoee() {
        return KafiKeshoee;
    }

    public String getKamarShekan() {
        return KamarShekan;
    }

    public String getKamyoonet() {
        return Kamyoonet;
    }

    public String getKhavar() {
        return Khavar;
    }

    public String getLoaderTime() {
        return loaderTime;
    }

    public String getLoaderType() {
        return loaderType;
    }

    public String getLoadingDate() {
        return loadingDate;
    }

    public String getLoadingDateTime() {
        return loadingDateTime;
    }

    public String getMazdaKafi() {
        return MazdaKafi;
    }

    public String getMazdaVanet() {
        return MazdaVanet;
    }

    public String getMosaghafChadori() {
        return MosaghafChadori;
    }

    public String getMosaghafFelezi() {
        return MosaghafFelezi;
    }

    public String getMotorSikletBar() {
        return MotorSikletBar;
    }

    public String getNeysanVanet() {
        return NeysanVanet;
    }

    public String getNeysanYakhchali() {
        return NeysanYakhchali;
    }

    public String getNohsadoYazdah() {
        return NohsadoYazdah;
    }

    public String getOtaghDar() {
        return OtaghDar;
    }

    public String getPackingName() {
        return PackingName;
    }

    public String getPeykanKafi() {
        return PeykanKafi;
    }

    public String getPeykanPraidArisan() {
        return PeykanPraidArisan;
    }

    public String getPrice() {
        return price;
    }

    public String getReferenceID() {
        return referenceID;
    }

    public String getReferenceMelliCode() {
        return referenceMelliCode;
    }

    public String getReferenceName() {
        return referenceName;
    }

    public String getReservedCount() {
        return reservedCount;
    }

    public String getReservedMelliCode() {
        return reservedMelliCode;
    }

    public String getReservedMobile() {
        return reservedMobile;
    }

    public String getReservedName() {
        return reservedName;
    }

    /**
     * Returns 0 when the JSON had no ResourceType or a null one.
     */
    public int getResourceType() {
        return ResourceType;
    }

    public String getSavariKesh() {
        return SavariKesh;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public String getState() {
        return state;
    }

    public String getSubmitDateTime() {
        return submitDateTime;
    }

    public String getTak() {
        return Tak;
    }

    public String getTargetCity() {
        return targetCity;
    }

    public String getTargetState() {
        return targetState;
    }

    public String getTereily() {
        return Tereily;
    }

    public String getTime() {
        return time;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getTunker() {
        return Tunker;
    }

    public String getType() {
        return type;
    }

    public String getVanet() {
        return Vanet;
    }

    public String getWage() {
        return wage;
    }

    public String getWeight() {
        return weight;
    }

    public String getYakhchalDar() {
        return YakhchalDar;
    }

    /**
     * Setters only assign; none trims, parses or rejects null, so a value set here is returned
     * unchanged by the matching getter.
     */
    public void setAcceptedStatus(String acceptedStatus) {
        this.acceptedStatus = acceptedStatus;
    }

    /**
     * No this. is needed because the parameter baghalDar differs in case from the field BaghalDar,
     * and Java names are case-sensitive, so nothing is shadowed; the same holds for every setter
     * of a capitalized field.
     */
    public void setBaghalDar(String baghalDar) {
        BaghalDar = baghalDar;
    }

    /**
     * Accepts any Object, so a caller can store a type Gson would not produce, for example an
     * Integer where parsing yields a Double.
     */
    public void setBarnamehNumber(Object barnamehNumber) {
        this.barnamehNumber = barnamehNumber;
    }

    public void setBarnamehSeri(Object barnamehSeri) {
        this.barnamehSeri = barnamehSeri;
    }

    public void setBlockedPrice(String blockedPrice) {
        this.blockedPrice = blockedPrice;
    }

    public void setBonker(String bonker) {
        Bonker = bonker;
    }

    public void setBuzhi(String buzhi) {
        Buzhi = buzhi;
    }

    public void setCancelDate(Object cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setCancelDescription(Object cancelDescription) {
        this.cancelDescription = cancelDescription;
    }

    public void setCancelOperator(Object cancelOperator) {
        this.cancelOperator = cancelOperator;
    }

    public void setCancelTime(Object cancelTime) {
        this.cancelTime = cancelTime;
    }

    /**
     * Accepts null, which puts CarCount back in the same state as a missing key.
     */
    public void setCarCount(Integer carCount) {
        CarCount = carCount;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompressi(String compressi) {
        Compressi = compressi;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFogheSangin(String fogheSangin) {
        FogheSangin = fogheSangin;
    }

    public void setForAnother(String forAnother) {
        this.forAnother = forAnother;
    }

    public void setFreeGoodCode(String freeGoodCode) {
        FreeGoodCode = freeGoodCode;
    }

    public void setFreeGoodID(String freeGoodID) {
        this.freeGoodID = freeGoodID;
    }

    public void setFreeGoodReservedDescripion(String freeGoodReservedDescripion) {
        this.freeGoodReservedDescripion = freeGoodReservedDescripion;
    }

    public void setFreeGoodReservedStatus(String freeGoodReservedStatus) {
        this.freeGoodReservedStatus = freeGoodReservedStatus;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public void setGoodDescription(String goodDescription) {
        this.goodDescription = goodDescription;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJambo(String jambo) {
        Jambo = jambo;
    }

    public void setJoft(String joft) {
        Joft = joft;
    }

    public void setKafi(String kafi) {
        Kafi = kafi;
    }

    public void setKafiKeshoee(String kafiKeshoee) {
        KafiKeshoee = kafiKeshoee;
    }

    public void setKamarShekan(String kamarShekan) {
        KamarShekan = kamarShekan;
    }

    public void setKamyoonet(String kamyoonet) {
        Kamyoonet = kamyoonet;
    }

    public void setKhavar(String khavar) {
        Khavar = khavar;
    }

    public void setLoaderTime(String loaderTime) {
        this.loaderTime = loaderTime;
    }

    public void setLoaderType(String loaderType) {
        this.loaderType = loaderType;
    }

    public void setLoadingDate(String loadingDate) {
        this.loadingDate = loadingDate;
    }

    public void setLoadingDateTime(String loadingDateTime) {
        this.loadingDateTime = loadingDateTime;
    }

    public void setMazdaKafi(String mazdaKafi) {
        MazdaKafi = mazdaKafi;
    }

    public void setMazdaVanet(String mazdaVanet) {
        MazdaVanet = mazdaVanet;
    }

    public void setMosaghafChadori(String mosaghafChadori) {
        MosaghafChadori = mosaghafChadori;
    }

    public void setMosaghafFelezi(String mosaghafFelezi) {
        MosaghafFelezi = mosaghafFelezi;
    }

    public void setMotorSikletBar(String motorSikletBar) {
        MotorSikletBar = motorSikletBar;
    }

    public void setNeysanVanet(String neysanVanet) {
        NeysanVanet = neysanVanet;
    }

    public void setNeysanYakhchali(String neysanYakhchali) {
        NeysanYakhchali = neysanYakhchali;
    }

    public void setNohsadoYazdah(String nohsadoYazdah) {
        NohsadoYazdah = nohsadoYazdah;
    }

    public void setOtaghDar(String otaghDar) {
        OtaghDar = otaghDar;
    }

    public void setPackingName(String packingName) {
        PackingName = packingName;
    }

    public void setPeykanKafi(String peykanKafi) {
        PeykanKafi = peykanKafi;
    }

    public void setPeykanPraidArisan(String peykanPraidArisan) {
        PeykanPraidArisan = peykanPraidArisan;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setReferenceID(String referenceID) {
        this.referenceID = referenceID;
    }

    public void setReferenceMelliCode(String referenceMelliCode) {
        this.referenceMelliCode = referenceMelliCode;
    }

    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }

    public void setReservedCount(String reservedCount) {
        this.reservedCount = reservedCount;
    }

    public void setReservedMelliCode(String reservedMelliCode) {
        this.reservedMelliCode = reservedMelliCode;
    }

    public void setReservedMobile(String reservedMobile) {
        this.reservedMobile = reservedMobile;
    }

    public void setReservedName(String reservedName) {
        this.reservedName = reservedName;
    }

    /**
     * Takes a primitive int, so it cannot clear the field; passing 0 makes it look the same as a
     * never-read value.
     */
    public void setResourceType(int resourceType) {
        ResourceType = resourceType;
    }

    public void setSavariKesh(String savariKesh) {
        SavariKesh = savariKesh;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubmitDateTime(String submitDateTime) {
        this.submitDateTime = submitDateTime;
    }

    public void setTak(String tak) {
        Tak = tak;
    }

    public void setTargetCity(String targetCity) {
        this.targetCity = targetCity;
    }

    public void setTargetState(String targetState) {
        this.targetState = targetState;
    }

    public void setTereily(String tereily) {
        Tereily = tereily;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public void setTunker(String tunker) {
        Tunker = tunker;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVanet(String vanet) {
        Vanet = vanet;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setYakhchalDar(String yakhchalDar) {
        YakhchalDar = yakhchalDar;
    }
}
