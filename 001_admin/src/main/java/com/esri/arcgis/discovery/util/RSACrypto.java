/*
 * A public class with no fields, no declared constructors and no methods.
 */
package com.esri.arcgis.discovery.util;

public class RSACrypto {
}
