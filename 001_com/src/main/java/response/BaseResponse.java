package response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The frame of the ring and music servers' replies: a result code ("000000" when it went well)
 * and its text.
 */
public class BaseResponse implements Serializable {
    @SerializedName("code")
    public String code;
    @SerializedName("info")
    public String info;

    public BaseResponse() {
    }

    /** A reply made from its code alone. */
    public BaseResponse(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
