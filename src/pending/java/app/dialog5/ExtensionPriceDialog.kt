/*
 * Shows a price breakdown for a booking extension and lets the user confirm or cancel it. Callers
 * configure the instance through the setters before it is shown, because onCreateDialog reads the
 * preview once and renders no breakdown when it is null. showPriceContent inflates a content
 * binding, renderBreakdown fills it with one block per day plus insurance and discount lines, then
 * writes the total into the outer binding. Confirm passes the amount and dates given to
 * setPriceDetails, not the preview's total, to the callback before dismissing.
 */
package app.dialog5

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.DailyCapBinding
import databinding.ExtensionPriceContentBinding
import databinding.ExtensionPriceDialogBinding
import databinding.HourGroupBinding
import databinding.PriceViewBinding
import app.imagepager.R
import extensions.hideView
import extensions.revealView
import extensions.showView
import sg.bravetor.domain.models.booking.BookingPreviewExtend
import sg.bravetor.domain.models.rent.PriceBreakdown
import sg.bravetor.domain.models.rent.PriceHourGroup
import testtags.setTestTag
import app.common.DateUtils2

class ExtensionPriceDialog : DialogFragment() {

    companion object {
        private val TAG = ExtensionPriceDialog::class.java.simpleName

        fun newInstance() = ExtensionPriceDialog()
    }

    private lateinit var binding: ExtensionPriceDialogBinding

    /**
     * Read only in onCreateDialog; setting it after the dialog is created does not re-render the
     * content.
     */
    private var preview: BookingPreviewExtend? = null
    /**
     * Receives amount, startDate and endDate in that order when Confirm is tapped; null makes
     * Confirm only dismiss.
     */
    private var onConfirm: ((Double, String, String) -> Unit)? = null
    /**
     * Shown under a positive promo discount; null shows an empty line.
     */
    private var discountDescription: String? = null
    /**
     * These three default to 0.0 and empty strings, which is what the confirm callback gets if
     * setPriceDetails was never called.
     */
    private var amount: Double = 0.0
    private var startDate: String = ""
    private var endDate: String = ""

    fun setPriceDetails(amount: Double, startDate: String, endDate: String) {
        this.amount = amount
        this.startDate = startDate
        this.endDate = endDate
    }

    fun setDiscountDescription(discountDescription: String?) {
        this.discountDescription = discountDescription
    }

    fun setOnConfirm(onConfirm: ((Double, String, String) -> Unit)?) {
        this.onConfirm = onConfirm
    }

    fun setPreview(preview: BookingPreviewExtend?) {
        this.preview = preview
    }

    /**
     * Fills the amount and percent even when no insurance applies; hasInsurance only chooses the
     * status text.
     */
    private fun bindInsurance(
        hasInsurance: Boolean, insPriceVal: Double?, insPercVal: Double?, binding: ExtensionPriceContentBinding
    ) {
        binding.tvInsuranceAmount.text = getString(R.string.price_format, insPriceVal)
        // The percent is rounded to one decimal before the sign is appended, e.g. 12.345 becomes
        // "12.3%".
        binding.tvInsurancePercent.text = getString(R.string.insurance_percent_format, String.format("%.1f", insPercVal) + "%")
        binding.tvInsurancePercent.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))

        if (hasInsurance) {
            binding.tvInsuranceStatus.text = getString(R.string.insurance_applied)
        } else {
            binding.tvInsuranceStatus.text = getString(R.string.insurance_not_applied)
        }

        binding.tvInsuranceStatus.setTypeface(binding.tvInsuranceStatus.typeface, Typeface.BOLD)
        binding.tvInsurancePercent.setTypeface(binding.tvInsuranceStatus.typeface, Typeface.NORMAL)
        TextViewCompat.setTextAppearance(binding.tvInsurancePercent, R.style.BodyTextAppearance)

        binding.tvInsuranceAmount.setTestTag("price_view.lbl_price")
    }

    /**
     * Only a strictly positive discount shows the description and amount; zero or a negative value
     * hides both.
     */
    private fun bindPromoDiscount(discountValue: Double, binding: ExtensionPriceContentBinding) {
        if (discountValue > 0) {
            binding.tvDiscountDescription.revealView()
            binding.tvDiscountAmount.revealView()
            binding.tvDiscountLabel.setTypeface(binding.tvDiscountLabel.typeface, Typeface.BOLD)
            binding.tvDiscountDescription.setTypeface(binding.tvDiscountLabel.typeface, Typeface.NORMAL)
            binding.tvDiscountDescription.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            TextViewCompat.setTextAppearance(binding.tvDiscountDescription, R.style.BodyTextAppearance)
            binding.tvDiscountDescription.text = discountDescription ?: ""
            // The value is passed to the format as a Float here, while the referral amount below
            // stays a Double.
            binding.tvDiscountAmount.text = getString(R.string.discount_format, discountValue.toFloat())
        } else {
            binding.tvDiscountDescription.hideView()
            binding.tvDiscountAmount.hideView()
        }
        binding.tvDiscountAmount.setTestTag("price_view.lbl_price")
    }

    private fun bindReferralDiscount(discountValue: Double, binding: ExtensionPriceContentBinding) {
        if (discountValue > 0) {
            binding.tvReferralAmount.revealView()
            binding.tvReferralDescription.revealView()
            binding.tvReferralAmount.text = getString(R.string.discount_format, discountValue)
            binding.tvReferralDescription.text = getString(R.string.referral_discount_description)
            binding.tvReferralDescription.setTypeface(binding.tvDiscountLabel.typeface, Typeface.NORMAL)
            binding.tvReferralDescription.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            TextViewCompat.setTextAppearance(binding.tvReferralDescription, R.style.BodyTextAppearance)
        } else {
            binding.tvReferralAmount.hideView()
            binding.tvReferralDescription.hideView()
        }
        binding.tvReferralAmount.setTestTag("price_view.lbl_price")
    }

    /**
     * Must run after both discount binders, since it reads the visibility they left; the shared
     * label shows if either amount is visible.
     */
    private fun updateDiscountLabelVisibility(binding: ExtensionPriceContentBinding) {
        if (binding.tvDiscountAmount.visibility == View.VISIBLE || binding.tvReferralAmount.visibility == View.VISIBLE) {
            binding.tvDiscountLabel.revealView()
        } else {
            binding.tvDiscountLabel.hideView()
        }
    }

    private fun renderBreakdown(content: ExtensionPriceContentBinding, preview: BookingPreviewExtend) {
        // Clears earlier rows first, so rendering again does not duplicate them.
        content.breakdownContainer.removeAllViews()

        val groups = preview.dayPriceBreakdowns.orEmpty()
        groups.forEach { group ->
            val hourGroups = group?.priceHourGroups.orEmpty()
            // A day that hit its cap, or has no hour groups, gets one total row; otherwise it gets
            // a block with a line per hour group. A null day is skipped: its hour list is empty
            // and the second branch needs a non-null group. E.g. hitDailyCap null with two hour
            // groups takes the first branch.
            if (group?.hitDailyCap != true && hourGroups.isNotEmpty()) {
                addHourGroupRows(group, hourGroups, content)
            } else if (group != null) {
                addDailyTotalRow(group, content)
            }
        }

        // Runs after the day rows are built, so the hour rows above borrowed the status view's
        // typeface before it was made bold.
        bindInsurance(preview, content)

        val promoDiscount = preview.promoCodeDiscount?.discountedValue ?: 0.0
        bindPromoDiscount(promoDiscount, content)

        val referralDiscount = preview.referralDiscount?.referralAmount ?: 0.0
        bindReferralDiscount(referralDiscount, content)

        updateDiscountLabelVisibility(content)

        // The platform fee, subtotal and divider in the shared content layout are hidden every
        // time.
        content.tvPlatformFeeLabel.hideView()
        content.tvPlatformFeePrice.hideView()
        content.tvSubtotalLabel.hideView()
        content.tvSubtotalAmount.hideView()
        content.divider.hideView()

        // Writes to the outer dialog binding, so that binding must be inflated before this runs; a
        // null extendTotal is shown as 0.0.
        binding.tvTotal.text = getString(R.string.price_format, preview.extendTotal ?: 0.0)
    }

    /**
     * A positive insuranceTotal counts as applied; null or zero does not, yet the raw nullable
     * values are still passed on for display.
     */
    private fun bindInsurance(preview: BookingPreviewExtend, content: ExtensionPriceContentBinding) {
        val insuranceTotal = preview.insuranceTotal ?: 0.0
        val hasInsurance = insuranceTotal > 0.0
        bindInsurance(hasInsurance, preview.insuranceTotal, preview.insurancePercent, content)
    }

    private fun showPriceContent(preview: BookingPreviewExtend) {
        binding.priceContainer.removeAllViews()
        val priceContent =
                ExtensionPriceContentBinding.inflate(LayoutInflater.from(activity))
        renderBreakdown(priceContent, preview)
        binding.priceContainer.addView(priceContent.root)
    }

    /**
     * If either end is null or blank, both labels come back empty, so no parsing is attempted and
     * no half range is shown.
     */
    private fun formatDateRange(startDate: String?, endDate: String?): Pair<String, String> {
        if (startDate.isNullOrBlank() || endDate.isNullOrBlank()) return Pair("", "")
        val endMillis = DateUtils2.parseUtcDate(endDate)
        val startMillis = DateUtils2.parseUtcDate(startDate)
        // The end label leaves out the date when both ends fall on the same day
        val isTheSameDay = DateUtils2.isSameDay(startMillis, endMillis)
        // The start label always carries the date, e.g. "05 Mar 09:00 AM", while a same-day end
        // shrinks to "11:00 AM".
        val startLabel = DateUtils2.formatDefaultZone(startDate, "dd MMM hh:mm a")
        val endLabel =
                DateUtils2.formatDefaultZone(
                        endDate,
                        if (isTheSameDay) "hh:mm a" else "dd MMM hh:mm a"
                )
        return Pair(startLabel, endLabel)
    }


    /**
     * Used for capped or hour-less days: one price row with the day's total, 0.0 when null, and
     * its date range.
     */
    private fun addDailyTotalRow(group: PriceBreakdown?, content: ExtensionPriceContentBinding) {
        val row = PriceViewBinding.inflate(LayoutInflater.from(activity))
        val dailyTotal = group?.total ?: 0.0

        val (dayStart, dayEnd) = formatDateRange(group?.startDate, group?.endDate)

        TextViewCompat.setTextAppearance(row.lblPrice, R.style.PriceTextAppearance)
        TextViewCompat.setTextAppearance(row.lblDateRange, R.style.BodyTextAppearance)
        TextViewCompat.setTextAppearance(row.lblDetail, R.style.BodyTextAppearance)

        row.lblPrice.text = getString(R.string.price_format, dailyTotal)
        row.lblPrice.setTestTag("price_view.lbl_price")
        row.lblDateRange.text = getString(R.string.date_range_format, dayStart, dayEnd)

        content.breakdownContainer.addView(row.root)
        row.lblPrice.setTestTag("price_view.lbl_price")
    }


    /**
     * Builds one block showing the day's total, nests a row inside it for each non-null hour
     * group, then adds the block to the breakdown.
     */
    private fun addHourGroupRows(
        group: PriceBreakdown?,
        hourGroups: List<PriceHourGroup?>,
        content: ExtensionPriceContentBinding
    ) {
        val row = DailyCapBinding.inflate(LayoutInflater.from(activity))
        val dailyTotal = group?.total ?: 0.0

        TextViewCompat.setTextAppearance(row.tvDailyCap, R.style.BodyTextAppearance)
        TextViewCompat.setTextAppearance(row.tvDailyTotal, R.style.PriceTextAppearance)
        row.tvDailyTotal.text = getString(R.string.price_format, dailyTotal)
        row.tvDailyCap.showView()

        hourGroups.forEach { hg ->
            hg?.let {
                val hourRow = HourGroupBinding.inflate(LayoutInflater.from(activity))
                val (bhStart, bhEnd) = formatDateRange(hg.start, hg.end)
                TextViewCompat.setTextAppearance(hourRow.tvTimeRange, R.style.BodyTextAppearance)
                TextViewCompat.setTextAppearance(hourRow.tvRateDescription, R.style.BodyTextAppearance)

                hourRow.tvTimeRange.text = getString(R.string.date_range_format, bhStart, bhEnd)
                // Takes its base typeface from the content's insurance status view, which
                // renderBreakdown has not yet styled when these rows are built.
                hourRow.tvTimeRange.setTypeface(content.tvInsuranceStatus.typeface, Typeface.BOLD)
                // Minutes become fractional hours, e.g. 90 minutes gives 1.5, and a null count
                // gives 0.0.
                val hours = (hg.minutes ?: 0) / 60.0
                // Demand, hours and hourly rate fill the format in that order; the rate is passed
                // as a Float, and a null rate stays null.
                val rateText = getString(R.string.hour_group_rate_format, hg.demand, hours, hg.hourlyRate?.toFloat())
                hourRow.tvRateDescription.text = rateText
                hourRow.tvRateDescription.setTextColor(
                        ContextCompat.getColor(
                                requireContext(),
                                R.color.text_secondary
                        )
                )

                row.hourGroupContainer.addView(hourRow.root)
            }
            row.tvDailyTotal.setTestTag("price_view.lbl_price")
        }

        content.breakdownContainer.addView(row.root)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Hands over the values from setPriceDetails, not anything from the preview.
        onConfirm?.invoke(amount, startDate, endDate)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = ExtensionPriceDialogBinding.inflate(layoutInflater)
        val dialog =
                MaterialAlertDialogBuilder(requireContext())
                        .setView(binding.root)
                        .create()

        // A transparent window background leaves only the layout's own background visible around
        // the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.btnCancel.setOnClickListener { onCancelClick(it) }
        binding.btnConfirm.setOnClickListener { onConfirmClick(it) }

        // Price content is rendered only when a preview was set beforehand; otherwise the
        // container stays as inflated.
        preview?.let { showPriceContent(it) }
        // The setup hook runs after the price content is added, so it sees the filled layout.
        setUpExtensionPriceDialog(binding)
        return dialog
    }
}
