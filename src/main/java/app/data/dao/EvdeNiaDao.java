package app.data.dao;

import kotlin.coroutines.Continuation;

import sg.bravetor.data.model.entity.EvdeNiaEntity;

public interface EvdeNiaDao {
    /**
     * Gives the first matching row, or null when none matches.
     */
    Object getByFlowIdentifier(String flowIdentifier, Continuation continuation);

    Object insert(EvdeNiaEntity entity, Continuation continuation);
}
