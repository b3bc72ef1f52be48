/*
 * On a playback error, releases the player through WavePlayer; returning false makes MediaPlayer
 * also call the completion listener.
 */
package com.drateto.function.audio;

import android.media.MediaPlayer;

class ErrorHandler implements MediaPlayer.OnErrorListener {
	ErrorHandler(WavePlayer container) {
		this.container = container;
	}
	final WavePlayer container;


	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		container.stopMediaPlayer();
		return false;
	}
}
