package app.data.dao;

import Ma.d_2;
import app.flow2.f_2;
import sg.bravetor.data.model.entity.BookingDetailEntity;

public interface BookingDetailDao {
    Object insert(BookingDetailEntity booking, d_2 continuation);

    /**
     * The implementation yields null when no row has the given id.
     */
    f_2 observeBookingDetailById(int id);

    Object deleteAll(d_2 continuation);
}
