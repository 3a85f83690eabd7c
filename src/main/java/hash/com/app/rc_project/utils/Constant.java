package hash.com.app.rc_project.utils;

/**
 * Broadcast action and intent extra keys shared between screens.
 */
public class Constant {

    /**
     * Sent by the form screens after a successful submission; DashBoradActivity's receiver
     * reloads the dashboard on it.
     */
    public static final String SENDBRODCAST = "hash.com.app.rc_project.SENDBRODCAST";

    // Intent extra keys.
    public static final String ProjectId = "ProjectId";
    public static final String Refference_Id = "Refference_Id";
    public static final String MILESTONE = "MILESTONE";
    public static final String Query_Id = "Query_Id";
    public static final String milestone_Id = "milestone_Id";
    /**
     * A ProjectInfo as JSON, for Payment_History_activity.
     */
    public static final String ProjectDetails = "ProjectDetails";
}
