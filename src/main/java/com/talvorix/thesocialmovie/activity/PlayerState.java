package com.talvorix.thesocialmovie.activity;

/**
 * Indicate the player status
 * 
 */
enum PlayerState {
	/**
	 * State that value initialization
	 */
	PLAYER_IDLE,
	/**
	 * State that has set the resource file to play, but has not finished play
	 * in advance
	 */
	PLAYER_PREPARING,
	/**
	 * State that preparation is finished, you can begin broadcast
	 */
	PLAYER_PREPARED
}
