/*
 * Holds a pl_type and pl_code pair as private strings, set by the constructor and changeable
 * through setters; with no checks, null or empty values pass straight through.
 */
package com.cylalix.bean.body;

public class ParamlistBody {

    private String pl_type;
    private String pl_code;

    public ParamlistBody(String pl_type, String pl_code) {
        this.pl_type = pl_type;
        this.pl_code = pl_code;
    }

    public void setPl_type(String pl_type) {
        this.pl_type = pl_type;
    }

    public void setPl_code(String pl_code) {
        this.pl_code = pl_code;
    }

    public String getPl_type() {
        return pl_type;
    }

    public String getPl_code() {
        return pl_code;
    }

}
