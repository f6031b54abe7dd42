/*
 * Exposes a single numeric application identifier as a compile-time constant.
 */
package br.com.syvivik.terco.model;

public class AppId {
	
	public static final int APP_ID = 4;
}
