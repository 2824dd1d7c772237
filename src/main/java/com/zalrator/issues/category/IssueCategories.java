/*
 * One stepper page for a new issue: it shows a radio button for each category and reports whether
 * one is chosen. After the activity is created it reads the category list as JSON from the "data"
 * argument and builds the buttons in sendData. It pre-checks the button that matches the saved
 * choice or the category id already held in the shared result. Every later check change runs
 * collectData, which stores the choice and enables or disables the next step through the host's
 * StepperActions, so the host activity must implement that interface. Creating the view also asks
 * for fine location permission.
 */
package com.zalrator.issues.category;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.data.common.Tag;
import com.zalrator.issues.IssueContainerNewFragment;
import com.zalrator.issues.IssueNewActivity;
import com.zalrator.municipium.R;
import com.zalrator.utils.common.FragmentData;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;
import com.zalrator.utils.logger.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IssueCategories extends Fragment implements FragmentLifecycle, FragmentData {

    private List<Tag> categories;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    private FragmentActivity mContext;

    private static final String TAG = "IssueCategories";

    /**
     * Holds the same buttons as radioGroup, in category order, so collectData can scan them; it is
     * rebuilt on every sendData.
     */
    private final ArrayList<RadioButton> allRb = new ArrayList<>();
    private boolean atLeastOneChecked = false;

    /**
     * -1 means no category chosen yet; sendData compares it with each category id.
     */
    private long choice = -1;

    public static final int MY_PERMISSIONS_REQUEST = 123;
    String[] permissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_issue_categories, container, false);

        ButterKnife.bind(this, view);

        // Asked as soon as the view is created, before any category is chosen.
        checkPermission(getActivity());

        return view;
    }

    public boolean checkPermission(Context context) {
        int currentapiVersion = Build.VERSION.SDK_INT;

        // Below Android M, permissions are granted at install time, so the method reports true
        // without asking.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Both branches request the permission; the method returns false while it is not
                // yet granted.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showDialog("Geolocalizzazione", context, permissions);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, permissions, MY_PERMISSIONS_REQUEST);
                }
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    public void showDialog(final String msg, final Context context,
                           final String[] permission) {
        ActivityCompat.requestPermissions((Activity) context,
                permission, MY_PERMISSIONS_REQUEST);
    }

    @Override
    public void onPauseFragment() {
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public boolean checkData() {
        return false;
    }


    private void collectData() {
        atLeastOneChecked = false;

        // The buttons sit in one RadioGroup, so at most one is checked; its Long tag, set in
        // sendData, becomes the choice.
        for(RadioButton rb:allRb){
            if(rb.isChecked()){
                atLeastOneChecked = true;
                choice = (Long) rb.getTag();
            }
        }

        if (atLeastOneChecked){
            IssueContainerNewFragment.getResultInstance().setIssueCategoryId(choice);
            ((StepperActions) mContext).setNextAction(true);
        }else{
            ((StepperActions) mContext).setNextAction(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated page checks the same category again.
        outState.putLong("choice", choice);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The choice is restored before sendData runs, so the rebuilt buttons can match it.
        if (savedInstanceState != null)
            choice = savedInstanceState.getLong("choice");
        // mContext must be set before sendData, which uses it both to create buttons and as
        // StepperActions.
        mContext=getActivity();
        // The fragment's arguments must carry the category JSON under "data".
        sendData(getArguments().getString("data"));
    }

    @Override
    public void onResumeFragment() {
        if (atLeastOneChecked){
            ((StepperActions) mContext).setNextAction(true);
        }else{
            ((StepperActions) mContext).setNextAction(false);
        }
    }

    @Override
    public void sendData(String data) {
        // JSON con l'elenco delle categorie
        Log.debug(TAG, data);
        atLeastOneChecked = false;

        Gson gson = new GsonBuilder()
                .create();
        Type listType = new TypeToken<List<Tag>>() {}.getType();
        categories = gson.fromJson(data, listType);

        // Clearing both the group and allRb keeps buttons from doubling when sendData runs again.
        radioGroup.removeAllViews();
        allRb.clear();

        for(Tag p : categories){
            RadioButton rb = new RadioButton(mContext);
            // Category names are read as HTML, so markup in a name is rendered rather than shown
            // as text.
            rb.setText(Html.fromHtml(p.getName()));
            rb.setTag(p.getId());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            rb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            radioGroup.addView(rb);

            // Example: with choice at -1 and category 7 already in the result, the button for id 7
            // is checked. This happens before the listener is attached, so collectData does not
            // run and the flag is set here instead.
            if (p.getId().longValue() == choice || p.getId().longValue() == IssueNewActivity.getResultInstance().getIssueCategoryId()){
                rb.setChecked(true);
                IssueNewActivity.getResultInstance().setIssueCategoryId(p.getId());
                atLeastOneChecked = true;
            }

            allRb.add(rb);

            // Runs on both checking and unchecking, so the next-step state follows every change.
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    collectData();
                }
            });
        }

        // Enables the next step right away when a category was pre-checked.
        if (atLeastOneChecked){
            ((StepperActions) mContext).setNextAction(true);
        }else{
            ((StepperActions) mContext).setNextAction(false);
        }
    }
}
