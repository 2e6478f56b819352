package com.c3733.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.listener.PaymentInfo;
import com.c3733.sdk.params.PayParams;

/** A game as it uses the SDK: init and login on create, a "Pay 0.01" and a "Logout" button, exit on back. */
public class ExampleGame extends Activity implements OnInitListener, OnLoginListener, OnPaymentListener, OnExitListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(button("Pay 0.01", v -> pay()));
        content.addView(button("Logout", v -> logout()));
        setContentView(content);
        GameSDK.defaultSDK().init(this, this);
        GameSDK.defaultSDK().login(this, this);
    }

    private Button button(String text, View.OnClickListener onClick) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(onClick);
        return b;
    }

    public void pay() {
        PayParams params = new PayParams();
        params.amount = 0.01;
        GameSDK.defaultSDK().pay(this, params, this);
    }

    public void logout() {
        GameSDK.defaultSDK().logout();
        System.out.println("game: logged out");
    }

    @Override
    public void onBackPressed() {
        GameSDK.defaultSDK().exit(this, this);
    }

    public void initSuccess() { System.out.println("game: initSuccess"); }
    public void initFailure(String msg) { System.out.println("game: initFailure " + msg); }
    public void loginSuccess(LoginCallback cb) { System.out.println("game: loginSuccess mem_id=" + cb.mem_id + " user_token=" + cb.user_token); }
    public void loginCancel() { System.out.println("game: loginCancel"); }
    public void paySuccess(PaymentInfo info) { System.out.println("game: paySuccess " + info.amount + " " + info.msg); }
    public void payError(String msg) { System.out.println("game: payError " + msg); }
    public void payCancel() { System.out.println("game: payCancel"); }
    public void onExit() { System.out.println("game: onExit"); finish(); }
    public void onBackGame() { System.out.println("game: onBackGame"); }
}
