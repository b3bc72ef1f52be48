package com.drateto.function;

class PostRunnable implements Runnable {
	final TimerToggleListener owner;
	PostRunnable(TimerToggleListener self){
		owner=self;
	}
	@Override
	public void run() {
		// Hides the progress of the fragment reached through the listener's owner.
		owner.owner.callback.onCancel();
	}

	
}
