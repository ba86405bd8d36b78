/*
 * Carries filter values as plain fields. There is a list of target city codes, a single city code,
 * a weight range, a time, and free-text titles and names. A block of capitalized String fields
 * shares its names with fields in Datum. Each getter and setter touches one field with no checks,
 * so callers fill the object before passing it on and read it back unchanged.
 */
package ir.quatenex.dataobject;

import java.util.List;

public class FilterFreeGoods {

    /**
     * A list, unlike cityCode, so several target codes can be held at once; it is null until set.
     */
    private List<String> targetCityCode;
    private String cityCode;
    /**
     * Bounds kept as strings; nothing checks that both parse as numbers or that minWeight is not
     * above maxWeight, and comparing them as strings is lexicographic, so "90" ranks above "100".
     */
    private String minWeight;
    private String maxWeight;
    private String time;
    /**
     * Each of these capitalized String fields has a same-named field in Datum; they hold plain
     * strings, and nothing in this class gives any value a meaning or a default.
     */
    private String BaghalDar;
    private String Bonker;
    private String Buzhi;
    private String Compressi;
    private String FogheSangin;
    private String Jambo;
    private String Joft;
    private String Kafi;
    private String KafiKeshoee;
    private String KamarShekan;
    private String Kamyoonet;
    private String Khavar;
    private String MosaghafChadori;
    private String MosaghafFelezi;
    private String MotorSikletBar;
    private String NohsadoYazdah;
    private String OtaghDar;
    private String SavariKesh;
    private String Tak;
    private String Tereily;
    private String Tunker;
    private String Vanet;
    private String YakhchalDar;
    /**
     * titleLoaderType and titleCapacity are free text beside the coded fields; nothing here keeps
     * them consistent with any code.
     */
    private String titleLoaderType;
    private String titleCapacity;
    /**
     * cityName and targetCityName are single strings, while targetCityCode is a list; nothing here
     * pairs each code with a name.
     */
    private String cityName;
    private String targetCityName;

    public String getBaghalDar() {
        return BaghalDar;
    }

    public String getBonker() {
        return Bonker;
    }

    public String getBuzhi() {
        return Buzhi;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCompressi() {
        return Compressi;
    }

    public String getFogheSangin() {
        return FogheSangin;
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

    public String getMaxWeight() {
        return maxWeight;
    }

    public String getMinWeight() {
        return minWeight;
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

    public String getNohsadoYazdah() {
        return NohsadoYazdah;
    }

    public String getOtaghDar() {
        return OtaghDar;
    }

    public String getSavariKesh() {
        return SavariKesh;
    }

    public String getTak() {
        return Tak;
    }

    /**
     * Returns the stored list itself, so edits a caller makes to it change this object's filter
     * too.
     */
    public List<String> getTargetCityCode() {
        return targetCityCode;
    }

    public String getTargetCityName() {
        return targetCityName;
    }

    public String getTereily() {
        return Tereily;
    }

    public String getTime() {
        return time;
    }

    public String getTitleCapacity() {
        return titleCapacity;
    }

    public String getTitleLoaderType() {
        return titleLoaderType;
    }

    public String getTunker() {
        return Tunker;
    }

    public String getVanet() {
        return Vanet;
    }

    public String getYakhchalDar() {
        return YakhchalDar;
    }

    /**
     * Capitalized fields are assigned without this. because the lowercase parameter names differ
     * in case, and Java treats them as distinct.
     */
    public void setBaghalDar(String baghalDar) {
        BaghalDar = baghalDar;
    }

    public void setBonker(String bonker) {
        Bonker = bonker;
    }

    public void setBuzhi(String buzhi) {
        Buzhi = buzhi;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompressi(String compressi) {
        Compressi = compressi;
    }

    public void setFogheSangin(String fogheSangin) {
        FogheSangin = fogheSangin;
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

    public void setMaxWeight(String maxWeight) {
        this.maxWeight = maxWeight;
    }

    public void setMinWeight(String minWeight) {
        this.minWeight = minWeight;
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

    public void setNohsadoYazdah(String nohsadoYazdah) {
        NohsadoYazdah = nohsadoYazdah;
    }

    public void setOtaghDar(String otaghDar) {
        OtaghDar = otaghDar;
    }

    public void setSavariKesh(String savariKesh) {
        SavariKesh = savariKesh;
    }

    public void setTak(String tak) {
        Tak = tak;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show through
     * getTargetCityCode; passing null clears it.
     */
    public void setTargetCityCode(List<String> targetCityCode) {
        this.targetCityCode = targetCityCode;
    }

    public void setTargetCityName(String targetCityName) {
        this.targetCityName = targetCityName;
    }

    public void setTereily(String tereily) {
        Tereily = tereily;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitleCapacity(String titleCapacity) {
        this.titleCapacity = titleCapacity;
    }

    public void setTitleLoaderType(String titleLoaderType) {
        this.titleLoaderType = titleLoaderType;
    }

    public void setTunker(String tunker) {
        Tunker = tunker;
    }

    public void setVanet(String vanet) {
        Vanet = vanet;
    }

    public void setYakhchalDar(String yakhchalDar) {
        YakhchalDar = yakhchalDar;
    }


}
