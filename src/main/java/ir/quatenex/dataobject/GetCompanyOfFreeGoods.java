package ir.quatenex.dataobject;

import unnamed.Exposed;
import unnamed.RemoteName;

/**
 * Wrapper pairing a ResponseData payload with a text Status. Both stay null until set.
 */
public class GetCompanyOfFreeGoods{

    @Exposed
    @RemoteName("Response")
    private ResponseData response;

    @Exposed
    @RemoteName("Status")
    private String status;

    public ResponseData getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public void setResponse(ResponseData response) {
        this.response = response;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
