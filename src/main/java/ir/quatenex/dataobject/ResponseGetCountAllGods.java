/*
 * Maps a JSON object of goods counts (bidding, free and turn) plus a Time value onto Integer
 * fields through Gson annotations.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseGetCountAllGods {
    /**
     * Integer fields stay null when their key is missing, so unboxing a getter result into int
     * throws NullPointerException.
     */
    @SerializedName("BiddingGoodsCount")
    @Expose
    private Integer biddingGoodsCount;

    @SerializedName("FreeGoodsCount")
    @Expose
    private Integer freeGoodsCount;

    /**
     * Whole number only; a fractional JSON value here makes Gson fail to read it into Integer.
     */
    @SerializedName("Time")
    @Expose
    private Integer time;

    @SerializedName("TurnGoodsCount")
    @Expose
    private Integer turnGoodsCount;

    /**
     * Each getter returns its field directly, with no default substituted for null.
     */
    public Integer getBiddingGoodsCount() {
        return biddingGoodsCount;
    }

    public Integer getFreeGoodsCount() {
        return freeGoodsCount;
    }

    public Integer getTime() {
        return time;
    }

    public Integer getTurnGoodsCount() {
        return turnGoodsCount;
    }

    public void setBiddingGoodsCount(Integer biddingGoodsCount) {
        this.biddingGoodsCount = biddingGoodsCount;
    }

    public void setFreeGoodsCount(Integer freeGoodsCount) {
        this.freeGoodsCount = freeGoodsCount;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setTurnGoodsCount(Integer turnGoodsCount) {
        this.turnGoodsCount = turnGoodsCount;
    }
}
