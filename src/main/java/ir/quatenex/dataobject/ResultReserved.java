/*
 * Wraps a Gson-parsed reply in which Response holds a nested ResponseReserved object next to an
 * Integer Status.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultReserved {

    @SerializedName("Status")
    @Expose
    private Integer Status;
    /**
     * The explicit null equals the default, so an absent Response key leaves this null.
     */
    @SerializedName("Response")
    @Expose
    private ResponseReserved Response = null;

    public ResponseReserved getResponse() {
        return Response;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setResponse(ResponseReserved response) {
        Response = response;
    }

    public void setStatus(Integer status) {
        Status = status;
    }
}
