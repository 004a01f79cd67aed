package com.elnedex.yuebaobao.i;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;

import com.elnedex.yuebaobao.net.util.NetConfig;

public class ActivityUtil {

    public static String getAppVersion() {
        Context context = NetConfig.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The install channel, a setting of the app; a null context reads the application's.
     */
    public static String getChannelId(Context context) {
        Context ctx = context != null ? context : NetConfig.getContext();
        return ctx.getString(com.elnedex.ybb.R.string.channel_id);
    }

    public static String getProjectId() {
        return NetConfig.getContext().getString(com.elnedex.ybb.R.string.project_id);
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * True when the context is gone or belongs to a finishing activity.
     */
    public static boolean isContextInvalid(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == null || (context instanceof Activity && isDestroyed((Activity) context));
    }
}
