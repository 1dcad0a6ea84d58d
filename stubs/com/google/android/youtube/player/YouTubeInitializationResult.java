// Stand-in for the player service's reasons why a player could not be set up.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
	INTERNAL_ERROR, SERVICE_DISABLED
}
