package app.data.dao;

import Ma.d_2;

public interface BookingDao {
        /**
         * Removes every bookings row; the implementation's DELETE has no WHERE clause.
         */
        Object deleteAll(d_2 continuation);
}
