/*
 * Ends playback on completion by calling WavePlayer.stopMediaPlayer, which releases the player and
 * unblocks its polling wait.
 */
package com.drateto.function.audio;

import android.media.MediaPlayer;

class CompletionHandler implements MediaPlayer.OnCompletionListener {
	CompletionHandler(WavePlayer container) {
		this.container = container;
	}
	final WavePlayer container;


	@Override
	public void onCompletion(MediaPlayer mp) {
		container.stopMediaPlayer();
	}

}
