package phone

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The login screen only requests an OTP for a Singapore mobile number: eight digits starting with 8 or 9. */
class PhoneNumberValidatorTest {

    @Test
    fun acceptsSingaporeMobileNumbers() {
        assertTrue(PhoneNumberValidator.isValidPhone("81234567"))
        assertTrue(PhoneNumberValidator.isValidPhone("91234567"))
    }

    @Test
    fun rejectsOtherNumbers() {
        listOf("71234567", "8123456", "812345678", "+6581234567", "8123 4567", "").forEach {
            assertFalse(it, PhoneNumberValidator.isValidPhone(it))
        }
    }
}
