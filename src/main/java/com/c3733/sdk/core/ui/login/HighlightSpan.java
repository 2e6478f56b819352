/*
 * Text span that sets an absolute size like its superclass and also paints the covered text
 * orange; AccountSwitchView uses it for the promo block's button line.
 */
package com.c3733.sdk.core.ui.login;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

final class HighlightSpan extends AbsoluteSizeSpan {

	private AccountSwitchView owner;

	HighlightSpan(AccountSwitchView owner, int size) {
		super(size);
		this.owner = owner;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(0xffff6905);
	}
}
