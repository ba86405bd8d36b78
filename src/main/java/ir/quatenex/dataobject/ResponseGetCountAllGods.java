package ir.quatenex.dataobject;

import unnamed.ox;
import unnamed.u51;

/**
 * Each count is a boxed Integer and is null when unset, so unboxing it for arithmetic then throws
 * NullPointerException. Time is also an Integer, and this class states no unit for it.
 */
public class ResponseGetCountAllGods {
    @u51("BiddingGoodsCount")
    @ox
    private Integer biddingGoodsCount;

    @u51("FreeGoodsCount")
    @ox
    private Integer freeGoodsCount;

    @u51("Time")
    @ox
    private Integer time;

    @u51("TurnGoodsCount")
    @ox
    private Integer turnGoodsCount;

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
