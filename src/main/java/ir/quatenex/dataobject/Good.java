/*
 * Holds one freight listing as a mutable bean: origin and target city, state and map position,
 * bidding, loading and submit times as text, the posting company, a long run of pass-through
 * String fields, and prices. Almost every member is a plain getter or setter over its own field,
 * with no validation or cross-field checks. The three price setters also refresh a display string
 * through AppState.formatPrice, so the formatted text stays in step only when prices go through
 * them. setRemainMiliSec reads BiddingDate and AddedTime, so both must be set before it is called,
 * and getOrigin, getDestination and getPath build display labels from the name fields.
 */
package ir.quatenex.dataobject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.AppState;
import unnamed.PersianDate;

public class Good {

    /**
     * Origin location: the names feed getOrigin and getPath, while the codes and coordinates are
     * only stored and returned.
     */
    private long CityCode;
    private String StateName;
    private int StateCode;
    private String CityName;
    /**
     * The target fields mirror the origin ones, except that TargetZoom is a String while the
     * origin Zoom is an int, so code reading both must convert one of them.
     */
    private long TargetCityCode;
    private String TargetCityName;
    private String TargetStateName;
    private int TargetStateCode;
    private String TargetZoom;
    private double TargetLatitude;
    private double TargetLongitude;
    private String GoodDescription;
    private int Zoom;
    private double Latitude;
    private double Longitude;
    private int CarCount;
    private String GoodType;
    private long GoodID;
    private long HoursID;
    /**
     * SubmitDateTime, AddedTime and the other date and time fields are raw text; in this class
     * only BiddingDate and AddedTime are ever parsed, in setRemainMiliSec, and nothing joins
     * LoadingDate with LoadingTime or SubmitDate with SubmitTime.
     */
    private String SubmitDateTime;
    private String AddedTime;
    private String BiddingDate;
    private String BiddingTime;
    /**
     * StartBiddingTimestamp and EndBiddingTimestamp are Strings too, so no ordering between them
     * is checked.
     */
    private String StartBiddingTimestamp;
    private String EndBiddingTimestamp;
    private String LoadingDate;
    private String LoadingTime;
    private String LengthTime;
    private String CompanyName;
    private String CompanyAddress;
    /**
     * The String fields from FogheSangin through Buzhi, and Tunker below, are stored and returned
     * unchanged; this class never reads them, so their format is set entirely by whoever fills
     * them.
     */
    private String FogheSangin;
    private String PeykanKafi;
    private String PeykanPraidArisan;
    private String MazdaKafi;
    private String MazdaVanet;
    private String NeysanYakhchali;
    private String NeysanVanet;
    private String KamarShekan;
    private String Khavar;
    private String MosaghafChadori;
    private String MosaghafFelezi;
    private String YakhchalDar;
    private String Kamyoonet;
    private String Kafi;
    private String Vanet;
    private String Jambo;
    private String BaghalDar;
    private String OtaghDar;
    private String Joft;
    private String Tak;
    private String Tereily;
    private String NohsadoYazdah;
    private String Bonker;
    private String SavariKesh;
    private String MotorSikletBar;
    private String KafiKeshoee;
    private String Compressi;
    private String Buzhi;
    private int SalonID;
    private String SalonName;
    private String Tunker;
    /**
     * ID, GoodID, HoursID and FreeGoodCode are separate fields; nothing here ties them together or
     * requires any of them to be set.
     */
    private long ID;
    private String EndLoadingDate;
    private String EndLoadingTime;
    private String CompanyPhone;
    /**
     * TurnExpire and TurnResidual are independent: setting one never updates the other.
     */
    private boolean TurnExpire;
    private int TurnResidual;
    /**
     * TerminalID and TerminlName are stored as a pair with no check that the name belongs to the
     * id; the same holds for SalonID and SalonName.
     */
    private int TerminalID;
    private String TerminlName;
    private String FreeGoodCode;
    private String BillIssuePlace;
    private String PackingName;
    private String freeGoodReservedStatus;
    /**
     * MinPrice, Price and MyPrice each have a Formated twin below that their setters refresh;
     * assigning the long in any other way leaves the twin holding older text or null.
     */
    private long MinPrice;
    private long Price;
    private boolean Selected;
    private long MyPrice;
    /**
     * Priority, ResourceType and GoodStatus are primitive ints, so an unset value reads as 0 and
     * cannot be told apart from a real 0.
     */
    private int Priority;
    private int ResourceType;
    private int GoodStatus;
    /**
     * Weight, maxAmount and minAmount are floats with no range check, so nothing keeps minAmount
     * at or below maxAmount.
     */
    private float Weight;
    private String SubmitDate;
    private String SubmitTime;
    private float maxAmount;
    private float minAmount;
    /**
     * ShipmentType is a byte, so it holds only -128 to 127; a caller with an int must cast before
     * setShipmentType, and the cast wraps, e.g. 200 becomes -56.
     */
    private byte ShipmentType;
    private String acceptedStatus;
    /**
     * Formatted display copies of the three prices, written only by setFormatedPrice,
     * setFormatedMinPrice and setFormatedMyPrice; each stays null until its own setter or the
     * matching price setter runs.
     */
    private String FormatedMinPrice;
    private String FormatedMyPrice;
    private String FormatedPrice;
    /**
     * loadingDateTime has its own setter and is never derived from LoadingDate and LoadingTime.
     */
    private String loadingDateTime;
    /**
     * Filled only by setRemainMiliSec with an absolute epoch millisecond value, a point in time
     * rather than a countdown; it is 0 until that method succeeds. Remain below is a separate
     * float set only through setRemain.
     */
    private long RemainMiliSec;
    private float Remain;
    /**
     * Free text stored and returned as given; it is not built from the vehicle-named String fields
     * above.
     */
    private String VehicleText;

    /**
     * Stores the minimum price and regenerates FormatedMinPrice from it, so the two match after
     * this call; e.g. setMinPrice(1500000) leaves MinPrice at 1500000 and FormatedMinPrice at
     * whatever AppState.formatPrice returns for that number.
     */
    public void setMinPrice(long minPrice) {
        this.MinPrice = minPrice;
        setFormatedMinPrice(this.MinPrice);
    }

    /**
     * Same pairing for MyPrice and FormatedMyPrice; a later direct call to setFormatedMyPrice with
     * another value breaks that match.
     */
    public void setMyPrice(long myPrice) {
        this.MyPrice = myPrice;
        setFormatedMyPrice(this.MyPrice);
    }

    /**
     * Same pairing for Price, through the private setFormatedPrice, so unlike the other two
     * prices, FormatedPrice can only change together with Price.
     */
    public void setPrice(long price) {
        this.Price = price;
        setFormatedPrice(this.Price);
    }

    /**
     * Turns the Persian BiddingDate plus the AddedTime clock text into epoch milliseconds and
     * stores them in RemainMiliSec. Any ParseException is printed and swallowed, so a bad value
     * leaves RemainMiliSec unchanged and the caller gets no signal; a null AddedTime is appended
     * as the text null and also fails this way.
     */
    public void setRemainMiliSec() {
        try {
            // Converts the bidding date and combines it with the added time
            PersianDate persianDate = new PersianDate();
            // How a malformed or null BiddingDate is handled is up to PersianDate; only
            // ParseException is caught here, so anything else it throws leaves this method.
            persianDate.setPersianDate(getBiddingDate());

            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeZone(TimeZone.getDefault());
            // The pattern joins date and time with a colon, so getGregorianDate must yield
            // yyyy/MM/dd and AddedTime HH:mm:ss; e.g. 2020/03/15 and 14:30:00 become
            // 2020/03/15:14:30:00. The formatter reads that text in the device's default time
            // zone, so the same listing gives different millis on devices set to different zones.
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy/MM/dd:HH:mm:ss");
            mCalendar.setTime(mFormat.parse(persianDate.getGregorianDate() + ":" + getAddedTime()));

            this.RemainMiliSec = mCalendar.getTimeInMillis();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whatever AppState.formatPrice returns, including for zero or negative prices, is stored as
     * is.
     */
    private void setFormatedPrice(long price) {
        FormatedPrice = AppState.formatPrice(price);
    }

    public String getAcceptedStatus() {
        return acceptedStatus;
    }

    public String getAddedTime() {
        return AddedTime;
    }

    public String getBaghalDar() {
        return BaghalDar;
    }

    public String getBiddingDate() {
        return BiddingDate;
    }

    public String getBiddingTime() {
        return BiddingTime;
    }

    public String getBillIssuePlace() {
        return BillIssuePlace;
    }

    public String getBonker() {
        return Bonker;
    }

    public String getBuzhi() {
        return Buzhi;
    }

    public int getCarCount() {
        return CarCount;
    }

    public long getCityCode() {
        return CityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyPhone() {
        return CompanyPhone;
    }

    public String getCompressi() {
        return Compressi;
    }

    /**
     * Builds the target label as city, then state in spaced parentheses, e.g. CityB and StateB
     * give CityB ( StateB ); a missing name shows as the text null rather than failing.
     */
    public String getDestination() {
        return getTargetCityName() + " ( " + getTargetStateName() + " )";
    }

    public String getEndBiddingTimestamp() {
        return EndBiddingTimestamp;
    }

    public String getEndLoadingDate() {
        return EndLoadingDate;
    }

    public String getEndLoadingTime() {
        return EndLoadingTime;
    }

    public String getFogheSangin() {
        return FogheSangin;
    }

    public String getFormatedMinPrice() {
        return FormatedMinPrice;
    }

    public String getFormatedMyPrice() {
        return FormatedMyPrice;
    }

    public String getFormatedPrice() {
        return FormatedPrice;
    }

    public String getFreeGoodCode() {
        return FreeGoodCode;
    }

    public String getFreeGoodReservedStatus() {
        return freeGoodReservedStatus;
    }

    public String getGoodDescription() {
        return GoodDescription;
    }

    public long getGoodID() {
        return GoodID;
    }

    public int getGoodStatus() {
        return GoodStatus;
    }

    public String getGoodType() {
        return GoodType;
    }

    public long getHoursID() {
        return HoursID;
    }

    public long getID() {
        return ID;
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

    public double getLatitude() {
        return Latitude;
    }

    public String getLengthTime() {
        return LengthTime;
    }

    public String getLoadingDate() {
        return LoadingDate;
    }

    public String getLoadingDateTime() {
        return loadingDateTime;
    }

    public String getLoadingTime() {
        return LoadingTime;
    }

    public double getLongitude() {
        return Longitude;
    }

    public float getMaxAmount() {
        return maxAmount;
    }

    public String getMazdaKafi() {
        return MazdaKafi;
    }

    public String getMazdaVanet() {
        return MazdaVanet;
    }

    public float getMinAmount() {
        return minAmount;
    }

    public long getMinPrice() {
        return MinPrice;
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

    public long getMyPrice() {
        return MyPrice;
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

    /**
     * Origin label in the same shape as getDestination, built from CityName and StateName.
     */
    public String getOrigin() {
        return getCityName() + " ( " + getStateName() + " )";
    }

    public String getOtaghDar() {
        return OtaghDar;
    }

    public String getPackingName() {
        return PackingName;
    }

    /**
     * Puts state before city on each side, the reverse of getOrigin and getDestination, and reads
     * the fields directly rather than through the getters: StateA, CityA, StateB, CityB give
     * StateA CityA - StateB CityB.
     */
    public String getPath() {
        return StateName + " " + CityName + " - " + TargetStateName + " " + TargetCityName;
    }

    public String getPeykanKafi() {
        return PeykanKafi;
    }

    public String getPeykanPraidArisan() {
        return PeykanPraidArisan;
    }

    public long getPrice() {
        return Price;
    }

    public int getPriority() {
        return Priority;
    }

    public float getRemain() {
        return Remain;
    }

    public long getRemainMiliSec() {
        return RemainMiliSec;
    }

    public int getResourceType() {
        return ResourceType;
    }

    public int getSalonID() {
        return SalonID;
    }

    public String getSalonName() {
        return SalonName;
    }

    public String getSavariKesh() {
        return SavariKesh;
    }

    public byte getShipmentType() {
        return ShipmentType;
    }

    public String getStartBiddingTimestamp() {
        return StartBiddingTimestamp;
    }

    public int getStateCode() {
        return StateCode;
    }

    public String getStateName() {
        return StateName;
    }

    public String getSubmitDate() {
        return SubmitDate;
    }

    public String getSubmitDateTime() {
        return SubmitDateTime;
    }

    public String getSubmitTime() {
        return SubmitTime;
    }

    public String getTak() {
        return Tak;
    }

    public long getTargetCityCode() {
        return TargetCityCode;
    }

    public String getTargetCityName() {
        return TargetCityName;
    }

    public double getTargetLatitude() {
        return TargetLatitude;
    }

    public double getTargetLongitude() {
        return TargetLongitude;
    }

    public int getTargetStateCode() {
        return TargetStateCode;
    }

    public String getTargetStateName() {
        return TargetStateName;
    }

    public String getTargetZoom() {
        return TargetZoom;
    }

    public String getTereily() {
        return Tereily;
    }

    public int getTerminalID() {
        return TerminalID;
    }

    public String getTerminlName() {
        return TerminlName;
    }

    public String getTunker() {
        return Tunker;
    }

    public int getTurnResidual() {
        return TurnResidual;
    }

    public String getVanet() {
        return Vanet;
    }

    public String getVehicleText() {
        return VehicleText;
    }

    public float getWeight() {
        return Weight;
    }

    public String getYakhchalDar() {
        return YakhchalDar;
    }

    public int getZoom() {
        return Zoom;
    }

    public boolean isSelected() {
        return Selected;
    }

    public boolean isTurnExpire() {
        return TurnExpire;
    }

    public void setAcceptedStatus(String acceptedStatus) {
        this.acceptedStatus = acceptedStatus;
    }

    public void setAddedTime(String addedTime) {
        this.AddedTime = addedTime;
    }

    public void setBaghalDar(String baghalDar) {
        this.BaghalDar = baghalDar;
    }

    public void setBiddingDate(String biddingDate) {
        this.BiddingDate = biddingDate;
    }

    public void setBiddingTime(String biddingTime) {
        this.BiddingTime = biddingTime;
    }

    public void setBillIssuePlace(String billIssuePlace) {
        this.BillIssuePlace = billIssuePlace;
    }

    public void setBonker(String bonker) {
        this.Bonker = bonker;
    }

    public void setBuzhi(String buzhi) {
        this.Buzhi = buzhi;
    }

    public void setCarCount(int carCount) {
        this.CarCount = carCount;
    }

    public void setCityCode(long cityCode) {
        this.CityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.CityName = cityName;
    }

    public void setCompanyAddress(String companyAddress) {
        this.CompanyAddress = companyAddress;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public void setCompanyPhone(String companyPhone) {
        this.CompanyPhone = companyPhone;
    }

    public void setCompressi(String compressi) {
        this.Compressi = compressi;
    }

    public void setEndBiddingTimestamp(String endBiddingTimestamp) {
        this.EndBiddingTimestamp = endBiddingTimestamp;
    }

    public void setEndLoadingDate(String endLoadingDate) {
        this.EndLoadingDate = endLoadingDate;
    }

    public void setEndLoadingTime(String endLoadingTime) {
        this.EndLoadingTime = endLoadingTime;
    }

    public void setFogheSangin(String fogheSangin) {
        this.FogheSangin = fogheSangin;
    }

    /**
     * Public, unlike setFormatedPrice, so it can store text that no longer matches MinPrice; it
     * does not change MinPrice itself.
     */
    public void setFormatedMinPrice(long price) {
        FormatedMinPrice = AppState.formatPrice(price);
    }

    /**
     * Likewise formats any given value into FormatedMyPrice without changing MyPrice.
     */
    public void setFormatedMyPrice(long price) {
        FormatedMyPrice = AppState.formatPrice(price);
    }

    public void setFreeGoodCode(String freeGoodCode) {
        this.FreeGoodCode = freeGoodCode;
    }

    public void setFreeGoodReservedStatus(String freeGoodReservedStatus) {
        this.freeGoodReservedStatus = freeGoodReservedStatus;
    }

    public void setGoodDescription(String goodDescription) {
        this.GoodDescription = goodDescription;
    }

    public void setGoodID(long goodID) {
        this.GoodID = goodID;
    }

    public void setGoodStatus(int goodStatus) {
        this.GoodStatus = goodStatus;
    }

    public void setGoodType(String goodType) {
        this.GoodType = goodType;
    }

    public void setHoursID(long hoursID) {
        this.HoursID = hoursID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setJambo(String jambo) {
        this.Jambo = jambo;
    }

    public void setJoft(String joft) {
        this.Joft = joft;
    }

    public void setKafi(String kafi) {
        this.Kafi = kafi;
    }

    public void setKafiKeshoee(String kafiKeshoee) {
        this.KafiKeshoee = kafiKeshoee;
    }

    public void setKamarShekan(String kamarShekan) {
        this.KamarShekan = kamarShekan;
    }

    public void setKamyoonet(String kamyoonet) {
        this.Kamyoonet = kamyoonet;
    }

    public void setKhavar(String khavar) {
        this.Khavar = khavar;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public void setLengthTime(String lengthTime) {
        this.LengthTime = lengthTime;
    }

    public void setLoadingDate(String loadingDate) {
        this.LoadingDate = loadingDate;
    }

    public void setLoadingDateTime(String loadingDateTime) { this.loadingDateTime = loadingDateTime; }

    public void setLoadingTime(String loadingTime) {
        this.LoadingTime = loadingTime;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public void setMaxAmount(float maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMazdaKafi(String mazdaKafi) {
        this.MazdaKafi = mazdaKafi;
    }

    public void setMazdaVanet(String mazdaVanet) {
        this.MazdaVanet = mazdaVanet;
    }

    public void setMinAmount(float minAmount) {
        this.minAmount = minAmount;
    }

    public void setMosaghafChadori(String mosaghafChadori) {
        this.MosaghafChadori = mosaghafChadori;
    }

    public void setMosaghafFelezi(String mosaghafFelezi) {
        this.MosaghafFelezi = mosaghafFelezi;
    }

    public void setMotorSikletBar(String motorSikletBar) {
        this.MotorSikletBar = motorSikletBar;
    }

    public void setNeysanVanet(String neysanVanet) {
        this.NeysanVanet = neysanVanet;
    }

    public void setNeysanYakhchali(String neysanYakhchali) {
        this.NeysanYakhchali = neysanYakhchali;
    }

    public void setNohsadoYazdah(String nohsadoYazdah) {
        this.NohsadoYazdah = nohsadoYazdah;
    }

    public void setOtaghDar(String otaghDar) {
        this.OtaghDar = otaghDar;
    }

    public void setPackingName(String packingName) {
        this.PackingName = packingName;
    }

    public void setPeykanKafi(String peykanKafi) {
        this.PeykanKafi = peykanKafi;
    }

    public void setPeykanPraidArisan(String peykanPraidArisan) {
        this.PeykanPraidArisan = peykanPraidArisan;
    }

    public void setPriority(int priority) {
        this.Priority = priority;
    }

    public void setRemain(float remain) {
        Remain = remain;
    }

    public void setResourceType(int resourceType) {
        this.ResourceType = resourceType;
    }

    public void setSalonID(int salonID) {
        this.SalonID = salonID;
    }

    public void setSalonName(String salonName) {
        this.SalonName = salonName;
    }

    public void setSavariKesh(String savariKesh) {
        this.SavariKesh = savariKesh;
    }

    public void setSelected(boolean selected) {
        this.Selected = selected;
    }

    public void setShipmentType(byte shipmentType) {
        ShipmentType = shipmentType;
    }

    public void setStartBiddingTimestamp(String startBiddingTimestamp) {
        this.StartBiddingTimestamp = startBiddingTimestamp;
    }

    public void setStateCode(int stateCode) {
        this.StateCode = stateCode;
    }

    public void setStateName(String stateName) {
        this.StateName = stateName;
    }

    public void setSubmitDate(String submitDate) {
        this.SubmitDate = submitDate;
    }

    public void setSubmitDateTime(String submitDateTime) {
        this.SubmitDateTime = submitDateTime;
    }

    public void setSubmitTime(String submitTime) {
        this.SubmitTime = submitTime;
    }

    public void setTak(String tak) {
        this.Tak = tak;
    }

    public void setTargetCityCode(long targetCityCode) {
        this.TargetCityCode = targetCityCode;
    }

    public void setTargetCityName(String targetCityName) {
        this.TargetCityName = targetCityName;
    }

    public void setTargetLatitude(double targetLatitude) {
        this.TargetLatitude = targetLatitude;
    }

    public void setTargetLongitude(double targetLongitude) {
        this.TargetLongitude = targetLongitude;
    }

    public void setTargetStateCode(int targetStateCode) {
        TargetStateCode = targetStateCode;
    }

    public void setTargetStateName(String targetStateName) {
        TargetStateName = targetStateName;
    }

    public void setTargetZoom(String targetZoom) {
        TargetZoom = targetZoom;
    }

    public void setTereily(String tereily) {
        Tereily = tereily;
    }

    public void setTerminalID(int terminalID) {
        this.TerminalID = terminalID;
    }

    public void setTerminlName(String terminlName) {
        this.TerminlName = terminlName;
    }

    public void setTunker(String tunker) {
        this.Tunker = tunker;
    }

    public void setTurnExpire(boolean turnExpire) {
        this.TurnExpire = turnExpire;
    }

    public void setTurnResidual(int turnResidual) {
        this.TurnResidual = turnResidual;
    }

    public void setVanet(String vanet) {
        this.Vanet = vanet;
    }

    public void setVehicleText(String vehicleText) {
        VehicleText = vehicleText;
    }

    public void setWeight(float weight) {
        Weight = weight;
    }

    public void setYakhchalDar(String yakhchalDar) {
        this.YakhchalDar = yakhchalDar;
    }

    public void setZoom(int zoom) {
        Zoom = zoom;
    }
}
