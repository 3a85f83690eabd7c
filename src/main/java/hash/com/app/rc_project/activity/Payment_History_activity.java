/*
 * Shows a project's payment history inside the frame that BaseActivity provides. The header dates
 * and status come from a ProjectInfo JSON passed in the intent. The list and the total and due
 * amounts come from the payment-history service, queried with the project id that is also passed
 * in. If there is no connection, no request is made and a no-internet dialog appears. An empty
 * reply or a failed call leaves the list empty and the amount fields as the layout set them.
 */
package hash.com.app.rc_project.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import hash.com.app.rc_project.Apiamanager.ApiManager;
import hash.com.app.rc_project.Model_class.PaymentDataModel;
import hash.com.app.rc_project.Model_class.ProjectInfo;
import hash.com.app.rc_project.R;
import hash.com.app.rc_project.adpter.Payment_history_adpter;
import hash.com.app.rc_project.utils.Constant;
import hash.com.app.rc_project.utils.Utils;
import hash.com.app.rc_project.utils.ViewDialog;

public class Payment_History_activity extends  BaseActivity{

    private String TAG=Payment_History_activity.class.getSimpleName();
    Payment_history_adpter payment_history_adpter;
    RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and added to R.id.frame, which must exist after
        // super.onCreate.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        FrameLayout frameLayout = findViewById(R.id.frame);
        frameLayout.addView(layoutInflater.inflate(R.layout.activity_payment__history_activity, null, false));
        // init must come after the layout is added, since it looks up views that belong to it.
        init();
    }
    TextView txt_carete_date_1,txt_carete_date_2,txt_carete_date_3,txt_d_1,txt_d_2,txt_d_3,txt_total_amount,txt_due_amount;
    TextView txt_title_1,txt_ta_number,txt_dm_amount,txt_srno,txt_mlidestone,txt_amount_paid,txt_payment_date,txt_invoise;

    @SuppressLint("WrongConstant")
    public void init() {
        // Both extras are read under Constant keys; a null data leaves the header dates and status
        // as the layout set them, while proId is passed to the request even if null.
        String data=getIntent().getStringExtra(Constant.ProjectDetails);
        String proId=getIntent().getStringExtra(Constant.ProjectId);
        txt_ta_number=(TextView)findViewById(R.id.txt_ta_number);
        txt_ta_number.setTypeface(Utils.setRubikregularTypeface(this));
        txt_dm_amount=(TextView)findViewById(R.id.txt_dm_amount);
        txt_dm_amount.setTypeface(Utils.setRubikregularTypeface(this));
        // The adapter is attached while still empty and is filled later through AddAll when the
        // service replies.
        payment_history_adpter=new Payment_history_adpter(this);
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview) ;
        // A vertical LinearLayoutManager lists the payment rows one under another.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(payment_history_adpter);


        txt_d_1=(TextView)findViewById(R.id.txt_d_1);
        txt_d_1.setTypeface(Utils.setRubikregularTypeface(this));
        txt_d_2=(TextView)findViewById(R.id.txt_d_2);
        txt_d_2.setTypeface(Utils.setRubikregularTypeface(this));
        txt_d_3=(TextView)findViewById(R.id.txt_d_3);
        txt_d_3.setTypeface(Utils.setRubikregularTypeface(this));

        txt_total_amount=(TextView)findViewById(R.id.txt_total_amount);
        txt_total_amount.setTypeface(Utils.setRubikregularTypeface(this));
        txt_due_amount=(TextView)findViewById(R.id.txt_due_amount);
        txt_due_amount.setTypeface(Utils.setRubikregularTypeface(this));

        txt_title_1=(TextView)findViewById(R.id.txt_title_1);
        txt_title_1.setTypeface(Utils.setRubikregularTypeface(this));
        txt_srno=(TextView)findViewById(R.id.txt_srno);
        txt_srno.setTypeface(Utils.setRubikregularTypeface(this));
        txt_mlidestone=(TextView)findViewById(R.id.txt_mlidestone);
        txt_mlidestone.setTypeface(Utils.setRubikregularTypeface(this));
        txt_amount_paid=(TextView)findViewById(R.id.txt_amount_paid);
        txt_amount_paid.setTypeface(Utils.setRubikregularTypeface(this));
        txt_payment_date=(TextView)findViewById(R.id.txt_payment_date);
        txt_payment_date.setTypeface(Utils.setRubikregularTypeface(this));
        txt_invoise=(TextView)findViewById(R.id.txt_invoise);
        txt_invoise.setTypeface(Utils.setRubikregularTypeface(this));
        txt_date_2=(TextView)findViewById(R.id.txt_date_2);
        txt_date_2.setTypeface(Utils.setRubikLightTypeface(this));
        if (data!=null){
            // Parses the project JSON; the creation and acceptance dates are shown as given, and
            // Utils.getProjectStatus turns the raw status into display text.
            ProjectInfo model=new Gson().fromJson(data,ProjectInfo.class);
            txt_d_1.setText(model.p_created_date);
            txt_d_2.setText(model.accepted_date);
            txt_d_3.setText(Utils.getProjectStatus(model.status));
        }

        // The request depends on the connection check; offline, the list and amounts are never
        // loaded on this screen.
        if (Utils.isInternetConnected(getActivity())){
            CallPaymentHIstory(proId);
        }
        else{
            ViewDialog.viewDialog.showDialog(getActivity(),getString(R.string.no_internet_msg));
        }

    }
    /**
     * Asks serviceCallProPaymentHistory for the project's payments; the reply fills both the
     * adapter and the two amount fields in one step.
     */
    public void CallPaymentHIstory(String projectId){
        ApiManager.manager.serviceCallProPaymentHistory(getActivity(), projectId, new ApiManager.SuccessBlock() {
            @Override
            public void success(String response) {
                Log.e(TAG,response);
                // A blank reply is skipped, so the list stays empty and the amounts keep their
                // layout text.
                if (!response.trim().equals("")){
                    PaymentDataModel model=new Gson().fromJson(response,PaymentDataModel.class);
                    // Rows go to the adapter through AddAll, and the total and due amounts are
                    // written into the header fields from the same parsed model.
                    payment_history_adpter.AddAll(model.paymentData);
                    txt_ta_number.setText(model.totalAmount);
                    txt_dm_amount.setText(model.dueAmount);
                }

            }

            @Override
            public void failure(String error) {

            }
        });


    }

}
