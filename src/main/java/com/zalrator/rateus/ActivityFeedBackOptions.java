/*
 * Lets the user pick one of three kinds of feedback (wrong information, a bug or an unusable app)
 * by tapping one of three cards. Each tap restyles all three cards so that exactly one looks
 * selected, and stores its code in selected. The forward button then opens ActivityReportBug with
 * that choice as the "selected_string" extra. The close button just finishes the screen.
 */
package com.zalrator.rateus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zalrator.municipium.R;

public class ActivityFeedBackOptions extends AppCompatActivity {

    Button btnAvanti;
    RelativeLayout containerInusabile;
    RelativeLayout containerBug;
    RelativeLayout containerInfo;
    TextView txtInfo;
    TextView txtBug;
    TextView txtInusabile;
    ImageButton imageButtonClose;
    ImageView imgInfo;
    ImageView imgBug;
    ImageView imgInusabile;
    /**
     * Choice code: 0 means nothing picked yet, 1 is information, 2 is bug and 3 is unusability; it
     * is set to 0 only in onCreate, so a choice survives a stop and restart.
     */
    int selected;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls come ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options_rate_layout);
        selected=0;
        containerInusabile=(RelativeLayout)findViewById(R.id.container_inusabile);
        containerBug=(RelativeLayout)findViewById(R.id.container_bug);
        containerInfo=(RelativeLayout)findViewById(R.id.container_info_errate);
        txtInfo=(TextView)findViewById(R.id.txt_info_errate);
        txtBug=(TextView)findViewById(R.id.txt_bug);
        txtInusabile=(TextView)findViewById(R.id.txt_inusabile);
        imageButtonClose=(ImageButton)findViewById(R.id.img_close);
        imgInfo=(ImageView)findViewById(R.id.img_info_errate);
        imgBug=(ImageView)findViewById(R.id.img_bug);
        imgInusabile=(ImageView)findViewById(R.id.img_inusabile);
        btnAvanti=(Button)findViewById(R.id.btn_avanti);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners are attached in onStart and replace the earlier ones on each restart.
        containerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three cards are restyled on every tap, not just the tapped one, so the card
                // that was highlighted before is cleared.
                settingBug(getApplicationContext(),imgBug,txtBug,containerBug,false);
                settingInfo(getApplicationContext(),imgInfo,txtInfo,containerInfo,true);
                settingInusable(getApplicationContext(),imgInusabile,txtInusabile,containerInusabile,false);
                selected=1;
            }
        });
        imageButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityFeedBackOptions.this.finish();
            }
        });
        containerBug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingBug(getApplicationContext(),imgBug,txtBug,containerBug,true);
                settingInfo(getApplicationContext(),imgInfo,txtInfo,containerInfo,false);
                settingInusable(getApplicationContext(),imgInusabile,txtInusabile,containerInusabile,false);
                selected=2;
            }
        });
        containerInusabile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingBug(getApplicationContext(),imgBug,txtBug,containerBug,false);
                settingInfo(getApplicationContext(),imgInfo,txtInfo,containerInfo,false);
                settingInusable(getApplicationContext(),imgInusabile,txtInusabile,containerInusabile,true);
                selected=3;
            }
        });
        // Example: tapping the bug card sets selected to 2, so this button starts
        // ActivityReportBug with "selected_string" set to "bug".
        btnAvanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(getApplicationContext(), ActivityReportBug.class);
                switch(selected){
                    // With nothing picked the Intent is built but never started, so the button
                    // does nothing.
                    case 0:
                        break;
                    case 1:
                        in.putExtra("selected_string","info");
                        startActivity(in);
                        break;
                    case 2:
                        in.putExtra("selected_string","bug");
                        startActivity(in);
                        break;
                    case 3:
                        in.putExtra("selected_string","inusability");
                        startActivity(in);
                        break;
                }
            }

        });
    }

    /**
     * With selected true the card gets the selected rounded background, a white icon and white
     * text; with false it gets the plain background, a black icon and the black color from the
     * floating search view library's resources.
     */
    private void settingInfo(Context context, ImageView imgInfo, TextView txtInfo, RelativeLayout container_info_errate,boolean selected) {
        if(selected){
            container_info_errate.setBackground(ContextCompat.getDrawable(context,R.drawable.bacground_border_rounded_selected));
            imgInfo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info_outline_white_24dp));
            txtInfo.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else
        {
            container_info_errate.setBackground(ContextCompat.getDrawable(context,R.drawable.background_border_rounded));
            imgInfo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp));
            txtInfo.setTextColor(ContextCompat.getColor(context,com.arlib.floatingsearchview.R.color.black));
        }
    }

    /**
     * Same styling rule as settingInfo, with the bug icons.
     */
    private void settingBug(Context context, ImageView imgBug, TextView txtBug, RelativeLayout container_bug,boolean selected) {

        if(selected){
            container_bug.setBackground(ContextCompat.getDrawable(context,R.drawable.bacground_border_rounded_selected));
            imgBug.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bug_report_white_24dp));
            txtBug.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else
         {
             container_bug.setBackground(ContextCompat.getDrawable(context,R.drawable.background_border_rounded));
             imgBug.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bug_report_black_24dp));
             txtBug.setTextColor(ContextCompat.getColor(context,com.arlib.floatingsearchview.R.color.black));
         }

    }

    /**
     * Same styling rule as settingInfo, with the phonelink-erase icons for the unusable choice.
     */
    private void settingInusable(Context context, ImageView imgInusabile, TextView txtInusabile,RelativeLayout container_inusabile,boolean selected){

        if(selected){
            container_inusabile.setBackground(ContextCompat.getDrawable(context,R.drawable.bacground_border_rounded_selected));
            imgInusabile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phonelink_erase_white_24dp));
            txtInusabile.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else
        {
            container_inusabile.setBackground(ContextCompat.getDrawable(context,R.drawable.background_border_rounded));
            imgInusabile.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_phonelink_erase_black_24dp));
            txtInusabile.setTextColor(ContextCompat.getColor(context,com.arlib.floatingsearchview.R.color.black));
        }
    }
}
