/*
 * A reply type that adds no field of its own to BaseData.
 */
package com.fendatro.sdk.model;

public class AccountUpResult extends BaseData {
}
