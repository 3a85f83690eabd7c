package hash.com.app.rc_project.utils;

/**
 * Declared as a field type in InterpretationDataAnalysis; never created or called, so it has no
 * members.
 */
public class UtilityForDashboard {
}
