package app.data.dao;

import kotlin.coroutines.Continuation;

public interface ClearableDao {
    /**
     * Single operation; its result is returned as plain Object.
     */
    Object clear(Continuation cont);
}
