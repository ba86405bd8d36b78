package unnamed;

/**
 * Mutable holder with no validation: every field starts null, and setters store values as given.
 * Equality is identity, since equals and hashCode are not overridden.
 */
public class ProductRecord {
    private String label;
    private String region;
    private String address;
    private String subtitle;
    private String phone;
    private String source;
    /**
     * Integer fields are boxed, so their getters can return null. Unboxing one into an int before
     * it is set throws NullPointerException.
     */
    private Integer level;
    private String status;
    private String owner;
    private String version;
    private String language;
    private String sku;
    private String summary;
    private String link;
    private String publisher;
    private String zone;
    private String alias;
    private String thumbnail;
    private String group;
    private String extraInfo;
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
    private String tag;
    private String description;
    private String origin;
    private Integer size;
    /**
     * weight is a String, unlike the numeric size, stock and quantity fields, so it is not parsed
     * or range-checked here.
     */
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
     * Fields declared among the accessors behave like the ones above. Position in the class body
     * does not change initialization, and they also start null.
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
     * price has a getter here but no setter, so code in this class never assigns it.
     */
    private Integer price;
    public Integer getPrice() { return price; }
    public void setSubtitle(String v) { this.subtitle = v; }
    public String getPublisher() { return publisher; }
    public void setStatus(String v) { this.status = v; }
    public String getUnit() { return unit; }
    public void setAlias(String v) { this.alias = v; }
    public String getAuthor() { return author; }
    public void setSku(String v) { this.sku = v; }
    public String getLanguage() { return language; }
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
    public void setTitle(String v) { this.title = v; }
    public void setImageUrl(String v) { this.imageUrl = v; }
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
    /**
     * Setters accept null and empty strings alike. Callers that need a value present must check it
     * themselves.
     */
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
    /**
     * No setter copies or trims its argument; the object keeps whatever reference it was given.
     */
    public void setRating(Integer v) { this.rating = v; }
}
