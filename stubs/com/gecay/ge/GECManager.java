package com.gecay.ge;

/**
 * Stand-in for the ad SDK com.gecay.ge, which can't be had here. No ad is ever showing, so the back key
 * always goes to the activities' own handling.
 */
public class GECManager {

	/** Whether an ad is showing and should take the back key: never. */
	public static boolean inspect() {
		return false;
	}

	/** Lets a showing ad handle the back key; with none showing it handles nothing. */
	public static boolean onBackPress() {
		return false;
	}
}
