package app.data.dao;

import kotlin.coroutines.Continuation;

public interface BookingDao {
        /**
         * Removes every bookings row; the implementation's DELETE has no WHERE clause.
         */
        Object deleteAll(Continuation continuation);
}
