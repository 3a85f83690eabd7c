/*
 * Carries a project brief parsed from JSON: the research topic, objectives, synopsis and problem
 * statement, the software choices, and the journal and article counts. It also holds the writing
 * and referencing preferences and lists of uploaded file strings. Every field but referencePapers
 * has an initializer, so a missing key leaves it non-null.
 */
package hash.com.app.rc_project.Model_class;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ProjectDetailsDataItem {

    @SerializedName("relevant_files")
    public ArrayList<String> relevant_files = new ArrayList<>();
    @SerializedName("topic_of_research")
    public String topicOfResearch = "";
    @SerializedName("objectives_of_study")
    public String objectivesOfStudy = "";
    @SerializedName("expected_word_count")
    public String expected_word_count = "";
    @SerializedName("synopsis_of_study")
    public String synopsisOfStudy = "";
    @SerializedName("problem_statement")
    public String problem_statement = "";
    @SerializedName("software")
    public String software = "";
    /**
     * Paired with software and filled from its own key; nothing here merges the two.
     */
    @SerializedName("other_software")
    public String other_software = "";
    @SerializedName("software_used_data_analysis")
    public String software_used_data_analysis = "";
    @SerializedName("reference_journals_considered")
    public String referenceJournalsConsidered = "";
    @SerializedName("target_journal")
    public String target_journal = "";
    /**
     * Both article counts are strings, so any arithmetic needs parsing first.
     */
    @SerializedName("number_of_article")
    public String numberOfArticle = "";
    @SerializedName("number_of_articles_reviewed")
    public String number_of_articles_reviewed = "";
    @SerializedName("specific_comments")
    public String specific_comments = "";
    @SerializedName("references_used")
    public String references_used = "";
    @SerializedName("writting_style_preference")
    public String writting_style_preference = "";
    @SerializedName("other_writting_style_preference")
    public String other_writting_style_preference = "";
    @SerializedName("referencing_style")
    public String referencing_style = "";
    @SerializedName("other_referencing_style")
    public String other_referencing_style = "";
    @SerializedName("upload_data_sheets")
    public ArrayList<String> upload_data_sheets = new ArrayList<>();
    @SerializedName("upload_output_files")
    public  ArrayList<String> upload_output_files = new ArrayList<>();
    @SerializedName("upload_code_result")
    public ArrayList<String> upload_code_result = new ArrayList<>();
    @SerializedName("upload_questionnaire")
    public ArrayList<String> upload_questionnaire = new ArrayList<>();

    /**
     * Has no initializer and an element type of Object, so it is null when the key is absent.
     * Otherwise Gson turns each element into a generic value such as a map, list, string, number
     * or boolean.
     */
    @SerializedName("reference_papers")
    public List<Object> referencePapers;
}
