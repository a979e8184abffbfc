// Stand-in for the Ixrerex ID-scanning SDK public API (not served by Maven Central): no camera; scans come from files and pictures the app hands over.
package com.ixrerex.sdk.enums

enum class IxrerexCredentialPart { FRONT, BACK, FACE }

enum class IxrerexDataCenter { SG }

enum class IxrerexConsentType { ACTIVE, PASSIVE }

enum class IxrerexFallbackReason { CAMERA_UNAVAILABLE }

/** DOCFINDER reads a document (from a file here); IXREREX_LIVENESS takes a face picture; the other face modes are not produced by this stand-in. */
enum class IxrerexScanMode { DOCFINDER, IXREREX_LIVENESS, FACE_MANUAL, FACE_JALLELOR }

enum class IxrerexScanStep {
    PREPARE, STARTED, SCAN_VIEW, IMAGE_TAKEN, PROCESSING, CONFIRMATION_VIEW, REJECT_VIEW, RETRY, CAN_FINISH,
    ATTACH_ACTIVITY, ATTACH_FILE, ADDON_SCAN_PART, NEXT_PART, DIGITAL_IDENTITY_VIEW, THIRD_PARTY_VERIFICATION
}

enum class IxrerexScanUpdate {
    LEGAL_HINT, CAMERA_AVAILABLE, FALLBACK, NFC_EXTRACTION_STARTED, NFC_EXTRACTION_PROGRESS, NFC_EXTRACTION_FINISHED,
    CENTER_ID, HOLD_STILL, HOLD_STRAIGHT, MOVE_CLOSER, TOO_CLOSE, CENTER_FACE, LEVEL_EYES_AND_DEVICE,
    MOVE_FACE_CLOSER, FACE_TOO_CLOSE
}
