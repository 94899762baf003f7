/*
 * Adapter that fills the Feedback subject spinner with one row per subject string. Each row is
 * inflated from my_spinner_style and reuses a SpinnerViewHolder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.syndicatepassbook.Feedback;
import com.mobile.syndicatepassbook.R;

/**
 * Spinner rows are the entries of Feedback.getSubjects(). getItem returns the position, not the
 * label.
 */
public final class SpinnerItemAdapter extends BaseAdapter {
    final Feedback feedback;
    private LayoutInflater inflater;

    public SpinnerItemAdapter(Feedback feedback, Context context) {
        super();
        this.feedback = feedback;
        // The inflater comes from the context argument; feedback is used only for its typeface.
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Count and labels each call getSubjects(), so both calls must yield arrays of the same
        // length.
        return Feedback.getSubjects().length;
    }

    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder holder;
        // A null convertView means a new row is inflated and its holder stored as the tag; a
        // recycled row returns its holder, so findViewById runs once per row view.
        if(convertView == null) {
            convertView = this.inflater.inflate(R.layout.my_spinner_style, null);
            holder = new SpinnerViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.textView1);
            convertView.setTag(holder);
        }
        else {
            holder = (SpinnerViewHolder)convertView.getTag();
        }

        // Typeface, text and size are set on every call, because a recycled row may still show
        // another position's label.
        holder.label.setTypeface(Feedback.getTypeface(this.feedback));
        holder.label.setText(Feedback.getSubjects()[position]);
        holder.label.setTextSize(16f);
        return convertView;
    }
}
