/*
 * Static builders for SDK widgets created in code. Each widget's sizes come from AppInfo.scaledPx,
 * its colours are mostly fixed orange and white, and each widget gets its own hashCode as its view
 * id so that RelativeLayout rules can refer to it. The class also serves as a small data holder,
 * with id, nickname, status and xhId filled from a JSON object. Buttons and inputs get state-based
 * drawables from DrawableFactory, and the progress bar layers a background under a ClipDrawable.
 */
package com.c3733.sdk.core.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.helper.BuildFlags;
import com.c3733.sdk.core.helper.DrawableFactory;
import com.c3733.sdk.core.helper.ResourceImages;
import com.c3733.sdk.core.helper.SdkLog;

import org.json.JSONObject;

/**
 * Description : 动态创建各种View的工具方法
 */
@SuppressWarnings("deprecation")
@SuppressLint("ResourceAsColor")
public class ViewFactory {

    /**
     * These are the data-holder fields; checked is not set by the JSON constructor.
     */
    public int id;
    public String nickname;
    public int status;
    public boolean checked;
    public String xhId;

    public ViewFactory() {

    }
    public ViewFactory(JSONObject object) {
        // A null object leaves every field at its default; the opt getters give 0 or "" for keys
        // that are missing.
        if (object != null) {
            try {
                id = object.optInt("id");
                nickname = object.optString("nickname");
                status = object.optInt("status");
                xhId = object.optString("xh_id");
            } catch (Exception e) {
                SdkLog.logError(e);
            }
        }
    }

    public static ColorStateList createSelectorColors(int selected, int unselected) {
        // ColorStateList picks the first matching state set, and the empty set matches any state,
        // so the unselected colour must come last.
        return new ColorStateList(new int[][] {{ android.R.attr.state_selected }, new int[0]},
                new int[] { selected, unselected });
    }
    public static ColorStateList createStateColors(int selected, int pressed, int normal) {
        // When a view is both selected and pressed, the selected colour wins because it is listed
        // first.
        return new ColorStateList(new int[][] {{ android.R.attr.state_selected }, { android.R.attr.state_pressed }, new int[0]},
                new int[] { selected, pressed, normal });
    }

    public static WebView createWebView(Context context, boolean withCache) {
        WebView webView = new WebView(context);
        webView.setId(webView.hashCode());
        WebSettings setting = webView.getSettings();
        setting.setAppCacheEnabled(true);
        setting.setAppCachePath(context.getCacheDir().getAbsolutePath());
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        // A wide viewport together with overview mode fits the page to the WebView's width.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // A strict comparison, so mixed-content compatibility mode applies only from API 22
        // upward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setting.setSafeBrowsingEnabled(true);
        }
        return webView;
    }
    public static Button createRedButton(Context context, String title) {
        // Gives a filled orange button with corners rounded by 5 scaled pixels.
        return createButton(context, 0xffff6905, 0xffff4900, AppInfo.scaledPx(5), title);
    }

    private static Button createButton(Context context, int backgroundN, int backgroundP, float radius, String title) {
        Button button = new Button(context);
        button.setId(button.hashCode());
        button.setText(title);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        // scaledPx already returns pixels, so the PX unit avoids a second density scaling.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.scaledPx(30));
        button.setBackgroundDrawable(DrawableFactory.stateDrawable(0xffff6905, 0xffff4900, radius));

        return button;
    }

    public static Button createSecondaryButton(Context context, String name) {
        // Gives an outlined variant: orange stroke, white fill, white text when pressed.
        return createPlainButton(context, name);
    }
    private static Button createPlainButton(Context context, String text) {
        return createButtonWithColors(context, 0xffff6905, 0xffff6905, 0xffffffff, AppInfo.scaledPx(5), text);
    }

    private static ColorStateList createPressedColorList(int pressed, int normal) {
        // The pressed state is listed before the empty default, so the pressed colour shows during
        // a press and the normal colour otherwise.
        return new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed }, new int[0] },
                new int[] { 0xffffffff, normal });
    }
    public static Button createButtonWithColors(Context context, int normalBg, int pressedBg, int fillColor, float radius, String name) {
        Button button = new Button(context);
        button.setId(button.hashCode());
        button.setText(name);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(createPressedColorList(0xffffffff, 0xffff6905));
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.scaledPx(30));
        // The background comes from DrawableFactory.stateDrawableWithStroke; fillColor is the only
        // value here that a caller can change.
        button.setBackgroundDrawable(DrawableFactory.stateDrawableWithStroke(0xffff6905, 0xffff6905, fillColor, radius));

        return button;
    }

    /* 创建输入框：背景为带描边的圆角框，获得焦点时描边使用另一种颜色。
     */
    @SuppressWarnings("all")
    public static EditText createEditText(Context context, String hint, int bigRimColor, int focusedRimColor) {
        // Uses the default corner radius of 5 scaled pixels.
        return createEditText(context, hint, bigRimColor, focusedRimColor, AppInfo.scaledPx(5));
    }
    public static EditText createEditText(Context context, String hint, int bigRimColor, int focusedRimColor, float radius) {
        EditText editText = new EditText(context);
        editText.setId(editText.hashCode());
        editText.setPadding(AppInfo.scaledPx(20), AppInfo.scaledPx(20), AppInfo.scaledPx(20), AppInfo.scaledPx(20));
        StateListDrawable drawable = new StateListDrawable();
        // The focused state is added before the empty default; the other way round, the default
        // would match first and the focus rim would never show.
        drawable.addState(new int[] { android.R.attr.state_focused },
                DrawableFactory.strokedRoundedDrawable(Color.TRANSPARENT, radius, AppInfo.scaledPx(1), focusedRimColor));
        drawable.addState(new int[] { /** empty for default **/ }, DrawableFactory.strokedRoundedDrawable(
                Color.TRANSPARENT, radius, AppInfo.scaledPx(1), bigRimColor));
        editText.setBackgroundDrawable(drawable);
        // A single line keeps the Enter key from inserting line breaks.
        editText.setSingleLine();
        editText.setHintTextColor(Color.LTGRAY);
        editText.setHint(hint);
        editText.setTextColor(0xff767575);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppInfo.scaledPx(28));
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // The full-screen landscape input editor is turned off while BuildFlags.noExtractUi is set.
        if (BuildFlags.noExtractUi) {
            // Without this flag, a landscape soft keyboard may open its full-screen extract
            // editor.
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        return editText;
    }

    public static ImageView createImageView(Context context, String name) {
        ImageView imageView = new ImageView(context);
        imageView.setId(imageView.hashCode());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is looked up by name through ResourceImages and stretched to the view's bounds
        // by FIT_XY.
        imageView.setImageBitmap(ResourceImages.getBitmap(name));

        return imageView;
    }

    public static ProgressBar createProgressBar(Context context) {
        // Gives a white track with square corners.
        return createProgressBar(context, 0xffffffff, 0xffff6905, 0);
    }
    /**
     * 创建一个水平ProgressBar，背景与进度都是radius圆角的色块
     */
    public static ProgressBar createProgressBar(Context context, int background, int foreground, float radius) {
        // The horizontal style is what makes the bar determinate and draw the layered progress
        // drawable.
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setId(progressBar.hashCode());
        Drawable miniProgress = DrawableFactory.roundedDrawable(background, radius);
        Drawable progress = DrawableFactory.roundedDrawable(0xffff6905, radius);
        // ProgressBar sets the clip level from progress/max on a 0 to 10000 scale. Example:
        // progress 50 of 100 gives level 5000, which reveals the left half.
        ClipDrawable clip = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] layers = { miniProgress, clip };
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // These ids are how ProgressBar finds the track layer and the layer it clips.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);

        return progressBar;
    }

    @SuppressWarnings("ResourceType")
    public static TextView createTextView(Context context, String text, int color, float textSize) {
        // Despite the shared name, this overload sizes text in pixels through createTextView2,
        // while the six-argument createTextView below uses sp.
        return createTextView2(context, text, color, textSize);
    }
    @SuppressWarnings("ResourceType")
    public static TextView createTextView(Context context, String text, int color, int gravity, boolean bold, float textSize) {
        TextView textView = new TextView(context);
        textView.setId(textView.hashCode());
        textView.setText(text);
        textView.setTextColor(color);
        // setTextSize(float) treats the value as sp.
        textView.setTextSize(textSize);
        textView.setGravity(gravity);
        if (bold) {
            textView.getPaint().setFakeBoldText(true);
        }

        return textView;
    }

    public static EditText createPasswordEditText(Context context, String hint, int bigRimColor, int focusedRimColor) {
        // Both rim colours are passed as transparent, so this field shows no border in either
        // state.
        EditText editText = createEditText(context, hint, Color.TRANSPARENT, Color.TRANSPARENT);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The transformation masks the characters, and the password input type tells the keyboard
        // to treat the input as a password.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        return editText;
    }
    public static TextView createTextView2(Context context, String text, int color, float textSize) {
        // Defaults to centred, non-bold text.
        return createTextView2(context, text, color, Gravity.CENTER, false, textSize);
    }
    public static TextView createTextView(Context context, String text, int color, int gravity, float textSize) {
        // Non-bold, sized in sp, through the six-argument createTextView.
        return createTextView(context, text, color, gravity, false, textSize);
    }

    public static TextView createTextView2(Context context, String text, int color, int gravity, boolean bold, float textSize) {
        TextView textView = new TextView(context);
        textView.setId(textView.hashCode());
        textView.setText(text);
        textView.setTextColor(color);
        // The size is taken as raw pixels, normally a scaledPx value.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setGravity(gravity);
        if (bold) {
            textView.getPaint().setFakeBoldText(true);
        }

        return textView;
    }

}
