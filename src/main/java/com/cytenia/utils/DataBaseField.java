/*
 * Field-name strings packageid, packagename and flag, each equal to its constant's name.
 */
package com.cytenia.utils;

public class DataBaseField {
public static final String packageid="packageid";
public static final String packagename="packagename";
public static final String flag="flag";
}
