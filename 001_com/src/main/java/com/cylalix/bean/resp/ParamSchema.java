package com.cylalix.bean.resp;

/**
 * A parameter of a light app or portal: a key and its value, as KeySchema holds them.
 */
public class ParamSchema extends KeySchema {

    private static final long serialVersionUID = 1L;
}
