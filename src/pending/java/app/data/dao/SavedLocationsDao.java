package app.data.dao;

import sg.bravetor.data.model.entity.SavedLocationsEntity;

public interface SavedLocationsDao {

    Object deleteAll(Ma.d_2 continuation);

    /**
     * Deletes rows whose category equals the argument; null matches none.
     */
    Object deleteByCategory(String category, Ma.d_2 continuation);

    Object getAll(Ma.d_2 continuation);

    Object insert(SavedLocationsEntity[] entities, Ma.d_2 continuation);
}
