package com.obsadex.fourteenth;

public final class BuildConfig {

	public final static boolean DEBUG = true;
	
} //end class
