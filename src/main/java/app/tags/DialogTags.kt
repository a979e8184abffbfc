package app.tags

/** Fragment-manager tags of the dialogs the screens show. */
const val errorDialogTag = "ErrorDialog"

const val successDialogTag = "SuccessDialog"
