package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import sg.bravetor.data.model.entity.BookingDetailEntity;

public interface BookingDetailDao {
    Object insert(BookingDetailEntity booking, Continuation continuation);

    /**
     * The implementation yields null when no row has the given id.
     */
    Flow observeBookingDetailById(int id);

    Object deleteAll(Continuation continuation);
}
