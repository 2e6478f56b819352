/*
 * Holds static helpers: date and screen lookups, view animations, a styled toast, and building and
 * coding of request payloads. Request bodies carry a param_token that is a double MD5 of the user
 * token and the app key from CoreApi.getSDKParam(). encodeText and decodeText turn text into
 * Base64, then shift each character by a key character picked from SignUtils.state and its
 * position, so both ends must use the same state and key. Byte payloads go through deflate,
 * AES-CBC and Base64, RSA with a Base64 X.509 public key, or gzip for streams. Instances only hold
 * a mode, three strings and a state derived from note.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.api.ApiRequest;
import com.c3733.sdk.core.api.response.ResponseData;
import com.c3733.sdk.core.helper.AppInfo;
import com.c3733.sdk.core.SdkSettings;
import com.c3733.sdk.core.helper.ChannelHelper;
import com.c3733.sdk.core.helper.DeviceUtil;
import com.c3733.sdk.core.helper.SdkLog;
import com.c3733.sdk.core.helper.SignUtils;
import com.c3733.sdk.core.helper.FileUtils;
import com.c3733.sdk.core.model.Account;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.Inflater;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class SdkHelper {

	public boolean matchViews(TextView titleView, TextView subtitleView) {
		boolean match = false;
		return match;
	}

	public int mode;
	public String title;
	public String subtitle;
	public String note;
	
	public int state;//1: 无token   2: 已有token


	public SdkHelper() {
		this(0);
	}
	
	private SdkHelper(int mode) {
		this(0, null, null, null);
	}

	public SdkHelper(int mode, String title) {
		this(mode, title, null, null);
	}
	
	public SdkHelper(int mode, String title, String subtitle) {
		this(mode, title, subtitle, null);
	}

	/**
	 * state is set once here from note through isBlank: null, empty or the text null in any case
	 * give 1, anything else gives 2. Assigning note later does not update state.
	 */
	public SdkHelper(int mode, String title, String subtitle, String note) {
		this.mode = mode;
		this.title = title;
		this.subtitle = subtitle;
		this.note = note;
		if(!isBlank(note)){
			state = 2;
		}else {
			state = 1;
		}
	}
	
		//将时间格式化为 yyyy-MM-dd
			public static String formatDate(long time) {
				// A new formatter is made on each call because SimpleDateFormat instances are not
				// thread-safe. The default time zone applies, so time 0 prints 1970-01-01 east of
				// UTC but 1969-12-31 west of it.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				return format.format(new Date(time));
			}

		//按指定格式格式化时间
			public static String formatDate(long time, String pattern) {
				// An invalid pattern makes the SimpleDateFormat constructor throw
				// IllegalArgumentException.
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				return format.format(new Date(time));
			}
			
			/**
			 * 根据传入的 Context, 得到当前屏幕的宽度 px
			 */
			public static int getScreenWidth(Context ctx) {
				return ctx.getResources().getDisplayMetrics().widthPixels;
			}
		// 根据传入的 Context, 得到当前屏幕的高度 px，
			public static int getScreenHeight(Context ctx) {
				return ctx.getResources().getDisplayMetrics().heightPixels;
			}
			
			// 用来表示控件的水平位移
			// @param fx 水平方向起始位置
			// @param tx 水平方向结束位置
		public static Animation createTranslate(int fx, int tx, int fy, int ty, long duration,
												 boolean infinite, int repeatInterval,
												 int repeatMode) {
			// Movement is horizontal only, from fx to tx pixels relative to the view's own place.
			// It runs once for 300 ms, and because fillAfter is false the view jumps back to its
			// place when it ends.
			TranslateAnimation trans = new TranslateAnimation(fx, tx, 0, 0);
			trans.setDuration(300);
			trans.setRepeatCount(0);
			trans.setRepeatMode(Animation.RESTART);
			trans.setFillAfter(false);
			return trans;
		}

		
			// 创建一个向左移出的动画
			// @param dx 移动的距离
		public static Animation createSlideOutLeft(int dx) {
			// Ends at -dx, so a positive dx moves left. For example, dx 200 animates from 0 to
			// -200 pixels.
			return createTranslate(0, -dx, 0, 0, 300, false, 0, Animation.RESTART);
		}
		// 创建一个向右移出的动画
		// @param dx 移动的距离
		public static Animation createSlideOutRight(int dx) {
			return createTranslate(0, dx, 0, 0, 300, false, 0, Animation.RESTART);
		}
		
		// 创建一个由右至左滑入的动画
		// @param dx 滑动距离
		public static Animation createSlideIn(int dx) {
			// Starts dx pixels to the right of the resting place and ends at 0, so the view slides
			// in leftward.
			return createTranslate(dx, 0, 0, 0, 300, false, 0, Animation.RESTART);
		}
	
			// 用来表示缩放
				// @param sx0 水平方向起始比例
				// @param sx1 水平方向结束比例
				// @param sy0 垂直方向起始比例
				// @param sy1 垂直方向结束比例
		public static Animation createScale(float sx0, float sx1, float sy0, float sy1,
										    long duration, boolean infinite, int repeatInterval,
										    int repeatMode) {
			// The pivot is at 0.5 of the view's own width and height, so the view grows or shrinks
			// around its centre. A scale of 1 is natural size.
			ScaleAnimation scale = new ScaleAnimation(sx0, sx1, sy0, sy1,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scale.setDuration(300);
			scale.setRepeatCount(0);
			scale.setRepeatMode(Animation.RESTART);
			scale.setFillAfter(false);
			return scale;
		}
		
		
		// 用来表示透明度值的变化情况
		// @param a0 透明度起始值
		// @param a1 透明度结束值
		private static Animation createAlpha(int a0, int a1, long duration,
											   boolean infinite, int repeatInterval, int repeatMode) {
			// Alpha 0 is fully transparent and 1 is opaque. Since the arguments are ints, only
			// those two ends can be passed.
			AlphaAnimation alpha = new AlphaAnimation(a0, a1);
			alpha.setDuration(300);
			alpha.setRepeatCount(0);
			alpha.setRepeatMode(Animation.RESTART);
			alpha.setFillAfter(false);
			return alpha;
		}
		
		// 创建一个淡入的动画
		public static Animation fadeIn() {
			return createAlpha(0, 1, 300, false, 0, Animation.RESTART);
		}
		// 创建一个淡出的动画
		public static Animation fadeOut() {
			return createAlpha(1, 0, 300, false, 0, Animation.RESTART);
		}
		// 创建一个由稍大缩放到原大小并淡入的动画，在进入的时候进行使用。
		public static Animation popIn() {
			// true makes the set's interpolator shared by both children. The scale from 1.2 to 1
			// and the fade from 0 to 1 start together and both last 300 ms.
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(createScale(1.2f, 1, 1.2f, 1, 300, false, 0,
					Animation.RESTART));
			set.addAnimation(fadeIn());
			return set;
		}
		// 创建一个从大到小消失的动画效果，在消失时使用。
		public static Animation popOut() {
			// Shrinks to 80 percent while fading out. With fillAfter false, the view shows at full
			// size and opacity again when the set ends, unless the caller hides it.
			AnimationSet set = new AnimationSet(true);
			set.addAnimation(createScale(1, 0.8f, 1, 0.8f, 300, false, 0,
					Animation.RESTART));
			set.addAnimation(fadeOut());
			return set;
		}
		
		public static String getRefreshCouponAction(Context ctx) {
			// The action is prefixed with the host app's package name, so each app embedding this
			// code gets its own action string. For example, package a.b yields a.b followed by the
			// fixed suffix.
			return ctx.getPackageName() + ".3733RefreshCouponList";
		}
		
		public static String getAuthLoginAction(Context ctx) {
			return ctx.getPackageName() + ".3733AuthLogin";
		}
		
public static boolean isEnvironmentMatch(){
		return "301".equals("3");
		}
		
		
		/**
		 * 判断字符串是否为空(null、空串或 "null")<br>
		 * 
		 * @param value - 待判断的字符串
		 * @return 字符串为空返回 <code>true</code>, 字符串不为空返回 <code>false</code>
		 */
		public static boolean isBlank(String value) {
			// The text null counts as blank in any case, for example NULL. A whitespace-only
			// string such as a single space does not.
			return value == null || value.length() == 0 || "null".equalsIgnoreCase(value);
		}
	
		/**
		 * Caches 10 dp converted to pixels on first use. The value 0 means it has not been
		 * computed yet.
		 */
		private static int toastDp;
		private static void showToastMessage(String message) {
			if(toastDp == 0) toastDp= AppInfo.dp2px(10.0F) ;
			
			GradientDrawable drawable = new GradientDrawable();
			drawable.setColor( 0xFFFF6905 ); // 设置背景颜色
			// The corner radius is half of toastDp, horizontal padding is twice toastDp, and
			// vertical padding is 0.8 of it. For example, toastDp 30 px gives radius 15, side
			// padding 60 and top and bottom padding 24.
			drawable.setCornerRadius(toastDp/2);
			// The toast and its text view are built from the context held by GameSDK.defaultSDK(),
			// not from a caller's context. The custom view replaces the default toast look, and
			// the toast is centred.
			Toast toast = new Toast(GameSDK.defaultSDK().getContext());
			TextView prompt = new TextView(GameSDK.defaultSDK().getContext());
			prompt.setPadding(toastDp<<1, (int)(toastDp*0.8), toastDp<<1, (int)(toastDp*0.8));
			prompt.setBackgroundDrawable(drawable);
			prompt.setTextColor(Color.WHITE);
			prompt.setTextSize(14); 
			prompt.setGravity(Gravity.CENTER);
			prompt.setText(message);		
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(prompt);
			toast.show();
			
		}
		public static void showToast(final String message) {
			// Null and empty messages are dropped, so no blank toast is shown. showHint behaves
			// the same way.
			if (TextUtils.isEmpty(message))	return;
			showToastMessage(message);
		}

		public static void showHint(final String message) {
			if (TextUtils.isEmpty(message))	return;
			showToastMessage(message);
		}	
		
		public static String readStream(InputStream is, boolean encrypted, boolean decompress) {
			String result = "";
			
			if (decompress) {
				// The order matters: the stream is first un-gzipped or read as plain text, and
				// only then is the text decoded. If gunzip fails it returns null, and decodeText
				// passes null through.
				result = gunzip(is);
			} else {
				result = FileUtils.readStreamToString(is);
			}
			
			if (encrypted){
				result = decodeText(result);
			}
			
			return result;
		}
		
		public static String addZField(String data, String dataZ) {
			try {
				// If data is not a JSON object, the error is printed and data is returned
				// unchanged. Otherwise any existing z key is overwritten.
				JSONObject jsonObject = new JSONObject(data);
				jsonObject.put("z", dataZ);
				data = jsonObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		/**
		 * Base64解码经AES加密过的数据字符串, 解密后再 inflate 解压数据<br>
		 * 
		 * @param aesKey  AES的密钥byte数组
		 * @param aesIv   AES的向量byte数组
		 */
		public static String aesDecryptBase64(String src, byte[] aesKey, byte[] aesIv)
				throws InvalidAlgorithmParameterException, InvalidKeyException,
				NoSuchAlgorithmException, BadPaddingException,
				IllegalBlockSizeException, NoSuchPaddingException {
			// 对src数据字符串进行Base64解码, 得到aes加密数据
			byte[] aesData = Base64.decode(src, Base64.DEFAULT);
			
			// 对aes加密数据进行解密, 得到deflate压缩的数据
			byte[] deflateData = aesCrypt(aesData, Cipher.DECRYPT_MODE, aesKey, aesIv);
			
			// 对压缩的数据进行解压, 得到数据字符串
			return inflate(deflateData);
		}
		
		/**
		 * deflate压缩数据并AES加密, 再进行Base64编码<br>
		 * 
		 * 
		 */
		public static String aesEncryptToBase64(String src, byte[] aesKey, byte[] aesIv)
				throws InvalidAlgorithmParameterException, InvalidKeyException,
				NoSuchAlgorithmException, BadPaddingException,
				IllegalBlockSizeException, NoSuchPaddingException {
			// 对src数据字符串进行deflate压缩, 得到deflate数据
			byte[] deflateData = deflate(src);
			
			// 对deflateData数据进行AES加密, 得到aes加密后的数据
			byte[] aesData = aesCrypt(deflateData, Cipher.ENCRYPT_MODE, aesKey, aesIv);
			
			// 对aes加密后的数据进行Base64编码, 得到base64的数据字符串
			return Base64.encodeToString(aesData, Base64.DEFAULT);
		}
		
		/**
		 * 用RSA公钥(Base64编码)对数据进行加密或解密<br>
		 * Cipher.DECRYPT_MODE 解密 / Cipher.ENCRYPT_MODE 加密<br>
		 * 
		 * @param inputData 要处理的数据
		 * @param key       RSA公钥(Base64编码)
		 * @param mode      加密或解密模式
		 * @return 处理过的数据
		 * @throws InvalidKeyException
		 * @throws NoSuchAlgorithmException
		 * @throws InvalidKeySpecException
		 * @throws BadPaddingException
		 * @throws IllegalBlockSizeException
		 * @throws NoSuchPaddingException
		 */
		private static byte[] rsaCrypt(byte[] inputData, String key, int mode)
				throws InvalidKeyException, NoSuchAlgorithmException,
				InvalidKeySpecException, BadPaddingException,
				IllegalBlockSizeException, NoSuchPaddingException {

			// The same public key serves both modes, so DECRYPT_MODE here recovers data made with
			// the matching private key. PKCS#1 v1.5 padding limits one call to one block; for
			// example, a 1024-bit key accepts at most 117 bytes to encrypt.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			byte[] keyData = Base64.decode(key, Base64.DEFAULT);
			Key publicK = keyFactory.generatePublic(new X509EncodedKeySpec(
					keyData));
			cipher.init(mode, publicK);
			return cipher.doFinal(inputData);

		}
		
		/**
		 * 对base64编码的RSA数据进行解密 
		 * 
		 * @param src            Base64编码的RSA加密数据
		 * @param key            RSA公钥(Base64编码)
		 * @return               解密过的数据
		 * @throws InvalidKeyException 
		 * @throws NoSuchAlgorithmException 
		 * @throws InvalidKeySpecException 
		 * @throws NoSuchPaddingException 
		 * @throws IllegalBlockSizeException 
		 * @throws BadPaddingException 
		 */
		public static byte[] rsaDecryptBase64(String src, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
			//拿到 Base64数据进行解码,得到要解密的数据
			byte[] srcData = Base64.decode(src,Base64.DEFAULT);
			
			// Base64 decoding runs before RSA, so src must be the Base64 text of a single RSA
			// block.
			return rsaCrypt(srcData, key, Cipher.DECRYPT_MODE);

		}
		/**
		 * RSA 以128个字节分段解密
		 * 
		 * @param inputData
		 * @param key
		 * @return 解密过的数据, 出错时返回 null
		 */
		public static byte[] rsaDecryptChunks(byte[] inputData, String key,boolean padding, boolean test) {
			try {
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				byte[] keyData = Base64.decode(key, Base64.DEFAULT);
				RSAPublicKey keys = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(
						new X509EncodedKeySpec(keyData));
				cipher.init(Cipher.DECRYPT_MODE, keys);

				// A 1024-bit key's block is 128 bytes, so the input is split into 128-byte pieces
				// that are decrypted one by one and concatenated. For example, 256 bytes gives
				// ceil(256/128)=2 chunks, at offsets 0 and 128. Any failure, such as a wrong key
				// or a chunk of the wrong size, makes the method return null.
				int perChunkLen = 128;
				int chunkCount = (int) Math.ceil(inputData.length / (double) perChunkLen);
				ByteArrayOutputStream baos = new ByteArrayOutputStream(inputData.length);
				for (int i = 0; i < chunkCount; i++) {
					int offset = (i * perChunkLen);
					// The remaining byte count is capped at 128, so only the last chunk can be
					// shorter.
					int inputLen = inputData.length - offset;
					if (inputLen > perChunkLen) {
						inputLen = perChunkLen;
					}
					// doFinal resets the cipher after each call, so the same instance can decrypt
					// the next chunk.
					baos.write(cipher.doFinal(inputData, offset, inputLen));

				}
				baos.flush();
				return baos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
		
		/**
		 * 对要加密的数据进行RSA的加密, 并进行Base64编码<br>
		 * 
		 * @param srcData      要加密的数据
		 * @param key          RSA公钥(Base64编码)
		 * @return             加密过的数据
		 * @throws InvalidKeyException 
		 * @throws NoSuchAlgorithmException 
		 * @throws InvalidKeySpecException 
		 * @throws NoSuchPaddingException 
		 * @throws IllegalBlockSizeException 
		 * @throws BadPaddingException 
		 */
		public static String rsaEncryptToBase64(byte[] srcData, String key) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
			// The output is as long as the key in bytes before Base64. For example, 128 bytes
			// become 172 Base64 characters, plus the line breaks that DEFAULT adds.
			return Base64.encodeToString(rsaCrypt(srcData, key, Cipher.ENCRYPT_MODE), Base64.DEFAULT);
		}
		
		/**
		 * 对要加密的字符串进行RSA的加密<br>
		 * 1.用RSA公钥初始化加密器<br>
		 * 2.将数据字符串转为字节数组<br>
		 * 3.加密数据<br>
		 * 4.返回经过Base64编码的结果
		 * 
		 * @param src          要加密的字符串
		 * @param key          RSA公钥(Base64编码)
		 * @return             已加密并经过Base64编码的字符串, 出错时返回 null
		 */
		public static String rsaEncryptString(String src, String key){
			String _returnValue = null;
			try {
				SdkLog.debug(key);
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				byte[] keyData = Base64.decode(key,Base64.DEFAULT);
				X509EncodedKeySpec encodedKeySpec = new X509EncodedKeySpec(keyData);
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");

				Key publicKey = keyFactory.generatePublic(encodedKeySpec);
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				// getBytes uses the platform default charset, which is UTF-8 on Android. Any error
				// is logged and the method returns null.
				byte[] eRSAData = cipher.doFinal(src.getBytes());
				SdkLog.debug(""+eRSAData.length);
				SdkLog.debug(""+new String(eRSAData).length());
				_returnValue = Base64.encodeToString(eRSAData,Base64.DEFAULT);
			} catch (Exception e) {
				SdkLog.error(e);
			}
			return _returnValue;
		}
		
		/**
		 * 对数据字节数组进行AES加密或解密<br>
		 * Cipher.DECRYPT_MODE 解密 / Cipher.ENCRYPT_MODE 加密<br>
		 * 
		 * 
		 */
		private static byte[] aesCrypt(byte[] src, int model, byte[] key, byte[] iv)
				throws InvalidAlgorithmParameterException, InvalidKeyException,
				NoSuchAlgorithmException, BadPaddingException,
				IllegalBlockSizeException, NoSuchPaddingException {
			// CBC with PKCS5 padding needs a 16-byte IV. The key length picks AES-128, 192 or 256
			// (16, 24 or 32 bytes), and any other length fails at init.
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			Key aesKey = new SecretKeySpec(key, "AES");
			IvParameterSpec aesIv = new IvParameterSpec(iv);
			cipher.init(model, aesKey, aesIv);
			
			return cipher.doFinal(src);
		}
		
		
		public static void shake(View v) {
			// The view moves between -5 dp and +5 dp for 10 ms per pass. That is 8 passes in all
			// (one run plus 7 repeats), reversing each time, so about 80 ms of linear
			// back-and-forth.
			int dis = AppInfo.dp2px(5.0F);
			TranslateAnimation anim = new TranslateAnimation(-dis, dis, 0, 0);
			anim.setRepeatCount(7);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatMode(Animation.REVERSE);
			anim.setDuration(10);
			v.startAnimation(anim);
		}
		
		
		/**
		 * Returns null on any error. Reading the array before flush and close still gives complete
		 * data, because gzipCopy finishes the gzip stream before it returns.
		 */
		public static byte[] gzip(byte[] b) {
			byte[] _returnValue = null;
			try{
				// 创建要压缩数据的源数据流
				InputStream is = new ByteArrayInputStream(b);
				// 创建压缩结果的输出流
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// 开始压缩源数据到压缩数据输出流
				gzipCopy(is, baos);
				// 得到压缩后的数据字节数组
				_returnValue = baos.toByteArray();
				// 进行输出流刷新
				baos.flush();
				baos.close();
				is.close();
			}catch (Exception e){
				e.printStackTrace();
			}
			return _returnValue;
		}
		
		private static void gzipCopy(InputStream is,OutputStream os)  throws IOException{
			// finish writes the gzip trailer, and closing gzipOS also closes os.
			GZIPOutputStream gzipOS = new GZIPOutputStream(os);
			byte[] data = new byte[1024];
			int count = 0;
			// Copies 1024 bytes at a time until read returns -1 at the end of input.
			while ((count = is.read(data, 0, 1024)) != -1) {
				gzipOS.write(data, 0, count);
			}
			gzipOS.finish();
			gzipOS.close();
		}
		
		public static byte[] buildSignedParams(){
			AppInfo sdkParam = CoreApi.getSDKParam();
			StringBuilder  body = new StringBuilder();
			Account userInfo = CoreApi.getUserInfo();
			String userToken = userInfo==null?"":userInfo.token;
			// param_token is md5(md5(token followed by the text float) followed by appKey), as
			// lowercase hex. With no user, the token is empty in both the hash and the user_token
			// field.
			String paramToken = SdkHelper.md5(SdkHelper.md5(userToken + "float") + sdkParam.appKey);
			body.append("user_token").append("=").append(userToken)
				.append("&");
			body.append("param_token").append("=").append(paramToken)
				.append("&");
			body.append("session_id").append("=").append(sdkParam==null?"":sdkParam.sessionId==null?"":sdkParam.sessionId);
			String agentId = ChannelHelper.getAgentId();
			body.append("&").append("agent_id").append("=")
				.append(agentId);	
			SdkLog.debug(body.toString());
			// Produces a form-style body, user_token=..&param_token=..&session_id=..&agent_id=..,
			// with values appended without URL encoding and converted using the default charset.
			return body.toString().getBytes();
		}
		
		/**
		 * <p>
		 * 对字符串进行base64编码(分块)<br>
		 * </p>
		 * 
		 * @param src  要编码的字符串
		 * @return  base64 数据字符串
		 */
		private static String base64Encode(String src) {
			byte[] base64String = null;
			// encodeBase64Chunked adds CRLF after every 76 output characters and at the end.
			// base64Decode skips those line breaks when decoding.
			base64String = org.apache.commons.codec.binary.Base64.encodeBase64Chunked(src.getBytes());
			return new String(base64String);
		}
		
		/**
		 * <p>
		 * 对base64编码的字符串进行解码<br>
		 * </p>
		 * @param src  base64编码的数据
		 * @return   base64解码过的数据
		 */
		private static String base64Decode(String src) {
			byte[] base64String = null;
			base64String = org.apache.commons.codec.binary.Base64.decodeBase64(new String(src)
					.getBytes());
			// Both directions turn bytes into text with the platform default charset.
			return new String(base64String);
		}

		/**
		 * 将字符串编码为文本数据<br>
		 * 先进行base64编码, 再将每个字符加上密钥字符的值<br>
		 * z:首标识, _:子元素的分隔符, m:尾标识<br>
		 * 
		 * @param src  要编码的字符串
		 * @return     编码后的文本, 传入 <code>null</code> 时返回空字符串
		 */
		public static String encodeText(String src) {
			// Output is z, then for each Base64 character its code plus a key character's code,
			// written as decimal numbers joined by underscores, then m. The key index starts at
			// SignUtils.state and wraps. For example, with state 1 and a 3-character key,
			// positions 0, 1, 2 and 3 use key indexes 1, 2, 0 and 1.
			char[] keyChars = CoreApi.getSDKParam().keyChars;
			String result;
			if (src == null) {
				result = "";
			} else {
				String base64 = base64Encode(src);
				StringBuffer buffer = new StringBuffer();
				char[] chars = base64.toCharArray();
				buffer.append("z");
				for (int i = 0; i < chars.length; i++) {
					buffer.append(chars[i] + keyChars[(SignUtils.state + i) % keyChars.length]);
					buffer.append("_");
				}
				// Removes the underscore left after the last number.
				buffer.deleteCharAt(buffer.length() - 1);
				result = buffer.append("m").toString();
			}
			return result;
		}

		/**
		 * 解码由 encodeText 编码的文本<br>
		 * 
		 * @param src  编码后的文本
		 * @return     解码后的字符串, 传入 <code>null</code> 时返回 <code>null</code>, 格式不符时返回空字符串
		 */
		public static String decodeText(String src) {
			int i = 0;
			char[] keyChars = CoreApi.getSDKParam().keyChars;
			String result;
			if (src == null) {
				result = null;
			} else if (src.startsWith("z") && src.endsWith("m")) {
				StringBuffer buffer = new StringBuffer(src);
				buffer.deleteCharAt(0);
				buffer.deleteCharAt(buffer.length() - 1);
				String[] parts = buffer.toString().split("_");
				StringBuffer decoded = new StringBuffer();
				for (; i < parts.length; i++) {
					decoded.append((char) (Integer.parseInt(parts[i]) - keyChars[(SignUtils.state + i) % keyChars.length]));
				}
				result = base64Decode(decoded.toString());
			} else {
				result = "";
			}
			return result;
		}

		/**
		 * inflate 解压
		 * @param unflated
		 * @return 解压后的字符串
		 */
		public static String inflate(byte[] unflated) {  
	        // nowrap true means raw deflate data with no zlib header or checksum, which matches
	        // what deflate below produces.
	        boolean nowrap = true;  
	        Inflater decompresser = new Inflater(nowrap);  
	        decompresser.reset();  
	        decompresser.setInput(unflated);  
	        ByteArrayOutputStream o = new ByteArrayOutputStream(unflated.length);  
	        byte[] result = null;// 解压数据  
	        try {  
	            byte[] buf = new byte[1024];  
	            while (!decompresser.finished()) {  
	                int i = decompresser.inflate(buf);  
	                // Without this break the loop would never end on truncated input, because
	                // finished() stays false. The bytes inflated so far are still returned.
	                if (i == 0 && (decompresser.needsInput() || decompresser.needsDictionary())) {
	                    break;
	                }
	                o.write(buf, 0, i);  
	            }  
	            result = o.toByteArray();  
	        } catch (Exception e) {  
	            e.printStackTrace();
	        } finally {  
	            try {  
	                o.close();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }  
	        // end frees the native zlib memory; the inflater cannot be used afterwards.
	        decompresser.end();  
	        return result == null ? null : new String(result, Charset.forName("UTF-8"));  
	    }  
	    // 压缩  
		public static byte[] deflate(String value) {  
	        byte[] bytes = value.getBytes(Charset.forName("UTF-8"));  
	        boolean nowrap = true;  
	  
	        // Level 8 on the 0 to 9 scale. Calling finish before the loop tells the deflater that
	        // all input is present, so finished() turns true once all output is drained.
	        Deflater compresser = new Deflater(8, nowrap);  
	        compresser.reset();  
	        compresser.setInput(bytes);  
	        compresser.finish();  
	        ByteArrayOutputStream o = new ByteArrayOutputStream(bytes.length);  
	        byte[] _returnValue = null;// 压缩数据  
	        try {  
	            byte[] buf = new byte[1024];  
	            while (!compresser.finished()) {  
	                // Each call fills up to 1024 bytes of buf and returns how many it wrote.
	                int i = compresser.deflate(buf);  
	                o.write(buf, 0, i);  
	            }  
	            _returnValue = o.toByteArray();  
	            o.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {  
	            try {  
	                o.close();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }  
	        compresser.end();
	        return _returnValue;  
	    }

		private static String buildOrderJson(String orderNo){
			// A null orderNo leaves the object empty, and a put failure is printed. In both cases
			// the result is {}.
			JSONObject orderObj = new JSONObject();
			try {
				orderObj.put("order_num", orderNo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return orderObj.toString();
		}
		
		public static String buildSignedBody(String orderNo){
			AppInfo sdkParam = CoreApi.getSDKParam();
			StringBuilder  body = new StringBuilder();
			Account userInfo = CoreApi.getUserInfo();
			String userToken = userInfo==null?"":userInfo.token;
			// Uses the same param_token scheme as buildSignedParams. data carries the order JSON
			// in encodeText form, for example {"order_num":"A1"} written as z…m.
			String paramToken = SdkHelper.md5(SdkHelper.md5(userToken + "float") + sdkParam.appKey);
			body.append("user_token").append("=").append(userToken)
				.append("&");
			body.append("param_token").append("=").append(paramToken)
				.append("&");
			body.append("session_id").append("=").append(sdkParam==null?"":sdkParam.sessionId==null?"":sdkParam.sessionId);
			body.append("&").append("data").append("=").append(SdkHelper.encodeText(buildOrderJson(orderNo)));
	
			SdkLog.debug(body.toString());
			return body.toString();
		}

		public static ApiRequest buildRequest(String content){
			final AppInfo sdkParam = CoreApi.getSDKParam();
			final ApiRequest body = new ApiRequest();
			// Fills the common request fields from the SDK params, SdkSettings and device info.
			// The sign covers content and the current time in milliseconds, and paramF is derived
			// from that sign, so both depend on the same appKey.
			body.setParamA(sdkParam.appId);
			body.setParamB(sdkParam.channel);
			body.setParamC(SdkSettings.getUuid());
			body.setFrom("3");
			body.setParamE("" + SignUtils.state);
			body.setGameId("" + sdkParam.gameId);
			long timestamp = System.currentTimeMillis();
			String sign = SignUtils.signWithTimestamp(content, timestamp, sdkParam.appKey);
			body.setSign(sign);
			body.setParamF(SignUtils.signWithSalt(sign, sdkParam.appKey));
			body.setSdkVersion(sdkParam.sdkVersion);
			body.setVersionCode(String.valueOf(com.c3733.sdk.core.AppInfo.getInstance().versionCode));//版本号
			body.setParamG(String.valueOf(DeviceUtil.getDeviceType(GameSDK.defaultSDK().getContext())));
			body.setParamH(SdkSettings.getInstance().deviceName);
			body.setParamI(SdkSettings.getOsVersion());
			body.setParamK(sdkParam.agentId);
			body.setParamL(ChannelHelper.getChannel());
			return body;
		}
		
		public static String getParam(ResponseData responseData, String paramName){
			// Casts the raw params entry to String. A missing name gives null, and a non-String
			// value throws ClassCastException.
			return (String) responseData.getParams().get(paramName);
		}

		/** The request params (JSON) with the session token replaced. */
		public static String withToken(String params, String token){
			try {
				// Any existing token key is replaced. If params is not valid JSON, the error is
				// logged and params is returned unchanged.
				JSONObject json = new JSONObject(params);
				json.put("token", token);
				return json.toString();
			} catch (Exception e) {
				SdkLog.error(e);
				return params;
			}
		}
		
		/**
		 * 解压gzip
		 * @param is InputStream
		 * @return 字符串
		 */
		private static String gunzip(InputStream is) {
			GZIPInputStream gzipInputStream = null;
			ByteArrayOutputStream baos = null;
			byte[] buffer = null;
			String unZip = null;
			try {
				if (is != null) {
					// A null stream gives null. Reading stops when read returns 0 or less, and the
					// text uses the default charset. On an error the partial output is dropped and
					// null is returned; closing the gzip stream also closes is.
					gzipInputStream = new GZIPInputStream(is);
					baos = new ByteArrayOutputStream();
					buffer = new byte[1024];
					int offset = -1;
					while ((offset = gzipInputStream.read(buffer)) > 0) {
						baos.write(buffer, 0, offset);
					}
					unZip = new String(baos.toByteArray());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (gzipInputStream != null) {
					try {
						gzipInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (baos != null) {
					try {
						baos.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			return unZip;
		}
	
		public static String md5(String string) {
			byte[] hash;
			
			try {
				// Hashes the default-charset bytes of string, so a null string throws
				// NullPointerException.
				hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return null;
			}
			
			StringBuffer hex = new StringBuffer();
			
			for (int i = 0; i < hash.length; i++) {
				// 0xFF & widens the signed byte to 0..255, and single digits get a leading zero so
				// each byte takes two characters. For example, byte -1 gives ff and 10 gives 0a,
				// so the result is always 32 lowercase hex characters.
				String tmp = Integer.toHexString(0xFF & hash[i]);
				if (tmp.length() == 1) {
					hex.append("0" + tmp);
				}
				if (tmp.length() != 1) {
					hex.append(tmp);
				}
			}

			return hex.toString();
		}
		
	
	
}
