/*
 * Acts as one step of an issue-reporting stepper. It collects a message, name, surname, email,
 * phone and any extra custom fields, then writes them into the shared result object held by
 * IssueContainerNewFragment. onStart prefills the contact inputs, either from the logged-in user's
 * profile or from details saved on the device. onResume rebuilds the custom inputs from the
 * result's field list. checkData validates the inputs in a fixed order and stops at the first
 * failure; on success it saves the contact details to shared preferences and gathers the custom
 * values. Custom inputs are found again by their "customField" tag and matched back to their
 * definitions by hint text.
 */
package com.zalrator.issues.data;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalrator.data.device.Device;
import com.zalrator.data.issues.CustomField;
import com.zalrator.data.issues.CustomFieldToSend;
import com.zalrator.data.user.User;
import com.zalrator.fascicolo.model.CfsItem;
import com.zalrator.issues.IssueContainerNewFragment;
import com.zalrator.municipium.R;
import com.zalrator.utils.common.FragmentData;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Fragment responsible for asking user details.
 */

public class IssueData extends Fragment implements FragmentLifecycle, FragmentData {

    private static final String TAG = "IssueData";
    private static final String REGEX_EMAIL = "^(.+)@(.+)$";

    /**
     * Host activity, set in onActivityCreated; onResumeFragment casts it to StepperActions, so it
     * must already be set when that method is called.
     */
    private FragmentActivity mContext;

    @BindView(R.id.form_dati)
    LinearLayout formDati;

    @BindView(R.id.message)
    TextInputEditText message;

    @BindView(R.id.name)
    TextInputEditText name;

    @BindView(R.id.surname)
    TextInputEditText surname;

    @BindView(R.id.email)
    TextInputEditText email;

    @BindView(R.id.phone)
    TextInputEditText phone;

    public IssueData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain every id bound above, because binding runs straight after
        // inflation.
        View rootView = inflater.inflate(R.layout.fragment_issue_data, container, false);

        ButterKnife.bind(this, rootView);

        return rootView;

    }


    @Override
    public void onStart() {
        super.onStart();

        // When arguments are present, only a true authEnabled flag triggers prefilling, and
        // arguments with the flag false leave the inputs untouched. When there are no arguments at
        // all, saved device details are used instead.
        if (getArguments() != null) {
            if (getArguments().getBoolean("authEnabled", false)) {
                User user = User.Companion.loadFromSharedPreferences();
                CfsItem cfsItem = user.getCfsItem();

                // Each non-empty profile value is filled in and its input is disabled, so identity
                // data taken from the account cannot be edited; empty profile values leave their
                // input editable.
                if (cfsItem.getNome() != null && !cfsItem.getNome().isEmpty()) {
                    name.setText(cfsItem.getNome());
                    name.setEnabled(false);
                }
                if (cfsItem.getCognome() != null && !cfsItem.getCognome().isEmpty()) {
                    surname.setText(cfsItem.getCognome());
                    surname.setEnabled(false);
                }
                if (cfsItem.getEmail() != null && !cfsItem.getEmail().isEmpty()) {
                    email.setText(cfsItem.getEmail());
                    email.setEnabled(false);
                }
                if (cfsItem.getCellulare() != null && !cfsItem.getCellulare().isEmpty()) {
                    phone.setText(cfsItem.getCellulare());
                    phone.setEnabled(false);
                }
            }

        } else {
            // Fills in values remembered from an earlier successful checkData, but leaves the
            // inputs editable.
            if (Device.isPresentInSharedPreferences()) {
                Device device = Device.loadFromSharedPreferences();
                if (device.getName() != null && !device.getName().isEmpty())
                    name.setText(device.getName());
                if (device.getSurname() != null && !device.getSurname().isEmpty())
                    surname.setText(device.getSurname());
                if (device.getEmail() != null && !device.getEmail().isEmpty())
                    email.setText(device.getEmail());
                if (device.getPhone() != null && !device.getPhone().isEmpty())
                    phone.setText(device.getPhone());
            }
        }
    }

    /**
     * Builds one input for a custom field and appends it at the end of formDati. Both the wrapper
     * and the edit text are tagged "customField", so onResume can remove them and checkData can
     * find them again.
     */
    private void addNewTextField(CustomField customField) {
        TextInputLayout textInputLayout = new TextInputLayout(requireContext());
        textInputLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextInputEditText editText = new TextInputEditText(requireContext());
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textInputLayout.setTag("customField");
        editText.setTag("customField");


        String hint = customField.getTitle();
        // Required fields get " *" appended to their hint, and checkData strips that suffix to get
        // the title back. For example, a required field titled "Note" shows the hint "Note *" and
        // matches "Note" again.
        editText.setHint(Boolean.TRUE.equals(customField.getRequired()) ? hint + " *" : hint);

        if (Boolean.TRUE.equals(customField.getRequired())) {
            textInputLayout.setHelperTextEnabled(true);
            textInputLayout.setHelperText("Questo campo è obbligatorio");
        }

        // Max and min are applied as line counts of the edit text, not as character limits.
        if (customField.getMax() != null) editText.setMaxLines(customField.getMax());
        if (customField.getMin() != null) editText.setMinLines(customField.getMin());

        // Only a tipo of exactly "number" gives a numeric keyboard; any other value gets plain
        // text input.
        if (customField.getTipo().equals("number")) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        textInputLayout.addView(editText);
        formDati.addView(textInputLayout);
    }

    @Override
    public void sendData(String value) {
    }

    @Override
    public String getData() {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Walks backwards so that removing a child does not shift the indexes of children not yet
        // visited. This drops the label and inputs added on an earlier resume, so repeated resumes
        // do not stack duplicates.
        for (int i = formDati.getChildCount() - 1; i >= 0; i--) {
            View v = formDati.getChildAt(i);
            if ("customField".equals(v.getTag()))
                formDati.removeViewAt(i);
            if ("customLabel".equals(v.getTag()))
                formDati.removeViewAt(i);
        }

        List<CustomField> customFields = IssueContainerNewFragment.getResultInstance().getFields();

        // The label and inputs are added only when the list is not null; an empty list still adds
        // the "Campi extra" label with no inputs under it.
        if (customFields != null) {
            TextView textView = new TextView(requireContext());
            textView.setText("Campi extra");
            textView.setTag("customLabel");

            formDati.addView(textView);

            for (CustomField field : customFields) {
                addNewTextField(field);
            }
        }
    }

    @Override
    public void onPauseFragment() {

    }

    /**
     * Enables the stepper's next action each time this step becomes the visible one.
     */
    @Override
    public void onResumeFragment() {
        ((StepperActions) mContext).setNextAction(true);
    }


    /**
     * Values that passed before a failing check have already been written to the result object and
     * stay there when false is returned.
     */
    @Override
    public boolean checkData() {
        if (IssueContainerNewFragment.getResultInstance().isMandatory_message()) {
            if (message.getText().toString().isEmpty()) {
                message.setError("Messaggio obbligatorio");
                return false;
            }
        }

        // The content is stored as an empty string when the text is null, and as the typed text
        // otherwise.
        if (message.getText() == null)
            IssueContainerNewFragment.getResultInstance().setContent("");
        else
            IssueContainerNewFragment.getResultInstance().setContent(message.getText().toString());

        if (name.getText().toString().isEmpty()) {
            name.setError("Nome obbligatorio");
            return false;
        } else {
            IssueContainerNewFragment.getResultInstance().setName(name.getText().toString());
        }

        if (surname.getText().toString().isEmpty()) {
            surname.setError("Cognome obbligatorio");
            return false;
        } else {
            IssueContainerNewFragment.getResultInstance().setSurname(surname.getText().toString());
        }

        Pattern p = Pattern.compile(REGEX_EMAIL);

        // A valid email is required, and once it passes the phone becomes required as well. For
        // example, email "x@y" with an empty phone fails on the phone input.
        if (!email.getText().toString().isEmpty() && p.matcher(email.getText().toString()).matches()) {
            IssueContainerNewFragment.getResultInstance().setEmail(email.getText().toString());

            if (phone.getText().toString().isEmpty()) {
                phone.setError("Telefono obbligatorio");
                return false;
            } else {
                IssueContainerNewFragment.getResultInstance().setPhone(phone.getText().toString());

                // Contact details are saved only after all four inputs pass, so the next onStart
                // without arguments can prefill them.
                Device device = new Device();
                device.setEmail(email.getText().toString());
                device.setName(name.getText().toString());
                device.setSurname(surname.getText().toString());
                device.setPhone(phone.getText().toString());

                Device.saveToSharedPreferences(device);

                List<CustomField> customFields = IssueContainerNewFragment.getResultInstance().getFields();

                // With no definitions, the loop below matches nothing and an empty list is sent.
                if (customFields == null)
                    customFields = new ArrayList<>();

                List<CustomFieldToSend> fieldsToSend = new ArrayList<>();

                // Children are scanned in layout order, so fieldsToSend follows the on-screen
                // order. The "customLabel" text and the built-in inputs are skipped by the tag
                // check.
                for (int i = 0; i < formDati.getChildCount(); i++) {
                    View child = formDati.getChildAt(i);

                    if (child.getTag() != null && "customField".equals(child.getTag())) {

                        TextInputLayout textInputLayout = (TextInputLayout) child;
                        TextInputEditText editText = (TextInputEditText) textInputLayout.getEditText();

                        if (editText != null) {

                            String val = editText.getText().toString();
                            // The title is recovered from the hint. Because of the break below,
                            // the first definition with an equal title wins, and an input whose
                            // title matches no definition is left out.
                            String title = editText.getHint().toString().replace(" *", "");

                            for (CustomField field : customFields) {
                                if (field.getTitle().equals(title)) {
                                    // CAMPO TROVATO COME CAMPO CUSTOM
                                    if (Boolean.TRUE.equals(field.getRequired()) && val.isEmpty()) {
                                        // A required custom field left empty stops validation, and
                                        // nothing is stored for any of the custom fields on this
                                        // call.
                                        editText.setError("Questo campo è obbligatorio");
                                        return false;
                                    }

                                    fieldsToSend.add(new CustomFieldToSend(
                                            field.getId(),
                                            field.getName(),
                                            field.getTitle(),
                                            val));

                                    break;
                                }
                            }

                        }
                    }
                }

                // Replaces any custom values stored by an earlier call with this list.
                IssueContainerNewFragment.getResultInstance().setCfields(fieldsToSend);

                return true;
            }
        } else {
            email.setError("Inserisci un indirizzo email valido");
            return false;
        }
    }
}
