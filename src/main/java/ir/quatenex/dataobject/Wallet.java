/*
 * Holds one wallet transaction record and keeps a display string of its amount alongside the raw
 * long value. setAmount stores the number and then calls setFormattedAmount. That method sets a
 * shared English-locale DecimalFormat to the pattern #,### and formats the amount with comma
 * grouping. Both static fields refer to one formatter object, shared by every Wallet instance.
 */
package ir.quatenex.dataobject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Wallet {
    private long Amount;
    private String Date;
    private String Description;
    private long ID;
    private long ReferenceID;
    private int Status;
    private String Time;
    private Boolean TransactionType;
    private int Type;
    private String Where;
    /**
     * The cast below succeeds because getNumberInstance returns a DecimalFormat for this locale,
     * so nf and decimalFormat are the same object.
     */
    private static final NumberFormat nf = NumberFormat.getNumberInstance(Locale.ENGLISH);
    private static final DecimalFormat decimalFormat = (DecimalFormat) nf;
    private String FormattedAmount;

    public long getAmount() {
        return this.Amount;
    }

    public String getDate() {
        return this.Date;
    }

    public String getDescription() {
        return this.Description;
    }

    /**
     * This is null until setAmount or setFormattedAmount has run.
     */
    public String getFormattedAmount() {
        return this.FormattedAmount;
    }

    public long getID() {
        return this.ID;
    }

    public long getReferenceID() {
        return this.ReferenceID;
    }

    public int getStatus() {
        return this.Status;
    }

    public String getTime() {
        return this.Time;
    }

    public Boolean getTransactionType() {
        return this.TransactionType;
    }

    public int getType() {
        return this.Type;
    }

    public String getWhere() {
        return this.Where;
    }

    /**
     * Updates both values. For example, 1234567 becomes the text 1,234,567, and -1500 becomes
     * -1,500.
     */
    public void setAmount(long amount) {
        this.Amount = amount;
        setFormattedAmount(amount);
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * Reapplies the pattern on every call and writes only FormattedAmount. Calling it directly can
     * therefore leave FormattedAmount describing a number other than Amount.
     */
    public void setFormattedAmount(long amount) {
        decimalFormat.applyPattern("#,###");
        this.FormattedAmount = decimalFormat.format(amount);
    }

    public void setID(long iD) {
        this.ID = iD;
    }

    public void setReferenceID(long referenceID) {
        this.ReferenceID = referenceID;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public void setTransactionType(Boolean transactionType) {
        this.TransactionType = transactionType;
    }

    public void setType(int type) {
        this.Type = type;
    }

    public void setWhere(String where) {
        this.Where = where;
    }

}
