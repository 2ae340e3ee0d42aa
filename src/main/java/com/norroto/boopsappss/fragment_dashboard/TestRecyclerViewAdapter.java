/*
 * Binds testdata items to rows inflated from R.layout.newlatout, putting each item's s1 text into
 * the row's tv1 view.
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;

import java.util.List;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference as given; changes to it show only when RecyclerView binds rows again.
     */
    List<testdata> list;

    public TestRecyclerViewAdapter(List<testdata> list) {

        this.list = list;
    }


    @Override
    public TestRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newlatout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestRecyclerViewAdapter.ViewHolder holder, int position) {
        // The position indexes straight into the list, so it must lie within its bounds.
        testdata data = list.get(position);


        holder.tv1.setText(data.getS1());


    }


    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Looks tv1 up once per row view, so binding only sets text and does not search the layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mview;
        ImageView iv;
        private final TextView tv1;

        public ViewHolder(View itemView) {
            super(itemView);
            mview = itemView;


            tv1 = (TextView) mview.findViewById(R.id.tv1);

        }
    }
}
