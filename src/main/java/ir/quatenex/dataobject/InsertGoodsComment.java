/*
 * Holds the reply to a goods-comment insert: a Status code and a plain String Response, read from
 * the JSON keys Status and Response through Gson annotations.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertGoodsComment {

    @Expose
    @SerializedName("Response")
    private String response;
    @Expose
    @SerializedName("Status")
    private Integer status;

    public String getResponse() {
        return response;
    }

    public Integer getStatus() {
        return status;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
