package model;

import java.io.Serializable;

/**
 * A model made from a server reply: the reply's code and text beside what was converted, and the
 * path of the JSON that it was read from, when it came from one.
 */
public class BaseModel implements Serializable {
    public String code;
    public String info;
    public String jsonPath;

    public BaseModel() {
    }

    public BaseModel(String jsonPath) {
        this.jsonPath = jsonPath;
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
