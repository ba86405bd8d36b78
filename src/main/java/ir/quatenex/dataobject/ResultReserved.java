package ir.quatenex.dataobject;

import unnamed.ox;
import unnamed.u51;

public class ResultReserved {

    @u51("Status")
    @ox
    private Integer Status;
    /**
     * Response is a ResponseReserved object here, unlike ResultReserve where it is an Integer. The
     * null initializer matches the default.
     */
    @u51("Response")
    @ox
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
