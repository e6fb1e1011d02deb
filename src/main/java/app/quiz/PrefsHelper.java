/*
 * Reads and writes app settings in one private shared-preferences file named MyPref: a sound
 * switch, a level type, a language code, long values under caller-given keys, and up to ten
 * JSON-encoded history entries. Each accessor opens that file by the same name, so a setter's
 * value is what the matching getter returns. The writers use apply(), which updates the in-memory
 * values at once and saves to disk in the background.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.google.gson.Gson;

import app.quiz.model.HistoryEntry;

import com.garbefen.kidsmultiplicationtable.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PrefsHelper {

    public static void saveLong(Context context, long value, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Returns 0 when the key was never saved, so an unset value reads the same as a stored 0.
        return prefs.getLong(key, 0);
    }

    public static List<HistoryEntry> loadEntries(Context context, String saved) {
        List<HistoryEntry> answerList = new ArrayList<>();
        // Reads keys saved+0 through saved+9, e.g. prefix h gives h0 to h9. A missing key gives a
        // null string, which Gson turns into null, and that entry is skipped, so the list keeps
        // key order and may hold fewer than ten.
        for (int i = 0; i < 10; i++) {
            SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = prefs.getString(saved+i, null);
            HistoryEntry answerItem = gson.fromJson(json, HistoryEntry.class);
            if(answerItem!=null){
                answerList.add(answerItem);
            }

        }
        return answerList;
    }

    public static void applyLocale(Activity context) {
        String code = getLanguageCode(context);
        Locale locale = new Locale(code); // Just use language
        // Sets the process-wide default locale, which also affects later default-locale formatting
        // outside this activity.
        Locale.setDefault(locale);

        // The new Configuration carries only the locale; resources loaded after this call use it,
        // while text already set on views is not reloaded.
        Configuration config = new Configuration();
        config.locale = locale;
        context.getBaseContext().getResources()
                .updateConfiguration(config, context.getBaseContext().getResources().getDisplayMetrics());
    }

    private static String getLanguageCode(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Falls back to the english_code string resource when no code was stored.
        return sharedPreferences.getString("LANGUAGE_CODE", context.getString(R.string.english_code));
    }

    public static void setSoundEnabled(Context context, boolean isEnabled) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("isSound", isEnabled);
        editor.apply();
    }
    public static boolean isSoundEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return prefs.getBoolean("isSound", true);
    }
    public static String getLevelType(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The fallback comes from the easy string resource, so while nothing is stored it follows
        // the current locale.
        return sharedPreferences.getString("LEVEL_TYPE", context.getString(R.string.easy));
    }
    public static void setLevelType(Context context, String type) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putString("LEVEL_TYPE", type);
        editor.apply();
    }
}
