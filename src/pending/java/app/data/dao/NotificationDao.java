package app.data.dao;

import Ma.d_2;

public interface NotificationDao {
        /**
         * The implementation deletes every notification row, with no filter.
         */
        Object deleteAll(d_2 continuation);
}
