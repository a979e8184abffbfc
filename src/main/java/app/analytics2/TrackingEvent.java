/*
 * Defines analytics strings as constants of one enum, each holding a fixed label that getLabel
 * hands back. The labels fall into kinds that the type itself does not tell apart: event names
 * built from a prefix such as "MP Screen", "MP Tap", "MP Modal" or "MP Result" followed by screen
 * and control words; property keys in snake_case or title case; a few lower-case property values;
 * and full error-message sentences. Each constant's label is passed once to the constructor and
 * stored in a final field. There is no setup order and no mutable state, and reading a label needs
 * no locking.
 */
package app.analytics2;

/**
 * Callers must keep two strings apart. name() gives the Java identifier, for example
 * MP_SCREEN_HOME, while getLabel() gives "MP Screen Home". valueOf accepts only the former, and
 * the type has no lookup from a label back to its constant. Nothing here checks that labels are
 * unique.
 */
public enum TrackingEvent {
    /**
     * Declared first, so its ordinal() is 0. Inserting constants anywhere before the end shifts
     * the ordinal of every later one, which matters only to code that stores ordinals.
     */
    MP_NONE(""),

    // Screen events

    MP_SCREEN_INTRO_ONE("MP Screen Introduction one"),
    /**
     * getLabel returns the label, not the constant name. Editing this text changes the string
     * every caller sends while the Java name stays the same, and renaming the constant changes no
     * tracked text.
     */
    MP_SCREEN_INTRO_TWO("MP Screen Introduction two"),
    MP_SCREEN_INTRO_THREE("MP Screen Introduction three"),
    MP_SCREEN_INTRO_FOUR("MP Screen Introduction four"),
    MP_SCREEN_MOBILE_NUMBER("MP Screen Mobile number"),
    MP_SCREEN_OTP("MP Screen OTP"),
    MP_SCREEN_SIGN_UP("MP Screen Sign up"),

    MP_SCREEN_REGISTRATION_CHOICE("MP Screen Registration choice"),
    MP_SCREEN_REVIEW_USER_DETAILS("MP Screen Review user details"),
    MP_SCREEN_FACE_VERIFICATION_CAPTURE("MP Screen Face verification capture"),
    /**
     * The label drops the word Face that the constant name carries, so any search by label text
     * has to use "MP Screen Biometric setup".
     */
    MP_SCREEN_FACE_BIOMETRIC_SETUP("MP Screen Biometric setup"),

    MP_SCREEN_EDIT_CARD("MP Screen Edit card screen"),
    MP_SCREEN_LOCATION_SEARCH("MP Screen Location search"),
    MP_SCREEN_LOCATION_SEARCH_LIST("MP Screen Location search results list"),
    MP_SCREEN_LOCATION_SEARCH_FILTER("MP Screen Location search results filter"),
    MP_SCREEN_LOCATION_SEARCH_MAP("MP Screen Location search results map"),
    MP_SCREEN_VEHICLE_DETAIL("MP Screen Vehicle details"),
    MP_SCREEN_CAR_AVAILABILITY("MP Screen Car availability"),
    MP_SCREEN_CHANGE_SELECTION_SELECTION("MP Screen Change selection screen"),
    MP_SCREEN_BOOKING_COMPLETED("MP Screen Completed booking"),
    MP_SCREEN_BOOKING_CANCELLED("MP Screen Cancelled booking"),
    MP_SCREEN_BOOKING_CANCELLED_RECEIPT("MP Screen Cancelled booking receipt"),
    /**
     * Arguments may span lines; the label is still the single string literal inside the
     * parentheses.
     */
    MP_SCREEN_BOOKING_COMPLETED_RECEIPT(
        "MP Screen Booking completed payment successful receipt"
    ),

    MP_SCREEN_COMMUNITY_RULES("MP Screen Community rules"),
    MP_SCREEN_UNLOCKED_LOADING("MP Screen Unlocked loading"),
    MP_SCREEN_ESSO_FUEL("MP Screen Esso fuel"),
    MP_SCREEN_ESSO_SUCCESS("MP Screen Esso fuel successful"),

    MP_SCREEN_REFERRAL_TAB("MP Screen Referral tab"),
    MP_SCREEN_REFERRAL_SIGNEDUP("MP Screen Referral history signed up"),
    MP_SCREEN_REFERRAL_FB("MP Screen Referral history first booking"),

    MP_SCREEN_PROMO_ACTIVE("MP Screen Promo code wallet active tab"),
    MP_SCREEN_PROMO_PAST("MP Screen Promo code wallet past tab"),
    MP_SCREEN_VIEWED_PROMO("MP Screen Viewed promo code"),

    MP_SCREEN_ACCOUNT_TAB("MP Screen Account tab"),
    MP_SCREEN_EDIT_PROFILE("MP Screen Edit profile"),
    MP_SCREEN_SAVED_LOCATIONS("MP Screen Saved locations"),
    MP_SCREEN_ADD_SAVED_LOCATIONS("MP Screen Add to saved locations"),
    MP_SCREEN_ADD_NEW_CARD("MP Screen Add new card"),
    MP_SCREEN_ADD_BELVIRIX("MP Screen Add belvirix"),
    MP_SCREEN_TRANSACTION_HISTORY("MP Screen Transaction history"),
    MP_SCREEN_SETTINGS("MP Screen Settings"),
    MP_SCREEN_DELETE_ACCOUNT("MP Screen Delete account"),
    MP_SCREEN_INITIATE_DELETE_ACCOUNT("MP Screen Initiate delete account"),
    MP_SCREEN_FEEDBACK("MP Screen Feedback"),
    MP_SCREEN_LIVE_CHAT("MP Screen Livechat"),
    MP_SCREEN_ABOUT("MP Screen About"),

    MP_SCREEN_TNC("MP Screen Terms and conditions"),
    MP_SCREEN_PRIVACY_POLICY("MP Screen Privacy policy"),
    MP_SCREEN_ID_VERIF_INFO("MP Screen ID verification information"),
    MP_SCREEN_SELECT_DRIVE_LICENSE("MP Screen Select driving license"),
    MP_SCREEN_SELECT_DRIVE_LICENSE_COUNTRY("MP Screen Select driving license country"),
    MP_SCREEN_FACE_VERIF_INFO("MP Screen Face verification information"),

    MP_SCREEN_OUTSTANDING_FEE("MP Screen View outstanding fees"),
    MP_SCREEN_FRONT_DRIVING("MP Screen Front driving license"),
    MP_SCREEN_BACK_DRIVING("MP Screen Back driving license confirm"),
    MP_SCREEN_HOME("MP Screen Home"),
    MP_SCREEN_NOTIFICATION("MP Screen Notifications"),
    MP_SCREEN_ACTIVE_BOOKINGS("MP Screen Active bookings"),
    MP_SCREEN_PAST_BOOKINGS("MP Screen Past bookings"),
    MP_SCREEN_CONFIRMED_BOOKINGS("MP Screen Confirmed booking"),
    MP_SCREEN_ONGOING_BOOKING("MP Screen Ongoing booking"),
    MP_SCREEN_TRANSACTION_PAYMENT("MP Screen Transaction history view payment"),
    MP_SCREEN_TRANSACTION_REFUND("MP Screen Transaction history view refund"),
    MP_SCREEN_PAYMENT_CARD_DETAILS("MP Screen Payment card details"),
    MP_SCREEN_OUTSTANDING_PAYMENT_SUCCESS("MP Screen Outstanding payment successful"),

    MP_SCREEN_REPORTING_GUIDE("MP Screen Reporting guide"),
    MP_SCREEN_WHAT_TO_REPORT("MP Screen What to report"),
    MP_SCREEN_AN_ISSUE_EXTERIOR("MP Screen Report an issue Exterior"),
    MP_SCREEN_AN_ISSUE_CLEANLINESS("MP Screen Report an issue Cleanliness"),
    MP_SCREEN_AN_ISSUE_DRIVE("MP Screen Report an issue Drive"),
    MP_SCREEN_ISSUE_DRIVE("MP Screen Report drive"),
    MP_SCREEN_ISSUE_CLEANLINESS("MP Screen Report cleanliness"),
    MP_SCREEN_ISSUE_EXTERIOR("MP Screen Report exterior"),

    /**
     * These three labels lack the "MP Screen" prefix of the surrounding screen constants and are
     * bare words, so code that filters labels by that prefix will not catch them.
     */
    MP_DRIVE("Drive"),
    MP_EXTERIOR("Exterior"),
    MP_REPORT_CLEANLINESS("Report cleanliness"),
    MP_SCREEN_COMMUNICATIONS("MP Screen Communications"),

    // Modal events
    MP_SCREEN_BOOKING_COMPLETED_FAILED("MP Screen Booking completed payment failed"),
    /**
     * Modal labels are not uniform. This one starts "MP Modal open" while the next two start "MP
     * Tap Modal open", so a prefix match on "MP Modal" finds only this one of the three. The
     * constant just above sits under the modal heading but is labelled as a screen.
     */
    MP_MODAL_TIPS_UPLOAD_ID("MP Modal open Tips to upload ID"),
    MP_MODAL_WALLET_NOT_FOUND("MP Tap Modal open Wallet Not Found"),
    MP_MODAL_PAYMENT_ERROR("MP Tap Modal open Payment method error"),


    // Tap events
    MP_TAP_BIOMETRIC_SETUP("MP Tap Biometric setup Setup"),
    MP_TAP_BIOMETRIC_LATER("MP Tap Biometric setup Maybe later"),
    MP_TAP_CARD_DELETE("MP Tap Edit card Delete"),
    MP_TAP_BOOKING_DURATION("MP Tap Search Booking duration Set"),
    MP_TAP_SAVED_LOCATION_DELETE("MP Tap Edit saved location Delete"),
    MP_TAP_SEARCH_LOCATION("MP Tap Search Location"),
    MP_TAP_SEARCH_RESULT("MP Tap List Search Result"),
    MP_TAP_SUBMIT_FEEDBACK("MP Tap Feedback Submit"),
    MP_TAP_DELETE_LOGOUT("MP Tap Delete account Log out"),
    MP_TAP_DELETE_ACCOUNT("MP Tap Delete account Initiate account deletion"),


    MP_TAP_UPDATE_CARD("MP Tap Edit card Save"),
    MP_TAP_OUTSTANDING_CONFIRM_PAYMENT("MP Tap Outstanding fee Confirm payment"),
    MP_TAP_OUTSTANDING_MODAL_CONFIRM("MP Tap Outstanding modal Confirm"),
    MP_TAP_SEARCH_CURRENT_LOCATION("MP Tap Search Current location"),
    MP_TAP_COMMUNITY_RULES_CB("MP Tap Community rules Don't show this again"),
    MP_TAP_COMMUNITY_RULES_NEXT("MP Tap Community rules Next"),


    MP_TAP_EXTEND_CONFIRM("MP Tap Extend your booking modal Confirm"),
    /**
     * Named as a swipe but labelled with the "MP Tap" prefix; only the last word of the label says
     * Swipe.
     */
    MP_SWIPE_WHAT_TO_REPORT("MP Tap What to report Swipe"),
    MP_TAP_MODAL_BOOK_YES("MP Tap Location Booking Confirmation modal Yes"),
    MP_TAP_MODAL_BOOK_NO("MP Tap Location Booking Confirmation modal No"),

    MP_TAP_RETURNED_CAR_CONFIRM("MP Tap Returned our car back home Confirm"),
    MP_TAP_RETURNED_CAR_LIVECHAT("MP Tap Returned our car back home Livechat"),
    MP_TAP_ONGOING_PENDING_INSPECTION("MP Tap Ongoing booking Pending Inspection"),
    MP_TAP_ONGOING_LOCK("MP Tap Ongoing booking Lock car"),
    MP_TAP_BOOKING_INSPECTION_CONTINUE("MP Tap Continue inspection modal Continue inspection"),
    MP_TAP_BOOKING_INSPECTION_NOT_NOW("MP Tap Continue inspection modal Not now"),
    MP_TAP_SAVED_LOCATION_DELETE_CONFIRM("MP Tap Edit saved location Delete modal Confirm"),
    MP_TAP_SIGNUP_NEXT("MP Tap Sign up Next"),
    /**
     * Sits among tap constants yet carries the "MP Result" prefix, like MP_RESULT_INVALID_PROMO
     * further down.
     */
    MP_OTP_FAILED("MP Result OTP failed"),
    MP_TAP_OUTSTANDING_COPY("MP Tap Outstanding fee copy"),
    MP_TAP_OUTSTANDING_SUCCESS_COPY("MP Tap Outstanding Payment successful Copy"),
    MP_TAP_PAID_COPY("MP Tap Paid transaction Booking ID Copy"),
    MP_TAP_REFUNDED_COPY("MP Tap Refunded transaction Booking ID Copy"),
    MP_TAP_OUTSTANDING_PAYMENT_METHOD("MP Tap Outstanding fee payment method"),


    MP_TAP_SEARCH_START_DATE("MP Tap Search Booking start date Set"),
    MP_TAP_CONFIRMED_CONNECT("MP Tap Confirmed booking Connect to car"),
    MP_TAP_VIEW_RECEIPT("MP Tap Completed booking View receipt"),
    MP_TAP_REFUEL_SUCCESS("MP Tap Refuel success Let's GetGo"),
    MP_TAP_AVAILABILITY("MP Tap Location See availability"),
    MP_TAP_LOCATION_LEARN_VEHICLE("MP Tap Location Learn more"),
    MP_TAP_LOCATION_HEART("MP Tap Location Heart"),
    MP_TAP_LOCATION_DIRECTION("MP Tap Location Get directions"),
    MP_TAP_LOCATION_LEARN_INSURANCE("MP Tap Location Insurance learn more"),
    MP_TAP_LOCATION_PAYMENT("MP Tap Location Payment method"),
    MP_TAP_LOCATION_PROMO("MP Tap Location Enter promo code"),
    MP_TAP_BOOK_NOW("MP Tap Location Book now"),
    MP_TAP_SET_SELECTION("MP Tap Edit selection Set start date and time"),
    MP_TAP_BOOKING_UNAVAILABLE_OK("MP Tap Edit booking Unavailable booking duration Ok"),

    MP_TAP_CLEANLINESS_RATING_CLOSE("MP Tap Rate interior vehicle cleanliness close"),
    /**
     * The close and submit rating labels differ only by the trailing word close; the submit label
     * has no Submit word of its own.
     */
    MP_TAP_CLEANLINESS_RATING_SUBMIT("MP Tap Rate interior vehicle cleanliness"),

    MP_TAP_REPORT_ISSUE_LIVECHAT("MP Tap Report an Issue Livechat"),
    MP_TAP_REPORT_DRIVE_SUBMIT("MP Tap Report drive Submit"),
    MP_TAP_REPORT_CLEANLINESS_SUBMIT("MP Tap Report cleanliness Submit"),
    MP_TAP_REPORT_EXTERIOR_SUBMIT("MP Tap Report exterior Submit"),
    MP_TAP_REFERRAL_SHARE("MP Tap Referral tab Share"),
    MP_TAP_REFERRAL_COPY("MP Tap Referral tab Copy"),
    MP_TAP_REFERRAL_REMIND("MP Tap Referral history Remind"),
    MP_TAP_PROMO_DURATION_SET("MP Tap Promo code wallet Booking duration Set"),
    MP_TAP_PROMO_DATE_SET("MP Tap Promo code wallet Booking start date Set"),
    MP_TAP_PROFILE_SAVE("MP Tap Edit profile Save"),
    MP_TAP_PROMO_ADD("MP Tap Promo code wallet Add"),
    MP_TAP_USE_PROMO("MP Tap Promo code wallet Use promo"),
    MP_TAP_APPLY_FILTER("MP Tap Search filter Apply"),

    MP_TAP_REFUEL_CLOSE("MP Tap Esso Fuel Card Pin Close"),
    MP_TAP_REFUEL_FIND_OUT_MORE("MP Tap Esso Fuel Card Pin Find out more"),
    MP_TAP_REFUEL_MANUAL("MP Tap Esso Fuel Card Pin Manual Fuel Reimbursement"),
    MP_TAP_REFUEL_LIVE_CHAT("MP Tap Esso Fuel Card Pin Live chat"),
    MP_TAP_REFUEL_DONE("MP Tap Esso Fuel Card Pin Done"),

    MP_TAP_ADD_FAVOURITE_LOCATION("MP Tap Add to saved locations Save"),

    // Additional user flow events
    MP_TAP_SAVED_LOCATION_ADD("MP Tap Saved locations Add location"),

    // Confirmed booking events
    MP_TAP_CONFIRMED_COPY("MP Tap Confirmed booking Booking ID copy"),
    MP_TAP_CONFIRMED_ADD_TO_CALENDAR("MP Tap Confirmed booking Add to calendar"),
    MP_TAP_EDIT_BOOKING("MP Tap Confirmed booking Edit booking"),
    MP_TAP_CONFIRMED_COMMUNITY_RULES("MP Tap Confirmed booking Read our Community Rules"),
    MP_TAP_CONFIRMED_ESTIMATED_TOTAL("MP Tap Confirmed booking Estimated total"),
    MP_TAP_CONFIRMED_LIVE_CHAT("MP Tap Confirmed booking FAQ Live Chat"),
    MP_TAP_CANCEL_BOOKING("MP Tap Confirmed booking Cancel this booking"),

    // Ongoing booking events
    MP_TAP_ONGOING_EXTEND("MP Tap Ongoing booking Extend booking"),
    MP_TAP_ONGOING_LEARN_MORE("MP Tap Ongoing booking Learn more"),
    MP_TAP_ONGOING_ESTIMATED_TOTAL("MP Tap Ongoing booking Estimated total"),
    MP_TAP_ONGOING_LIVE_CHAT("MP Tap Ongoing booking FAQ/Live chat"),
    MP_TAP_ONGOING_REFUEL("MP Tap Ongoing booking Refuel now"),
    MP_TAP_ONGOING_REPORT_ACCIDENT("MP Tap Ongoing booking Report an accident"),
    MP_TAP_ONGOING_START_INSPECTION("MP Tap Ongoing booking Start inspection"),
    MP_TAP_ONGOING_FLASH_LIGHT("MP Tap Ongoing booking Flash signal lights"),
    MP_TAP_ONGOING_END_BOOKING("MP Tap Ongoing booking End booking"),

    /**
     * The figure 30 is fixed inside the label text; nothing in this type derives it from a
     * setting.
     */
    MP_TAP_UNABLE_SELECT_30_DAYS("MP Tap Edit booking Unable select 30 days in advance Ok"),


    // Home page events
    MP_TAP_RECENTER("MP Tap Home Recenter"),
    MP_TAP_GO("MP Tap Home Go button"),
    MP_TAP_DURATION("MP Tap Home Duration button"),
    MP_TAP_DATE_TIME("MP Tap Home Date time search"),
    MP_TAP_HOME_LOCATION_SEARCH("MP Tap Home Location search"),
    MP_TAP_HOME_TOAST("MP Tap Home Toast"),


    // Modal inside Add New Card Screen
    MP_TAP_ADD_CARD_SERVER_ERROR("MP Tap Add new card Internal server error modal Ok"),
    MP_TAP_ADD_CARD_AUTH_FAILED("MP Tap Add new card Authentication failed modal Ok"),
    MP_TAP_ADD_CARD_INS_FUND("MP Tap Add new card Insufficient funds modal Ok"),

    // Date picker events
    MP_TAP_NEXT_7("MP Tap Car availability Next 7"),
    MP_TAP_PREVIOUS_7("MP Tap Car availability Previous 7"),
    MP_TAP_AVAILABILITY_DATE("MP Tap Car availability Date"),
    MP_TAP_AVAILABILITY_DOT("MP Tap Car availability Time dot"),

    // Result events
    MP_RESULT_INVALID_PROMO("MP Result Promo code wallet Invalid promo code"),
    MP_TAP_LOCATION_RESULT("MP Tap Search Location result"),

    // Tap events
    MP_TAP_EXTEND_DOT("MP Tap Extend booking Time dot"),
    MP_TAP_EXTEND_DURATION_SUBMIT("MP Tap Extend booking duration submit"),
    MP_TAP_CLOSE("MP Tap Close"),
    MP_TAP_DRIVE_TO_CARPARK("MP Tap Drive to carpark"),
    MP_TAP_RESERVE_PARKING("MP Tap Reserve parking"),

    // Screen events
    MP_SCREEN_EXTEND_BOOKING("MP Screen Extend booking"),

    // Parameters
    MP_START_TIME_PROPERTY("scheduled_start_time"),
    MP_DURATION_PROPERTY("selected_duration"),
    MP_CONNECT_TO_CAR("connect_to_car"),
    MP_VEHICLE_PLATE("vehicle_plate"),
    MP_CAR_MAKE("car_make"),
    MP_CAR_MODEL("car_model"),
    MP_LOCATION("location"),
    MP_CLEANLINESS_RATING("cleanliness_rating"),
    MP_IS_TODAY("is_today"),
    MP_DURATION("duration"),
    MP_PROMO_CODE_INPUT("promo_code_input"),
    MP_DISCOUNT_TYPE("discount_type"),
    /**
     * These two labels sit among the keys yet read as choices for discount_type rather than as key
     * names. The enum gives no way to tell a key from a value, so that distinction is left to the
     * caller.
     */
    MP_DISCOUNT_TYPE_PERCENTAGE("percentage"),
    MP_DISCOUNT_TYPE_DOLLAR("dollar"),
    MP_FILTERS("filters"),
    MP_FUEL_TYPE("fuel_type"),
    MP_SIDE("side"),
    MP_CATEGORY("category"),
    MP_TAG("tag"),
    /**
     * front and back, with driver_side and passenger_side below, are likewise lower-case words
     * beside the side key. The same four sides reappear in the photo-inspection tap labels further
     * down.
     */
    MP_FRONT("front"),
    MP_BACK("back"),
    MP_DRIVER_SIDE("driver_side"),
    MP_PASSENGER_SIDE("passenger_side"),
    MP_FINISHED_INSPECTION("finished_inspection"),
    /**
     * The label spells favorite, while constant names such as MP_TAP_ADD_FAVOURITE_LOCATION use
     * favourite; only the label text is returned.
     */
    MP_FAV_LOCATION_TYPE("favorite_location_type"),
    MP_IS_FAV_LOCATION("is_favorite_location"),

    // Modal message
    MP_ADD_CARD_AUTH_FAILED_MESSAGE(
        "Unable to add your card details.Please try again. (Cardholder failed 3D-Secure " +
            "authentication)"
    ),
    /**
     * The message constants hold whole sentences instead of event names. Where a label is split,
     * as in the constant above, Java joins the literal pieces into one compile-time string with no
     * separator added between them.
     */
    MP_ADD_CARD_INSUFFICIENT_FUND_MESSAGE(
        "Unable to add your card details. Please try again. (Insufficient Funds)"
    ),
    MP_ADD_CARD_SERVER_ERROR_MESSAGE("Internal Server Error"),

    // Vehicle photo inspection events
    MP_SCREEN_TAKE_PHOTO_INSTRUCTIONS("MP Screen Take photo instructions"),
    /**
     * Photo screens exist for instructions, pre-trip photos, the post-trip checklist and post-trip
     * photos, while the taps below also cover a during-trip phase.
     */
    MP_SCREEN_TAKE_PRETRIP_PHOTOS("MP Screen Take pretrip photos"),
    MP_SCREEN_POSTTRIP_CHECKLIST("MP Screen Posttrip checklist"),
    MP_SCREEN_TAKE_POSTTRIP_PHOTOS("MP Screen Take posttrip photos"),

    /**
     * The lower-case posttrip in this label differs from "Posttrip" in the matching screen label,
     * so exact-text matches must keep the case as written.
     */
    MP_TAP_POSTTRIP_CHECKLIST_NEXT("MP Tap posttrip checklist Next"),
    MP_TAP_TAKE_PRETRIP_PHOTOS_SUBMIT("MP Tap Take pretrip photos Submit"),
    MP_TAP_TAKE_DURINGTRIP_PHOTOS_SUBMIT("MP Tap Take duringtrip photos Submit"),
    MP_TAP_TAKE_POSTTRIP_PHOTOS_SUBMIT("MP Tap Take posttrip photos Submit"),
    MP_TAP_TAKE_PRETRIP_PHOTOS_CANCEL("MP Tap Take pretrip photos Cancel"),
    MP_TAP_TAKE_POSTTRIP_PHOTOS_CANCEL("MP Tap Take posttrip photos Cancel"),
    /**
     * Each of the three phases, pretrip, duringtrip and posttrip, has one Done tap per side in the
     * order front, driver side, back, passenger side, giving twelve such constants in all.
     */
    MP_TAP_TAKE_PRETRIP_PHOTOS_FRONT_DONE("MP Tap Take pretrip photos Front Done"),
    MP_TAP_TAKE_PRETRIP_PHOTOS_DRIVER_SIDE_DONE("MP Tap Take pretrip photos Driver Side Done"),
    MP_TAP_TAKE_PRETRIP_PHOTOS_BACK_DONE("MP Tap Take pretrip photos Back Done"),
    MP_TAP_TAKE_PRETRIP_PHOTOS_PASSENGER_SIDE_DONE(
        "MP Tap Take pretrip photos Passenger Side Done"
    ),
    MP_TAP_TAKE_DURINGTRIP_PHOTOS_FRONT_DONE("MP Tap Take duringtrip photos Front Done"),
    MP_TAP_TAKE_DURINGTRIP_PHOTOS_DRIVER_SIDE_DONE(
        "MP Tap Take duringtrip photos Driver Side Done"
    ),
    MP_TAP_TAKE_DURINGTRIP_PHOTOS_BACK_DONE("MP Tap Take duringtrip photos Back Done"),
    MP_TAP_TAKE_DURINGTRIP_PHOTOS_PASSENGER_SIDE_DONE(
        "MP Tap Take duringtrip photos Passenger Side Done"
    ),
    MP_TAP_TAKE_POSTTRIP_PHOTOS_FRONT_DONE("MP Tap Take posttrip photos Front Done"),
    MP_TAP_TAKE_POSTTRIP_PHOTOS_DRIVER_SIDE_DONE(
        "MP Tap Take posttrip photos Driver Side Done"
    ),
    MP_TAP_TAKE_POSTTRIP_PHOTOS_BACK_DONE("MP Tap Take posttrip photos Back Done"),
    MP_TAP_TAKE_POSTTRIP_PHOTOS_PASSENGER_SIDE_DONE(
        "MP Tap Take posttrip photos Passenger Side Done"
    ),
    // EV Charging Related Tracking Event
    MP_TAP_FIND_EV_CHARGERS_NEAR_YOU("MP Tap Find EV chargers near you"),
    MP_TAP_CONNECT_TO_EV_CHARGER("MP Tap Connect to EV charger"),
    MP_TAP_LEARN_HOW_TO_CHARGE("MP Tap Learn how to charge"),
    MP_TAP_LEARN_ABOUT_EV_CHARGING_LOT("MP Tap Learn about EV charging lot"),
    /**
     * This label has title-case words and no prefix, like the MP_KEY_ labels below such as Booking
     * Number, Station ID, CPO and Charge. This differs from the snake_case keys of the parameters
     * section, so each key must be copied exactly.
     */
    MP_BOOKING_STATUS("Booking status"),

    MP_SCREEN_EV_CHARGING_ETIQUETTE_FAQ("MP Screen EV charging etiquette FAQ"),

    MP_KEY_BOOKING_NUM("Booking Number"),
    /**
     * The MP_KEY_ constants mix styles: Booking Number has a space and capitals, while
     * no_of_photos and self_report are snake_case.
     */
    MP_KEY_NO_OF_PHOTOS("no_of_photos"),
    MP_KEY_SELF_REPORT("self_report"),

    MP_SCREEN_SELECT_CHARGING_OPERATOR("MP Screen Select charging operator"),

    MP_UNABLE_TO_LOAD_CHARGING_OPERATOR("MP unable to load charging operator"),

    MP_SCREEN_SCAN_QR_CODE("MP Screen Scan QR code"),
    MP_TAP_SCAN_QR_CODE_HELP("MP Tap Scan QR code help"),
    MP_SCAN_QR_CODE_SUCCESS("MP Scan QR code success"),

    MP_KEY_STATION_ID("Station ID"),
    MP_KEY_CPO("CPO"),

    MP_SCREEN_ENTER_STATION_ID("MP Screen Enter station ID"),
    /**
     * The upper-case TAP in this label differs from the "MP Tap" form of every other tap label, so
     * a case-sensitive prefix match on "MP Tap" misses it.
     */
    MP_TAP_ENTER_STATION_ID_SUBMIT("MP TAP Enter station ID Submit"),

    MP_MODAL_CHARGING_CABLE_NOT_DETECTED("MP Modal Charging cable not detected"),
    MP_MODAL_INVALID_QR_CODE("MP Modal Invalid QR code"),
    MP_MODAL_UNABLE_TO_START_CHARGING("MP Modal Unable to start charging"),
    MP_SCREEN_CHARGING_SCREEN("MP Screen Charging screen"),

    MP_TAP_LIVE_CHAT("MP Tap Live chat"),
    MP_TAP_STOP_CHARGING("MP Tap Stop charging"),

    MP_MODAL_CHARGING_DATA_UNAVAILABLE("MP Modal Charging data unavailable"),
    /**
     * Labelled as a result, like the promo result, though it sits among charging modals.
     */
    MP_RESULT_INVALID_STATION_ID_NUMBER("MP Result invalid Station ID number"),
    MP_KEY_CHARGE("Charge"),
    MP_SCREEN_CHARGING_ENDED("MP Screen Charging ended"),
    MP_TAP_CHARGING_LOCK_CAR_AND_END_BOOKING("MP Tap Charging Lock car and end booking"),
    MP_MODAL_UNABLE_TO_STOP_CHARGING("MP Modal Unable to Stop charging"),
    MP_CHARGING_ENDED_SUCCESS("MP charging ended success"),
    /**
     * The name speaks of an unavailable station but the label says reserved event; callers receive
     * the label text.
     */
    MP_MODAL_CHARGING_STATION_UNAVAILABLE("MP Modal Charging station reserved event"),

    /**
     * These two labels, like charging ended success and the dismiss label below, begin with a
     * plain "MP" followed by lower-case words rather than a Screen, Tap, Modal or Result prefix.
     */
    MP_LEARN_ABOUT_EV_CHARGING_VIDEO_FAQ("MP learn about EV charging video FAQ"),
    MP_LEARN_ABOUT_EV_CHARGING_PORT_FAQ("MP learn about EV charging port FAQ"),

    MP_TAP_ZENDESK_FLOATING_ACTION_BUTTON("MP Tap Zendesk floating action button"),
    MP_DISMISS_ZENDESK_FLOATING_ACTION_BUTTON("MP dismiss Zendesk floating action button"),
    MP_TAP_ENTER_STATION_HELP("MP Tap Enter Station Help"),
    MP_MODAL_CHARGER_IS_OFFLINE("MP Modal Charger is offline"),
    /**
     * The lone semicolon ends the constant list; Java requires it because a field, constructor and
     * method follow.
     */
    ;

    /**
     * Set once per constant during enum initialisation and never reassigned, so each label stays
     * fixed for the life of the class.
     */
    private final String label;

    /**
     * An enum constructor is implicitly private, so only the constant declarations above can call
     * it. It stores the argument with no null check; every shown argument is a string literal or a
     * concatenation of literals, so none is null.
     */
    TrackingEvent(String label) {
        this.label = label;
    }

    /**
     * Returns the stored label unchanged. Marked final, though no constant here has a body that
     * could override it. A new constant needs only a line with its label placed before the
     * semicolon.
     */
    public final String getLabel() {
        return label;
    }
}
