package app.local;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import sg.bravetor.data.model.entity.UserReportedImageEntity;

/**
 * Methods taking a Continuation are Kotlin suspend functions. Each returns its result as Object,
 * or the coroutine suspension marker while it is still running.
 */
public interface UserReportRepository {

    Object reportUser(String targetUserId, String reporterUserId, String reason, String description, Continuation $completion);

    /**
     * This is the only member that does not suspend; callers get a Flow to collect instead.
     */
    Flow observeReport(String targetUserId, String reporterUserId, String reason);

    Object cancelReport(String targetUserId, String reporterUserId, String reason, Continuation $completion);

    Object submitReportWithNote(String targetUserId, String reporterUserId, String reason, String description, String note, Continuation $completion);

    Object deleteReport(String targetUserId, Continuation $completion);

    Object clearReports(Continuation $completion);

    Object fetchReportReasons(Continuation $completion);

    Object submitReport(String targetUserId, String reporterUserId, String reason, Continuation $completion);

    Object saveReportedImage(UserReportedImageEntity userReportedImageEntity, Continuation $completion);
}
