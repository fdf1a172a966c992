/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.fendatro.sdk.model;

public class ExtensionBean {
}
