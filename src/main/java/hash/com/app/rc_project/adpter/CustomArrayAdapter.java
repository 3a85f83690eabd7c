/*
 * ArrayAdapter of strings that draws dropdown rows from its own inflated layout and draws the
 * closed view in a Rubik light typeface. getDropDownView hands off to createItemView, which
 * inflates mResource fresh and writes the item into its text1 TextView. getView reuses the
 * superclass dropdown view and only changes its font.
 */
package hash.com.app.rc_project.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hash.com.app.rc_project.R;
import hash.com.app.rc_project.utils.Utils;

import java.util.ArrayList;

public class CustomArrayAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private final ArrayList<String> items;

    public CustomArrayAdapter(@NonNull Context context, @LayoutRes int resource,
                              @NonNull ArrayList<String> items) {
        // Passing 0 as the text view id makes ArrayAdapter treat the whole resource as the
        // TextView, which getView relies on when it casts the result.
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView,
                                @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(Utils.setRubikLightTypeface(mContext));
        return view;
    }

    /**
     * convertView is not reused, so every dropdown row is inflated anew; the resource must contain
     * a TextView with id text1.
     */
    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(mResource, parent, false);

        final TextView itemText = (TextView) view.findViewById(R.id.text1);
        itemText.setText(items.get(position));

        // Posted to the view's message queue, so the multi-line setting is applied after this
        // method returns rather than during inflation.
        itemText.post(new Runnable() {
            @Override
            public void run() {
                // allow the text to wrap onto several lines
                itemText.setSingleLine(false);
            }
        });

        return view;
    }
}
