package app.data.dao;

import kotlinx.coroutines.flow.Flow;

import kotlin.coroutines.Continuation;

import sg.bravetor.data.model.entity.UserReportedImageEntity;

public interface UserReportedImageDao {
    Object delete(String imageId, Continuation continuation);

    Object deleteAll(Continuation continuation);

    Object insert(UserReportedImageEntity[] entities, Continuation continuation);

    Object deleteAllOtherFields(Continuation continuation);

    Object getSides(String bookingId, String reportSection, String status, Continuation continuation);

    /**
     * Unlike the other methods, observe takes no continuation and returns Flow rather than
     * Object.
     */
    Flow observe(String bookingId, String reportSection, String tripStatus);

    Object getGroupedByDamageType(String bookingId, String reportSection, String status, Continuation continuation);

    Object getBySide(String bookingId, String side, String reportSection, String status, Continuation continuation);

    Object updateDetails(String bookingId, String side, String reportSection, String description, String damageType, Continuation continuation);
}
