package hash.com.app.rc_project.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.model.MediaFile;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.TestPortal;
import hash.com.app.rc_project.utils.Constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order forms 12-20, opened with project 202's dashboard extras and posted to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderForms12To20Test {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private String base;

    @Before
    public void setUp() {
        base = "http://127.0.0.1:" + TestPortal.start().port() + "/";
        TestPortal.logIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void discussionChapterPostsItsFieldsAndFiles() throws Exception {
        DiscussionChapter a = open(DiscussionChapter.class);
        type(a, R.id.topicTxt, "Remote work", R.id.researchObjectiveTxt, "Assess output", R.id.commentTxt, "Keep it short");
        pick(a, R.id.upload_data_btn, 100, "synopsis.pdf");
        pick(a, R.id.Literature_Review_Chapter, 101, "review.docx");
        pick(a, R.id.Questionnaire, 102, "survey.pdf");
        rows(a, R.id.rc_upload_file, R.id.upload_file_btn, "res1.xlsx", "res2.xlsx");
        Map<String, String> s = submit(a, R.id.submitBtn);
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
        type(a, R.id.areaOfResearchExitTxt, "Fintech", R.id.objectivesOfStudy, "Map trends",
                R.id.targetJournalEditTxt, "JBF", R.id.numberOfReferenceEditTxt, "40", R.id.commentTxt, "None");
        rows(a, R.id.rc_code_result, R.id.btn_upload_code_result, "ref1.pdf", "ref2.pdf");
        a.findViewById(R.id.rb_style_other).performClick();
        type(a, R.id.rd_style_otherTxt, "Vancouver");
        Map<String, String> s = submit(a, R.id.submitBtn);
        assertEquals("Fintech", s.get("topic_of_research"));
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
        select(a, R.id.methodologypreferred, "Quantitative");
        select(a, R.id.software_preferred, "SPSS");
        a.findViewById(R.id.yes).performClick();
        a.findViewById(R.id.rb_style_APA).performClick();
        rows(a, R.id.rc_upload_file, R.id.upload_file_btn, "paper.pdf");
        Map<String, String> s = submit(a, R.id.submitBtn);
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
                R.id.numberOfReferenceEditTxt, "25", R.id.softwareUsageEditTxt, "Stata", R.id.commentTxt, "Ok");
        select(a, R.id.methodologySpinner, "Mixed Methods");
        pick(a, R.id.upload_data_btn1, 100, "q.pdf");
        pick(a, R.id.upload_data_btn, 101, "data.csv");
        rows(a, R.id.rc_upload_questionnaire, R.id.upload_questions_btn, "qual.txt");
        rows(a, R.id.rc_upload_data_sheets, R.id.upload_data_sheets_btn, "r1.xlsx", "r2.xlsx");
        rows(a, R.id.rc_uploadoutput_files, R.id.upload_output_files_btn, "out.spv");
        rows(a, R.id.rc_any_other_relevant_files, R.id.any_other_relevant_files_btn, "ref.pdf");
        ((RadioGroup) a.findViewById(R.id.referenceRadio)).getChildAt(2).performClick();
        Map<String, String> s = submit(a, R.id.submitBtn);
        assertEquals("Mixed Methods", s.get("methodology"));
        assertEquals("Stata", s.get("software_used"));
        assertEquals("Harvard", s.get("referencing_style"));
        assertFiles(s, "questionnaire", "q.pdf");
        assertFiles(s, "quantitative_data", "data.csv");
        assertFiles(s, "qualitative_data", "qual.txt");
        assertFiles(s, "results_obtained", "r1.xlsx", "r2.xlsx");
        assertFiles(s, "relevant_file", "out.spv");
        assertFiles(s, "reference_papers", "ref.pdf");
    }

    @Test
    public void technicalPaperDevelopmentSendsOtherSoftwareAndFiles() throws Exception {
        TechnicalPaperDevelopment a = open(TechnicalPaperDevelopment.class);
        type(a, R.id.topicTxt, "Edge caching", R.id.researchObjectiveTxt, "Cut latency", R.id.problemTxt, "Slow CDN",
                R.id.targetTxt, "IEEE Access", R.id.commentTxt, "Simulate");
        rows(a, R.id.rc_base_paper, R.id.base_paper_btn, "base.pdf");
        a.findViewById(R.id.rb_other).performClick();
        type(a, R.id.rd_otherTxt, "OMNeT++");
        pick(a, R.id.upload_data_btn, 100, "set.zip");
        a.findViewById(R.id.rb_style_MLA).performClick();
        rows(a, R.id.rc_upload_file, R.id.upload_file_btn, "rel.pdf");
        Map<String, String> s = submit(a, R.id.submitBtn);
        assertEquals("Edge caching", s.get("topic_of_research"));
        assertEquals("Slow CDN", s.get("problem_statement"));
        assertEquals("Others", s.get("software"));
        assertEquals("OMNeT++", s.get("other_software"));
        assertEquals("MLA", s.get("referencing_style"));
        assertFiles(s, "reference_papers", "base.pdf");
        assertFiles(s, "upload_data_sets", "set.zip");
        assertFiles(s, "relevant_file", "rel.pdf");
    }

    @Test
    public void technicalPaperWritingPostsItsThreeFileLists() throws Exception {
        TechnicalPaperWriting a = open(TechnicalPaperWriting.class);
        type(a, R.id.edt_topicTxt_technical_paper, "IoT security", R.id.edt_researchObjectiveTxt, "Harden nodes",
                R.id.edt_problemTxt, "Weak keys", R.id.targetTxt, "Sensors", R.id.commentTxt, "Java only");
        rows(a, R.id.rc_base_paper_technical_paper, R.id.base_paper_btn, "b1.pdf", "b2.pdf");
        a.findViewById(R.id.rb_java).performClick();
        rows(a, R.id.rc_code_result, R.id.btn_upload_code_result, "code.zip");
        a.findViewById(R.id.rb_style_Chicago).performClick();
        rows(a, R.id.rc_upload_file_technical_paper, R.id.upload_file_btn, "notes.txt");
        Map<String, String> s = submit(a, R.id.submitBtn);
        assertEquals("Java", s.get("software"));
        assertEquals("Chicago", s.get("referencing_style"));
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
        RecyclerView list = rows(a, R.id.rc_reference_papers, R.id.btn_refernce_paper, "p1.pdf", "p2.pdf", "p3.pdf");
        assertEquals(Arrays.asList("p1.pdf", "p2.pdf", "p3.pdf"), names(list));
        row(list, 1).findViewById(R.id.remove_btn).performClick();
        for (int i = 0; i < 12; i++) {
            a.findViewById(R.id.btn_refernce_paper).performClick();
        }
        assertEquals(10, list.getAdapter().getItemCount());
        Map<String, String> s = submit(a, R.id.submitBtn);
        assertEquals("15", s.get("number_of_article"));
        assertEquals("World Dev", s.get("reference_journals_considered"));
        assertEquals("APA", s.get("specific_comments"));
        assertFiles(s, "synopsis_of_study", "syn.pdf");
        assertFiles(s, "reference_papers", "p1.pdf", "p3.pdf");
    }

    @Test
    public void serviceAgreementPostsLiteratureReviewForm() throws Exception {
        ServiceAgreementActivity a = open(ServiceAgreementActivity.class);
        type(a, R.id.topicTxt, "Green HRM", R.id.researchObjectiveTxt, "Review", R.id.targetTxt, "50",
                R.id.reffereceJournals, "HRM Review", R.id.writingStyle, "Thematic", R.id.commentTxt, "UK spelling");
        pick(a, R.id.upload_data_btn, 100, "syn.docx");
        rows(a, R.id.rc_upload_file, R.id.upload_file_btn, "lit.pdf");
        Map<String, String> s = submit(a, R.id.submitBtn);
        assertEquals("Green HRM", s.get("topic_of_research"));
        assertEquals("50", s.get("number_of_articles_reviewed"));
        assertEquals("HRM Review", s.get("reference_journals_considered"));
        assertEquals("Thematic", s.get("writing_style"));
        assertFiles(s, "synopsis_of_study", "syn.docx");
        assertFiles(s, "reference_papers", "lit.pdf");
    }

    @Test
    public void interpretationDataAnalysisPostsFourFileLists() throws Exception {
        InterpretationDataAnalysis a = open(InterpretationDataAnalysis.class);
        type(a, R.id.edt_topic_data_analysis, "Churn", R.id.edt_study_data_analysis, "Explain churn",
                R.id.edt_software_used_data_analysis, "SPSS", R.id.edt_expected_number_of_table_data_analysis, "12",
                R.id.edt_comments_data_analysis, "Tables first");
        pick(a, R.id.synopsis_study_btn_data_analysis, 100, "syn.pdf");
        rows(a, R.id.rc_upload_questionnaire, R.id.upload_questions_btn, "q1.pdf", "q2.pdf");
        rows(a, R.id.rc_upload_data_sheets, R.id.upload_data_sheets_btn, "sheet.xlsx");
        rows(a, R.id.rc_uploadoutput_files, R.id.upload_output_files_btn, "out.spv");
        rows(a, R.id.rc_any_other_relevant_files, R.id.any_other_relevant_files_btn, "other.pdf");
        Map<String, String> s = submit(a, R.id.btn_submit_data_analysis);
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
        a.findViewById(R.id.btn_submit_data_analysis).performClick();
        assertEquals("Please enter objective of study", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edt_study_data_analysis, "Explain churn");
        RecyclerView list = rows(a, R.id.rc_upload_questionnaire, R.id.upload_questions_btn, "q1.pdf");
        row(list, 0).findViewById(R.id.remove_btn).performClick();
        a.findViewById(R.id.btn_submit_data_analysis).performClick();
        assertEquals("Upload questionnaire ", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, details().size());
        clickText(a, "Back");
        assertTrue(a.isFinishing());
    }

    // ---------------------------------------------------------------------------------------

    /** Opens the form as DashBoradActivity does, with project 202's extras from the dashboard. */
    private <T extends Activity> T open(Class<T> form) throws IOException {
        JsonObject p = null;
        for (JsonElement e : get("rc-main/track/api/get-all-dashboard-project?userid=101").getAsJsonArray("projectData")) {
            if (e.getAsJsonObject().get("project_id").getAsString().equals("202")) p = e.getAsJsonObject();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), form)
                .putExtra("word_count", p.get("word_count").getAsString())
                .putExtra("sales", p.get("sale_consultant_name").getAsString())
                .putExtra("logo_url", p.get("company_logo").getAsString())
                .putExtra("project_id", p.get("project_id").getAsString());
        T a = Robolectric.buildActivity(form, intent).setup().get();
        ImageView logo = a.findViewById(R.id.title);
        TestPortal.idleUntil(() -> logo.getDrawable() != null);
        List<String> shown = TestPortal.texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Student", TestPortal.EMAIL, "Priya Nair", "Word Count", "1500")));
        return a;
    }

    private static void type(Activity a, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    private static void select(Activity a, int spinnerId, String item) {
        Spinner spinner = a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(item, spinner.getSelectedItem().toString());
    }

    private static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Clicks a single-file button and answers the FilePicker it starts with a real file. */
    private void pick(Activity a, int buttonId, int requestCode, String name) throws IOException {
        a.findViewById(buttonId).performClick();
        answer(a, requestCode, name);
    }

    private void answer(Activity a, int requestCode, String name) throws IOException {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FilePickerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        File f = tmp.newFile(name);
        Files.write(f.toPath(), ("content of " + name).getBytes(StandardCharsets.UTF_8));
        MediaFile m = new MediaFile();
        m.setPath(f.getPath());
        m.setName(name);
        ArrayList<MediaFile> picked = new ArrayList<>(Arrays.asList(m));
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(FilePickerActivity.MEDIA_FILES, picked));
    }

    /** Picks one file per row of a file list, adding a row with its button before each further file. */
    private RecyclerView rows(Activity a, int listId, int addId, String... names) throws IOException {
        RecyclerView list = a.findViewById(listId);
        for (int i = 0; i < names.length; i++) {
            if (i > 0) a.findViewById(addId).performClick();
            row(list, i).findViewById(R.id.upload_btn).performClick();
            answer(a, 10, names[i]);
        }
        return list;
    }

    private static View row(RecyclerView list, int i) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.fileNameTxt)).getText().toString());
        }
        return out;
    }

    /** Submits, waits until the screen closes, checks the broadcast and answers what 202 now holds. */
    private Map<String, String> submit(Activity a, int submitId) throws IOException {
        a.findViewById(submitId).performClick();
        TestPortal.idleUntil(a::isFinishing);
        assertEquals("Thank you, your project details have been submitted", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Constant.SENDBRODCAST, sent.get(sent.size() - 1).getAction());
        Map<String, String> out = new HashMap<>();
        for (JsonElement e : details()) {
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) out.put(kv.getKey(), kv.getValue().getAsString());
        }
        return out;
    }

    private JsonArray details() throws IOException {
        return get("rc-main/track/api/view-project-details?projectid=202").getAsJsonArray("projectDetailsData");
    }

    /** The stored value lists files_url entries; each must serve the picked file's content. */
    private void assertFiles(Map<String, String> stored, String key, String... names) throws IOException {
        List<String> want = new ArrayList<>(), got = new ArrayList<>();
        for (String n : names) want.add("content of " + n);
        assertTrue(key + " not stored: " + stored, stored.containsKey(key));
        for (JsonElement e : new JsonParser().parse(stored.get(key)).getAsJsonArray()) {
            got.add(read(e.getAsJsonObject().get("files_url").getAsString()));
        }
        assertEquals(key, want, got);
    }

    private JsonObject get(String path) throws IOException {
        return new JsonParser().parse(read(base + path)).getAsJsonObject();
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
