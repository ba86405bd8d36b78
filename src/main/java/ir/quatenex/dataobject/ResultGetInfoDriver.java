package ir.quatenex.dataobject;

import unnamed.ox;
import unnamed.u51;

/**
 * Status is an Integer here but a String in ResultGetOtpDriver. Both fields are null until set.
 */
public class ResultGetInfoDriver {

    @ox
    @u51("Response")
    private ResponseInfoDriver response;
    @ox
    @u51("Status")
    private Integer status;

    public ResponseInfoDriver getResponse() {
        return response;
    }

    public Integer getStatus() {
        return status;
    }

    public void setResponse(ResponseInfoDriver response) {
        this.response = response;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
