/*
 * Hosts the payment flow in an activity whose content is a ViewStack over a centered frame, with a
 * PayCenterView web page as the root. startActivity passes the order URL and result URL as extras;
 * onCreate loads the order URL, or the pay center when that is blank, and finishes at once if
 * CoreApi holds no pay params. Secondary pages are pushed over the root, back pops them with scale
 * and fade animations, and back on the root closes the activity after querying the order. A WeChat
 * payment marks the activity pending so the next window focus triggers the same query.
 */
package com.c3733.sdk.core.ui.pay;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.api.SdkRequests;
import com.c3733.sdk.core.data.ActivityHolder;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DialogHelper;
import com.c3733.sdk.core.ui.pay.order.PayCenterView;
import com.c3733.sdk.core.ui.pay.order.PayDescView;
import com.c3733.sdk.core.ui.pay.order.PayTabsView;
import com.c3733.sdk.core.view.ViewStack;
import com.c3733.sdk.params.PayParams;

import java.util.HashMap;

public class PaymentActivity extends BaseActivity
{
    /**
     * Intent extra keys shared by startActivity and onCreate.
     */
    public static String URL = "url";
    public static String RESULT_URL = "result_url";

    private PayCenterView webController;

    public PayParams payParams;
    private boolean wechatPayPending = false;

    private FrameLayout rootLayout;
    private ViewStack viewSwitcher;
    private ViewGroup contentContainer;

    public static void startActivity(Context context, String orderUrl, String resultUrl)
    {
        // ChannelHelper receives the extras as a map keyed by URL and RESULT_URL.
        HashMap<String, String> data = new HashMap<>();
        data.put(URL, orderUrl);
        data.put(RESULT_URL, resultUrl);
        ChannelHelper.startActivity(context, PaymentActivity.class, data);
    }

    public void noticeWechatPay()
    {
        // Only the first focus gain after this call acts on it, since onWindowFocusChanged clears
        // the flag.
        wechatPayPending = true;
    }

    public void close()
    {
        // Defaults to querying the order, so a plain close reports the payment outcome rather than
        // just finishing.
        close(true);
    }

    /**
     * With show_query a loading message shows and the order is queried; PaymentCallback reports the
     * result and finishes the activity. Without it the activity just finishes.
     */
    public void close(boolean show_query)
    {
        if (!show_query)
        {
            finish();
            return;
        }

        DialogHelper.showMessage(getActivity(), "正在查询...");
        // PaymentCallback dismisses the loading message in every outcome, success or failure.
        SdkRequests.queryOrder(payParams, new PaymentCallback(this));
    }

    public void goBack()
    {
        // With a page above the root, the top page grows to 1.2x and fades out while the page
        // below grows from 0.8x to full size and fades in, each scale over 300 ms.
        if (viewSwitcher.hasPrevious())
        {
            AnimationSet outSet = new AnimationSet(true);
            outSet.addAnimation(SdkHelper.createScale(1.0F, 1.2F, 1.0F, 1.2F, 300L, false, 0, 1));
            outSet.addAnimation(SdkHelper.fadeOut());
            AnimationSet inSet = new AnimationSet(true);
            inSet.addAnimation(SdkHelper.createScale(0.8F, 1.0F, 0.8F, 1.0F, 300L, false, 0, 1));
            inSet.addAnimation(SdkHelper.fadeIn());
            viewSwitcher.pop(outSet, inSet);
        }
        else
        {
            // On the root page back goes through close(), which queries the order before
            // finishing.
            close();
        }
    }

    public void showPayHistory()
    {
        // Both history and explanation pages are built anew on each call and pushed with the pop
        // animations.
        viewSwitcher.push(new PayTabsView(this), SdkHelper.popOut(), SdkHelper.popIn());
    }

    public void showPayExplain()
    {
        viewSwitcher.push(new PayDescView(this), SdkHelper.popOut(), SdkHelper.popIn());
    }

    public void showView(View view)
    {
        viewSwitcher.push(view, SdkHelper.popOut(), SdkHelper.popIn());
    }

    @Override
    public void finish()
    {
        // onCreate may finish before the view stack exists
        if (viewSwitcher != null)
        {
            viewSwitcher.release();
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // On API level 26 the portrait lock is skipped and the orientation is left as is.
        if (Build.VERSION.SDK_INT != 26)
        {
            setPortrait();
        }

        payParams = CoreApi.getCoreApi().getParams();

        if (payParams == null)
        {
            // No pay params means no order to show or query, so the activity ends without building
            // any views.
            finish();
        }
        else
        {
            if (ActivityHolder.getInstance().canRebate())
            {
                // FLAG_SECURE keeps the window out of screenshots and non-secure displays when
                // canRebate reports true.
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            rootLayout = new FrameLayout(getActivity());
            setContentView(rootLayout);

            contentContainer = new FrameLayout(getActivity());
            contentContainer.setPadding(0, 0, 0, 0);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            params.gravity = Gravity.CENTER;
            rootLayout.addView(contentContainer, params);

            viewSwitcher = new ViewStack(contentContainer);
            webController = new PayCenterView(this);
            viewSwitcher.push(webController);

            String orderUrl = getActivity().getIntent().getStringExtra(URL);
            String resultUrl = getActivity().getIntent().getStringExtra(RESULT_URL);
            // The target is set before either load call starts.
            webController.setTargetUrl(resultUrl);

            // A blank or missing order URL loads the default pay center instead.
            if (SdkHelper.isBlank(orderUrl))
            {
                webController.loadPayCenter();
            }
            else
            {
                webController.loadUrl(orderUrl);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        View current = viewSwitcher.currentView();
        // The current page gets the key first; only if there is no page or it declines does back
        // fall through to goBack.
        if (current == null || !current.onKeyDown(keyCode, event))
        {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
            {
                goBack();
                return true;
            }

            return false;
        }

        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocused)
    {
        // Back from WeChat: the order is queried and the result reported.
        if (wechatPayPending && hasFocused)
        {
            wechatPayPending = false;
            close();
        }

        super.onWindowFocusChanged(hasFocused);
    }

    public void setPayParams(PayParams params)
    {
        // Replaces the params onCreate took from CoreApi; close uses whichever object is set when
        // it queries the order.
        payParams = params;
    }
}
