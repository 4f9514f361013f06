/*
 * A sort option held as a public pair of name and value strings.
 */
package com.cylalix.bean.hotgoods;

public class SortType {
    public String sortname;
    public String sortvalue;
}
