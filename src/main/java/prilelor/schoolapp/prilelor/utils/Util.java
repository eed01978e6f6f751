/*
 * Static helpers for the app's local storage and device environment. Booleans go to the default
 * shared preferences, while ints, strings and the Gson-serialized logged-in User all go to the
 * private "mypref" file. The login helpers (school code, login type, logged-in check) read that
 * User back through getLoginUser, so saveUserDetailFull must run first for them to see a user.
 * logoutPref clears only "mypref", leaving the boolean store intact. The class also checks
 * connectivity, tests strings for a URL prefix, launches a share chooser and trims trailing
 * newlines.
 */
package prilelor.schoolapp.prilelor.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import prilelor.schoolapp.prilelor.enums.LoginType;
import prilelor.schoolapp.prilelor.models.User;

public class Util {

    /**
     * Process-wide mutable statics; they return to these initial values whenever the app process
     * restarts.
     */
    public static String balance = "0";
    public static int exit = 0;
    /**
     * Key under which the login User's JSON string is kept in "mypref".
     */
    public static final String KEY_LOGIN_OBJ = "keyloginobj";

    /**
     * Writes to the default shared preferences rather than "mypref", so logoutPref does not remove
     * these flags; commit writes synchronously.
     */
    public static void saveBoolPreferences(Context ctx, String key, boolean value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor myeditor;
        myeditor = pref.edit();
        myeditor.putBoolean(key, value);
        myeditor.commit();
    }

    /**
     * Returns false for a key that was never saved.
     */
    public static boolean getBoolPreferences(Context ctx, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        return pref.getBoolean(key, false);
    }

    public static void saveIntPreferences(Context ctx, String key, Integer value) {
        // Ints, strings and the login object all share this "mypref" file.
        SharedPreferences pref = ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor;
        myeditor = pref.edit();
        myeditor.putInt(key, value);
        myeditor.commit();
    }

    public static int getIntPreferences(Context ctx, String key,int deflt) {
        SharedPreferences pref = ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return pref.getInt(key, deflt);
    }

    public static void saveStringPreferences(Context ctx, String key, String value) {
        SharedPreferences pref = ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor;
        myeditor = pref.edit();
        myeditor.putString(key, value);
        myeditor.commit();
    }

    public static String getStringPreferences(Context ctx, String key, String deflt) {
        SharedPreferences pref = ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return pref.getString(key, deflt);
    }

    /**
     * Stores the whole User as one JSON string; apply writes to disk asynchronously, so the
     * returned true never reflects a write failure.
     */
    public static boolean saveUserDetailFull(Context context, User user) {
        SharedPreferences pref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        Gson gson = new Gson();
        String json = gson.toJson(user);
        editor.putString(KEY_LOGIN_OBJ, json);
        editor.apply();

        return true;
    }

    public static User getLoginUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // With nothing saved the default is an empty string, for which Gson's fromJson returns
        // null, the case the callers below test for.
        String json = pref.getString(KEY_LOGIN_OBJ, "");
        return gson.fromJson(json, User.class);
    }

    public static void logoutPref(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myeditor;
        myeditor = pref.edit();
        // clear removes every key in "mypref": the login object, ints and strings alike.
        myeditor.clear();
        myeditor.commit();
    }

    public static boolean isConnected(Context ctx) {
        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo yields null when no network is active, hence the null check before
        // isConnected.
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns an empty string when no user is saved or the saved code is empty.
     */
    public static String getSchoolCode(Context context) {
        User loggedInUser = getLoginUser(context);
        if (loggedInUser != null) {
            String sch = loggedInUser.getSchoolCode();
            if (!sch.equals("")) return sch;
        }
        return "";
    }

    /**
     * Precondition: a user must already be saved, as there is no null check on the result of
     * getLoginUser here.
     */
    public static LoginType getLoginType(Context context) {
        return getLoginUser(context).getLoginType();
    }

    /**
     * A saved user with an empty school code counts as logged out.
     */
    public static Boolean isUserLoggedIn(Context context) {
        User loggedInUser = getLoginUser(context);
        if (loggedInUser == null || loggedInUser.getSchoolCode().equals("")) return false;
        else return true;
    }

    public static boolean isURL(String str) {
        if (str == null) return false;
        return (str.startsWith("http") || str.startsWith("https"));
    }

    public static void shareText(Context ctx, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        // The body is the given text, a blank line, then a Play Store link built from this app's
        // package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\n" + "\nShared by:- " + "https://play.google.com/store/apps/details?id=" + ctx.getPackageName());

        sendIntent.setType("text/plain");
        ctx.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    // Strips trailing newline characters
    public static CharSequence getSnippedText(CharSequence text) {
        while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') text = text.subSequence(0, text.length() - 1);
        // Example: "hi\n\n" loses both trailing newlines and returns "hi"; input made only of
        // newlines comes back empty.
        return text;
    }

}
