/*
 * Debug settings screen for switching the server environment, sub-account id, log output and
 * recharge amount, and for showing build, device and SDK parameter info. buildViews creates the
 * controls, initData fills them from ServerConfig, UserConfig, SdkSettings and package data, and
 * bindListeners wires the buttons. Save writes the choices back into ServerConfig, EnvConfig,
 * UserConfig and SdkSettings, hides the keyboard and finishes the activity; the save-and-exit
 * button also calls ChannelHelper.exitApp. Values in the info text are links, and tapping one
 * copies it through CopyCallback. initData reads envGroup, apiUrlText and the inputs, so
 * buildViews must have run before it.
 */
package com.c3733.sdk.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.UserConfig;
import com.c3733.sdk.core.adapter.SdkHelper;
import com.c3733.sdk.core.account.EnvConfig;
import com.c3733.sdk.core.api.EnvType;
import com.c3733.sdk.core.api.ServerConfig;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.helper.TextSpanHelper;
import com.c3733.sdk.core.message.MessageManager;
import com.c3733.sdk.core.model.Account;
import com.c3733.sdk.core.view.BaseLinearView;
import com.c3733.sdk.core.view.ViewFactory;
import com.c3733.sdk.entity.Version;
import com.c3733.sdk.utils.PreferenceHelper;

public final class DebugPanelView extends BaseLinearView {
	/**
	 * The radio button ids 1111, 1112 and 1113 tie together this group's initial check in initData
	 * and the switch in submitSettings.
	 */
	private RadioGroup envGroup;
	/**
	 * Shows the current API URL; it is not focusable, so it cannot be edited.
	 */
	TextView apiUrlText;
	private Button saveButton, saveExitButton, disconnectButton;
	private TextView testButton;
	private EditText smallIdInput, addCountInput, rechargeInput;
	private CheckBox logCheckBox;
	private TextView infoText;
	/**
	 * Kept so submitSettings can hide the soft keyboard for this activity.
	 */
	private Activity activity;

	public DebugPanelView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void initData(Context context) {
		// The A check comes before the C check, so if both returned true the A button would be
		// chosen; neither means the first button, id 1111.
		if (ServerConfig.getInstance().isEnvA()) {
			envGroup.check(1113);
		} else if (ServerConfig.getInstance().isEnvC()) {
			envGroup.check(1112);
		} else {
			envGroup.check(1111);
		}
		apiUrlText.setText(ServerConfig.getInstance().getApiUrl());

		// new Handler() binds to the calling thread's looper, so TouTiaoCallback runs there about
		// 50 ms later.
		new Handler().postDelayed(new TouTiaoCallback(this), 50);
		 
		// Fills the hidden count field so that saving writes the current user count back unchanged
		// unless it is edited.
		addCountInput.setText(String.valueOf(SdkSettings.getUserCount()));
		 
		// Sets the box to the current log state before bindListeners attaches LogSwitchListener,
		// so this initial check does not trigger a save.
		logCheckBox.setChecked(SdkLog.enabled);

		StringBuilder sb = new StringBuilder();
		sb.append("SDK版本：").append(com.c3733.sdk.core.AppInfo.getInstance().versionName)
				.append("(").append(com.c3733.sdk.core.AppInfo.getInstance().versionCode)
				.append(")");
		// Values are joined with br tags because the whole string is parsed as HTML further down.
		sb.append("<br/>").append("core升级前版本：").append(PreferenceHelper.readInt(GameSDK.defaultSDK().getActivityContext(), "debug_data", "core_version_before_updated"));
		sb.append("<br/>").append("版本描述：").append(com.c3733.sdk.core.AppInfo.getInstance().describe);
		sb.append("<br/>").append("渠道：").append(AppInfo.current().channel);
		sb.append("<br/>").append("Cps渠道：").append(ChannelHelper.getCpsChannel());
		sb.append("<br/>").append("FROM：").append("3");
		sb.append("<br/>").append("游戏版本：");
		// If the package cannot be found, the stack trace is printed and the game version after
		// its label stays empty.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			sb.append(packageInfo.versionName).append("(").append(packageInfo.versionCode).append(")");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		sb.append("<br/>").append("编译版本：").append(context.getApplicationInfo().targetSdkVersion);
		sb.append("<br/>").append("机型：").append(Build.HARDWARE).append("(")
				.append(Build.MODEL).append(")");
		sb.append("<br/>").append("厂商：").append(Build.MANUFACTURER);
		sb.append("<br/>").append("序列号：").append(Build.SERIAL);
		String uuid = SdkSettings.getUuid();
		// imei is null when there are no SDK params, and StringBuilder then appends the four
		// characters null.
		String imei = CoreApi.getSDKParam() != null ? CoreApi.getSDKParam().device.imei : null;
		// Each value is also used as its own href, so a tap on the link can hand the value itself
		// to CopyCallback.
		sb.append("<br/>").append("uuid：").append("<a href=" + uuid + ">").append(uuid).append("</a>");
		sb.append("<br/>").append("imei：").append("<a href=" + imei + ">").append(imei);
		AppInfo sp = CoreApi.getSDKParam();
		// The parameter block is added only when SDK params exist.
		if (sp != null) {
			sb.append("</a>").append("<br/><br/>").append("参数：").append("<br/>")
					.append("appId:").append("<a href=" + sp.appId + ">").append(sp.appId).append("</a>").append("<br/>")
					.append("clientId:").append("<a href=" + sp.clientId + ">").append(sp.clientId).append("</a>").append("<br/>")
					.append("clientKey:").append("<a href=" + sp.clientKey + ">").append(sp.clientKey);
		} else {
			sb.append("</a>");
		}
		// The update-library block appears only when SdkSettings has an update Version; its
		// run-time values come from the debug_data preferences.
		Version sv = SdkSettings.getInstance().getUpdateLibVersion();
		if (sv != null) {
			sb.append("</a>").append("<br/><br/>").append("update lib:{")
					.append("<br/>").append("本次运行的update版本号:").append(PreferenceHelper.readInt(GameSDK.defaultSDK().getActivityContext(), "debug_data", "update_version(now)")).append("<br/>")
					.append("FROM:").append(PreferenceHelper.readString(GameSDK.defaultSDK().getActivityContext(), "debug_data", "update_from")).append("<br/>")
					.append("更新后update版本号:").append(sv.versionCode).append("<br/>")
					.append("versionName:").append(sv.versionName).append("<br/>")
					.append("describe:").append("<br/>").append(sv.describe)
					.append("<br/>").append("}");
		} else {
			sb.append("</a>");
		}
		// fromHtml builds the spans, and TextSpanHelper.applyLinkSpans then routes each anchor tap to CopyCallback.
		infoText.setText(Html.fromHtml(sb.toString()));
		TextSpanHelper.applyLinkSpans(infoText, new CopyCallback(DebugPanelView.this));
	}

	@Override
	protected void buildViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(Color.WHITE);
		int innerPadding = dpToPx(10.0F);

		// The ScrollView wraps everything, so the long info text can scroll on small screens.
		ScrollView scrollView = new ScrollView(context);
		addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout innerParent = new LinearLayout(context);
		innerParent.setOrientation(LinearLayout.VERTICAL);
		// Left and right padding is twice innerPadding, top and bottom once: 10 dp becomes 20 dp
		// at the sides.
		innerParent.setPadding(innerPadding << 1, innerPadding, innerPadding << 1, innerPadding);
		scrollView.addView(innerParent, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView label1 = ViewFactory.createTextView(context, "APP接口:", Color.BLACK, Gravity.CENTER, false, 16.0F);
		label1.setPadding(0, innerPadding, 0, innerPadding);
		innerParent.addView(label1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		envGroup = new RadioGroup(context);
		envGroup.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpRg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		innerParent.addView(envGroup, lpRg);

		RadioButton rb1 = new RadioButton(context);
		rb1.setTextColor(Color.BLACK);
		rb1.setPadding(0, innerPadding, 0, innerPadding);
		// Fixed ids instead of generated ones let initData and submitSettings refer to each button
		// by the same number.
		rb1.setId(1111);
		rb1.setText("正式环境");
		envGroup.addView(rb1);
		
		RadioButton rb2 = new RadioButton(context);
		rb2.setTextColor(Color.BLACK);
		rb2.setPadding(0, innerPadding, 0, innerPadding);
		rb2.setId(1112);
		rb2.setText("c环境");
		envGroup.addView(rb2);
		
		RadioButton rb3 = new RadioButton(context);
		rb3.setTextColor(Color.BLACK);
		rb3.setPadding(0, innerPadding, 0, innerPadding);
		rb3.setId(1113);
		rb3.setText("a环境");
		envGroup.addView(rb3);
		
		LinearLayout sLayout = new LinearLayout(context);
		sLayout.setOrientation(LinearLayout.HORIZONTAL);
		sLayout.setPadding(0, innerPadding, 0, innerPadding);
		innerParent.addView(sLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		apiUrlText = new TextView(context);
		apiUrlText.setFocusable(false);
		apiUrlText.setFocusableInTouchMode(false);
		apiUrlText.setTextColor(Color.BLACK);
		sLayout.addView(apiUrlText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		LinearLayout hl = new LinearLayout(context);
		hl.setGravity(Gravity.CENTER_VERTICAL);
		hl.setOrientation(LinearLayout.HORIZONTAL);
		innerParent.addView(hl, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		TextView idView = ViewFactory.createTextView(context, "小号Id：", Color.BLACK, 14.0f);
		hl.addView(idView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		smallIdInput = new EditText(context);
		smallIdInput.setHint("小号id");
		// Pre-filled here from UserConfig rather than in initData, so it holds the value as of
		// build time.
		smallIdInput.setText(UserConfig.getInstance().subAccountId);
		hl.addView(smallIdInput, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		logCheckBox = new CheckBox(context);
		logCheckBox.setText("显示Log");
		logCheckBox.setTextColor(Color.BLACK);
		logCheckBox.setPadding(0, innerPadding, 0, innerPadding);
		innerParent.addView(logCheckBox, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		addCountInput = new EditText(context);
		// Hidden from the user but still filled and read, so saving carries the user count
		// through.
		addCountInput.setVisibility(View.GONE);
		addCountInput.setHint("新增数量");
		// TYPE_CLASS_NUMBER limits the keyboard to digits, which keeps Integer.parseInt in
		// submitSettings from failing on letters.
		addCountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		innerParent.addView(addCountInput, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		LinearLayout hl2 = new LinearLayout(context);
		hl2.setGravity(Gravity.CENTER_VERTICAL);
		hl2.setOrientation(LinearLayout.HORIZONTAL);
		innerParent.addView(hl2, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView coinView = ViewFactory.createTextView(context, "充值金额：", Color.BLACK, 14.0f);
		hl2.addView(coinView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		rechargeInput = new EditText(context);
		rechargeInput.setHint("充值金额");
		rechargeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Shows scale through String.valueOf, so a double like 1.0 appears as "1.0".
		rechargeInput.setText(String.valueOf(UserConfig.getInstance().scale));
		hl2.addView(rechargeInput, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		saveButton = ViewFactory.createRedButton(context, "保存");
		saveButton.setTextColor(Color.WHITE);
		saveButton.setPadding(0, scaleTo750(30), 0, scaleTo750(30));
		LinearLayout.LayoutParams llpsb = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llpsb.topMargin = innerPadding;
		innerParent.addView(saveButton, llpsb);

		saveExitButton = ViewFactory.createRedButton(context, "保存并退出");
		saveExitButton.setTextColor(Color.WHITE);
		saveExitButton.setPadding(0, scaleTo750(30), 0, scaleTo750(30));
		LinearLayout.LayoutParams llpseb = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llpseb.topMargin = innerPadding;
		innerParent.addView(saveExitButton, llpseb);

		disconnectButton = ViewFactory.createRedButton(context, "海马云断开连接");
		disconnectButton.setTextColor(Color.WHITE);
		disconnectButton.setPadding(0, scaleTo750(30), 0, scaleTo750(30));
		LinearLayout.LayoutParams llpdb = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llpdb.topMargin = innerPadding;
		innerParent.addView(disconnectButton, llpdb);

		TextView idText = new TextView(context);
		// The Account is read once here; the row text and CopyIdListener keep this instance even
		// if the user changes later.
		Account uiInfo = CoreApi.getUserInfo();
		if (uiInfo != null) {
			if (uiInfo.binding != null) {
				idText.setText(uiInfo.binding.xhId);
			}
		}
		idText.setPadding(innerPadding, innerPadding, innerPadding, innerPadding);
		innerParent.addView(idText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Tapping the id row copies the id to the clipboard.
		idText.setOnClickListener(new CopyIdListener(DebugPanelView.this, uiInfo));

		infoText = new TextView(context);
		infoText.setLineSpacing(AppInfo.dpToPx(5), 1);
		infoText.setTextColor(Color.BLACK);
		infoText.setTextSize(12);
		// Padding five times innerPadding above and below sets the info block well apart from the
		// buttons.
		infoText.setPadding(0, innerPadding * 5, 0, innerPadding * 5);
		innerParent.addView(infoText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		testButton = ViewFactory.createRedButton(context, "测试");
		testButton.setTextColor(Color.WHITE);
		// The test button is built and wired but hidden.
		testButton.setVisibility(View.GONE);
		testButton.setPadding(0, scaleTo750(30), 0, scaleTo750(30));
		LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp1.topMargin = innerPadding;
		innerParent.addView(testButton, llp1);
	}

	@Override
	protected void bindListeners() {
		saveButton.setOnClickListener(this);
		saveExitButton.setOnClickListener(this);
		// The disconnect button is shown and wired only when SdkHelper.isEnvironmentMatch()
		// returns true; otherwise it is hidden and has no listener.
		if (SdkHelper.isEnvironmentMatch()) {
			disconnectButton.setVisibility(View.VISIBLE);
			disconnectButton.setOnClickListener(this);
		} else {
			disconnectButton.setVisibility(View.GONE);
		}
		testButton.setOnClickListener(this);
		// LogSwitchListener saves every change of the box straight away, separately from the Save
		// button.
		logCheckBox.setOnCheckedChangeListener(new LogSwitchListener(this));
	}

	/**
	 * Buttons are told apart by identity; a view that matches none of them is ignored.
	 */
	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			submitSettings();
		} else if (v == testButton) {
			
		} else if (v == saveExitButton) {
			// submitSettings ends by calling finishActivity, and exitApp runs only after that.
			submitSettings();
			ChannelHelper.exitApp();
		} else if (v == disconnectButton) {
			MessageManager.getInstance().disconnect();
		}
	}

	/**
	 * Writes the panel's values into the config singletons, persists the environment choice, then
	 * hides the keyboard and closes the screen.
	 */
	private void submitSettings() {
		// 1112 maps to EnvType.c and 1113 to EnvType.a; 1111, or no checked button (-1), falls to
		// default and sets a null env.
		switch (envGroup.getCheckedRadioButtonId()) {
		case 1112:
			ServerConfig.getInstance().setEnv(EnvType.c);
			break;
		case 1113:
			ServerConfig.getInstance().setEnv(EnvType.a);
			break;
		default:
			ServerConfig.getInstance().setEnv(null);
			break;
		}
		// Saved right after setEnv so the stored environment matches the chosen one.
		EnvConfig.getInstance().save(getContext());
		UserConfig.getInstance().subAccountId = smallIdInput.getText().toString();
		String addCountStr = addCountInput.getText().toString();
		// An empty field leaves the count untouched; an all-digit value beyond int range, such as
		// 99999999999, makes parseInt throw.
		if (!TextUtils.isEmpty(addCountStr)) {
			SdkSettings.setUserCount(Integer.parseInt(addCountStr));
		}
		String rechargeStr = rechargeInput.getText().toString();
		// An empty field keeps the old scale; otherwise the text is parsed as a double, so 100
		// becomes 100.0.
		if (!TextUtils.isEmpty(rechargeStr)) {
			UserConfig.getInstance().scale = Double.parseDouble(rechargeStr);
		}
		DeviceUtil.hideKeyboard(activity);
		finishActivity();
	}

}
