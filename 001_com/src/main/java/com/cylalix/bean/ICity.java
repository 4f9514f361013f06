/*
 * Empty marker interface in the bean package; it declares no methods.
 */
package com.cylalix.bean;

public interface ICity {
}
