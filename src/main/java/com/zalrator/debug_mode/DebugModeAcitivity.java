/*
 * Shows diagnostic details for the stored municipality, the device and the installed app build.
 * onCreate only binds the views. onStart fills them each time the activity becomes visible:
 * municipality name, id and subdomain come from the saved municipality, the UDID and player id
 * from Oracle string values, and version name and code from the package manager. onStart also
 * wires a card that copies these identifiers to the clipboard and renders a fixed markdown sample
 * through Markwon. The version fields persist between calls, so the click listener reads the
 * values from the most recent onStart.
 */
package com.zalrator.debug_mode;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;

import io.noties.markwon.Markwon;

public class DebugModeAcitivity extends AppCompatActivity {
    TextView textViewNomeComune, textViewIdComune, textViewUdid, textViewPlayerId, textVersioneApp;
    TextView textVersionCode;
    CardView clipboard;

    /**
     * Filled in onStart and left empty if the package lookup throws, so the copied text then shows
     * blank version fields instead of the word null.
     */
    String nomeVersione = "";
    String versioneCode = "";

    TextView textViewMarkdown;
    TextView textViewSubdomain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_mode);
        textViewIdComune = findViewById(R.id.txt_id_comune);
        textViewNomeComune = findViewById(R.id.txt_nome_comune);
        textViewUdid = findViewById(R.id.txt_udid);
        textViewPlayerId = findViewById(R.id.txt_player_id);
        textVersioneApp = findViewById(R.id.txt_versione_app);
        textVersionCode = findViewById(R.id.txt_id_version_code);
        clipboard = findViewById(R.id.card_view_clipboard);
        textViewMarkdown = findViewById(R.id.txt_prova_mark);
        textViewSubdomain = findViewById(R.id.txt_subdomain);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null result skips all three municipality views, leaving whatever text they already
        // had.
        Municipality municipality = Municipality.loadFromSharedPreferences();
        if (municipality != null) {
            textViewNomeComune.setText(municipality.getName());
            // Appending an empty string forces the CharSequence overload of setText; a bare int
            // would be treated as a string resource id and looked up as one.
            textViewIdComune.setText(municipality.getMunicipalityId() + "");
            textViewSubdomain.setText(municipality.getSubdomain());
        }
        // Each Oracle key is read twice; a null value leaves the view's existing text untouched.
        if (Oracle.getStringValue("deviceUDID") != null)
            textViewUdid.setText(Oracle.getStringValue("deviceUDID"));
        if (Oracle.getStringValue("player_id") != null)
            textViewPlayerId.setText(Oracle.getStringValue("player_id"));
        try {
            // Flag 0 requests no optional sections, which is enough because versionName and the
            // version code are always filled.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            nomeVersione = pInfo.versionName;
            textVersioneApp.setText(nomeVersione);
            // getLongVersionCode only exists from API 28, and older devices fall back to the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                versioneCode = pInfo.getLongVersionCode() + "";
            else
                versioneCode = pInfo.versionCode + "";
            textVersionCode.setText(versioneCode);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }

        // The listener is replaced on every onStart, and the text is built at click time, so the
        // Oracle values are current while the version values come from the fields.
        clipboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local ClipboardManager shadows the CardView field of the same name inside
                // the listener.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                String textCopied = "Info Dispositivo Municipium \n" +
                        "Udid: " + Oracle.getStringValue("deviceUDID") + "\n" +
                        "PlayerId: " + Oracle.getStringValue("player_id") + "\n"+
                        "Info versione app \n"+
                        "Versione App: "+nomeVersione+"\n"+
                        "Version Code: "+versioneCode;
                // The label is the clip's description. The toast below shows the same text so the
                // user sees exactly what was copied.
                ClipData clip = ClipData.newPlainText("InfoDispositivoMunicipium", textCopied);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(DebugModeAcitivity.this, textCopied, Toast.LENGTH_LONG).show();

            }
        });


        /*Prova Markwon*/
        Markwon markwon = Markwon.create(this);
        // Sample markdown covering emphasis, headers, code blocks, links, images, quotes and
        // lists, used to check how Markwon renders each construct.
        final String markdown = "italics or italics\n" +
                "*bold* or _bold_\n" +
                "~~Linethrough~~Strikethroughs. \n" +
                "`code`\n" +
                "\n" +
                "# Header 1\n" +
                "\n" +
                "or\n" +
                "\n" +
                "Header 1\n" +
                "====\n" +
                "\n" +
                "## Header 2\n" +
                "\n" +
                "or\n" +
                "\n" +
                "Header 2\n" +
                "---\n" +
                "\n" +
                "### Header 3\n" +
                "#### Header 4\n" +
                "##### Header 5 #####\n" +
                "###### Header 6 ######\n" +
                "\n" +
                "\tIndented code blocks (spaces or tabs)\n" +
                "\n" +
                "[Links](http://voyagetravelapps.com/)\n" +
                "![Images](<Name of asset in bundle>)\n" +
                "\n" +
                "[Referenced Links][1]\n" +
                "![Referenced Images][2]\n" +
                "\n" +
                "[1]: http://voyagetravelapps.com/\n" +
                "[2]: <Name of asset in bundle>\n" +
                "\n" +
                "> Blockquotes\n" +
                "\n" +
                "- Bulleted\n" +
                "- Lists\n" +
                "\t- Including indented lists\n" +
                "\t\t- Up to three levels\n" +
                "- Neat!\n" +
                "\n" +
                "1. Ordered\n" +
                "1. Lists\n" +
                "\t1. Including indented lists\n" +
                "\t\t- Up to three levels";
        // Markwon parses the string and sets the styled result as the view's text, re-rendered on
        // every onStart.
        markwon.setMarkdown(textViewMarkdown, markdown);
    }


}
