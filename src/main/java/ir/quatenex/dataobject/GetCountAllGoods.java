/*
 * Wraps a Status code and a nested ResponseGetCountAllGods object, mapped by Gson from the JSON
 * keys Status and Response; status is a boxed Integer, so it stays null when its key is absent.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCountAllGoods {
    @Expose
    @SerializedName("Response")
    private ResponseGetCountAllGods response;
    @Expose
    @SerializedName("Status")
    private Integer status;

    public ResponseGetCountAllGods getResponse() {
        return response;
    }

    public Integer getStatus() {
        return status;
    }

    public void setResponse(ResponseGetCountAllGods response) {
        this.response = response;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
