package app.data.dao;

import kotlin.coroutines.Continuation;

public interface NotificationDao {
        /**
         * The implementation deletes every notification row, with no filter.
         */
        Object deleteAll(Continuation continuation);
}
