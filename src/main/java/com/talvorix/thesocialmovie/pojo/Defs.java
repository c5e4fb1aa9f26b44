/*
 * Holds three string constants: the uid parameter key and two devdiv scheme strings.
 */
package com.talvorix.thesocialmovie.pojo;

public class Defs {

	public static final String PARAM_UID = "uid";
	public static final String MENTIONS_SCHEMA = "devdiv://sina_profile";
	public static final String TRENDS_SCHEMA = "devdiv://sina_profile1";

}
