/*
 * Shows one row per UploadquestionModel, each with its name, an upload button and a remove icon,
 * and sends row taps back to the screen that hosts the list. Data comes in only through addAll,
 * which replaces the whole list, stores a single type value for every row, and redraws. The
 * context given to the constructor is used both to inflate rows and as the target of taps. Its
 * runtime class is checked against a fixed chain of activity types, and the first match gets
 * questionfileadd or removeFilePath with the row position and the stored type.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hash.com.app.rc_project.Model_class.UploadquestionModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.activity.AnnotatedBibliography;
import hash.com.app.rc_project.activity.CorrectionsWork;
import hash.com.app.rc_project.activity.DataAnalysis;
import hash.com.app.rc_project.activity.DiscussionChapter;
import hash.com.app.rc_project.activity.EditingProofreading;
import hash.com.app.rc_project.activity.EmpiricalPaperDevelopment;
import hash.com.app.rc_project.activity.EmpiricalPaperWriting;
import hash.com.app.rc_project.activity.Implementation;
import hash.com.app.rc_project.activity.InterpretationDataAnalysis;
import hash.com.app.rc_project.activity.PlagiarismRemoval;
import hash.com.app.rc_project.activity.Plagiarismcheck;
import hash.com.app.rc_project.activity.Project_details;
import hash.com.app.rc_project.activity.Questionnaire;
import hash.com.app.rc_project.activity.Request_for_revision;
import hash.com.app.rc_project.activity.ReviewPaperWriting;
import hash.com.app.rc_project.activity.ServiceAgreementActivity;
import hash.com.app.rc_project.activity.SynopsisProposalDevelopment;
import hash.com.app.rc_project.activity.TechnicalPaperDevelopment;
import hash.com.app.rc_project.activity.TechnicalPaperWriting;
import hash.com.app.rc_project.activity.ThesisWriting;
import hash.com.app.rc_project.activity.TopicConsultation;

import java.util.ArrayList;

public class Uploadquestionnaireadapter extends RecyclerView.Adapter<Uploadquestionnaireadapter.MyViewHolder> {

    /**
     * The same object inflates the rows and receives every tap callback, so taps only do something
     * when it is one of the activity types checked in onBindViewHolder.
     */
    Context context;
    /**
     * The adapter's own list; addAll copies the caller's elements into it. Later changes to the
     * caller's list do not show until addAll runs again. The 1 is only an initial capacity, so the
     * size starts at 0 and no rows appear before the first addAll.
     */
    ArrayList<UploadquestionModel> quedtionaire =new ArrayList<>(1);
    /**
     * One value shared by all rows, set by addAll and passed unchanged to both callbacks; it stays
     * 0 until addAll is first called.
     */
    int type=0;

    /**
     * Stores only the context, so the adapter shows nothing until addAll supplies data.
     */
    public Uploadquestionnaireadapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.upload_file_layout, viewGroup, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        // The position indexes straight into the backing list, so it must be below getItemCount.
        myViewHolder.fileNameTxt.setText(quedtionaire.get(position).name);

        // The listener captures the position given to this bind. The callback therefore receives
        // the index the row had when it was last bound, not a value looked up at tap time.
        myViewHolder.upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run top to bottom and the first matching activity type wins. For
                // example, a ThesisWriting context fails every earlier check and calls
                // ThesisWriting.questionfileadd(position, type). A context that matches none of
                // the types makes the tap do nothing.
                if (context instanceof InterpretationDataAnalysis) {
                    ((InterpretationDataAnalysis) context).questionfileadd(position, type);
                } else if ((context instanceof ServiceAgreementActivity)){
                    ((ServiceAgreementActivity) context).questionfileadd(position, type);
                } else if ((context instanceof AnnotatedBibliography)){
                    ((AnnotatedBibliography) context).questionfileadd(position, type);
                } else if ((context instanceof TechnicalPaperWriting)){
                    ((TechnicalPaperWriting) context).questionfileadd(position, type);
                } else if ((context instanceof TechnicalPaperDevelopment)){
                    ((TechnicalPaperDevelopment) context).questionfileadd(position, type);
                } else if ((context instanceof EmpiricalPaperDevelopment)){
                    ((EmpiricalPaperDevelopment) context).questionfileadd(position, type);
                }  else if ((context instanceof EmpiricalPaperWriting)){
                    ((EmpiricalPaperWriting) context).questionfileadd(position, type);
                } else if ((context instanceof DiscussionChapter)){
                    ((DiscussionChapter) context).questionfileadd(position, type);
                }else if ((context instanceof Plagiarismcheck)){
                    ((Plagiarismcheck) context).questionfileadd(position, type);
                } else if ((context instanceof EditingProofreading)){
                    ((EditingProofreading) context).questionfileadd(position, type);
                } else if ((context instanceof DataAnalysis)){
                    ((DataAnalysis) context).questionfileadd(position, type);
                } else if ((context instanceof SynopsisProposalDevelopment)){
                    ((SynopsisProposalDevelopment) context).questionfileadd(position, type);
                } else if ((context instanceof Questionnaire)){
                    ((Questionnaire) context).questionfileadd(position, type);
                } else if ((context instanceof TopicConsultation)){
                    ((TopicConsultation) context).questionfileadd(position, type);
                } else if ((context instanceof ReviewPaperWriting)){
                    ((ReviewPaperWriting) context).questionfileadd(position ,type);
                } else if ((context instanceof PlagiarismRemoval)){
                    ((PlagiarismRemoval) context).questionfileadd(position ,type);
                } else if ((context instanceof Implementation)){
                    ((Implementation) context).questionfileadd(position ,type);
                } else if ((context instanceof CorrectionsWork)){
                    ((CorrectionsWork) context).questionfileadd(position ,type);
                } else if ((context instanceof ThesisWriting)){
                    ((ThesisWriting) context).questionfileadd(position ,type);
                }
                else if ((context instanceof Project_details)){
                    ((Project_details) context).questionfileadd(position ,type);
                }
                else if ((context instanceof Request_for_revision)){
                    ((Request_for_revision) context).questionfileadd(position ,type);
                }
            }
        });


        // Uses the same kind of dispatch as the upload button, calling removeFilePath(position,
        // type) on the first matching activity. The type order differs slightly, and an unmatched
        // context again ignores the tap.
        myViewHolder.remove_path.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof InterpretationDataAnalysis) {
                    ((InterpretationDataAnalysis) context).removeFilePath(position, type);
                } else if ((context instanceof ServiceAgreementActivity)){
                    ((ServiceAgreementActivity) context).removeFilePath(position, type);
                } else if ((context instanceof AnnotatedBibliography)){
                    ((AnnotatedBibliography) context).removeFilePath(position, type);
                } else if ((context instanceof TechnicalPaperWriting)){
                    ((TechnicalPaperWriting) context).removeFilePath(position, type);
                } else if ((context instanceof TechnicalPaperDevelopment)){
                    ((TechnicalPaperDevelopment) context).removeFilePath(position, type);
                } else if ((context instanceof EmpiricalPaperDevelopment)){
                    ((EmpiricalPaperDevelopment) context).removeFilePath(position, type);
                } else if ((context instanceof DiscussionChapter)){
                    ((DiscussionChapter) context).removeFilePath(position, type);
                }else if ((context instanceof Plagiarismcheck)){
                    ((Plagiarismcheck) context).removeFilePath(position, type);
                } else if ((context instanceof EditingProofreading)){
                    ((EditingProofreading) context).removeFilePath(position, type);
                } else if ((context instanceof DataAnalysis)){
                    ((DataAnalysis) context).removeFilePath(position, type);
                } else if ((context instanceof SynopsisProposalDevelopment)){
                    ((SynopsisProposalDevelopment) context).removeFilePath(position, type);
                } else if ((context instanceof Questionnaire)){
                    ((Questionnaire) context).removeFilePath(position, type);
                } else if ((context instanceof TopicConsultation)){
                    ((TopicConsultation) context).removeFilePath(position, type);
                } else if ((context instanceof EmpiricalPaperWriting)){
                    ((EmpiricalPaperWriting) context).removeFilePath(position, type);
                } else if ((context instanceof ReviewPaperWriting)){
                    ((ReviewPaperWriting) context).removeFilePath(position, type);
                } else if ((context instanceof PlagiarismRemoval)){
                    ((PlagiarismRemoval) context).removeFilePath(position ,type);
                } else if ((context instanceof Implementation)){
                    ((Implementation) context).removeFilePath(position ,type);
                } else if ((context instanceof CorrectionsWork)){
                    ((CorrectionsWork) context).removeFilePath(position ,type);
                } else if ((context instanceof ThesisWriting)){
                    ((ThesisWriting) context).removeFilePath(position ,type);
                } else if ((context instanceof Project_details)){
                    ((Project_details) context).removeFilePath(position ,type);
                } else if ((context instanceof Request_for_revision)){
                    ((Request_for_revision) context).removeFilePath(position ,type);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the backing list directly, so an empty list shows no rows.
        return quedtionaire.size();
    }

    /**
     * Replaces the current contents instead of appending to them, and sets the shared type used by
     * every row's callbacks.
     */
    public void addAll(ArrayList<UploadquestionModel> quedtionaire,int type) {
        // If the argument is null, the type is already stored and the list already cleared when
        // the copy throws. The exception is then only printed, and notifyDataSetChanged is not
        // reached.
        try {
            this.type=type;
            // Clearing first makes the call a full replacement. Two calls with three items each
            // leave three rows, not six.
            this.quedtionaire.clear();
            this.quedtionaire.addAll(quedtionaire);
            // A full refresh rebinds every visible row, so each listener captures the new type and
            // its current position.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. It looks up the three child
     * views once, when the row is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView fileNameTxt;
        Button upload_btn;
        ImageView remove_path;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in upload_file_layout, or findViewById returns null and
            // onBindViewHolder fails when it uses them; the remove icon is found under remove_btn.
            fileNameTxt = itemView.findViewById(R.id.fileNameTxt);
            upload_btn = itemView.findViewById(R.id.upload_btn);
            remove_path = itemView.findViewById(R.id.remove_btn);
        }
    }
}
