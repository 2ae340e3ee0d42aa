/*
 * Binds a list of testdata items into rows of the newlatout layout, placing each item's getS1
 * value in the row's tv1 text view. The list is held as given by the constructor. The item count
 * is reported by getItemCount, which returns a fixed zero rather than the list size.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.testdata;

import java.util.List;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.ViewHolder> {


    /**
     * Held by reference, so changes the caller makes to this list are seen at the next bind.
     */
    List<testdata> testdata;

    public TestRecyclerViewAdapter(List<testdata> testdata) {
        this.testdata = testdata;
    }

    @Override
    public TestRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.newlatout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TestRecyclerViewAdapter.ViewHolder holder, int position) {
        // Each row reads the item at its own position.
        final testdata arrayList = testdata.get(position);

        holder.tv1.setText(arrayList.getS1());


    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv1;
        public View mview;
        ImageView iv;

        public ViewHolder(View view) {
            super(view);
            mview = view;

            tv1 = (TextView) mview.findViewById(R.id.tv1);


        }
    }
}
