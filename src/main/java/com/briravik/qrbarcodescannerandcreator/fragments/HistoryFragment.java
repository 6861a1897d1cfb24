/*
 * Shows the stored history rows in a list, or an empty view when there are none. onCreateView
 * inflates the layout, binds the views with ButterKnife, installs an adapter with no rows yet and
 * makes the back button call the activity's back handling. Each onResume reads every row on the
 * disk executor. It then posts back through mHandler a step that hands the rows to the adapter and
 * swaps the two containers, so the list is reloaded whenever the fragment resumes.
 */
package com.briravik.qrbarcodescannerandcreator.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briravik.qrbarcodescannerandcreator.R;
import com.briravik.qrbarcodescannerandcreator.adapter.HistoryAdaptor;
import com.briravik.qrbarcodescannerandcreator.database.AppDatabase;
import com.briravik.qrbarcodescannerandcreator.database.AppExecutors;
import com.briravik.qrbarcodescannerandcreator.model.History;

import java.util.List;

/**
 * History tab: every saved row, newest first, or the empty view when there is none.
 */
public class HistoryFragment extends Fragment {
    @BindView(R.id.btn_back)
    Button back;
    @BindView(R.id.ll_history_view)
    LinearLayout historyView;
    @BindView(R.id.ll_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.rv_history)
    RecyclerView historyRecyclerView;
    HistoryAdaptor historyAdaptor;
    /**
     * Created along with the fragment, so it posts to the looper of the thread that built it;
     * onResume uses it to get from the disk thread back to that looper.
     */
    public Handler mHandler = new Handler();

    public HistoryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        // Starts with a null list; rows arrive only from onResume, so the list stays empty until
        // the first load finishes.
        historyAdaptor = new HistoryAdaptor(getActivity(), null);
        historyRecyclerView.setAdapter(historyAdaptor);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Taken on the main thread and captured by the background task below.
        final AppDatabase mDb = AppDatabase.getInstance(getActivity());
        // Room reads must not run on the main thread; the rows are handed to the list back on it.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                final List<History> histories = mDb.historyDao().loadAllHistory();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        historyAdaptor.setTasks(histories);
                        // Exactly one of the two containers is visible: no rows hides the list and
                        // shows the empty view, and one or more rows does the reverse.
                        historyView.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
                        emptyView.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
    }
}
