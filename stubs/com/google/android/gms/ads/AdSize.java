// Stand-in for the ad service's ad sizes, in dp; a width of -1 means the full available width.
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Fixed at 50 dp high in this stub; the real smart banner's height varies with the screen.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
