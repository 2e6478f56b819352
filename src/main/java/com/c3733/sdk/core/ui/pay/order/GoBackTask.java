package com.c3733.sdk.core.ui.pay.order;

/**
 * Back on the pay centre: steps back in the page history, else leaves the page.
 */
final class GoBackTask implements Runnable {

	private PayCenterView owner;

	GoBackTask(PayCenterView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.webView.canGoBack())
			owner.webView.goBack();
		else
			owner.activity.goBack();
	}

}
