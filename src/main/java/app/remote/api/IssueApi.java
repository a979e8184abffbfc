package app.remote.api;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

import sg.bravetor.domain.models.userissue.CreateIssueVsrRequest;
import sg.bravetor.domain.models.userissue.CreateReportIssuePayload;

public interface IssueApi {

   Object getIssueTypes(int bookingId, Continuation $completion);

   Object getIssueDetail(String issueId, Continuation $completion);

   Object reportIssue(CreateReportIssuePayload payload, Continuation $completion);

   /**
    * Three String parameters follow the File. Their order (name, media type, content type)
    * matters.
    */
   Object uploadIssuePhoto(String issueId, File fileData, String fileName, String mediaType, String contentType, Continuation $completion);

   /**
    * Raw List; the element type is not checked at compile time.
    */
   Object deleteIssues(List issueIds, Continuation $completion);

   Object createIssueVsr(CreateIssueVsrRequest payload, Continuation $completion);
}
