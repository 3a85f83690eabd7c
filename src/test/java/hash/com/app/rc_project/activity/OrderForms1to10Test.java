/*
 * Each order form is filled with typed text, radio clicks, spinner items and picked files through
 * FormTestSupport, then the whole field map the server stored is compared with map(...) built from
 * key-value pairs. Comparing the complete map instead of single keys also proves that no
 * unexpected field was sent, and picked files appear as "content of" plus the file name, joined by
 * commas in row order. The remaining tests cover refusals: a missing text, choice or file gives
 * its own toast, keeps the form open and stores nothing, a file that cannot be opened at submit is
 * reported, an offline submit reports the connection, and Back closes the form.
 */
package hash.com.app.rc_project.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hash.com.app.rc_project.Model_class.UserDetails;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.adpter.InterPretationUserDetailAdpter;

import static hash.com.app.rc_project.activity.FormTestSupport.click;
import static hash.com.app.rc_project.activity.FormTestSupport.layout;
import static hash.com.app.rc_project.activity.FormTestSupport.map;
import static hash.com.app.rc_project.activity.FormTestSupport.open;
import static hash.com.app.rc_project.activity.FormTestSupport.pick;
import static hash.com.app.rc_project.activity.FormTestSupport.pickRow;
import static hash.com.app.rc_project.activity.FormTestSupport.refusedWhileMissing;
import static hash.com.app.rc_project.activity.FormTestSupport.row;
import static hash.com.app.rc_project.activity.FormTestSupport.rows;
import static hash.com.app.rc_project.activity.FormTestSupport.select;
import static hash.com.app.rc_project.activity.FormTestSupport.stored;
import static hash.com.app.rc_project.activity.FormTestSupport.submitAndFetch;
import static hash.com.app.rc_project.activity.FormTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order forms with form_id 1-10, each filled, given files, submitted against project 202. */
@RunWith(RobolectricTestRunner.class)
public class OrderForms1to10Test {

    @Test
    public void topicConsultationShowsTheHeaderAndStoresItsFieldsCvAndRelevantFiles() throws Exception {
        TopicConsultation a = open(TopicConsultation.class);
        // The header list is read before anything is typed and must show the student's email, the
        // consultant and the project's word count of 1500.
        List<String> header = TestPortal.texts(a.findViewById(R.id.rc_user_datails));
        assertTrue(header.toString(), header.containsAll(Arrays.asList(
                "Student", TestPortal.EMAIL, "Sales Cunsultant", "Priya Nair", "Word Count", "1500")));

        type(a, R.id.topicTxt, "Retail analytics");
        type(a, R.id.ideaforresearch, "Loyalty programmes");
        type(a, R.id.edtEducation, "MBA, 3 years in retail");
        type(a, R.id.edtCollectData, "Yes, 200 responses");
        type(a, R.id.commentTxt, "Please keep it practical");
        pick(a, R.id.upload_data_btn, 100, "cv.pdf");
        // Row 0 exists from the start and is filled directly; the button must add a second row
        // before row 1 can be filled.
        pickRow(a, R.id.rc_upload_file, 0, 10, "idea.docx");
        click(a, R.id.upload_file_btn);
        pickRow(a, R.id.rc_upload_file, 1, 10, "survey.xlsx");

        // relevant_file holds both rows' files in row order, and no key beyond the seven listed is
        // stored.
        assertEquals(map("area_of_interest", "Retail analytics", "mention_your_ideas", "Loyalty programmes",
                "education_background", "MBA, 3 years in retail", "collect_data_for_analysis", "Yes, 200 responses",
                "cv_upload", "content of cv.pdf", "relevant_file", "content of idea.docx,content of survey.xlsx",
                "specific_comments", "Please keep it practical"), submitAndFetch(a));
    }

    @Test
    public void aReusedHeaderRowShowsTheWordCountAgain() {
        // The adapter is tested directly with two rows that differ only in the word count, empty
        // in the first and 1500 in the second.
        InterPretationUserDetailAdpter header = new InterPretationUserDetailAdpter(RuntimeEnvironment.getApplication());
        header.addAll(new ArrayList<>(List.of(new UserDetails("Student", TestPortal.EMAIL, "", "Priya Nair", ""),
                new UserDetails("Student", TestPortal.EMAIL, "", "Priya Nair", "1500"))));
        // Binding with positions 0 and 1 must leave both the Word Count label and 1500 shown, so a
        // row bound first without a count shows them once bound with one.
        List<String> shown = TestPortal.texts(ProjectDetailsTest.bound(header, 0, 1));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Word Count", "1500")));
    }

    @Test
    public void questionnaireStoresItsAnswersAndRelevantFile() throws Exception {
        Questionnaire a = open(Questionnaire.class);
        type(a, R.id.topicTxt, "Employee engagement");
        type(a, R.id.populationTxt, "Bank staff");
        type(a, R.id.sampleSizeText, "150");
        type(a, R.id.ageText, "25-45");
        type(a, R.id.incometxt, "Middle");
        type(a, R.id.sexTxt, "Any");
        type(a, R.id.workExperienceTxt, "2+ years");
        type(a, R.id.educationtxt, "Graduate");
        // The yes radio is stored as "Yes" under exploratory_study.
        click(a, R.id.yes);
        type(a, R.id.edtXploratoryStudy, "Pilot in one branch");
        type(a, R.id.edtMethodology, "Regression");
        type(a, R.id.otherScale, "5 point");
        // Two clicks give three rows; rows 0 and 2 get files while row 1 stays empty, and
        // relevant_file holds only the two files.
        click(a, R.id.upload_questions_btn);
        click(a, R.id.upload_questions_btn);
        pickRow(a, R.id.rc_upload_questionnaire, 0, 10, "draft.docx");
        pickRow(a, R.id.rc_upload_questionnaire, 2, 10, "scale.docx");
        type(a, R.id.commentTxt, "Short questions");

        assertEquals(map("topic_of_research", "Employee engagement", "population", "Bank staff", "sample_size", "150",
                "age", "25-45", "income", "Middle", "sex", "Any", "work_experience", "2+ years", "education", "Graduate",
                "exploratory_study", "Yes", "Elaborate_on_the_factors", "Pilot in one branch", "data_analysis", "Regression",
                "point_scale_questions", "5 point", "specific_comments", "Short questions",
                "relevant_file", "content of draft.docx,content of scale.docx"), submitAndFetch(a));
    }

    @Test
    public void synopsisProposalDevelopmentStoresItsFieldsAndRelevantFile() throws Exception {
        SynopsisProposalDevelopment a = open(SynopsisProposalDevelopment.class);
        // The expected word-count field arrives filled with 1500, and that value is sent as
        // word_count.
        assertEquals("1500", FormTestSupport.text(a, R.id.expectedTxt).getText().toString());
        type(a, R.id.topicTxt, "Green supply chains");
        type(a, R.id.researchObjectiveTxt, "Measure adoption");
        type(a, R.id.abilityToCollectData, "Survey of 50 firms");
        type(a, R.id.commentTxt, "UK focus");
        click(a, R.id.upload_file_btn);
        click(a, R.id.upload_file_btn);
        // Row 2 is filled before row 1, yet notes.pdf from row 1 is stored first, so the stored
        // order follows row position.
        pickRow(a, R.id.rc_upload_file, 2, 10, "sources.pdf");
        pickRow(a, R.id.rc_upload_file, 1, 10, "notes.pdf");

        assertEquals(map("topic_of_research", "Green supply chains", "objective_of_study", "Measure adoption",
                "data_analysis", "Survey of 50 firms", "word_count", "1500",
                "relevant_file", "content of notes.pdf,content of sources.pdf",
                "specific_comments", "UK focus"), submitAndFetch(a));
    }

    @Test
    public void thesisWritingStoresSynopsisFilesAndTheTypedOtherStyle() throws Exception {
        ThesisWriting a = open(ThesisWriting.class);
        type(a, R.id.areaOfResearchExitTxt, "Solar microgrids");
        type(a, R.id.objectivesOfStudy, "Cost model");
        type(a, R.id.referenceEditTxt, "IEEE papers");
        type(a, R.id.commentTxt, "Chapter plan attached");
        pick(a, R.id.upload_data_btn1, 100, "synopsis.pdf");
        pickRow(a, R.id.rc_upload_questionnaire, 0, 10, "data.csv");
        // The other-style radio is stored as "Others" and the typed name as
        // other_writting_style_preference.
        click(a, R.id.rb_style_other);
        type(a, R.id.rd_style_otherTxt, "Vancouver");

        assertEquals(map("topic_of_research", "Solar microgrids", "objective_of_study", "Cost model",
                "synopsis_of_study", "content of synopsis.pdf", "relevant_file", "content of data.csv",
                "references_used", "IEEE papers", "writting_style_preference", "Others",
                "other_writting_style_preference", "Vancouver", "word_count", "1500",
                "specific_comments", "Chapter plan attached"), submitAndFetch(a));
    }

    @Test
    public void dataAnalysisWithQuantitativeMethodsStoresEveryFileAndChoice() throws Exception {
        DataAnalysis a = open(DataAnalysis.class);
        type(a, R.id.topicTxt, "Customer churn");
        type(a, R.id.hypothesis, "Price drives churn");
        // Each single-file button here is given a different value in this call, unlike the forms
        // that use 100 throughout.
        pick(a, R.id.upload_data_btn1, 10, "synopsis.pdf");
        click(a, R.id.quantitative);
        click(a, R.id.SPSS);
        pick(a, R.id.btnDetailModel, 20, "model.pdf");
        pick(a, R.id.btnQuestionnaire, 30, "questions.pdf");
        pick(a, R.id.btnResponsesheet, 40, "responses.xlsx");
        pickRow(a, R.id.RcTranscripts, 0, 100, "interview.txt");
        type(a, R.id.edtSampleSize, "300");
        // Submitting before the data-manipulation question is answered is refused with its own
        // toast; the test then answers No and continues on the same form.
        a.findViewById(R.id.submitBtn).performClick();
        assertEquals("Select Any manipulation of data", ShadowToast.getTextOfLatestToast());
        click(a, R.id.no);
        type(a, R.id.edtSpecificTest, "Chi-square");
        // The questionnaire row list on this form is stored as relevant_file, apart from the
        // questionnaire file picked above.
        pickRow(a, R.id.rc_upload_questionnaire, 0, 100, "codebook.pdf");
        type(a, R.id.commentTxt, "Two weeks");

        assertEquals(map("topic_of_research", "Customer churn", "hypothesis", "Price drives churn",
                "synopsis", "content of synopsis.pdf", "methodology_used", "Quantitative", "statistical_analysis", "SPSS",
                "details_of_model", "content of model.pdf", "questionnaire", "content of questions.pdf",
                "quantitative", "content of responses.xlsx", "qualitative", "content of interview.txt",
                "sample_size", "300", "any_manipulation_data", "No", "specific_applicable", "Chi-square",
                "relevant_file", "content of codebook.pdf", "specific_comments", "Two weeks"), submitAndFetch(a));
    }

    @Test
    public void dataAnalysisWithQualitativeMethodsAsksOnlyForWhatIsShownAndSendsTheQualitativeSoftware() throws Exception {
        DataAnalysis a = open(DataAnalysis.class);
        type(a, R.id.topicTxt, "Nurse burnout", R.id.hypothesis, "Shifts matter", R.id.commentTxt, "Themes only");
        pick(a, R.id.upload_data_btn1, 10, "synopsis.pdf");
        click(a, R.id.qualitative);
        // Choosing Others stores "Others" as statistical_analysis and the typed software as
        // other_statistical_analysis.
        click(a, R.id.Others);
        type(a, R.id.otheSoftwarePrefered, "NVivo");
        pick(a, R.id.btnQuestionnaire, 30, "guide.pdf");
        pickRow(a, R.id.RcTranscripts, 0, 100, "interview.txt");

        // sample_size and specific_applicable are sent empty, while details_of_model,
        // quantitative, any_manipulation_data and relevant_file are absent, so the
        // quantitative-only fields are neither required nor sent.
        assertEquals(map("topic_of_research", "Nurse burnout", "hypothesis", "Shifts matter", "synopsis", "content of synopsis.pdf",
                "methodology_used", "Qualitative", "statistical_analysis", "Others", "other_statistical_analysis", "NVivo",
                "questionnaire", "content of guide.pdf", "qualitative", "content of interview.txt", "sample_size", "",
                "specific_applicable", "", "specific_comments", "Themes only"), submitAndFetch(a));
    }

    /** Also the file lists' rules: at most 10 rows, a picked row can be removed again. */
    @Test
    public void correctionsWorkStoresOnlyTheFilesLeftInItsListsAfterARowIsRemoved() throws Exception {
        CorrectionsWork a = open(CorrectionsWork.class);
        type(a, R.id.researchEditTxt, "Inflation targeting");
        type(a, R.id.commentTxt, "Address all comments");
        pick(a, R.id.upload_data_btn1, 100, "synopsis.pdf");
        for (int i = 0; i < 12; i++) {
            click(a, R.id.upload_questions_btn);
        }
        // Twelve clicks stop at ten rows.
        assertEquals(10, rows(a, R.id.rc_upload_questionnaire));
        pickRow(a, R.id.rc_upload_questionnaire, 0, 10, "chapter1.docx");
        // The list is already full here, so this click adds no row and row 1 already exists.
        click(a, R.id.upload_questions_btn);
        pickRow(a, R.id.rc_upload_questionnaire, 1, 10, "chapter2.docx");
        row(a, R.id.rc_upload_questionnaire, 0).findViewById(R.id.remove_btn).performClick();
        // Removing row 0 drops chapter1.docx and one row, 10 down to 9, so chapter2.docx is the
        // only document left to send.
        assertEquals(9, rows(a, R.id.rc_upload_questionnaire));
        pickRow(a, R.id.rc_upload_data_sheets, 0, 10, "supervisor.pdf");

        assertEquals(map("topic_of_research", "Inflation targeting", "synopsis_of_the_study", "content of synopsis.pdf",
                "document_corrected", "content of chapter2.docx", "superviser_comments", "content of supervisor.pdf",
                "specific_comments", "Address all comments"), submitAndFetch(a));
    }

    @Test
    public void editingProofreadingStoresTheChosenOtherServiceAndStyle() throws Exception {
        EditingProofreading a = open(EditingProofreading.class);
        Spinner service = a.findViewById(R.id.service_selected_spinner);
        // The spinner opens on its prompt item, which is not a real service.
        assertEquals("Select Service", service.getSelectedItem());
        service.setSelection(service.getCount() - 1);
        layout(a);
        // The last item is Other, which is what enables the other-service text below.
        assertEquals("Other", service.getSelectedItem());
        type(a, R.id.other_edit, "Formatting");
        type(a, R.id.topicTxt, "Microfinance in Kenya");
        // The code-result upload button stays hidden on this form.
        assertEquals(View.GONE, a.findViewById(R.id.btn_upload_code_result).getVisibility());
        click(a, R.id.rb_style_MLA);
        click(a, R.id.rb_style_not_applicable);
        // Not Applicable writes its own text into the style field; choosing other afterwards lets
        // Turabian be typed, and only the last choice is sent.
        assertEquals("Not Applicable", ((TextView) a.findViewById(R.id.rd_style_otherTxt)).getText().toString());
        click(a, R.id.rb_style_other);
        type(a, R.id.rd_style_otherTxt, "Turabian");
        pickRow(a, R.id.rc_upload_file, 0, 10, "thesis.docx");
        type(a, R.id.commentTxt, "UK English");

        assertEquals(map("topic_of_research", "Microfinance in Kenya", "service", "Other", "other_service", "Formatting",
                "formating_style", "Other", "other_formating_style", "Turabian", "relevant_file", "content of thesis.docx",
                "specific_comments", "UK English"), submitAndFetch(a));
    }

    @Test
    public void implementationStoresSoftwareBasePapersAndRelevantFiles() throws Exception {
        Implementation a = open(Implementation.class);
        type(a, R.id.areaOfResearchExitTxt, "Wireless sensor networks");
        type(a, R.id.objectivesOfStudy, "Energy-aware routing");
        type(a, R.id.problemStatementEditTxt, "Nodes die early");
        // The NS2 radio is stored as "NS2" under software.
        click(a, R.id.rb_style_NS2);
        click(a, R.id.upload_questions_btn);
        click(a, R.id.upload_questions_btn);
        // Rows 0 and 2 are filled and row 1 stays empty, so base_papers holds just the two files
        // in row order.
        pickRow(a, R.id.rc_upload_questionnaire, 0, 10, "base.pdf");
        pickRow(a, R.id.rc_upload_questionnaire, 2, 10, "base2.pdf");
        pickRow(a, R.id.rc_upload_data_sheets, 0, 10, "params.xlsx");
        type(a, R.id.commentTxt, "Simulate 100 nodes");

        assertEquals(map("topic_of_research", "Wireless sensor networks", "objective_of_research", "Energy-aware routing",
                "problem_statement", "Nodes die early", "software", "NS2", "base_papers", "content of base.pdf,content of base2.pdf",
                "relevant_file", "content of params.xlsx", "specific_comments", "Simulate 100 nodes"), submitAndFetch(a));
    }

    @Test
    public void plagiarismCheckStoresTheUploadedDocuments() throws Exception {
        Plagiarismcheck a = open(Plagiarismcheck.class);
        click(a, R.id.upload_file_btn);
        // Row 1 is filled before row 0, yet upload_document lists report.docx from row 0 first.
        pickRow(a, R.id.rc_upload_file, 1, 10, "annex.docx");
        pickRow(a, R.id.rc_upload_file, 0, 10, "report.docx");
        // With no connection the form says so and stays open.
        TestPortal.offline(() -> {
            click(a, R.id.submitBtn);
            TestPortal.idleUntil(() -> "Check Your Connection".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(a.isFinishing());

        // After the offline attempt the same form submits normally, so a failed send leaves it
        // usable.
        assertEquals(map("upload_document", "content of report.docx,content of annex.docx"), submitAndFetch(a));
    }

    @Test
    public void plagiarismRemovalStoresReportDocumentsAndReferenceAnswer() throws Exception {
        PlagiarismRemoval a = open(PlagiarismRemoval.class);
        type(a, R.id.topicOfResearchExitTxt, "Urban heat islands");
        pick(a, R.id.upload_data_btn, 100, "turnitin.pdf");
        pickRow(a, R.id.rc_upload_questionnaire, 0, 10, "paper.docx");
        ((RadioGroup) a.findViewById(R.id.referenceRadio)).getChildAt(0).performClick();

        // The first button of the reference group is stored as "Yes" under relevant_references.
        assertEquals(map("topic_of_research", "Urban heat islands", "plagiarism_report", "content of turnitin.pdf",
                "upload_document", "content of paper.docx", "relevant_references", "Yes"), submitAndFetch(a));
    }

    @Test
    public void aMissingRequiredTextOrChoiceIsRefusedWithItsToastAndNothingIsSent() throws Exception {
        TopicConsultation topic = open(TopicConsultation.class);
        type(topic, R.id.ideaforresearch, "Loyalty programmes");
        topic.findViewById(R.id.submitBtn).performClick();
        // The expected toast ends with a space and must match exactly.
        assertEquals("Enter Area of Interest for the research ", ShadowToast.getTextOfLatestToast());
        assertFalse(topic.isFinishing());

        Implementation impl = open(Implementation.class);
        type(impl, R.id.areaOfResearchExitTxt, "Wireless sensor networks");
        type(impl, R.id.problemStatementEditTxt, "Nodes die early");
        impl.findViewById(R.id.submitBtn).performClick();
        // Without a software radio chosen, the form refuses with the software toast.
        assertEquals("Please select software", ShadowToast.getTextOfLatestToast());
        assertFalse(impl.isFinishing());
        // Nothing is stored after both refusals, so neither form posted.
        assertTrue(stored().isEmpty());
    }

    @Test
    public void aPickedFileThatCannotBeOpenedAtSubmitIsReportedAndNothingIsSent() throws Exception {
        EditingProofreading editing = open(EditingProofreading.class);
        // A real service is chosen so that the refusal comes from the unreadable file and not from
        // a missing choice.
        select(editing, R.id.service_selected_spinner, "Editing");
        type(editing, R.id.topicTxt, "Microfinance in Kenya", R.id.commentTxt, "UK English");
        pickRow(editing, R.id.rc_upload_file, 0, 10, "moved.docx");
        refusedWhileMissing(editing, R.id.submitBtn, "moved.docx");

        Implementation impl = open(Implementation.class);
        type(impl, R.id.areaOfResearchExitTxt, "Sensor networks", R.id.problemStatementEditTxt, "Nodes die", R.id.commentTxt, "NS2");
        click(impl, R.id.rb_style_NS2);
        pickRow(impl, R.id.rc_upload_questionnaire, 0, 10, "moved.pdf");
        // The same check on a second form, with the unreadable file in a row list instead.
        refusedWhileMissing(impl, R.id.submitBtn, "moved.pdf");
    }

    @Test
    public void aMissingRequiredFileIsRefusedWithItsToast() throws Exception {
        PlagiarismRemoval a = open(PlagiarismRemoval.class);
        type(a, R.id.topicOfResearchExitTxt, "Urban heat islands");
        pick(a, R.id.upload_data_btn, 100, "turnitin.pdf");
        pickRow(a, R.id.rc_upload_questionnaire, 0, 10, "paper.docx");
        row(a, R.id.rc_upload_questionnaire, 0).findViewById(R.id.remove_btn).performClick();
        ((RadioGroup) a.findViewById(R.id.referenceRadio)).getChildAt(1).performClick();
        // With the only document row removed, submitting is refused with Choose Document even
        // though the report file and the reference answer are given.
        a.findViewById(R.id.submitBtn).performClick();
        assertEquals("Choose Document", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void backButtonClosesTheForm() {
        Questionnaire a = open(Questionnaire.class);
        // Back closes the form even though nothing has been filled in.
        FormTestSupport.buttonWithText(a.getWindow().getDecorView(), "Back").performClick();
        assertTrue(a.isFinishing());
    }
}
