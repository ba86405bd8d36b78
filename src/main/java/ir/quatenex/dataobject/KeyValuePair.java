/*
 * Holds one selectable list entry that can be keyed by an int (id and title) or by a string
 * (stringID and stringTitle), plus optional extras set later through setters. Neither constructor
 * sets checked, desc, drawableId, key or value, so they keep their defaults until a setter runs.
 */
package ir.quatenex.dataobject;

public class KeyValuePair {


    /**
     * Int-keyed form: stringID and stringTitle stay null and Type stays -1, so -1 marks an entry
     * built this way unless setType is called.
     */
    public KeyValuePair(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * String-keyed form: id stays 0 and title stays null, so getTitle returns null here and
     * callers must read getStringTitle instead.
     */
    public KeyValuePair(String stringID, String stringTitle, int type) {
        this.stringID = stringID;
        this.stringTitle = stringTitle;
        this.Type = type;
    }

    /**
     * Returns the boxed value, which is null until setChecked runs; unboxing that null into a
     * boolean throws NullPointerException.
     */
    public Boolean isChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    private Boolean checked;
    private int id;
    private String title;
    private String desc;
    private int drawableId;
    private int Type = -1;
    private String stringID;


    public String getStringID() {
        return stringID;
    }

    public void setStringID(String stringID) {
        this.stringID = stringID;
    }

    public String getStringTitle() {
        return stringTitle;
    }

    public void setStringTitle(String stringTitle) {
        this.stringTitle = stringTitle;
    }

    private String stringTitle;


    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }



    /**
     * No setter exists, so id changes only through the int constructor.
     */
    public int getId() {
        return id;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    private int key;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private String value;
}
