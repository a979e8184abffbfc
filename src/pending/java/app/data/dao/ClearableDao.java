package app.data.dao;

import Ma.d_2;

public interface ClearableDao {
    /**
     * Single operation; its result is returned as plain Object.
     */
    Object clear(d_2 cont);
}
