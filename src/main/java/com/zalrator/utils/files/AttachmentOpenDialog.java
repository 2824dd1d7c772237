/*
 * Shows a two-button dialog for a file already saved under the app's named folder, letting the
 * user email it or open it with another app. The file sits at Downloads/<folder>/<filename> on
 * Android 11 and later, and at <external storage root>/<folder>/<filename> below that; each button
 * picks the matching location and MIME type. Files whose name contains "prenotazione-ics" are also
 * parsed with iCal4j by readIcsFile, and their first event is offered to the calendar app before
 * the file itself is viewed. The caller must set filename before the dialog is created.
 */
package com.zalrator.utils.files;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.text.format.DateUtils;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrator.municipium.R;
import com.zalrator.utils.GenericProvider;
import com.zalrator.utils.logger.Log;

import java.io.File;
import java.io.InputStream;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Component;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.util.MapTimeZoneCache;

public class AttachmentOpenDialog extends DialogFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";               //Root directory of external storage
    /**
     * Name of the file inside the app folder; a null value throws at the contains call in
     * onCreateDialog.
     */
    public String filename;
    /**
     * Holds the last Intent built by either button; each click replaces it.
     */
    private Intent currentIntent;
    private boolean isEmail = false;
    private static final String TAG = "AttachmentOpenDialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Location used from Android 11 on: the public Downloads directory, then the folder named
        // by R.string.municipium_folder, then filename.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getPath() + "/"+ this.getResources().getString(R.string.municipium_folder) + File.separatorChar + filename);

        String url = Uri.fromFile(file).toString();
        // The extension comes from the file URI; a name without one yields an empty extension and
        // so a null MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);



        /* Legacy location, used below Android 11 */
        File fileOld = new File(Environment.getExternalStorageDirectory().getPath() +
                File.separatorChar + this.getResources().getString(R.string.municipium_folder)+ File.separatorChar + filename);

        String urlOld = Uri.fromFile(fileOld).toString();
        String extensionOld = MimeTypeMap.getFileExtensionFromUrl(urlOld);
        String mimeTypeOld = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensionOld);


        // When the lookup gave nothing, an upper-case "PNG" extension is still mapped to
        // image/png; any other unmatched extension keeps a null type, and the legacy type gets the
        // same fallback below.
        if(mimeType==null) {
            if (extension.equals("PNG")) {
                mimeType="image/png";
            }
        }

        if(mimeTypeOld==null) {
            if (extensionOld.equals("PNG")) {
                mimeTypeOld="image/png";
            }
        }

        // mimeType is reassigned above, so the listeners capture these effectively final copies
        // instead; only the Android 11+ type is forced to text/calendar for "prenotazione-ics"
        // names.
        String mimetype = filename.contains("prenotazione-ics") ? "text/calendar" : mimeType;
        String mimetypeOld = mimeTypeOld;

        // The negative button shares the file and the positive button opens it; both branch on SDK
        // R to choose the file and type.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(this.getResources().getString(R.string.attachment)).setNegativeButton(this.getResources().getString(R.string.attachment_email), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked Email button
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    currentIntent = new Intent(Intent.ACTION_SEND);
                    currentIntent.setType(mimetypeOld);
                    currentIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.onesignal.R.string.app_name));
                    // The authority is the package name plus ".provider"; FileProvider throws
                    // IllegalArgumentException for a file outside its configured paths.
                    String authority = getContext().getApplicationContext().getPackageName() + ".provider";

                    Uri uri = FileProvider.getUriForFile(getContext(), authority, fileOld);
                    currentIntent.putExtra(Intent.EXTRA_STREAM,uri);
                    currentIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.email_attachment_municipium));
                    // setFlags replaces all flags, leaving only the read grant the receiving app
                    // needs for the content URI.
                    currentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    isEmail = true;
                    startActivity(Intent.createChooser(currentIntent, getResources().getString(R.string.email)));
                }else {
                    currentIntent = new Intent(Intent.ACTION_SEND);
                    currentIntent.setType(mimetype);
                    currentIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(com.onesignal.R.string.app_name));
                    String authority = getContext().getApplicationContext().getPackageName() + ".provider";

                    Uri uri = FileProvider.getUriForFile(getContext(), authority, file);
                    currentIntent.putExtra(Intent.EXTRA_STREAM,uri);
                    currentIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.email_attachment_municipium));
                    currentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    isEmail = true;
                    startActivity(Intent.createChooser(currentIntent, getResources().getString(R.string.email)));
                }
            }
        }).setPositiveButton(this.getResources().getString(R.string.attachment_open), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User clicked Open button

                try {
                    // Calendar files get an extra step: their first event is offered to the
                    // calendar app, then execution falls through to view the file as well.
                    if(filename.contains("prenotazione-ics")) {
                        String authority = getContext().getApplicationContext().getPackageName() + ".provider";
                        Uri uri;
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                            uri = FileProvider.getUriForFile(getContext(), authority, fileOld);
                        } else {
                            uri = FileProvider.getUriForFile(getContext(), authority, file);
                        }
                        // readIcsFile returns null when it finds no event or fails; the getSummary
                        // call then throws, the outer catch logs it, and the file is not viewed.
                        VEvent event = readIcsFile(requireContext(),uri);

                        Intent intent = new Intent(Intent.ACTION_INSERT);
                        intent.setData(CalendarContract.Events.CONTENT_URI);

                        String title = event.getSummary().getValue();
                        String location = "";
                        if (event.getLocation()!=null) {
                            location =event.getLocation().getValue();
                        }

                        long startTime = event.getStartDate().getDate().getTime();
                        // Example: a start of 1,000,000 ms with no DTEND ends at 1,000,000 +
                        // 3,600,000 = 4,600,000 ms.
                        long endDate = 0;
                        if (event.getEndDate()!=null) {
                            endDate = event.getEndDate().getDate().getTime();
                        } else {
                            // With no DTEND, the event lasts one hour.
                            endDate = startTime + DateUtils.HOUR_IN_MILLIS;
                        }

                        // Inserisci i dettagli dell'evento nell'Intent
                        intent.putExtra(CalendarContract.Events.TITLE, title);
                        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
                        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime);
                        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate);

                        // A failure to start the calendar activity, such as no app handling
                        // ACTION_INSERT, is printed and does not stop the file from being viewed
                        // below.
                        try {
                            startActivity(intent);
                        }catch (Exception exception) {
                            exception.printStackTrace();
                        }

                    }

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        String authority = getContext().getApplicationContext().getPackageName() + ".provider";
                        Uri uri = GenericProvider.getUriForFile(getContext(), authority, fileOld);
                        currentIntent = new Intent(Intent.ACTION_VIEW);
                        // setFlags clears any earlier flags, so the read grant has to be added
                        // afterward with addFlags; NO_HISTORY keeps the viewer out of the back
                        // stack.
                        currentIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        currentIntent.setDataAndType(uri,mimetypeOld);
                        currentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(currentIntent);
                    }else {
                        String authority = getContext().getApplicationContext().getPackageName() + ".provider";
                        Uri uri = GenericProvider.getUriForFile(getContext(), authority, file);
                        currentIntent = new Intent(Intent.ACTION_VIEW);
                        currentIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        currentIntent.setDataAndType(uri,mimetype);
                        currentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(currentIntent);
                    }
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                    // Any failure while opening, including a missing viewer or an unparsable
                    // calendar file, is only logged, and the dialog closes as after any button.
                    Log.error(TAG, "Exception", e);
                }
            }
        });
        return builder.create();
    }

    /**
     * Opens the URI through the ContentResolver, parses it with iCal4j and returns the first
     * VEvent among the calendar's components. Returns null when there is no event or when opening
     * or parsing throws; try-with-resources closes the stream either way.
     */
    public VEvent readIcsFile(Context context, Uri icsUri) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(icsUri)) {
            // Apri il file .ics utilizzando l'URI e leggi il contenuto
            // Utilizza un parser ICS (iCal4j)
            System.setProperty("net.fortuna.ical4j.timezone.cache.impl",
                    MapTimeZoneCache.class.getName());
            // The system property selecting MapTimeZoneCache is set first, before the builder
            // parses anything.
            CalendarBuilder builder = new CalendarBuilder();
            net.fortuna.ical4j.model.Calendar calendar = builder.build(inputStream);

            for (Component component : calendar.getComponents()) {
                if (component instanceof VEvent) {
                    return (VEvent) component;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Commits with commitAllowingStateLoss so showing the dialog after the host saved its state
     * does not throw; an IllegalStateException from the transaction is logged, not propagated.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            final FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            Log.error(TAG, "Exception", e);
        }
    }
}
