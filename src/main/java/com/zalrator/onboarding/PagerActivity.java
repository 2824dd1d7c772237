/*
 * Shows a three-page onboarding carousel and decides where the user goes when leaving it. A
 * ViewPager filled by SectionPageAdapter is linked to a TabLayout indicator. A page change
 * listener and the forward button together keep the forward button's label at "next" on the first
 * two pages and "close" on the last. Both exits are the skip button and the forward button on the
 * last page. Each exit either just finishes when a Municipality is already stored, or opens
 * NavigationActivity flagged with "isFromOnboard" and then finishes.
 */
package com.zalrator.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalrator.app.Oracle;
import com.zalrator.bottomnavigation.NavigationActivity;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.onboarding.adapters.SectionPageAdapter;

public class PagerActivity extends AppCompatActivity {

    Button buttonLeggiDopo, buttonAvanti;
    SectionPageAdapter sectionPageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_layout);


        ViewPager viewPagerPhotos = findViewById(R.id.photos_viewpager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // With autoRefresh true the TabLayout follows adapter changes, so the adapter set a few
        // steps later still fills the tabs, one per page.
        tabLayout.setupWithViewPager(viewPagerPhotos, true);




        sectionPageAdapter = new SectionPageAdapter(this);


        viewPagerPhotos.setAdapter(sectionPageAdapter);


        buttonLeggiDopo= (Button)findViewById(R.id.btn_leggi_dopo);
        buttonLeggiDopo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

// Finishing alone is enough only when both a stored Municipality and a "deviceUDID" key exist.
// Otherwise NavigationActivity is started with "isFromOnboard" true, and this activity is finished
// so Back does not return to the carousel.
if (Municipality.loadFromSharedPreferences() != null && Oracle.isKeyPresent("deviceUDID")){
                    PagerActivity.this.finish();
}else {
    Intent intent =  new Intent(PagerActivity.this, NavigationActivity.class);
    intent.putExtra("isFromOnboard", true);
    startActivity(intent);

    finish();
}

            }
        });

        viewPagerPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the label in step when the user swipes instead of tapping. Positions match
                // the three pages of SectionPageAdapter, and any other position leaves the label
                // unchanged.
                switch (position) {
                    case 0:

                        buttonAvanti.setText(getString(R.string.next));
                        break;
                    case 1:
                        buttonAvanti.setText(getString(R.string.next));
                        break;
                    case 2:
                        buttonAvanti.setText(getString(R.string.close));
                        break;


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        buttonAvanti = (Button)findViewById(R.id.btn_avanti);

        buttonAvanti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on page 0 moves to page 1, and a tap on page 1 moves to page 2 with the
                // label set to close. setCurrentItem also fires onPageSelected, which sets the
                // same label again.
                switch (viewPagerPhotos.getCurrentItem()) {
                    case 0:

                        viewPagerPhotos.setCurrentItem(viewPagerPhotos.getCurrentItem() + 1);
                        buttonAvanti.setText(getString(R.string.next));
                        break;
                    case 1:
                        viewPagerPhotos.setCurrentItem(viewPagerPhotos.getCurrentItem() + 1);
                        buttonAvanti.setText(getString(R.string.close));


                        break;
                    case 2:

                      // Unlike the skip button, the last page checks only for a stored
                      // Municipality, not the "deviceUDID" key, before simply finishing.
                      if (Municipality.loadFromSharedPreferences() != null){
                         PagerActivity.this.finish();
                      }else {
                          Intent intent =  new Intent(PagerActivity.this, NavigationActivity.class);
                          intent.putExtra("isFromOnboard", true);
                          startActivity(intent);

                          finish();
                      }


                }
            }
        });

    }



}
