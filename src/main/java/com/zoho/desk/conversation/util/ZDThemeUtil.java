/*
 * Keeps one shared theme resource id, with -1 meaning unset, and applies it to activities on
 * request. Setting it also passes the id to the file chooser module's own theme holder.
 */
package com.zoho.desk.conversation.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;

import com.zoho.desk.conversation.R;

public class ZDThemeUtil {
    private static ZDThemeUtil instance;
    public static ZDThemeUtil getInstance(){
        if (instance == null){
            instance = new ZDThemeUtil();
        }
        return  instance;
    }

    /**
     * Reads the boolean isDarkTheme attribute from the context's theme, and gives false when the
     * theme does not define it.
     */
    public static boolean isDarkTheme(Context context){
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.isDarkTheme});
        boolean res = typedArray.getBoolean(0,false);
        typedArray.recycle();
        return res;
    }


    public void checkAndSetTheme(Activity activity){
        if(themeResource == -1){
            return;
        }
        activity.setTheme(themeResource);
    }

    private int themeResource = -1;
    public void setThemeResource(int themeResource){
        com.zoho.desk.filechooser.ZDThemeUtil.getInstance().setThemeResource(themeResource);
        this.themeResource = themeResource;
    }

}
