/*
 * Two chrome clients that drive a progress bar from WebView load progress. One serves
 * CustomerServiceView and also switches its back and feedback buttons; the other serves
 * WebLinkView.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

//显示网页加载进度，并且处理后退和问题反馈按钮的显示/隐藏
final class ProgressWebChromeClient extends ChooseImageWebChromeClient {

    private CustomerServiceView owner;

    ProgressWebChromeClient(CustomerServiceView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            owner.progressBar.setVisibility(View.GONE);

            //加载完毕时，要根据实际情况判断前进后退按钮是否显示
            if (owner.backCallback == null) { //当非子页回调时才返回此键的处理
                // Back appears only when the WebView has history, and feedback only when it has
                // none, so exactly one of the two is visible.
                owner.backButton.setVisibility(owner.webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                owner.feedbackButton.setVisibility(owner.webView.canGoBack() ? View.INVISIBLE : View.VISIBLE);
            }

        } else {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.progressBar.setProgress(newProgress);
        }
    }
}

final class LinkProgressChromeClient extends WebChromeClient {

	private WebLinkView owner;

	LinkProgressChromeClient(WebLinkView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// At 100 the bar is hidden; any lower value shows it with that progress.
		if (newProgress == 100) {
			owner.progressBar.setVisibility(View.GONE);
		} else {
			owner.progressBar.setProgress(newProgress);
			owner.progressBar.setVisibility(View.VISIBLE);
		}
	}

}
