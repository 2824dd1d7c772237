/*
 * Keeps one lazily created, process-wide record of which environment Type the app runs in, and
 * reads the installed version name. setTipo updates the in-memory value and then writes its name
 * to the private "ENVIRONMENT" preferences under "tipo". setTipoFromShared reads that name back on
 * a later start. getTipo returns null until one of the two setters has run.
 */
package com.zalrator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo {

    public enum Type {
        DEMO,
        PRODUZIONE,
        SMARTCITY
    }

    private static AppInfo oggetto;
    private Type tipo;

    private AppInfo() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static AppInfo get() {
        if (oggetto == null) oggetto = new AppInfo();
        return oggetto;
    }

    public Type getTipo() {
        return tipo;
    }

    public void setTipo(Activity act, Type tipo) {
        this.tipo = tipo;
        saveTipoInShared(act);
    }

    private void saveTipoInShared(Activity act){
        SharedPreferences pref = act.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("tipo", tipo.toString());
        // apply() writes in the background, but tipo is already set in memory, so getTipo reflects
        // the change at once.
        edit.apply();
    }

    public void setTipoFromShared(Activity act) {
        SharedPreferences pref = act.getSharedPreferences("ENVIRONMENT", Context.MODE_PRIVATE);
        String tipoVal = pref.getString("tipo", "");
        if (!tipoVal.equals("")) {
            switch (tipoVal) {
                // A stored SMARTCITY is read back as PRODUZIONE, so that value does not survive a
                // restart.
                case "SMARTCITY":
                case "PRODUZIONE":
                    tipo = Type.PRODUZIONE;
                    break;

                case "DEMO":
                    tipo = Type.DEMO;
                    break;

                default:
                    tipo = Type.PRODUZIONE;
                    break;
            }
        } else tipo = Type.PRODUZIONE;
    }

    /**
     * Returns an empty string when the package lookup throws NameNotFoundException.
     */
    public static String getVersion(Context context) {
        String versionName ="";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
