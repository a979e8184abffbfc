/*
 * Supplies form field labels as InputLabel values, each built from a string resource the first
 * time it is read. Every property is a lazy delegate, so getString runs once per property per
 * FormMessages instance and the resulting label is reused after that. A label that has already
 * been built keeps its text even if the app's locale or resources change later. Hint and required
 * labels carry only text, while the error labels also set isError = true. Strings are resolved
 * against the injected application context, so no screen's context is held.
 */
package app.common2

import android.content.Context
import app.imagepager.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import ui.inputlabel.InputLabel

/**
 * Created through dependency injection. The application-scoped context lives as long as the
 * process, so an instance can outlive any single screen without holding an activity.
 */
class FormMessages @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still create a single
     * label. The same holds for every property below.
     */
    private val fullNameHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.generic_full_name))
    }
    
    private val fullNameRequired: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.label_full_name_required))
    }
    
    /**
     * Error variants pass isError = true alongside the message text. Hint and required labels
     * leave isError at its default.
     */
    private val fullNameError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_full_name))
    }
    
    private val dateOfBirthHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.generic_date_of_birth))
    }
    
    private val dateOfBirthRequired: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.label_date_of_birth_required))
    }
    
    private val dateOfBirthError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_date_of_birth))
    }
    
    private val preferredNameHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.generic_preferred_name))
    }
    
    /**
     * One of the few publicly readable labels here. Every read from outside returns the same
     * cached instance.
     */
    val preferredNameRequired: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.label_preferred_name_required))
    }
    
    private val preferredNameError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_pref_name))
    }
    
    val emailRequired: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.label_email_required))
    }
    
    private val emailError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_email))
    }
    
    private val emailInvalid: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_invalid_email))
    }
    
    private val addressRequired: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.label_address_required))
    }
    
    /**
     * Reads the same string as addressRequired but is a separate lazy property, so it yields an
     * InputLabel object distinct from that one.
     */
    private val addressRequiredCopy: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.label_address_required))
    }
    
    private val addressError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_address))
    }
    
    private val unitNoHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.singpass_unit_no_label))
    }
    
    private val unitNoRequired: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.label_unit_no_required))
    }
    
    private val unitNoError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_unit_no))
    }
    
    private val postalCodeRequired: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.label_postal_code_required))
    }
    
    /**
     * Like addressRequiredCopy, this is a second instance built from the postal-code required
     * string.
     */
    private val postalCodeRequiredCopy: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.label_postal_code_required))
    }
    
    private val postalCodeError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_postal_code))
    }
    
    /**
     * The card fields expose their hints publicly, while their error labels stay private.
     */
    val cardHolderNameHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_credit_card_holder_name))
    }
    
    private val cardHolderNameError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_credit_card_holder_name))
    }
    
    val cardNumberHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_credit_card_no))
    }
    
    private val cardNumberError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_credit_card_no))
    }
    
    val cardExpiryHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_credit_card_expiry_date))
    }
    
    private val cardExpiryHintAlt: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.error_missing_credit_card_expiry_date))
    }
    
    val cvvHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_credit_card_cvv))
    }
    
    private val cvvError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_credit_card_cvv))
    }
    
    private val drivingLicenceNoHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_driving_licence_no))
    }
    
    /**
     * Driving-licence fields follow the same pairing: one text-only hint and one label with
     * isError set for each field.
     */
    private val drivingLicenceNoError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_driving_licence_no))
    }
    
    /**
     * Mobile number has only a hint here; no required or error label is defined for it.
     */
    private val mobileNoHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_mobile_no))
    }
    
    private val drivingLicenceExpiryHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_driving_licence_expiry))
    }
    
    private val drivingLicenceExpiryError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_driving_licence_expiry))
    }
    
    private val classTypeHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_class_type))
    }
    
    private val classTypeError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_class_type))
    }
    
    private val issueDateHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_issue_date))
    }
    
    private val issueDateError: InputLabel by lazy {
        InputLabel(isError = true, labelText = context.getString(R.string.error_missing_issue_date))
    }
    
    /**
     * The other-state field likewise has only a hint label.
     */
    private val otherStateHint: InputLabel by lazy {
        InputLabel(labelText = context.getString(R.string.lbl_other_state))
    }
}
