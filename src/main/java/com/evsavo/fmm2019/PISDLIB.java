package com.evsavo.fmm2019;

/**
 * Static entry points into the native engine (libgame.so).
 */
public class PISDLIB
{
  // registers a store product and its display price with the engine
  public static native void PISDRegisterSaleProduct(String price, String sku);

  // tells the engine the device's locale name, e.g. "fr_FR"
  public static native void PISDSetAndroidLanguage(String language_name);
}
