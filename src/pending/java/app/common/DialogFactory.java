package app.common;

/**
 * Default arguments for buildDialog come only through DialogFactoryDefaults.
 */
public interface DialogFactory {
    androidx.fragment.app.m_2 buildDialog(
            String title,
            String message,
            Integer iconResId,
            boolean isCancelable,
            Ia.q_2 btn1,
            Ia.q_2 btn2,
            Ia.q_2 actionableButton1,
            Ia.q_2 actionableButton2,
            Ia.q_2 dismissButton,
            Boolean dismissOnTouchOutside,
            Boolean hasCloseIcon,
            String primaryButtonSubtitle,
            String secondaryButtonSubtitle,
            Boolean hasDivider,
            boolean requestCancelDialog,
            boolean fullWidth,
            boolean hasPrimaryBtn,
            Boolean hasSecondaryBtn
    );

    void dismiss();

    abstract class DialogFactoryDefaults {

        // Fills in the default value of every parameter whose bit is set in defaultsMask.
        public static androidx.fragment.app.m_2 buildDialogWithDefaults(DialogFactory dialogFactory, String title, String message, Integer iconResId, boolean isCancelable, Ia.q_2 btn1, Ia.q_2 btn2, Ia.q_2 actionableButton1, Ia.q_2 actionableButton2, Ia.q_2 dismissButton, Boolean dismissOnTouchOutside, Boolean hasCloseIcon, String primaryButtonSubtitle, String secondaryButtonSubtitle, Boolean hasDivider, boolean requestCancelDialog, boolean fullWidth, boolean hasPrimaryBtn, Boolean hasSecondaryBtn, int defaultsMask, Object superMarker) {
            // Any non-null superMarker always throws.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: buildDialog");
            }
            // The bit for parameter i is 1<<i, counted from title at 0. So 4 resets iconResId, 32
            // resets btn2, and 131072 sets hasSecondaryBtn to TRUE. Bits 1, 2 and 16 are not
            // checked, so title, message and btn1 always pass through. The other resets give null,
            // false or "". Mask 36 (4|32) nulls the icon and btn2.
            return dialogFactory.buildDialog(title, message, (defaultsMask & 4) != 0 ? null : iconResId, (defaultsMask & 8) != 0 ? false : isCancelable, btn1, (defaultsMask & 32) != 0 ? null : btn2, (defaultsMask & 64) != 0 ? null : actionableButton1, (defaultsMask & 128) != 0 ? null : actionableButton2, (defaultsMask & 256) != 0 ? null : dismissButton, (defaultsMask & 512) != 0 ? Boolean.FALSE : dismissOnTouchOutside, (defaultsMask & 1024) != 0 ? Boolean.FALSE : hasCloseIcon, (defaultsMask & 2048) != 0 ? "" : primaryButtonSubtitle, (defaultsMask & 4096) != 0 ? "" : secondaryButtonSubtitle, (defaultsMask & 8192) != 0 ? Boolean.FALSE : hasDivider, (defaultsMask & 16384) != 0 ? false : requestCancelDialog, (32768 & defaultsMask) != 0 ? false : fullWidth, (65536 & defaultsMask) != 0 ? false : hasPrimaryBtn, (defaultsMask & 131072) != 0 ? Boolean.TRUE : hasSecondaryBtn);
        }
    }
}
