/*
 * Fills each order form with typed text, spinner items, radio choices and picked files through
 * FormTestSupport, submits it, and checks the fields the server stored under each API key. File
 * fields are compared through assertFiles as the picked files' contents joined by commas in row
 * order, so both which files were sent and their order are checked. Several tests first confirm
 * with refusedWhileMissing that submitting is refused while a picked file cannot be opened, then
 * submit the same form successfully. Row lists are also exercised: blank rows added and filled out
 * of order, the cap of ten rows and removing a picked row.
 */
package hash.com.app.rc_project.activity;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import hash.com.app.rc_project.R;

import static hash.com.app.rc_project.activity.FormTestSupport.buttonWithText;
import static hash.com.app.rc_project.activity.FormTestSupport.click;
import static hash.com.app.rc_project.activity.FormTestSupport.details;
import static hash.com.app.rc_project.activity.FormTestSupport.names;
import static hash.com.app.rc_project.activity.FormTestSupport.open;
import static hash.com.app.rc_project.activity.FormTestSupport.pick;
import static hash.com.app.rc_project.activity.FormTestSupport.pickRow;
import static hash.com.app.rc_project.activity.FormTestSupport.pickRows;
import static hash.com.app.rc_project.activity.FormTestSupport.refusedWhileMissing;
import static hash.com.app.rc_project.activity.FormTestSupport.row;
import static hash.com.app.rc_project.activity.FormTestSupport.rows;
import static hash.com.app.rc_project.activity.FormTestSupport.select;
import static hash.com.app.rc_project.activity.FormTestSupport.submitAndFetch;
import static hash.com.app.rc_project.activity.FormTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Order forms 12-20, opened with project 202's dashboard extras and posted to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderForms12To20Test {

    @Test
    public void discussionChapterPostsItsFieldsAndFiles() throws Exception {
        DiscussionChapter a = open(DiscussionChapter.class);
        type(a, R.id.topicTxt, "Remote work", R.id.researchObjectiveTxt, "Assess output", R.id.commentTxt, "Keep it short");
        pick(a, R.id.upload_data_btn, 100, "synopsis.pdf");
        pick(a, R.id.Literature_Review_Chapter, 101, "review.docx");
        pick(a, R.id.Questionnaire, 102, "survey.pdf");
        // The extra result rows are filled third first, yet the stored list must read res1 before
        // res2, so the order follows row position and not pick order.
        pickLastRowsFirst(a, R.id.rc_upload_file, R.id.upload_file_btn, "res1.xlsx", "res2.xlsx");
        // Submitting is checked to be refused while the picked synopsis.pdf cannot be opened; the
        // same form is then submitted normally below.
        refusedWhileMissing(a, R.id.submitBtn, "synopsis.pdf");
        Map<String, String> s = submitAndFetch(a);
        assertEquals("Remote work", s.get("topic_of_research"));
        assertEquals("Assess output", s.get("objectives_of_study"));
        assertFiles(s, "synopsis_of_the_study", "synopsis.pdf");
        assertFiles(s, "literature_review_chapter", "review.docx");
        assertFiles(s, "questionnaire", "survey.pdf");
        assertFiles(s, "results_obtained", "res1.xlsx", "res2.xlsx");
    }

    @Test
    public void reviewPaperWritingSendsOtherStyleAndReferencePapers() throws Exception {
        ReviewPaperWriting a = open(ReviewPaperWriting.class);
        // This form has a word-count field, so the typed 2000 is stored; forms below that type
        // none store 1500.
        type(a, R.id.areaOfResearchExitTxt, "Fintech", R.id.objectivesOfStudy, "Map trends",
                R.id.targetJournalEditTxt, "JBF", R.id.numberOfReferenceEditTxt, "40", R.id.commentTxt, "None",
                R.id.expectedWordCountEditTxt, "2000");
        pickRows(a, R.id.rc_code_result, R.id.btn_upload_code_result, "ref1.pdf", "ref2.pdf");
        // Choosing the other style makes the form send "Others" as referencing_style and the typed
        // name as other_referencing_style.
        click(a, R.id.rb_style_other);
        type(a, R.id.rd_style_otherTxt, "Vancouver");
        Map<String, String> s = submitAndFetch(a);
        assertEquals("Fintech", s.get("topic_of_research"));
        assertEquals("2000", s.get("word_count"));
        assertEquals("40", s.get("number_of_references"));
        assertEquals("Others", s.get("referencing_style"));
        assertEquals("Vancouver", s.get("other_referencing_style"));
        assertEquals("None", s.get("specific_comments"));
        assertFiles(s, "reference_papers", "ref1.pdf", "ref2.pdf");
    }

    @Test
    public void empiricalPaperDevelopmentSendsSpinnerChoices() throws Exception {
        EmpiricalPaperDevelopment a = open(EmpiricalPaperDevelopment.class);
        type(a, R.id.topicTxt, "Retail loyalty", R.id.researchObjectiveTxt, "Test drivers", R.id.targetTxt, "JR",
                R.id.numberofreferences, "30", R.id.commentTxt, "Use SEM");
        // select picks the spinner item by its shown text, and that text is what gets stored.
        select(a, R.id.methodologypreferred, "Quantitative");
        select(a, R.id.software_preferred, "SPSS");
        click(a, R.id.yes);
        click(a, R.id.rb_style_APA);
        // With these choices made, the code-result upload button must stay hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btn_upload_code_result).getVisibility());
        pickRows(a, R.id.rc_upload_file, R.id.upload_file_btn, "paper.pdf");
        Map<String, String> s = submitAndFetch(a);
        // No word count is typed on this form, yet 1500 is stored.
        assertEquals("1500", s.get("word_count"));
        assertEquals("Quantitative", s.get("methodology_preferred"));
        assertEquals("SPSS", s.get("software_preferred"));
        assertEquals("Yes", s.get("collect_data_provide"));
        assertEquals("APA", s.get("referencing_style"));
        assertEquals("30", s.get("number_of_references"));
        assertFiles(s, "reference_papers", "paper.pdf");
    }

    @Test
    public void empiricalPaperWritingPostsFourFileListsAndTwoFiles() throws Exception {
        EmpiricalPaperWriting a = open(EmpiricalPaperWriting.class);
        type(a, R.id.areaOfResearchExitTxt, "Health apps", R.id.objectivesOfStudy, "Adoption", R.id.targetJournalEditTxt, "JMIR",
                R.id.numberOfReferenceEditTxt, "25", R.id.softwareUsageEditTxt, "Stata", R.id.commentTxt, "Ok", R.id.wordCountExitTxt, "2000");
        select(a, R.id.methodologySpinner, "Mixed Methods");
        pick(a, R.id.upload_data_btn1, 100, "q.pdf");
        pick(a, R.id.upload_data_btn, 101, "data.csv");
        // The qualitative list gets its rows filled out of order, while the other lists below are
        // filled in order.
        pickLastRowsFirst(a, R.id.rc_upload_questionnaire, R.id.upload_questions_btn, "qual.txt", "qual2.txt");
        pickRows(a, R.id.rc_upload_data_sheets, R.id.upload_data_sheets_btn, "r1.xlsx", "r2.xlsx");
        pickRows(a, R.id.rc_uploadoutput_files, R.id.upload_output_files_btn, "out.spv");
        pickRows(a, R.id.rc_any_other_relevant_files, R.id.any_other_relevant_files_btn, "ref.pdf");
        ((RadioGroup) a.findViewById(R.id.referenceRadio)).getChildAt(2).performClick();
        refusedWhileMissing(a, R.id.submitBtn, "q.pdf");
        Map<String, String> s = submitAndFetch(a);
        assertEquals("2000", s.get("word_count"));
        assertEquals("Mixed Methods", s.get("methodology"));
        assertEquals("Stata", s.get("software_used"));
        // The third button of the reference group is stored as "Harvard".
        assertEquals("Harvard", s.get("referencing_style"));
        assertFiles(s, "questionnaire", "q.pdf");
        assertFiles(s, "quantitative_data", "data.csv");
        assertFiles(s, "qualitative_data", "qual.txt", "qual2.txt");
        assertFiles(s, "results_obtained", "r1.xlsx", "r2.xlsx");
        // The output-files list is stored as relevant_file and the other-relevant-files list as
        // reference_papers, so the stored keys do not follow the button names.
        assertFiles(s, "relevant_file", "out.spv");
        assertFiles(s, "reference_papers", "ref.pdf");
    }

    @Test
    public void empiricalPaperWritingSendsTheRestWithTheOptionalSingleFilesLeftEmpty() throws Exception {
        EmpiricalPaperWriting a = open(EmpiricalPaperWriting.class);
        type(a, R.id.areaOfResearchExitTxt, "Health apps", R.id.objectivesOfStudy, "Adoption", R.id.targetJournalEditTxt, "JMIR",
                R.id.softwareUsageEditTxt, "Stata", R.id.commentTxt, "Ok");
        select(a, R.id.methodologySpinner, "Mixed Methods");
        pickRows(a, R.id.rc_upload_data_sheets, R.id.upload_data_sheets_btn, "r1.xlsx");
        pickRows(a, R.id.rc_uploadoutput_files, R.id.upload_output_files_btn, "out.spv");
        pickRows(a, R.id.rc_any_other_relevant_files, R.id.any_other_relevant_files_btn, "ref.pdf");
        ((RadioGroup) a.findViewById(R.id.referenceRadio)).getChildAt(2).performClick();
        Map<String, String> s = submitAndFetch(a);
        assertEquals("Stata", s.get("software_used"));
        assertFiles(s, "results_obtained", "r1.xlsx");
        // Leaving both single-file pickers unused must omit their keys entirely rather than send
        // them empty, and the form still submits.
        assertFalse(s.containsKey("questionnaire") || s.containsKey("quantitative_data"));
    }

    @Test
    public void technicalPaperDevelopmentSendsOtherSoftwareAndFiles() throws Exception {
        TechnicalPaperDevelopment a = open(TechnicalPaperDevelopment.class);
        type(a, R.id.topicTxt, "Edge caching", R.id.researchObjectiveTxt, "Cut latency", R.id.problemTxt, "Slow CDN",
                R.id.targetTxt, "IEEE Access", R.id.commentTxt, "Simulate");
        pickRows(a, R.id.rc_base_paper, R.id.base_paper_btn, "base.pdf");
        // The other-software radio sends "Others" as software plus the typed name as
        // other_software.
        click(a, R.id.rb_other);
        type(a, R.id.rd_otherTxt, "OMNeT++");
        pick(a, R.id.upload_data_btn, 100, "set.zip");
        click(a, R.id.rb_style_MLA);
        pickRows(a, R.id.rc_upload_file, R.id.upload_file_btn, "rel.pdf");
        Map<String, String> s = submitAndFetch(a);
        assertEquals("Edge caching", s.get("topic_of_research"));
        assertEquals("1500", s.get("word_count"));
        assertEquals("Slow CDN", s.get("problem_statement"));
        assertEquals("Others", s.get("software"));
        assertEquals("OMNeT++", s.get("other_software"));
        assertEquals("MLA", s.get("referencing_style"));
        // The base-paper list is stored under reference_papers, not under a base-paper key.
        assertFiles(s, "reference_papers", "base.pdf");
        assertFiles(s, "upload_data_sets", "set.zip");
        assertFiles(s, "relevant_file", "rel.pdf");
    }

    @Test
    public void technicalPaperWritingPostsItsThreeFileLists() throws Exception {
        TechnicalPaperWriting a = open(TechnicalPaperWriting.class);
        type(a, R.id.edt_topicTxt_technical_paper, "IoT security", R.id.edt_researchObjectiveTxt, "Harden nodes",
                R.id.edt_problemTxt, "Weak keys", R.id.targetTxt, "Sensors", R.id.commentTxt, "Java only");
        pickRows(a, R.id.rc_base_paper_technical_paper, R.id.base_paper_btn, "b1.pdf", "b2.pdf");
        click(a, R.id.rb_java);
        pickRows(a, R.id.rc_code_result, R.id.btn_upload_code_result, "code.zip");
        click(a, R.id.rb_style_Chicago);
        pickRows(a, R.id.rc_upload_file_technical_paper, R.id.upload_file_btn, "notes.txt");
        Map<String, String> s = submitAndFetch(a);
        assertEquals("1500", s.get("word_count"));
        // rb_java is stored as "Java", and rb_style_Chicago below as "Chicago".
        assertEquals("Java", s.get("software"));
        assertEquals("Chicago", s.get("referencing_style"));
        // This form stores the objective as objectives_of_research, which differs from the
        // objective keys the other forms use.
        assertEquals("Harden nodes", s.get("objectives_of_research"));
        assertFiles(s, "base_papers", "b1.pdf", "b2.pdf");
        assertFiles(s, "upload_code_result", "code.zip");
        assertFiles(s, "relevant_file", "notes.txt");
    }

    /** Fails without the mend: the reference rows pick with type 1, which onActivityResult dropped. */
    @Test
    public void annotatedBibliographyKeepsPickedReferencePapersTenRowsAtMostAndDropsRemovedRow() throws Exception {
        AnnotatedBibliography a = open(AnnotatedBibliography.class);
        type(a, R.id.edt_topic_of_annotated, "Microfinance", R.id.edt_researchObjectiveTxt_annotated, "Summarise",
                R.id.edt_number_of_article, "15", R.id.edt_share_referance_papers, "World Dev", R.id.commentTxt_annotates, "APA");
        pick(a, R.id.upload_data_btn, 100, "syn.pdf");
        pickRows(a, R.id.rc_reference_papers, R.id.btn_refernce_paper, "p1.pdf", "p2.pdf", "p3.pdf");
        // names returns the file names shown in the rows, in row order.
        assertEquals(Arrays.asList("p1.pdf", "p2.pdf", "p3.pdf"), names(a, R.id.rc_reference_papers));
        // Removing the middle row leaves p1 and p3, which is exactly what must be sent.
        row(a, R.id.rc_reference_papers, 1).findViewById(R.id.remove_btn).performClick();
        // Twelve more clicks on the add button leave exactly ten rows, so clicks beyond the cap
        // add nothing.
        for (int i = 0; i < 12; i++) {
            click(a, R.id.btn_refernce_paper);
        }
        assertEquals(10, rows(a, R.id.rc_reference_papers));
        Map<String, String> s = submitAndFetch(a);
        assertEquals("15", s.get("number_of_article"));
        assertEquals("World Dev", s.get("reference_journals_considered"));
        assertEquals("APA", s.get("specific_comments"));
        assertFiles(s, "synopsis_of_study", "syn.pdf");
        // The blank rows added above carry no file and add nothing, so only p1 and p3 remain, in
        // row order.
        assertFiles(s, "reference_papers", "p1.pdf", "p3.pdf");
    }

    @Test
    public void serviceAgreementPostsLiteratureReviewForm() throws Exception {
        ServiceAgreementActivity a = open(ServiceAgreementActivity.class);
        // On this form targetTxt holds the number of articles reviewed and is stored as
        // number_of_articles_reviewed.
        type(a, R.id.topicTxt, "Green HRM", R.id.researchObjectiveTxt, "Review", R.id.targetTxt, "50",
                R.id.reffereceJournals, "HRM Review", R.id.writingStyle, "Thematic", R.id.commentTxt, "UK spelling");
        pick(a, R.id.upload_data_btn, 100, "syn.docx");
        pickLastRowsFirst(a, R.id.rc_upload_file, R.id.upload_file_btn, "lit.pdf", "lit2.pdf");
        refusedWhileMissing(a, R.id.submitBtn, "syn.docx");
        Map<String, String> s = submitAndFetch(a);
        assertEquals("Green HRM", s.get("topic_of_research"));
        assertEquals("1500", s.get("word_count"));
        assertEquals("50", s.get("number_of_articles_reviewed"));
        assertEquals("HRM Review", s.get("reference_journals_considered"));
        assertEquals("Thematic", s.get("writing_style"));
        assertFiles(s, "synopsis_of_study", "syn.docx");
        assertFiles(s, "reference_papers", "lit.pdf", "lit2.pdf");
    }

    @Test
    public void interpretationDataAnalysisPostsFourFileLists() throws Exception {
        InterpretationDataAnalysis a = open(InterpretationDataAnalysis.class);
        type(a, R.id.edt_topic_data_analysis, "Churn", R.id.edt_study_data_analysis, "Explain churn",
                R.id.edt_software_used_data_analysis, "SPSS", R.id.edt_expected_number_of_table_data_analysis, "12",
                R.id.edt_comments_data_analysis, "Tables first");
        pick(a, R.id.synopsis_study_btn_data_analysis, 100, "syn.pdf");
        pickRows(a, R.id.rc_upload_questionnaire, R.id.upload_questions_btn, "q1.pdf", "q2.pdf");
        pickRows(a, R.id.rc_upload_data_sheets, R.id.upload_data_sheets_btn, "sheet.xlsx");
        pickRows(a, R.id.rc_uploadoutput_files, R.id.upload_output_files_btn, "out.spv");
        pickRows(a, R.id.rc_any_other_relevant_files, R.id.any_other_relevant_files_btn, "other.pdf");
        refusedWhileMissing(a, R.id.btn_submit_data_analysis, "sheet.xlsx");
        // This form's submit button has its own id, so it is passed to submitAndFetch.
        Map<String, String> s = submitAndFetch(a, R.id.btn_submit_data_analysis);
        assertEquals("SPSS", s.get("software_used_data_analysis"));
        assertEquals("12", s.get("expected_number"));
        assertEquals("Tables first", s.get("specific_comments"));
        assertFiles(s, "synopsis_of_study", "syn.pdf");
        assertFiles(s, "upload_questionnaire", "q1.pdf", "q2.pdf");
        assertFiles(s, "upload_data_sheets", "sheet.xlsx");
        assertFiles(s, "upload_output_files", "out.spv");
        assertFiles(s, "relevant_files", "other.pdf");
    }

    @Test
    public void missingTextOrFileIsRefusedWithItsToastAndBackCloses() throws Exception {
        InterpretationDataAnalysis a = open(InterpretationDataAnalysis.class);
        type(a, R.id.edt_topic_data_analysis, "Churn", R.id.edt_software_used_data_analysis, "SPSS");
        click(a, R.id.btn_submit_data_analysis);
        // Validation stops at the first missing text, here the objective, before any file is
        // looked at.
        assertEquals("Please enter objective of study", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_study_data_analysis, "Explain churn");
        pickRows(a, R.id.rc_upload_questionnaire, R.id.upload_questions_btn, "q1.pdf");
        // Picking and then removing the only questionnaire file leaves that list with nothing
        // picked, which the next submit must report.
        row(a, R.id.rc_upload_questionnaire, 0).findViewById(R.id.remove_btn).performClick();
        click(a, R.id.btn_submit_data_analysis);
        // The expected toast ends with a space, so the message must match exactly as the form
        // spells it.
        assertEquals("Upload questionnaire ", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Checked after both refused submits, so a post made by either refusal would show here.
        assertEquals(0, details().size());
        // The Back button is found by its label anywhere in the window's view tree.
        buttonWithText(a.getWindow().getDecorView(), "Back").performClick();
        assertTrue(a.isFinishing());
    }

    /** Adds two blank rows to the list's one, then picks a file for the third row and after it for the second. */
    private static void pickLastRowsFirst(Activity a, int listId, int addId, String second, String third) throws Exception {
        click(a, addId);
        click(a, addId);
        // Row 2 is filled before row 1, so callers can tell row order from pick order; row 0 keeps
        // no file, so their assertions also show that an empty row adds nothing.
        pickRow(a, listId, 2, 10, third);
        pickRow(a, listId, 1, 10, second);
    }

    /** The stored file field holds the files picked under these names, in order. */
    private static void assertFiles(Map<String, String> stored, String key, String... names) {
        // Each name becomes "content of " plus the name, joined by commas: names a.pdf and b.pdf
        // give "content of a.pdf,content of b.pdf".
        List<String> want = new ArrayList<>();
        for (String n : names) want.add("content of " + n);
        // The failure message carries the whole stored map, so a wrong or missing key shows every
        // field that was sent.
        assertEquals(key + " in " + stored, String.join(",", want), stored.get(key));
    }
}
