/*
 * Maps a JSON object with keys "PriLID" and "PubLID" onto two Integer fields through Gson
 * annotations.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Msg {

    /**
     * Integer, so a missing key leaves the field null instead of 0.
     */
    @SerializedName("PriLID")
    @Expose
    private Integer priLID;

    @SerializedName("PubLID")
    @Expose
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
