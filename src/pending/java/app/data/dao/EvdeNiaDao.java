package app.data.dao;

import sg.bravetor.data.model.entity.EvdeNiaEntity;

public interface EvdeNiaDao {
    /**
     * Gives the first matching row, or null when none matches.
     */
    Object getByFlowIdentifier(String flowIdentifier, Ma.d_2 continuation);

    Object insert(EvdeNiaEntity entity, Ma.d_2 continuation);
}
