/*
 * Static helpers shared by the library: debug logging, a locale-based country check, a network
 * check, preference-gated crash reporting, a rating dialog that opens a URL, and a synchronous
 * boolean preference write. Preferences come from the default SharedPreferences. The rating dialog
 * keeps its own "isRatingNew" flag there, and reportException reads a flag whose key the caller
 * supplies.
 */
package org.zalnovio.xbalib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

public class AppUtils {
    private static String logTag = "GAME1";
    private static String[] euCountryCodes = {"GB", "DE", "ES", "FR", "IT", "PL", "HU", "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "GR", "IE", "LV", "LT", "LU", "MT", "NL", "PT", "RO", "SK", "SI", "SE", "CH"};

    /**
     * Puts a space after every argument, so log("a", 1) writes "a 1 "; null arguments appear as
     * "null".
     */
    public static void log(Object... msg) {
        String logString = "";
        for (Object obj : msg) {
            logString += obj + " ";
        }

        Log.d(logTag, logString);
    }

    /**
     * The default locale's country code must equal a list entry exactly, including case.
     */
    public static boolean isEuCountry() {
        String countryCode = Locale.getDefault().getCountry();

        for (int i = 0; i < euCountryCodes.length; i++)
            if (countryCode.equals(euCountryCodes[i]))
                return true;

        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // True whenever some active network info exists, without checking whether that network is
        // actually connected.
        return activeNetworkInfo != null;
    }

    public static void reportException(Context context, String name, Exception e) {
        // Reporting is on unless the caller-named preference has been set to false; a missing key
        // defaults to true.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name, true)) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void showRatingDialog(final Activity activity, final PageOpenedListener listener, int theme, int title, int new_message, int old_message, final String url) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        new AlertDialog.Builder(activity, theme)
            .setTitle(title)
            .setMessage(prefs.getBoolean("isRatingNew", true) ? new_message : old_message)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("isRatingNew", false);
                    // apply writes asynchronously, so the flag may not be on disk yet when the URL
                    // opens.
                    editor.apply();

                    openUrl(activity, url);
                    // If dismiss throws IllegalArgumentException the listener is skipped, although
                    // the URL has already been opened.
                    try {
                        dialog.dismiss();

                        if (listener != null)
                            listener.onAppPageOpened();
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            })
            .show();
    }

    /**
     * Failures to start a viewer are swallowed, so a URL with no handler does nothing and raises
     * no error.
     */
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (ActivityNotFoundException | IllegalStateException ignored) {
        }
    }

    public static void saveBoolean(SharedPreferences preferences, String Name,
                                    boolean value) {
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putBoolean(Name, value);
        // commit blocks until the value is written, unlike the apply used by the rating dialog.
        prefEditor.commit();
    }

    public interface PageOpenedListener {
        void onAppPageOpened();
    }
}
