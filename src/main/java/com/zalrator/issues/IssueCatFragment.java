/*
 * Shows issue categories as radio buttons built from a JSON list of Tag objects and records the
 * chosen one in the shared result object from IssueContainerNewFragment. onCreateView binds the
 * RadioGroup. Once the activity exists, onActivityCreated restores the saved choice and passes the
 * "data" argument to sendData, which parses the JSON, rebuilds the group and re-checks a button
 * whose id matches the restored choice or the id already in the result. Checking a selectable
 * button runs collectData, which copies the category's fields, id and mandatory-message flag into
 * the result; unchecking one clears the group. Helpers ask for location and storage permissions at
 * run time.
 */
package com.zalrator.issues;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.data.common.Tag;
import com.zalrator.municipium.R;
import com.zalrator.utils.common.FragmentData;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.dialog.CustomTextDialog;
import com.zalrator.utils.logger.Log;

import java.util.ArrayList;
import java.util.List;

public class IssueCatFragment extends Fragment implements FragmentLifecycle, FragmentData {

    private static final String TAG = "IssueCatFragment";

    String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    private FragmentActivity mContext;
    /**
     * Request code for the location request and for showDialog; the activity's permission callback
     * must compare against this value to tell these replies apart, while the storage-read request
     * uses 122.
     */
    public static final int MY_PERMISSIONS_REQUEST = 123;
    /**
     * Categories parsed by the latest sendData call, in the order their buttons are shown.
     */
    private List<Tag> categories;
    /**
     * Buttons created by sendData, scanned by collectData to find the checked one.
     */
    private final ArrayList<RadioButton> allRb = new ArrayList<>();
    private boolean atLeastOneChecked = false;

    /**
     * Id of the chosen category, or -1 before any choice; it is saved so a rebuilt fragment
     * re-checks the same button.
     */
    private long choice = -1;
    /**
     * Mandatory-message flag of the chosen category, written to the result together with its id.
     */
    private boolean isMandatoryMessageChoice = false;

    public IssueCatFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_issue_categories, container, false);

        // Sets radioGroup; before this runs the field is null and sendData builds no buttons.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    //To Promt and check the permission
    public boolean checkPermissionFineLocation(Context context) {
        // Before API 23 permissions are granted at install time, so it returns true at once; on
        // newer systems it returns true only if already granted, otherwise it starts a request and
        // returns false, and the answer arrives later through the activity callback.
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The context is cast to Activity, so callers must pass an activity, not an
                // application context.
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST);
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    public boolean checkPermissionReadExternal(Context context) {
        // Same flow as checkPermissionFineLocation, but for reading storage and with request code
        // 122.
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        122);
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    // requests the given permissions
    public void showDialog(final String msg, final Context context, final String[] permission) {
        // Requests every given permission at once under MY_PERMISSIONS_REQUEST; the context must
        // be an Activity.
        ActivityCompat.requestPermissions((Activity) context,
                permission,
                MY_PERMISSIONS_REQUEST);
    }

    // called once a category is checked
    private void collectData(final Tag tag) {
        // Reset first so the flag reflects only this scan: it ends true only when a checked button
        // carries this tag's id.
        atLeastOneChecked = false;
        for (RadioButton radiobutton : allRb) {
            if (radiobutton.isChecked() && tag.getId() == radiobutton.getTag()) {
                Log.debug("TAG_ID", tag.getId().toString());
                Log.debug("RB_ID", radiobutton.getTag().toString());
                atLeastOneChecked = true;
                // The tag holds the Long id set in sendData, so this cast holds.
                choice = (Long) radiobutton.getTag();
                isMandatoryMessageChoice = tag.getMandatory_message();
            }
        }
        // When no button matched, nothing is written, so the result keeps its earlier selection.
        if (atLeastOneChecked) {
            // sendData reads the id stored in this result, so a choice written here re-checks its
            // button when the list is rebuilt.
            IssueContainerNewFragment.getResultInstance().setFields(tag.getFields());

            // Add currently selected value to the data
            IssueContainerNewFragment.getResultInstance().setIssueCategoryId(choice);
            IssueContainerNewFragment.getResultInstance().setMandatory_message(isMandatoryMessageChoice);
            // Everything checks out
            IssueContainerNewFragment.getResultInstance().setSelectable(true);
        }
    }

    // called if a category is unchecked
    private void nullData() {
        // Neither choice nor the result object is reset, so both keep the last picked id.
        radioGroup.clearCheck();
        atLeastOneChecked = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Example: after picking id 7, 7 is saved here, restored in onActivityCreated, and
        // sendData re-checks the button with id 7; -1 is saved when nothing was picked.
        outState.putLong("choice", choice);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Restored before sendData below, which compares each category id with choice.
            choice = savedInstanceState.getLong("choice");
        }

        // Must be set before sendData, which creates the buttons with this context.
        mContext = getActivity();
        // The fragment must be created with arguments holding a "data" JSON string; without
        // arguments this call throws.
        sendData(getArguments().getString("data"));
    }

    @Override
    public void sendData(String msg) {
        Log.debug(TAG, msg);
        atLeastOneChecked = false;
        final Gson gson = new GsonBuilder().create();
        // TypeToken keeps the generic element type so Gson builds Tag objects rather than maps.
        categories = gson.fromJson(msg, new TypeToken<List<Tag>>() {
        }.getType());

        // do nothing while the view is not bound yet
        if (radioGroup != null) {
            // Old buttons are removed so each call rebuilds the list from the new JSON.
            radioGroup.removeAllViews();

            for (final Tag category : categories) {
                final RadioButton rb = new RadioButton(mContext);
                // Names may hold HTML markup, which is rendered as styled text.
                rb.setText(Html.fromHtml(category.getName()));
                // The Long id stored as the tag links each button back to its category in
                // collectData and in the restore check below.
                rb.setTag(category.getId());

               // Selectable categories get a blue button tint, the others a white tint with black
               // text; both state entries share one color, so enabling or disabling does not
               // change the look.
               if(category.getIs_selectable())
               {
                   // A negated attribute such as -state_enabled matches views where that state is
                   // absent, so the first row covers disabled buttons.
                   int[][] states = new int[][] {
                           new int[] { -android.R.attr.state_enabled}, // disabled
                           new int[] {android.R.attr.state_enabled}, // enabled
                   };

                   int[] colors = new int[] {
                           ContextCompat.getColor(getActivity(), R.color.blue),
                           ContextCompat.getColor(getActivity(), R.color.blue)
                   };

                   rb.setButtonTintList(new ColorStateList(states, colors));
               }
               else {
                   int[][] states = new int[][] {
                           new int[] { -android.R.attr.state_enabled}, // disabled
                           new int[] {android.R.attr.state_enabled}, // enabled
                   };

                   int[] colors = new int[] {
                           ContextCompat.getColor(getActivity(), R.color.white),
                           ContextCompat.getColor(getActivity(), R.color.white)
                   };

                   rb.setButtonTintList(new ColorStateList(states, colors));
                   rb.setTextColor(getResources().getColor(com.arlib.floatingsearchview.R.color.black));
               }

                // Add icon to the textview
                if (category.getDescription() != null && !category.getDescription().equals("")) {
                    // Bounds are set by hand because setCompoundDrawables draws a drawable only
                    // within bounds already set on it.
                    Drawable img = getContext().getResources().getDrawable(R.drawable.ic_outline_info_24);
                    img.setBounds(0, 0, 60, 60);
                    rb.setCompoundDrawables(null, null, img, null);

                    rb.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Only the release is handled, so one tap opens one dialog.
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                // touch released on the info icon
                                if (motionEvent.getX() >= (rb.getWidth() - rb.getCompoundDrawables()[2].getBounds().width())) {
                                    // Reached when the release lies within the icon's width of the
                                    // right edge: on a 600 px wide button with the 60 px icon, x
                                    // from 540 upward opens the description dialog.
                                    final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    final CustomTextDialog customDialog = new CustomTextDialog();
                                    final Bundle bundle = new Bundle();

                                    bundle.putString("title", category.getName());
                                    bundle.putString("description", category.getDescription());
                                    customDialog.setArguments(bundle);
                                    customDialog.show(fragmentManager, "fragment_description_issue");

                                    Log.debug("Description_cateogury", category.getDescription());

                                    // Returning true consumes the tap, so touching the icon does
                                    // not check the button; every other touch returns false and
                                    // checks it as usual.
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                }

                // Size in sp so the text follows the user's font scale.
                rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                rb.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                // Added to the group before it may be checked below, so the group tracks it as its
                // checked child.
                radioGroup.addView(rb);

                // Check if the radio group was previously checked
                if (category.getId() == choice || category.getId().longValue() == IssueContainerNewFragment.getResultInstance().getIssueCategoryId()) {
                    // Matches the restored choice or the id already in the result: with choice -1
                    // and result id 4, the button with id 4 is checked. The listener is attached
                    // only afterwards, so collectData does not run and the result's fields and
                    // selectable flag are left as they were.
                    rb.setChecked(true);
                    IssueContainerNewFragment.getResultInstance().setIssueCategoryId(category.getId());
                    IssueContainerNewFragment.getResultInstance().setMandatory_message(category.getMandatory_message());
                    atLeastOneChecked = true;
                }

                // The listener is cleared first, then replaced with one bound to this category.
                allRb.add(rb);
                rb.setOnCheckedChangeListener(null);
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        // Non-selectable categories can still be checked, but their events change
                        // nothing in the result and do not clear the group.
                        if(category.getIs_selectable())
                        {

                            if (isChecked) {
                                collectData(category);
                            } else {
                                nullData();
                            }
                        }

                    }
                });
            }
        }
    }

    @Override
    public String getData() {
        // Always null; the choice travels through the shared result object instead.
        return null;
    }

    @Override
    public boolean checkData() {
        return false;
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }
}
