/*
 * Stand-in for AMap search's SuggestionCity (com.amap.api:search), whose served SDK needs AMap's
 * service. The stand-in search suggests no other cities; the type is only listed.
 */
package com.amap.api.services.core;

public class SuggestionCity {
}
