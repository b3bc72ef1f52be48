/*
 * Calls the bank-rate fragment's callback.onCancel; the response handler posts it after each parse
 * attempt.
 */
package com.drateto.function;

class RefreshRunnable implements Runnable {
    final ExchangeRateResponseCallback owner;

    RefreshRunnable(ExchangeRateResponseCallback qb) {
        this.owner = qb;
    }

    @Override
    public void run() {
        this.owner.owner.callback.onCancel();
    }
}
