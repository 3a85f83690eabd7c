/*
 * Lists the user's query history, inflating its screen into the frame container left by
 * super.onCreate. When a connection exists, serviceCallmyQueryHistory fetches the history, parses
 * it with Gson into queryDataModels, and calls setdetails. setdetails fills a spinner with the
 * counts 1 to n. Picking a count passes that many as the limit to Query_Adpter, and the chosen
 * index drives the dropdown highlight.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.ProjectDataModel;
import hash.com.app.rc_project.Model_class.QueryData;
import hash.com.app.rc_project.Model_class.QueryDataModel;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.Query_Adpter;
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

import java.util.ArrayList;

public class QuryHistory extends BaseActivity {

    EditText ed_serch;
    Spinner entries_spinner;
    TextView txt_show_entries;
    Query_Adpter query_adpter;
    RecyclerView qury_recyclerview;
    /**
     * Index of the last spinner pick, used only to darken that row in the dropdown; -1 means none
     * yet.
     */
    private int selectedItem = -1;
    String query;
    ArrayList<String> arrayList=new ArrayList<>();
    ArrayList<ProjectDataModel>queryDetailsModels=new ArrayList<>();
    public ArrayList<QueryDataModel> queryDataModels=new ArrayList<>();
    private String TAG = QuryHistory.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is added to the frame container rather than set with setContentView.
        FrameLayout frameLayout = findViewById(R.id.frame);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityView = inflater.inflate(R.layout.activity_qury_history, null, false);
        frameLayout.addView(activityView);
        init();
        Utils.crashLytics(this);

    }

    @SuppressLint("WrongConstant")
    public void init(){
        ed_serch=findViewById(R.id.ed_serch);
        entries_spinner=findViewById(R.id.entries_spinner);
        txt_show_entries=findViewById(R.id.txt_show_entries);
        txt_show_entries.setTypeface(Utils.setRubikregularTypeface(this));
        // The text of the asset "query.json" is read into query.
        query= Utils.loadJSONFromAsset(this,"query.json");
        query_adpter=new Query_Adpter(this);
        qury_recyclerview=findViewById(R.id.qury_recyclerview);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        qury_recyclerview.setLayoutManager(manager);
        qury_recyclerview.setAdapter(query_adpter);
        // Without a connection only the dialog is shown and the list stays empty.
        if (Utils.isInternetConnected(getActivity())){
            serviceCallmyQueryHistory();
        }
        else {
            ViewDialog.viewDialog.showDialog(getActivity(),getString(R.string.no_internet_msg));
        }

    }
    public void setdetails(){

        // Builds labels "1" up to the record count, e.g. three records give "1", "2", "3".
        final String[] counts = new String[queryDataModels.size()];
        for (int i = 0; i < queryDataModels.size(); i++)
            counts[i] = String.valueOf(i + 1);

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(),R.layout.spinner_text, counts){
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView myText = (TextView) super.getDropDownView(position, convertView, parent);
                myText.setTypeface(Utils.setRubikLightTypeface(QuryHistory.this));
                View myView = myText.getRootView();
                myView.setBackgroundColor(getResources().getColor(R.color.gray));
                // Every dropdown row gets a gray background; the previously picked row is then
                // repainted dark gray.
                if (position == selectedItem) {
                    myView.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                }
                return myText;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView myText = (TextView) super.getDropDownView(position, convertView, parent);
                myText.setTypeface(Utils.setRubikLightTypeface(QuryHistory.this));
                return myText;
            }
        };

        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown);
        entries_spinner.setAdapter(adapter);
        // Starts on the last label, so all records are shown at first.
        entries_spinner.setSelection(queryDataModels.size()-1);

        entries_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The limit is the label's number, position + 1; e.g. position 1 passes a limit of
                // 2.
                selectedItem = position;
                int limit = Integer.parseInt(counts[position]);
                query_adpter.AddAll(queryDataModels,limit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });




    }

    public void serviceCallmyQueryHistory(){
        ApiManager.manager.serviceCallmyQueryHistory(getActivity(), new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                Log.e(TAG,response);
                // A blank response is ignored and keeps the current list; otherwise the list is
                // replaced and the spinner rebuilt.
                if (!response.trim().equals("")){
                    QueryData queryData= new Gson().fromJson(response,QueryData.class);
                    queryDataModels.clear();
                    queryDataModels.addAll(queryData.queryDataModels) ;
                    setdetails();
                }

            }

            @Override
            public void failure(String response) {

            }
        });
    }
}
