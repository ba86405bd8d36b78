package ir.quatenex.dataobject;

import unnamed.ox;
import unnamed.u51;

/**
 * Both IDs are boxed Integers and stay null until they are set.
 */
public class Msg {

    @u51("PriLID")
    @ox
    private Integer priLID;

    @u51("PubLID")
    @ox
    private Integer pubLID;

    public Integer getPriLID() {
        return priLID;
    }

    public Integer getPubLID() {
        return pubLID;
    }

    public void setPriLID(Integer priLID) {
        this.priLID = priLID;
    }

    public void setPubLID(Integer pubLID) {
        this.pubLID = pubLID;
    }

}
