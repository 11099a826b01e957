/*
 * Builds the parameter list sent with ad requests. Fixed device and app fields are computed once
 * under the class lock and cached in baseParams. Each call copies them and appends the values that
 * can change per call, skipping optional ones that are empty.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import app.ads.config.LanguageConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求参数
 */
public final class RequestParams {

    public static final List<Param> baseParams =     // 基础参数
            new ArrayList<>();

    public static boolean baseParamsReady = false;// 基础参数初始化

    public static final List<Param> build(Context context, String locSource, boolean secure) {
        synchronized (RequestParams.class) {
            // Only the first call fills the cache, so a later change to extraParam no longer
            // affects the pkg value.
            if (!baseParamsReady) {
                // 公共参数
                baseParams.add(new Param("h", SystemInfo.getScreenHeight(context)));
                baseParams.add(new Param("w", SystemInfo.getScreenWidth(context)));
                baseParams.add(new Param("model", SystemInfo.getModel()));
                baseParams.add(new Param("vendor", SystemInfo.getVendor()));
                baseParams.add(new Param("sdk", SystemInfo.getSdkVersion()));
                baseParams.add(new Param("dpi", SystemInfo.getDpi(context)));
                baseParams.add(new Param("sv", SdkInfo.VERSION));
                baseParams.add(new Param("svn", "CW-1.2.8.1"));
                String name = SystemInfo.getPackageName(context);
                // extraParam is appended to the package name with a dot. For example, package a.b
                // with extra x becomes a.b.x.
                if (!TextUtils.isEmpty(extraParam)) {
                    name = name + '.' + extraParam;
                }
                baseParams.add(new Param("pkg", name));
                baseParams.add(new Param("v", String.valueOf(SystemInfo.getVersionCode(context))));
                baseParams.add(new Param("vn", SystemInfo.getVersionName(context)));
                baseParamsReady = true; // 初始化完毕
            }
        }

        // 构建
        List<Param> params = new ArrayList<>(baseParams);

        String op = SystemInfo.getOperator(context);
        if (!TextUtils.isEmpty(op)) {
            params.add(new Param("op", op));
        }

        String goid = AdvertisingIdHelper.getAdvertisingId(context);
        if (!TextUtils.isEmpty(goid)) {
            // The advertising id is sent Base64-encoded behind an RSB_ prefix rather than raw.
            goid = "RSB_" + CommonUtils.base64Encode(goid);
            params.add(new Param("goid", goid));
        }
        params.add(new Param("locale", SystemInfo.getLocale(context)));
        params.add(new Param("ntt", SystemInfo.getNetworkType(context)));
        params.add(new Param("ls", locSource));//loc source
        String androidId = CommonUtils.getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            params.add(new Param("aid", androidId));
        }
        // The pk package key is sent only when the caller asks for a secure request.
        if (secure) {
            params.add(new Param("pk", AppState.getPackageKey(context)));
        }
        String language = LanguageConfig.language;
        if (!TextUtils.isEmpty(language)) {
            params.add(new Param("lc", language));
        }
        return params;
    }

    public static String extraParam = ""; // extra parameter for request
}
