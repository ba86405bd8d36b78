/*
 * A mutable record of optional String and Integer values, each stored as given with no parsing or
 * validation. Beside its generic fields it carries waybill request data. Sender and receiver
 * parties, a second driver, and cargo and insurance details have fields of their own. The first
 * driver, the vehicle, the loader type, the cargo value and the price are read through
 * request-named methods that return generic fields. Each such pair shares one storage slot, so
 * writing through either name changes what the other returns: after setGroup("A"),
 * getDriverFirstName() returns "A".
 */
package unnamed;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null. The Integer
 * fields are boxed, so unboxing an unset one into an int throws NullPointerException.
 */
public class ProductRecord {
    /**
     * Several of these fields back both their own accessors and the request-named accessors
     * further down: group, brand, model, remark, subtitle, extra, extraInfo, level, version, title
     * and tag. Renaming or retyping one of them changes both views.
     */
    private String label;
    private String region;
    private String address;
    private String subtitle;
    private String phone;
    private String source;
    /**
     * Boxed, so it reads null rather than 0 until set. getLoaderTypeId returns this same field, so
     * setLevel is how the loader type id is stored.
     */
    private Integer level;
    private String status;
    private String owner;
    /**
     * Also returned by getLoaderTypeName, so setVersion stores the loader type name.
     */
    private String version;
    private String language;
    private String sku;
    private String summary;
    private String link;
    private String publisher;
    private String zone;
    private String alias;
    private String thumbnail;
    /**
     * Read back as the first driver's first name by getDriverFirstName.
     */
    private String group;
    private String extraInfo;
    /**
     * Shared with getCargoValue and setCargoValue, so setTitle and setCargoValue overwrite each
     * other.
     */
    private String title;
    private String extra;
    private String author;
    private String hint;
    private String category;
    private String imageUrl;
    private String brand;
    private String model;
    private String remark;
    private String color;
    /**
     * Shared with getPrice and setPrice: setTag("12") makes getPrice() return "12", and a later
     * setPrice replaces the tag.
     */
    private String tag;
    private String description;
    private String origin;
    private Integer size;
    private String weight;
    private String supplier;
    private Integer stock;
    private Integer quantity;
    private String barcode;
    private Integer score;
    private String note;

    public String getLabel() { return label; }
    public void setSummary(String v) { this.summary = v; }
    public String getAddress() { return address; }
    public void setPublisher(String v) { this.publisher = v; }
    /**
     * Declared among the accessors rather than with the fields above, but it is still ordinary
     * instance state, null until setUnit runs.
     */
    private String unit;
    public void setUnit(String v) { this.unit = v; }
    private Integer count;
    public Integer getCount() { return count; }
    public String getPhone() { return phone; }
    public void setAuthor(String v) { this.author = v; }
    public String getRegion() { return region; }
    public void setLanguage(String v) { this.language = v; }
    private Integer rating;
    public Integer getRating() { return rating; }
    private Integer year;
    public void setYear(Integer v) { this.year = v; }
    public String getSummary() { return summary; }
    public void setLink(String v) { this.link = v; }
    /**
     * The offered price is kept as typed in tag (OrderFormFragment normalises it there before sending).
     */
    private Integer price;
    /**
     * Returns the tag field as a String rather than the Integer price field, so getPrice and
     * getTag always return the same value.
     */
    public String getPrice() { return tag; }
    /**
     * The value stored here is also what getSmartCardNumber returns.
     */
    public void setSubtitle(String v) { this.subtitle = v; }
    public String getPublisher() { return publisher; }
    public void setStatus(String v) { this.status = v; }
    public String getUnit() { return unit; }
    public void setAlias(String v) { this.alias = v; }
    public String getAuthor() { return author; }
    public void setSku(String v) { this.sku = v; }
    public String getLanguage() { return language; }
    /**
     * Also sets the loader type id read by getLoaderTypeId.
     */
    public void setLevel(Integer v) { this.level = v; }
    public Integer getYear() { return year; }
    public void setVersion(String v) { this.version = v; }
    public String getLink() { return link; }
    public String getSubtitle() { return subtitle; }
    public String getStatus() { return status; }
    public String getAlias() { return alias; }
    public String getSku() { return sku; }
    public Integer getLevel() { return level; }
    public String getVersion() { return version; }
    /**
     * Also replaces the cargo value returned by getCargoValue.
     */
    public void setTitle(String v) { this.title = v; }
    public void setImageUrl(String v) { this.imageUrl = v; }
    /**
     * setGroup, setBrand, setModel and setRemark store the first driver's first name, last name,
     * national code and mobile, as read back by the getDriver methods below.
     */
    public void setGroup(String v) { this.group = v; }
    public void setBrand(String v) { this.brand = v; }
    public void setZone(String v) { this.zone = v; }
    public void setModel(String v) { this.model = v; }
    public String getTitle() { return title; }
    public void setSource(String v) { this.source = v; }
    public String getImageUrl() { return imageUrl; }
    public void setCategory(String v) { this.category = v; }
    public String getGroup() { return group; }
    public void setRemark(String v) { this.remark = v; }
    public String getBrand() { return brand; }
    public void setColor(String v) { this.color = v; }
    public String getZone() { return zone; }
    /**
     * Also changes what getPrice returns, because both read tag.
     */
    public void setTag(String v) { this.tag = v; }
    public String getModel() { return model; }
    public void setDescription(String v) { this.description = v; }
    public String getSource() { return source; }
    public void setOrigin(String v) { this.origin = v; }
    public String getCategory() { return category; }
    public void setSize(Integer v) { this.size = v; }
    public String getRemark() { return remark; }
    public void setWeight(String v) { this.weight = v; }
    public String getColor() { return color; }
    public void setSupplier(String v) { this.supplier = v; }
    public String getTag() { return tag; }
    public void setStock(Integer v) { this.stock = v; }
    public String getDescription() { return description; }
    public void setQuantity(Integer v) { this.quantity = v; }
    public String getOrigin() { return origin; }
    public void setBarcode(String v) { this.barcode = v; }
    public Integer getSize() { return size; }
    /**
     * Sets the plate number read by getPlateNumber; setExtraInfo below does the same for the plate
     * serial.
     */
    public void setExtra(String v) { this.extra = v; }
    public String getWeight() { return weight; }
    public void setExtraInfo(String v) { this.extraInfo = v; }
    public String getSupplier() { return supplier; }
    public void setThumbnail(String v) { this.thumbnail = v; }
    public Integer getStock() { return stock; }
    public void setScore(Integer v) { this.score = v; }
    public Integer getQuantity() { return quantity; }
    public void setHint(String v) { this.hint = v; }
    public String getBarcode() { return barcode; }
    public void setOwner(String v) { this.owner = v; }
    public String getExtra() { return extra; }
    public void setNote(String v) { this.note = v; }
    public String getExtraInfo() { return extraInfo; }
    public void setLabel(String v) { this.label = v; }
    public String getThumbnail() { return thumbnail; }
    public void setAddress(String v) { this.address = v; }
    public Integer getScore() { return score; }
    public void setCount(Integer v) { this.count = v; }
    public String getHint() { return hint; }
    public void setPhone(String v) { this.phone = v; }
    public String getOwner() { return owner; }
    public void setRegion(String v) { this.region = v; }
    public String getNote() { return note; }
    public void setRating(Integer v) { this.rating = v; }

    // The waybill request's names (OrderFormFragment and the section forms). The person form
    // (ProfileFormFragment) fills the first driver and the vehicle form the vehicle under the record's
    // older names; the cargo value is kept in title, which OrderFormFragment normalises before sending.
    public String getDriverFirstName() { return group; }
    public String getDriverLastName() { return brand; }
    public String getDriverNationalCode() { return model; }
    public String getDriverMobile() { return remark; }
    /**
     * Smart card number, plate number and plate serial come from subtitle, extra and extraInfo.
     * They are set through setSubtitle, setExtra and setExtraInfo.
     */
    public String getSmartCardNumber() { return subtitle; }
    public String getPlateNumber() { return extra; }
    public String getPlateSerial() { return extraInfo; }
    /**
     * Returns null when setLevel was never called, and unboxing that result to int throws
     * NullPointerException.
     */
    public Integer getLoaderTypeId() { return level; }
    public String getLoaderTypeName() { return version; }
    /**
     * This pair reads and writes title, so it is interchangeable with getTitle and setTitle.
     */
    public String getCargoValue() { return title; }
    public void setCargoValue(String v) { this.title = v; }
    /**
     * Writes tag rather than the Integer price field, so a value set here is what getPrice and
     * getTag return.
     */
    public void setPrice(String v) { this.tag = v; }

    /**
     * Request fields with storage of their own, unlike the aliases above. Each one starts null and
     * is changed only by its own setter.
     */
    private Integer requesterId;
    private Integer requesterType;
    private String senderName;
    private String senderNationalCode;
    private String senderPostalCode;
    private String senderAddress;
    /**
     * City and province are each held as both an id and a name, and the setters write them
     * independently, so nothing here keeps an id and its name in step.
     */
    private Integer senderCityId;
    private String senderCityName;
    private Integer senderProvinceId;
    private String senderProvinceName;
    private String senderPhone;
    private String senderMobile;
    private String receiverName;
    private String receiverNationalCode;
    private String receiverPostalCode;
    private String receiverAddress;
    private Integer receiverCityId;
    private String receiverCityName;
    private Integer receiverProvinceId;
    private String receiverProvinceName;
    private String receiverMobile;
    private String secondDriverNationalCode;
    private String secondDriverFirstName;
    private String secondDriverLastName;
    private String secondDriverMobile;
    private Integer cargoTypeId;
    private String cargoTypeName;
    /**
     * Count, weight and dimensions are Strings kept exactly as entered. No numeric parsing happens
     * here, unlike quantity and stock, which are Integer.
     */
    private String cargoCount;
    private String cargoWeight;
    private String cargoDimensions;
    private Integer packagingId;
    private Integer insuranceType;
    private String cargoDescription;
    private String insuranceCost;
    private String vehicleCapacity;

    /**
     * Requester id and type have getters only, and nothing in this class assigns them, so on a
     * freshly constructed record both read null.
     */
    public Integer getRequesterId() { return requesterId; }
    public Integer getRequesterType() { return requesterType; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String v) { this.senderName = v; }
    public String getSenderNationalCode() { return senderNationalCode; }
    public void setSenderNationalCode(String v) { this.senderNationalCode = v; }
    public String getSenderPostalCode() { return senderPostalCode; }
    public void setSenderPostalCode(String v) { this.senderPostalCode = v; }
    public String getSenderAddress() { return senderAddress; }
    public void setSenderAddress(String v) { this.senderAddress = v; }
    public Integer getSenderCityId() { return senderCityId; }
    public void setSenderCityId(Integer v) { this.senderCityId = v; }
    public String getSenderCityName() { return senderCityName; }
    public void setSenderCityName(String v) { this.senderCityName = v; }
    public Integer getSenderProvinceId() { return senderProvinceId; }
    public void setSenderProvinceId(Integer v) { this.senderProvinceId = v; }
    public String getSenderProvinceName() { return senderProvinceName; }
    public void setSenderProvinceName(String v) { this.senderProvinceName = v; }
    public String getSenderPhone() { return senderPhone; }
    public void setSenderPhone(String v) { this.senderPhone = v; }
    public String getSenderMobile() { return senderMobile; }
    public void setSenderMobile(String v) { this.senderMobile = v; }
    public String getReceiverName() { return receiverName; }
    public void setReceiverName(String v) { this.receiverName = v; }
    public String getReceiverNationalCode() { return receiverNationalCode; }
    public void setReceiverNationalCode(String v) { this.receiverNationalCode = v; }
    public String getReceiverPostalCode() { return receiverPostalCode; }
    public void setReceiverPostalCode(String v) { this.receiverPostalCode = v; }
    public String getReceiverAddress() { return receiverAddress; }
    public void setReceiverAddress(String v) { this.receiverAddress = v; }
    public Integer getReceiverCityId() { return receiverCityId; }
    public void setReceiverCityId(Integer v) { this.receiverCityId = v; }
    public String getReceiverCityName() { return receiverCityName; }
    public void setReceiverCityName(String v) { this.receiverCityName = v; }
    public Integer getReceiverProvinceId() { return receiverProvinceId; }
    public void setReceiverProvinceId(Integer v) { this.receiverProvinceId = v; }
    public String getReceiverProvinceName() { return receiverProvinceName; }
    public void setReceiverProvinceName(String v) { this.receiverProvinceName = v; }
    public String getReceiverMobile() { return receiverMobile; }
    public void setReceiverMobile(String v) { this.receiverMobile = v; }
    /**
     * The second driver has fields and setters of its own, while the first driver's values live in
     * the generic fields read by the getDriver methods above.
     */
    public String getSecondDriverNationalCode() { return secondDriverNationalCode; }
    public void setSecondDriverNationalCode(String v) { this.secondDriverNationalCode = v; }
    public String getSecondDriverFirstName() { return secondDriverFirstName; }
    public void setSecondDriverFirstName(String v) { this.secondDriverFirstName = v; }
    public String getSecondDriverLastName() { return secondDriverLastName; }
    public void setSecondDriverLastName(String v) { this.secondDriverLastName = v; }
    public String getSecondDriverMobile() { return secondDriverMobile; }
    public void setSecondDriverMobile(String v) { this.secondDriverMobile = v; }
    public Integer getCargoTypeId() { return cargoTypeId; }
    public void setCargoTypeId(Integer v) { this.cargoTypeId = v; }
    public String getCargoTypeName() { return cargoTypeName; }
    public void setCargoTypeName(String v) { this.cargoTypeName = v; }
    public String getCargoCount() { return cargoCount; }
    public void setCargoCount(String v) { this.cargoCount = v; }
    public String getCargoWeight() { return cargoWeight; }
    public void setCargoWeight(String v) { this.cargoWeight = v; }
    public String getCargoDimensions() { return cargoDimensions; }
    public void setCargoDimensions(String v) { this.cargoDimensions = v; }
    public Integer getPackagingId() { return packagingId; }
    public void setPackagingId(Integer v) { this.packagingId = v; }
    /**
     * Getter only, like the requester fields. insuranceCost beside it can be set through this
     * class, but insuranceType cannot.
     */
    public Integer getInsuranceType() { return insuranceType; }
    public String getCargoDescription() { return cargoDescription; }
    public void setCargoDescription(String v) { this.cargoDescription = v; }
    public String getInsuranceCost() { return insuranceCost; }
    public void setInsuranceCost(String v) { this.insuranceCost = v; }
    /**
     * Also getter only; nothing in this class assigns vehicleCapacity, so it reads null on a new
     * record.
     */
    public String getVehicleCapacity() { return vehicleCapacity; }
}
