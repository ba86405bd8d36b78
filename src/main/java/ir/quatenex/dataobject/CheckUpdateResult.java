/*
 * Gson model for an update-check reply, with six keys mapped by SerializedName; the accessors are
 * named getMapp and getMappm while the keys stay "MAPP" and "MAPPM".
 */
package ir.quatenex.dataobject;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUpdateResult {
    @Expose
    @SerializedName("Info")
    private InfoUpdate Info;
    @Expose
    @SerializedName("MAPP")
    private List<Object> MAPP;
    @Expose
    @SerializedName("MAPPM")
    private String MAPPM;
    @Expose
    @SerializedName("Msg")
    private Msg Msg;
    /**
     * Response is a boxed Integer and Status a String, so either one is null when its key is
     * absent.
     */
    @Expose
    @SerializedName("Response")
    private Integer Response;
    @Expose
    @SerializedName("Status")
    private String Status;

    public InfoUpdate getInfo() {
        return Info;
    }

    public List<Object> getMapp() {
        return MAPP;
    }

    public String getMappm() {
        return MAPPM;
    }

    public Msg getMsg() {
        return Msg;
    }

    public Integer getResponse() {
        return Response;
    }

    public String getStatus() {
        return Status;
    }

    public void setInfo(InfoUpdate infoUpdate) {
        Info = infoUpdate;
    }

    public void setMapp(List<Object> list) {
        MAPP = list;
    }

    public void setMappm(String str) {
        MAPPM = str;
    }

    public void setMsg(Msg msg) {
        Msg = msg;
    }

    public void setResponse(Integer num) {
        Response = num;
    }

    public void setStatus(String str) {
        Status = str;
    }
}
