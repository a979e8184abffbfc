package app.data.dao;

import kotlin.coroutines.Continuation;

import sg.bravetor.data.model.entity.SavedLocationsEntity;

public interface SavedLocationsDao {

    Object deleteAll(Continuation continuation);

    /**
     * Deletes rows whose category equals the argument; null matches none.
     */
    Object deleteByCategory(String category, Continuation continuation);

    Object getAll(Continuation continuation);

    Object insert(SavedLocationsEntity[] entities, Continuation continuation);
}
