package ir.quatenex.dataobject;

import unnamed.Exposed;
import unnamed.JsonKey;

/**
 * Same envelope keys as GetCountAllGoods, but "Response" is plain text here. "Status" is null when
 * absent.
 */
public class InsertGoodsComment {

    @Exposed
    @JsonKey("Response")
    private String response;
    @Exposed
    @JsonKey("Status")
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
