/*
 * A list adapter that shows each SchoolResult's school name in an item_registerselectschoollist
 * row, reading the items from BaseListAdapter's dataList. getView inflates a row only when no view
 * is recycled, keeps a SchoolViewHolder as the row's tag, and reuses that holder on later binds.
 */
package com.belvaza.ui.activity.circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.fjykt.R;
import com.beldatix.mobile.app.ui.BaseListAdapter;
import com.belvaza.rest.entities.regist.SchoolResult;

import java.util.ArrayList;
import java.util.List;

public class RegisterSchoolListAdapter extends BaseListAdapter<SchoolResult> {

    protected static final String TAG = "RegisterSelectSchoolListAdapter";
    public List<SchoolResult> schools = new ArrayList<SchoolResult>();

    /**
     * One field shared by every getView call; each call sets it before use, so after a call it
     * holds the holder of the row bound last.
     */
    SchoolViewHolder holder = null;

    private Context context;
    private LayoutInflater inflater;

    public RegisterSchoolListAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    class SchoolViewHolder {
        TextView nameView;
        ImageView imageView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row gets its name view looked up once; a recycled row takes its holder from the
        // tag set here.
        if (convertView == null) {
            holder = new SchoolViewHolder();
            convertView = inflater.inflate(R.layout.item_registerselectschoollist, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.tx_registerscoollist_schoolname);

            convertView.setTag(holder);
        } else {
            holder = (SchoolViewHolder) convertView.getTag();
        }

        holder.nameView.setText(dataList.get(position).getSchoolname());

        return convertView;
    }

}
