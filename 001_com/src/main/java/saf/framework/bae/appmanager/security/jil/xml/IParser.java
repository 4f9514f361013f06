/*
 * Contract for parsers: parse() returns an untyped result object and may throw any exception.
 */
package saf.framework.bae.appmanager.security.jil.xml;

public interface IParser {
    Object parse() throws Exception;
}
